/*
 * HTTP(S) client that uploads a file with a POST and downloads one with a GET. Both requests carry
 * Basic authentication, the optional delegating-user headers and an optional HTTP proxy. Each call
 * goes through apri, which resets the per-request state and builds the connection, then
 * leggiRisposta, which records the HTTP status, the page-code header and the body. These results
 * stay in httpCode, pageCode and invioResponse until the next call, and callers read them through
 * the getters. Failures are thrown as GestoreWebException with a numeric code: 1 bad address or
 * port, 2 unreadable file, 3 connection, 4 transfer, 5 unwritable file, 7 credentials.
 */
package talvalix.V9TJU000.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Colloquio HTTP(S) con il sito dell'Agenzia: invia un file
 * (POST del contenuto) e ne scarica uno (GET); ogni risposta porta il codice pagina nell'header
 * X-Codice-Pagina ("00" eseguito, "88" elaborazione in corso, altro = errore) e nel corpo il testo
 * per l'utente (con il numero di protocollo di 17 cifre dopo un invio), o il file scaricato.
 */
public class GestoreWeb {

	public static final String CODICE_PAGINA = "X-Codice-Pagina";
	/**
	 * Request header carrying only the file's bare name, without directories.
	 */
	public static final String NOME_FILE = "X-Nome-File";
	public static final String UTENTE_DELEGANTE = "X-Utente-Delegante";
	public static final String SEDE_DELEGANTE = "X-Sede-Delegante";

	private String utente = "";
	private String password = "";
	private String userDelegante = "";
	private String sedeDelegante = "";
	/**
	 * This prefix is added only to addresses without "://"; setHTTPS switches it.
	 */
	private String protocolloWeb = "http";
	private String proxyIp = "";
	private String proxyPorta = "";
	private String proxyUtente = "";
	private String proxyPassword = "";
	/**
	 * Per-request results, reset by apri. httpCode stays 0 until a response arrives, which lets
	 * erroreCollegamento tell a connection failure from a transfer error.
	 */
	private int httpCode = 0;
	private String pageCode = "";
	private String invioResponse = "";

public GestoreWeb(String utente, String password) {
	super();
	this.utente = utente;
	this.password = password;
}

public void setUserDelegante(String userDelegante) {
	this.userDelegante = userDelegante;
}

public void setSedeDelegante(String sedeDelegante) {
	this.sedeDelegante = sedeDelegante;
}

/**
 * Gli indirizzi dati senza protocollo ("host/percorso") si raggiungono in HTTPS; un indirizzo
 * con il protocollo scritto lo tiene.
 */
public void setHTTPS() {
	protocolloWeb = "https";
}

/**
 * An empty ip means no proxy; the port is parsed only when a connection is opened.
 */
public void setProxy(String ip, String porta) {
	proxyIp = ip;
	proxyPorta = porta;
}

public void setProxyUser(String utente, String password) {
	proxyUtente = utente;
	proxyPassword = password;
}

public int getHTTPCode() {
	return httpCode;
}

public String getPageCode() {
	return pageCode;
}

public String getInvioResponse() {
	return invioResponse;
}

/**
 * Invia il file all'indirizzo (vuoto: l'indirizzo di invio delle opzioni).
 */
public void invia(String url, String nomeFile) throws GestoreWebException {
	// An empty address falls back to the send address from OptionManager.
	if (url == null || url.trim().equals(""))
		url = new OptionManager().getUrlInvio();
	byte[] dati;
	try {
		// The whole file is read into memory so its length can be declared for fixed-length
		// streaming.
		dati = Files.readAllBytes(new File(nomeFile).toPath());
	} catch (IOException e) {
		throw new GestoreWebException(2, "Impossibile leggere il file da inviare " + nomeFile);
	}
	HttpURLConnection conn = apri(url, nomeFile);
	try {
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		conn.setFixedLengthStreamingMode(dati.length);
		OutputStream out = conn.getOutputStream();
		out.write(dati);
		out.close();
		// Error responses are read too, so invioResponse holds the site's text whatever the
		// status.
		byte[] corpo = leggiRisposta(conn);
		invioResponse = new String(corpo, "UTF-8");
	} catch (IOException e) {
		throw erroreCollegamento(e);
	} finally {
		conn.disconnect();
	}
	// Only a 401 becomes an exception here; other statuses and page codes are left for the caller
	// to check through the getters.
	controllaCredenziali();
}

/**
 * Scarica nel file indicato il file che il sito ha pronto per l'utente (codice pagina "00");
 * con un altro codice il file non viene scritto e il testo del sito e' in getInvioResponse().
 */
public void getFile(String url, String nomeFile) throws GestoreWebException {
	HttpURLConnection conn = apri(url, nomeFile);
	byte[] corpo;
	try {
		conn.setRequestMethod("GET");
		corpo = leggiRisposta(conn);
	} catch (IOException e) {
		throw erroreCollegamento(e);
	} finally {
		conn.disconnect();
	}
	// The file is written only for HTTP 200 with page code "00"; a page code of "88", for example,
	// keeps the body as text in invioResponse.
	if (httpCode == HttpURLConnection.HTTP_OK && pageCode.equals("00")) {
		invioResponse = "";
		try {
			// Creates or overwrites the destination file.
			Files.write(new File(nomeFile).toPath(), corpo);
		} catch (IOException e) {
			throw new GestoreWebException(5, "Impossibile scrivere il file " + nomeFile);
		}
	} else {
		try {
			invioResponse = new String(corpo, "UTF-8");
		} catch (IOException e) {
			invioResponse = "";
		}
		controllaCredenziali();
	}
}

private HttpURLConnection apri(String url, String nomeFile) throws GestoreWebException {
	httpCode = 0;
	pageCode = "";
	invioResponse = "";
	if (url.indexOf("://") == -1)
		url = protocolloWeb + "://" + url;
	try {
		Proxy proxy = Proxy.NO_PROXY;
		if (!proxyIp.equals(""))
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, Integer.parseInt(proxyPorta)));
		// openConnection does not connect yet. The network is reached at getOutputStream or
		// getResponseCode, so those failures surface in invia and getFile.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
		// 30 seconds to connect, and 120 seconds allowed between reads.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(120000);
		conn.setUseCaches(false);
		// Credentials are sent on every request; for example, user "u" with password "p" encodes
		// "u:p".
		conn.setRequestProperty("Authorization", "Basic " + base64(utente + ":" + password));
		if (!proxyUtente.equals(""))
			conn.setRequestProperty("Proxy-Authorization", "Basic " + base64(proxyUtente + ":" + proxyPassword));
		conn.setRequestProperty(NOME_FILE, new File(nomeFile).getName());
		if (!userDelegante.equals(""))
			conn.setRequestProperty(UTENTE_DELEGANTE, userDelegante);
		if (!sedeDelegante.equals(""))
			conn.setRequestProperty(SEDE_DELEGANTE, sedeDelegante);
		return conn;
	} catch (NumberFormatException e) {
		throw new GestoreWebException(1, "Porta del proxy non valida: " + proxyPorta);
	} catch (MalformedURLException e) {
		throw new GestoreWebException(1, "Indirizzo non valido: " + url);
	} catch (IOException e) {
		throw new GestoreWebException(3, "Collegamento non riuscito: " + e.getMessage());
	} catch (IllegalArgumentException e) {
		throw new GestoreWebException(3, "Collegamento non riuscito: " + e.getMessage());
	}
}

