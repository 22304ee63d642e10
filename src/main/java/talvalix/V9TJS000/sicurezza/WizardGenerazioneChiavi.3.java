package talvalix.V9TJS000.sicurezza;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggioChiusura;
import talvalix.V9TJU000.utility.DMessaggioFile;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;
import talvalix.V9TJU000.utility.Userinfo;

public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable
{

  private Button ivjBAnnulla = null;
  private Button ivjBAvanti = null;
  private Button ivjBFine = null;
  private Button ivjBHelp = null;
  private Button ivjBIndietro = null;
  private Panel ivjcLayout = null;
  private DErrore ivjDErrore1 = null;
  private DMessaggioChiusura ivjDMessaggioChiusura1 = null;
  private DMessaggioFile ivjDMessaggioFile1 = null;
  private PMessaggio ivjPMessaggioChiavi = null;
  private int pannelloCorrente = 0;
  private Random rd = null;
  /**
   * Milliseconds per gauge step in dopoGauge.
   */
  private static int RITARDO = 35;
  public Thread runner = null;
  public Thread runGauge = null;
  private int seq = 0;
  private String wizardCodiceFiscale = null;
  private String wizardProgressivoSede = null;
  private OptionManager OM = new OptionManager();
  private String testoDettagli = "";
  private DAttenzioneContinua ivjDAttenzioneContinua1 = null;

  private Button ivjBStampa = null;
  private FVisual ivjFVisual1 = null;
  /**
   * Set by fine() and fine2() once the wizard has ended.
   */
  private boolean fine = false;
  private boolean status_connessione = false;
  private boolean status_invio = false;
  private boolean status_copia = false;
  private boolean status_import = false;
  private boolean status_scarico = false;
  private boolean copiaEseguita = false;
  /**
   * True when the procedure ended without completing all steps.
   */
  private boolean proceduraNOK = false;
  private boolean isGenerato = false;

  /**
   * On WIN this returns false as soon as the folder holds more than one entry. Otherwise it
   * returns true only if some entry is named UTENTE.KS, ignoring case. File.list() gives null when
   * the path is not a readable directory, and the resulting NullPointerException is declared.
   */
  private boolean discoPieno(String pathDisco) throws java.lang.NullPointerException{
      File f = new File(pathDisco);
      String[] en = f.list();
      if ((CostantiGlobali.SistemaOp.equals("WIN")) && (en.length>1))
          return false;
      for (int i=0; i<en.length;i++)
          if (en[i].toUpperCase().equals("UTENTE.KS"))
              return true;
      return false;
  }

   /**
    * Reports whether the medium at pathDisco holds no user files. The rule depends on the OS. On
    * WIN and AIX it is true only for an empty listing, and a null listing throws. On MAC see
    * below. On any other OS it always returns true.
    */
   private boolean discoVuoto(String pathDisco)throws java.lang.NullPointerException{
     boolean discoVuoto = false;
     String[] en = null;
     int i=0;
     int numFiles = 0;
     String pathCheck = new String();
     File f;

    if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX")))
    {
     f = new File(pathDisco);
     en = f.list();
     if (en.length==0)
      discoVuoto = true;
     if(en.length==0)
       discoVuoto = true;

      return discoVuoto;
    }
    else if (CostantiGlobali.SistemaOp.equals("MAC"))
    {
     // Drops the last character of the path before listing, e.g. "/Volumes/X/" becomes
     // "/Volumes/X".
     pathCheck = pathDisco.substring(0,pathDisco.length()-1);
     f = new File(pathCheck);
     en = f.list();
     // On MAC an unreadable or missing folder counts as empty instead of throwing.
     if(en == null)
        return true;
     for (i=0; i<en.length;i++)
      {
       // Entries whose names start with desktop, openfolderlist or trash (any case) are not
       // counted, so a disk holding only these counts as empty.
       if (((en[i].regionMatches(true,0,"desktop",0,7))||
            (en[i].regionMatches(true,0,"openfolderlist",0,14)))||
           (en[i].regionMatches(true,0,"trash",0,5)))
            continue;
        else
         numFiles++;
      }

      if(numFiles==0)
           return true;
      else
           return false;
    }
    else
       return true;
 }

  /**
   * Disconnects while the connection flag is still set, before the window resources are released.
   */
  public void dispose(){
    if (status_connessione)
        attivaDisconnessione();
    super.dispose();
  }

  /**
   * Moves the gauge from 65 to 99, pausing RITARDO ms per step: 35 steps × 35 ms ≈ 1.2 s. The bar
   * is never set to 100, only the text is, followed by a 400 ms pause. Interrupts are ignored.
   */
  private void dopoGauge(PCorso p){

    for (int i=65; i < 100 ; i++){
        p.SetValue(i);
        String perc= new StringBuffer("Attendere, elaborazione al ... ").append(i).append(" %").toString();
        p.setCommento3(perc);
        try {
            Thread.sleep(RITARDO);
        } catch (InterruptedException ie) {}
    }
    String perc="Elaborazione al ... 100 %";
    p.setCommento3(perc);
    try {
            Thread.sleep(400);
        } catch (InterruptedException ie) {}
  }

  /**
   * Only pauses for ritardo ms. An interrupt ends the pause early and is swallowed.
   */
  private void fillZero(int ritardo){
    try {
            Thread.sleep(ritardo);
        } catch (InterruptedException ie) {}

    }

/**
 * Left-pads value with zeros to len characters, e.g. ("7", 3) gives "007". substring throws if
 * value is longer than len or if more than four zeros are needed.
 */
private static String fillZero(String value, int len){
    String prefix = "0000" .substring(0, len-value.length());
    return new StringBuffer(String.valueOf(prefix)).append(value).toString();
}
     /**
      * Ends the wizard as failed but leaves Avanti enabled so the user can still reach the copy
      * panel. For every status flag still false, the matching manual instructions are appended to
      * testoDettagli.
      */
     private void fine(){
       fine = true;
       proceduraNOK = true;
       ivjBAvanti.setEnabled(true);
       ivjBIndietro.setEnabled(false);
       ivjBAnnulla.setEnabled(false);
       ivjBStampa.setEnabled(true);
       ivjBFine.setEnabled(true);

       delAll();

       testoDettagli = testoDettagli+"\n\n~2LA PROCEDURA DI CREAZIONE DELL'AMBIENTE DI SICUREZZA E' STATA INTERROTTA.";
       testoDettagli = testoDettagli+"\nE' A CARICO DELL'UTENTE ESEGUIRE LE SEGUENTI FASI:~1";

       if (!status_invio){
           testoDettagli = testoDettagli+"\n\nINVIA RICHIESTA";
           testoDettagli = testoDettagli+"\nVerificare la correttezza della chiave e della password inserite ed il nome";
           testoDettagli = testoDettagli+"\ndella connessione.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Connetti\" del menu \"Sito WEB\" dell'applicazione \"Entratel\".";
           testoDettagli = testoDettagli+"\nAccedere al Sito WEB inserendo le proprie credenziali.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Servizi per > Invio\" del Sito WEB.";
           testoDettagli = testoDettagli+"\nSelezionare il file "+Userinfo.getInvio()+"req.ccc ed effettuare l'invio.";
       }
       if (!status_scarico){
           testoDettagli = testoDettagli+"\n\nSCARICO CERTIFICATO";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Connetti\" del menu \"Sito WEB\" dell'applicazione \"Entratel\".";
           testoDettagli = testoDettagli+"\nAccedere al Sito WEB inserendo le proprie credenziali.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Ricevute\" del Sito WEB e selezionare\nla voce \"Riepilogo invii per documento\".";
           testoDettagli = testoDettagli+"\nSelezionare in corrispondenza del tipo documento Nuova iscrizione - PKS10 il\nnumero che si trova sotto la colonna \"Totale\" della tabella.";
           testoDettagli = testoDettagli+"\nControllare che il file \"certif.in\" sia stato elaborato, verificando la presenza di\nuna cartellina gialla sotto la colonna \"Ricevuta\"; altrimenti attenderne\nl'elaborazione.";
           testoDettagli = testoDettagli+"\nControllare che l'elaborazione del file abbia avuto esito positivo, altrimenti\nverificare il motivo dello scarto.";
           testoDettagli = testoDettagli+"\nSe l'elaborazione del file ha avuto esito positivo, selezionare la cartellina\ngialla e salvare il file \"certif.in\" nella cartella "+Userinfo.getRicezione()+".";
       }
       if (!status_import){
           testoDettagli = testoDettagli+"\n\nIMPORTA CERTIFICATI";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Importa certificato\" del menu \"Sicurezza\" dell'applicazione";
           testoDettagli = testoDettagli+"\n\"Entratel\".";
           testoDettagli = testoDettagli+"\nSelezionare il file "+Userinfo.getRicezione()+"certif.in.";
           testoDettagli = testoDettagli+"\nInserire il supporto contenente l'ambiente di sicurezza e digitare la relativa password.";
       }
       if (!status_copia){
           testoDettagli = testoDettagli+"\n\nCOPIA AMBIENTE";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Copia ambiente\" del menu \"Sicurezza\" dell'applicazione";
           testoDettagli = testoDettagli+"\n\"Entratel\".";
           testoDettagli = testoDettagli+"\nInserire il supporto contenente l'ambiente di sicurezza e digitare la relativa password.";
           testoDettagli = testoDettagli+"\nInserire il secondo supporto precedentemente formattato.";
           testoDettagli = testoDettagli+"\nDopo aver effettuato la copia, proteggere entrambi i supporti in nscrittura e custodirli";
           testoDettagli = testoDettagli+"\nin luogo sicuro; conservare la password ed nil pincode di revoca in un luogo diverso ed";
           testoDettagli = testoDettagli+"\naltrettanto sicuro.";
       }
       // The copy panel (14) is offered only when no copy was made and the floppy option starts
       // with A: or B:. Otherwise pannelloCorrente is left unchanged.
       if (!copiaEseguita){

        if (OM.getFloppy().toUpperCase().startsWith("A:")) {
            pannelloCorrente = 14;
            ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
            ivjPMessaggioChiavi.setRiga1("L'ambiente di sicurezza non e' stato completato. Tuttavia si consiglia");
            ivjPMessaggioChiavi.setRiga2("di effettuarne comunque la copia su un secondo supporto.");
            ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
            ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i supporti in");
            ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
            ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
        }else if (OM.getFloppy().toUpperCase().startsWith("B:")) {
            pannelloCorrente = 14;
            ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
            ivjPMessaggioChiavi.setRiga1("L'ambiente di sicurezza non e' stato completato. Tuttavia si consiglia");
            ivjPMessaggioChiavi.setRiga2("di effettuarne comunque la copia su un secondo supporto.");
            ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
            ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i supporti in");
            ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
            ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
        }
       }

  }
  /**
   * Same failed ending as fine(), but Avanti is disabled and no instructions are added.
   */
  private void fine2(){
       fine = true;
       proceduraNOK = true;
       ivjBAvanti.setEnabled(false);
       ivjBIndietro.setEnabled(false);
       ivjBAnnulla.setEnabled(false);
       ivjBStampa.setEnabled(true);
       ivjBFine.setEnabled(true);

       delAll();
  }



     /**
      * Panel 0 takes focus on Annulla, every other panel on Avanti.
      */
     private void focus(){
       if (pannelloCorrente == 0)
          getBAnnulla().requestFocus();
       else
          getBAvanti().requestFocus();
     }

   //genera il file di configurazione req.cnf
   private void generaConfig() throws IOException{
       String NL = new String(System.getProperty("line.separator"));
       RandomAccessFile raf = new RandomAccessFile("req.cnf","rw");
       // writeBytes keeps only the low eight bits of each char, so the values are expected to be
       // ASCII. Lines end with the platform separator.
       raf.writeBytes(new StringBuffer("# File automaticamente generato").append(NL).toString());
       raf.writeBytes(new StringBuffer("version                        = 0").append(NL).toString());
       raf.writeBytes(new StringBuffer("algorithm                      = rsaEncryption").append(NL).toString());
       raf.writeBytes(new StringBuffer("signedWith                     = sha1WithRSAEncryption").append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.countryName            = IT").append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.organizationalUnitName = ").append(wizardProgressivoSede).append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.commonName             = ").append(wizardCodiceFiscale).append(NL).toString());
       raf.close();
   }

   private boolean genStarted = false;

   /**
    * The first call seeds one Random from the current time in milliseconds. Later calls reuse it,
    * so successive values come from one sequence rather than reseeding on each call.
    */
   private String generaSessione(){
       if (genStarted){
           Integer ti = new Integer(rd.nextInt());
           // Negative draws are negated so the text normally has no minus sign.
           if (ti.intValue()<0)
               ti = new Integer(-ti.intValue());
           return ti.toString();
       }
       else{
           Date td = new Date();
           rd = new Random(td.getTime());
           Integer ti = new Integer(rd.nextInt());
           genStarted = true;
           if (ti.intValue()<0)
               ti = new Integer(-ti.intValue());
           return ti.toString();
       }
   }



   /**
    * seq is set before start(), so the new thread's run() sees 8. Both this thread and runner
    * execute this object's run().
    */
   private void gestioneGauge(PCorso p){
        isGenerato = false;
        seq = 8;
        setPannello(p);
        runGauge = new java.lang.Thread(this);
        runGauge.start();
   }


   public void gestioneParallelo(){
        runner = new java.lang.Thread(this);
        runner.start();
   }
   /**
    * The button getters create each button lazily on first use. If creation fails, the field stays
    * null and the next call tries again.
    */
   private Button getBAnnulla() {
        if (ivjBAnnulla == null) {
            try {
                ivjBAnnulla = new java.awt.Button();
                ivjBAnnulla.setName("BAnnulla");
                ivjBAnnulla.setLabel("  Annulla  ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBAnnulla;
   }

   private Button getBAvanti() {
        if (ivjBAvanti == null) {
            try {
                ivjBAvanti = new java.awt.Button();
                ivjBAvanti.setName("BAvanti");
                ivjBAvanti.setLabel("  Avanti >>  ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBAvanti;
   }

   private Button getBFine() {
        if (ivjBFine == null) {
            try {
                ivjBFine = new java.awt.Button();
                ivjBFine.setName("BFine");
                ivjBFine.setLabel("    Fine    ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBFine;
   }
     private Button getBHelp() {
          if (ivjBHelp == null) {
              try {
                  ivjBHelp = new java.awt.Button();
                  ivjBHelp.setName("BHelp");
                  ivjBHelp.setFont(new Font("dialog", 0, 20));
                  ivjBHelp.setLabel("?");
              } catch (java.lang.Throwable ivjExc) {
                  handleException(ivjExc);
              }
          }
          return ivjBHelp;
     }

   private Button getBIndietro() {
        if (ivjBIndietro == null) {
            try {
                ivjBIndietro = new java.awt.Button();
                ivjBIndietro.setName("BIndietro");
                ivjBIndietro.setLabel(" << Indietro");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBIndietro;
   }

      private Button getBStampa() {
           if (ivjBStampa == null) {
               try {
                   ivjBStampa = new java.awt.Button();
                   ivjBStampa.setName("BStampa");
                   ivjBStampa.setLabel(" Stampa ");
               } catch (java.lang.Throwable ivjExc) {
                   handleException(ivjExc);
               }
           }
           return ivjBStampa;
      }

   /**
    * Cards are added in this order, which is the order CardLayout's next/previous use. Each card's
    * component name is its key for show(). The inner getcLayout() calls return the panel being
    * built because the field is assigned first.
    */
   private Panel getcLayout() {
        if (ivjcLayout == null) {
            try {
                ivjcLayout = new java.awt.Panel();
                ivjcLayout.setName("cLayout");
                ivjcLayout.setLayout(new CardLayout());
                ivjcLayout.setBackground(Color.lightGray);
                getcLayout().add(getPAttenzione1(), getPAttenzione1().getName());
                getcLayout().add(getPSec11(), getPSec11().getName());
                getcLayout().add(getPSec21(), getPSec21().getName());
                getcLayout().add(getPSec31(), getPSec31().getName());
                getcLayout().add(getPSec41(), getPSec41().getName());
                getcLayout().add(getPGenerazioneChiavi(), ((Component) getPGenerazioneChiavi()).getName());
                getcLayout().add(getPRegistrazione(), ((Component) getPRegistrazione()).getName());
                getcLayout().add(getPErroreRegistrazione(), ((Component) getPErroreRegistrazione()).getName());
                getcLayout().add(getPGenCertificato(), ((Component) getPGenCertificato()).getName());
                getcLayout().add(getPPrototipoCertificato(), getPPrototipoCertificato().getName());
                getcLayout().add(getPMessaggioChiavi3(), ((Component) getPMessaggioChiavi3()).getName());
                getcLayout().add(getPInvio1(), getPInvio1().getName());
                getcLayout().add(getPConnetti1(), getPConnetti1().getName());
                getcLayout().add(getPImporta(), getPImporta().getName());
                getcLayout().add(getPMessaggioChiavi(), ((Component) getPMessaggioChiavi()).getName());
                getcLayout().add(getPCopiaSicurezza(), ((Component) getPCopiaSicurezza()).getName());
                getcLayout().add(getPFine(), getPFine().getName());
                getcLayout().add(getPMessaggioChiaviUsb(), ((Component) getPMessaggioChiaviUsb()).getName());
                getcLayout().add(getPSec51(), getPSec51().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
          }
          return ivjcLayout;
   }

   /**
    * Both branches build the dialog on a new Frame, so its owner is the same on every OS.
    */
   private DAttenzioneContinua getDAttenzioneContinua1() {
           if (ivjDAttenzioneContinua1 == null) {
               try {
                   ivjDAttenzioneContinua1 = new DAttenzioneContinua(new Frame());
                   ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
                   if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                           ivjDAttenzioneContinua1 = new DAttenzioneContinua(new Frame());
                           ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
                   }
                   ivjDAttenzioneContinua1.setModal(true);
               } catch (java.lang.Throwable ivjExc) {
                   handleException(ivjExc);
               }
           }
           return ivjDAttenzioneContinua1;
   }

   /**
    * A dialog is first built on a new Frame. On WIN and AIX it is replaced by one owned by the
    * parent window; the cast throws if the parent is not a Frame, and handleException receives it.
    * Modality is set on whichever instance remains.
    */
   private DErrore getDErrore1() {
        if (ivjDErrore1 == null) {
            try {
                ivjDErrore1 = new DErrore(new Frame());
                ivjDErrore1.setName("DErrore1");
                ivjDErrore1.setModal(true);
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                        ivjDErrore1 = new DErrore((Frame)getParent());
                        ivjDErrore1.setName("DErrore1");
                }
                ivjDErrore1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDErrore1;
   }

   private DMessaggioChiusura getDMessaggioChiusura1() {
        if (ivjDMessaggioChiusura1 == null) {
            try {
                ivjDMessaggioChiusura1 = new DMessaggioChiusura(new Frame());
                ivjDMessaggioChiusura1.setName("DMessaggioChiusura1");
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                        ivjDMessaggioChiusura1 = new DMessaggioChiusura((Frame)getParent());
                        ivjDMessaggioChiusura1.setName("DMessaggioChiusura1");
                }
                ivjDMessaggioChiusura1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDMessaggioChiusura1;
   }

   private DMessaggioFile getDMessaggioFile1() {
        if (ivjDMessaggioFile1 == null) {
            try {
                ivjDMessaggioFile1 = new DMessaggioFile(new Frame());
                ivjDMessaggioFile1.setName("DMessaggioFile1");
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX")))  {
                        ivjDMessaggioFile1 = new DMessaggioFile((Frame)getParent());
                        ivjDMessaggioFile1.setName("DMessaggioFile1");
                }
                ivjDMessaggioFile1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDMessaggioFile1;
   }

   /**
    * Always ends owned by the parent window. It is sized to the screen minus 180 × 200 pixels,
    * e.g. 1024×768 gives 844×568.
    */
   private FVisual getFVisual1()
    {
         if (ivjFVisual1 == null)
         {
              try
              {
                    ivjFVisual1 = new FVisual(new Frame());
                    ivjFVisual1.setName("FVisual1");
                    ivjFVisual1 = new FVisual((Frame)getParent());
                    ivjFVisual1.setName("FVisual1");
                    ivjFVisual1.setModal(true);
                    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
                    ivjFVisual1.setSize(sd.width-180,sd.height-200);
                    ivjFVisual1.centra( ivjFVisual1, 30, 10 );
              }
              catch (java.lang.Throwable ivjExc)
              {
                    handleException(ivjExc);
              }
          }
          return ivjFVisual1;
    }
}
