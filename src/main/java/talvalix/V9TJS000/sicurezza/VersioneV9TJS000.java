/*
 * Supplies a version label: getVersione builds and returns the same fixed string on every call.
 */
package talvalix.V9TJS000.sicurezza;

public class VersioneV9TJS000
{
	
	/** Return the Versione property value. */
	public String getVersione()
		{
			String versione = "";
			versione = "50919042013" + " SICUREZZA   Vers. 5.0.9   del  19/04/2013";
			
			return versione;
	
		}
	
}
