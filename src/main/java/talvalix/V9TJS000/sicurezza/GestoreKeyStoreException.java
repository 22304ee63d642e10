package talvalix.V9TJS000.sicurezza;

/**
 * Same shape as GestoreFirmaException, but the codes are bare literals 1 to 23 with no constant
 * class. They overlap FirmaErrors numbers, so a code only has meaning together with the exception
 * type. getMessage() returns null; use getMessaggio.
 */
public class GestoreKeyStoreException extends Exception {
  private String msg = "";
  private String dettaglio = "";
  private int errornum = 0;

  /**
   * Leaves code 0, so getMessaggio returns an empty string.
   */
  public GestoreKeyStoreException() {
    super();
  }

  public GestoreKeyStoreException( int pErrorNum, String pDettaglio ) {
    this.dettaglio = pDettaglio;
    this.errornum = pErrorNum;
    switch ( this.errornum ) {
      case 1:
        this.msg = "Keystore gia' presente.";
        break;
      case 2:
        this.msg = "Impossibile inizializzare il Keystore.";
        break;
      case 3:
        this.msg = "Errore durante la creazione del Keystore.";
        break;
      case 4:
        this.msg = "Errore durante la generazione delle coppie di chiavi.";
        break;
      case 5:
        this.msg =
            "Errore durante la creazione della richiesta di certificato per la firma.";
        break;
      case 6:
        this.msg =
            "La verifica sulla richiesta di certificato per la firma e' fallita.";
        break;
      case 7:
        this.msg =
            "Errore durante la creazione della richiesta di certificato per la cifra.";
        break;
      case 8:
        this.msg =
            "La verifica sulla richiesta di certificato per la cifra e' fallita.";
        break;
      case 9:
        this.msg = "Errore durante la creazione del file delle richieste.";
        break;
      case 10:
        this.msg = "Password errata.";
        break;
      case 11:
        this.msg = "Errore durante il cambio password.";
        break;
      case 12:
        this.msg = "Errore nella lettura del file di certificati.";
        break;
      case 13:
        this.msg = "Errore nell'import dei certificati nel Keystore.";
        break;
      case 14:
        this.msg = "Certificato di Firma non presente.";
        break;
      case 15:
        this.msg = "Certificato di Cifra non presente.";
        break;
      case 16:
        this.msg = "Errore nella lettura della chiave privata dal Keystore.";
        break;
      case 17:
        this.msg = "Errore nella lettura della chiave pubblica dal Keystore.";
        break;
      case 18:
        this.msg =
            "Errore nella lettura di un certificato dal Keystore.";
        break;
      case 19:
        this.msg = "Carta Non Inserita o Errore di Lettura della carta.";
        break;
      case 20:
        this.msg = "Errore nella lettura del file di configurazione.";
        break;
      case 21:
        this.msg = "Errore durante la configurazione della smartcard.";
        break;
      case 22:
        this.msg = "Errore durante la ricerca della smartcard.";
        break;
      case 23:
        this.msg = "Errore durante l'export delle chiavi.";
        break;
      // Unknown codes, including 0 and negatives, get the generic message.
      default:
        this.msg = "Errore generico";
        break;
    }
    // Prints on every construction, whether or not the exception is thrown.
    System.out.println( this.msg + " " + this.dettaglio );
  }

  public String getDettaglio() {
    return this.dettaglio;
  }

  public int getErrornum() {
    return this.errornum;
  }

  public String getMessaggio() {
    return this.msg;
  }

}
