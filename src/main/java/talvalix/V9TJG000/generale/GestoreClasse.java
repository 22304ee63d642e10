package talvalix.V9TJG000.generale;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Trova, per il codice del documento (colonne 27-31 del primo record) e il tipo di richiesta,
 * la classe che tratta le ricevute del file. La classe delle ricevute "RI" di classi.txt e'
 * TestoRicevuteID: ID e' il tracciato ("XX", "YY" o l'anno "03".."15").
 * Tipo "RF" (file di ricevute, intestazioni e pagine) da' TestoRicevuteID; "RI" e "QI" (la singola
 * ricevuta) danno TestoSingolaRicevutaID, tranne i documenti scartati YY, che hanno
 * TestoDocumentiScartatiYY. La descrizione del documento viene da prog/ricevute.txt
 * (codice nelle colonne 0-4, descrizione nelle colonne 15-69).
 */
public class GestoreClasse {
	private static final String TESTO_RICEVUTE = "TestoRicevute";
	private String owner = "";
	private String id = "";
	private String descrizione = "";

public GestoreClasse(String codice, String tipo) {
	this(codice, tipo, null);
}
public GestoreClasse(String codice, String tipo, String nomeFile) {
	CercaClasse cercaClasse = new CercaClasse();
	String classe = "";
	if (nomeFile == null)
		classe = cercaClasse.getClasse(codice, "RI");
	else
		classe = cercaClasse.getClasseRicevute(codice, "RI", nomeFile);
	int pos = classe.lastIndexOf(TESTO_RICEVUTE);
	if (pos != -1) {
		String pacchetto = classe.substring(0, pos);
		id = classe.substring(pos + TESTO_RICEVUTE.length());
		if (tipo.equals("RF"))
			owner = classe;
		else if (tipo.equals("QI") && id.equals("YY"))
			owner = pacchetto + "TestoDocumentiScartatiYY";
		else if (tipo.equals("RI") || tipo.equals("QI"))
			owner = pacchetto + "TestoSingolaRicevuta" + id;
	}
	descrizione = leggiDescrizione(codice);
}
private String leggiDescrizione(String codice) {
	try {
		BufferedReader br = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + File.separator + "ricevute.txt"));
		String riga = br.readLine();
		while (riga != null) {
			if (riga.length() > 15 && riga.substring(0, 5).equals(codice)) {
				br.close();
				return riga.substring(15, Math.min(70, riga.length())).trim();
			}
			riga = br.readLine();
		}
		br.close();
	} catch (Throwable t) {
		// senza tabella il documento non ha descrizione
	}
	return "";
}
public String getDescrizione() {
	return descrizione;
}
public String getID() {
	return id;
}
public String getOwner() {
	return owner;
}
}
