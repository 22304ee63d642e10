/*
 * Returns a fixed string identifying the receipts program and its version.
 */
package talvalix.V9TJR000.ricevute;

public class VersioneV9TJR000 {

	public String getVersione() {

		String output = "";

		output = "53819022015 RICEVUTE    Vers. 5.3.8   del  19/02/2015";

		return output;
	}

}