/**
 * Codice HTTP, codice pagina e corpo della risposta (anche di una risposta di errore).
 */
private byte[] leggiRisposta(HttpURLConnection conn) throws IOException {
	// getResponseCode sends the request if it has not been sent yet; from this point httpCode is
	// non-zero.
	httpCode = conn.getResponseCode();
	String codice = conn.getHeaderField(CODICE_PAGINA);
	pageCode = codice == null ? "" : codice.trim();
	// For error statuses getInputStream throws, so the error stream is read instead. That stream
	// may be null, which yields an empty body.
	InputStream in = httpCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
	ByteArrayOutputStream corpo = new ByteArrayOutputStream();
	if (in != null) {
		byte[] buffer = new byte[8192];
		int letti;
		while ((letti = in.read(buffer)) != -1)
			corpo.write(buffer, 0, letti);
		in.close();
	}
	return corpo.toByteArray();
}

private GestoreWebException erroreCollegamento(IOException e) {
	// Code 3 only when nothing was received and the failure is a refused connection, an unknown
	// host or a timeout; a failure after the status line gives 4.
	if (httpCode == 0 && (e instanceof java.net.ConnectException || e instanceof UnknownHostException
		|| e instanceof SocketTimeoutException))
		return new GestoreWebException(3, "Collegamento con il sito non riuscito (" + e.getMessage() + ")");
	return new GestoreWebException(4, "Errore durante il trasferimento (" + e.getMessage() + ")");
}

private void controllaCredenziali() throws GestoreWebException {
	// The site's own text, when present, becomes the message; an empty body gives the fixed text
	// instead.
	if (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED)
		throw new GestoreWebException(7, invioResponse.trim().equals("") ? "Credenziali non accettate" : invioResponse.trim());
}

private static String base64(String testo) {
	try {
		// getBytes with a charset name declares UnsupportedEncodingException, an IOException, and
		// this catch satisfies that declaration.
		return Base64.getEncoder().encodeToString(testo.getBytes("UTF-8"));
	} catch (IOException e) {
		return "";
	}
}
}
