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

/**
 * Per-receipt state lives in instance fields, but the static fields, such as subHeader, entries
 * and versioneFile, are shared by every instance in the same JVM.
 */
public class Ricevuta13 {
   private Vector intBuffer;
   private static String fileSeparator = File.separator;
   protected static Vector subHeader = new Vector();
   protected static Vector daPagH2 = null;
   protected static String subHeader2 = "";
   public String testataGenerale = "";
   private static Vector entries = new Vector();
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
   protected int ctrRighe = 0;
   protected int ctrRigheApp = 0;
   /**
    * Receives the receipt text from both addRiga overloads.
    */
   protected  StringBuffer TestoRiga;
   protected static Vector VOpzioni = null;
   private String tempFileName = "ftstam";
   /**
    * Keyed source of decoded values (for example "PERIMP", "DATI_CONT", "CERTIF") read by the
    * builders below.
    */
   private DatiRicevuta13 dati = new DatiRicevuta13();
   // modalita' di output: "E" (default) testo, "I" con marcatori html
   private String mode = "E";
   // valore restituito da getPDF()
   private boolean flag = false;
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
         if (lastBlank != lunghezza) {
         	   inputLine = inputLine.substring(lastBlank+1).trim();
         }
      } // fine splitting stringhe
      // The final remainder, now no longer than lunghezza, becomes the last piece.
      if (lastBlank != lunghezza) {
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
          if (wElemento.trim().length() > 64)
              quadro = splitLines(wElemento.trim(), 64);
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
}
