/*
 * Defines the numeric error codes 1 to 23 that GestoreFirmaException takes. Its constructor
 * switches on these codes to choose an Italian message. The codes fall into groups for signing,
 * encryption, the certificate store, decryption, verification, generic failures, header insertion
 * and trust.
 */
package talvalix.V9TJS000.sicurezza;

public class FirmaErrors {

  /**
   * Each value must stay a distinct compile-time constant because each is a case label in
   * GestoreFirmaException, and any code outside 1 to 23 gets the generic message there.
   */
  public static final int FV_OPENFILEFIRMA   = 1;
  public static final int FV_FIRMA           = 2;
  public static final int FV_SAVESIGNED      = 3;
  public static final int FV_COMPRESS        = 4;
  public static final int FV_DECOMPRESS      = 5;


  public static final int FV_OPENFILECIFRA   = 6;
  public static final int FV_CERTCIFRA       = 7;
  public static final int FV_CIFRA           = 8;
  public static final int FV_SAVECIFRATO     = 9;


  public static final int FV_OPENCERTSTORE   = 10;


  public static final int FV_OPENFILEDECIFRA   = 11;
  public static final int FV_DECIFRA           = 12;
  public static final int FV_SAVEDECIFRATO     = 13;


  public static final int FV_OPENFILEVERIFICA     = 14;
  public static final int FV_NOASN1               = 15;
  public static final int FV_NOVERIFIED           = 16;
  public static final int FV_CERTNOTYETVALID      = 17;
  public static final int FV_CERTEXPIRED          = 18;
  public static final int FV_SAVEVERIFICATO       = 19;

  public static final int FV_GENERICFIRMA         = 20;
  public static final int FV_GENERICVERIFICA      = 21;

  public static final int FV_ADDHEADER            = 22;
  public static final int FV_TRUSTERROR           = 23;

}
