package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Trova la classe che tratta un codice di fornitura o di documento per un tipo di uso:
 * "C" modulo di controllo, "D" visualizzatore del diagnostico, "MULTI" fornitura su piu'
 * file, "RI" / "RIV" / "RR" ricevute. La tabella e' <root>prog/classi.txt, una riga
 * "CODICE;TIPO;CLASSE[;GESTORE]" per voce. "" quando non c'e'.
 */
public class CercaClasse {
	private String nomeGestoreClasse = "";

public String getClasse(String codice, String tipo) {
	nomeGestoreClasse = "";
	if (codice == null || tipo == null)
		return "";
	try {
		BufferedReader br = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + File.separator + "classi.txt"));
		try {
			String riga;
			while ((riga = br.readLine()) != null) {
				if (riga.startsWith("#"))
					continue;
				String[] campi = riga.split(";");
				if (campi.length >= 3 && campi[0].trim().equals(codice.trim()) && campi[1].trim().equals(tipo)) {
					if (campi.length > 3)
						nomeGestoreClasse = campi[3].trim();
					return campi[2].trim();
				}
			}
		} finally {
			br.close();
		}
	} catch (IOException e) {
		LogError.getLogError().debug("CercaClasse - classi.txt non letto: " + e);
	}
	return "";
}
/**
 * La classe delle ricevute del tipo di documento letto dal file.
 */
public String getClasseRicevute(String tipoDocumento, String tipo, String percorsoFile) {
	return getClasse(tipoDocumento, tipo);
}
/**
 * La classe gestore indicata dall'ultima ricerca, "" se non c'e'.
 */
public String getNomeGestoreClasse() {
	return nomeGestoreClasse;
}
}
