/*
 * Starts the program through main, finds the showing Schermo1 among the open frames and checks its
 * six menus, in order, each with at least one item. The window is disposed at the end.
 */
package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.MenuBar;
import org.junit.jupiter.api.Test;

/** The program starts as the README starts it: the main window opens with its menu. */
class Schermo1Test {

	@Test
	void siApreLaFinestraPrincipaleConIlMenu() throws Exception {
		Schermo1.main(new String[0]);
		Schermo1 schermo = null;
		// If more than one Schermo1 is showing, the last one listed is kept.
		for (Frame f : Frame.getFrames())
			if (f instanceof Schermo1 && f.isShowing())
				schermo = (Schermo1) f;
		assertNotNull(schermo, "Schermo1 is shown");
		MenuBar menu = schermo.getMenuBar();
		String[] attesi = {"File", "Documenti", "Autentica e invia", "Ricevute", "Sicurezza", "Opzioni"};
		assertEquals(attesi.length, menu.getMenuCount());
		for (int i = 0; i < attesi.length; i++) {
			assertEquals(attesi[i], menu.getMenu(i).getLabel());
			assertTrue(menu.getMenu(i).getItemCount() > 0);
		}
		schermo.dispose();
	}
}
