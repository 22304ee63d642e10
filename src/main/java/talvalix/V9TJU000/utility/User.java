package talvalix.V9TJU000.utility;

/**
 * Le credenziali dell'utente per il servizio telematico: chiave (nome utente), password
 * e identificativo.
 */
public class User {
	private String chiave;
	private String password;
	private String identificativo;

public User(String chiave, String password, String identificativo) {
	this.chiave = chiave;
	this.password = password;
	this.identificativo = identificativo;
}
String getChiave() {
	return chiave;
}
String getPassword() {
	return password;
}
String getIdentificativo() {
	return identificativo;
}
}
