package finanze.IDTE.generale2015;

/**
 * Stand-in for the agency's 2015 library settings: the system the receipts are printed on.
 */
public class BaseTelem {
	public static int currentSystem = 0;
}
