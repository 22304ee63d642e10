/*
 * Validity status codes, each a distinct power of two: 1, 2, 4 and 8.
 */
package talvalix.V9TJS000.sicurezza;

class ValidityStatus {

	public static int NOT_VALID_YET = 1;
	public static int VALID = 2;
	public static int EXPIRING_SOON = 4;
	public static int EXPIRED = 8;

}
