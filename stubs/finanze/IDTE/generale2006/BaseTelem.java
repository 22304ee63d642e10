package finanze.IDTE.generale2006;

/**
 * Stand-in for the agency's 2006 library settings: the system the receipts are printed on.
 */
public class BaseTelem {
	public static int currentSystem = 0;
}
