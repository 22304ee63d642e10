package finanze.IDTE.generale2013;

/**
 * Stand-in for the agency's 2013 library settings: the system the receipts are printed on.
 */
public class BaseTelem {
	public static int currentSystem = 0;
}
