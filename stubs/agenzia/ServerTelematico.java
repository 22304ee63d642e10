// Stand-in for the filing agency's telematic service site (the servers that receive the files sent
// by the program and hand out the security environment's certificates). A small HTTP server on
// localhost (JDK com.sun.net.httpserver); page code in the header X-Codice-Pagina, text or file in the body:
//   POST /invio    receives a file (.ccf: 10-byte header + signed data; req.ccc: "PKS1000001" + request),
//                  answers page code "00" and a new 17-digit protocol number, "02" for a broken file;
//   GET  /scarico  gives the user's certif.in, made by agenzia.Certificatore from his req.ccc
//                  ("88" while it is being made, "05" no request received, "03" request refused).
// Start it from <root>/prog (as the program runs):  java -cp "../target/classes:../target/lib/*" agenzia.ServerTelematico 8087
// Arguments: [port (8087)] [folder for what it receives (<root>/server)].
package agenzia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.GestoreWeb;

public class ServerTelematico implements HttpHandler {

	private static final String TESTATA_RICHIESTA = "PKS1000001";

	private HttpServer server = null;
	private File cartella = null;
	private long ultimoProtocollo = 0;
	/** Le richieste di certificazione in lavorazione o pronte, per utente. */
	private Hashtable certificati = new Hashtable();
	private ExecutorService certificatore = Executors.newSingleThreadExecutor();

public ServerTelematico(int porta, File cartella) throws IOException {
	this.cartella = cartella;
	cartella.mkdirs();
	server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
	server.createContext("/invio", this);
	server.createContext("/scarico", this);
}

public void handle(HttpExchange ex) throws IOException {
	if (ex.getHttpContext().getPath().equals("/invio"))
		ricevi(ex);
	else
		scarica(ex);
}

public static void main(String[] args) throws IOException {
	int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
	File cartella = new File(args.length > 1 ? args[1] : CurrentDirectory.getRoot() + "server");
	ServerTelematico s = new ServerTelematico(porta, cartella);
	s.avvia();
	System.out.println("ServerTelematico su http://localhost:" + s.getPorta() + "/invio e /scarico, file in " + cartella.getAbsolutePath());
}

public void avvia() {
	server.start();
}

public void ferma() {
	server.stop(0);
	certificatore.shutdownNow();
}

public int getPorta() {
	return server.getAddress().getPort();
}

/**
 * Riceve un file: controlla la testata di 10 byte, lo numera e lo conserva.
 */
private void ricevi(HttpExchange ex) throws IOException {
	final byte[] dati = leggi(ex.getRequestBody());
	String utente = utente(ex);
	if (utente == null) {
		rispondi(ex, HttpURLConnection.HTTP_UNAUTHORIZED, "01", "Credenziali mancanti: l'invio richiede l'utente e la password.");
		return;
	}
	String nome = ex.getRequestHeaders().getFirst(GestoreWeb.NOME_FILE);
	String errore = controllaTestata(dati);
	String quando = new SimpleDateFormat("dd/MM/yyyy' alle ore 'HH:mm:ss").format(new Date());
	if (errore != null) {
		registra("-", utente, ex, nome, dati.length, "02 " + errore);
		rispondi(ex, HttpURLConnection.HTTP_OK, "02", "Il file " + nome + " non e' stato accettato: " + errore + ".");
		return;
	}
	String protocollo = nuovoProtocollo();
	OutputStream out = new FileOutputStream(new File(cartella, protocollo + "_" + nome));
	out.write(dati);
	out.close();
	registra(protocollo, utente, ex, nome, dati.length, "00");
	if (new String(dati, 0, 10, "ISO-8859-1").equals(TESTATA_RICHIESTA)) {
		final File certif = new File(cartella, protocollo + "_certif.in");
		Future pronto = certificatore.submit(new Callable() {
			public Object call() throws IOException {
				byte[] risposta = Certificatore.rispondi(dati);
				OutputStream out = new FileOutputStream(certif);
				out.write(risposta);
				out.close();
				return risposta;
			}
		});
		certificati.put(utente, pronto);
	}
	rispondi(ex, HttpURLConnection.HTTP_OK, "00", "Protocollo n. " + protocollo + "\nIl file " + nome + " (" + dati.length
		+ " byte) e' stato ricevuto il " + quando + ".");
}

/**
 * Consegna il certif.in dell'utente, fatto dalla sua ultima richiesta di certificazione.
 */
private void scarica(HttpExchange ex) throws IOException {
	String utente = utente(ex);
	if (utente == null) {
		rispondi(ex, HttpURLConnection.HTTP_UNAUTHORIZED, "01", "Credenziali mancanti: lo scarico richiede l'utente e la password.");
		return;
	}
	Future pronto = (Future) certificati.get(utente);
	if (pronto == null) {
		rispondi(ex, HttpURLConnection.HTTP_OK, "05", "Nessuna richiesta di certificazione ricevuta per l'utente " + utente + ".");
		return;
	}
	if (!pronto.isDone()) {
		rispondi(ex, HttpURLConnection.HTTP_OK, "88", "Richiesta di certificazione in elaborazione: riprovare piu' tardi.");
		return;
	}
	byte[] certif;
	try {
		certif = (byte[]) pronto.get();
	} catch (Exception e) {
		Throwable causa = e.getCause() != null ? e.getCause() : e;
		rispondi(ex, HttpURLConnection.HTTP_OK, "03", "Richiesta di certificazione non valida: " + causa.getMessage());
		return;
	}
	ex.getResponseHeaders().set(GestoreWeb.CODICE_PAGINA, "00");
	ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
	ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, certif.length);
	ex.getResponseBody().write(certif);
	ex.close();
}

