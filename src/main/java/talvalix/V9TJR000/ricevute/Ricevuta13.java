/*
 * Builds the text of a filing receipt from a fixed-position record string, where the document type
 * code at offsets 27–30 decides which sections appear. addDatiContabili writes the title, tax
 * year, activity code, sector studies, compiled sections and accounting rows into the shared
 * TestoRiga buffer through addRiga, reading decoded values from the dati holder by key. Helper
 * methods format amounts, pad numbers, wrap text and split it at blanks. controllaVersione
 * compares the data version stored in the record with the application's version. Bold text is
 * marked with "~2"/"~1" in text mode and with strong tags in mode "I".
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2013.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Per-receipt state lives in instance fields, but the static fields, such as subHeader, entries
 * and versioneFile, are shared by every instance in the same JVM.
 */
public class Ricevuta13 {
   private Vector intBuffer;
	// costanti
   private static String fileSeparator = File.separator;
  /**
   * Static, so all instances share one Vector; getSubHeader hands out this same object, and
   * changes made through it are seen by every receipt.
   */
	/**
	 * Static and shared by all instances; reset at every call and passed to SectionSeparator as
	 * the sub-header list.
	 */
	
	/**
	 * Shared by all instances. It is set to a new empty vector before the headers are built, and
	 * to two null entries after a successful pagination.
	 */
	/**
	 * Static and shared by all instances; each header builder appends one header text to it.
	 */
   protected static Vector subHeader = new Vector();
	/**
	 * Replaced by an empty vector on every call before it is handed to SectionSeparator.
	 */
	
	/**
	 * Stays null until the first call replaces it with an empty vector. It is passed to
	 * SectionSeparator together with subHeader.
	 */
   protected static Vector daPagH2 = null;
   protected static String subHeader2 = "";
   public String testataGenerale = "";
/**
 * Static, so this one Vector is shared by every instance of the class.
 */
	// dichiarazioni
	
	// vettore contenente il nome dei file da inviare
	/**
	 * Static list holding the two title lines; setTestataGenerale empties it and adds them again
	 * on every call.
	 */
   private static Vector entries = new Vector();
  /**
   * Appended after the model title only for codes outside the special list in buildTaxpayerHeader;
   * it starts empty, so nothing shows unless it is set.
   */
   private String caseTitle = "";
   protected boolean aster = false;
   protected String versioneAppl = "";
   /**
    * Static, so the value written by the latest controllaVersione call is seen by all instances.
    */
   protected static String versioneFile = "";
   /**
    * Lines counted since the last form feed; only the one-argument addRiga updates it.
    */
	/**
	 * Reset to zero at the start of each call.
	 */
	/**
	 * Reset to zero at the start of each text-building call.
	 */
   protected int ctrRighe = 0;
   protected int ctrRigheApp = 0;
   /**
    * Receives the receipt text from both addRiga overloads.
    */
	/**
	 * Recreated on every call; when the table option is on, its content follows the readable text
	 * in the result.
	 */
    /**
     * Body of the receipt for the current call; it is recreated at the start of
     * getTestoInternet_ALL and returned after the first page, so nothing from an earlier call
     * survives.
     */
	
	
	// riga contenente il testo della ricevuta
	/**
	 * Given a fresh buffer on each call. Its content is appended after the "@#" marker only when a
	 * notes section was built.
	 */
   protected  StringBuffer TestoRiga;
	/**
	 * When not null, element 0 must be a Boolean for the readable text and element 1 a Boolean for
	 * the table; otherwise the casts fail. Without it both options default to true.
	 */
   protected static Vector VOpzioni = null;
	/**
	 * Relative name, so the file is created in the working directory, and every call reuses the
	 * same name.
	 */
	/**
	 * A relative name, so the file is created in the working directory. It is written and deleted
	 * on every paginated call, and all instances use the same name.
	 */
   private String tempFileName = "ftstam";
   /**
    * Keyed source of decoded values (for example "PERIMP", "DATI_CONT", "CERTIF") read by the
    * builders below.
    */
  /**
   * Source of the receipt values read by key (PROT, CONTR_CF, CONTR_DENOM, PERIODO_FRUIZIONE) in
   * the builders below.
   */
	
	/**
	 * Supplies lists of ready-made receipt lines by key (for example "ASSISTENZA_FISCALE" or
	 * "EREDE"); both methods index into these lists directly, so each key must yield enough
	 * elements for the positions read.
	 */
/**
 * Source of the printed values, read by key through getDato and getDatoVettore; each instance gets
 * its own DatiRicevuta13.
 */
 
	/**
	 * Fed the current P and Q records through its setters before any getDato call, so values never
	 * carry over between receipts.
	 */
	/**
	 * Source of every printed value: single strings come from getDato and ordered lists from
	 * getDatoVettore, by fixed keys. The lists are indexed without size checks, so each must hold
	 * at least as many elements as its method reads, e.g. three for "EREDE".
	 */
    /**
     * Every getDato and getDatoVettore lookup reads whatever the most recent setRecordP and
     * setRecordR_Q calls loaded here.
     */
	
	// oggetto DatiRicevuta che fornisce i dati della ricevuta
	/**
	 * Reused across calls. Each entry point reloads it with setRecordP and setRecordR_Q before any
	 * getDato lookup, so lookups always refer to the current pair of records.
	 */
   private DatiRicevuta13 dati = new DatiRicevuta13();
   // modalita' di output: "E" (default) testo, "I" con marcatori html
  /**
   * Selects the markup. In buildTaxpayerHeader, buildInpdapText and buildSubstituteBlock, "I"
   * swaps the "~2"/"~1" markers for HTML strong tags and "<br>" breaks, and "P" drops the markers.
   * The default "E" and any other value keep the markers and newlines.
   */
	
	/**
	 * Selects the output markup: "E" (the default) keeps the "~" markers, "I" switches to <strong>
	 * tags and <br> line breaks, and any value starting with "P" drops all markers. Only "E" and
	 * "P730" add the transmission notice to the 730 text, and only "E" adds the closing notice.
	 */
/**
 * Mode tested by both methods: "I" switches to HTML markup; "E", the default, adds the flag
 * opening and the optional notice; any other value keeps the print codes but adds neither.
 */
	/**
	 * Initialised to E and not changed here; only E enables the otto and cinque per mille
	 * sections.
	 */
	/**
	 * "E", the default, gives tilde codes and "\n" and is the only mode that adds the notices. "I"
	 * gives HTML tags and "<br>". Any other value keeps the tilde codes but adds no notices.
	 */
    /**
     * Chooses markup: "I" gives HTML tags and "<br>", a value starting with "P" gives plain text,
     * and anything else, including the default "E", keeps the "~2"/"~1"/"~S" codes.
     */
		
	/**
	 * Output style: "E" keeps the ~ markers, "I" turns them into HTML tags, and (only in the
	 * INPDAP method) a value starting with "P" removes them. It starts as "E".
	 */
	/**
	 * getTestoScelte switches between "E" output (with "~S" markers and newlines) and "I" output
	 * (with "<br>" and no markers). Any other value gets the "E" separators but not the "E"-only
	 * blocks.
	 */
	/**
	 * "E" gives tilde markup, newlines and the transmission and closing notices; "I" gives strong
	 * tags and <br>; any other value keeps tilde markup but adds no notices.
	 */
   private String mode = "E";
   // valore restituito da getPDF()
   private boolean flag = false;
    /**
     * Cleared on every getTestoInternet_ALL call and set to "P730" only when mode starts with
     * "P730".
     */
   private String footerText = "";

   /**
    * Counts newlines in stringa into ctrRighe, then appends stringa unchanged. While the unread
    * rest still holds a form feed, the counter is reset before each newline is counted, so with a
    * form feed present ctrRighe ends up equal to the newlines after the last one: "a\nb\fc\nd\n"
    * leaves ctrRighe at 2, whatever it was before.
    */
   public void addRiga(String stringa){
      String myStringa; //stringa contenente la riga da gestire
      int finiti = 0;
      myStringa = stringa;
      while (finiti == 0) {
         if (myStringa.indexOf("\f") !=-1)
            ctrRighe = 0;
         if (myStringa.indexOf("\n") !=-1) {
            ctrRighe += 1;
            myStringa = myStringa.substring(myStringa.indexOf("\n")+1);
         } //fine if myStringa
         else
        	    finiti = 1;
      } //fine while
      TestoRiga.append(stringa);

   } //fine addRiga

   /**
    * Appends without touching ctrRighe; tipo is ignored, so text added by addDatiContabili never
    * moves the line counter.
    */
   public void addRiga(String stringa, int tipo){
      TestoRiga.append(stringa);
   } //fine addRiga

   /**
    * Same counting rule as addRiga, but on a local counter starting at zero, returned without
    * changing any field: "a\nb\n" gives 2, "x\n\fy\n" gives 1.
    */
   public int aggiornaContatoreRiga(String stringa){
      String myStringa; //stringa contenente la riga da gestire
      int finiti = 0;
      int ctr = 0;
      myStringa = stringa;
      while (finiti == 0) {
         if (myStringa.indexOf("\f") !=-1)
            ctr = 0;
         if (myStringa.indexOf("\n") !=-1) {
            ctr += 1;
            myStringa = myStringa.substring(myStringa.indexOf("\n")+1);
         } //fine if myStringa
         else
        	    finiti = 1;
      } //fine while
      return ctr;

   } //fine aggiornaContatoreRiga


   /***************************************************************************************
   ********************** FUNZIONI DI GESTIONE STAMPE E STRINGHE/NUMERI/CARATTERI
   ****************************************************************************************/
   // metodo per spezzettare una stringa in una lunghezza data (soglia)
   private Vector splitAtWidth(String line, int soglia) {
      // Returns an empty Vector when line fits in soglia. Otherwise it cuts temp back at its last
      // blank until it fits and returns two elements, head and text after that blank: "aaa bbb
      // ccc" with soglia 5 gives "aaa" and "bbb ccc". The tail may still exceed soglia.
      Vector result = new Vector();
      int blank = 0;
      boolean fine = false;
      if (line.length() > soglia) {
         String temp = line;
         while ( (temp.length() > soglia) && (fine == false) ) {
            blank = temp.lastIndexOf(" ");
            // With no blank left in temp, the whole original line is cut hard at soglia: "aaaaaa
            // bb" with soglia 3 first drops to "aaaaaa", then yields "aaa" and "aaa bb".
            if (blank == -1) {  // non ci sono spazi dentro il testo
               result.addElement(line.substring(0, soglia));
               result.addElement(line.substring(soglia));
               fine = true;
            } else {
               temp = temp.substring(0, blank);
            }
         }  // fine while
         if (fine == false) {
            result.addElement(temp);
            result.addElement(line.substring(blank+1));
         }
      }
      return result;
   }
   private String formatAmount(String v) {
   	/*
   	   formatta l'importo con i separatori di migliaia.
   	   Il risultato e' una stringa di 21 caratteri.
   	*/
      int ctr = 0;
      int inizio = 0;
      String segno = " ";
      Long i = new Long(0);
      String stringa = "";

      // Blank input returns the dash placeholder instead of parsing; otherwise the leading minus
      // is removed and kept in segno, and Long.valueOf throws NumberFormatException on anything
      // but digits.
      if (v.trim().length() != 0) {
         if (v.trim().startsWith("-")) {
            stringa = v.trim().substring(1);
            segno = "-";
         } else {
            stringa = v.trim();
         }
         i = Long.valueOf(stringa);
      } else
      	 return "                 ----";
      // Going through Long drops leading zeros, so "007" is laid out as "7".
      String s = i.toString();
      char[] b = new char[21];
      // riempie da destra verso sinistra
      for(int j = b.length-1; j >= 0; j--){
         if (inizio < s.length()) {
            b[j] = s.substring(s.length()-(1+inizio),s.length()-inizio).charAt(0);
            inizio += 1;
            ctr += 1;
            if ((ctr == 3) && (inizio < s.length())) {
               // The extra decrement gives the dot its own slot; the loop's own decrement then
               // moves past it.
               j -= 1;
               b[j] = '.';
               ctr = 0;
            }
         } else if (segno.equals("-")){
            b[j] = '-';
            segno = " ";
         } else {
         	   b[j] = ' ';
         }
      }
      return new String(b);
   }
   public String allineaImporto(String serviceInp, int numOfChars) {
   	// completa l'importo con zeri a sinistra e sostituisce con spazi gli zeri iniziali
   	String out = "";
   	int primoDiverso = 0;
   	char[] nuovoArray = new char[numOfChars];
   	char[] testXTalvalix = new char[numOfChars];

   	// Left-pads with zeros up to numOfChars; longer input is not shortened, but only its first
   	// numOfChars characters are copied below.
   	while (serviceInp.length() < numOfChars)
   		serviceInp = new StringBuffer("0").append(serviceInp).toString();
   	// Leading zeros become spaces until the first non-zero digit or the last position, so a zero
   	// value still shows one "0": "0120" with 6 gives "   120", and "" with 3 gives "  0".
   	for (int i = 0; i < numOfChars; i++) {
   		nuovoArray[i] = serviceInp.substring(i, i+1).charAt(0);
   		// ricerca il primo carattere diverso da zero
   		if ((nuovoArray[i] == '0') && (primoDiverso == 0) && (i < (numOfChars-1))) {
   			// le prime posizioni zero rimangono impostate a spazio
   			testXTalvalix[i] = ' ';
   		} else {
   			// Once set, later zeros are kept, so "1005" stays "1005".
   			primoDiverso = 1;
   			testXTalvalix[i] = nuovoArray[i];
   		}
   	} // fine for
   	out = new String(testXTalvalix);
   	return out;
   }
   // va a capo a 78 caratteri sulla prima riga e a 68 sulle successive, rientrando di 10 spazi
   private String wrapText(String inputLine) {
      // The first piece may take up to 78 characters, later ones 68, and each later piece starts
      // on a new line indented by ten spaces, so the indented lines also fit within 78 columns.
      String soglia = " ";
      String outStr = "";
      String temp;
      int soglia1 = 78;
      int soglia2 = 68;
      int parmSoglia = soglia1;
      // This ctrRighe is a local counter of emitted pieces and hides the field of the same name.
      int lastBlank=0,ctrRighe=0;
      boolean forcedWrap = false;
      while (inputLine.length() > parmSoglia) {
         forcedWrap = false;
         // Breaks at the last blank inside the limit; with none the text is cut hard at the limit
         // and no character is dropped.
         lastBlank = inputLine.substring(0,parmSoglia).lastIndexOf(soglia);
         if (lastBlank == -1) { // non esistono spazi liberi nella riga
            forcedWrap = true;
            lastBlank = parmSoglia;
         }
         temp = inputLine.substring(0, lastBlank);
         parmSoglia = soglia2;
         inputLine = inputLine.substring(lastBlank);
         // After a break at a blank, the blank itself is removed from the start of the remaining
         // text.
         if (forcedWrap == false) {
            inputLine = inputLine.substring(soglia.length());
         }
         if (ctrRighe > 0) {
            outStr = new StringBuffer(outStr).append("\n          ").toString();
         }
         outStr = new StringBuffer(outStr).append(temp).toString();
         ctrRighe += 1;
      } // fine while stringhe
      // gestisce la riga di lunghezza inferiore alla soglia
      if (inputLine.length() > 0) {
         outStr = new StringBuffer(outStr).append("\n          ").append(inputLine).toString();
      }
      return outStr;
   } // fine wrapText


   // metodo per spezzettare una stringa in righe di lunghezza massima data
   private Vector splitLines(String elemento, int lunghezza) {
      // Each piece is the trimmed text before the last blank within the first lunghezza
      // characters, and the text after that blank, trimmed, is processed next. Callers pass 64 and
      // already-trimmed text.
      String soglia = " ";
      Vector values = new Vector();
      int lastBlank=0;
      String workString = "";
      String inputLine = elemento;
      while (inputLine.length() > lunghezza) {
         lastBlank = inputLine.substring(0,lunghezza).trim().lastIndexOf(soglia);
         if (lastBlank == -1) { // non esistono spazi liberi nella riga
            lastBlank = lunghezza;
         }
         workString = inputLine.substring(0, lastBlank).trim();
         values.addElement(workString);
         if (lastBlank == lunghezza) {
            inputLine = inputLine.substring(lunghezza).trim();
         }
         if (lastBlank != lunghezza) {
         	   inputLine = inputLine.substring(lastBlank+1).trim();
         }
      } // fine splitting stringhe
      // The final remainder, now no longer than lunghezza, becomes the last piece.
      if (lastBlank != lunghezza || inputLine.length() > 0) {
         values.addElement(inputLine);
      }
      return values;
    }
   // rimuove virgolette e parentesi tonde dalla stringa
   private String stripDelimiters(String elemento) {
      // Character.hashCode equals the char value, so each character is compared against the double
      // quote and the two round brackets and kept otherwise: "(\"AB\")" becomes "AB".
      int parmLength = elemento.length();
      int carattere = (new Character('"')).hashCode();
      int carattere1 = (new Character('(')).hashCode();
      int carattere2 = (new Character(')')).hashCode();
      String outString = "";
      char tempChar=' ';
      for (int i=0; i<parmLength; i++) {
         tempChar = elemento.charAt(i);
         if ( (tempChar != carattere) && (tempChar != carattere1) && (tempChar != carattere2) ){
            outString = new StringBuffer(outString).append(elemento.substring(i,i+1)).toString();
         }
      }
      return outString;
    }



   /***************************************************************************************
   ********************** FUNZIONI DI GESTIONE DELLA VERSIONE
   ****************************************************************************************/
   public int controllaVersione(String lRecord) {
	// controlla se la versione dei dati riportata sulla ricevuta e' aggiornata al livello del sw di decodifica
	int impo = 0;
	// Only record types 'P' and 'Z' at offset 17 are version-checked; all others return 1. The
	// record must reach offset 467.
	if ((lRecord.substring(17,18).equals("P")) ||
	    (lRecord.substring(17,18).equals("Z")) ) {
		VersioneApplicazione versioneWeb = new VersioneApplicazione();
		versioneAppl = versioneWeb.getVersioneRicevute();
		// Also stored in the static versioneFile and in versioneAppl as side effects.
		versioneFile = lRecord.substring(462, 467).trim();
		// errore se la versione del programma e' inferiore a quella dei dati da stampare
		Integer versioneImp = Integer.valueOf(versioneFile.substring(2));
		Integer versionePgm = Integer.valueOf(versioneAppl.substring(2));
		if (versioneImp.intValue() > versionePgm.intValue()) {
			impo = -9;
		}
	} else {
		impo = 1;
	}
	return impo;
   }
   // costruisce il blocco della certificazione tributaria
   private String buildCertificazione(String lRecord){
      // The heading is 25 characters plus three spaces, matching the 28-space indent used for the
      // following lines. The "CERTIF" vector must hold at least four elements, or elementAt
      // throws.
      StringBuffer Stringa = new StringBuffer();
      String stringa = "";
      String b1 = "~2";
      String b2 = "~1";
      if (mode.equals("I")) {
    	  b1 = "<strong>";
    	  b2 = "</strong>";
      }
      stringa = new StringBuffer(b1).append("CERTIFICAZIONE TRIBUTARIA").append(b2).append("   ").toString();
      Vector w = new Vector();
      String spazio="                            ";
      w = dati.getDatoVettore("CERTIF");
      Stringa.append(new StringBuffer(stringa).append((String)w.elementAt(0)).append("\n").toString());
      Stringa.append(new StringBuffer(spazio).append((String)w.elementAt(1)).append("\n").toString());
      Stringa.append(new StringBuffer(spazio).append((String)w.elementAt(2)).append("\n").toString());
      Stringa.append(new StringBuffer(spazio).append((String)w.elementAt(3)).append("\n").toString());
      return Stringa.toString();
   }
   /***************************************************************************************************
   ********************** FUNZIONE DI RICOSTRUZIONE DELLA RIGA DESCRITTIVA DEL CONTRIBUENTE
   **************************************************************************************************/
   public String getDescrizioneElemento(String lRecord) {
      String descrizione = "";	// contiene descrizione dei dati identificativi del contribuente
      String comuneIDPR = "     ---   ";
      String spesaIDPR = "     ---   ";
      String impostaIDPR = "     ---   ";
      // For codes starting with "INP", three fields are shown in fixed columns, each replaced by "
      // ---   " when blank or "0".
      if (lRecord.substring(27,32).trim().startsWith("INP")) {
         if ( (!lRecord.substring(38, 54).trim().equals("")) &&
              (!lRecord.substring(38, 54).trim().equals("0")) )
             comuneIDPR = lRecord.substring(38, 54).trim();

         if ( (!lRecord.substring(392, 403).trim().equals("")) &&
              (!lRecord.substring(392, 403).trim().equals("0")) )
                  spesaIDPR = lRecord.substring(392, 403).trim();
         if ( (!lRecord.substring(463, 474).trim().equals("")) &&
                        (!lRecord.substring(463, 474).trim().equals("0")) )
                  impostaIDPR = lRecord.substring(463, 474).trim();
         descrizione = new StringBuffer("             ")
         .append(comuneIDPR).append("                 ")
         .append(spesaIDPR).append("                 ")
         .append(impostaIDPR).toString();
      } else {
         // Otherwise the 16-character field at 38–54 is followed by the 60-character text at
         // 77–137.
         String riga = lRecord.substring(77, 137);
         // With a full 16-character value at 38–54, the text is treated as a 24-character part
         // plus the rest, each trimmed and joined by one space, which removes the padding between
         // them.
         if (lRecord.substring(38, 54).trim().length() == 16)
            riga = new StringBuffer(riga.substring(0,24).trim()).append(" ").append(riga.substring(24).trim()).toString();
		 descrizione = new StringBuffer("  ").append(lRecord.substring(38,54)).append("  ")
                                               .append(riga.trim()).append(" ").toString();
      }
      return descrizione;
   }

   /*****************************************
      gestione pdf e modelli
   ******************************************/
   public String getModello() {
	   // Returns caseTitle, which starts as an empty string.
	   return caseTitle;
   }
   public boolean getPDF() {
	   // Returns flag, which starts as false.
	   return flag;
   }

