/*
 * Looks up the description of a discard code in a scarti text file, where each line starts with
 * the code and continues with its text. Each constructor does the whole lookup, and getDescrizione
 * returns the result, which stays empty when the file is missing, empty or has no matching line.
 */
package talvalix.V9TJR000.ricevute;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import talvalix.V9TJU000.utility.CurrentDirectory;

public class LeggiScarti {

	private String descrizione;

	private static String separator = File.separator;

	public LeggiScarti (String tipoScarto, String codiceScarto) {
		descrizione = "";
		int tipo = 0;
		
		// tipoScarto picks the file: "02" gives prog/scarti02.txt under the root.
		String fileScarti = CurrentDirectory.getRoot() + "prog" + separator + "scarti" + tipoScarto + ".txt";
		boolean fileexists = new File(fileScarti).exists();
		if( ! fileexists) return;
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + separator + "scarti" + tipoScarto + ".txt"));
			StringBuffer buffer = new StringBuffer();
			String line = br.readLine(); 
			if (line == null) {
				return;
			}
			while (line != null) {
				String codice = "";
				// Only type "02" uses four-character codes; every other type uses three, and the
				// description is the rest of the line after the code, trimmed.
				if (tipoScarto.equals("02")) {
					codice = line.substring(0, Math.min(4, line.length()));
					tipo = 4;
				}
				else {
					codice = line.substring(0, Math.min(3, line.length()));
					tipo = 3;
				}
				// The scan does not stop at a match, so if a code appears on several lines the
				// last one wins.
				if ( codice.equals(codiceScarto)) {
					setDescrizione(line.substring(tipo).trim());
				}
				line = br.readLine();
			}
			br.close();
		}
		catch (Throwable ng) {
			return;
		}
		finally {
			try { if (br != null) br.close(); } catch (Throwable t) { }
		}
		return;
	}

	public LeggiScarti (String tipoScarto, String codiceScarto, String servizio) {
		descrizione = "";
		int tipo = 0;
		
		String fileScarti;
		// Service "E" reads from the prog folder; any other value reads straight from the root.
		if (servizio.equals("E")) {
			fileScarti = CurrentDirectory.getRoot() + "prog" + separator + "scarti" + tipoScarto + ".txt";
		}
		else {
			fileScarti = CurrentDirectory.getRoot() + separator + "scarti" + tipoScarto + ".txt";
		}
		boolean fileexists = new File(fileScarti).exists();
		if( ! fileexists) return;
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new FileReader(fileScarti));
			StringBuffer buffer = new StringBuffer();
			String line = br.readLine(); 
			if (line == null) return;
			// tipoScarto must be numeric here: 98, 99 or anything up to 1 uses three-character
			// codes and other values four, so "02" behaves as in the first constructor. A
			// non-numeric type ends the lookup with an empty description.
			int codice = Integer.valueOf(tipoScarto).intValue();
			while (line != null) {
				String codice2 = "";
				if (codice == 98 || codice == 99 || codice <= 1) {
					codice2 = line.substring(0, Math.min(3, line.length()));
					tipo = 3;
				}
				else {
					codice2 = line.substring(0, Math.min(4, line.length()));
					tipo = 4;
				}
				if ( codice2.equals(codiceScarto)) {
					setDescrizione(line.substring(tipo).trim());
				}
				line = br.readLine();
			}
			br.close();
		}
		catch (Throwable ng) {
			return;
		}
		finally {
			try { if (br != null) br.close(); } catch (Throwable t) { }
		}
		return;
	}

	public String getDescrizione() {
		return descrizione;
	}

	private void setDescrizione (String descr) {
		descrizione = descr;
	}

}
