/*
 * Loads code and description pairs from fixed-column text files under the root given by
 * CurrentDirectory, and can also generate receipt properties files. The two reading constructors
 * fill the codici and descrizioni vectors, which getCodici and getDescrizione return; element i of
 * one matches element i of the other. The no-argument constructor runs creaRicevute instead, which
 * compares ricevute.txt with codaut.txt and writes properties files, and it leaves both vectors
 * null. Any error while reading is swallowed, so callers get whatever was collected before it.
 */
package talvalix.V9TJR000.ricevute;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

public class LeggiCodici {
	/**
	 * Codes in file order, eight characters each, index-aligned with descrizioni.
	 */
	private Vector codici;
	private Vector descrizioni;

	private static String separator = File.separator;
	private String currentSystem = "E";

	/**
	 * Only creaRicevute runs here, so getCodici and getDescrizione return null for an object built
	 * this way.
	 */
	public LeggiCodici () {
		creaRicevute();
	}
	
	public LeggiCodici (String fileName) {
		codici = new Vector();
		descrizioni = new Vector();
		String codice = "";
		String descr = "";
		// The file is chosen by the part of fileName after its first three characters: for
		// fileName "ABC01" it is prog/codici01.txt under the root. fileName needs at least five
		// characters for the match below.
		String fileCodici = CurrentDirectory.getRoot() + "prog" + separator + "codici" + fileName.substring(3) + ".txt";
		boolean fileexists = new File(fileCodici).exists();
		// A missing file leaves both vectors empty but not null.
		if( ! fileexists) return;
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new FileReader(fileCodici));
			StringBuffer buffer = new StringBuffer();
			String line = br.readLine(); 
			if (line == null) return;
			long len = 0;
			String fd = ""; String fine = "";
			codice = "";
			while (line != null) {
				// Only lines whose first five characters equal fileName are kept; a line shorter
				// than five characters throws, and the catch below ends reading with the entries
				// found so far.
				if ( line.substring(0,5).equals(fileName)) {
					len++;
					// The code is columns 5 to 12 and the description columns 15 to 59; suffix
					// "00" widens the description to column 66, so such lines need at least 67
					// characters.
					codice = line.substring(5,13);
					descr = line.substring(15, 60);
					if (fileName.substring(3).equals("00")) {
						descr = line.substring(15, 67);
					}
					codici.addElement(codice);
					descrizioni.addElement(descr);
				}
				line = br.readLine();
			}
			br.close();
		}
		catch (Throwable ng) {
		}
		finally {
			try {
				if (br != null) br.close();
			}
			catch (IOException e) {
			}
		}
		return;
	}

	public LeggiCodici (String fileName, String servizio) {
		codici = new Vector();
		descrizioni = new Vector();
		String codice = "";
		String descr = "";
		String fileCodici;
		// Service "E" reads from the prog folder; any other value reads the codici file straight
		// from the root.
		if (servizio.equals("E")) {
			fileCodici = CurrentDirectory.getRoot() + "prog" + separator + "codici" + fileName.substring(3) + ".txt";
		}
		else {
			fileCodici = CurrentDirectory.getRoot() + separator + "codici" + fileName.substring(3) + ".txt";
		}
		boolean fileexists = new File(fileCodici).exists();
		if( ! fileexists) return;
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new FileReader(fileCodici));
			StringBuffer buffer = new StringBuffer();
			String line = br.readLine(); 
			if (line == null) return;
			long len = 0;
			String fd = ""; String fine = "";
			codice = "";
			while (line != null) {
				if ( line.substring(0,5).equals(fileName)) {
					len++;
					codice = line.substring(5,13);
					// The suffix must be numeric: for "ABC05" tipo is 5 and the description is
					// everything from column 13, while 98, 99, zero or negative keep the fixed
					// columns of the other constructor. A non-numeric suffix throws at the first
					// matching line, ending the read.
					int tipo = Integer.valueOf(fileName.substring(3)).intValue();
					if (tipo == 98 || tipo == 99 || tipo <= 0) {
						descr = line.substring(15, 60);
						if (fileName.substring(3).equals("00")) {
							descr = line.substring(15, 67);
						}
					}
					else {
						descr = line.substring(13);
					}
					codici.addElement(codice);
					descrizioni.addElement(descr);
				}
				line = br.readLine();
			}
			br.close();
		}
		catch (Throwable ng) {
		}
		finally {
			try {
				if (br != null) br.close();
			}
			catch (IOException e) {
			}
		}
		return;
	}

	/**
	 * For each line of ricevute.txt, takes the supply code from the first five characters and the
	 * description from columns 15 to 69, and writes PROPERTIES/<CODE>.properties only when no line
	 * of codaut.txt starts with that code.
	 */
	public void creaRicevute() {
		String codaut = "";
		String ricevute = "";
		String linea = "";
		String propertyName = "";
		int cnt = 0;
		String codautFile = CurrentDirectory.getRoot() + "prog" + separator + "codaut.txt";
		String ricevuteFile = CurrentDirectory.getRoot() + "prog" + separator + "ricevute.txt";

		BufferedReader brRicevute = null;
		BufferedReader brCodaut = null;
		try {
			brRicevute = new BufferedReader(new FileReader(ricevuteFile));
			brCodaut = new BufferedReader(new FileReader(codautFile));
			linea = brRicevute.readLine(); 
			codaut = brCodaut.readLine();
			int creati = 0;
			if (linea == null) return;
			String fd = ""; 
			String fine = "";
			String fc = "";
			String fc2 = ""; 
			String delimiter = "";
			String desc = "";
			String nomefile = "";
			String propertiesName = "";
			while (linea != null) {
				fc = linea.substring(0,5);
				desc = linea.substring(15, 70);
				boolean esiste = false;
				// codaut is read again from its start for every ricevute line
				brCodaut.close();
				brCodaut = new BufferedReader(new FileReader(codautFile));
				codaut = brCodaut.readLine();
				while (codaut != null) {
					if ( codaut.substring(0,5).equals(fc)) {
						esiste = true;
						System.out.println("CODICE FORNITURA X RICEVUTE: " + fc);
					}
					codaut=brCodaut.readLine();
				}
				if (! esiste) {
					String commento = "#" + desc;
					// Keys use the lowercase code and the fornitura value the uppercase one: code
					// "ab123" gives "ab123.comuni.fornitura=AB123".
					String servizio = fc.toLowerCase() + ".comuni.servizio=" + "E";
					String fornitura = fc.toLowerCase() + ".comuni.fornitura=" + fc.toUpperCase();
					String tipodoc = fc.toLowerCase() + ".comuni.tipodoc=RICEVUTA";
					String descrizione = fc.toLowerCase() + ".comuni.descrizione=" + desc;
					String notaFormato = "#formato=1 file piatto; 2= xml standard; 3 xml non standard; 4 pdf;";
					String formato = fc.toLowerCase() + ".comuni.formato=1";
					String notaRicevute = "#Ricevute in formato testo";
					String ricevutaFormato = fc.toLowerCase() + ".comuni.ricevuta.formato=" + "XX";
					String ricevutaTipo = fc.toLowerCase() + ".comuni.ricevuta.tipo=" + "00A";
					delimiter = "\n";
					File propfile = null;
					propertiesName = CurrentDirectory.getRoot() + "prog" + separator + "PROPERTIES" + separator + fc.toUpperCase() + ".properties";
					propfile = new File(propertiesName);
					// The old file is deleted first because RandomAccessFile in "rw" mode does not
					// truncate, so a shorter new text would otherwise leave old bytes at its end.
					if ( propfile.exists() ) {
						propfile.delete();
					}
					try {
						RandomAccessFile out2 = new RandomAccessFile(propertiesName, "rw");
						// writeBytes keeps only the low eight bits of each character, so
						// characters outside Latin-1 are altered in the written file.
						out2.writeBytes(commento + delimiter);
						out2.writeBytes(servizio + delimiter);
						out2.writeBytes(fornitura + delimiter);
						out2.writeBytes(tipodoc + delimiter);
						out2.writeBytes(descrizione + delimiter);
						out2.writeBytes(notaFormato + delimiter);
						out2.writeBytes(formato + delimiter);
						out2.writeBytes(notaRicevute + delimiter);
						out2.writeBytes(ricevutaFormato + delimiter);
						out2.writeBytes(ricevutaTipo + delimiter);
						// creati counts only files whose ten lines were all written without an
						// IOException.
						creati++;
						out2.close();
						System.out.println(fc.toUpperCase() + ".properties");
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				linea=brRicevute.readLine();
			}
			System.out.println("totale file creati :  " + creati);
			brRicevute.close();
			brCodaut.close();
		}
		catch (Throwable ng) {
		}
		finally {
			try {
				if (brRicevute != null) brRicevute.close();
			}
			catch (IOException e) {
			}
			try {
				if (brCodaut != null) brCodaut.close();
			}
			catch (IOException e) {
			}
		}
		return;
}

	/**
	 * Returns the field itself, not a copy; null after the no-argument constructor.
	 */
	public Vector getCodici() {
		return codici;
	}

	public Vector getDescrizione() {
		return descrizioni;
	}

	public void setCurrentSystem (String servizio) {
		currentSystem = servizio;
	}

}