    /* *******************************************************
        ********** STAMPA NOTE
        ******************************************************* */
   private String buildNotice(String lRecord) {
      // prepara le note finali della ricevuta
      String messaggio = "";
      // nota stays empty, so the message starts directly with the first line of notaA.
      String nota = "";
      String notaA = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
      String notaA1 = "i controlli previsti dalla  normativa vigente.";
      // A '1' at offset 555 selects the wording about controls on the complete document.
      if (lRecord.substring(555,556).equals("1")) {
	     notaA = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
	     notaA1 = "tipo contabile, sul documento completo.";
      }
      String dataInoltro = dati.getDato("NOTE_DATA_RICEV");
      // The leading newline in notaC, after the one appended to notaA1, leaves a blank line before
      // the closing sentence; a 'Q' at offset 17 switches it to the discard wording.
      String notaC = "\nComunicazione di avvenuto ricevimento prodotta il "+dataInoltro;
      if (lRecord.substring(17,18).equals("Q"))
        notaC = "\nComunicazione di scarto prodotta il "+dataInoltro;
      messaggio = new StringBuffer(nota).append(notaA).append("\n").append(notaA1).append("\n").append(notaC).toString();
      return messaggio;
   }
 /***********************************************************************************************
 ********************** FUNZIONE DI RICOSTRUZIONE DEL TITOLO E DEI DATI CONTABILI
 **********************************************************************************************/
 private String addDatiContabili(String impo, String lRecord, ContatoriRicevute ric, Integer tipoDoc){
   // The record must reach offset 550, since offsets 549 and 92 are read for some types.
   String wTelem =  "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
   String wPelem =  "                                  ~2DATI PRINCIPALI~1\n\n";
   String wRigaA = "\n --------------------------------------------------------------------------------------\n";
   int tipoTab = tipoDoc.intValue();
   String nota = "";

   if (lRecord.substring(27, 30).startsWith("77")) {
      // Codes starting with "77" get the shorter "DATI PRINCIPALI" title. All output goes through
      // the two-argument addRiga, so ctrRighe is not updated here.
      addRiga(wPelem, tipoTab);
   } else {
      addRiga(wTelem, tipoTab);
   }
   // anno di imposta non riportato per EL, DEF e DEP
   if ((!lRecord.substring(27, 30).startsWith("EL")) &&
       (!lRecord.substring(27, 30).startsWith("DEF")) &&
       (!lRecord.substring(27, 30).startsWith("DEP"))	    ) {
      String wElemento = dati.getDato("PERIMP");
      if (!wElemento.equals("")) {
         // Only "IVC" gets the labelled tax-year line; other types print the "PERIMP" value as it
         // stands.
         if (lRecord.substring(27, 30).equals("IVC")) {
            wElemento = new StringBuffer(" ").append("Anno di imposta   : ").append(wElemento).toString();
            addRiga(wElemento, tipoTab);
         } else {
              addRiga(wElemento, tipoTab);
         } // fine else
      } // fine if wElemento
   }

   // gestione codice attivita'
   String wCodAtt = "---";
   // The activity code line appears only for "IVC", with "---" when "COD_ATT" is blank.
   if (lRecord.substring(27, 30).equals("IVC")) {
      String wElemento = dati.getDato("COD_ATT");
      if (!wElemento.trim().equals(""))
         wCodAtt = wElemento.trim();
      addRiga(new StringBuffer("\n").append(" ").append("Codice attivita'  : ").append(wCodAtt).toString(), tipoTab);
   } // fine IVC

   // gestisce studi di settore e parametri
   if ((!lRecord.substring(27, 30).equals("DEF")) &&
       (!lRecord.substring(27, 30).equals("DEP"))   ) {
	   String wElemento = dati.getDato("STUDISETTORE");
	   if (!wElemento.equals("")) {
			   addRiga(new StringBuffer("\n").append(" ").append("Studi di settore  : ").append(wElemento).toString(), tipoTab);
	   }
	   wElemento = dati.getDato("PARAMETRI");
	   if (!wElemento.equals(""))
	        addRiga(new StringBuffer("\n").append(" ").append("Parametri         : ").append(wElemento).toString(), tipoTab);
	   // This newline closes the block for every type except DEF and DEP, even when neither value
	   // is present.
	   addRiga("\n", tipoTab);
   } // fine se condono non gestire parametri e studi di settore

   // gestione quadri compilati
   String quadri = "";
   String quadriCont = "";

   Vector quadro = new Vector();
   int scriviQuadri = 1;
   // Order matters: "IVC" and any code starting with "U" hide the compiled sections, and the later
   // "UNR" check turns them back on.
   if (lRecord.substring(27, 30).startsWith("IVC"))
	  scriviQuadri = 0;
   if (lRecord.substring(27, 30).startsWith("U"))
	   scriviQuadri = 0;
   if (lRecord.substring(27, 30).startsWith("UNR"))
	   scriviQuadri = 1;
   if (scriviQuadri == 1) {
      String wElemento = dati.getDato("QUADRI_C");
      if (lRecord.substring(27, 30).equals("IVA")) {
    	 // For "IVA", a '1' at offset 92 adds "VO " to the list.
    	 if (lRecord.substring(92, 93).equals("1"))
    		  wElemento = new StringBuffer(wElemento).append("VO ").toString();
      }
      quadri = wElemento;
      // per il 730 congiunto i quadri del coniuge seguono l'ultimo "$"
      if ((lRecord.substring(27, 30).equals("730")) && lRecord.substring(549, 550).equals("1") ) {
         if (!wElemento.equals("")) {
            if (quadri.lastIndexOf("$") != -1) {
              quadri = wElemento.substring(0,quadri.lastIndexOf("$"));
              quadriCont = wElemento.substring(wElemento.lastIndexOf("$")+1);
            } else
               quadriCont = "";
         } // fine se wElemento ok
         else
        	 quadriCont = "";
      } // fine 730 congiunto
      quadro.removeAllElements();
      if (!wElemento.equals("")) {
          // Lists longer than 64 characters are split into 64-column lines, and continuation lines
          // are indented under the first value.
          if (quadri.trim().length() > 64)
              quadro = splitLines(quadri.trim(), 64);
          else
              quadro.addElement(quadri);
      } else {
    	  // An empty list prints a fixed notice, except for "77S", where nothing is printed.
    	  if (!lRecord.substring(27, 30).equals("77S"))
              quadro.addElement("non esistono quadri compilati");
      }
         // The joint 730 layout prints only the first line of quadro for the taxpayer, plus one
         // spouse line.
         if ((lRecord.substring(27, 30).equals("730")) && lRecord.substring(549, 550).equals("1")) {
            addRiga(new StringBuffer(" ").append("Quadri compilati dal contribuente : ")
                    .append(quadro.elementAt(0).toString()).append("\n").toString(), tipoTab);
            if (quadriCont.equals(""))
                addRiga(new StringBuffer(" ").append("Quadri compilati dal coniuge      : ")
                .append("non esistono quadri compilati").append("\n").toString(), tipoTab);
            else
                addRiga(new StringBuffer(" ").append("Quadri compilati dal coniuge      : ")
                .append(quadriCont).append("\n").toString(), tipoTab);
         } else {
            for (int riga = 0; riga < quadro.size(); riga++) {
                if (riga == 0)
                    addRiga(new StringBuffer(" ").append("Quadri compilati  : ")
                    .append(quadro.elementAt(riga).toString()).append("\n").toString(), tipoTab);
                else
                    addRiga(new StringBuffer("                     ")
                    .append(quadro.elementAt(riga).toString()).append("\n").toString(), tipoTab);
            } // fine for quadri
         } // fine else
   } // fine if scrivi quadri

   // "IVA" also prints the declared sections from "QUADRI_D", with the same 64-column split and a
   // notice when empty.
   if (lRecord.substring(27, 30).equals("IVA")) {
          String wElemento = dati.getDato("QUADRI_D");
          quadro.removeAllElements();
          if (!wElemento.equals("")) {
             if (wElemento.trim().length() > 64)
                 quadro = splitLines(wElemento.trim(), 64);
             else
                 quadro.addElement(wElemento);
          } else
              quadro.addElement("non esistono quadri dichiarati");
          for (int riga = 0; riga < quadro.size(); riga++) {
              if (riga == 0)
                  addRiga(new StringBuffer(" ").append("Quadri dichiarati : ")
                  .append(quadro.elementAt(riga).toString()).append("\n").toString(), tipoTab);
              else
                  addRiga(new StringBuffer("                     ")
                  .append(quadro.elementAt(riga).toString()).append("\n").toString(), tipoTab);
          } // fine for quadri
   } // fine IVA

   /* gestione dati contabili */

   Vector DatiContabili = new Vector();
   // DEF and DEP print the "DATI_CONT_CONDONO" rows, each after the first on a new line; an empty
   // vector prints nothing.
   if ( (lRecord.substring(27, 30).startsWith("DEF")) ||
        (lRecord.substring(27, 30).startsWith("DEP"))    ) {
      DatiContabili = dati.getDatoVettore("DATI_CONT_CONDONO");
      if (DatiContabili.size() != 0) {
         for (int l=0; l<DatiContabili.size(); l++) {
             if (l == 0)
                 addRiga((String)DatiContabili.elementAt(l), tipoTab);
             else
                 addRiga(new StringBuffer("\n").append((String)DatiContabili.elementAt(l)).toString(), tipoTab);
         } // fine for dati contabili
      } // fine if size
   } // fine se DEF o DEP
   if ( (!lRecord.substring(27, 30).startsWith("77")) &&
        (!lRecord.substring(27, 30).startsWith("DEF")) &&
        (!lRecord.substring(27, 30).startsWith("DEP"))   ) {
      DatiContabili = dati.getDatoVettore("DATI_CONT");
      // For the remaining non-77 types an empty "DATI_CONT" counts the receipt as wrong in ric and
      // returns at once, without the closing dashed line. The message is empty for tipoDoc 1 and
      // otherwise comes from messaggioVersioneObsoleta.
      if (DatiContabili.size() == 0) { // nessun dato contabile: la ricevuta e' contata come errata
    	  String wMessaggio = "";
    	  if (tipoDoc.intValue() == 1) {
    		  wMessaggio = "";
    	  } else 
    	          wMessaggio = messaggioVersioneObsoleta(lRecord);
          ric.increaseRicevuteErrate();
    	  return wMessaggio;
      } // fine IF SIZE
      for (int l=0; l<DatiContabili.size(); l++) {
           if (l == 0)
              addRiga((String)DatiContabili.elementAt(l), tipoTab);
           else
              addRiga(new StringBuffer("\n").append((String)DatiContabili.elementAt(l)).toString(), tipoTab);
      } // fine for dati contabili
   }
   // Closes the section with a dashed separator line.
   addRiga(wRigaA, tipoTab);
   // nota is never changed, so normal completion returns an empty string; the error path can also
   // return an empty string when tipoDoc is 1.
   return nota;
 }// fine addDatiContabili

 // fine classe


/*
 * Turns one fixed-width record string into the text blocks of a receipt: character 17 tells an
 * accepted record ("R") from a discarded one, and characters 27 to 30 (27 to 32 in some checks)
 * hold the model code that picks wording and layout. Every builder follows the same steps: pick
 * the markup from mode, choose headings by record position, fill in values read from dati through
 * getDato, and join everything into one string. getTesto is the public entry point and sends each
 * record to one of three part builders by model code. The two static vectors are shared by every
 * instance.
 */



// Builds the text blocks of the receipt for the different kinds of record.

  static {
    entries = new Vector();
  }

  static {
    subHeader = new Vector();
  }

  /**
   * Costruisce il blocco del contribuente per le ricevute semplici.
   */
  private String buildTaxpayerHeader(String record) {

    // s opens and s1 closes each heading, and s2 is the line break; the two mode checks below
    // replace all three together so the pairs stay matched.
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }


    String riga1 = "";
    String s4 = "";
    // The dashed rule goes between the protocol line and the taxpayer block, with one break before
    // and one after.
    s4 = s2 + "--------------------------------------------------------------------------------------" + s2;
    String s5 = s + "DICHIARAZIONE PROTOCOLLO N. " + s1;
    String s6a = s + "COMUNICAZIONE PROTOCOLLO N. " + s1;
    String s9a = s + "DENUNCIA PROTOCOLLO N. " + s1;
    String s6 = s + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + s1;
    String s7 = s + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + s1;
    String s9 = s + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + s1;

    String s8 = s + "MODELLO DI DICHIARAZIONE    " + s1;
    String s10;

    // An "R" at position 17 gives the "PROTOCOLLO N." wording. Any other character gives the
    // "SCARTATA - PROTOCOLLO INVIO N." wording. In both cases the number comes from PROT.
    if (record.substring(17, 18).equals("R")) {
      // CAP, CCN, CTR and IVD are communications, and INP is a denuncia; every other code is
      // worded as a dichiarazione.
      if (record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR")||record.substring(27,30).startsWith("IVD"))
        s10 = s6a + dati.getDato("PROT");
      else { if (record.substring(27,30).startsWith("INP"))
                 s10 = s9a + dati.getDato("PROT");
             else
                 s10 = s5 + dati.getDato("PROT");}
    }
    else {
         if (record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR")||record.substring(27,30).startsWith("IVD"))
           s10 = s6 + dati.getDato("PROT");
         else { if (record.substring(27,30).startsWith("INP"))
                   s10 = s9 + dati.getDato("PROT");
                else
                   s10 = s7 + dati.getDato("PROT");}
         }

    // For these codes caseTitle is never appended. CCN, CTR, IVD and AS1 get their own title, and
    // the rest keep the default "MODELLO DI DICHIARAZIONE". Because the checks use startsWith,
    // "EL" matches any code that begins with those two letters.
    if (record.substring(27, 30).startsWith("AS1") || record.substring(27, 30).startsWith("EL") || record
        .substring(27, 30).startsWith("DEF") || record.substring(27, 30).startsWith("DEP") || record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR") || record.substring(27, 30).startsWith("INP") ||record.substring(27,30).startsWith("IVD"))
      {if (record.substring(27,30).equals("CCN"))
         s8 = s + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + s1;
       if (record.substring(27,30).equals("CTR"))
         s8 = s + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + s2 + "DELLE SOCIETA' DI CAPITALI" + s1;
       if (record.substring(27,30).equals("IVD"))
         s8 = s + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + s1;
       if (record.substring(27,30).equals("AS1"))
         s8 = s + "DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI " + s2 + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, " + s2 + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + s1;
       riga1 = riga1 + s2 + s2 + s8;}
    else
      riga1 = riga1 + s2 + s2 + s8 + caseTitle;
    riga1 = riga1 + s2 + " " + s2 + s10 + s4;
    // INP receipts end after the protocol line and the rule, with no taxpayer block.
    if (record.substring(27, 30).equals("INP")) return riga1;

    String s12 = "";
    String s13 = "";
    String s14 = "";
    String label = "";
    String nominativo_sostituto = "";
    String s15 = "";
    // Twenty-eight spaces, the same width as every padded heading below. For example, "DATI DEL
    // CONTRIBUENTE" is 21 characters plus 7 spaces, so continuation lines line up under the
    // values.
    String s16 = "                            ";
    String s17 = s + "DATI DEL CONTRIBUENTE       " + s1;
    String s18 = s + "DATI DEL SOSTITUTO          " + s1;
    String s19 = s + "DATI DEL DICHIARANTE        " + s1;
    String s20 = s + "D'IMPOSTA                   " + s1;
    String s21 = s + "DATI DELLA SOCIETA'         " + s1;
    String s22a = s + "O ASSOCIAZIONE              " + s1;
    String s23a = s + "DATI DELLA SOCIETA'         " + s1;
    String s24a = s + "O ENTE CONSOLIDANTE         " + s1;
    String s24b = s + "PARTECIPATA                 " + s1;
    String s25 = s + "DATI DELLA SOCIETA' O ENTE  " + s1;
    String s31a = s + "DATI DEL SOGGETTO TENUTO    " + s1;
    String s31b = s + "ALLA COMUNICAZIONE          " + s1;
    String s32 = s + "DATI DEL DICHIARANTE CHE    " + s1;
    String s33 = s + "INTENDE BENEFICIARE DEGLI   " + s1;
    String s34 = s + "AIUTI                       " + s1;

    // s13 holds the fiscal code and s14 the name. The default heading pair is "DATI DEL
    // CONTRIBUENTE" with no second line, and the checks below replace it for specific codes.
    s13 = dati.getDato("CONTR_CF");
    s14 = dati.getDato("CONTR_DENOM");
    String s11_extra = s17;
    // seconda riga dell'intestazione del blocco, vuota se non prevista
    String s37 = "";


    // Each check compares exact codes or distinct prefixes, so at most one of them matches a code.
    // s37 stays empty when a code has only a single heading line.
    if (record.substring(27, 30).equals("730")) {s11_extra=s19;}

    if (record.substring(27, 30).equals("U50")) {
        s11_extra = s21;
        s37 = s22a;
    }

    if (record.substring(27, 30).startsWith("77")) {
        s11_extra = s18;
        s37 = s20;
    }

    if (record.substring(27, 30).startsWith("U6")) {
        s11_extra = s25;
    }

    if (record.substring(27, 30).equals("CCN") || record.substring(27, 30).equals("CNM")) {
        s11_extra = s23a;
        s37 = s24a;
    }

    if (record.substring(27, 30).equals("CTR"))  {
        s11_extra = s23a;
        s37 = s24b;
    }

    if (record.substring(27, 30).equals("IVD")) {
        s11_extra = s31a;
        s37 = s31b;
    }

    if (record.substring(27, 30).equals("AS1")) {
        s11_extra = s32;
        s37 = s33;
        s15 = s34;
    }

    // If both the code and the name are blank, s12, label and nominativo_sostituto all stay empty,
    // and the block prints "Codice fiscale  : " with no value after it.
    if (!s13.trim().equals("") || !s14.trim().equals("")) {
        s12 = "---";
        nominativo_sostituto = "---";

        // attribuire il cf se non e' vuoto, altrimenti resta '---'
        if (!s13.trim().equals("")) s12 = s13;

        // attribuire la denominazione sociale se non e' vuota, altrimenti resta '---'
        if (!s14.trim().equals("")) nominativo_sostituto = s14;

        // A 16-character fiscal code takes the person layout; any other length takes the company
        // layout.
        if (s13.trim().length() == 16) {
            // se il cf e' lungo 16 scrivere 'Cognome e Nome' al posto di
            // 'Denominazione' ed attribuire a 'nominativo_sostituto' il cognome e il nome
            // accorpati
            label = "Cognome e nome  : ";
            // The name is read as surname in columns 0 to 23 and given name from column 24 onward,
            // so it must be at least 24 characters long, as a padded fixed-width field is. For
            // example, "AAA" padded to 24 characters followed by "BBB" becomes "AAA BBB".
            if (!s14.trim().equals(""))
                nominativo_sostituto = s14.substring(0, 24).trim() + " " + s14.substring(24).trim();
        } else {
            // altrimenti scrivere 'Denominazione' ed attribuire a
            // 'nominativo_sostituto' la denominazione sociale
            label = "Denominazione   : ";
            if (!s14.trim().equals("")) nominativo_sostituto = s14.trim();
        }
    }

    nominativo_sostituto = stripDelimiters(nominativo_sostituto);
    Vector vector = new Vector();
    // Names longer than 39 characters are split at that width. Only the first two pieces are
    // printed below.
    if (nominativo_sostituto.length() > 39)
      vector = splitAtWidth(nominativo_sostituto, 39);
    else
      vector.addElement(nominativo_sostituto);
    riga1 = riga1 + s11_extra + label + vector.elementAt(0) + s2;
    // With no second heading line, the name continuation and the fiscal code sit under the
    // 28-space indent. Otherwise s37 takes the first line after the name, the continuation if
    // there is one, or the fiscal code if there is not.
    if (s37.trim().equals("")) {
        if (vector.size() > 1) {
            riga1 = riga1 + s16 + "  " + vector.elementAt(1) + s2;
        }
            riga1 = riga1 + s16 + "Codice fiscale  : " + s12;
    } else {
        if (vector.size() > 1) {

      	riga1 = riga1 + s37 + "  " + vector.elementAt(1) + s2;
        riga1 = riga1 + s16 + "Codice fiscale  : " + s12;
    } else {
      	riga1 = riga1 + s37 + "Codice fiscale  : " + s12;
    }
  }

  // AS1 adds a third heading line (s15) next to the benefit period read from PERIODO_FRUIZIONE.
  if (record.substring(27, 30).equals("AS1")) {
	  String tmp = dati.getDato("PERIODO_FRUIZIONE");
      riga1 = riga1 + s2 + s15 + "Periodo fruizione agevolazioni fiscali : " + tmp;
  }

  return riga1;

  }

  /**
   * Builds only the protocol line and the closing rule for INP records, using denuncia wording
   * chosen by position 17 as in buildTaxpayerHeader.
   */
  private String buildInpdapText(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = "";
    String riga3 = "";
    riga2 = s2 + "--------------------------------------------------------------------------------------" + s2;
    String s6 = s + "DENUNCIA PROTOCOLLO N. " + s1;
    String s9 = s + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + s1;

    if (record.substring(17, 18).equals("R")) {
       riga3 = s6 + dati.getDato("PROT");
    } else {
       riga3 = s9 + dati.getDato("PROT");
    }

    String s12 = s + "COMUNICAZIONE DATI INPDAP 2012" + s1;
    riga1 = riga1 + s2 + " " + s2 + riga3 + riga2;
    return riga1;

  }

  /**
   * Builds the withholding-agent block straight from the record, not from dati: the fiscal code is
   * at positions 2171 to 2186 and the name at 2187 to 2246, so the record must be at least 2247
   * characters long.
   */
  private String buildSubstituteBlock(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String nome = record.substring(0, 17);
    String ordine = record.substring(32, 38);
    String s3 = s2 + s2 + "--------------------------------------------------------------------------------------" + s2;
    String s4 = s + "DATI DEL SOSTITUTO          " + s1;
    String s5 = s + "D'IMPOSTA                   " + s1;
    String s6 = "                            ";
    String s13 = "";
    String s14 = "";
    String s15 = "";
    String s11 = record.substring(2171, 2187).trim();
    String s12 = record.substring(2187, 2247);
    String s8 = "Denominazione   : ";
    s13 = "---";
    s14 = "---";
    // Both values start as "---", so each one that is blank prints as dashes, even when the other
    // one is filled in. A 16-character code splits the name at column 24, the same way as in
    // buildTaxpayerHeader.
    if (!s11.trim().equals("") || !s12.trim().equals("")) {
      if (!s11.trim().equals("")) s13 = s11;
      if (!s12.trim().equals("")) s14 = s12;
      if (s11.trim().length() == 16) {
        s8 = "Cognome e nome  : ";
        if (!s12.trim().equals("")) s14 = s12.substring(0, 24).trim() + " " + s12.substring(24).trim();
      } else {
        s8 = "Denominazione   : ";
        if (!s12.trim().equals("")) s14 = s12.trim();
      }
    }
    s14 = stripDelimiters(s14);
    Vector vector = new Vector();
    String s14bis = stripDelimiters(s14);
    // The split width here is 33, not 39. Any continuation goes beside the "D'IMPOSTA" heading
    // line, and the fiscal code then moves onto the 28-space indent.
    if (s14bis.length() > 33)
      vector = splitAtWidth(s14bis, 33);
    else
      vector.addElement(s14bis);
    riga1 = riga1 + s15 + s4 + s8 + vector.elementAt(0) + s2;
    if (vector.size() > 1) {
      riga1 = riga1 + s5 + "  " + vector.elementAt(1) + s2;
      riga1 = riga1 + s6 + "Codice fiscale  : " + s13;
    } else
      riga1 = riga1 + s5 + "Codice fiscale  : " + s13;
    return riga1;
  }

  public Vector getSubHeader() { return subHeader;         }



  /**
   * Only "P" changes the markers here. Every other mode, "I" included, keeps "~2"/"~1" and
   * newlines.
   */
  private String buildTransmissionNotice(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = "";
    riga2 = s2 + s2 + s + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + s1;
    // Five characters are read so the check can match "CNM13" exactly; the shorter prefixes still
    // match on their first characters.
    String tipo = record.substring(27, 32);
    if (tipo.startsWith("UNI")  ||
        tipo.startsWith("U50")  ||
        tipo.startsWith("U6")   ||
        tipo.startsWith("77")   ||
        tipo.startsWith("IVA")  ||
        tipo.startsWith("SC")   ||
        tipo.startsWith("730")  ||
        tipo.startsWith("CNM13")) {

        // For the listed model families, the experimental flag is at position 615; for every other
        // family it is at position 560. A "1" there gives the experimental-transmission notice,
        // which wins over the receipt notice. Otherwise an "R" or "P" at position 17 gives the
        // receipt notice, and any other value leaves only the service heading.
        if (record.substring(615, 616).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
        } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
            riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
        }
    }  else if (record.substring(560, 561).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
    } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
        riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
    }

    // The service heading always comes first, followed by whichever notice was chosen, which may
    // be empty.
    riga1 = riga2 + riga1;
    return riga1;
  }

  public Vector getTestataGenerale() { return entries; }

  public String getTestataLista() { return "   Codice Fiscale    Denominazione"; }

   /**
    * INP models get a three-column header for the administration, its parent body and the service
    * office; every other model gets the same two columns as the no-argument version.
    */
   public String getTestataLista(String modello){
     if (modello.startsWith("INP"))
         return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
     else
         return "   Codice Fiscale    Denominazione";
   }



  /**
   * Follows the same steps and record positions as buildTransmissionNotice and returns the same
   * text for the same record and mode.
   */
  private String buildServiceNotice(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = s2 + s2 + s + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + s1;
    String tipo = record.substring(27, 32);
    if (tipo.startsWith("UNI")  ||
        tipo.startsWith("U50")  ||
        tipo.startsWith("U6")   ||
        tipo.startsWith("77")   ||
        tipo.startsWith("IVA")  ||
        tipo.startsWith("SC")   ||
        tipo.startsWith("730")  ||
        tipo.startsWith("CNM13")) {

        if (record.substring(615, 616).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
        } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
            riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
        }
    }  else if (record.substring(560, 561).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
    } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
        riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
    }

    riga1 = riga2 + riga1;
    return riga1;
  }


  /**
   * Costruisce il testo della ricevuta in formato stampabile.
   */

  public String getTesto(String intestazione, String record, ContatoriRicevute contatori, Integer ricevuta) {
    String s = "";

    // Uppercasing makes the code check case-insensitive here, although the builders compare codes
    // as they appear in the record. AS110 is matched on five characters, the other codes on three.
    if (record.substring(27, 32).toUpperCase().startsWith("SC") ||
        record.substring(27, 32).toUpperCase().startsWith("AS110")||
        record.substring(27, 30).toUpperCase().startsWith("CAP") ||
        record.substring(27, 30).toUpperCase().startsWith("CCN") ||
        record.substring(27, 30).toUpperCase().startsWith("CTR") ||
        record.substring(27, 30).toUpperCase().startsWith("IVD"))
       s = getTestoParte1(intestazione,record,contatori, ricevuta);
    else {
        // INP records go to the INPDAP part builder; every code not matched above goes to
        // getTestoCompleto.
        if ( record.substring(27, 30).toUpperCase().startsWith("INP")) {
           s = getTestoParte1_INPDAP(intestazione,record,contatori, ricevuta);
        } else {
          s = getTestoCompleto(intestazione,record,contatori, ricevuta);}
    }
    return s;
  }

