package finanze.IDTE.generale;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Stand-in for the agency's diagnostic decoders finanze.IDTE.generale2003 ... 2015.DiaDecoder
 * (each of them extends this class): the text of a receipt diagnostic, from the table
 * finanze/IDTE/diagnostici.txt of the installation (working directory prog/). Table lines:
 * "code;text" or "supply code;code;text" (the second wins for that supply), '#' comments.
 * A diagnostic block of a receipt holds the record type at 17-19, the code at 19-23, the field
 * at 23-31, the module number at 31-39 and the value at 39-71.
 */
public class DecodificaDiagnostici {
	private static Hashtable tabella = null;
	private String fornitura = "";

protected void setFornitura(String fornitura) {
	this.fornitura = fornitura == null ? "" : fornitura.trim();
}

/**
 * Il testo del diagnostico (un blocco della ricevuta o il solo codice); "" se il codice non e'
 * nella tabella.
 */
public String decodificaDiagnostico(String diagnostico) throws IOException {
	Hashtable t = getTabella();
	boolean blocco = diagnostico.trim().length() > 4;
	if (blocco && diagnostico.length() < 23)
		throw new IOException("Diagnostico incompleto: " + diagnostico);
	String codice = blocco ? diagnostico.substring(19, 23) : diagnostico.trim();
	String testo = (String) t.get(fornitura + ";" + codice);
	if (testo == null)
		testo = (String) t.get(codice);
	if (testo == null)
		return "";
	if (!blocco)
		return testo;
	String campo = taglia(diagnostico, 23, 31);
	String modulo = taglia(diagnostico, 31, 39);
	String valore = taglia(diagnostico, 39, 71);
	StringBuffer sb = new StringBuffer("Codice errore: ").append(codice);
	if (!modulo.equals("") && !modulo.replace('0', ' ').trim().equals(""))
		sb.append("        N. Modulo: ").append(modulo);
	if (!campo.equals(""))
		sb.append("        Codice campo: ").append(campo);
	sb.append("\n").append(testo);
	if (!valore.equals(""))
		sb.append(" (valore indicato: ").append(valore).append(")");
	return sb.toString();
}

private static String taglia(String s, int da, int a) {
	if (s.length() <= da)
		return "";
	return s.substring(da, Math.min(a, s.length())).trim();
}

private static synchronized Hashtable getTabella() throws IOException {
	if (tabella == null) {
		Hashtable t = new Hashtable();
		BufferedReader in = new BufferedReader(new InputStreamReader(
			new FileInputStream("finanze" + File.separator + "IDTE" + File.separator + "diagnostici.txt"), "UTF-8"));
		try {
			String riga;
			while ((riga = in.readLine()) != null) {
				if (riga.startsWith("#") || riga.indexOf(';') == -1)
					continue;
				int ultimo = riga.lastIndexOf(';');
				t.put(riga.substring(0, ultimo).trim(), riga.substring(ultimo + 1).trim());
			}
		} finally {
			in.close();
		}
		tabella = t;
	}
	return tabella;
}
}
