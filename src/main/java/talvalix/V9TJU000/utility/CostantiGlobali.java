package talvalix.V9TJU000.utility;

/**
 * Costanti dell'applicazione.
 * SistemaOp: "WIN", "AIX", "MAC" o "LINUX", dal sistema su cui gira il programma.
 * riduzione: frazione dell'altezza tolta alle finestre (0 = dimensioni di progetto).
 * tipoBrowser: 1 sceglie un fattore fisso di 0.85 per l'altezza delle finestre.
 */
public class CostantiGlobali {
	public static String SistemaOp = sistemaOperativo();
	public static double riduzione = 0.0;
	public static int tipoBrowser = 0;

private static String sistemaOperativo() {
	String nome = System.getProperty("os.name", "").toLowerCase();
	if (nome.startsWith("windows"))
		return "WIN";
	if (nome.startsWith("aix"))
		return "AIX";
	if (nome.startsWith("mac"))
		return "MAC";
	return "LINUX";
}
}