/*
 * Builds the text of a receipt for a declaration from one fixed-width record string, either for a
 * 730 form (getTesto730) or for a 770 form (getTesto770). Each method first picks formatting
 * markers from the mode field, then appends fixed-order sections, separated by dashed rules, to a
 * single StringBuffer. Person and flag fields are cut from fixed character positions in the
 * record. Ready-made lines are read by key from the shared dati holder. The text from
 * helpers such as buildTransmissionNotice, buildNotice and buildVisto is placed at set points in
 * the layout.
 */
	
	/**
	 * Requires dataStr to hold at least 2340 characters, because the last field read ends there; a
	 * shorter record makes substring throw StringIndexOutOfBoundsException. codice is the tax code
	 * of whoever transmitted the declaration, shown as "---" when blank, "0" or sixteen zeros.
	 */
	public String getTesto730(String dataStr, String codice) {
		String finalStr = "";
		StringBuffer record = new StringBuffer();
		// Defaults are the "~" control markers used in mode "E"; the two branches below replace
		// them for the HTML and plain modes.
		String doubleStart = "~2", start = "~1", doubleFinish = "~S",  separatore = "\n";  
		if(mode.equals("I")) {
			doubleStart = "<strong>";
			start = "</strong>";
			doubleFinish = "";
			separatore = "<br>";
		}	
		if(mode.startsWith("P")) {
			doubleStart = "";
			start = "";			
			doubleFinish = "";
			separatore = "\n";			
		}
		
		String midSeparator = new StringBuffer().append(separatore).
			append("--------------------------------------------------------------------------------------").
			append(separatore).toString();		
		// Section titles are padded with spaces to the same width as this indent, so values on
		// later lines line up under the first value of each section.
		String indent = "                            ";
		String intestConiuge = new StringBuffer().append(doubleStart).append("DATI DEL CONIUGE            ").append(start).toString();
		String intestRapp = new StringBuffer().append(doubleStart).append("DATI DEL RAPPRESENTANTE O   ").append(start).toString();
		String intestTutore = new StringBuffer().append(doubleStart).append("TUTORE                      ").append(start).toString();
		String intestAssis = new StringBuffer().append(doubleStart).append("DATI DEL SOGGETTO CHE HA    ").append(start).toString();
		String intestAssis2 = new StringBuffer().append(doubleStart).append("PRESTATO ASSISTENZA FISCALE ").append(start).toString();
		String intestImpegno = new StringBuffer().append(doubleStart).append("IMPEGNO ALLA PRESENTAZIONE  ").append(start).toString();
		String intestTelematica = new StringBuffer().append(doubleStart).append("TELEMATICA                  ").append(start).toString();
		String intestTipoDich = new StringBuffer().append(doubleStart).append("TIPO DI DICHIARAZIONE       ").append(start).toString();
		String tipoDest = new StringBuffer().append(doubleStart).append("NOTIFICAZIONE DEGLI ATTI    ").append(start).toString();
		tipoDest += new StringBuffer().append(doubleStart).append("DEL DICHIARANTE             ").append(start).toString();
		tipoDest += new StringBuffer().append(doubleStart).append("DEL CONIUGE                 ").append(start).toString();
		
		String cfRapp = "", cfConiuge = "";
		String datiRapp= "", datiConiuge = "";
		
		String primi17 = dataStr.substring(0,17);		
		
		// Positions 231–247 hold a 16-character code; blank, "0" or all zeros are treated as no
		// spouse. When a code is present, the 44-character name field at 2123–2167 is also taken.
		if(!dataStr.substring(231, 247).trim().equals("") && !dataStr.substring(231, 247).trim().equals("0000000000000000") &&
		  !dataStr.substring(231, 247).trim().equals("0") ){
			cfConiuge = dataStr.substring(231, 247).trim();
			datiConiuge = dataStr.substring(2123, 2167);		
		}
		
		// Same rule for the representative: code at 153–169, with the 60-character name field at
		// 169–229 taken only when the code is present.
		if(!dataStr.substring(153, 169).trim().equals("") && !dataStr.substring(153, 169).trim().equals("0000000000000000") &&
		  !dataStr.substring(153, 169).trim().equals("0")){
			cfRapp = dataStr.substring(153, 169).trim();
			datiRapp = dataStr.substring(169, 229);
		}
		
		String progDest = dataStr.substring(32,38);
		
					
		// The transmission notice opens the text only in modes "E" and "P730", so it comes before
		// the declarant header.
		if(mode.equals("E") || mode.equals("P730") || (mode.equals("P") && footerText.equals("P730"))) {
			record.append(doubleFinish).append(buildTransmissionNotice(dataStr));			
		}
		String nomePG = "";
		String cfPG = "---";
		String cognomePF = "---";
		String boxDichiarante = "NO";

		// A flag position is shown as "SI" only when it holds "1"; any other content, including
		// blank, prints "NO".
		if(dataStr.substring(2168, 2169).trim().equals("1"))						
			boxDichiarante = "SI";
		
		record.append(buildTaxpayerHeader(dataStr));							
		record.append(separatore);
		record.append(indent).append("Casella dichiarante: ").append(boxDichiarante);
		record.append(midSeparator);
			
		String boxConiuge = "NO";
		
		if(dataStr.substring(2169, 2170).trim().equals("1"))
			boxConiuge = "SI";
		
		String cognomeFile = "Cognome e nome  : ";
		
		// Spouse data is printed when the code or the name field is non-blank; a blank one
		// stays "---". With both blank, the person label is used.
		if(!cfConiuge.trim().equals("") || !datiConiuge.trim().equals("")) {
			if(!cfConiuge.trim().equals(""))
				cfPG = cfConiuge;			
			if(!datiConiuge.trim().equals(""))
				cognomePF = datiConiuge;			
		
			// codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
			if(cfConiuge.trim().length() == 16) {			
				if(!datiConiuge.trim().equals(""))
					cognomePF = new StringBuffer().append(datiConiuge.substring(0,24).trim()).append(" ").append(datiConiuge.substring(24).trim()).toString();
				cognomeFile = "Cognome e nome  : ";
			}
			
			// Any other code length, such as a shorter entity code, switches the label to
			// "Denominazione" and prints the whole trimmed field as one name.
			if(cfConiuge.trim().length() != 16) {
				cognomeFile = "Denominazione   : ";
				if(!datiConiuge.trim().equals(""))
					cognomePF = datiConiuge.trim();				
			}						
		}
		else
			cognomeFile = "Cognome e nome  : ";
				
		// The chosen name, or "---", goes through stripDelimiters before it is appended.
		String cognomeConiuge = stripDelimiters(cognomePF);			
		
		record.append(intestConiuge).append(cognomeFile).append(cognomeConiuge).append(separatore);
		record.append(indent).append("Codice fiscale  : ").append(cfPG).append(separatore);		
		record.append(indent).append("Casella coniuge : ").append(boxConiuge);
				
		record.append(midSeparator);
							
		String boxRappresentante = "NO";
		
		if(dataStr.substring(2170, 2171).trim().equals("1"))
			boxRappresentante = "SI";
		
		// The label, name and code are reset because these locals were set by the spouse block
		// above.
		cognomeFile = "Cognome e nome  : ";		
		cognomePF = "---";
		cfPG = "---";
			
		// Unlike the spouse block, the representative is shown when either the code or the name
		// field is non-blank. With a blank code but a filled name, the length is 0, so the
		// "Denominazione" branch is taken.
		if(cfRapp.trim().equals("") && datiRapp.trim().equals("")) {
			cognomeFile = "Cognome e nome  : ";
		}
		else {
			if(!cfRapp.trim().equals(""))
				cfPG = cfRapp;
			
			if(!datiRapp.trim().equals(""))
				cognomePF = datiRapp;
					
			if(cfRapp.trim().length() == 16) {			
				if(!datiRapp.trim().equals(""))
					cognomePF = new StringBuffer().append(datiRapp.substring(0, 24).trim()).append(" ").append(datiRapp.substring(24).trim()).toString();
				cognomeFile = "Cognome e nome  : ";
			}
				
			
			if(cfRapp.trim().length() != 16) {
				cognomeFile = "Denominazione   : ";
				if(!datiRapp.trim().equals("") ) 
					cognomePF = datiRapp.trim();					
			}			
		}	
		
		String cognomeRappresentante = stripDelimiters(cognomePF);
		
		record.append(intestRapp).append(cognomeFile).append(cognomeRappresentante).append(separatore);
		// The "TUTORE" title finishes the two-line "DATI DEL RAPPRESENTANTE O / TUTORE" heading,
		// so it shares its line with the tax code.
		record.append(intestTutore).append("Codice fiscale  : ").append(cfPG).append(separatore);	
		record.append(indent).append("Casella rappresentante: ").append(boxRappresentante);
		
		record.append(midSeparator);
		record.append(buildSubstituteBlock(dataStr));
		record.append(midSeparator);
		
		
		Vector vettore = new Vector();		
		
		// Reads index 0 and 1 without a size check, so this list must hold at least two lines or
		// elementAt throws ArrayIndexOutOfBoundsException. A third element, if present, is added
		// on its own indented line.
		vettore = dati.getDatoVettore("ASSISTENZA_FISCALE");			

		record.append(doubleFinish).append(intestAssis).append((String) vettore.elementAt(0)).append(separatore);
		record.append(doubleFinish).append(intestAssis2).append((String) vettore.elementAt(1));
		if(vettore.size() > 2)
			record.append(" ").append(separatore).append(indent).append((String) vettore.elementAt(2));
		
		record.append(midSeparator);
		
		String codiceFiscale = "---";
		
		if(!codice.trim().equals("") && !codice.trim().equals("0000000000000000") && !codice.trim().equals("0") )
			codiceFiscale = codice;		
			
		record.append(doubleFinish).append(intestImpegno).append("Codice fiscale del soggetto che ha trasmesso la ").append(separatore);
		record.append(intestTelematica).append("dichiarazione   : ").append(codiceFiscale);
				
		record.append(midSeparator);
				
		String dichIntegrativa = "---";
		String situazioniPart = "---";
		String boxFiscCarico = "NO";
		String boxRettificativa = "NO";
		
		// Taxpayer dependent on another is at 2301, the correction flag at 75 and the particular
		// situations flag at 2339. The last two are compared without trimming, so only an exact
		// "1" counts.
		if(dataStr.substring(2301, 2302).trim().equals("1"))				
			boxFiscCarico = "SI";
		
		// The supplementary declaration field prints its own trimmed character (for example "2")
		// rather than SI/NO, and "---" when it is blank or "0".
		if(!dataStr.substring(76, 77).trim().equals("") && !dataStr.substring(76, 77).trim().equals("0"))
			dichIntegrativa = dataStr.substring(76, 77).trim();
		
		if(dataStr.substring(75, 76).equals("1"))
			boxRettificativa = "SI";											
																				
		if(dataStr.substring(2339, 2340).equals("1"))
			situazioniPart = "SI";			
				
		record.append(doubleFinish).append(intestTipoDich).append("Soggetto fiscalmente a carico di altri : ").append(boxFiscCarico).append(separatore);
		record.append(indent).append("Dichiarazione rettificativa  : ").append(boxRettificativa).append(separatore);
		record.append(indent).append("Dichiarazione integrativa    : ").append(dichIntegrativa).append(separatore);
		record.append(indent).append("Situazioni particolari       : ").append(situazioniPart);
		
		record.append(midSeparator);
		
		// The closing notice is added only in mode "E" and only when the record has "R" at
		// position 17.
		if(mode.equals("E") && dataStr.substring(17, 18).equals("R")) {
			record.append(doubleFinish).append(buildNotice(dataStr));						
		}
		
		// The closing "~S" marker (empty in the other modes) ends the text after a final line
		// break.
		record.append(separatore).append(doubleFinish);

		finalStr = record.toString();
		
		return finalStr;			
	}	
	
	/**
	 * Requires dataStr to reach at least position 2007, the end of the last field read here. The
	 * signature section depends on the record type at positions 27–30. There is no branch for
	 * modes starting with "P", so those modes keep the "~" markers.
	 */
	public String getTesto770(String dataStr) {
		String finalStr = "";
		StringBuffer record = new StringBuffer();
		String doubleStart = "~2", start = "~1", doubleFinish = "~S", separatore = "\n";

		if(mode.equals("I")) {
			doubleStart = "<strong>";
			start = "</strong>";
			doubleFinish = "";
			separatore = "<br>";
		}
		
		// Unlike the 730 text, this rule always ends with "\n" and is not built from separatore,
		// so in mode "I" it is not followed by "<br>".
		String midSeparator =  "--------------------------------------------------------------------------------------\n";
		String indent = "                            ";
		String intestRapp = new StringBuffer().append(doubleStart).append("RAPPRESENTANTE FIRMATARIO   ").append(start).toString();
		String intestDich = new StringBuffer().append(doubleStart).append("DELLA DICHIARAZIONE         ").append(start).toString();
		String intestFirma = new StringBuffer().append(doubleStart).append("FIRMA DELLA DICHIARAZIONE   ").append(start).toString();
		intestFirma += new StringBuffer().append("La presente dichiarazione e' composta da: ").toString();
		String intestFirma2 = new StringBuffer().append(doubleStart).append("FIRMA DELLA DICHIARAZIONE   ").append(start).toString();
		String intestRedaz = new StringBuffer().append(doubleStart).append("REDAZIONE DELLA             ").append(start).toString();
		intestRedaz += new StringBuffer().append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();
		String intestDic2 = new StringBuffer().append(doubleStart).append("DICHIARAZIONE               ").append(start).toString();
		String intestDich2 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich2 += new StringBuffer().append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();
		String intestDich2b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich2b += new StringBuffer().append("SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO").toString();
		String intestDich3 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich3 += new StringBuffer().append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String intestDich3b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich3b += new StringBuffer().append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();
		String intestDich4 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich4 += new StringBuffer().append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String intestDich4b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich4b += new StringBuffer().append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();
		String intestImpegno = new StringBuffer().append(doubleStart).append("IMPEGNO ALLA PRESENTAZIONE  ").append(start).toString();
		String intestTelematica = new StringBuffer().append(doubleStart).append("TELEMATICA                  ").append(start).toString();
		String intestTipoDich = new StringBuffer().append(doubleStart).append("TIPO DI DICHIARAZIONE       ").append(start).toString();
		String tipoDest = new StringBuffer().append(doubleStart).append("NOTIFICAZIONE DEGLI ATTI    ").append(start).toString();
		
		// Only mode "E" adds the transmission notice here; "P730" does not.
		if(mode.equals("E")) {
			record.append(doubleFinish).append(buildTransmissionNotice(dataStr));			
		}
			
		record.append(buildTaxpayerHeader(dataStr));							
		record.append(separatore);
		record.append(midSeparator);
				
		Vector vettore = new Vector();
		// The "EREDE" list must hold at least three lines, since indexes 0–2 are read without a
		// size check.
		vettore = dati.getDatoVettore("EREDE");			
		record.append(intestRapp).append((String) vettore.elementAt(0)).append(separatore);
		record.append(intestDich).append((String) vettore.elementAt(1)).append(separatore);
		record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
		record.append(midSeparator);

		String invioTelematica = "NO";

		Vector invioAttestazioni = new Vector();
		String situazioniPart = "--";	
			
		// The particular-situations code at 2005–2007 is printed as it stands when present; blank,
		// "0" and "00" all print "--".
		if(!dataStr.substring(2005, 2007).trim().equals("") && !dataStr.substring(2005, 2007).trim().equals("0") && 
		  !dataStr.substring(2005, 2007).trim().equals("00"))	
			situazioniPart = dataStr.substring(2005, 2007).trim();
			
		// substring(27, 30) is exactly three characters, so startsWith here means equality. "770"
		// and "77S" exclude each other; any other type gets no signature section at all.
		if(dataStr.substring(27, 30).startsWith("770")) {						
			String r = this.dati.getDato("QUADRI_D");
			Vector quadriD = new Vector();
			quadriD.removeAllElements();
			record.append(intestFirma).append(separatore);
			
			// testo lungo spezzato in righe da 37 caratteri
			if(!r.equals("")) {
				// Text longer than 37 characters after trimming is split into 37-character lines
				// by splitLines. Shorter text is added untrimmed as one line, and an empty string
				// shows "---".
				if(r.trim().length() > 37)
					quadriD = this.splitLines(r.trim(), 37);
				else
					quadriD.addElement(r);
			}
			else
				quadriD.addElement("---");
				
			// Only the first line carries the "Caselle barrate" label. Continuation lines get
			// three extra spaces of indent and a trailing space after the separator.
			for(int ii = 0; ii < quadriD.size(); ii++)														
				if(ii==0)																										
					record.append(indent).append("Caselle barrate : ").append(quadriD.elementAt(ii).toString()).append(separatore);
				else
					record.append(indent).append("   ").append(quadriD.elementAt(ii).toString()).append(separatore).append(" ");
				
			// Both record types take the SI/NO value for the notice to the intermediary from
			// dati rather than from dataStr.
			if(this.dati.getInvioAvvisoTelematico().equals("1"))
				invioTelematica = "SI";
				
			record.append(separatore).append(indent).append("Invio avviso telematico all'intermediario: ").append(invioTelematica).append(separatore);
			record.append(separatore).append(indent).append("Situazioni particolari: ").append(situazioniPart).append(separatore).append(separatore);				
					
			
			vettore = new Vector();

			vettore = this.dati.getDatoVettore("FIRMA_INCARICATI");

			// Every line in "FIRMA_INCARICATI" is printed, so an empty list adds nothing.
			for(int ii=0; ii<vettore.size(); ii++)			
				record.append(indent).append(vettore.elementAt(ii).toString()).append(separatore);
		}
			
		if(dataStr.substring(27, 30).startsWith("77S")) {

			vettore = new Vector();

			// The four section lists must hold at least 4, 3, 5 and 5 lines in that order, since
			// their elements are read by fixed index.
			vettore = this.dati.getDatoVettore("FIRMA_77S_SEZ1");
			
			record.append(intestRedaz).append(separatore);
			record.append(intestDic2).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			
			vettore = new Vector();

			vettore = this.dati.getDatoVettore("FIRMA_77S_SEZ2");
							
			record.append(separatore).append(intestDich2);
			record.append(separatore).append(intestDich2b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);

	
		
			vettore = new Vector();

			vettore = this.dati.getDatoVettore("FIRMA_77S_SEZ3");
						
			record.append(separatore).append(intestDich3);
			record.append(separatore).append(intestDich3b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(4)).append(separatore);
			
			vettore = new Vector();

			vettore = this.dati.getDatoVettore("FIRMA_77S_SEZ4");
							
			record.append(separatore).append(intestDich4);
			record.append(separatore).append(intestDich4b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(4)).append(separatore);
			record.append(midSeparator);

			
			if(this.dati.getInvioAvvisoTelematico().equals("1"))
				invioTelematica = "SI";
			
			// intestFirma2 repeats the signature title without the "composta da" text used for the
			// 770 type, so here it heads the notice line.
			record.append(intestFirma2).append("Invio avviso telematico all'intermediario: ").append(invioTelematica).append(separatore);
			
			situazioniPart = "--";			

			// The particular-situations value is read again from the same 2005–2007 field, with
			// the same "--" fallback as above.
			if(!dataStr.substring(2005, 2007).trim().equals("") && !dataStr.substring(2005, 2007).trim().equals("0") && 
			  !dataStr.substring(2005, 2007).trim().equals("00"))	
				situazioniPart = dataStr.substring(2005, 2007).trim();
			
			record.append(separatore).append(indent).append("Situazioni particolari: ").append(situazioniPart).append(separatore).append(separatore);	
					
			vettore = new Vector();

			vettore = this.dati.getDatoVettore("FIRMA_INCARICATI");

			for(int ii=0; ii<vettore.size(); ii++)
				record.append(indent).append(vettore.elementAt(ii).toString()).append(separatore);			
		}
							
		record.append(midSeparator);
		vettore = new Vector();

		// The first two lines take the two-line "IMPEGNO ALLA PRESENTAZIONE / TELEMATICA" heading,
		// and any lines from index 2 on are printed under the indent. The list therefore needs at
		// least two elements.
		vettore = this.dati.getDatoVettore("PRESENTAZIONE_UNI");
					
		record.append(doubleFinish).append(intestImpegno).append((String) vettore.elementAt(0)).append(separatore);
		record.append(intestTelematica).append((String) vettore.elementAt(1)).append(separatore);
				
		for(int ii=2; ii<vettore.size(); ii++) {
			record.append(indent).append((String) vettore.elementAt(ii));
			record.append(separatore);
		}
				
			record.append(midSeparator);
			
			// The visto section from buildVisto is placed between two rules, after the submission
			// commitment and before the declaration type.
			record.append(doubleFinish).append(buildVisto(dataStr));
			
			record.append(midSeparator);

			vettore = new Vector();

			// "TIPO_DICH" must hold at least one line. Its first line sits beside the heading and
			// the rest go under the indent.
			vettore = this.dati.getDatoVettore("TIPO_DICH");
			
			record.append(doubleFinish).append(intestTipoDich).append((String) vettore.elementAt(0)).append(separatore);
			for(int ii=1; ii<vettore.size(); ii++)
				record.append(indent).append((String) vettore.elementAt(ii)).append(separatore);
			
			record.append(midSeparator);
					
			// As in the 730 text, the closing notice appears only in mode "E" for records with "R"
			// at position 17.
			if(mode.equals("E") && dataStr.substring(17, 18).equals("R")) {
				record.append(doubleFinish).append(buildNotice(dataStr));			
			}
			
			record.append(separatore).append(doubleFinish);

			finalStr = record.toString();
			
			return finalStr;			
		}

/*
 * Builds the text of receipt 13 from a fixed-position record string and the values held in dati,
 * in two variants: the state-aid (quadro AS) text and the CNM text. Both methods follow the same
 * path. They pick print codes or HTML tags from mode, may open with buildTransmissionNotice(record), append
 * buildTaxpayerHeader(record), then append labelled blocks read from dati keys between dashed rule
 * lines, and end with a line break and a page marker. Only mode "E" adds the flag opening and,
 * when position 17 of the record holds "R", the buildNotice text. The CNM variant also reads dates
 * and a situation code straight from record offsets and appends buildVisto(record).
 */




/** Testi della ricevuta 13: aiuti di Stato (quadro AS) e CNM */


/*******************************************************************************/
/*************** getTesto Ricevuta 13 AIUTI DI STATO   *************************/
/*******************************************************************************/

public String getTestoAiutiStato(String record_file) {

/*******************************************************************************/
/*******************************   PARTE INIZIALE   ****************************/
/*******************************************************************************/

// in mode "I" il testo e' prodotto in HTML, altrimenti con i codici di stampa
String INV_SU = "~2";
String INV_GIU = "~1";
String NUOVA_PAGINA = "~S";
String RIT_CARRELLO = "\n";

// In HTML mode the page marker becomes empty, so every later append of NUOVA_PAGINA adds nothing
// there.
if (mode.equals("I")) {
   INV_SU = "<strong>";
   INV_GIU = "</strong>";
   NUOVA_PAGINA = "";
   RIT_CARRELLO = "<br>";
   }

// The rule line always ends with a literal "\n", whatever the mode; margine1 matches the width of
// the padded labels below, so continuation values start in the same column.
String riga = "--------------------------------------------------------------------------------------\n";
String margine1 = "                            ";

// Each label is wrapped in the emphasis pair and padded to 28 characters of text, e.g.
// "DICHIARAZIONE SOSTITUTIVA" (25) plus 3 spaces, which keeps every value aligned with the
// margine1 lines.
String INV_SU_DICH_PROT = INV_SU + "DICHIARAZIONE PROTOCOLLO N. " + INV_GIU;
String INV_SU_DICH_SCAR = INV_SU + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + INV_GIU;
String INV_SU_DICH_SOST = INV_SU + "DICHIARAZIONE SOSTITUTIVA   " + INV_GIU;
String INV_SU_AI_SENSI = INV_SU + "ai sensi dell'art.47 del    " + INV_GIU;
String INV_SU_DPR = INV_SU + "D.P.R. n.445/2000           " + INV_GIU;
String INV_SU_DICHIARANTE = INV_SU + "DATI DEL FIRMATARIO         " + INV_GIU;
String INV_SU_RAPPR = INV_SU + "(rappresentante, ecc.)      " + INV_GIU;
String INV_SU_TIPO_COMU = INV_SU + "TIPO DI COMUNICAZIONE       " + INV_GIU;
String INV_SU_IMPEGNO = INV_SU + "IMPEGNO ALLA PRESENTAZIONE  " + INV_GIU;
String INV_SU_TELEMAT = INV_SU + "TELEMATICA                  " + INV_GIU;
String INV_SU_SEZIONE_I = INV_SU + "SEZIONE I                   " + INV_GIU;
String INV_SU_AGEVOLAZ = INV_SU + "Agevolazioni fiscali di cui " + INV_GIU;
String INV_SU_SI_INTENDE = INV_SU + "si intende beneficiare      " + INV_GIU;

String record = record_file;


StringBuffer buffer = new StringBuffer();


if (mode.equals("E")) {
   // In mode "E" the text opens with a page marker followed by whatever buildTransmissionNotice(record) returns.
   buffer.append(NUOVA_PAGINA + buildTransmissionNotice (record));
   }

/*******************************************************************************/
/********************************   STAMPA INTESTAZIONE TASSPAYER    ***********/
/*******************************************************************************/

buffer.append(buildTaxpayerHeader(record));

/*******************************************************************************/
/*****************************   FINE STAMPA INTESTAZIONE TASSPAYER    *********/
/*******************************************************************************/


/*******************************************************************************/
/**************** STAMPA QUADRO DICHIARANTE  ******************************/
/*******************************************************************************/

buffer.append(RIT_CARRELLO);
buffer.append(riga);

Vector eredi = new Vector();
eredi = dati.getDatoVettore("EREDE");

// EREDE must hold at least three String elements: the first two follow the labels and the third
// goes on an indented line; fewer raise ArrayIndexOutOfBoundsException and a non-String element
// raises ClassCastException.
buffer.append(INV_SU_DICHIARANTE + (String) eredi.elementAt(0) + RIT_CARRELLO);
buffer.append(INV_SU_RAPPR + (String) eredi.elementAt(1) + RIT_CARRELLO);

buffer.append(margine1 + (String) eredi.elementAt(2) + RIT_CARRELLO);


buffer.append(riga);

String dichiarazioneSostit = dati.getDato ("DICHIARAZIONE_SOSTITUTIVA");

// The value is appended as returned; a null would print as "null" through string concatenation.
buffer.append(INV_SU_DICH_SOST + "Caselle barrate : " + dichiarazioneSostit + RIT_CARRELLO); 
buffer.append(INV_SU_AI_SENSI + RIT_CARRELLO); 
buffer.append(INV_SU_DPR + RIT_CARRELLO); 

buffer.append(riga);



Vector aiutiStato = new Vector();
aiutiStato = dati.getDatoVettore("QUADRO_AS");


// QUADRO_AS needs at least three elements, which fill the labelled lines of section I; in print
// mode the section starts on a new page.
buffer.append(NUOVA_PAGINA + INV_SU_SEZIONE_I + (String) aiutiStato.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_AGEVOLAZ + (String) aiutiStato.elementAt(1) + RIT_CARRELLO); 
buffer.append(INV_SU_SI_INTENDE + (String) aiutiStato.elementAt(2) + RIT_CARRELLO); 
// Every element from index 3 onward goes on its own indented line, so the vector's length alone
// decides how many lines follow the labels.
for (int i = 3; i < aiutiStato.size(); i++) {
    buffer.append(margine1 + (String) aiutiStato.elementAt(i) + RIT_CARRELLO);
    }

buffer.append(riga);


Vector presentazione = new Vector();
presentazione = dati.getDatoVettore("PRESENTAZIONE");

// PRESENTAZIONE needs at least two elements for the two labelled lines; any from index 2 onward
// are printed indented below them.
buffer.append(NUOVA_PAGINA + INV_SU_IMPEGNO + (String) presentazione.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_TELEMAT + (String) presentazione.elementAt(1) + RIT_CARRELLO); 


for (int i = 2; i < presentazione.size(); i++) {
    buffer.append(margine1 + (String) presentazione.elementAt(i) + RIT_CARRELLO);
    }

buffer.append(riga);

/*******************************************************************************/
/******************* STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA *************/
/*******************************************************************************/

  
if (mode.equals("E") && record.substring(17,18).equals ("R")) {
   // The mode is tested first, so in "I" mode the record is never sliced; in "E" mode a record
   // shorter than 18 characters makes substring throw StringIndexOutOfBoundsException.
   buffer.append(NUOVA_PAGINA + buildNotice(record));
   }

/*******************************************************************************/
/*****************FINE STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA  *********/
/*******************************************************************************/


buffer.append(RIT_CARRELLO+ NUOVA_PAGINA);  		// segnala la fine del messaggio

/*******************************************************************************/
String mex = buffer.toString();
// The returned text always ends with a line break followed by the page marker, which is empty in
// HTML mode.
return mex;

}


/*******************************************************************************/
/*******************************   ricevuta 13 CNM   ***********************/
/*******************************************************************************/