/**
 * null se la testata e' quella di un file dell'applicazione (10 byte seguiti da dati): una
 * richiesta "PKS1000001" o la testata di un file autenticato (codice fornitura di 5 caratteri,
 * "*" o "T", "**", "*N" o "FN"); altrimenti il motivo dello scarto.
 */
static String controllaTestata(byte[] dati) throws IOException {
	if (dati.length == 0)
		return "file vuoto";
	if (dati.length <= 10)
		return "file senza dati dopo la testata";
	String testata = new String(dati, 0, 10, "ISO-8859-1");
	if (testata.equals(TESTATA_RICHIESTA))
		return null;
	boolean codice = testata.substring(0, 5).matches("[A-Z0-9]{5}");
	boolean ambiente = testata.charAt(5) == '*' || testata.charAt(5) == 'T';
	boolean firma = testata.substring(8).equals("*N") || testata.substring(8).equals("FN");
	if (!codice || !ambiente || !testata.substring(6, 8).equals("**") || !firma)
		return "testata non valida (" + testata.replaceAll("[^ -~]", "?") + ")";
	return null;
}

/**
 * Il numero di protocollo: 17 cifre, anno mese giorno ore minuti secondi e un progressivo.
 */
private synchronized String nuovoProtocollo() {
	long base = Long.parseLong(new SimpleDateFormat("yyMMddHHmmss").format(new Date())) * 100000L;
	ultimoProtocollo = Math.max(ultimoProtocollo + 1, base + 1);
	return String.valueOf(ultimoProtocollo);
}

private synchronized void registra(String protocollo, String utente, HttpExchange ex, String nome, int lunghezza, String esito) throws IOException {
	String delegante = ex.getRequestHeaders().getFirst(GestoreWeb.UTENTE_DELEGANTE);
	String sede = ex.getRequestHeaders().getFirst(GestoreWeb.SEDE_DELEGANTE);
	OutputStream out = new FileOutputStream(new File(cartella, "ricevuti.txt"), true);
	out.write((protocollo + ";" + utente + ";" + (delegante == null ? "" : delegante) + ";" + (sede == null ? "" : sede)
		+ ";" + nome + ";" + lunghezza + ";" + esito + "\n").getBytes("UTF-8"));
	out.close();
}

/**
 * L'utente delle credenziali Basic, in maiuscolo; null se mancano utente o password.
 */
private static String utente(HttpExchange ex) {
	String auth = ex.getRequestHeaders().getFirst("Authorization");
	if (auth == null || !auth.startsWith("Basic "))
		return null;
	try {
		String credenziali = new String(Base64.getDecoder().decode(auth.substring(6).trim()), "UTF-8");
		int due = credenziali.indexOf(':');
		if (due <= 0 || due == credenziali.length() - 1)
			return null;
		return credenziali.substring(0, due).trim().toUpperCase();
	} catch (Exception e) {
		return null;
	}
}

private static byte[] leggi(InputStream in) throws IOException {
	ByteArrayOutputStream dati = new ByteArrayOutputStream();
	byte[] buffer = new byte[8192];
	int letti;
	while ((letti = in.read(buffer)) != -1)
		dati.write(buffer, 0, letti);
	return dati.toByteArray();
}

private static void rispondi(HttpExchange ex, int stato, String codicePagina, String testo) throws IOException {
	byte[] corpo = testo.getBytes("UTF-8");
	ex.getResponseHeaders().set(GestoreWeb.CODICE_PAGINA, codicePagina);
	ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
	ex.sendResponseHeaders(stato, corpo.length);
	ex.getResponseBody().write(corpo);
	ex.close();
}
}
