/*
 * Reads the diagnostic file named by the first argument as ISO-8859-1 lines and writes a text
 * report next to it, with the extension replaced by .wri. The report shows the header fields, then
 * the remark records allowed by the type argument (default "1"), then the totals record if it
 * holds at least 34 characters. Type "2" keeps only severity 'A' remarks, type "3" drops them, and
 * any other type keeps every remark.
 */
package finanze.IDTE.generale;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Stand-in for the agency's diagnostic viewer: turns a check diagnostic (.dgn, records of 64
 * characters + CR LF, layout in moduli.comune.Controllo) into the text file <dgn>.wri that
 * SeqEsito1 shows. Type "1" lists every remark, "2" the remarks that leave the document in the
 * supply, "3" the rejected documents and blocking errors.
 */
public class Visual {

public static void main(String[] args) throws IOException {
	String nomeDgn = args[0];
	String tipo = args.length > 1 ? args[1] : "1";
	int punto = nomeDgn.lastIndexOf(".");
	String nomeWri = (punto == -1 ? nomeDgn : nomeDgn.substring(0, punto)) + ".wri";
	BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(nomeDgn), "ISO-8859-1"));
	PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(nomeWri), "ISO-8859-1"));
	try {
		String testa = in.readLine();
		if (testa == null || !testa.startsWith("0") || testa.length() < 26)
			throw new IOException("Il file " + nomeDgn + " non e' un file diagnostico");
		out.println("                      ESITO DEL CONTROLLO DEL FILE");
		out.println();
		out.println("File controllato     : " + testa.substring(26).trim());
		out.println("Codice fornitura     : " + testa.substring(2, 7) + "    versione del modulo di controllo: " + testa.substring(21, 26).trim());
		out.println("Controllo eseguito il " + testa.substring(7, 9) + "/" + testa.substring(9, 11) + "/" + testa.substring(11, 15)
			+ " alle ore " + testa.substring(15, 17) + ":" + testa.substring(17, 19) + ":" + testa.substring(19, 21));
		out.println();
		if (tipo.equals("2"))
			out.println("Documenti con segnalazioni");
		else if (tipo.equals("3"))
			out.println("Documenti scartati ed errori bloccanti");
		else
			out.println("Elenco dei diagnostici");
		out.println("--------------------------------------------------------------------------------");
		String totali = null;
		int mostrati = 0;
		String r;
		while ((r = in.readLine()) != null) {
			if (r.startsWith("9")) {
				totali = r;
			} else if (r.startsWith("1") && r.length() >= 21) {
				char gravita = r.charAt(1);
				if (tipo.equals("2") && gravita != 'A' || tipo.equals("3") && gravita == 'A')
					continue;
				String esito = gravita == 'E' ? "ERRORE BLOCCANTE" : gravita == 'S' ? "DOCUMENTO SCARTATO" : "SEGNALAZIONE";
				String documento = r.substring(9, 17).trim();
				out.println("Record " + r.substring(2, 9) + (documento.equals("") ? "                    " : "   Documento " + documento)
					+ "   Codice " + r.substring(17, 21) + "   " + esito);
				out.println("       " + r.substring(21).trim());
				mostrati++;
			}
		}
		if (mostrati == 0)
			out.println("Nessun diagnostico da riportare.");
		out.println("--------------------------------------------------------------------------------");
		if (totali == null || totali.length() < 34) {
			out.println("Il controllo del file non e' stato completato.");
		} else {
			out.println("Documenti elaborati           : " + Integer.parseInt(totali.substring(1, 9)));
			out.println("   senza segnalazioni         : " + Integer.parseInt(totali.substring(9, 17)));
			out.println("   con segnalazioni           : " + Integer.parseInt(totali.substring(17, 25)));
			out.println("   scartati (non conformi)    : " + Integer.parseInt(totali.substring(25, 33)));
			out.println();
			out.println(totali.charAt(33) == '1' ? "La fornitura e' SCARTATA per errori bloccanti." : "La fornitura e' ACCETTATA.");
		}
	} finally {
		in.close();
		out.close();
	}
}
}
