package talvalix.V9TJU000.utility;

/**
 * Errore di GestoreWeb: un numero e il messaggio per l'utente.
 * 1 indirizzo non valido, 2 file da inviare non leggibile, 3 collegamento con il sito non riuscito,
 * 4 errore durante il trasferimento, 5 file scaricato non scrivibile, 7 credenziali non accettate.
 */
public class GestoreWebException extends Exception {

	private int errornum = 0;
	private String messaggio = "";

public GestoreWebException(int errornum, String messaggio) {
	super(messaggio);
	this.errornum = errornum;
	this.messaggio = messaggio;
}

public int getErrornum() {
	return errornum;
}

public String getMessaggio() {
	return messaggio;
}
}
