package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;

public class Ricevuta08 {

  private java.util.Vector intestazioni;
  private static String fileSeparator=File.separator;

  protected static Vector subHeader=new Vector();
  protected static Vector daPagH2=null;
  protected static String subHeader2="";

  public String testataGenerale="";

  private static java.util.Vector elenco = new java.util.Vector();
    private String caseText="";

  protected boolean aster=false; //asterisco
  protected String versioneAppl="";
  /**
   * Static, so the version read by the last controllaVersione call is shared by all instances.
   */
  protected static String versioneFile="";
  protected int ctrRighe=0;
  protected int ctrRigheApp=0;
  protected StringBuffer TestoRiga;
  protected static Vector VOpzioni=null;  

  private String tempFileName="ftstam";

  private DatiRicevuta08 datiRicevuta=new DatiRicevuta08();

  public boolean senzadati=true;
  
  private String   tipoChiamata="E";
  private boolean enabled=false;
  private String buf1="";


  /**
   * Afterwards ctrRighe holds the line feeds that follow the last form feed in this text. If the
   * text has no form feed, it holds the previous count plus this text's line feeds: "a\fb\nc\n"
   * leaves 2. TestoRiga must be assigned before the first call.
   */
  public void addRiga(String pTestoSing) {

    int rexit=0;

    String testoSing=pTestoSing;
    // counts the line feeds following the last form feed
    while(rexit==0){
      if (testoSing.indexOf("\f")!=-1){
        ctrRighe=0;
      }
      if (testoSing.indexOf("\n")!=-1){
        ctrRighe++;
        testoSing=testoSing.substring(testoSing.indexOf("\n")+1);
      }
      else rexit=1;
    }
    TestoRiga.append(pTestoSing);
  }


/**
 * Only appends the text. posizTest is not used and ctrRighe is not updated, so line counts ignore
 * text added this way.
 */
public void addRiga(String pTestoSing, int posizTest) {
  TestoRiga.append(pTestoSing);
}

/**
 * Counts the same way as addRiga, but starts from zero and leaves ctrRighe unchanged.
 */
public int aggiornaContatoreRiga(String pTestoSing) {
    int ctrNl=0;
    int rexit=0;
    String testoSing=pTestoSing;
    while(rexit==0){
      if (testoSing.indexOf("\f")!=-1){
        ctrNl=0;
      }
      if (testoSing.indexOf("\n")!=-1){
        ctrNl++;
        testoSing=testoSing.substring(testoSing.indexOf("\n")+1);
      }
      else rexit=1;
    }
    return ctrNl;
}

// splits a string longer than maxLength at the last space
// that leaves the first part within maxLength
private Vector splitAtSpace(String inputStr, int maxLength) {
  // Returns an empty vector when the input fits, otherwise exactly two parts. With "aaa bbb ccc"
  // and maxLength 5 the parts are "aaa" and "bbb ccc", so the second part is not limited. If no
  // space gives a short enough prefix, the original input is cut at maxLength.
  Vector returnVector=new Vector();
  int spacePos=0;
  boolean noSpaces=false;
  
  if (inputStr.length()>maxLength) {
    String splittedStr=inputStr;
    // cycle through the string starting from the end
    while ((splittedStr.length()>maxLength) && (!noSpaces)) {
      spacePos=splittedStr.lastIndexOf(" ");
      if (spacePos==-1) {
        // space not found: split the string at maxLength
        returnVector.addElement(inputStr.substring(0,maxLength));
        returnVector.addElement(inputStr.substring(maxLength));
        noSpaces=true;
      }
      else {
        splittedStr=splittedStr.substring(0,spacePos);
      }
    }
    if (!noSpaces) {
      returnVector.addElement(splittedStr);
      returnVector.addElement(inputStr.substring(spacePos+1));
    }
  }
  
  return returnVector;
}

/**
 * Right-aligns the number in a fixed 21-character field, puts a dot before every group of three
 * digits counted from the right, and places the minus sign just left of the first digit:
 * "-1234567" becomes "-1.234.567" with leading spaces. A blank value gives a fixed placeholder
 * ending in "----".
 */
private String formatNumero(String numero) {
  String numeroInterno=null;
  String segno=" ";
  Long   longNumero= new Long(0);
  if (numero.trim().length()==0) return "                 ----";
  else if (numero.trim().startsWith("-")) {
    // Parsing through Long drops leading zeros, so "007" prints as "7". Text that is not an
    // integer throws NumberFormatException.
    longNumero= new Long(numero.trim().substring(1));
    segno="-"; 
     } else
    longNumero= new Long(numero.trim());
  numeroInterno=longNumero.toString(); 
  int ctrCifre=0;
  int numLen=numeroInterno.length();
  char bufTras[]=new char[21];
  for (int kk=20; kk>=0; kk--) {
    if (numLen>0) {
      bufTras[kk]=numeroInterno.substring(numLen-1,numLen).charAt(0);
      numLen--;
      ctrCifre++;
      if (ctrCifre==3) {
        ctrCifre=0;
        if (numLen>0) {
          kk--;
          bufTras[kk]='.';
        }
      }
    } else {
      if (segno.equals("-")) {
        bufTras[kk]='-';
        segno=" ";
      } else {
        bufTras[kk]=' ';
      }
    }
  }
  return new String(bufTras);
}

/**
 * Pads the amount with leading zeros to lunghezza, then turns those leading zeros into spaces but
 * always keeps the last character: "1200" with length 7 gives "   1200", and "0" with length 3
 * gives "  0".
 */
public String allineaImporto(String importo, int lunghezza) {

  char buf1[]=new char[lunghezza];
  char buf2[]=new char[lunghezza];
  boolean flagSpazi=false;
  String stringaALuno=importo;
  while (stringaALuno.length()<lunghezza) {
    stringaALuno=new StringBuffer("0").append(stringaALuno).toString();
  }

  for (int ii=0; ii<lunghezza; ii++) {
      buf2[ii]=stringaALuno.substring(ii,ii+1).charAt(0);
      if ((!((buf2[ii]=='0') && (!flagSpazi)))||(ii==lunghezza-1)) {
        flagSpazi=true;
        buf1[ii]=buf2[ii];
      }
      else
        buf1[ii]=' ';
    }

  return new String(buf1);

}


/** Funzione che restituisce una stringa indentata
 */
private String wrapIndented(String inputStr) {
  // The first line holds up to 78 characters. Later lines hold up to 68, and each starts on a new
  // line indented by ten spaces. The space at a break is dropped. Whatever remains after the loop
  // also goes on an indented new line, so input of 78 characters or fewer comes back prefixed by a
  // line feed and the indent.
  String lineaSeparatore=" ";
  String returnStr="";
  
  int numLines=0;
  int maxLength=78;
  int splitPos=0;
  String strPart="";
  
  while (inputStr.length()>maxLength) {
    boolean isFixed=true;
    splitPos=inputStr.substring(0,maxLength).lastIndexOf(lineaSeparatore);
    // if space is not found, split at maxLength
    if (splitPos==-1) {
      isFixed=false;
      splitPos=maxLength;
    }
    strPart=inputStr.substring(0,splitPos);
    if (isFixed)
      splitPos++;
    if (numLines>0) returnStr=returnStr+"\n          ";
    returnStr=returnStr+strPart;
    inputStr=inputStr.substring(splitPos);
    maxLength=68;
    numLines++;
  }

  if (inputStr.length()>0)
    returnStr=returnStr+"\n          "+inputStr;

  return returnStr;

}


/** Returns a vector of strings (lines)
* devolve un vettore di stringhe (righe di testo)
 */
private Vector wrapLines(String inputStr, int maxLength) {
  // Each chunk is cut at the last space within the first maxLength characters and trimmed, and the
  // rest is trimmed before the next round.
  String lineaSeparatore=" ";
  Vector returnVector=new Vector();
  int splitPos=0;

  while (inputStr.length()>maxLength) {
        // if space is not found, split at maxLength
        splitPos=inputStr.substring(0,maxLength).trim().lastIndexOf(lineaSeparatore);
        if (splitPos==-1) {
          splitPos=maxLength;
        }
        returnVector.addElement(inputStr.substring(0,splitPos).trim());

        if (splitPos!=maxLength) {
        inputStr=inputStr.substring(splitPos+1);
        inputStr=inputStr.trim();
        }


  }

  if (splitPos!=maxLength)
    returnVector.addElement(inputStr);

  return returnVector;

}



/** removes quotation marks and round brackets from a string
* rimuove virgolette e parentesi tonde da una stringa
 */
private String stripPunctuation(String buf1) {
  String output="";
  int stop=buf1.length();
  int cc2=0;
  // 34, 40 and 41 are the character codes of '"', '(' and ')'.
  int puntoVirgola=34;
  int apert=40;
  int chiu=41;

  for (int kk=0; kk<stop; kk++) {
    cc2=(int)buf1.charAt(kk);
    if ((cc2==puntoVirgola) || (cc2==apert) || (cc2==chiu)) {
      // do nothing, skip the char
    } else {
        output=output+buf1.substring(kk,kk+1);
    }
  }
  return output;
}



/**
 * Returns 1 when the record type at position 17 is neither P nor Z, -9 when the receipt version is
 * higher than the application's, and 0 otherwise. The record must be at least 467 characters long.
 */
public int controllaVersione(String recordRic) {
//controlli sulla versione applicativa
    int retCheck=0;
        if (!(recordRic.substring(17,18).equals("P") ||
              recordRic.substring(17,18).equals("Z"))) {
            retCheck=1;
        } else {
                new VersioneApplicazione();
                versioneAppl=VersioneApplicazione.getVersioneRicevute();
                    //controllare versione in ricevuta
                    versioneFile=recordRic.substring(462,467).trim();
                    // Both versions are compared as integers taken from their third character on,
                    // so "xx12" counts as 12. A non-numeric rest throws NumberFormatException.
                    int versioneRicevuta=Integer.valueOf(versioneFile.substring(2)).intValue();
                    int leggiVersionePgm=Integer.valueOf(versioneAppl.substring(2)).intValue();
                    if (versioneRicevuta>leggiVersionePgm) {
                        retCheck=-9;
                    }
        }
    return retCheck;
}




private String buildIntestazioneCertificazione(String inputRecord) {

  String beforeTitoloCertif="~2";
  String afterTitoloCertif="~1";
  StringBuffer sb=new StringBuffer();
  // Call type "I" produces HTML bold tags; other call types use the ~2 and ~1 markers like the
  // rest of the text output.
  if (tipoChiamata.equals("I")) {
    beforeTitoloCertif="<strong>";
    afterTitoloCertif="</strong>";
  }
  String headerCertif=beforeTitoloCertif+"CERTIFICAZIONE TRIBUTARIA"+
    afterTitoloCertif+"   ";
  String leftFill="                            ";
  Vector vCertif=new Vector();
  // The CERTIF vector must hold at least four elements; the last three are indented under the
  // header line.
  vCertif=datiRicevuta.getDatoVettore("CERTIF");
  sb.append(headerCertif+(String)vCertif.elementAt(0)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(1)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(2)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(3)+"\n");

 return sb.toString();

}

public String getDescrizioneElemento(String inputRec) {

  String descrizioneElemento="";
  String tipodoc="";

  // For INP records each of the three columns shows "---" when its field is blank or "0".
  if (inputRec.substring(27,32).trim().startsWith("INP")) {
    tipodoc="     ---   ";
    String natgiur="     ---   ";
    String garanz="     ---   ";
    if ((!inputRec.substring(38,54).trim().equals("")) && (!inputRec.substring(38,54).trim().equals("0")))
       tipodoc=inputRec.substring(38,54).trim();
    if ((!inputRec.substring(392,403).trim().equals("")) && (!inputRec.substring(392,403).trim().equals("0")))
       natgiur=inputRec.substring(392,403).trim();
    if ((!inputRec.substring(463,474).trim().equals("")) && (!inputRec.substring(463,474).trim().equals("0")))
       garanz=inputRec.substring(463,474).trim();
    descrizioneElemento="             "+tipodoc+"                 "+natgiur+"                 "+garanz;
  } else {
    String buf1=inputRec.substring(77,137);
    // When the code at 38-54 fills all 16 characters, the description's first 24 characters and
    // the rest are trimmed and joined by a single space.
    if (inputRec.substring(38,54).trim().length()==16) {
      buf1=buf1.substring(0,24).trim()+" "+buf1.substring(24).trim();
    }
    descrizioneElemento="  "+inputRec.substring(38,54)+"  "+buf1.trim()+" ";
  }

  return descrizioneElemento;
}


public String getModello() {
  return caseText;
}

public boolean getPDF() {
	return enabled;
}  


private String buildNote(String inputRec) {
  String formula1="";
  String formula2="";
  String returnStr="";
    formula1="L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
    formula2="i controlli previsti dalla  normativa vigente.";

    // alternative wording when the flag at position 555 is set
    if(inputRec.substring(555,556).equals("1"))
    {
        formula1="L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
        formula2="tipo contabile, sul documento completo.";
    }
    String dataRic=datiRicevuta.getDato("NOTE_DATA_RICEV");
    String comunicazione="\n"+"Comunicazione di avvenuto ricevimento prodotta il "+dataRic;
    // Record type Q at position 17 switches to the rejection wording.
    if(inputRec.substring(17,18).equals("Q"))
    {
	comunicazione="\n"+"Comunicazione di scarto prodotta il "+dataRic;
    }

  returnStr=formula1+"\n"+formula2+"\n"+comunicazione;
  return returnStr;
}


/**
 * The form type is read from characters 27-29 of formNome. Returns an empty string unless
 * DATI_CONT is empty.
 */
private String addDatiContabili(String inputRec, String formNome, ContatoriRicevute cRic, Integer contaPagine) {
  String buf="";
  String output="";
  String separatore730_770="\n --------------------------------------------------------------------------------------\n";

  String stringaDC="                              ~2DATI CONTABILI PRINCIPALI~1"+"\n"+"\n";
  String stringaDP="                                  ~2DATI PRINCIPALI~1"+"\n"+"\n";
  int contaPag=contaPagine.intValue();
  if (formNome.substring(27,30).startsWith("77")) {
    addRiga(stringaDP, contaPag);
  } else {
    addRiga(stringaDC, contaPag);
  }
  String tmpBuf="";
  Vector vDati=new Vector();

  if (!(formNome.substring(27,30).startsWith("EL") ||
        formNome.substring(27,30).startsWith("DEF") ||
        (formNome.substring(27,30).startsWith("DEP")))) {
    buf=datiRicevuta.getDato("PERIMP");
    if (!buf.equals("")) {
      if (formNome.substring(27,30).equals("IVC")) {
        buf=new StringBuffer(" Anno di imposta   : ").append(buf).toString();
      }
      addRiga(buf, contaPag);
    }
  }
  tmpBuf="---";
//============================================================================
  if (formNome.substring(27,30).equals("IVC")) {
    buf=datiRicevuta.getDato("COD_ATT");
    if (!buf.trim().equals("")) tmpBuf=buf.trim(); 
    buf="\n"+" Codice attivita'  : "+tmpBuf;
    addRiga(buf, contaPag);
  }
//============================================================================
  // adds specific fields for each case
  // aggiunge campi specifici a seconda del caso
if (!(formNome.substring(27,30).equals("DEF") || formNome.substring(27,30).equals("DEP"))) {
  tmpBuf="";
  buf=datiRicevuta.getDato("STUDISETTORE");
  if (!buf.equals("")) {
    buf="\n"+" Studi di settore  : "+buf;
    addRiga(buf, contaPag);
  }

  tmpBuf="";
  buf=datiRicevuta.getDato("PARAMETRI");
  if (!buf.equals("")) {
    buf="\n"+" Parametri         : "+buf;
    addRiga(buf, contaPag);
  }
  addRiga("\n", contaPag);
}
  tmpBuf="";
  boolean stopQuadri=false;

  // IVC and all U types skip the compiled sections, except UNR, which the later line re-enables.
  if(formNome.substring(27,30).startsWith("IVC")) stopQuadri=true;
  if(formNome.substring(27,30).startsWith("U")   ) stopQuadri=true;

  if(formNome.substring(27,30).startsWith("UNR")) stopQuadri=false;

  if (!stopQuadri) {
//============================================================================
    buf=datiRicevuta.getDato("QUADRI_C");
    if(formNome.substring(27,30).equals("IVA")&& formNome.substring(92,93).equals("1")) {
       buf+="VO ";
    }

//============================================================================
    String tmpBuf2 = buf;
    // For a 730 with the flag at position 549 set, QUADRI_C holds the taxpayer's sections, then
    // the spouse's after the last '$'. With no '$' the spouse has none.
    if(formNome.substring(27,30).equals("730") && formNome.substring(549,550).equals("1")) {
      if (!buf.equals("")) {
        //separa i quadri del contribuente da quelli del coniuge
        if (buf.lastIndexOf("$")!=-1) {
          tmpBuf2 = buf.substring(0,buf.lastIndexOf("$"));
          tmpBuf = buf.substring(buf.lastIndexOf("$")+1);
        }
        else {
          tmpBuf="";
        }

      }
    }

    vDati.removeAllElements();

    if (!buf.equals("")) {
      if (buf.trim().length()>64) {
        vDati=wrapLines(buf.trim(), 64);
      } else {
        vDati.addElement(tmpBuf2);
      }
    } else {
       // A 77S form with no sections prints no line at all.
       if(!formNome.substring(27,30).equals("77S")) {
         vDati.addElement("non esistono quadri compilati");
       }
    }

    if ((formNome.substring(27,30).equals("730"))&&(formNome.substring(549,550).equals("1")) ) {
      buf=" Quadri compilati dal contribuente : "+vDati.elementAt(0).toString()+"\n";
      addRiga(buf, contaPag);

      if (tmpBuf.equals("")) {
        buf=" Quadri compilati dal coniuge      : "+"non esistono quadri compilati"+"\n";
        addRiga(buf, contaPag);
      } else {
        buf=" Quadri compilati dal coniuge      : "+tmpBuf+"\n";
        addRiga(buf, contaPag);
      }
    } else {
      if (vDati.size()>0) {
        for (int k=0; k< vDati.size(); k++) {
          if (k==0) {
            buf=" Quadri compilati  : "+vDati.elementAt(k).toString()+"\n";
            addRiga(buf, contaPag);
          } else{
            buf="                     "+vDati.elementAt(k).toString()+"\n";
            addRiga(buf, contaPag);
          }
        }
      }
    }
  }
  
  if (formNome.substring(27,30).equals("IVA")) {
    buf=datiRicevuta.getDato("QUADRI_D");
    vDati.removeAllElements();
    if (!buf.equals("")) {
      if (buf.trim().length()>64) {
        vDati=wrapLines(buf.trim(), 64);
      } else {
        vDati.addElement(buf);
      }
    } else {
      vDati.addElement("non esistono quadri dichiarati");
    }
    for (int k=0; k< vDati.size(); k++) {
      if (k==0) {
        buf=" Quadri dichiarati : "+vDati.elementAt(k).toString()+"\n";
        addRiga(buf, contaPag);
      } else{
        buf="                     "+vDati.elementAt(k).toString()+"\n";
        addRiga(buf, contaPag);
      }
    }
  }

  if (formNome.substring(27,30).startsWith("DEF")
     || formNome.substring(27,30).startsWith("DEP")
     ) {
    vDati=datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");

    if (vDati.size()!=0) {
      for (int jj=0; jj<vDati.size(); jj++) {
        if (jj==0) {
          addRiga((String)vDati.elementAt(jj), contaPag);
        } else {
          addRiga("\n"+(String)vDati.elementAt(jj), contaPag);
        }
      }
    }
  }

  // 77, DEF and DEP forms skip the main accounting data.
  if (!formNome.substring(27,30).startsWith("77")
      &&
      !(formNome.substring(27,30).startsWith("DEF")
      || (formNome.substring(27,30).startsWith("DEP")))
      ) {
    vDati=datiRicevuta.getDatoVettore("DATI_CONT");

    // With no accounting data the receipt is counted as erroneous and the method returns at once,
    // without the closing separator. The wrong-version text is returned only when contaPagine is
    // not 1.
    if (vDati.size()==0) {
      String messErrata="";
      if (contaPagine.intValue()!=1) {
        messErrata=getTestoVersioneErrata(formNome);
      }
      cRic.increaseRicevuteErrate();
      return messErrata;
    } else {
      for (int jj=0; jj<vDati.size(); jj++) {
        if (jj==0) {
          addRiga((String)vDati.elementAt(jj), contaPag);
    } else{
      addRiga("\n"+(String)vDati.elementAt(jj), contaPag);
    }
  }
    }
  }
  addRiga(separatore730_770,contaPag);
  return 	output;
}

}
