/*
 * Holds a FirmaErrors code, a caller-supplied detail text and the Italian message chosen for that
 * code, and returns them through getErrornum, getDettaglio and getMessaggio. The coded constructor
 * picks the message once and prints it to standard output when the object is built, whether or not
 * the object is ever thrown.
 */
package talvalix.V9TJS000.sicurezza;

public class GestoreFirmaException extends Exception {

  /**
   * These defaults remain only after the no-argument constructor, which leaves the message and
   * detail empty and the code at 0 instead of setting the generic message.
   */
  private String msg       = "";
  private String dettaglio = "";
  private int errornum     = 0;

  public GestoreFirmaException()
  {
   super();
  }

  /**
   * For example, FirmaErrors.FV_CERTEXPIRED with detail "x" stores "Il certificato del mittente e'
   * scaduto." and prints it followed by " x". A code matching no case label, such as 0 or 99, gets
   * "Errore generico".
   */
  public GestoreFirmaException(int pErrorNum, String pDettaglio)
  {
  this.dettaglio = pDettaglio;
  this.errornum = pErrorNum;
  switch (this.errornum){
    case FirmaErrors.FV_OPENFILEFIRMA:
      this.msg = "Impossibile accedere al file da firmare.";
      break;
    case FirmaErrors.FV_FIRMA:
      this.msg = "Errore durante la firma.";
      break;
    case FirmaErrors.FV_SAVESIGNED:
      this.msg = "Errore nel salvataggio del file firmato.";
      break;
    case FirmaErrors.FV_COMPRESS:
      this.msg = "Errore nella compressione del file.";
      break;
    case FirmaErrors.FV_DECOMPRESS:
      this.msg = "Errore nella decompressione del file.";
      break;
    case FirmaErrors.FV_OPENFILECIFRA:
      this.msg = "Impossibile accedere al file da cifrare.";
      break;
    case FirmaErrors.FV_CERTCIFRA:
      this.msg = "Non e' presente il certificato di cifra.";
      break;
    case FirmaErrors.FV_CIFRA:
      this.msg = "Errore durante la cifratura del file.";
      break;
    case FirmaErrors.FV_SAVECIFRATO:
      this.msg = "Errore nel salvataggio del file cifrato.";
      break;
    case FirmaErrors.FV_OPENCERTSTORE:
      this.msg = "Errore nell'apertura del database dei certificati.";
      break;
    case FirmaErrors.FV_OPENFILEDECIFRA:
      this.msg = "Impossibile accedere al file da decifrare.";
      break;
    case FirmaErrors.FV_DECIFRA:
      this.msg = "Errore durante la decifratura del file.";
      break;
    case FirmaErrors.FV_SAVEDECIFRATO:
      this.msg = "Errore nel salvataggio del file decifrato.";
      break;
    case FirmaErrors.FV_OPENFILEVERIFICA:
      this.msg = "Impossibile accedere al file da verificare.";
      break;
    case FirmaErrors.FV_NOASN1:
      this.msg = "Formato non valido del file firmato.";
      break;
    case FirmaErrors.FV_NOVERIFIED:
      this.msg = "Fallita la verifica della firma.";
      break;
    case FirmaErrors.FV_CERTNOTYETVALID:
      this.msg = "Il certificato del mittente non e' ancora valido.";
      break;
    case FirmaErrors.FV_CERTEXPIRED:
      this.msg = "Il certificato del mittente e' scaduto.";
      break;
    case FirmaErrors.FV_SAVEVERIFICATO:
      this.msg = "Errore nel salvataggio del file verificato.";
      break;
    case FirmaErrors.FV_GENERICFIRMA:
      this.msg = "Errore generico nella firma.";
      break;
    case FirmaErrors.FV_GENERICVERIFICA:
      this.msg = "Errore generico nella verifica.";
      break;
    case FirmaErrors.FV_ADDHEADER:
      this.msg = "Errore nell'inserimento della testata.";
      break;
    case FirmaErrors.FV_TRUSTERROR:
      this.msg = "Errore nel Trust del certificato.";
      break;
    default:
      this.msg = "Errore generico";
      break;
    }
    // A null detail prints as the word null.
    System.out.println(this.msg + " " + this.dettaglio);
  }

   public String getDettaglio(){
     return this.dettaglio;
   }

   public int getErrornum(){
     return this.errornum;
   }

   /**
    * Neither constructor passes text to Exception, so callers must use this getter rather than
    * getMessage to read the message.
    */
   public String getMessaggio() {
     return this.msg;
   }

}