public String getTestoCNM(String record_file) {

/*******************************************************************************/
/*******************   		PARTE INIZIALE   ***********************/
/*******************************************************************************/


String INV_SU = "~2";
String INV_GIU = "~1";
String NUOVA_PAGINA = "~S";
String RIT_CARRELLO = "\n";

// Same markup choice as the state-aid text; both methods must be changed together to keep the two
// outputs consistent.
if (mode.equals("I")) {
   INV_SU = "<strong>";
   INV_GIU = "</strong>";
   NUOVA_PAGINA = "";
   RIT_CARRELLO = "<br>";
   }

// Unlike the state-aid text, this rule line ends with RIT_CARRELLO, so in HTML mode it closes with
// a br tag.
String riga = new String ("--------------------------------------------------------------------------------------" + RIT_CARRELLO );
String margine1 = "                            ";

String INV_SU_DICHIARANTE = INV_SU + "RAPPRESENTANTE FIRMATARIO   " + INV_GIU;
String INV_SU_DICH_DICH = INV_SU + "DELLA DICHIARAZIONE         " + INV_GIU;
String INV_SU_FIRMA_DICH = INV_SU + "FIRMA DELLA DICHIARAZIONE   " + INV_GIU;
String INV_SU_IMPEGNO = INV_SU + "IMPEGNO ALLA PRESENTAZIONE  " + INV_GIU;
String INV_SU_TELEMAT = INV_SU + "TELEMATICA                  " + INV_GIU;
String INV_SU_TIPO_COMU = INV_SU + "TIPO DI DICHIARAZIONE       " + INV_GIU;

StringBuffer buffer = new StringBuffer();

String record = record_file;

if (mode.equals("E")) {
   // In mode "E" the text opens with a page marker and the output of buildTransmissionNotice(record), as in the
   // state-aid text.
   buffer.append(NUOVA_PAGINA + buildTransmissionNotice (record));
   }

/**************************************************************************************************/
/********************************   INTESTAZIONE TASSPAYER    *************************************/
/**************************************************************************************************/

buffer.append(buildTaxpayerHeader(record) + RIT_CARRELLO + RIT_CARRELLO);

/*******************************************************************************/
/*****************************   FINE STAMPA INTESTAZIONE TASSPAYER    *********/
/*******************************************************************************/

/*********************************DATE**************************************/
// date nel formato ggmmaaaa; "00000000" o vuota indica data assente
String data_ap = "---";
// The record must be at least 2143 characters long; the 8-character slices at 2127 and 2135 hold
// ddmmyyyy and become dd/mm/yyyy, while an all-zero or blank slice leaves "---".
if (!record.substring(2127,2135).equals ("00000000") && !record.substring(2127,2135).trim().equals(""))
	data_ap =  record.substring(2127,2129) + "/" +
                   record.substring(2129,2131) + "/" +
                   record.substring(2131,2135);

String data_term = "---";
if (!record.substring(2135,2143).equals ("00000000") && !record.substring(2135,2143).trim().equals(""))
	data_term =  record.substring(2135,2137) + "/" +
                     record.substring(2137,2139) + "/" +
                     record.substring(2139,2143);
/*****************************************************************************/
/*********************************FUSIONE**************************************/
/*****************************************************************************/
buffer.append(margine1 + "Data di approvazione del bilancio o rendiconto: " + data_ap + RIT_CARRELLO);
buffer.append(margine1 + "Termine legale o statutario per l'approvazione" + RIT_CARRELLO);
buffer.append(margine1 + "del bilancio o rendiconto: " + data_term + RIT_CARRELLO + RIT_CARRELLO);
buffer.append(margine1 + "Codice fiscale  del soggetto incorporante  o risultante" + RIT_CARRELLO);
buffer.append(margine1 + "dalla fusione (fusione) oppure  quello del beneficiario" + RIT_CARRELLO);
// The code is appended exactly as getCF_Fusione returns it.
buffer.append(margine1 + "designato (scissione): " + dati.getCF_Fusione() + RIT_CARRELLO);
buffer.append(riga);

/*******************************************************************************/
/**************** STAMPA QUADRO DICHIARANTE  ******************************/
/*******************************************************************************/


Vector eredi = new Vector();
eredi = dati.getDatoVettore("EREDE");

// EREDE again needs at least three elements, printed under the CNM labels instead of the state-aid
// ones.
buffer.append(INV_SU_DICHIARANTE + (String) eredi.elementAt(0) + RIT_CARRELLO);
buffer.append(INV_SU_DICH_DICH + (String) eredi.elementAt(1) + RIT_CARRELLO);

buffer.append(margine1 + (String) eredi.elementAt(2) + RIT_CARRELLO);

buffer.append(riga);
/*******************************************************************************/
/**************** FIRMA DICHIARAZIONE ******************************************/
/*****************************************************************************/

String caselle_barrate = dati.getDato("QUADRI_D_UNI");
Vector vCaselle_barrate=new Vector();
vCaselle_barrate.removeAllElements();
String prima_casella_barr = caselle_barrate.trim();
// The trimmed text yields one "---" line when blank, one line when it has 37 characters or fewer,
// and otherwise the pieces splitLines returns for a limit of 37.
if (!prima_casella_barr.trim().equals("")){
	// testo lungo spezzato in righe di al massimo 37 caratteri
	if (prima_casella_barr.trim().length() > 37) vCaselle_barrate = splitLines(prima_casella_barr.trim(),37);
	else vCaselle_barrate.addElement(prima_casella_barr);
	}
else vCaselle_barrate.addElement("---");
for (int r=0; r<vCaselle_barrate.size();r++) {
	// The first piece follows "Caselle barrate : "; later pieces get margine1 plus 18 spaces, the
	// length of that prefix, so they line up under the first piece.
	if (r==0) buffer.append(INV_SU_FIRMA_DICH + "Caselle barrate : " + vCaselle_barrate.elementAt(r).toString() + RIT_CARRELLO);
	else buffer.append(margine1 + "                  " + vCaselle_barrate.elementAt(r).toString() + RIT_CARRELLO);
	}
/********************************************************************************/
/****************** FINE STAMPA FIRMA DICHIARAZIONE  ****************************/
/********************************************************************************/
String invioAvviso = "NO";
// Only the exact value "1" prints SI; any other value prints NO.
if (dati.getInvioAvvisoTelematico().equals("1")) invioAvviso = "SI";

buffer.append(margine1 + "Invio avviso telematico all'intermediario: " + invioAvviso + RIT_CARRELLO);

Vector vFirmaIncaricati = new Vector();
vFirmaIncaricati = dati.getDatoVettore ("FIRMA_INCARICATI");

// Each FIRMA_INCARICATI element is printed through toString on its own indented line; an empty
// vector adds nothing.
for(int p = 0; p<vFirmaIncaricati.size(); p++){
  buffer.append(margine1 + vFirmaIncaricati.elementAt(p).toString() + RIT_CARRELLO);
  }
String situaz_dich_UNI = record.substring(2005,2007);

// The two characters at 2005 are trimmed; blank, "0" or "00" show "--", otherwise the trimmed code
// is printed, so " 7" becomes "7".
if (!record.substring(2005,2007).trim().equals("") && !record.substring(2005,2007).trim().equals("0") && !record.substring(2005,2007).trim().equals("00")) {
	 situaz_dich_UNI = record.substring(2005,2007).trim() ;
	 }
else situaz_dich_UNI = "--";

buffer.append(RIT_CARRELLO + margine1 + "Situazioni particolari: " + situaz_dich_UNI + RIT_CARRELLO + RIT_CARRELLO);

buffer.append(riga);

Vector presentazioneUni = dati.getDatoVettore("PRESENTAZIONE_UNI");

// PRESENTAZIONE_UNI needs at least two elements, and any beyond index 1 are printed indented.
buffer.append(NUOVA_PAGINA + INV_SU_IMPEGNO + (String) presentazioneUni.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_TELEMAT + (String) presentazioneUni.elementAt(1) + RIT_CARRELLO); 

for (int i = 2; i < presentazioneUni.size(); i++) {
    buffer.append(margine1 + (String)presentazioneUni.elementAt(i) + RIT_CARRELLO); 
    }

buffer.append(riga);
// The buildVisto text sits between two rule lines and starts on a new page in print mode.
buffer.append(NUOVA_PAGINA + buildVisto(record));
buffer.append(riga);

Vector tipoDichUni = dati.getDatoVettore("TIPO_DICH_UNI");

// TIPO_DICH_UNI must hold at least six String elements; exactly the first six are printed and any
// more are ignored.
buffer.append(NUOVA_PAGINA + INV_SU_TIPO_COMU + (String) tipoDichUni.elementAt(0) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(1) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(2) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(3) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(4) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(5) + RIT_CARRELLO); 

buffer.append(riga);


/**************************************************************************************************/
/*****************************   STAMPA EVENTUALE ESITO *************************************/
/**************************************************************************************************/

if (mode.equals("E") && record.substring(17,18).equals ("R")) {
   // Same condition as in the state-aid text: the notice is added only in mode "E" when position
   // 17 of the record holds "R".
   buffer.append(NUOVA_PAGINA + buildNotice(record));
   }

/*******************************************************************************/
/*****************FINE STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA  *********/
/*******************************************************************************/


buffer.append(RIT_CARRELLO+ NUOVA_PAGINA);  		// segnala la fine del messaggio

/*******************************************************************************/
String mex = buffer.toString();
// As in the state-aid text, the result ends with a line break and the page marker.
return mex;

}

/*
 * Builds the text of a filing receipt from two fixed-width records. The Q record drives the layout
 * by column position. Both records are handed to a DatiRicevuta13 instance, whose getDato and
 * getDatoVettore supply named fields. getTestoCompleto picks a model-specific body from the
 * three-character model code at columns 27-30. It then adds headings, receipt date and protocol,
 * main data, filled-in quadri, accounting data, irregularities, notes and closing text through
 * addRiga. The static vectors subHeader, daPagH2 and VOpzioni are shared by every instance and
 * every call. Unless the mode is 1, the assembled text goes to a temporary file and
 * SectionSeparator returns the paginated result.
 */

	/**
	 * modalita 1 returns the raw text, 3 asks for PDF pagination, and any other value asks for
	 * plain pagination. Every path counts the receipt as selected. Failures also count as errored,
	 * and success counts as printed.
	 */
	public String getTestoCompleto(String recordP, String recordQ,
			ContatoriRicevute ctr, Integer modalita) {

		// Sets a static field of BaseTelem before any data is read, so it affects every user of
		// that class.
		BaseTelem.currentSystem = 4;

		String s = "";

		String txt = "";

		String intestaz1 = "";
		String intestaz2 = "";
		
		StringBuffer sb = new StringBuffer();

		StringBuffer sbRiassunto = new StringBuffer();

		TestoRiga = new StringBuffer();

		
		int selettore = modalita.intValue();

		ctrRighe = 0;

		// Counted before the version check, so rejected receipts still count as selected.
		ctr.increaseRicevuteSelezionate();

		int critico = 0;
		// A result of -9 stops at once with an empty string and an error count.
		if (controllaVersione(recordP) == -9) {
			ctr.increaseRicevuteErrate();
			return txt;
		}

		String s_nprot = "";


		// recordQ must be at least 605 characters long, because column 604 is always read below;
		// shorter input throws StringIndexOutOfBoundsException.
		String codFiscaleContr = recordQ.substring(38, 54).trim();
		String nominativo = recordQ.substring(77, 137);

		dati.setRecordP(recordP);
		dati.setRecordR_Q(recordQ);
		dati.setTipoChiamata("E");

		String resp_cf = dati.getDato("RESP_CF");
		String resp_tipo = dati.getDato("RESP_TIPO");
		String resp_denom = dati.getDato("RESP_DENOM");
		String resp_prog = dati.getDato("RESP_PROG");

		boolean opt_sololeggibile = true; 
		boolean opt_solotabella = true; 
		int flagFine = 0;
		int flagCont = 0;


		if (VOpzioni != null) {
			opt_sololeggibile = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
			opt_solotabella = ((Boolean) VOpzioni.elementAt(1)).booleanValue();
		}

		if (!nominativo.equals("")) {
			// persona fisica: cognome e nome in due campi distinti
			if (codFiscaleContr.trim().length() == 16) {
				// With a 16-character fiscal code, the first 24 characters hold one name part and
				// the rest hold the other. For example, ALFA padded to 24 plus BETA gives "ALFA
				// BETA".
				String tmp1 = nominativo.substring(0, 24).trim();
				String tmp2 = nominativo.substring(24).trim();
				nominativo = tmp1 + " " + tmp2;
			} else {
				nominativo = nominativo.trim();
			}
		}

		stripDelimiters(nominativo);

		setTestataGenerale(recordQ);
		
		// tipo di modello alle colonne 27-30 del record
		if (recordQ.substring(27, 30).toUpperCase().startsWith("77")) {
			// These tests are independent rather than chained, so a later match would overwrite s.
			s = getTesto770(recordQ);
		}
		if (recordQ.substring(27, 30).toUpperCase().startsWith("IVA")) {
			s = getTestoIva(recordQ);
		}
		
		if (recordQ.substring(27, 30).toUpperCase().startsWith("IVC")) {
			s = getTestoComunicazioneIva(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("730")) {
			s = getTesto730(recordQ, resp_cf);
		}

		// Matches every code beginning with U, including UNI and UNR.
		if (recordQ.substring(27, 30).toUpperCase().startsWith("U")) {
			s = getTestoUNI(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("CNM")) {
			s = getTestoCNM(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("IRA")) {
			s = getTestoIRA(recordQ);
		}
		
		// Cleared per call so sub-headers from a previous receipt are not paginated again.
		subHeader = new Vector();
		daPagH2 = new Vector();


		String temp = "";


		// When readable text is off, the transmission notice line gets the ~S prefix.
		if (opt_sololeggibile == false) {
			temp = "~S";
		}

		if (opt_sololeggibile == true) {
			sb.append(s);
			if (flagFine == 0) {
				addFrontespizioHeader(recordQ);
			}
		}

		addRiga( temp + buildTransmissionNotice(recordQ),
				 selettore);

		String titolo7801COFOG = "\n--------------------------------------------------------------------------------------\n";
		String titolo7802 = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String titolo7804 = "                                 ~2DATI PRINCIPALI~1\n\n";
		String titolo7803 = "                                      ~2SEGNALAZIONI~1\n\n";
		String titolo7805 = "                                       ~2IRREGOLARITA\'~1\n\n";

		String titoloRicevutaLettera = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
		String datiRicevuta = "";
		String protocollo = "";


		addRiga( buildTaxpayerHeader(recordQ),
				 selettore);

		if (flagCont == 0) {
			addContinuationHeader(recordQ);
		}

		// Column 604 selects the receipt type. Type 1 takes the date from columns 66-74, type 2
		// from 368-376 with protocol 355-380, and type 3 from 365-373 with protocol 355-373. For
		// example, digits 12345678 become 12/34/5678, while blank or all-zero dates stay empty.
		if (recordQ.substring(604, 605).trim().equals("1")) {
			if ( recordQ.substring(66, 74).trim().equals(
					"")
					|| recordQ.substring(66, 74).trim().equals("00000000")) {
				
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(66, 68) + "/"
						+ recordQ.substring(68, 70) + "/"
						+ recordQ.substring(70, 74);
			}
		} else if (recordQ.substring(604, 605).trim().equals("2")) {
			if ( recordQ.substring(368, 376).trim().equals(
					"")
					|| recordQ.substring(368, 376).trim().equals("00000000")) {
				
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(368, 370) + "/"
						+ recordQ.substring(370, 372) + "/"
						+ recordQ.substring(372, 376);
			}

			// The protocol span 355-380 includes the date columns 368-376.
			if (!recordQ.substring(355, 380).trim().equals("")) {
				protocollo = recordQ.substring(355, 380).trim();
			}
		} else if (recordQ.substring(604, 605).trim().equals("3")) {
			if (recordQ.substring(365, 373).trim().equals("")
					|| recordQ.substring(365, 373).trim().equals("00000000")) {
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(365, 367) + "/"
						+ recordQ.substring(367, 369) + "/"
						+ recordQ.substring(369, 373);
			}
			if (!recordQ.substring(355, 373).trim().equals("")) {
				protocollo = recordQ.substring(355, 373).trim();
			}
		}
		
		// Labels are added for any type except 0 or blank, but only types 2 and 3 print the
		// receipt line; for type 1 the date is built and not shown.
		if (!recordQ.substring(604, 605).trim().equals("0") &&
			!recordQ.substring(604, 605).trim().equals("")) {	
			if (!datiRicevuta.trim().equals(""))
				datiRicevuta = "Data " + datiRicevuta;
			if (!protocollo.trim().equals(""))
				protocollo = "Protocollo n." + protocollo;
			if (recordQ.substring(604, 605).trim().equals("3")
					|| recordQ.substring(604, 605).trim().equals("2")) {
				addRiga(titoloRicevutaLettera + datiRicevuta + " "
						+ protocollo, selettore);
			}
		}
		addRiga(titolo7801COFOG, selettore);

		// Models starting with 77 get the DATI PRINCIPALI title, all others DATI CONTABILI
		// PRINCIPALI.
		if (recordQ.substring(27, 30).startsWith("77") == true) {
			addRiga(titolo7804, selettore);
		} else {
			addRiga( titolo7802, selettore);
		}

		String temp4 = "";
		// EL, DEF and DEP models skip the PERIMP line; IVC labels it as the tax year.
		if ((recordQ.substring(27, 30).startsWith("EL") == false)
				&& (recordQ.substring(27, 30).startsWith("DEF") == false)
				&& (recordQ.substring(27, 30).startsWith("DEP") == false)  )
		{
			temp = dati.getDato("PERIMP");
			if (temp.equals("") == false) {
				if (recordQ.substring(27, 30).equals("IVC")) {
					addRiga(
							"Anno di imposta   : " + temp,
							selettore);
				} else {
					addRiga(temp, selettore);
				}
			}
		}

		if (recordQ.substring(27, 30).equals("IVC")) {
			String temp5 = "";
			temp5 = dati.getDato("COD_ATT");
			if (temp5.trim().equals("")) {
				temp5 = "---";
			} else {
				temp5 = temp5.trim();
			}
			addRiga(
					"\nCodice attivita\'  : " + temp5,
					selettore);
		}

		// CNM and IRA models skip the studi di settore, parametri and indicatori lines.
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(
				27, 30).equals("IRA"))) {
			temp = dati.getDato("STUDISETTORE");

			if (temp.equals("") == false) {
				addRiga("\nStudi di settore  : "
						+ temp, selettore);
			}
		}
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(
				27, 30).equals("IRA"))) {
			temp = dati.getDato("PARAMETRI");

			if (temp.equals("") == false) {
				addRiga("\nParametri         : " + temp,
						selettore);
			}
		}
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(27,
				30).equals("IRA"))) {
			temp = dati.getDato("INDICATORI");
		
			if (temp.equals("") == false) {
				addRiga("\nIndicatori        : "
						+ temp, selettore);
			}
		}

		if (recordQ.substring(27, 30).equals("730")) {
			temp = dati.getDato("MOD730_4");
		
			if (temp.equals("") == false) {
				addRiga("\n\n" + temp, selettore);
			}
			
		}


		addRiga("\n", selettore);

		if (mode.equals("E")) {

			if (recordQ.substring(27, 30).equals("730")) {
				temp = dati.getDato("SCELTA1");
			
				addRiga("\nScelta per la destinazione dell\'otto per mille dell\'IRPEF");
				addRiga( "\n       DICHIARANTE: "+ temp, selettore);
				// colonna 2167: presenza del coniuge
				if (recordQ.substring(2167, 2168).equals("1")) {
					temp = dati.getDato("SCELTA2");
					addRiga("\n       CONIUGE    : "
							+ temp, selettore);

				}

				addRiga("\n", selettore);

				temp = dati.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell\'IRPEF ");
				addRiga( "\n       DICHIARANTE: "+ temp, selettore);
				if (recordQ.substring(2167, 2168).equals("1")) {
					temp = dati.getDato("SCELTA_5MILLE2");
					addRiga(
							"\n       CONIUGE    : " + temp,
							selettore);

				}

				addRiga("\n" + "\n", selettore);

			} else if (recordQ.substring(27, 30).equals("UNI")) {
				temp = dati.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: "+ temp, selettore);
				addRiga("\n", selettore);

				temp = dati.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: "+ temp, selettore);
				addRiga("\n" + "\n", selettore);

			}

		}

		String tmp = "";
		String quadriTot = "";
		String quadriCon = "";
		
		Vector quadri = new Vector();

		boolean visualizzazioneQuadri = true;

		// Quadri are shown unless the code is IVC or starts with U. UNR is then switched back on,
		// so the UNR test must stay after the U test.
		if (recordQ.substring(27, 30).startsWith("IVC") == true) {
			visualizzazioneQuadri = false;
		}
		if (recordQ.substring(27, 30).startsWith("U")) {
			visualizzazioneQuadri = false;
		}
		if (recordQ.substring(27, 30).startsWith("UNR")) {
			visualizzazioneQuadri = true;
		}

		if (visualizzazioneQuadri == true) {
			tmp = dati.getDato("QUADRI_C");

			// For IVA, a 1 at column 597 appends "VO " to the filled-in quadri list.
			if (recordQ.substring(27, 30).equals("IVA")) {
				if (recordQ.substring(597, 598).equals("1")) {
					tmp = tmp + "VO ";
				}
			}
			quadriTot = tmp;
			if (recordQ.substring(27, 30).equals("730")) {
				if (recordQ.substring(2167, 2168).equals("1")) {
					if (tmp.equals("") == false) {

						// i quadri del coniuge seguono l'ultimo '$'
						if (tmp.lastIndexOf("$") != -1) {

							// For example, "A B$C D" gives "A B" to the contributor and "C D" to
							// the spouse. Without a $, quadriTot keeps the whole text and the
							// spouse part is empty.
							quadriTot = tmp.substring(0, tmp.lastIndexOf("$"));
							quadriCon = tmp.substring(tmp.lastIndexOf("$") + 1);
						} else {
							quadriCon = "";
						}
					}
				}
			}

			quadri.removeAllElements();

			// Text longer than 64 characters after trimming is split by splitLines into chunks of
			// at most 64. Shorter text becomes a single line. A 77S model with no quadri leaves
			// the list empty, so nothing is printed.
			if (tmp.equals("") == false) {
				if (quadriTot.trim().length() > 64) {
					quadri = splitLines(quadriTot.trim(), 64);
				} else {
					quadri.addElement(quadriTot);
				}

			} else {
				if (! recordQ.substring(27, 30).equals("77S")) 
					quadri.addElement("non esistono quadri compilati");
			}

			// With a spouse, only the first element is printed for the contributor, followed by a
			// separate spouse line.
			if (recordQ.substring(27, 30).equals("730")
					&& recordQ.substring(2167, 2168).equals("1")) {
				addRiga("Quadri compilati dal contribuente : "
						+ quadri.elementAt(0).toString() + "\n", selettore);
				if (quadriCon.equals("") == true) {
					addRiga(
							"Quadri compilati dal coniuge      : non esistono quadri compilati\n",
							selettore);
				} else {
					addRiga("Quadri compilati dal coniuge      : "
							+ quadriCon + "\n", selettore);
				}
			} else {
				if (quadri.size() > 0) {

					// The first line carries the label; the following lines are indented 20 spaces
					// to align under the value.
					for (int i = 0; i < quadri.size(); i++) {
						if (i == 0) {
							addRiga("Quadri compilati  : "
									+ quadri.elementAt(i).toString() + "\n",
									selettore);
						} else {
							addRiga("                    "
									+ quadri.elementAt(i).toString() + "\n",
									selettore);
						}
					}
				}
			}
		}
		// IVA models also list declared quadri from QUADRI_D, with the same 64-character splitting
		// and layout.
		if (recordQ.substring(27, 30).equals("IVA")) {

			tmp = dati.getDato("QUADRI_D");

			quadri.removeAllElements();

			if (tmp.equals("") == false) {
				if (tmp.trim().length() > 64) {
					quadri = splitLines(tmp.trim(), 64);
				} else {
					quadri.addElement(tmp);
				}
			} else {
				quadri.addElement("non esistono quadri dichiarati");
			}

			for (int i = 0; i < quadri.size(); i++) {
				if (i == 0) {
					addRiga("Quadri dichiarati : "
							+ quadri.elementAt(i).toString() + "\n", selettore);
				} else {
					addRiga("                    "
							+ quadri.elementAt(i).toString() + "\n", selettore);
				}
			}
		}

		Vector v = new Vector();

		// Models other than 77 must yield accounting data. An empty vector drops everything built
		// so far and returns an empty string in mode 1, or the obsolete-version message otherwise.
		if (recordQ.substring(27, 30).startsWith("77") == false) {

			v = dati.getDatoVettore("DATI_CONT");
			if (recordQ.substring(27, 30).startsWith("DEF") || recordQ.substring(27, 30).startsWith("DEP")) v = dati.getDatoVettore("DATI_CONT_CONDONO");

			if (v.size() == 0) {

				String tmpErr;
				if (modalita.intValue() == 1) {
					tmpErr = "";
				} else {
					tmpErr=messaggioVersioneObsoleta(recordQ); 

					}
				ctr.increaseRicevuteErrate();
			
				return tmpErr;
			}

			for (int i = 0; i < v.size(); i++) {
				if (i == 0) {
					addRiga((String) v.elementAt(i), selettore);
				} else {
					addRiga("\n" + (String) v.elementAt(i), selettore);
				}
			}
		}

		addRiga(titolo7801COFOG, selettore);

		v = dati.getDatoVettore("IRREG");

		if (v.size() > 0) {
			// An irregularity list whose first entry trims to ERRORE aborts in the same way as
			// missing accounting data.
			if (((String) v.elementAt(0)).trim().equals("ERRORE"))
				{
				String tmpErr;
				if (modalita.intValue() == 1) {
					tmpErr = "";
				} else {
					tmpErr=messaggioVersioneObsoleta(recordQ); 

					}
			
				ctr.increaseRicevuteErrate();

				return tmpErr;
				
				}

			addRiga("~S" + titolo7805, selettore);
			for (int i = 0; i < v.size(); i++) {
				addRiga( (((String) v.elementAt(i)).trim()) + "\n", selettore);
			}
			addRiga(titolo7801COFOG);
		}

		// EL models skip the segnalazioni block; entries are joined with newlines, with no newline
		// before the first.
		if (recordQ.substring(27, 30).startsWith("EL") == false) {

			String segn = "";

			v = new Vector();
			v = dati.getDatoVettore("SEGNAL");
			String pref = "";

			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					if (i == 0) {
						segn += (String) v.elementAt(i);
					} else {
						segn += "\n" + (String) v.elementAt(i);
					}
				}
			}

			if (segn.trim().equals("") == false) {
				addRiga( "~S" + titolo7803, selettore);
				if (segn.trim().equals("") == false) {
					// intestaz2 starts empty here, so it just adds a blank line before the
					// prefixed entries.
					intestaz2 += "\n";
				}
				if (segn.trim().equals("") == false) {
					pref = "~S";
				}
	
				addRiga(intestaz2 + pref + segn, selettore);
				addRiga(titolo7801COFOG);
			}
		}
		

		String csrv = dati.getDato("CENTRO_SERVIZIO");
		if (csrv.trim().equals("") == false) {
			intestaz1 += "\n" + csrv + "\n";
		}
		String dataB = dati.getDato("DATI_BANCA"); 
		if (dataB.trim().equals("") == false) {
			intestaz1 += "\n" + dataB + "\n";
		}

		String dataRicev = dati.getDato("NOTE_DATA_RICEV"); 
		
		// A Q at column 17 produces the rejection wording; any other value produces the receipt
		// wording.
		if (recordQ.substring(17, 18).equals("Q") == true) {
			intestaz1 += "\nComunicazione di scarto prodotta il " + dataRicev;
		} else {
			intestaz1 += "\nComunicazione di avvenuto ricevimento prodotta il " + dataRicev;

		}
		// The check code is added only for R records longer than 2500 characters.
		if (recordQ.substring(17, 18).equals("R") == true) {
			if (recordQ.length() > 2500) {
				
				String codRicev = dati.getDato("HASH_RICEVUTA");
				intestaz1 += "\n\nCodice di riscontro della ricevuta: "	+ codRicev;
			}
		}
		addRiga("~S" + intestaz1 + "\n" + "~S", selettore);

		if (opt_sololeggibile == true)
			txt = sb.toString();

		// With both options on, the result is readable text, then the \n@#\n separator, then the
		// table text; with both off, txt stays empty.
		if (opt_solotabella == true) {
			// separatore tra testo leggibile e tabella
			if (opt_sololeggibile == true)
				txt += "\n@#\n";
			txt += TestoRiga.toString();
						}

		// Any mode except 1 writes txt to the temporary file and replaces it with the paginated
		// text.
		if (selettore != 1) {
			String nruo = null;

			try {
				String s2 = tempFileName;

				FileWriter sb2 = new FileWriter(s2);

				BufferedWriter bw = new BufferedWriter(sb2);

				
				bw.write(txt);
				bw.close();

				// il testo scritto su file viene suddiviso in sezioni e pagine
				boolean trova = false;
				// The file name, daPagH2, subHeader and a false flag go to SectionSeparator, which
				// reads the file written just above.
				SectionSeparator ss = new SectionSeparator(s2, daPagH2,
						subHeader, trova);
				// Mode 3 selects PDF format, and every other paginated mode selects plain format.
				if (selettore == 3){
					ss.setFormatoPDF(true);					
				}else{
					ss.setFormatoPDF(false);					
				}
			

				txt = ss.exec();

				// The file is deleted only after exec returns. If writing or pagination throws,
				// the Throwable is caught and the receipt is counted as errored.
				File f = new File(s2);
				f.delete();

				// Leaves subHeader holding two null entries until the next call replaces it.
				subHeader = new Vector();
				subHeader.addElement(null); 
				subHeader.addElement(null); 

			} catch (Throwable ecc) {
				ctr.increaseRicevuteErrate();
				return "";
				
			}

		}

		

		// Counted as printed only once the text is ready, so a pagination failure is counted as
		// errored instead.
		ctr.increaseRicevuteStampate();

		return txt;
	}

