/*
 * Builds the header text of a receipt for a submitted return. setTestataGenerale reads a
 * fixed-width record and picks a two-line title from the three-character code at offsets 27 to 29.
 * It stores that title three ways: as a marked-up header, as a one-line caption, and as two plain
 * lines in pending. The add...Header helpers append continuation headers to subHeader and the
 * value 2 to daPagH2, so the two lists grow in step. The static Vectors are shared by every
 * instance, so headers from one receipt stay visible to the next until something clears them. Call
 * setTipoChiamata before building, since format decides the markup.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class Ricevuta15 {
    protected static Vector subHeader=new Vector();
    /**
     * Stays null until assigned elsewhere; both add...Header helpers need it set, or adding the
     * page value throws a NullPointerException.
     */
    protected static Vector daPagH2=null;
    protected static String subHeader2="";
    public String testataGenerale = "";
  private static Vector pending=new Vector();
  //testata generale e' pushata all'inizio del vettore pending
  private String caseText="";
  protected static Vector VOpzioni=null;
  private DatiRicevuta15 datiRicevuta= new DatiRicevuta15();
  /**
   * "I" selects strong tags for bold text; any other value selects the ~2 and ~1 markers. The
   * default is "E".
   */
  private String format="E";
  private boolean active=false;

  /**
   * pBufferT is not read, and the result holds only the visto block. It needs at least three rows
   * in the VISTO vector. The first row sits beside the heading, and the next two are indented by a
   * 28-space blank.
   */
  private String buildVistoConformita(String pBufferT) {
    StringBuffer bufferT = new StringBuffer();
    String grS,grE;
    if (format.equals("I")) {
      grS="<strong>";
      grE="</strong>";
    }
    else {
      grS="~2";
      grE="~1";
    }
    String testataVisto=grS+"VISTO DI CONFORMITA'"+grE+"        ";
    String bianco="                            ";
    Vector righeVisto =new Vector();
    righeVisto=datiRicevuta.getDatoVettore("VISTO");
    bufferT.append(testataVisto+(String)righeVisto.elementAt(0)+"\n");
    bufferT.append(bianco+(String)righeVisto.elementAt(1)+"\n");
    bufferT.append(bianco+(String)righeVisto.elementAt(2)+"\n");
    return bufferT.toString();
  }

  public Vector getVOpzioni() {return VOpzioni;}

  public void setPDF(boolean val) {active=val;}

  /**
   * Unlike the frontespizio variant, this also stores the block in subHeader2, which therefore
   * always holds the latest segue header.
   */
  private void addSegueHeader(String pChiave) {
   String segue="";
   segue = buildServiceHeader(pChiave)+ "\n                                     (segue)\n";
   segue = segue + buildReceiptText(pChiave)+"\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement(segue);
   daPagH2.addElement(new Integer (2));
   subHeader2=segue;
  }

  private void addFrontespizioHeader(String pChiave) {
   String segue="";
   segue = buildServiceHeader(pChiave)+ "                            (segue frontespizio)\n";
   segue = segue + buildReceiptText(pChiave)+"\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement(segue);
   daPagH2.addElement(new Integer (2));
  }

  public void setTestataGenerale(String riga0) {
    if (format.equals("I")) {
    }
    testataGenerale="";
   String testata="";
   String per="";
   caseText="";
   // riga0 must be at least 30 characters long, or substring throws. IVA and UNI records also need
   // at least 225 or 262 characters, depending on the flag offset they read.
   String pSE = riga0.substring(27,30);
   if (pSE.startsWith("CCN")) {
       testata = "Comunicazione del regime di tassazione";
       per     = "             del consolidato nazionale";
   }
   else if (pSE.startsWith("CTR")) {
       testata = "Comunicazione del regime di tassazione per";
       per     = "    trasparenza delle Societa' di capitali";
   }
   else if (pSE.startsWith("CNM")) {
       testata = "     Consolidato nazionale e mondiale 2015";
   }
   else if (pSE.startsWith("IVD")) {
       testata = "Comunicazione dei dati contenuti nelle";
       per     = "     dichiarazioni di intento ricevute";
   }
   else if (pSE.startsWith("77S")) {
       testata = "                      770 2015";
       per     = "                  SEMPLIFICATO";
   }
   else if (pSE.startsWith("770")) {
       testata = "                       770 2015";
       per     = "                      ORDINARIO";
   }
   else if (pSE.startsWith("IVA") && (riga0.substring(17,18).equals("R") || riga0.substring(17,18).equals("Q")) ) {
    if (!riga0.substring(261,262).equals("1")) {
       testata = "                       IVA 2015";
    }
    else
       testata = "                  IVA BASE 2015";
   }
   else if (pSE.startsWith("IVA") && (riga0.substring(17,18).equals("P") || riga0.substring(17,18).equals("Z")) ) {
    if (!riga0.substring(224,225).equals("1")) {
       testata = "                       IVA 2015";
    }
    else
       testata = "                  IVA BASE 2015";
   }
   else if (pSE.startsWith("IVC")) {
      testata = " Comunicazione annuale dati IVA";
   }
   else if (pSE.startsWith("CUR")) {
       testata = "      Certificazione Unica 2015";
   }
   else if (pSE.startsWith("730")) {
      testata = "                       730 2015";
    }
    else if (pSE.startsWith("SCP")) {
       testata = "      Scelta del 2 per mille ai";
       per     = "          partiti politici 2015";
   }
    else if (pSE.startsWith("SC")) {
       testata = "      Scelta dell'8 per mille e";
       per     = "           del 5 per mille 2015";
   }
   else if (pSE.startsWith("U50")) {
       testata = "                     UNICO 2015";
       per     = "            SOCIETA' DI PERSONE";
   }
   else if (pSE.startsWith("U60")) {
      testata = "                     UNICO 2015";
      per     = "           SOCIETA' DI CAPITALI";
   }
   else if (pSE.startsWith("UNI") && (riga0.substring(17,18).equals("R") || riga0.substring(17,18).equals("Q"))) {
      if (!riga0.substring(261,262).equals("1")) {
        testata = "                     UNICO 2015";
      }
      else {
      	testata = "                UNICO MINI 2015";
      }
      per     = "                PERSONE FISICHE";
   }
   else if (pSE.startsWith("UNI") && (riga0.substring(17,18).equals("P") || riga0.substring(17,18).equals("Z"))) {
    if (!riga0.substring(224,225).equals("1")) {
       testata = "                     UNICO 2015";
    }
    else {
    	testata = "                UNICO MINI 2015";
    }
    per     = "                PERSONE FISICHE";
   }
   else if (pSE.startsWith("IRA")) {
      testata = "                      IRAP 2015";
   }
   else if (pSE.startsWith("UNR")) {
      testata = "                     UNICO 2015";
      per     = "  PERSONE FISICHE NON RESIDENTI";
   }
   else if (pSE.startsWith("U61")) {
       testata = "                     UNICO 2015";
       per     = "           ENTI NON COMMERCIALI";
   }
   // If no code matches, testata and per stay empty, and the header holds only the agency name and
   // padding.
   testataGenerale=" ~2AGENZIA DELLE ENTRATE                            "+testata+"\n                                                 "+per;
   // Trimming drops the alignment padding: "77S" gives "770 2015 SEMPLIFICATO".
   caseText=testata.trim()+" "+per.trim();
   // Clearing first puts the two title lines at the front of the shared pending list and replaces
   // any lines from an earlier call.
   pending.removeAllElements();
   pending.addElement(new String("AGENZIA DELLE ENTRATE                            "+testata));
   pending.addElement(new String("                                                 "+per));
  }

  public void setTipoChiamata(String p) {
    format=p;
  }

  /**
   * The reference goes into a static field, so every instance sees the same Vector.
   */
  public void setVOpzioni(Vector p) {
    VOpzioni=p;
  }
}
