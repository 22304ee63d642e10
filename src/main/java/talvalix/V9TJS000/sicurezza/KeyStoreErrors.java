/*
 * Holds integer codes from 1 to 23 as public static final constants in one class, one code per
 * keystore-related failure kind, so that any code can report or compare failures as plain numbers.
 */
package talvalix.V9TJS000.sicurezza;

public class KeyStoreErrors {

	/**
	 * The codes run consecutively from 1 to 23 with no gaps or repeats, so a new kind should take
	 * the next free number, 24, to stay distinct from every existing one.
	 */
	static public final int KS_EXISTS			= 1;
  static public final int KS_INIT				  = 2;
  static public final int KS_CREATE			  = 3;
  static public final int KS_GENKEY			  = 4;
  static public final int KS_CREATE_REQ_SIGN 	= 5;
  static public final int KS_VERIFY_REQ_SIGN 	= 6;
  static public final int KS_CREATE_REQ_CYPHER 	 = 7;
  static public final int KS_VERIFY_REQ_CYPHER 	 = 8;
  static public final int KS_CREATE_FILE_REQS  	 = 9;
  static public final int KS_PASSWORD 	       	 = 10;
  static public final int KS_CHANGEPASS 	 			 = 11;
  static public final int KS_READCERTS 	       	 = 12;
  static public final int KS_UPDATEX509        	 = 13;
  static public final int KS_GETX509SIGN       	 = 14;
  static public final int KS_GETX509CYPHER     	 = 15;
  static public final int KS_GETPRIK           	 = 16;
  static public final int KS_GETPUBK           	 = 17;
  static public final int KS_GETX509           	 = 18;
  static public final int KS_SMARTCARD         	 = 19;
  static public final int KS_PROPERTIES        	 = 20;
  static public final int KS_SETSMARTCARD     	 = 21;
  static public final int KS_SEARCHSMARTCARD   	 = 22;
  static public final int KS_PKCS12   	       	 = 23;
  
}
