/*
 * Supplies a fixed identification string for this component through getVersione.
 */
package talvalix.V9TJC000.controllo;

/**
 * Identifica la componente
*/

public class VersioneV9TJC000 {

    public String getVersione() {
        return "51009052013 CONTROLLO   Vers. 5.1.0   del  09/05/2013";
    }
}