/*
 * Builds the printable text of a receipt from one fixed-width record plus the values held in
 * dati, with one public method for each kind of communication (Concordato, INPDAP, IVA,
 * IVD). Every method follows the same path. It picks markup tokens from mode, adds a notice
 * in mode "E", and appends a header. It then reads fixed keys from dati and writes each
 * value after a 28-column label, closing each block with a dashed separator. The dati and
 * mode instance fields are shared by all four methods, so the data must be in place before
 * any text is asked for.
 */

	// metodi

	// ottiene il testo corrispondente ad un record comunicazione Concordato
	public String getTestoComunicazioneConcordato (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (mode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		// Ends in a literal "\n" in both modes, since it is not built from newLine.
		String separatorLine = "--------------------------------------------------------------------------------------\n";
		// 28 spaces, the same visible width as each padded label, so continuation values line up
		// under the first value. For example, "DATI DEL CONTRIBUENTE" is 21 characters plus 7
		// spaces = 28.
		String labelSpacer = "                            ";

		String labelComunicazioneProtocollo = new StringBuffer (boldOpen).append ("COMUNICAZIONE PROTOCOLLO N. ").append (boldClose).toString ();
		String labelComunicazioneScartata = new StringBuffer (boldOpen).append ("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append (boldClose).toString ();
		String labelDatiContribuente = new StringBuffer (boldOpen).append ("DATI DEL CONTRIBUENTE       ").append (boldClose).toString ();
		String labelDatiRappresentante = new StringBuffer (boldOpen).append ("DATI DEL RAPPRESENTANTE     ").append (boldClose).toString ();
		String labelFirmatario = new StringBuffer (boldOpen).append ("FIRMATARIO DELLA            ").append (boldClose).toString ();
		String labelComunicazione = new StringBuffer (boldOpen).append ("COMUNICAZIONE               ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelModalitaAdeguamento = new StringBuffer (boldOpen).append ("MODALITA' DI ADEGUAMENTO    ").append (boldClose).toString ();
		String labelDatiSoci = new StringBuffer (boldOpen).append ("DATI RELATIVI AI SOCI       ").append (boldClose).toString ();
		String labelAssociati = new StringBuffer (boldOpen).append ("O ASSOCIATI                 ").append (boldClose).toString ();
		String labelFirmaComunicazione = new StringBuffer (boldOpen).append ("FIRMA DELLA COMUNICAZIONE   ").append (boldClose).toString ();
		String labelSuccessioni = new StringBuffer (boldOpen).append ("SUCCESSIONI E               ").append (boldClose).toString ();
		String labelTrasformazioni = new StringBuffer (boldOpen).append ("TRASFORMAZIONI              ").append (boldClose).toString ();

		// baseRecord drives the leading notice, the header and the "R" test at the end.
		String baseRecord = record;

		if (mode.equals ("E")) {
			// Mode E opens with continua followed by the text from buildTransmissionNotice. Other
			// modes start directly at the header.
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		// The result is trimmed with no null check, so getDato must return a string. A blank VAT
		// number drops the Partita IVA line entirely instead of printing an empty value.
		String p_iva = dati.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldEredi = new Vector ();
		// The new Vector is replaced at once by the list from dati. Elements 0, 1 and 2
		// each go under their own heading line, so the list needs at least three entries.
		fieldEredi = dati.getDatoVettore ("EREDE");
		textBuffer.append ( new StringBuffer (labelDatiRappresentante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelFirmatario).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelComunicazione).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldAdesione = new Vector ();
		fieldAdesione = dati.getDatoVettore ("ADESIONE");
		// Only the first entry gets the MODALITA' label; the rest get the spacer. A three-entry
		// list therefore prints one labelled line and two indented ones, and an empty list prints
		// only the separator.
		for (int i = 0; i < fieldAdesione.size (); i++) {
			if (i == 0) {
				textBuffer.append ( new StringBuffer (labelModalitaAdeguamento).append ((String) fieldAdesione.elementAt (0)).append (newLine).toString ());
			}
			else {
				textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAdesione.elementAt (i)).append (newLine).toString ());
			}
		}
		textBuffer.append (separatorLine);

		Vector fieldSogetti = new Vector ();
		fieldSogetti = dati.getDatoVettore ("DATI_SOGGETTI");
		// Needs two elements: the first sits beside "SUCCESSIONI E" and the second beside
		// "TRASFORMAZIONI", so the heading reads across both lines.
		textBuffer.append ( new StringBuffer (labelSuccessioni).append ((String) fieldSogetti.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTrasformazioni).append ((String) fieldSogetti.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldSoci = new Vector ();
		fieldSoci = dati.getDatoVettore ("DATI_SOCI");
		// Same two-line pattern: element 0 beside "DATI RELATIVI AI SOCI" and element 1 beside "O
		// ASSOCIATI".
		textBuffer.append ( new StringBuffer (labelDatiSoci).append ((String) fieldSoci.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelAssociati).append ((String) fieldSoci.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = dati.getDatoVettore ("PRESENTAZIONE");
		// This block is preceded by continua. Elements 0 and 1 are required; any from index 2 on
		// are printed as indented lines.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// substring(17, 18) is the single character at index 17. The && order means the record
		// length is touched only in mode E, where the record must be at least 18 characters long.
		if (mode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		// Every result ends with newLine then continua, which is just newLine in mode I.
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione INPDAP
	public String getTestoComunicazioneINPDAP (String record, String inpdapRecord) {
		// Takes two records. inpdapRecord feeds the leading notice, the header and the final "R"
		// test, while record is read only for the multi-send check further down.
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (mode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = "--------------------------------------------------------------------------------------\n";
		String labelSpacer = "                            ";

		String labelDenunciaProtocollo = new StringBuffer (boldOpen).append ("DENUNCIA PROTOCOLLO N. ").append (boldClose).toString ();
		String labelDenunciaScartata = new StringBuffer (boldOpen).append ("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append (boldClose).toString ();
		// "DATI AMMINISTRAZIONE O" is used twice, once above "ENTE DICHIARANTE" and once above
		// "ENTE DI APPARTENENZA", to head the two administration blocks.
		String labelAmm = new StringBuffer (boldOpen).append ("DATI AMMINISTRAZIONE O      ").append (boldClose).toString ();
		String labelEnteDich = new StringBuffer (boldOpen).append ("ENTE DICHIARANTE            ").append (boldClose).toString ();
		String labelAmmApp = new StringBuffer (boldOpen).append ("DATI AMMINISTRAZIONE O      ").append (boldClose).toString ();
		String labelEnteApp = new StringBuffer (boldOpen).append ("ENTE DI APPARTENENZA        ").append (boldClose).toString ();
		String labelSede = new StringBuffer (boldOpen).append ("DATI SEDE DI SERVIZIO       ").append (boldClose).toString ();
		String labelRappresentante = new StringBuffer (boldOpen).append ("RAPPRESENTANTE FIRMATARIO   ").append (boldClose).toString ();
		String labelDenuncia = new StringBuffer (boldOpen).append ("DELLA DENUNCIA              ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA DENUNCIA        ").append (boldClose).toString ();
		String labelDenunciaSuPiuInvii = new StringBuffer (boldOpen).append ("DENUNCIA SU PIU' INVII      ").append (boldClose).toString ();

		String baseRecord = inpdapRecord;

		if (mode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		// The header comes from buildInpdapText rather than buildTaxpayerHeader. Unlike the other
		// methods, no newLine and no VAT-number line follow it here.
		textBuffer.append (buildInpdapText (baseRecord));

		Vector fieldAmm = new Vector ();
		fieldAmm = dati.getDatoVettore ("AMM_DICH");
		// Elements 0 and 1 of "AMM_DICH" form the two-line heading; any further elements are
		// indented continuation lines.
		textBuffer.append ( new StringBuffer (labelAmm).append ((String) fieldAmm.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelEnteDich).append ((String) fieldAmm.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldAmm.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAmm.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldAmmApp = new Vector ();
		fieldAmmApp = dati.getDatoVettore ("AMM_APP");
		// Same layout for "AMM_APP": two required elements, then optional indented ones from index
		// 2.
		textBuffer.append ( new StringBuffer (labelAmmApp).append ((String) fieldAmmApp.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelEnteApp).append ((String) fieldAmmApp.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldAmmApp.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAmmApp.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldSede = new Vector ();
		fieldSede = dati.getDatoVettore ("SEDE_SERVIZIO");
		// Only the first element of "SEDE_SERVIZIO" carries the label, so at least one element is
		// required.
		textBuffer.append ( new StringBuffer (labelSede).append ((String) fieldSede.elementAt (0)).append (newLine).toString ());
		for (int i = 1; i < fieldSede.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldSede.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldRappr = new Vector ();
		fieldRappr = dati.getDatoVettore ("RAPPR_INPDAP");
		// Needs two elements, printed beside the two-line heading "RAPPRESENTANTE FIRMATARIO" /
		// "DELLA DENUNCIA".
		textBuffer.append ( new StringBuffer (continua).append (labelRappresentante).append ((String) fieldRappr.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelDenuncia).append ((String) fieldRappr.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldFirma = new Vector ();
		fieldFirma = dati.getDatoVettore ("FIRMA_INPDAP");
		// "FIRMA_INPDAP" must hold at least six elements. Element 1 is followed by an extra
		// newLine, leaving a blank line before elements 2 to 5.
		textBuffer.append ( new StringBuffer (continua).append (labelFirma).append ((String) fieldFirma.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (1)).append (newLine).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (2)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (3)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (4)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (5)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = dati.getDatoVettore ("PRESENTAZIONE_INPDAP");
		// Uses its own key, "PRESENTAZIONE_INPDAP", but the same layout as the other methods: two
		// required elements, then optional indented ones.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// Reads characters 445 to 452 of record (not inpdapRecord), so record must be at least 453
		// characters long. The block is printed unless the trimmed value is blank, "00000000" or
		// "00010001". For example, "00020003" prints it.
		if (!record.substring (445, 453).trim ().equals ("")
		  && !record.substring (445, 453).trim ().equals ("00000000")
		  && !record.substring (445, 453).trim ().equals ("00010001")) {
			Vector fieldFirma2 = new Vector ();
			// "FIRMA_INPDAP2" repeats the six-element signature layout above, including the blank
			// line after element 1.
			fieldFirma2 = dati.getDatoVettore ("FIRMA_INPDAP2");
			textBuffer.append ( new StringBuffer (continua).append (labelDenunciaSuPiuInvii).append ((String) fieldFirma2.elementAt (0)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (1)).append (newLine).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (2)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (3)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (4)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (5)).append (newLine).toString ());
			textBuffer.append (separatorLine);
		}

		// The "R" test reads inpdapRecord, the same record used for the leading notice.
		if (mode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione IVA
	public String getTestoComunicazioneIva (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (mode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = new StringBuffer ("--------------------------------------------------------------------------------------").append (newLine).toString ();
		String labelSpacer = "                            ";

		// Here the padding sits outside the bold markup, so tags wrap only the words. The visible
		// width is still 28, e.g. "TELEMATICA" is 10 characters plus 18 spaces.
		String labelDichiarazioneProtocollo = new StringBuffer (boldOpen).append ("DICHIARAZIONE PROTOCOLLO N.").append (boldClose).append (" ").toString ();
		String labelDichiarazioneScartata = new StringBuffer (boldOpen).append ("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.").append (boldClose).append (" ").toString ();
		String labelContribuente = new StringBuffer (boldOpen).append ("DATI DEL CONTRIBUENTE").append (boldClose).append ("       ").toString ();
		String labelDichiarante = new StringBuffer (boldOpen).append ("DATI DEL DICHIARANTE").append (boldClose).append ("        ").toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA DICHIARAZIONE").append (boldClose).append ("   ").toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE").append (boldClose).append ("  ").toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA").append (boldClose).append ("                  ").toString ();
		String labelAnnoImposta = new StringBuffer (boldOpen).append ("ANNO DI IMPOSTA").append (boldClose).append ("             ").toString ();
		String labelTipoDichiarazione = new StringBuffer (boldOpen).append ("TIPO DI DICHIARAZIONE").append (boldClose).append ("       ").toString ();

		String baseRecord = record;

		if (mode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		String p_iva = dati.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		// "---" stands in when COD_ATT is blank; otherwise the trimmed code is printed.
		String codAtt = "---";
		String codiceAtt = dati.getDato ("COD_ATT");
		if (!codiceAtt.trim ().equals ("")) {
			codAtt = codiceAtt.trim ();
		}
		// Characters 27 to 29 must equal "IVC" for the activity-code line and the EREDE block to
		// appear, so the record needs at least 30 characters. Any other code skips both.
		if (baseRecord.substring (27, 30).equals ("IVC")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Codice attivita': ").append (codAtt).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		if (baseRecord.substring (27, 30).equals ("IVC")) {
			Vector fieldEredi = new Vector ();

			// All three elements print under "DATI DEL DICHIARANTE", the second and third indented
			// by labelSpacer.
			fieldEredi = dati.getDatoVettore ("EREDE");
			textBuffer.append ( new StringBuffer (labelDichiarante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
			textBuffer.append (separatorLine);
		}

		Vector fieldPresenta = new Vector ();
		fieldPresenta = dati.getDatoVettore ("PRESENTAZIONE");
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// Read before the tax-year line but used only afterwards. It needs at least four elements,
		// all of which are printed.
		Vector fieldTipo = dati.getDatoVettore ("TIPO_DICH");

		// No newLine is appended after the year. The next append supplies newLine, a single space
		// and another newLine, which leaves a line holding one space.
		textBuffer.append ( new StringBuffer (continua).append (labelAnnoImposta).append (dati.getDato ("PERIMP")).toString ());
		textBuffer.append ( new StringBuffer (newLine).append (" ").append (newLine).toString ());

		textBuffer.append ( new StringBuffer (continua).append (labelTipoDichiarazione).append ((String) fieldTipo.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (2)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (3)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		// As in the other methods, the record must reach index 17 only when the mode is E.
		if (mode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione IVD
	public String getTestoComunicazioneIVD (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (mode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = "--------------------------------------------------------------------------------------\n";
		String labelSpacer = "                            ";

		// All labels are padded inside the markup to 28 visible characters, matching labelSpacer.
		String labelRappresentante = new StringBuffer (boldOpen).append ("RAPPRESENTANTE              ").append (boldClose).toString ();
		String labelTipo = new StringBuffer (boldOpen).append ("TIPO DI COMUNICAZIONE       ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA COMUNICAZIONE   ").append (boldClose).toString ();
		String labelPeriodo = new StringBuffer (boldOpen).append ("PERIODO DI RIFERIMENTO      ").append (boldClose).toString ();

		String baseRecord = record;

		if (mode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		String p_iva = dati.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldEredi = new Vector ();
		// "EREDE" needs three elements: the first goes beside "RAPPRESENTANTE" and the other two
		// are indented under it.
		fieldEredi = dati.getDatoVettore ("EREDE");
		textBuffer.append ( new StringBuffer (labelRappresentante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldTipo = new Vector ();
		fieldTipo = dati.getDatoVettore ("TIPO_COM_IVD");
		// Only the first element is labelled and the rest are indented, so "TIPO_COM_IVD" needs at
		// least one element.
		textBuffer.append ( new StringBuffer (labelTipo).append ((String) fieldTipo.elementAt (0)).append (newLine).toString ());
		for (int i = 1; i < fieldTipo.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldPeriodo = new Vector ();
		fieldPeriodo = dati.getDatoVettore ("PERIODO_IVD");
		// Only element 0 of "PERIODO_IVD" is printed; any further elements are ignored. The same
		// holds for "FIRMA_IVD" below.
		textBuffer.append ( new StringBuffer (labelPeriodo).append ((String) fieldPeriodo.elementAt (0)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldFirma = new Vector ();
		fieldFirma = dati.getDatoVettore ("FIRMA_IVD");
		textBuffer.append ( new StringBuffer (labelFirma).append ((String) fieldFirma.elementAt (0)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = dati.getDatoVettore ("PRESENTAZIONE");
		// The shared "PRESENTAZIONE" key and layout: two required elements, then indented extras
		// from index 2.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// The closing notice appears only in mode E for records with "R" at index 17. In every
		// mode the text then ends with newLine followed by continua.
		if (mode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

/*
 * Builds the text of a filing receipt from two fixed-width records in one of three markup styles
 * chosen by mode: "~" control codes by default, HTML tags for "I", or no markup for modes starting
 * with "P". getTestoInternet routes on the three-character model code at positions 27–29 of the
 * second record. getTestoInternet_ALL loads both records into the shared dati holder and picks a
 * first-page builder by that code. It then appends the remaining sections to TestoRiga, and the
 * result is the first page followed by TestoRiga. Because dati and TestoRiga are instance state
 * rewritten on every call, concurrent calls on one instance would overwrite each other's data.
 */

    /**
     * Builds the first page for CCN and CTR codes: an optional transmission notice, the taxpayer
     * header, then the signatory, communication type, optional transparency regime and filing
     * commitment blocks, each closed by a dashed rule. Labels are padded to 28 columns, so
     * continuation lines prefixed with the 28-space spaziatura line up under the value. Data come
     * from dati, which getTestoInternet_ALL loads with both records before it dispatches here.
     */
    public String getTestoComunicazioneTassazione(String s) {
        StringBuffer sb = new StringBuffer();
        String startB = "~2";
        String endB = "~1";
        String endR = "~S";
        String lineaCorta = "\n";

        // In "I" mode the bold markers become HTML tags, the ~S separator is dropped and breaks
        // become "<br>". Every other mode, including those starting with "P", keeps the "~" codes,
        // unlike getTestoInternet_ALL.
        if (mode.equals("I")) {
            startB = "<strong>";
            endB = "</strong>";
            endR = "";
            lineaCorta = "<br>";
        }

        String lineaFoglio = "--------------------------------------------------------------------------------------\n";
        String spaziatura = "                            ";

        String riga04 = startB + "DATI DEL RAPPRESENTANTE     " + endB;
        String riga05 = startB + "FIRMATARIO DELLA            " + endB;
        String riga06 = startB + "COMUNICAZIONE               " + endB;
        String riga07 = startB + "TIPO DI COMUNICAZIONE       " + endB;
        String riga08 = startB + "IMPEGNO ALLA PRESENTAZIONE  " + endB;
        String riga09 = startB + "TELEMATICA                  " + endB;
        String riga11 = startB + "REGIME DI TRASPARENZA       " + endB;

        String record_s = s;

        // The transmission notice is emitted only in the default "E" mode, preceded by the record
        // separator.
        if (mode.equals("E")) {
            sb.append(endR + buildTransmissionNotice(record_s));
        }

        sb.append(buildTaxpayerHeader(record_s));
        sb.append(lineaCorta);

        // riporta le info generali del documento
        sb.append(lineaFoglio);

        Vector datoVettore;

        // EREDE must hold at least three elements for the three-line signatory block; elementAt
        // throws ArrayIndexOutOfBoundsException on a shorter vector.
        datoVettore = dati.getDatoVettore("EREDE");

        sb.append(riga04 + (String) datoVettore.elementAt(0) + lineaCorta);
        sb.append(riga05 + (String) datoVettore.elementAt(1) + lineaCorta);
        sb.append(riga06 + (String) datoVettore.elementAt(2) + lineaCorta);

        sb.append(lineaFoglio);

        // The first element sits beside the label, and each later element becomes one continuation
        // line indented under it.
        datoVettore = dati.getDatoVettore("TIPO_COM");

        sb.append(riga07 + (String) datoVettore.elementAt(0) + lineaCorta);
        for (int i = 1; i < datoVettore.size(); i++) {
            sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
        }

        sb.append(lineaFoglio);

        // Only CTR adds the transparency regime block, so CCN output skips it; the record must be
        // at least 30 characters long or substring throws.
        if ((s.substring(27, 30)).toUpperCase().startsWith("CTR")) {
            datoVettore = dati.getDatoVettore("TRASPARENZA");

            sb.append(riga11 + (String) datoVettore.elementAt(0) + lineaCorta);
            for (int i = 1; i < datoVettore.size(); i++) {
                sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
            }
            sb.append(lineaFoglio);
        }

        // PRESENTAZIONE needs at least two elements, which fill the two-line label; elements from
        // index 2 onward become continuation lines.
        datoVettore = dati.getDatoVettore("PRESENTAZIONE");

        sb.append(endR + riga08 + (String) datoVettore.elementAt(0) + lineaCorta);
        sb.append(riga09 + (String) datoVettore.elementAt(1) + lineaCorta);
        for (int i = 2; i < datoVettore.size(); i++) {
            sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
        }
        sb.append(lineaFoglio);

        // Character 17 is the record type; the closing notice is added only for an "R" record in
        // "E" mode.
        if (mode.equals("E") && (record_s.substring(17, 18).equals("R")))
            sb.append(endR + buildNotice(record_s));

        sb.append(lineaCorta + endR);

        return sb.toString();
    }

    /**
     * Sends INP codes to the dedicated builder and every other code, unknown ones included, to
     * getTestoInternet_ALL; record_Q must have at least 30 characters.
     */
    public String getTestoInternet(String record_S, String record_Q) {

        String testo = "";

        if (record_Q.substring(27, 30).toUpperCase().startsWith("INP")) {
            testo = getTestoInternet_INPDAP(record_S, record_Q);
        }
        else {
            testo = getTestoInternet_ALL(record_S, record_Q);
        }

        return testo;
    }

    public String getTestoInternet_ALL(String record_S, String record_Q) {

        // This assigns a static field of BaseTelem, so the value is seen by all code in the
        // process that reads it, not only by this receipt.
        BaseTelem.currentSystem = 4;

        String sTxtTmp = "";
        String sPrefisso = "";

        StringBuffer ricevuta = new StringBuffer();

        TestoRiga = new StringBuffer();

        int posiz = 2;

        footerText = "";

        String modoRichiesto = mode;

        // A mode starting with "P730" sets footerText and calls setTipoChiamata("P") before the
        // markup is chosen below.
        if (mode.startsWith("P730")) {
            footerText = "P730";
            setTipoChiamata("P");
        }

        String startB = "~2";
        String endB = "~1";
        String endR = "~S";
        String lineaCorta = "\n";

        if (mode.equals("I")) {
            startB = "<strong>";
            endB = "</strong>";
            endR = "";
            lineaCorta = "<br>";
        }

        // Any mode starting with "P" clears all markers for plain text, overriding the "~"
        // defaults set above.
        if (mode.startsWith("P")) {
            startB = "";
            endB = "";
            endR = "";
            lineaCorta = "\n";
        }

        // Both records must be loaded before any getDato call, including RESP_CF just below and
        // the lookups made inside the first-page builders.
        dati.setRecordP(record_S);
        dati.setRecordR_Q(record_Q);

        int rend_linefeed = 1;

        dati.setTipoChiamata(mode);

        String codiceFiscale = dati.getDato("RESP_CF");

        setTestataGenerale(record_Q);

        // costruisce la prima pagina differente in base al modello inviato
        if (record_Q.substring(27, 30).toUpperCase().startsWith("IRA")) {
            // These checks are independent ifs rather than else-if, matched by prefix on the
            // upper-cased code: "73" catches "730", "77" catches any 77x code, and "U" catches
            // every code starting with U. A code that matches none leaves sTxtTmp empty, so the
            // receipt begins directly with the body.
            sTxtTmp = getTestoIRA(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("77")) {
            sTxtTmp = getTesto770(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVA")) {
            sTxtTmp = getTestoIva(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVC")) {
            sTxtTmp = getTestoComunicazioneIva(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("U")) {
            sTxtTmp = getTestoUNI(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CAP")) {
            sTxtTmp = getTestoComunicazioneConcordato(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CCN")) {
            // CCN and CTR share one builder, which adds the transparency block itself only for
            // CTR.
            sTxtTmp = getTestoComunicazioneTassazione(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CTR")) {
            sTxtTmp = getTestoComunicazioneTassazione(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVD")) {
            sTxtTmp = getTestoComunicazioneIVD(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("SCE") ||
            record_Q.substring(27, 30).toUpperCase().startsWith("SCS") ||
            record_Q.substring(27, 30).toUpperCase().startsWith("SCC")) {
            sTxtTmp = getTestoScelte(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CNM")) {
            sTxtTmp = getTestoCNM(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("73")) {
            // The 730 builder is the only one that also receives the tax code read from RESP_CF.
            sTxtTmp = getTesto730(record_Q, codiceFiscale);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("AS1")) {
            sTxtTmp = getTestoAiutiStato(record_Q);
        }

        // the requested mode is restored once the first page is built
        mode = modoRichiesto;

        if (rend_linefeed != 0) {
            ricevuta.append(sTxtTmp);
        }

        // Each rule here is framed by line breaks on both sides, unlike the bare rule used in
        // getTestoComunicazioneTassazione.
        String lineaFoglio = lineaCorta + "--------------------------------------------------------------------------------------" + lineaCorta;

        String riga01 = startB + "                             DATI CONTABILI PRINCIPALI" + endB + lineaCorta + " " + lineaCorta;
        String riga02 = startB + "                                 DATI PRINCIPALI" + endB + lineaCorta + " " + lineaCorta;
        String riga03 = startB + "                                      SEGNALAZIONI" + endB + lineaCorta + " " + lineaCorta;
        String riga04 = startB + "                                       IRREGOLARITA'" + endB + lineaCorta + " " + lineaCorta;

        // The main-data section is skipped for AS1, SC*, CAP, CCN, CTR and IVD; reading positions
        // 27–31 needs a record of at least 32 characters.
        if (!(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            // 77x codes get the heading DATI PRINCIPALI, and every other code gets DATI CONTABILI
            // PRINCIPALI.
            if ((record_Q.substring(27, 30)).startsWith("77"))
                addRiga(riga02, posiz);
            else
                addRiga(riga01, posiz);

            // The PERIMP title is omitted for EL, DEF and DEP, and also when it is empty; only IVC
            // gets the "Anno di imposta" label in front of it.
            if (!(record_Q.substring(27, 30)).startsWith("EL") &&
                !(record_Q.substring(27, 30)).startsWith("DEF") &&
                !(record_Q.substring(27, 30)).startsWith("DEP")) {
                String titolo = dati.getDato("PERIMP");

                if (!titolo.equals("")) {
                    if ((record_Q.substring(27, 30)).equals("IVC"))
                        addRiga("Anno di imposta   : " + titolo, posiz);
                    else
                        addRiga(titolo, posiz);

                    addRiga(lineaCorta + " " + lineaCorta, posiz);
                }
            }

            // Defaults to "---" when the IVC activity code is blank after trimming.
            String codiceAttivita = "---";
            if ((record_Q.substring(27, 30)).equals("IVC")) {
                String codAtt = dati.getDato("COD_ATT");

                if (!codAtt.trim().equals(""))
                    codiceAttivita = codAtt.trim();

                addRiga(lineaCorta + "Codice attivita'  : " + codiceAttivita, posiz);
            }

            // STUDISETTORE, PARAMETRI and INDICATORI each print only when non-empty, but the
            // trailing break is added whenever this block runs.
            if (!(record_Q.substring(27, 30)).equals("SC") &&
                !(record_Q.substring(27, 30)).equals("DEF") &&
                !(record_Q.substring(27, 30)).equals("DEP")) {

                String tipoStudio = dati.getDato("STUDISETTORE");
                if (!tipoStudio.equals(""))
                    addRiga(lineaCorta + "Studi di settore  : " + tipoStudio, posiz);

                String parametri = dati.getDato("PARAMETRI");
                if (!parametri.equals(""))
                    addRiga(lineaCorta + "Parametri         : " + parametri, posiz);

                String indicatori = dati.getDato("INDICATORI");
                if (!indicatori.equals(""))
                    addRiga(lineaCorta + "Indicatori        : " + indicatori, posiz);

                addRiga(lineaCorta, posiz);
            }

            if ((record_Q.substring(27, 30)).equals("730")) {
                String mod730_4 = dati.getDato("MOD730_4");

                if (!mod730_4.equals("")) {
                    addRiga(mod730_4, posiz);
                    addRiga(lineaCorta + " " + lineaCorta, posiz);
                }
            }
        }

        String titoloQ_cnj = "";

        Vector vettQuadri = new Vector();

        // Excludes the same codes as the main-data section plus INP; through getTestoInternet, INP
        // never reaches this method anyway.
        if (!(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("INP") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            // Frames are listed for every remaining code except IVC and U*, with UNR switched back
            // on. For example, "UNR" first fails the U test and is then reset to true, while "UPF"
            // stays false.
            boolean spezzaInDueSegmenti = true;

            if ((record_Q.substring(27, 30)).startsWith("IVC"))
                spezzaInDueSegmenti = false;

            if ((record_Q.substring(27, 30)).startsWith("U"))
                spezzaInDueSegmenti = false;

            if ((record_Q.substring(27, 30)).startsWith("UNR"))
                spezzaInDueSegmenti = true;

            if (spezzaInDueSegmenti) {

                String titoloQ = dati.getDato("QUADRI_C");

                // For IVA, a "1" at position 597 appends "VO " to the frames list; the record must
                // then be at least 598 characters long.
                if ((record_Q.substring(27, 30)).equals("IVA") && record_Q.substring(597, 598).equals("1"))
                    titoloQ = titoloQ + "VO ";

                String quadriContribuente = titoloQ;

                // for a joint 730 the frames of the spouse follow the last '$'
                if ((record_Q.substring(27, 30)).equals("730") && record_Q.substring(2167, 2168).equals("1")
                        && !titoloQ.equals("")) {
                    // A joint 730 has a "1" at position 2167. The text before the last "$" belongs
                    // to the taxpayer and the text after it to the spouse, so "RP RN $E1" gives
                    // "RP RN " and "E1". With no "$", the spouse list stays empty.
                    if (titoloQ.lastIndexOf("$") != -1) {
                        quadriContribuente = titoloQ.substring(0, titoloQ.lastIndexOf("$"));
                        titoloQ_cnj = titoloQ.substring(titoloQ.lastIndexOf("$") + 1);
                    }
                    else {
                        titoloQ_cnj = "";
                    }
                }

                vettQuadri.removeAllElements();

                if (!titoloQ.equals("")) {
                    // A list longer than 64 characters after trimming is split into 64-column
                    // lines by splitLines, a shorter list is kept whole. Both use
                    // quadriContribuente, which equals titoloQ outside the joint 730 case.
                    if (quadriContribuente.trim().length() > 64) {
                        vettQuadri = splitLines(quadriContribuente.trim(), 64);
                    }
                    else {
                        vettQuadri.addElement(quadriContribuente);
                    }
                }
                else if (!(record_Q.substring(27, 30)).equals("77S")) {
                    vettQuadri.addElement("non esistono quadri compilati");
                }

                // In this branch vettQuadri always has an element at index 0, because the code is
                // 730 and an empty list received the placeholder above.
                if ((record_Q.substring(27, 30)).equals("730") && record_Q.substring(2167, 2168).equals("1")) {
                    addRiga("Quadri compilati dal contribuente : " + vettQuadri.elementAt(0).toString() + lineaCorta, posiz);

                    if (titoloQ_cnj.equals(""))
                        addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati" + lineaCorta, posiz);
                    else
                        addRiga("Quadri compilati dal coniuge      : " + titoloQ_cnj + lineaCorta, posiz);
                }
                else if (vettQuadri.size() > 0) {
                    for (int i = 0; i < vettQuadri.size(); i++) {
                        // Continuation lines are indented by 20 spaces, the width of "Quadri
                        // compilati  : ", so wrapped frames line up under the first line.
                        if (i == 0)
                            addRiga("Quadri compilati  : " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                        else
                            addRiga("                    " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                    }
                }
            }
        }

        // IVA also lists the declared frames from QUADRI_D, wrapped at 64 columns the same way and
        // with its own placeholder when empty.
        if ((record_Q.substring(27, 30)).equals("IVA")) {
            String titoloQ_q = dati.getDato("QUADRI_D");

            vettQuadri.removeAllElements();

            if (!titoloQ_q.equals("")) {
                if (titoloQ_q.trim().length() > 64)
                    vettQuadri = splitLines(titoloQ_q.trim(), 64);
                else
                    vettQuadri.addElement(titoloQ_q);
            }
            else {
                vettQuadri.addElement("non esistono quadri dichiarati");
            }

            for (int i = 0; i < vettQuadri.size(); i++) {
                if (i == 0)
                    addRiga("Quadri dichiarati : " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                else
                    addRiga("                    " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
            }
        }

        if (!(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            if ((record_Q.substring(27, 30)).startsWith("DEF") ||
                (record_Q.substring(27, 30)).startsWith("DEP")) {
                // DEF and DEP print the DATI_CONT_CONDONO lines, each after the first preceded by
                // a break; an empty vector prints nothing.
                Vector vettRis = dati.getDatoVettore("DATI_CONT_CONDONO");

                if (vettRis.size() != 0) {
                    for (int i = 0; i < vettRis.size(); i++) {
                        if (i == 0)
                            addRiga((String) vettRis.elementAt(i), posiz);
                        else
                            addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
                    }
                }
            }

            if (!(record_Q.substring(27, 30)).startsWith("77") &&
                !(record_Q.substring(27, 30)).startsWith("DEF") &&
                !(record_Q.substring(27, 30)).startsWith("DEP")) {
                // For every code except 77x, DEF and DEP, DATI_CONT must be non-empty. An empty
                // vector makes the method return "", discarding the first page and every line
                // added so far.
                Vector vettRis = dati.getDatoVettore("DATI_CONT");

                if (vettRis.size() == 0)
                    return "";

                for (int i = 0; i < vettRis.size(); i++) {
                    if (i == 0)
                        addRiga((String) vettRis.elementAt(i), posiz);
                    else
                        addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
                }
            }

            addRiga(lineaFoglio, posiz);
        }

        // Codes starting with SC print each SCELTA_SCE element on its own line, followed by a
        // rule.
        if ((record_Q.substring(27, 32)).startsWith("SC")) {
            Vector vettRis = dati.getDatoVettore("SCELTA_SCE");

            for (int i = 0; i < vettRis.size(); i++) {
                addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
            }

            addRiga(lineaFoglio);
        }

        // IRREGOLARITA'
        Vector vettRisp = dati.getDatoVettore("IRREG");

        // The irregularities heading and list appear only when IRREG has entries, and each entry
        // ends with a line break.
        if (vettRisp.size() > 0) {
            addRiga(endR + riga04, posiz);
            for (int i = 0; i < vettRisp.size(); i++) {
                addRiga((String) vettRisp.elementAt(i) + lineaCorta, posiz);
            }
            addRiga(lineaFoglio);
        }

        // SEGNALAZIONI
        Vector datoVettore1 = dati.getDatoVettore("SEGNAL");
        String datoVettore1Str = "";
        String sIndent = "";

        // Notices are joined with line breaks into one string, so a vector holding only blank
        // entries counts as empty and the whole section is skipped.
        if (datoVettore1.size() != 0) {
            for (int i = 0; i < datoVettore1.size(); i++) {
                if (i == 0) {
                    datoVettore1Str += (String) datoVettore1.elementAt(i);
                }
                else {
                    datoVettore1Str += lineaCorta
                                       + (String) datoVettore1.elementAt(i);
                }
            }
        }

        if (!(datoVettore1Str.trim()).equals("")) {
            addRiga(endR + riga03, posiz);

            // Both ifs repeat the outer test, so inside this block sPrefisso is always one line
            // break and sIndent is the record separator.
            if (!(datoVettore1Str.trim()).equals(""))
                sPrefisso = sPrefisso + lineaCorta;

            if (!(datoVettore1Str.trim()).equals(""))
                sIndent = endR;

            addRiga(sPrefisso + sIndent + datoVettore1Str, posiz);

            addRiga(lineaFoglio);
        }

        // The CENTRO_SERVIZIO and DATI_BANCA notes each appear only when non-blank, framed by line
        // breaks.
        String note = dati.getDato("CENTRO_SERVIZIO");
        if (!(note.trim()).equals(""))
            addRiga(lineaCorta + note + lineaCorta, posiz);

        String note1 = dati.getDato("DATI_BANCA");
        if (!(note1.trim()).equals(""))
            addRiga(lineaCorta + note1 + lineaCorta, posiz);

        String riga22 = startB + "CODICE DI RISCONTRO DELLA   " + endB;
        String riga23 = startB + "DICHIARAZIONE               " + endB;
        String riga24 = startB + "RICEVUTA                    " + endB;

        // Check codes print only in "I" mode. Each vector needs two elements, the code and its
        // second-line value, and a blank code hides its whole block.
        if (mode.equals("I")) {
            Vector riscontroDich = dati.getDatoVettore("RISCONTRO_DICH");

            if (!((String) riscontroDich.elementAt(0)).trim().equals("")) {
                addRiga(riga22 + (String) riscontroDich.elementAt(0) + lineaCorta, posiz);
                addRiga(riga23 + (String) riscontroDich.elementAt(1) + lineaCorta, posiz);
                addRiga(lineaFoglio);
            }

            Vector riscontroRic = dati.getDatoVettore("RISCONTRO_RIC");

            if (!((String) riscontroRic.elementAt(0)).trim().equals("")) {
                addRiga(riga22 + (String) riscontroRic.elementAt(0) + lineaCorta, posiz);
                addRiga(riga24 + (String) riscontroRic.elementAt(1) + lineaCorta, posiz);
                addRiga(lineaFoglio);
            }
        }

        String dataRicevuta = dati.getDato("NOTE_DATA_RICEV");

        // Character 17 of record_Q picks the closing line: "Q" gives the scarto wording and
        // anything else the ricevimento wording, both followed by NOTE_DATA_RICEV.
        if (record_Q.substring(17, 18).equals("Q"))
            addRiga(lineaCorta + "Comunicazione di scarto prodotta il " + dataRicevuta);
        else
            addRiga(lineaCorta + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);

        if (record_Q.substring(17, 18).equals("R") && record_Q.length() > 2000) {
            String hashRicevuta = dati.getDato("HASH_RICEVUTA");
            if (!hashRicevuta.equals(""))
                addRiga(lineaCorta + lineaCorta + "Codice di riscontro della ricevuta: " + hashRicevuta);
        }

        // The first page from the dispatched builder comes first, followed by the body accumulated
        // in TestoRiga during this call.
        String testo = ricevuta.toString();

        return testo + TestoRiga.toString();
    }

/*
 * Builds the text of a submission receipt from fixed-position records: one method for INPDAP
 * communications and two for IRA and IVA declarations. Each method picks its formatting tokens
 * from mode, reads field values and lists through the shared DatiRicevuta13 instance dati, and
 * appends labelled sections separated by dashed rules. The character at index 17 of recordRQ
 * chooses between receipt wording ("R") and rejection wording ("Q"). Only getTestoInternet_INPDAP
 * loads records into dati. getTestoIRA and getTestoIva read dati without setting its records here,
 * so they rely on whatever data dati already holds when they are called.
 */

	/**
	 * PER INPDAP
	 */
	public String getTestoInternet_INPDAP(String recordP,String recordRQ)	{
		// Sets a static field on BaseTelem, so the value stays set for any other code that reads
		// currentSystem after this call. Only the INPDAP path sets it.
		BaseTelem.currentSystem = 4;
		
		final String CR = "\n";

		String testo1 = "";
		String testo2 = "";
		String testo3 = "";				// nota hash
		String testo4 = "";				// testo segnalazioni
		StringBuffer Testo7 = new StringBuffer();       // corpo
		
		// Recreated on each call, so the returned text holds only what this call's steps append to
		// it and nothing from an earlier receipt.
		TestoRiga = new StringBuffer();
		
		int numcar = 2;					// secondo parametro di addRiga
				
		// tipo di chiamata
		String tipoInt     = "I";		// tipo Internet completo
		
		// In "E" mode the ~ tokens are returned as they are. The two blocks below replace them, so
		// each label is built with whichever b1/b0/bs/br values are current at that point.
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
		
		/**
		 * settaggio costanti se testo piano
		 */
		if (mode.startsWith("P")) {
			// nessun attributo di testo
			b1 = "";
			b0 = "";
			bs = "";
			br = CR;
		}
		
		// The records must be handed to dati before any getDato or getDatoVettore call below,
		// because those reads depend on them.
		dati.setRecordP(recordP);
		dati.setRecordR_Q(recordRQ);
		
	    boolean ricevutaDastampare = true;
		dati.setTipoChiamata(mode);
		dati.getDato("RESP_CF");
	
		// chiamo funzione per creare la testata generale
		setTestataGenerale(recordRQ);
		
		// testi comunicazione INPDAP
		String testoComuINPDAP = getTestoComunicazioneINPDAP(recordP,recordRQ);
		// The INPDAP communication text goes into Testo7, which is returned ahead of TestoRiga. It
		// therefore always comes before the irregularities, warnings and riscontro codes, whatever
		// order the steps run in.
		if (ricevutaDastampare) 
		  Testo7.append(testoComuINPDAP);


		/** irregolarita' **/
		Vector irregolaritaVettore = dati.getDatoVettore("IRREG_INPDAP");
		/** segnalazioni **/
		Vector segnalazioniVettore = dati.getDatoVettore("SEGNAL_INPDAP");

		// Here the rule has a break on both sides, unlike the IRA and IVA versions, which only end
		// with one.
		String singolaRigaD = br+"--------------------------------------------------------------------------------------"+br;
		
		// intestazione sezione SEGNALAZIONI
		String intestaRigaSezioneSEG  = b1+"                                      SEGNALAZIONI"+b0+br+"  "+br;
		// intestazione sezione IRREGOLARITA
		String intestaRigaSezioneIRR  = b1+"                                       IRREGOLARITA'"+b0+br+"  "+br;
		
		String aCapo1 = br+b1+"RICEVUTA DI PRESENTAZIONE   "+b0;            
		
       /** irregolarita' **/
	    if (irregolaritaVettore.size() > 0) { 
		  // This section is written only when IRREG_INPDAP returns at least one entry. Each entry
		  // gets its own break, and the whole block is closed by one rule.
		  addRiga(bs+intestaRigaSezioneIRR, numcar);
		  for (int i=0;i<irregolaritaVettore.size();i++) {
	  	     addRiga((String)irregolaritaVettore.elementAt(i)+br, numcar);
		  }
		  addRiga(singolaRigaD);
	    }


		/*** segnalazioni **/
		String testoSegnalazioni = "";
		String carattJolly = "";
		// Joins the warnings with br between them and none at the ends. For example, ["A", "B"]
		// becomes "A" + br + "B", and an empty vector leaves the text as "".
		if (segnalazioniVettore.size()!=0) {
		  for (int i=0;i<segnalazioniVettore.size();i++) {
			 if (i==0)
			   testoSegnalazioni = testoSegnalazioni + (String)segnalazioniVettore.elementAt(i);
			 else 
			   testoSegnalazioni = testoSegnalazioni + br +(String)segnalazioniVettore.elementAt(i);  
		  }
		}		

		// Warnings made only of blanks count as empty here, so neither the header nor the rule is
		// written for them.
		if (!testoSegnalazioni.trim().equals("")) {
		  addRiga(bs+intestaRigaSezioneSEG, numcar);
		  if (!testoSegnalazioni.trim().equals("")) testo4 = testo4 + br;
		  if (!testoSegnalazioni.trim().equals("")) carattJolly = bs ;
		  // Inside this block testo4 has become br and carattJolly has become bs. The line
		  // therefore reads: a break, the no-column bold token, then the joined warnings.
		  addRiga(testo4 + carattJolly + testoSegnalazioni, numcar);
		  addRiga(singolaRigaD);	
		}

		// The labels are padded to the same width so the values after them start in one column.
		String intestaR = b1+"CODICE DI RISCONTRO DELLA   "+b0;  // ricevuta o rettifica	
		String intestaR1 = b1+"DICHIARAZIONE               "+b0; 
		String intestaR2 = b1+"RICEVUTA                    "+b0;
		// i codici di riscontro si stampano solo su sistema internet
		if (mode.equals(tipoInt)) {
	      Vector codiciRiscontro = new Vector();

	      codiciRiscontro = dati.getDatoVettore("RISCONTRO_DICH");
	      // Both RISCONTRO vectors must have at least two elements. elementAt(0) and elementAt(1)
	      // throw ArrayIndexOutOfBoundsException otherwise. A blank first code skips that pair and
	      // its rule.
	      if (!((String)codiciRiscontro.elementAt(0)).trim().equals("")) {
		    addRiga(intestaR+(String)codiciRiscontro.elementAt(0)+br, numcar);	
		    addRiga(intestaR1+(String)codiciRiscontro.elementAt(1)+br, numcar);	
	  	    addRiga(singolaRigaD);
	      }
		  codiciRiscontro = dati.getDatoVettore("RISCONTRO_RIC");
	      if (!((String)codiciRiscontro.elementAt(0)).trim().equals("")) {
		    addRiga(intestaR+(String)codiciRiscontro.elementAt(0)+br, numcar);	
		    addRiga(intestaR2+(String)codiciRiscontro.elementAt(1)+br, numcar);	
		    addRiga(singolaRigaD);
	      }
 		}

		// The character at index 17 of recordRQ picks the wording. "Q" gives the rejection
		// sentence, and any other value gives the receipt sentence. recordRQ must be at least 18
		// characters long or substring throws.
		String dataRicevuta = dati.getDato("NOTE_DATA_RICEV");

		// data comunicazione avvenuto ricevimento
		if (recordRQ.substring(17,18).equals("Q"))
		  addRiga(br + "Comunicazione di scarto prodotta il " + dataRicevuta);
		else addRiga(br + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);
	  	
		// The receipt hash is only looked up for an "R" record longer than 2000 characters. The
		// length check stops a short record from reaching a field that needs the longer layout.
		if ((recordRQ.substring(17,18).equals("R"))&&
			(recordRQ.length() > 2000)) {
		  String codiceRiscontroRicevuta = dati.getDato("HASH_RICEVUTA");
		  if (!codiceRiscontroRicevuta.equals("")) {
			testo3 = testo3+br+br+"Codice di riscontro della ricevuta: " + codiceRiscontroRicevuta;
			addRiga(testo3);
		  }
		}

		String testoAppoggio = Testo7.toString();
		// The result is the body built in Testo7 followed by the rows collected in TestoRiga
		// during this call.
		return testoAppoggio + this.TestoRiga.toString();
   }

	
	/**
	 * PER IRA
	 */
	public String getTestoIRA(String recordRQ)	{
		
		String CR = "\n";
		
		String testo1 = "";
		StringBuffer Testo7 = new StringBuffer("");  // corpo 
				
		// tipo di chiamata
		String tipoEsit    = "E"; 	// tipo esterno standard
		String tipoInt     = "I";		// tipo Internet completo
		
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
	
		String singolaRigaD = "--------------------------------------------------------------------------------------"+br;
		// spazioTesto indents continuation lines to the width of the padded labels, so the values
		// line up under the first value.
		String spazioTesto  = 							   "                            ";
		
		//descrizioni varie
		String dichDiversoDaContribuente = b1+"DICHIARANTE DIVERSO DAL     "+b0;
		String intestazContribuente = b1+"CONTRIBUENTE                "+b0;
		String deiRappresentanti = "                            ";  // rappresentante, curatore, erede, etc.
		String firmaDellaDich = b1+"FIRMA DELLA DICHIARAZIONE   "+b0;
		String impegnoAllaPresentaz = b1+"IMPEGNO ALLA PRESENTAZIONE  "+b0; 
		String teleAllaPresentaz = b1+"TELEMATICA                  "+b0;
		String tipoDichiarazione = b1+"TIPO DI DICHIARAZIONE       "+b0;
		String notifAttieRiscossione =  b1+"NOTIFICAZIONE DEGLI ATTI    "+b0;	
		
		String recordTesto = recordRQ;
		// The preamble is added only in "E" mode. The header is added in every mode. This method
		// has no plain-text branch, so a mode starting with "P" keeps the ~ tokens.
		if (mode.equals(tipoEsit))
		  Testo7.append(bs+buildTransmissionNotice(recordTesto));
		Testo7.append(buildTaxpayerHeader(recordTesto));
		Testo7.append(br);
	
		String partitaIva = dati.getDato("CONTR_PIVA");
		if (!partitaIva.trim().equals(""))	
		  Testo7.append(spazioTesto+"Partita IVA     : "+partitaIva+br);
		// A blank UNICO value is shown as "---", so the line is always printed, while a blank VAT
		// number drops its line completely.
		String dich_unico = dati.getDato("DICH_UNICO");
		if (dich_unico.trim().equals(""))
		  dich_unico = "---";
		Testo7.append(spazioTesto+"Dichiarazione UNICO : "+dich_unico+br);	
		Testo7.append(singolaRigaD);

		/** CONTRIBUENTE 
		 *  con 7 campi **/	
		Vector refCampi = new Vector();
	    // EREDE_IRAP must return at least seven elements. They are read by position, and the first
	    // two carry the DICHIARANTE and CONTRIBUENTE labels.
	    refCampi = dati.getDatoVettore("EREDE_IRAP");
	    Testo7.append(dichDiversoDaContribuente+(String)refCampi.elementAt(0)+br);	
	    Testo7.append(intestazContribuente+(String)refCampi.elementAt(1)+br);
	    Testo7.append(deiRappresentanti+(String)refCampi.elementAt(2)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(3)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(4)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(5)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(6)+br);
	    Testo7.append(singolaRigaD);
		
	    /** firma e quadri dichiarati **/
		String quadriUniFlusso = dati.getDato("QUADRI_D_UNI");
	    Vector quadDichiarati = new Vector();
	    quadDichiarati.removeAllElements();
	    String quadrDichTestoDaScr = quadriUniFlusso.trim();
	    if (!quadrDichTestoDaScr.trim().equals("")) {
		   // A list of sections longer than 37 characters is split into pieces of up to 37 by
		   // splitLines. A blank list becomes the single entry "---".
		   if (quadrDichTestoDaScr.trim().length() > 37)
		     quadDichiarati = splitLines(quadrDichTestoDaScr.trim(), 37);
		   else 
			 quadDichiarati.addElement(quadrDichTestoDaScr); 
	    }
 	    else quadDichiarati.addElement("---");
		// The first piece follows "Quadri dichiarati: ". Later pieces are indented by spazioTesto
		// plus 19 spaces, which is the length of that prefix, so they sit under the first piece.
		for (int kk=0;kk < quadDichiarati.size(); kk++) {
		   if (kk== 0)
		      Testo7.append(firmaDellaDich + "Quadri dichiarati: "+quadDichiarati.elementAt(kk).toString()+br);
		   else Testo7.append(spazioTesto + "                   "+quadDichiarati.elementAt(kk).toString()+br);
		}  

		Vector refVettore = new Vector();
	    refVettore = dati.getDatoVettore("FIRMA");
	    for (int i=0;i<refVettore.size();i++) {
			Testo7.append(spazioTesto+(String)refVettore.elementAt(i)+br);
	    }
	    
	    String situazCredito = "--";
	    // This reads characters 2005–2006, so recordRQ must be at least 2007 characters long.
	    // After trimming, "", "0" and "00" all leave "--". For example, " 0" trims to "0" and
	    // shows "--", while "05" shows "05".
	    if ((!recordRQ.substring(2005,2007).trim().equals(""))&&
	        (!recordRQ.substring(2005,2007).trim().equals("0"))&&
	        (!recordRQ.substring(2005,2007).trim().equals("00"))) {
	      situazCredito = recordRQ.substring(2005,2007).trim();	
	    }
	    
	    Testo7.append(br+spazioTesto+"Situazioni particolari: "+situazCredito+br+br);
	      
		/**firma incaricati**/
		Vector refCampiIncaricati = new Vector();
		refCampiIncaricati = dati.getDatoVettore("FIRMA_INCARICATI");
		for (int i=0;i<refCampiIncaricati.size();i++) {
			Testo7.append(spazioTesto+refCampiIncaricati.elementAt(i).toString()+br);
		}
		Testo7.append(singolaRigaD);	
		
	/**presentazione telematica**/
		refCampi = dati.getDatoVettore("PRESENTAZIONE_UNI");
		
		// PRESENTAZIONE_UNI needs at least two elements for the two labelled lines. Any further
		// elements, from index 2 on, are printed indented without a label.
		Testo7.append(bs+impegnoAllaPresentaz+(String)refCampi.elementAt(0)+br);
		Testo7.append(teleAllaPresentaz+(String)refCampi.elementAt(1)+br);
		for (int i=2;i<refCampi.size();i++) {
			Testo7.append(spazioTesto+(String)refCampi.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
	
	/**visto**/
		Testo7.append(bs+buildVisto(recordRQ));
		Testo7.append(singolaRigaD);
		
 	/**tipo dichiarazione**/
	    refCampiIncaricati = dati.getDatoVettore("TIPO_DICH");
		// TIPO_DICH needs at least one element. The first takes the label and the rest are
		// indented below it.
		Testo7.append(bs+tipoDichiarazione+(String)refCampiIncaricati.elementAt(0)+br);
		for (int i=1;i<refCampiIncaricati.size();i++) {
			Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
	
    /** notifica atti di riscossione**/
    if (mode.equals(tipoEsit)) {  // escludo il caso che sia internet
      // The notice about collection deeds is added only for "R" records in "E" mode, so it never
      // appears in the "I" output.
      if ((recordTesto.substring(17,18)).equals("R")) 
        Testo7.append(bs+buildNotice(recordTesto));
	  }	
    
    // Every IRA text ends with a break followed by the bs token.
    Testo7.append(br+bs);
	
		return Testo7.toString();
	}

	/**
	 * PER IVA
	 */
	public String getTestoIva(String recordRQ){

		String testo1 = "";
		
		String CR = "\n";
		
		// corpo principale del testo di ritorno
		StringBuffer Testo7 = new StringBuffer("");  // corpo 
		
		// tipo di chiamata
		String tipoEsit    = "E"; 	// tipo esterno standard
		String tipoInt     = "I";		// tipo Internet completo
		
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
	
		// Unlike br, this rule ends with a literal newline in every mode, including "I".
		String singolaRigaD = "--------------------------------------------------------------------------------------\n";
		String spazioTesto  = 							   "                            ";
		
		//descrizioni varie
		String intestaTestata = b1+"DICHIARAZIONE PROTOCOLLO N. "+b0;
		String intestaTestataScarto = b1+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. "+b0;
		String intestaDatiContribuente = b1+"DATI DEL CONTRIBUENTE       "+b0;
		
		String dichDiversoDaContribuente = b1+"DICHIARANTE DIVERSO DAL     "+b0;
		String intestazContribuente = b1+"CONTRIBUENTE                "+b0;
		String rappresentanza = b1+"rappresentante,             "+b0;  // rappresentante, curatore, erede, etc.
		String rappresentanza1 = b1+"curatore fallimentare,      "+b0;  // rappresentante, curatore, erede, etc.
		String rappresentanza2 = b1+"erede, etc.                 "+b0;  // rappresentante, curatore, erede, etc.
		String firmaDellaDich = b1+"FIRMA DELLA DICHIARAZIONE   "+b0;
		String impegnoAllaPresentaz = b1+"IMPEGNO ALLA PRESENTAZIONE  "+b0; 
		String teleAllaPresentaz = b1+"TELEMATICA                  "+b0;
		String intestaQuadrCompil = b1+"QUADRI COMPILATI            "+b0;	
		String intestaQuadrCompil1 = b1+"(indicati sul quadro VL)    "+b0;	
		String tipoPeriodo = b1+"PERIODO DI IMPOSTA          "+b0;	
		String tipoDichiarazione = b1+"TIPO DI DICHIARAZIONE       "+b0;
		// These two strings form a two-line label. The first and second FIRMA_INCARICATI values
		// are printed beside them.
		String tipoSottoscrizione = b1+"SOTTOSCRIZIONE ORGANO       "+b0;
		String tipoSottoscrizione1 = b1+"DI CONTROLLO                "+b0;
		
		// The header is built from the same record that is passed in. Only "E" mode adds the
		// preamble before it.
		String recordTesto = recordRQ;
		if (mode.equals(tipoEsit))
		  Testo7.append(bs+buildTransmissionNotice(recordTesto));
		Testo7.append(buildTaxpayerHeader(recordTesto));
		Testo7.append(br);
		
		String partitaIva = dati.getDato("CONTR_PIVA");
		if (!partitaIva.trim().equals(""))
		  Testo7.append(spazioTesto+"Partita IVA     : "+partitaIva+br);
		Testo7.append(singolaRigaD);

		/** DATI CONTRIBUENTE**/
		if (recordTesto.substring(27,30).equals("IVA")) {
	   	  // The contributor block is written only when characters 27–29 of the record read "IVA".
	   	  // EREDE must then return at least eight elements, the first five of which each get their
	   	  // own label.
	   	  Vector refCampi = new Vector();
	   	  refCampi = dati.getDatoVettore("EREDE");
	 	  Testo7.append(dichDiversoDaContribuente+(String)refCampi.elementAt(0)+br);	
	 	  Testo7.append(intestazContribuente+(String)refCampi.elementAt(1)+br);
	 	  Testo7.append(rappresentanza+(String)refCampi.elementAt(2)+br);
	 	  Testo7.append(rappresentanza1+(String)refCampi.elementAt(3)+br);
	 	  Testo7.append(rappresentanza2+(String)refCampi.elementAt(4)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(5)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(6)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(7)+br);
		  Testo7.append(singolaRigaD);
		}	

		/**firma e quadri dichiarati**/
	   	Vector refCampi = new Vector();
	    refCampi = dati.getDatoVettore("FIRMA");

	 	// FIRMA must return at least three elements. Only the first is labelled, and the other two
	 	// are indented below it.
	 	Testo7.append(firmaDellaDich+(String)refCampi.elementAt(0)+br);	
	 	Testo7.append(spazioTesto+(String)refCampi.elementAt(1)+br);
	 	Testo7.append(spazioTesto+(String)refCampi.elementAt(2)+br);
		Testo7.append(singolaRigaD);
		
/** presentazione telematica**/
	    refCampi = new Vector();
	    if (recordTesto.substring(27,30).equals("IVA")) {
		  refCampi = dati.getDatoVettore("PRESENTAZIONE_UNI");
	    }
		Testo7.append(bs+impegnoAllaPresentaz+(String)refCampi.elementAt(0)+br);
		Testo7.append(teleAllaPresentaz+(String)refCampi.elementAt(1)+br);
		for (int i=2;i<refCampi.size();i++) {
			Testo7.append(spazioTesto+(String)refCampi.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
		
		/**visto**/
		Testo7.append(bs+buildVisto(recordRQ));
		Testo7.append(singolaRigaD);

		/**tipo dichiarazione**/
  	 	Vector refCampiIncaricati = new Vector();
	   	refCampiIncaricati = dati.getDatoVettore("TIPO_DICH");
		// TIPO_DICH must return at least three elements. Unlike the IRA method, exactly three are
		// printed here.
		Testo7.append(bs+tipoDichiarazione+(String)refCampiIncaricati.elementAt(0)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(1)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(2)+br);
		Testo7.append(singolaRigaD);	
		
		/**sottoscrizione organo controllo**/
	   	refCampiIncaricati = dati.getDatoVettore("FIRMA_INCARICATI");
	  	// FIRMA_INCARICATI must return at least five elements. The first two sit beside the
	  	// two-line SOTTOSCRIZIONE label, and the other three are indented.
	  	Testo7.append(bs+tipoSottoscrizione+(String)refCampiIncaricati.elementAt(0)+br);
		Testo7.append(tipoSottoscrizione1+(String)refCampiIncaricati.elementAt(1)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(2)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(3)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(4)+br);
		Testo7.append(singolaRigaD);
	
		// As in the IRA method, the notice is added only for an "R" record in "E" mode. Every IVA
		// text then ends with a break and the bs token.
		if ((mode.equals(tipoEsit)) && 
		     recordTesto.substring(17,18).equals("R")) 
		  Testo7.append(bs+buildNotice(recordTesto));
		Testo7.append(br+bs);

		return Testo7.toString(); 
	}

/*
 * Builds the printable text of a receipt for a telematic submission from two fixed-width records,
 * recordP and recordR, reading recordR by column offsets. Each public entry point counts the
 * receipt as selected and stops early when controllaVersione rejects recordP. It then loads both
 * records into the shared DatiRicevuta13 helper and builds a communication body. When
 * irregularities or notices exist, it adds a notes section with headers, date, protocol number and
 * a closing line. Unless the format is 1, the result is paginated by SectionSeparator through a
 * temporary file. The static header vectors are shared by all instances and replaced on every
 * call.
 */








/**
 * Holds per-instance buffers and settings, plus static header vectors that every instance reads
 * and overwrites.
 */


	/**
	 * Returns "" when controllaVersione gives -9. When the first irregularity is "ERRORE" it
	 * returns only the obsolete-version message, or "" if flagPDF is 1. Otherwise it returns the
	 * body text, followed by the notes when present, paginated unless flagPDF is 1. flagPDF is
	 * unboxed at once, so a null value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public String getTestoParte1
	(
		String recordP,
		String recordR,
		ContatoriRicevute ricevute,
		Integer flagPDF
	)
	{					
		// Assigns a static field shared across the application, so the value stays in effect after
		// this method returns.
		BaseTelem.currentSystem = 4;
		String testo = "" ; 
		String irregolarita = "" ;
		String segnalazioni = "" ;
		String separatore = "" ;
		StringBuffer primaParte = new StringBuffer() ;
		StringBuffer secondaParte = new StringBuffer() ;

		TestoRiga = new StringBuffer() ;

		int formato = flagPDF ;

		ctrRighe = 0 ;

		int i;
		
		// Counted before any check, so every call adds one here. Only the error exits add to the
		// error count, and only the full path adds to the printed count.
		ricevute.increaseRicevuteSelezionate();

	
			int cv = controllaVersione(recordP);
		
			// On this early exit the records are never loaded into dati, so it still holds the
			// previous receipt's data.
			if (cv  == -9)
			{
				ricevute.increaseRicevuteErrate();
				return testo;			
			}

			// recordR must be at least 306 characters long, or these slices throw
			// StringIndexOutOfBoundsException. Columns 38-54 give a 16-character code and columns
			// 246-306 a 60-character name.
			String CFRichiedente = recordR.substring(38,54).trim();
			String DenRichiedente = recordR.substring(246,306);
			// The two records must be set before the getDato lookups below, which read from them.
			dati.setRecordP(recordP);
			dati.setRecordR_Q(recordR);
			dati.setTipoChiamata("E");
			dati.getDato("RESP_CF");
			String tipo_soggetto_richiedente = dati.getDato("RESP_TIPO");
			String denominazioneRichiedente  = dati.getDato("RESP_DENOM");
			dati.getDato("RESP_PROG");

			
			boolean frontespizio = false;
			boolean continuazione = false;
			boolean sezRicevuta = false;
			boolean noteFinali = false;

			String numero_protocollo = "";

			String testoRicevuta = ""; 	
			
				
				if (!DenRichiedente.equals("")) {
					// a 16-character fiscal code denotes a natural person: surname and name are split at column 24
					if (CFRichiedente.trim().length() == 16) {
						// For example, "ROSSI" padded to 24 characters followed by "MARIO" becomes
						// "ROSSI MARIO".
						DenRichiedente = DenRichiedente.substring(0,24).trim() + " " + DenRichiedente.substring(24).trim();
					} else {
						DenRichiedente = DenRichiedente.trim();
					}
				}
				stripDelimiters(DenRichiedente);

				setTestataGenerale(recordR);

				// These are independent ifs on the upper-cased code in columns 27-30, so lowercase
				// codes also match. Each code is matched by at most one test, and an unmatched
				// code leaves testo as "".
				if ( recordR.substring(27,30).toUpperCase().startsWith("CAP") )
				 {
					testo = getTestoComunicazioneConcordato( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("CCN") || recordR.substring(27,30).toUpperCase().startsWith("CTR"))
				 {
					testo = getTestoComunicazioneTassazione( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("IVD") )
				 {
					testo = getTestoComunicazioneIVD( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("AS1") )
				 {
					testo = getTestoAiutiStato( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("SCE") || recordR.substring(27,30).toUpperCase().startsWith("SCS")
					|| recordR.substring(27,30).toUpperCase().startsWith("SCC") )
				 {
					testo = getTestoScelte( recordR );
				 }




				// Gives this receipt fresh header vectors. These are the ones handed to
				// SectionSeparator at the end.
				subHeader = new Vector();
				daPagH2 = new Vector();
				separatore = "";

				primaParte.append( testo );

				
				// frontespizio is always false at this point, so the front-page header is added
				// exactly once per call.
				if (!frontespizio) {
					frontespizio = true;
					addFrontespizioHeader(recordR);
				}	

				// Both lookups must return non-null vectors, because size() is called on them
				// straight away.
				Vector irreg = dati.getDatoVettore("IRREG");
				Vector segnal = dati.getDatoVettore("SEGNAL");

				// When both vectors are empty, no notes section is built and the result is the
				// body text alone.
				if (segnal.size() != 0 || irreg.size() > 0){
				noteFinali = true;
				
				addRiga(separatore + buildTransmissionNotice(recordR), formato);
				
								
				String sognriga = "\n--------------------------------------------------------------------------------------\n";
				String titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
				String titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
				
				if (!sezRicevuta) {
					sezRicevuta = true;
					String	msgtestatadocumento = 
					"\n" +
					"~2RICEVUTA DI PRESENTAZIONE~1   ";
					String datastampa = "";
					String data = "";
					String protrich = "";

					addRiga(buildTaxpayerHeader(recordR), formato);

					if (!continuazione) {
						continuazione = true;
						addContinuationHeader(recordR);
					}					
					

					// The request type in column 54 chooses where the ddmmyyyy date sits. Type 1
					// reads columns 66-74, type 2 reads 68-76 with the protocol at 55-80, and type
					// 3 reads 65-73 with the protocol at 55-73. For example, "15032013" becomes
					// "15/03/2013", while a blank date or "00000000" leaves the date empty.
					if (recordR.substring(54,55).trim().equals("1")) {
						if (recordR.substring(66,74).trim().equals("") || recordR.substring(66,74).trim().equals("00000000")) {
						} else {
							data = recordR.substring(66, 68) + "/"
							+ recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 74);
						}
						
					} else if (recordR.substring(54,55).trim().equals("2")) {
						if (recordR.substring(68,76).trim().equals("") || recordR.substring(68,76).trim().equals("00000000")) {
						} else {
							data = recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 72) + "/"
							+ recordR.substring(72, 76);				
						}
						
						if (recordR.substring(55,80).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55, 80).trim();
						}						

					} else if (recordR.substring(54,55).trim().equals("3")) {
						if (recordR.substring(65,73).trim().equals("") || recordR.substring(65,73).trim().equals("00000000")) {				
						} else {
							data = recordR.substring(65,67)+ "/"
							+ recordR.substring(67,69)	+ "/" 
							+ recordR.substring(69,73);
						}					

						if (recordR.substring(55,73).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55,73).trim();
						}
					}
					
					// Type "0" or a blank type clears both parts, even though a date may have been
					// read above.
					if (recordR.substring(54,55).trim().equals("0") || recordR.substring(54,55).trim().equals("")) {
						data 	= "";
						protrich = "";
					} else {

						if (!data.trim().equals("")) {
							data 	= "Data " + data;
						}
						
						if (!numero_protocollo.trim().equals("")) {
							protrich = "Protocollo n." + numero_protocollo;
						}	
					}
					
					// The document heading with date and protocol is written only for types 2 and
					// 3, so a type-1 date is read but never printed.
					if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2")) {				
						addRiga(msgtestatadocumento + data + " " + protrich, formato);
					}
					
					addRiga(sognriga, formato);
				}
				
				if (irreg.size()>0) {
					// "ERRORE" as the first irregularity means everything built so far is dropped.
					// The call returns only the message and counts an error, not a printed
					// receipt.
					if (((String)irreg.elementAt(0)).trim().equals("ERRORE")) {
						String messaggio;
						if (flagPDF.intValue() == 1) {
							messaggio = "";
						} else {
							messaggio = messaggioVersioneObsoleta(recordR);
						}
						ricevute.increaseRicevuteErrate();
						return messaggio;

					} else {
						addRiga("~S" + titoloIrregolarita, formato);
						for (i = 0; i < irreg.size(); i++) {
							addRiga(((String)irreg.elementAt(i)).trim() + '\n', formato);
						}
						addRiga(sognriga);
					}
				}
				String segn = "";
				String riga = "";
				// Joins the notices with newlines and no trailing newline, so ["A","B"] becomes
				// "A\nB".
				if (segnal.size()!=0) {
					for (i = 0; i < segnal.size(); i++) {
						if (i==0) {
							segn += ((String)segnal.elementAt(i));
						} else {
							segn += '\n' + ((String)segnal.elementAt(i));
						}
					}
				}
				// The inner tests repeat the outer one, so riga is always "\n~S" when the notices
				// are printed.
				if (!segn.trim().equals("")) {
					addRiga("~S" + titoloSegnalazioni , formato);
					if (!segn.trim().equals("")) {
						riga += '\n';
					}
					if (!segn.trim().equals("")) {
						riga += "~S";
					}
					addRiga(riga + segn, formato);
					addRiga(sognriga);
				}
				
				// Column 17 holds the receipt kind: "Q" produces the rejection wording and any
				// other letter the acknowledgment wording.
				String	dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
				if (recordR.substring(17,18).equals("Q")) {
					testoRicevuta = "\nComunicazione di scarto prodotta il "+dataRicevuta	;
				} else {
					testoRicevuta = "\nComunicazione di avvenuto ricevimento prodotta il "+dataRicevuta;
				}
				
							
				// The check-code line is added only for "R" receipts whose record is longer than
				// 2000 characters.
				if (recordR.substring(17,18).equals("R")) {
					if ( recordR.length() > 2000 ) 
					{	
						String sezCodRiscontro = "Codice di riscontro della ricevuta: " + dati.getDato("HASH_RICEVUTA");
						testoRicevuta = testoRicevuta + '\n' + '\n' + sezCodRiscontro;
				    }
				}	

				addRiga("~S" +testoRicevuta + "\n~S", formato);
				
				}
				
				

				String finale = primaParte.toString();
				
				// The "@#" marker is inserted only when notes exist. Without notes, TestoRiga's
				// content is not included in the result.
				if (noteFinali) {
					// marker between the communication text and the notes
					finale += "\n@#\n";
					
					finale += TestoRiga.toString();							
				}
				
				try {
					// paginate the text through a temporary file
					if (formato != 1) {
						// Format 1 skips this block and returns the marked-up text. Format 3 asks
						// for PDF layout, and any other value for plain layout.
						FileWriter f = null;
						BufferedWriter b = null;
						f = new FileWriter( tempFileName );
						b  = new BufferedWriter(f);
						b.write(finale);
						b.close();
						talvalix.V9TJU000.utility.SectionSeparator sep = 
							new talvalix.V9TJU000.utility.SectionSeparator(tempFileName,
									daPagH2, subHeader, false);
						if (formato == 3) {
							sep.setFormatoPDF(true);
						} else {
							sep.setFormatoPDF(false);
						}
						// finale is replaced only if exec returns. Any Throwable thrown in this
						// block is caught, counted as an error, and an empty text is returned.
						finale = sep.exec();
						(new File(tempFileName)).delete();
						// After a successful pagination, the shared subHeader is left holding two
						// null entries until the next call replaces it.
						subHeader = new Vector();
						subHeader.addElement(null);
						subHeader.addElement(null);
					}
				} catch (Throwable e) {
					ricevute.increaseRicevuteErrate();
					return "";
				}

				// Counted as printed only once the text is ready, so a pagination failure is
				// counted as errored instead.
				ricevute.increaseRicevuteStampate();

				return finale;
			
	}
	
	
	
	/**
	 * Follows the same steps and counter rules as getTestoParte1. The differences: the body always
	 * comes from getTestoComunicazioneINPDAP, the notes use the IRREG_INPDAP and SEGNAL_INPDAP
	 * vectors, the taxpayer block comes from buildInpdapText, and no separator line follows the
	 * document heading.
	 */
	@SuppressWarnings("unchecked")
	public String getTestoParte1_INPDAP
	(
		String recordP,
		String recordR,
		ContatoriRicevute ricevute,
		Integer flagPDF
	)
	{					
		// Assigns a static field shared across the application, so the value stays in effect after
		// this method returns.
		BaseTelem.currentSystem = 4;
		String testo = "" ; 
		String irregolarita = "" ;
		String segnalazioni = "" ;
		String separatore = "" ;
		StringBuffer primaParte = new StringBuffer() ;
		StringBuffer secondaParte = new StringBuffer() ;

		TestoRiga = new StringBuffer() ;

		int formato = flagPDF ;

		ctrRighe = 0 ;

		int i;
		
		ricevute.increaseRicevuteSelezionate();

	
			// Same rule as the other entry point: -9 returns "" and counts an error before recordR
			// is read.
			int cv = controllaVersione(recordP);
		
			if (cv  == -9)
			{
				ricevute.increaseRicevuteErrate();
				return testo;			
			}

			// recordR must be at least 306 characters long, or these slices throw
			// StringIndexOutOfBoundsException.
			String CFRichiedente = recordR.substring(38,54).trim();
			String DenRichiedente = recordR.substring(246,306);
			dati.setRecordP(recordP);
			dati.setRecordR_Q(recordR);
			dati.setTipoChiamata("E");
			dati.getDato("RESP_CF");
			String tipo_soggetto_richiedente = dati.getDato("RESP_TIPO");
			String denominazioneRichiedente  = dati.getDato("RESP_DENOM");
			dati.getDato("RESP_PROG");

			
			boolean frontespizio = false;
			boolean continuazione = false;
			boolean sezRicevuta = false;
			boolean noteFinali = false;

			String numero_protocollo = "";

			String testoRicevuta = ""; 	
			
				
				if (!DenRichiedente.equals("")) {
					// a 16-character fiscal code denotes a natural person: surname and name are split at column 24
					if (CFRichiedente.trim().length() == 16) {
						DenRichiedente = DenRichiedente.substring(0,24).trim() + " " + DenRichiedente.substring(24).trim();
					} else {
						DenRichiedente = DenRichiedente.trim();
					}
				}
				stripDelimiters(DenRichiedente);

				setTestataGenerale(recordR);

				// Unlike getTestoParte1, there is no dispatch on columns 27-30, and this builder
				// receives both records.
				testo = getTestoComunicazioneINPDAP( recordP, recordR );

				subHeader = new Vector();
				daPagH2 = new Vector();
				separatore = "";

				primaParte.append( testo );

				
				if (!frontespizio) {
					frontespizio = true;
					addFrontespizioHeader(recordR);
				}	

				// Both lookups must return non-null vectors, because size() is called on them
				// straight away.
				Vector irreg = dati.getDatoVettore("IRREG_INPDAP");
				Vector segnal = dati.getDatoVettore("SEGNAL_INPDAP");

				if (segnal.size() != 0 || irreg.size() > 0){
				noteFinali = true;
				
				addRiga(separatore + buildTransmissionNotice(recordR), formato);
				
								
				String sognriga = "\n--------------------------------------------------------------------------------------\n";
				String titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
				String titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
				
				if (!sezRicevuta) {
					sezRicevuta = true;
					String	msgtestatadocumento = 
					"\n" +
					"~2RICEVUTA DI PRESENTAZIONE~1   ";
					String datastampa = "";
					String data = "";
					String protrich = "";

					addRiga(buildInpdapText(recordR), formato);

					if (!continuazione) {
						continuazione = true;
						addContinuationHeader(recordR);
					}					
					

					// Uses the same date and protocol columns per request type as getTestoParte1.
					// For example, "15032013" becomes "15/03/2013".
					if (recordR.substring(54,55).trim().equals("1")) {
						if (recordR.substring(66,74).trim().equals("") || recordR.substring(66,74).trim().equals("00000000")) {
						} else {
							data = recordR.substring(66, 68) + "/"
							+ recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 74);
						}
						
					} else if (recordR.substring(54,55).trim().equals("2")) {
						if (recordR.substring(68,76).trim().equals("") || recordR.substring(68,76).trim().equals("00000000")) {
						} else {
							data = recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 72) + "/"
							+ recordR.substring(72, 76);				
						}
						
						if (recordR.substring(55,80).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55, 80).trim();
						}						

					} else if (recordR.substring(54,55).trim().equals("3")) {
						if (recordR.substring(65,73).trim().equals("") || recordR.substring(65,73).trim().equals("00000000")) {				
						} else {
							data = recordR.substring(65,67)+ "/"
							+ recordR.substring(67,69)	+ "/" 
							+ recordR.substring(69,73);
						}					

						if (recordR.substring(55,73).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55,73).trim();
						}
					}
					
					if (recordR.substring(54,55).trim().equals("0") || recordR.substring(54,55).trim().equals("")) {
						data 	= "";
						protrich = "";
					} else {

						if (!data.trim().equals("")) {
							data 	= "Data " + data;
						}
						
						if (!numero_protocollo.trim().equals("")) {
							protrich = "Protocollo n." + numero_protocollo;
						}	
					}
					
					// Only types 2 and 3 print the heading. No dashed separator line is added
					// after it in this variant.
					if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2")) {				
						addRiga(msgtestatadocumento + data + " " + protrich, formato);
					}
					
				}
				
				if (irreg.size()>0) {
					// "ERRORE" discards the built text and returns only the obsolete-version
					// message, or "" when flagPDF is 1.
					if (((String)irreg.elementAt(0)).trim().equals("ERRORE")) {
						String messaggio;
						if (flagPDF.intValue() == 1) {
							messaggio = "";
						} else {
							messaggio = messaggioVersioneObsoleta(recordR);
						}
						ricevute.increaseRicevuteErrate();
						return messaggio;

					} else {
						addRiga("~S" + titoloIrregolarita, formato);
						for (i = 0; i < irreg.size(); i++) {
							addRiga(((String)irreg.elementAt(i)).trim() + '\n', formato);
						}
						addRiga(sognriga);
					}
				}
				String segn = "";
				String riga = "";
				// Joins the notices with newlines and no trailing newline, so ["A","B"] becomes
				// "A\nB".
				if (segnal.size()!=0) {
					for (i = 0; i < segnal.size(); i++) {
						if (i==0) {
							segn += ((String)segnal.elementAt(i));
						} else {
							segn += '\n' + ((String)segnal.elementAt(i));
						}
					}
				}
				if (!segn.trim().equals("")) {
					addRiga("~S" + titoloSegnalazioni , formato);
					if (!segn.trim().equals("")) {
						riga += '\n';
					}
					if (!segn.trim().equals("")) {
						riga += "~S";
					}
					addRiga(riga + segn, formato);
					addRiga(sognriga);
				}
				
				String	dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
				// Column 17: "Q" produces the rejection wording and any other letter the
				// acknowledgment wording.
				if (recordR.substring(17,18).equals("Q")) {
					testoRicevuta = "\nComunicazione di scarto prodotta il "+dataRicevuta	;
				} else {
					testoRicevuta = "\nComunicazione di avvenuto ricevimento prodotta il "+dataRicevuta;
				}
				
							
				if (recordR.substring(17,18).equals("R")) {
					if ( recordR.length() > 2000 ) 
					{	
						String sezCodRiscontro = "Codice di riscontro della ricevuta: " + dati.getDato("HASH_RICEVUTA");
						testoRicevuta = testoRicevuta + '\n' + '\n' + sezCodRiscontro;
				    }
				}	

				addRiga("~S" +testoRicevuta + "\n~S", formato);
				
				}
				
				

				String finale = primaParte.toString();
				
				if (noteFinali) {
					// marker between the communication text and the notes
					finale += "\n@#\n";
					
					finale += TestoRiga.toString();							
				}
				
				try {
					// paginate the text through a temporary file
					if (formato != 1) {
						FileWriter f = null;
						BufferedWriter b = null;
						f = new FileWriter( tempFileName );
						b  = new BufferedWriter(f);
						b.write(finale);
						b.close();
						talvalix.V9TJU000.utility.SectionSeparator sep = 
							new talvalix.V9TJU000.utility.SectionSeparator(tempFileName,
									daPagH2, subHeader, false);
						if (formato == 3) {
							sep.setFormatoPDF(true);
						} else {
							sep.setFormatoPDF(false);
						}
						finale = sep.exec();
						(new File(tempFileName)).delete();
						subHeader = new Vector();
						subHeader.addElement(null);
						subHeader.addElement(null);
					}
				} catch (Throwable e) {
					ricevute.increaseRicevuteErrate();
					return "";
				}

				// Counted as printed only once the text is ready, so a pagination failure is
				// counted as errored instead.
				ricevute.increaseRicevuteStampate();

				return finale;
			
	}



	/**
	 * Builds the warning text that replaces a receipt. It uses the 17-character protocol from
	 * columns 0-17, the 6-character date from columns 32-38, the code from columns 38-54 and a
	 * name whose position depends on the record type.
	 */
	private String messaggioVersioneObsoleta(String recordR) 
	{
		String testo = "" ;
		String protocollo = recordR.substring(0,17) ;
		String data = recordR.substring(32,38) ;
		String tipo_info = "";
		String cognome_nome = "";
		String cod_fisc_soggetto = recordR.substring(38,54).trim();
		String denominazioneSoggetto = "";
		String allegato = "";
		String stringaParziale = "";

		// "INP" records keep the name in columns 246-306, and all others in columns 77-137.
		if (recordR.substring(27,30).trim().equals("INP")) { 
			denominazioneSoggetto = recordR.substring(246,306);
		} else { 
			denominazioneSoggetto = recordR.substring(77,137);
		}
		
		if (!denominazioneSoggetto.equals("")){				
			// A 16-character code gets the "cognome e nome" label with surname and name split at
			// column 24. Any other length gets the "denominazione" label.
			if (cod_fisc_soggetto.trim().length() == 16){				
				tipo_info = "  cognome e nome : ";						
				denominazioneSoggetto = denominazioneSoggetto.substring(0,24).trim()+" "+denominazioneSoggetto.substring(24).trim();
			} else {						
				tipo_info = "  denominazione  : ";
				denominazioneSoggetto = denominazioneSoggetto.trim();				
			}			
		}
		
		stringaParziale = stripDelimiters(denominazioneSoggetto);
		
		// "R" receipts show the acquisition protocol with its date. Other receipts show the
		// rejected submission's protocol without a date.
		if (recordR.substring(17,18).trim().equals("R")) { 
			testo = "\n" +
			 "                              ATTENZIONE !\n\n " +
				"La ricevuta relativa alla dichiarazione modello " +
				recordR.substring(27,32) + " acquisita con protocollo\n " +
				protocollo + " - " + data + " di : ";
		} else { 
			testo = "\n" +
			"                              ATTENZIONE !\n\n " +
				"La ricevuta relativa alla dichiarazione modello " +
				recordR.substring(27,32) + " scartata con protocollo\n "+
				"dell'invio "+protocollo+
				" di : ";
		}
		
		// Adds blank lines around the heading before the code, name and update notice are
		// appended.
		testo = "\n" + testo + "\n" + "\n" ;
		testo += "   codice fiscale : "+ cod_fisc_soggetto+"\n";
		testo += " "+tipo_info+stringaParziale+"\n"+"\n";
		testo += " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";

		
		return testo;
	}
	

	
	/**
	 * Builds the body for the "SCE", "SCS" and "SCC" codes. In "E" mode it starts with the
	 * transmission notice, then the taxpayer header and a dashed line, and adds buildNotice only
	 * for "R" receipts. In "I" mode it omits both notices and uses "<br>" without markers.
	 */
	public String getTestoScelte(String recordR)
	{
		String testo = "" ;
		StringBuffer testoScelte = new StringBuffer() ;

		String specialA = "~S" ;
		String carrReturn = "\n" ;

		if ( mode.equals( "I" ) )
		{
			specialA = "" ;
			carrReturn = "<br>" ;
		}

		// Ends with "\n" even in "I" mode, where the other breaks use "<br>".
		String sognriga = "--------------------------------------------------------------------------------------\n";
		String recordRicevuta = recordR;

		if ( mode.equals( "E" ) )
		{
			testoScelte.append( specialA + buildTransmissionNotice(recordRicevuta) );
		}

		testoScelte.append( buildTaxpayerHeader(recordRicevuta) );

		testoScelte.append( carrReturn );

		testoScelte.append( sognriga );

		// Column 17 must be "R", so rejected "Q" receipts never get this notice.
		if ( mode.equals( "E" ) && recordRicevuta.substring(17,18).equals("R")) 
		{
			testoScelte.append( specialA + buildNotice(recordRicevuta) );
		}

		// Ends with a line break followed by the marker in "E" mode, or just "<br>" in "I" mode.
		testoScelte.append( carrReturn + specialA );

		testo = testoScelte.toString();
		
		return testo;
	}

/*
 * Builds the printable text of a filing receipt from one fixed-width record string.
 * setTestataGenerale picks title lines from the three-character record type at index 27, and
 * getTestoUNI assembles the body sections from DatiRicevuta13 lookups and from the helper builders
 * for notices and headers. The mode string, set through setTipoChiamata, switches between tilde
 * markup with newlines ("E", the default) and HTML strong tags with <br> ("I"). Several fields are
 * static, so headers, title entries and options are shared by every instance. getTestoUNI needs a
 * record of at least 2007 characters, because it reads the two characters at index 2005.
 */

	/**
	 * Restituisce il testo della ricevuta UNI
	 */
	public String getTestoUNI(String testoRiga) {
		String titolo = "";
		StringBuffer buff = new StringBuffer();
		String g = "~2";
		String n = "~1";
		String segno="~S";
		String nlin = "\n";
		if (mode.equals("I")) {
			g = "<strong>";
			n = "</strong>";
			segno="";
			nlin = "<br>";
		}

		String sep1 = "--------------------------------------------------------------------------------------"
				+ nlin;
		// Twenty-eight blanks, the width of every padded left label, so continuation lines line up
		// under the label column.
		String spaces = "                            ";
		String erede1 = g + "RISERVATO A CHI PRESENTA LA " + n;
		String erede2 = g + "DICHIARAZIONE PER ALTRI     " + n;
		String erede3 = "                            ";

		// Only type UNI replaces the presenter labels with the three-line heir labels; for other
		// types the third label stays blank.
		if (testoRiga.substring(27, 30).equals("UNI")) {
			erede1 = g + "EREDE, CURATORE             " + n;
			erede2 = g + "FALLIMENTARE  O             " + n;
			erede3 = g + "DELL'EREDITA', ETC.         " + n;
		}
		String firma1 = g + "FIRMA DELLA DICHIARAZIONE   " + n;
		String visto1 = g + "IMPEGNO ALLA PRESENTAZIONE  " + n;
		String visto2 = g + "TELEMATICA                  " + n;
		String visto3 = g + "TIPO DI DICHIARAZIONE       " + n;
		String visto4 = g + "NOTIFICAZIONE DEGLI ATTI    " + n;
		String dati1 = "";

		// dati1 stays empty for any type other than U50, U60 and U61, so a type such as U62 prints
		// its ALTRI_DATI block with no label.
		if (testoRiga.substring(27, 30).equals("U50")
				|| testoRiga.substring(27, 30).equals("U60"))
			dati1 = g + "ALTRI DATI                  " + n;
		if (testoRiga.substring(27, 30).equals("U61"))
			dati1 = g + "DATI RELATIVI ALLE ONLUS    " + n;

		String buffer = testoRiga;
		if (mode.equals("E")) {
			buff.append(segno+buildTransmissionNotice(buffer));
		}

		buff.append(buildTaxpayerHeader(buffer));
		buff.append(nlin);

		// A "1" at index 261 drops the VAT line, the heir block, the declared-frames lines and the
		// visto, certification and declaration-type sections, and puts the signature label on
		// every FIRMA line instead.
		if (!buffer.substring(261, 262).equals("1")) {
			String partitaIva = dati.getDato("CONTR_PIVA");
			if (!partitaIva.trim().equals(""))
				buff.append(spaces + "Partita IVA     : " + partitaIva + nlin);
		}

		// Every type except UNI gets the fiscal code lines for mergers and spin-offs.
		if (!testoRiga.substring(27, 30).equals("UNI")) {
			buff.append(nlin);
			buff.append(spaces + "Codice fiscale  del soggetto incorporante  o risultante" + nlin);
			buff.append(spaces + "dalla fusione (fusione) oppure  quello del beneficiario"
					+ nlin);
			buff.append(spaces + "designato (scissione): " + dati.getCF_Fusione() + nlin);
		}

		buff.append(sep1);

		// Both U50 and every type beginning U6 print the ALTRI_DATI list; the first entry carries
		// dati1 and later entries are indented.
		if (testoRiga.substring(27, 30).equals("U50")
				|| testoRiga.substring(27, 30).startsWith("U6")) {
			Vector V = null;
			V = dati.getDatoVettore("ALTRI_DATI");
			for (int i = 0; i < V.size(); i++) {
				if (i == 0) {
					buff.append(dati1 + (String) V.elementAt(i) + nlin);
				} else {
					buff.append(spaces + (String) V.elementAt(i) + nlin);
				}
			}
			buff.append(sep1);
		}

		// EREDE must hold at least four entries, or seven for UNI, otherwise elementAt throws
		// ArrayIndexOutOfBoundsException.
		if (!buffer.substring(261, 262).equals("1")) {
			Vector<String> V = new Vector<String>();
			V = dati.getDatoVettore("EREDE");
			buff.append(erede1 + V.elementAt(0) + nlin);
			buff.append(erede2 + V.elementAt(1) + nlin);
			buff.append(erede3 + V.elementAt(2) + nlin);
			buff.append(spaces + V.elementAt(3) + nlin);
			if (buffer.substring(27, 30).equals("UNI")) {
				buff.append(spaces + V.elementAt(4) + nlin);
				buff.append(spaces + V.elementAt(5) + nlin);
				buff.append(spaces + V.elementAt(6) + nlin);
			}
			buff.append(sep1);
		}

		String ac = dati.getDato("QUADRI_D_UNI");
		if (!buffer.substring(261, 262).equals("1")) {
			Vector V = new Vector();
			V.removeAllElements();
			ac = ac.trim();
			// Empty text prints "---". Text longer than 37 characters goes to splitLines with
			// width 37. Shorter text stays a single line.
			if (!ac.trim().equals("")) {
				if (ac.trim().length() > 37) {
					V = this.splitLines(ac.trim(), 37);
				} else {
					V.addElement(ac);
				}
			} else {
				V.addElement("---");
			}
			// The first line carries the signature label and the caption; later lines are indented
			// 28 plus 19 blanks, the length of "Quadri dichiarati: ", so they align under the
			// first frame.
			for (int i = 0; i < V.size(); ++i) {
				if (i == 0)
					buff.append(firma1 + "Quadri dichiarati: " + V.elementAt(i).toString() + nlin);
				else
					buff.append(spaces + "                   " + V.elementAt(i).toString() + nlin);
			}
		}

		Vector V = new Vector();
		V = dati.getDatoVettore("FIRMA");

		// When the frames block was skipped, the signature label is repeated on each FIRMA line;
		// otherwise the lines hang under the frames text.
		for (int i = 0; i < V.size(); i++) {
			if (buffer.substring(261, 262).equals("1")) {
				buff.append(firma1 + (String) V.elementAt(i) + nlin);
			} else {
				buff.append(spaces + (String) V.elementAt(i) + nlin);
			}
		}

		// Two characters at index 2005. Blank, "0" or "00" print "--"; any other value prints
		// trimmed, so " 3" prints "3".
		String sugoArr = "--";
		if (!testoRiga.substring(2005, 2007).trim().equals("")
				&& !testoRiga.substring(2005, 2007).trim().equals("0")
				&& !testoRiga.substring(2005, 2007).trim().equals("00"))
			sugoArr = testoRiga.substring(2005, 2007).trim();
		buff.append(spaces + "Situazioni particolari: " + sugoArr + nlin);

		// Types beginning U6 add a blank indented line and then the FIRMA_INCARICATI entries under
		// the signatures.
		if (buffer.substring(27, 30).startsWith("U6")) {
			Vector VR = new Vector();
			VR = dati.getDatoVettore("FIRMA_INCARICATI");
			buff.append(spaces + nlin);
			for (int i = 0; i < VR.size(); ++i) {
				buff.append(spaces + VR.elementAt(i).toString() + nlin);
			}
		}
		buff.append(sep1);

		// PRESENTAZIONE_UNI needs at least two entries for the two labelled lines; any further
		// entries are indented.
		V = new Vector();
		V = dati.getDatoVettore("PRESENTAZIONE_UNI");
		buff.append(segno+visto1 + (String) V.elementAt(0) + nlin);
		buff.append(visto2 + (String) V.elementAt(1) + nlin);
		for (int i = 2; i < V.size(); i++)
			buff.append(spaces + (String) V.elementAt(i) + nlin);
		buff.append(sep1);

		// buildVisto reads three VISTO entries, and TIPO_DICH_UNI needs at least one for its
		// labelled line.
		if (!buffer.substring(261, 262).equals("1")) {
			buff.append(segno+buildVisto(testoRiga));
			buff.append(sep1);
			buff.append(segno+buildCertificazione(testoRiga));
			buff.append(sep1);

			V = dati.getDatoVettore("TIPO_DICH_UNI");
			buff.append(segno+visto3 + (String) V.elementAt(0) + nlin);
			for (int i = 1; i < V.size(); i++) {
				buff.append(spaces + (String) V.elementAt(i) + nlin);
			}
			buff.append(sep1);
		}

		// The closing notice is added only in E mode and only when the character at index 17 is R.
		if (mode.equals("E")
				&& buffer.substring(17, 18).equals("R")) {
			buff.append(segno+buildNotice(buffer));
		}
		buff.append(nlin+segno);
		return buff.toString();
	}

	/**
	 * Restituisce la versioneFile
	 */
	public String getVersioneRicevutaFile() {
		return versioneFile;
	}

	/**
	 * Restitusce il testo VISTO
	 */
	private String buildVisto(String testoRiga) {
		StringBuffer buff = new StringBuffer();
		String g = "~2";
		String n = "~1";
		if (this.mode.equals("I")) {
			g = "<strong>";
			n = "</strong>";
		}
		// "VISTO DI CONFORMITA'" is 20 characters, so 8 blanks pad the label to the same 28-column
		// margin.
		String visto5 = g + "VISTO DI CONFORMITA'" + n + "        ";
		String spaces = "                            ";
		Vector V = new Vector();
		V = dati.getDatoVettore("VISTO");
		buff.append(visto5 + (String) V.elementAt(0) + "\n");
		buff.append(spaces + (String) V.elementAt(1) + "\n");
		buff.append(spaces + (String) V.elementAt(2) + "\n");
		return buff.toString();
	}

	public Vector getVOpzioni() {
		return VOpzioni;
	}

	public void setPDF(boolean flag) {
		this.flag = flag;
	}

	private void addContinuationHeader(String buffer) {
		String header = "";
		// Stacks the transmission notice, a "(segue)" line, the taxpayer header and a rule,
		// records it with page value 2 in daPagH2, and also keeps it as subHeader2.
		header = buildTransmissionNotice(buffer) + "\n                                     (segue)\n"
				+ buildTaxpayerHeader(buffer) + "\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));
		subHeader2 = header;
	}

	private void addFrontespizioHeader(String buffer) {
		String header = "";
		// Same layout with a "(segue frontespizio)" line; unlike the continuation header, it does
		// not replace subHeader2.
		header = buildTransmissionNotice(buffer) + "                            (segue frontespizio)\n"
				+ buildTaxpayerHeader(buffer) + "\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));
	}

	/**
	 * Costruisce la testata della ricevuta coi dati generali
	 */
	public void setTestataGenerale(String testoRiga) {
		// Both L branches below build identical strings, so the title always uses tilde markup,
		// whatever the mode.
		boolean L = true;
		if (mode.equals("I"))
			L = false;
		testataGenerale = "";
		String tipoRic = "";
		String tipoRic1 = "";
		caseTitle = "";
		// The first matching prefix wins. IVA and UNI are split by the character at index 17: R or
		// Q read the flag at 261, P or Z read it at 224, and "1" gives the BASE or MINI title. For
		// example, UNI with P and "1" at 224 gives "UNICO MINI 2013" over "PERSONE FISICHE".
		// Unknown types leave both titles empty.
		String tipoRiga = testoRiga.substring(27, 30);
		if (tipoRiga.startsWith("CCN")) {
			tipoRic = "Comunicazione del regime di tassazione";
			tipoRic1 = "             del consolidato nazionale";
		} else if (tipoRiga.startsWith("CTR")) {
			tipoRic = "Comunicazione del regime di tassazione per";
			tipoRic1 = "    trasparenza delle Societa' di capitali";
		} else if (tipoRiga.startsWith("CNM")) {
			tipoRic = "     Consolidato nazionale e mondiale 2013";
		} else if (tipoRiga.startsWith("IVD")) {
			tipoRic = "Comunicazione dei dati contenuti nelle";
			tipoRic1 = "     dichiarazioni di intento ricevute";
		} else if (tipoRiga.startsWith("INP")) {
			tipoRic = "            Comunicazione dati INPDAP 2013";
		} else if (tipoRiga.startsWith("77S")) {
			tipoRic = "                      770 2013";
			tipoRic1 = "                  SEMPLIFICATO";
		} else if (tipoRiga.startsWith("770")) {
			tipoRic = "                       770 2013";
			tipoRic1 = "                      ORDINARIO";
		} else if (tipoRiga.startsWith("IVA")
				&& (testoRiga.substring(17, 18).equals("R") || testoRiga.substring(
						17, 18).equals("Q"))) {
			if (!testoRiga.substring(261, 262).equals("1")) {
				tipoRic = "                       IVA 2013";
			} else {
				tipoRic = "                  IVA BASE 2013";
			}
		} else if (tipoRiga.startsWith("IVA")
				&& (testoRiga.substring(17, 18).equals("P") || testoRiga.substring(
						17, 18).equals("Z"))) {
			if (!testoRiga.substring(224,
					225).equals("1")) {
				tipoRic = "                       IVA 2013";
			} else {
				tipoRic = "                  IVA BASE 2013";
			}
		} else if (tipoRiga.startsWith("IVC")) {
			tipoRic = " Comunicazione annuale dati IVA";
		} else if (tipoRiga.startsWith("730")) {
			tipoRic = "                       730 2013";
		} else if (tipoRiga.startsWith("SC")) {
			tipoRic = "      Scelta dell'8 per mille e";
			tipoRic1 = "           del 5 per mille 2013";
		} else if (tipoRiga.startsWith("U50")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "            SOCIETA' DI PERSONE";
		} else if (tipoRiga.startsWith("U60")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "           SOCIETA' DI CAPITALI";
		} else if (tipoRiga.startsWith("UNI")
				&& (testoRiga.substring(17, 18).equals("R") || testoRiga.substring(
						17, 18).equals("Q"))) {
			if (!testoRiga.substring(261, 262).equals("1")) {
				tipoRic = "                     UNICO 2013";
			} else {
				tipoRic = "                UNICO MINI 2013";
			}
			tipoRic1 = "                PERSONE FISICHE";
		} else if (tipoRiga.startsWith("UNI")
				&& (testoRiga.substring(17, 18).equals("P") || testoRiga.substring(
						17, 18).equals("Z"))) {
			if (!testoRiga.substring(224, 225).equals("1")) {
				tipoRic = "                     UNICO 2013";
			} else {
				tipoRic = "                UNICO MINI 2013";
			}
			tipoRic1 = "                PERSONE FISICHE";
		} else if (tipoRiga.startsWith("IRA")) {
			tipoRic = "                      IRAP 2013";
		} else if (tipoRiga.startsWith("UNR")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "  PERSONE FISICHE NON RESIDENTI";
		} else if (tipoRiga.startsWith("U61")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "           ENTI NON COMMERCIALI";
		} else if (tipoRiga.startsWith("CAP")) {
			tipoRic = "       Comunicazione di adesione al";
			tipoRic1 = "     concordato preventivo biennale";
		} else if (tipoRiga.startsWith("AS1")) {
			tipoRic = "         Dichiarazione sostitutiva ";
			tipoRic1 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";
		}
		if (L)
			testataGenerale = " ~2AGENZIA DELLE ENTRATE                            " + tipoRic
					+ "\n                                                 " + tipoRic1;
		else
			testataGenerale = " ~2AGENZIA DELLE ENTRATE                            " + tipoRic
					+ "\n                                                 " + tipoRic1;
		// AS1 has a long second title, so it uses a wider gap after the heading and a much shorter
		// indent for that line.
		if (tipoRiga.startsWith("AS1")) {
			if (L)
				testataGenerale = " ~2AGENZIA DELLE ENTRATE                               " + tipoRic
						+ "\n             " + tipoRic1;
			else
				testataGenerale = " ~2AGENZIA DELLE ENTRATE                               " + tipoRic
						+ "\n             " + tipoRic1;
		}
		// CAP, CCN, INP and unlisted types join the trimmed titles with one space, so U50 gives
		// "UNICO 2013 SOCIETA' DI PERSONE"; AS1, CTR and IVD use fixed bold texts.
		if (tipoRiga.startsWith("CAP") || testoRiga.substring(27, 30).startsWith("CCN")
				|| testoRiga.substring(27, 30).startsWith("INP"))
			caseTitle = tipoRic.trim() + " " + tipoRic1.trim();
		else if (testoRiga.substring(27, 30).equals("AS1"))
			caseTitle = "~2DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \n"
					+ "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\n"
					+ "COMMA 1223, LEGGE N.296 DEL 27/12/2006~1";
		else if (testoRiga.substring(27, 30).startsWith("CTR"))
			caseTitle = "~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \n"
					+ "DELLE SOCIETA' DI CAPITALI~1";
		else if (testoRiga.substring(27, 30).startsWith("IVD"))
			caseTitle = "~2COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE~1";
		else
			caseTitle = tipoRic.trim() + " " + tipoRic1.trim();
		// Entries hold the title without markup, with the same AS1 spacing choice as the header
		// above.
		entries.removeAllElements();
		if (tipoRiga.startsWith("AS1")) {
			entries.addElement(new String("AGENZIA DELLE ENTRATE                               " + tipoRic));
			entries.addElement(new String("                                       " + tipoRic1));
		} else {
			entries.addElement(new String("AGENZIA DELLE ENTRATE                            " + tipoRic));
			entries.addElement(new String("                                                 " + tipoRic1));
		}
	}

	/**
	 * Mette in input la modalità di visualizzazione (esterna o interna)
	 */
	public void setTipoChiamata(String s) {
		// Callers are expected to pass "E" or "I". Later calls compare with mode.equals, so null
		// makes them throw NullPointerException.
		mode = s;
	}

	/**
	 * Mette in input le parti di testo facoltative
	 */
	public void setVOpzioni(Vector V) {
		// Stores the given vector itself in a static field, so every instance sees the last vector
		// set.
		VOpzioni = V;
	}
}
