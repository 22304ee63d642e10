package talvalix.V9TJU000.utility;

import java.io.File;

/**
 * Accorcia un percorso da mostrare in una riga: oltre la lunghezza massima ne tiene la parte
 * finale, da una cartella intera se possibile, preceduta da "...".
 */
public class VerificaLunghezzaNome {

public String controllaLunghezza(String nome, int massimo) {
	if (nome == null)
		return "";
	if (nome.length() <= massimo)
		return nome;
	if (massimo <= 3)
		return nome.substring(nome.length() - massimo);
	String fine = nome.substring(nome.length() - (massimo - 3));
	int separatore = fine.indexOf(File.separatorChar);
	if (separatore > 0)
		fine = fine.substring(separatore);
	return "..." + fine;
}
}
