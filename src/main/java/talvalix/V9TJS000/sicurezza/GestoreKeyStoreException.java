/*
 * Holds a KeyStoreErrors code, a detail text and an Italian message for a failure with the
 * keystore, key generation, certificate requests, certificate import, the password or the
 * smartcard. The coded constructor picks the message with a switch and falls back to a generic
 * message for unknown codes. It prints the message and detail to standard output when the object
 * is built. The getters only return the stored values.
 */
package talvalix.V9TJS000.sicurezza;

/**
 * Same shape as GestoreFirmaException, but the codes are the KeyStoreErrors constants 1 to 23.
 * They overlap FirmaErrors numbers, so a code only has meaning together with the exception
 * type. getMessage() returns null; use getMessaggio.
 */
public class GestoreKeyStoreException extends Exception {
  /**
   * These defaults remain only after the no-argument constructor, which leaves an empty message
   * and code 0 instead of "Errore generico".
   */
  private String msg = "";
  private String dettaglio = "";
  private int errornum = 0;

  public GestoreKeyStoreException() {
    super();
  }

  /**
   * For example, KeyStoreErrors.KS_PASSWORD with detail "alias1" stores "Password errata." and
   * prints "Password errata. alias1". The detail is stored as given, including null.
   */
  public GestoreKeyStoreException( int pErrorNum, String pDettaglio ) {
    this.dettaglio = pDettaglio;
    this.errornum = pErrorNum;
    // Each case label must be a distinct compile-time constant, so no two KeyStoreErrors values
    // used here can be equal.
    switch ( this.errornum ) {
      case KeyStoreErrors.KS_EXISTS:
        this.msg = "Keystore gia' presente.";
        break;
      case KeyStoreErrors.KS_INIT:
        this.msg = "Impossibile inizializzare il Keystore.";
        break;
      case KeyStoreErrors.KS_CREATE:
        this.msg = "Errore durante la creazione del Keystore.";
        break;
      case KeyStoreErrors.KS_GENKEY:
        this.msg = "Errore durante la generazione delle coppie di chiavi.";
        break;
      case KeyStoreErrors.KS_CREATE_REQ_SIGN:
        this.msg =
            "Errore durante la creazione della richiesta di certificato per la firma.";
        break;
      case KeyStoreErrors.KS_VERIFY_REQ_SIGN:
        this.msg =
            "La verifica sulla richiesta di certificato per la firma e' fallita.";
        break;
      case KeyStoreErrors.KS_CREATE_REQ_CYPHER:
        this.msg =
            "Errore durante la creazione della richiesta di certificato per la cifra.";
        break;
      case KeyStoreErrors.KS_VERIFY_REQ_CYPHER:
        this.msg =
            "La verifica sulla richiesta di certificato per la cifra e' fallita.";
        break;
      case KeyStoreErrors.KS_CREATE_FILE_REQS:
        this.msg = "Errore durante la creazione del file delle richieste.";
        break;
      case KeyStoreErrors.KS_PASSWORD:
        this.msg = "Password errata.";
        break;
      case KeyStoreErrors.KS_CHANGEPASS:
        this.msg = "Errore durante il cambio password.";
        break;
      case KeyStoreErrors.KS_READCERTS:
        this.msg = "Errore nella lettura del file di certificati.";
        break;
      case KeyStoreErrors.KS_UPDATEX509:
        this.msg = "Errore nell'import dei certificati nel Keystore.";
        break;
      case KeyStoreErrors.KS_GETX509SIGN:
        this.msg = "Certificato di Firma non presente.";
        break;
      case KeyStoreErrors.KS_GETX509CYPHER:
        this.msg = "Certificato di Cifra non presente.";
        break;
      case KeyStoreErrors.KS_GETPRIK:
        this.msg = "Errore nella lettura della chiave privata dal Keystore.";
        break;
      case KeyStoreErrors.KS_GETPUBK:
        this.msg = "Errore nella lettura della chiave pubblica dal Keystore.";
        break;
      case KeyStoreErrors.KS_GETX509:
        this.msg =
            "Errore nella lettura di un certificato dal Keystore.";
        break;
      case KeyStoreErrors.KS_SMARTCARD:
        this.msg = "Carta Non Inserita o Errore di Lettura della carta.";
        break;
      case KeyStoreErrors.KS_PROPERTIES:
        this.msg = "Errore nella lettura del file di configurazione.";
        break;
      case KeyStoreErrors.KS_SETSMARTCARD:
        this.msg = "Errore durante la configurazione della smartcard.";
        break;
      case KeyStoreErrors.KS_SEARCHSMARTCARD:
        this.msg = "Errore durante la ricerca della smartcard.";
        break;
      case KeyStoreErrors.KS_PKCS12:
        this.msg = "Errore durante l'export delle chiavi.";
        break;
      default:
        this.msg = "Errore generico";
        break;
    }
    // The output happens at construction time, so an exception that is built but thrown later, or
    // never thrown, still prints once.
    System.out.println( this.msg + " " + this.dettaglio );
  }

  public String getDettaglio() {
    return this.dettaglio;
  }

  /**
   * Returns 0 for an exception built with the no-argument constructor.
   */
  public int getErrornum() {
    return this.errornum;
  }

  public String getMessaggio() {
    return this.msg;
  }

}
