package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta12 {

  private static String fileSeparator = File.separator;

  protected static Vector subHeader = new Vector (); 

  protected static Vector daPagH2 = null;
  
  private static Vector cache = new Vector();

  private String footerText = "";

  protected int ctrRighe=0;

  protected StringBuffer TestoRiga;

  // ---> elemento 0: stampa del modello, elemento 1: stampa del testo riga
  protected static Vector VOpzioni = null;

  // ---> file temporaneo passato a SectionSeparator
  private String nomeFileOutput = "ftstam";
 
  private DatiRicevuta12 dati = new DatiRicevuta12();

  private String mode = "E";

  private boolean verbose=false;

  public String getTestoCompleto( String recordP, String recordRQ, ContatoriRicevute ricevute ,Integer tipoOutput) {

         BaseTelem.currentSystem=4;

         String modello = "";
  
         String quadriD ="";

    StringBuffer buffer = new StringBuffer();
    StringBuffer buffer_riga = new StringBuffer();
    TestoRiga = new StringBuffer ();

    int tipo = tipoOutput.intValue();

    ctrRighe = 0;
    
    // Each call counts as selected before any check, so errored receipts are counted both as
    // selected and as errored.
    ricevute.increaseRicevuteSelezionate();
    int i = 0;

    // A version check result of -9 rejects the record: counted as errored, empty text returned.
    if (controllaVersione(recordP)==-9) {
      ricevute.increaseRicevuteErrate();
      return "";
     }

    String cadettaCodiceInt = null;
    String subjectPrincipalCodiceInt = null;

    // recordRQ must be at least 605 characters, since column 605 is always read. A 730 also needs
    // column 2168 for the spouse flag.
    subjectPrincipalCodiceInt = recordRQ.substring(38,54).trim();
    cadettaCodiceInt = recordRQ.substring(77,137);

    dati.setRecordP(recordP);
    dati.setRecordR_Q(recordRQ);
    dati.setTipoChiamata("E");

    String RESPCF = dati.getDato("RESP_CF");
    dati.getDato("RESP_TIPO");
    dati.getDato("RESP_DENOM");
    dati.getDato("RESP_PROG");

    boolean stampare = true;
    boolean stampaTestoRiga=true;
    int primavolta=0;
    int seconda=0;
    if (VOpzioni!=null) {
      stampare=((Boolean)VOpzioni.elementAt(0)).booleanValue();
      stampaTestoRiga=((Boolean)VOpzioni.elementAt(1)).booleanValue();
    }

    // ---> con codice fiscale di 16 caratteri separa i primi 24 caratteri dal resto
    if (!cadettaCodiceInt.equals("")) {
          // Example: with a 16-character code, the 60-character field becomes its first 24
          // characters trimmed, a space, then the rest trimmed.
          if (subjectPrincipalCodiceInt.trim().length()==16 ) {
                cadettaCodiceInt = cadettaCodiceInt.substring(0,24).trim()+" "+cadettaCodiceInt.substring(24).trim();

  } else {
                cadettaCodiceInt = cadettaCodiceInt.trim();
   }
 }

    formatDenomination(cadettaCodiceInt);

    // ---> TESTATA GENERALE per tutti
    setTestataGenerale( recordRQ );

      // These tests are not chained with else, so if several prefixes match, the last one wins.
      // "U" covers every type starting with U.
      if (recordRQ.substring(27,30).toUpperCase().startsWith("77")) {
        modello = getTesto770(recordRQ);
  } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("IVA")) {
        modello = getTestoIva(recordRQ);
     } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("IVC")) {
        modello = getTestoComunicazioneIva(recordRQ);
       } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("730")) {
        modello = getTesto730(recordRQ,RESPCF);
       }
      if (recordRQ.substring(27,30).toUpperCase().startsWith("U")) {
            modello = getTestoUNI(recordRQ);
       }
      if (recordRQ.substring(27,30).toUpperCase().startsWith("CNM")) {
            modello = getTestoCNM(recordRQ);
      }
     if (recordRQ.substring(27,30).toUpperCase().startsWith("IRA")) {
            modello = getTestoIRA(recordRQ);
      }
    // subHeader and daPagH2 are static, so they are replaced here on every call before
    // appendIntestazione and appendHeaderLines run.
    subHeader = new Vector();

    daPagH2 = new Vector();

  String testBegin = "";
  if (stampare==false) {
                testBegin = "~S";
   }

  if (stampare) {
     buffer.append(modello);
     // primavolta is always 0 here, so the heading is appended on every call that prints the
     // model.
     if (primavolta==0) { primavolta=1; appendIntestazione(recordRQ); }
  }
  addRiga(testBegin+buildTransmissionStatus(recordRQ),tipo);

  String ln0 = "\n--------------------------------------------------------------------------------------\n";
  String ln1 = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
  String ln2 = "                                 ~2DATI PRINCIPALI~1\n\n";
  String ln3 = "                                      ~2SEGNALAZIONI~1\n\n";
  String ln4 = "                                       ~2IRREGOLARITA'~1\n\n";
  String ln5 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
    String dataricevuta=""; String protocollo="";

  String left = "";
  String right = "";

      addRiga(buildReceiptDetail(recordRQ),tipo);

        if (seconda==0) { 
          seconda=1; 
          appendHeaderLines(recordRQ); 
       }

  // ---> data e protocollo in posizioni diverse secondo il tipo (colonna 605)
  if (recordRQ.substring(604,605).trim().equals("1")) {
                if (recordRQ.substring(66,74).trim().equals("") ||recordRQ.substring(66,74).trim().equals("00000000") ) {
      // no data ricevuta
     } else {
                left = recordRQ.substring(66,68);
                right = "/"+recordRQ.substring(68,70);
                left += right;
                right = "/"+recordRQ.substring(70,74);
                left += right;
      dataricevuta=left;
     }
        }
  else if (recordRQ.substring(604,605).trim().equals("2")) {
                if (!recordRQ.substring(368,376).trim().equals("")  && !recordRQ.substring(368,376).trim().equals("00000000")  ) { 
                left = recordRQ.substring(368,370);
                right = "/"+recordRQ.substring(370,372);
                left += right;
                right = "/"+recordRQ.substring(372,376);
                left += right;
      dataricevuta=left;
           }
            if (!recordRQ.substring(355,380).trim().equals("")) { 
      protocollo=recordRQ.substring(355,380).trim();
          }
      }
  else if (recordRQ.substring(604,605).trim().equals("3")) {
                if (!recordRQ.substring(365,373).trim().equals("")  && !recordRQ.substring(365,373).trim().equals("00000000")  )  {
                left = recordRQ.substring(365,367);
                right = "/"+recordRQ.substring(367,369);
                left += right;
                right = "/"+recordRQ.substring(369,373);
                left += right;
          dataricevuta=left;
          }
            if (!recordRQ.substring(355,373).trim().equals("")) { 
      protocollo=recordRQ.substring(355,373).trim();
          }
  }


    // A blank or "0" in column 605 suppresses the date and protocol line. For type 1 a date is
    // built, but only types 2 and 3 print the line.
    if (!recordRQ.substring(604,605).trim().equals("0") && !recordRQ.substring(604,605).trim().equals("")) { 
              left = "";
              right = "";

              if (!dataricevuta.trim().equals("")) {
              left += "Data "+dataricevuta;
           }
              if (!protocollo.trim().equals("")) {
              right += "Protocollo n."+protocollo;
           }

              if (recordRQ.substring(604,605).trim().equals("3") || recordRQ.substring(604,605).trim().equals("2")) { 
                addRiga(ln5+left+" "+right,tipo);
           }
    }

    addRiga(ln0,tipo);

    if (recordRQ.substring(27,30).startsWith("77")) {
      addRiga(ln2,tipo);
  } else {
      addRiga(ln1,tipo);
  }

  String x = "";

  // The tax period is left out for types starting with EL, DEF or DEP. For IVC it gets a label,
  // other types print it as given.
  if (!recordRQ.substring(27,30).startsWith("EL") && !recordRQ.substring(27,30).startsWith("DEF") && !recordRQ.substring(27,30).startsWith("DEP") ) 
  {
       x = dati.getDato("PERIMP");                  
        if (!x.equals("")) {
      if (recordRQ.substring(27,30).equals("IVC")) 
        addRiga("Anno di imposta   : "+x,tipo);
         else addRiga(x,tipo);
        }
        }

 // COD_ATT DOPO PERIMP in IVC
   x = ""; String co="---";
  if (recordRQ.substring(27,30).equals("IVC")) {
       x = dati.getDato("COD_ATT");                  
       if (!x.trim().equals("")) {
         co=""+x.trim();
        }
      addRiga("\nCodice attivita'  : "+co,tipo);
   }

  if ( (!recordRQ.substring(27,30).equals("CNM") && !recordRQ.substring(27,30).equals("IRA")   )  ) {

      x = "";       x = dati.getDato("STUDISETTORE");                  
        if (!x.equals("")) {
            addRiga("\nStudi di settore  : "+x, tipo);
        }

      x = "";       x = dati.getDato("PARAMETRI");                  
        if (!x.equals("")) {
            addRiga("\nParametri         : "+x, tipo);
        }

      x = "";       x = dati.getDato("INDICATORI");                  
        if (!x.equals("")) {
            addRiga("\nIndicatori        : "+x, tipo);
        }

}

  if (recordRQ.substring(27,30).equals("730")) {
                x = "";       x = dati.getDato("MOD730_4");                  if (!x.equals("")) 
      addRiga("\n\n"+x,tipo);
   }

  
      addRiga("\n",tipo);
    if (mode.equals("E")) {
          x = "";
      if (recordRQ.substring(27,30).equals("730")) { 
              x = dati.getDato("SCELTA1"); 
            addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
            addRiga("\n       DICHIARANTE: "+x,tipo);

                 // "1" in column 2168 marks a spouse, which adds the spouse's choices.
                 if (recordRQ.substring(2167,2168).equals("1")) {
                  x = dati.getDato("SCELTA2");
              addRiga("\n       CONIUGE    : "+x,tipo);
        }

        addRiga("\n",tipo);

         x = "";
            x = dati.getDato("SCELTA_5MILLE1");

            addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
            addRiga("\n       DICHIARANTE: "+x,tipo);

            if (recordRQ.substring(2167,2168).equals("1")) {
                  x = dati.getDato("SCELTA_5MILLE2");
      addRiga("\n       CONIUGE    : "+x,tipo);
      }
          addRiga("\n\n",tipo);
      }

      if (recordRQ.substring(27,30).equals("UNI")) {
              x = dati.getDato("SCELTA1"); 
            addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: "+x,tipo);

            addRiga("\n",tipo);

              x = dati.getDato("SCELTA_5MILLE1"); 
            addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: "+x,tipo);
            addRiga("\n\n",tipo);
      }
    }

        // ---> modelli senza riepilogo dei quadri compilati
  primavolta =0;
  if (recordRQ.substring(27,30).startsWith("IVC")==true) {
      primavolta=1;
  }
  if (recordRQ.substring(27,30).startsWith("U")==true) {
      primavolta=1;
  }
  if (recordRQ.substring(27,30).startsWith("UNR")==true) {
      primavolta=0;
  }


  String quadriC = ""; String quadriC2=""; String quadriConiuge=""; Vector vecc = new Vector();
  if (primavolta==0) {
          quadriC = dati.getDato("QUADRI_C");
    // For IVA, "1" in column 598 adds quadro VO to the list.
    if (recordRQ.substring(27,30).equals("IVA") && recordRQ.substring(597,598).equals("1")) {
        quadriC += "VO "; 
   }
    quadriC2=quadriC;
    // ---> nel 730 con coniuge i quadri del coniuge seguono l'ultimo "$"
    if (recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")) {
      if (!quadriC.equals("")) {
        if (quadriC.lastIndexOf("$") !=-1) {
            quadriC2= quadriC.substring(0,quadriC.lastIndexOf("$"));
            quadriConiuge= quadriC.substring(quadriC.lastIndexOf("$")+1);
    } else {
      quadriConiuge= "";
        }
  }
  }
    vecc.removeAllElements();
    if (!quadriC.equals("")) {
      // Lists longer than 64 characters after trimming are split into rows of 64. Follow-on rows
      // are indented 20 spaces to line up under "Quadri compilati  : ".
      if (quadriC.trim().length()>64) { vecc = splitByWidth(quadriC.trim(),64);
    } else {
            vecc.addElement(quadriC2);
      }
  } else {
            // A 77S with no quadri adds no element, so no quadri row is printed.
            if (!recordRQ.substring(27,30).equals("77S")) {
            vecc.addElement("non esistono quadri compilati");
      }
    }
    if (recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")) {
      addRiga("Quadri compilati dal contribuente : "+vecc.elementAt(0).toString()+"\n",tipo);
            if (quadriConiuge.equals("")) 
              addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",tipo);
        else      
              addRiga("Quadri compilati dal coniuge      : "+quadriConiuge+"\n",tipo);
  } else {
            if (vecc.size()>0) 
              for (i=0; i<vecc.size(); i++) {
                if (i==0) 
                  addRiga("Quadri compilati  : "+vecc.elementAt(i).toString()+"\n",tipo);
          else 
                  addRiga("                    "+vecc.elementAt(i).toString()+"\n",tipo);
          }
    }
  }

    if (recordRQ.substring(27,30).equals("IVA")) {
          quadriD = dati.getDato("QUADRI_D");
    vecc.removeAllElements();
    if (!quadriD.equals("")) {
         if (quadriD.trim().length()>64) { vecc = splitByWidth(quadriD.trim(),64);
    } else {
             vecc.addElement(quadriD);
   }
  } else {
            vecc.addElement("non esistono quadri dichiarati");
   }
            if (vecc.size()>0) 
              for (i=0; i<vecc.size(); i++) {
                if (i==0) 
                  addRiga("Quadri dichiarati : "+vecc.elementAt(i).toString()+"\n",tipo);
          else 
                  addRiga("                    "+vecc.elementAt(i).toString()+"\n",tipo);
           }
        }
  

    Vector dc_item = new Vector();

          if (!recordRQ.substring(27,30).startsWith("77")) {
            dc_item = dati.getDatoVettore("DATI_CONT");
       // Without accounting data the receipt counts as errored. Tipo 1 returns "", other types
       // return the obsolete-version text. The printed counter is not incremented.
       if (dc_item.size()==0) {
                modello = "";
                if (tipoOutput.intValue() != 1 ) {
                   modello = getTestoVersioneObsoleta(recordRQ);
          }
      ricevute.increaseRicevuteErrate();
      return modello;
    } else {
      for (i=0; i<dc_item.size(); i++) {
               if (i==0) 
                 addRiga((String)dc_item.elementAt(i), tipo);
               else
                 addRiga("\n"+(String)dc_item.elementAt(i), tipo);
        }
     }
   }


        addRiga(ln0,tipo);

  Vector element = dati.getDatoVettore("IRREG");

  if (element.size()>0)
    {

      // An irregularity list whose first entry is "ERRORE" is handled like missing accounting
      // data.
      if (((String)element.elementAt(0)).trim().equals("ERRORE")) {
        modello = "";
      if (tipoOutput.intValue() != 1 ) {
              modello = getTestoVersioneObsoleta(recordRQ);
    }
      ricevute.increaseRicevuteErrate();
    return modello;
   }

      addRiga("~S"+ln4,tipo);
        for (i=0; i<element.size(); i++) {
          addRiga(((String)element.elementAt(i)).trim()+"\n",tipo);
         }

      addRiga(ln0);
  }


    left = "";

  String segna = "";

        if (!recordRQ.substring(27,30).startsWith("EL")  ) {
          segna="";

          Vector item = new Vector();
            item = dati.getDatoVettore("SEGNAL");
    if (item.size()!=0) {
        for (i=0; i<item.size(); i++) {
            if (i==0) 
              segna += (String)item.elementAt(i);
          else
              segna += "\n"+(String)item.elementAt(i);
          }
        }

  if (!segna.trim().equals("")) {
            addRiga("~S"+ln3,tipo);
            if (!segna.trim().equals("")) left += "\n";
            if (!segna.trim().equals("")) left += "~S"+segna;
      addRiga(left,tipo);
      addRiga(ln0);
    }
    }

    String valori = "";

    left = "";

          valori = dati.getDato("CENTRO_SERVIZIO");
    if (!valori.trim().equals("")) left += "\n"+valori+"\n";

          valori = dati.getDato("DATI_BANCA");
        if (!valori.trim().equals("")) left += "\n"+ valori+"\n";


        // "Q" in column 18 marks a rejection notice, anything else a receipt notice.
        if (recordRQ.substring(17,18).equals("Q")) {
       valori = dati.getDato("NOTE_DATA_RICEV");
      left += "\nComunicazione di scarto prodotta il "+valori;
     } else {
       valori = dati.getDato("NOTE_DATA_RICEV");
      left += "\nComunicazione di avvenuto ricevimento prodotta il "+valori;
     }

    if (recordRQ.substring(17,18).equals("R")) {
      // The check code is printed only for "R" records longer than 2500 characters.
      if (recordRQ.length()>2500) {                
           valori = dati.getDato("HASH_RICEVUTA");
           left += "\n\nCodice di riscontro della ricevuta: "+valori;
    }
    }

            addRiga("~S"+left+"\n~S",tipo);

        ricevute.increaseRicevuteStampate();

    left = "";

     if (stampare) { left += buffer.toString(); }
    // "@#" is inserted only when both the model and the row text are included. With both options
    // off the result is empty.
    if (stampaTestoRiga) {
      if (stampare) {
                // ---> separatore tra modello e testo riga
                left += "\n@#\n";
      }
    left += TestoRiga.toString();
  }

    String buff = "";

   	// Only tipo 1 returns the raw text. Any other value writes it to the file in nomeFileOutput, a
   	// fixed name relative to the working directory that each call overwrites, and returns what
   	// SectionSeparator.exec() produces. Tipo 3 switches that output to PDF.
   	if (tipo!=1) {

                FileWriter wr = null;

                try {
      buff = left;
               wr = new FileWriter(nomeFileOutput);
        BufferedWriter wr1=new BufferedWriter(wr);      				
      wr1.write(buff);
      wr1.close();    
                   SectionSeparator s = new SectionSeparator(nomeFileOutput,daPagH2,subHeader,false);
          if (tipo==3) {
              s.setFormatoPDF(true);
                  } else {
            s.setFormatoPDF(false);
          }
          buff = s.exec();

                new File(nomeFileOutput).delete();
          // subHeader is static and so is shared by all instances. After formatting it is left
          // holding two null elements, not empty.
          subHeader = new Vector();
          subHeader.addElement(null);
                subHeader.addElement(null);

            } catch (Throwable t) {}

      left = buff;
    }

   return left;

 }
}
