/*
 * Keeps the application version as static strings and derives a display date and a numeric version
 * code from them.
 */
package talvalix.V9TJG000.generale;

public class VersioneApplicazione {	
	
    public static String versione = "  Applicazione  \"Entratel - Servizio Telematico\" ( vers. 5.3.9 del 25/02/2015 )";
	public static String numVersione = "5.3.9";
	public static String versioneData = "EN05030925022015";
	
	/**
	 * Reads day, month and year from characters 8-9, 10-11 and 12 onward of versioneData.
	 */
	public static String getData() {
		return new StringBuffer(getVersioneData().substring(8, 10)).append("/")
		.append(getVersioneData().substring(10, 12)).append("/").append(getVersioneData().substring(12)).toString();
	}

	public static String getNumVersione() {
		return numVersione;
	}
	public static String getVersione() {
		return versione;
	}
	public static String getVersioneData() {
		return versioneData;
	}
	public static int getVersioneNum() 
	{
        // Drops the "EN" prefix, so "5.3.9" yields 539.
        return Integer.valueOf(getVersioneRicevute().substring(2));
    }   
	public static String getVersioneRicevute() 
	{  
	   // Assumes single-digit major and minor parts at positions 0 and 2.
	   return new StringBuffer("EN").append(getNumVersione().substring(0,1))
					            .append(getNumVersione().substring(2,3))
					            .append(getNumVersione().substring(4)).toString();
	}   
}
