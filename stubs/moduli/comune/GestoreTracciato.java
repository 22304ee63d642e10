package moduli.comune;

/**
 * Stand-in for the agency's layout handler of the supplies checked by the modules of
 * prog/moduli: the record length of the supply file ("C") and of its diagnostic ("D"),
 * both with CR LF.
 */
public class GestoreTracciato {
	private String codice;
	private String tipo;

public GestoreTracciato(String codice, String tipo) {
	this.codice = codice;
	this.tipo = tipo;
}
public int getLunghezza() {
	if (tipo.equals("D"))
		return Controllo.LUNGHEZZA_DGN + 2;
	if (codice.equals("PRV15") || codice.equals("PRM15"))
		return Controllo.LUNGHEZZA_RECORD + 2;
	return 0;
}
}
