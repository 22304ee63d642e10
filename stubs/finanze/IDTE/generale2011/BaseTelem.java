package finanze.IDTE.generale2011;

/**
 * Stand-in for the agency's 2011 library settings: the system the receipts are printed on.
 */
public class BaseTelem {
	public static int currentSystem = 0;
}
