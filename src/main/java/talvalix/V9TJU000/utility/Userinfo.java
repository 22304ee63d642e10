/*
 * Builds the user's document folders under the root's documenti directory and keeps the user's
 * identity. getUser reads the name and identifier once from prog/utente.cfg and caches them in a
 * static profile, which setUserProfiles can replace. modificaUser rewrites those two lines in the
 * same order. The password is never stored in the file, so it comes back empty unless a profile
 * set in memory carries one.
 */
package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Le cartelle dei documenti dell'utente, sotto <root>documenti, e la sua identita'
 * (nome utente e identificativo, conservati in <root>prog/utente.cfg; la password
 * resta in memoria). Le cartelle terminano con il separatore.
 */
public class Userinfo {
	private static UserProfils userProfils = null;
	private static final String FILE_UTENTE = "utente.cfg";

private static String cartella(String nome) {
	String percorso = CurrentDirectory.getRoot() + "documenti" + File.separator + nome + File.separator;
	// Runs on every lookup, so each returned folder exists before callers write into it.
	new File(percorso).mkdirs();
	return percorso;
}
public static String getDocControllati() {
	return cartella("controllati");
}
public static String getDocEsito() {
	return cartella("esito");
}
public static String getInvio() {
	return cartella("invio");
}
public static String getRicezione() {
	return cartella("ricezione");
}
public static String getRicevute() {
	return cartella("ricevute");
}
public static String getRicCompresse() {
	return cartella("ricompresse");
}
private static User getUser() {
	if (userProfils == null) {
		String[] righe = {"", "", ""};
		try {
			BufferedReader br = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + File.separator + FILE_UTENTE));
			// Line one is the user name and line two the identifier; a missing line stays empty.
			for (int i = 0; i < 2; i++) {
				String riga = br.readLine();
				if (riga != null)
					righe[i] = riga;
			}
			br.close();
		} catch (IOException e) {
			// This result is not cached, so the next call retries the file; here getUserName gives
			// null while the other getters give "".
			return new User(null, "", "");
		}
		userProfils = new UserProfils(new User(righe[0], "", righe[1]));
	}
	return userProfils.getUser();
}
public static String getUserName() {
	return getUser().getChiave();
}
public static String getPassword() {
	String password = getUser().getPassword();
	return password == null ? "" : password;
}
public static String getIdentificativo() {
	String identificativo = getUser().getIdentificativo();
	return identificativo == null ? "" : identificativo;
}
/**
 * Salva nome utente e identificativo; 0 = riuscito, -1 = errore di scrittura.
 */
public static int modificaUser(User user) {
	try {
		PrintWriter pw = new PrintWriter(new FileWriter(CurrentDirectory.getRoot() + "prog" + File.separator + FILE_UTENTE));
		// A null field becomes an empty line, which keeps the two-line layout that getUser
		// expects.
		pw.println(user.getChiave() == null ? "" : user.getChiave());
		pw.println(user.getIdentificativo() == null ? "" : user.getIdentificativo());
		pw.close();
		return 0;
	} catch (IOException e) {
		return -1;
	}
}
public static void setUserProfiles(UserProfils profilo) {
	userProfils = profilo;
}
}
