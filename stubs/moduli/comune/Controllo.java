package moduli.comune;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.HashCodeManager;
import talvalix.V9TJU000.utility.U1CheckDigit;

/**
 * Stand-in for the agency's control modules (installed in prog/moduli/<x>/main/): the check
 * shared by the modules of this folder. Each module class keeps one Controllo in a static field,
 * so every ClassRunner instance of that class sees the same run.
 *
 * Supply layout (records of 200 characters + CR LF; positions 0-based, end excluded):
 * A (first record) 0 'A', 15-20 supply code, 20-36 CF (or partita IVA) of the supplier, 36-41 module version,
 * 41-49 module date ddMMyyyy, 49-50 "1" = controlled, 50-58 hash (these four are written in the
 * controlled file), 58-61 / 61-64 file number / number of files (supplies on several files);
 * B (one per document) 1-17 CF of the taxpayer, 17-25 progressive, 25-40 amount (digits);
 * Z (last record) 15-24 number of B records. Every record ends with 'A' at 199.
 *
 * Diagnostic (.dgn, records of 64 characters + CR LF): header 0 '0', 2-7 supply code, 7-15 date
 * ddMMyyyy, 15-21 time HHmmss, 21-26 module version, 26-64 file name; one record per remark:
 * 0 '1', 1 severity (E blocking: the supply is rejected, S the document is rejected,
 * A remark), 2-9 record number, 9-17 document progressive, 17-21 code, 21-64 text;
 * last record totals: 0 '9', 1-9 documents, 9-17 without remarks, 17-25 with remarks,
 * 25-33 rejected, 33 '0' supply accepted / '1' rejected.
 */
public class Controllo {

	public static final int LUNGHEZZA_RECORD = 200;
	public static final int LUNGHEZZA_DGN = 64;

	private String codice;
	private String titolo;
	private String versione;
	private String data;
	private String commento;
	private boolean multiDisco;
	private boolean creaSempreControllato;

	private volatile int percentuale = 0;
	private volatile boolean annulla = false;
	private String mainException = "";
	private String riepilogo = "";

	// stato della fornitura su piu' file
	private int parteAttesa = 1;
	private int totaleParti = 0;
	private int documentiMulti = 0;
	private String fornitoreMulti = "";

	// stato del controllo in corso
	private Writer dgn;
	private int documenti, senzaSegnalazioni, conSegnalazioni, scartati;
	private boolean bloccante;

public Controllo(String codice, String titolo, String versione, String data, String commento,
		boolean multiDisco, boolean creaSempreControllato) {
	this.codice = codice;
	this.titolo = titolo;
	this.versione = versione;
	this.data = data;
	this.commento = commento;
	this.multiDisco = multiDisco;
	this.creaSempreControllato = creaSempreControllato;
}

/**
 * Titolo in 35 caratteri, versione, data gg/mm/aaaa e commento dopo '#'.
 */
public String descrizione() {
	return pad(titolo + " (" + codice + ")", 35) + versione + " " + data + "#" + commento;
}
/**
 * La versione nel file controllato, in cifre: "1.0.0" diventa "01000" (2 + 2 + 1 cifre).
 */
private String versioneCifre() {
	String[] parti = versione.split("\\.");
	return cifre(Integer.parseInt(parti[0]), 2) + cifre(Integer.parseInt(parti[1]), 2) + Integer.parseInt(parti[2]);
}

/**
 * [0] fornitura su piu' file con numero di file non fisso, [1] file controllato sempre creato.
 */
public Vector getParametri() {
	Vector v = new Vector();
	v.addElement(Boolean.FALSE);
	v.addElement(Boolean.valueOf(creaSempreControllato));
	return v;
}

public Integer getPercentuale() {
	return Integer.valueOf(percentuale);
}

/**
 * La richiesta di interruzione del programma chiamante: lo chiama, quando l'utente annulla,
 * con Boolean.FALSE (il controllo non deve proseguire).
 */
public void setAnnulla(Boolean prosegui) {
	annulla = !prosegui.booleanValue();
}

public String getMainException() {
	return mainException;
}

public String restituisciRiepilogo() {
	return riepilogo;
}

public Boolean getMultiDisk() {
	return Boolean.valueOf(multiDisco);
}

public void inizializzaMulti() {
	parteAttesa = 1;
	totaleParti = 0;
	documentiMulti = 0;
	fornitoreMulti = "";
}

/**
 * Aggiunge al file temporaneo i record del file scelto, che deve essere la parte attesa della
 * fornitura. Restituisce [esito (0 accettato, 8 non accettato, 16 errore grave), numero del
 * file, numero dei file, testo].
 */
public Vector scriviMulti(String scelto, String temporaneo) {
	Vector esito = new Vector();
	int codiceEsito = 0;
	int parte = 0;
	String testo;
	try {
		Vector record = leggiRecord(scelto);
		String a = record.size() > 0 ? (String) record.elementAt(0) : "";
		String z = record.size() > 1 ? (String) record.elementAt(record.size() - 1) : "";
		if (a.length() != LUNGHEZZA_RECORD + 2 || !a.startsWith("A") || !z.startsWith("Z")) {
			codiceEsito = 8;
			testo = "Il file non e' una parte di fornitura: mancano i record A e Z.";
		} else if (!a.substring(15, 20).equals(codice)) {
			codiceEsito = 8;
			testo = "Il file contiene la fornitura " + a.substring(15, 20) + " e non " + codice + ".";
		} else if (!numerico(a.substring(58, 61)) || !numerico(a.substring(61, 64))
				|| Integer.parseInt(a.substring(61, 64)) == 0) {
			codiceEsito = 8;
			testo = "Numero del file o numero dei file non indicato.";
		} else {
			parte = Integer.parseInt(a.substring(58, 61));
			int totale = Integer.parseInt(a.substring(61, 64));
			String fornitore = a.substring(20, 36);
			if (parte != parteAttesa) {
				codiceEsito = 8;
				testo = "Il file e' il n. " + parte + " della fornitura: atteso il n. " + parteAttesa + ".";
			} else if (parte > 1 && (totale != totaleParti || !fornitore.equals(fornitoreMulti))) {
				codiceEsito = 8;
				testo = "Il file appartiene a un'altra fornitura.";
			} else {
				OutputStream out = new FileOutputStream(temporaneo, parte > 1);
				try {
					if (parte == 1) {
						totaleParti = totale;
						fornitoreMulti = fornitore;
						documentiMulti = 0;
						out.write(latin1(a.substring(0, 58) + "001001" + a.substring(64)));
					}
					int nuovi = 0;
					for (int i = 1; i < record.size() - 1; i++) {
						out.write(latin1((String) record.elementAt(i)));
						nuovi++;
					}
					documentiMulti += nuovi;
					if (parte == totale)
						out.write(latin1(recordZ(z, documentiMulti)));
				} finally {
					out.close();
				}
				parteAttesa = parte + 1;
				testo = "File " + parte + " di " + totale + ": " + (record.size() - 2) + " record di dettaglio.";
			}
		}
	} catch (IOException e) {
		codiceEsito = 16;
		testo = "Errore nella lettura del file: " + e.getMessage();
	}
	esito.addElement(Integer.valueOf(codiceEsito));
	esito.addElement(Integer.valueOf(parte));
	esito.addElement(Integer.valueOf(totaleParti));
	esito.addElement(testo);
	return esito;
}

/**
 * args[0] file da controllare, args[1] diagnostico, args[2] (se c'e') file controllato.
 */
public void main(String[] args) throws Exception {
	annulla = false;
	percentuale = 0;
	mainException = "";
	riepilogo = "";
	try {
		controlla(args[0], args[1], args.length > 2 ? args[2] : null);
	} catch (Exception e) {
		mainException = "Errore nel controllo del file " + args[0] + ":\n" + e;
		throw e;
	}
	percentuale = 100;
}

private void controlla(String input, String nomeDgn, String nomeDcm) throws IOException {
	documenti = senzaSegnalazioni = conSegnalazioni = scartati = 0;
	bloccante = false;
	long totaleByte = Math.max(1, new File(input).length());
	long letti = 0;
	Vector conformi = new Vector();
	String testa = "";
	String coda = "";
	int progressivoAtteso = 1;
	dgn = new OutputStreamWriter(new FileOutputStream(nomeDgn), "ISO-8859-1");
	try {
		Date ora = new Date();
		scriviDgn("0 " + codice + new SimpleDateFormat("ddMMyyyyHHmmss").format(ora)
				+ pad(versione, 5) + new File(input).getName());
		InputStream in = new BufferedInputStream(new FileInputStream(input));
		try {
			String r;
			int n = 0;
			String tipoPrecedente = "";
			while ((r = leggiRecord(in)) != null && !annulla) {
				n++;
				letti += r.length();
				String tipo = r.substring(0, 1);
				if (tipoPrecedente.equals("Z"))
					diagnostico('E', n - 1, "", "0009", "Record di coda non in ultima posizione");
				tipoPrecedente = tipo;
				percentuale = (int) Math.min(99, letti * 100 / totaleByte);
				if (!r.endsWith("\r\n") || r.length() != LUNGHEZZA_RECORD + 2) {
					diagnostico('E', n, "", "0001", "Lunghezza del record errata");
					if (tipo.equals("B"))
						documenti++;
					continue;
				}
				if (r.charAt(LUNGHEZZA_RECORD - 1) != 'A')
					diagnostico('E', n, "", "0007", "Carattere di fine record errato");
				if (n == 1 && !tipo.equals("A"))
					diagnostico('E', n, "", "0002", "Manca il record di testa (tipo A)");
				if (tipo.equals("A")) {
					if (n != 1)
						diagnostico('E', n, "", "0008", "Record di testa ripetuto");
					testa = r;
					if (!r.substring(15, 20).equals(codice))
						diagnostico('E', n, "", "0005", "Codice fornitura errato");
					if (!codiceFiscaleValido(r.substring(20, 36)))
						diagnostico('E', n, "", "0006", "Codice fiscale del fornitore errato");
				} else if (tipo.equals("B")) {
					documenti++;
					String progressivo = r.substring(17, 25);
					char gravita = ' ';
					if (!codiceFiscaleValido(r.substring(1, 17)))
						gravita = diagnostico('S', n, progressivo, "0101", "Codice fiscale del contribuente errato");
					if (!numerico(r.substring(25, 40)))
						gravita = diagnostico('S', n, progressivo, "0102", "Importo non numerico");
					if (!numerico(progressivo) || Integer.parseInt(progressivo) != progressivoAtteso) {
						char g = diagnostico('A', n, progressivo, "0201", "Progressivo documento non in sequenza");
						if (gravita == ' ')
							gravita = g;
					}
					if (numerico(progressivo))
						progressivoAtteso = Integer.parseInt(progressivo) + 1;
					if (gravita == 'S')
						scartati++;
					else {
						if (gravita == 'A')
							conSegnalazioni++;
						else
							senzaSegnalazioni++;
						conformi.addElement(r);
					}
				} else if (tipo.equals("Z")) {
					coda = r;
				} else {
					diagnostico('E', n, "", "0004", "Tipo record non previsto");
				}
			}
			if (annulla)
				return;
			if (!tipoPrecedente.equals("Z") || coda.equals(""))
				diagnostico('E', n, "", "0003", "Manca il record di coda (tipo Z)");
			else if (!numerico(coda.substring(15, 24)) || Integer.parseInt(coda.substring(15, 24)) != documenti)
				diagnostico('E', n, "", "0010", "Numero documenti del record Z errato");
		} finally {
			in.close();
		}
		if (bloccante) {
			senzaSegnalazioni = conSegnalazioni = 0;
			scartati = documenti;
		}
		scriviDgn("9" + cifre(documenti, 8) + cifre(senzaSegnalazioni, 8) + cifre(conSegnalazioni, 8)
				+ cifre(scartati, 8) + (bloccante ? "1" : "0"));
	} finally {
		dgn.close();
	}
	if (nomeDcm != null && !bloccante && conformi.size() > 0)
		scriviControllato(nomeDcm, testa, conformi, coda);
	riepilogo = (documenti == 1 ? "E' stato elaborato 1 documento di cui:\n"
			: "Sono stati elaborati " + documenti + " documenti di cui:\n")
		+ "      senza segnalazioni      : " + senzaSegnalazioni + "\n"
		+ "      con segnalazioni        : " + conSegnalazioni + "\n"
		+ "      scartati (non conformi) : " + scartati;
	if (bloccante)
		riepilogo += "\n\n La fornitura e' scartata: verificare gli errori nel diagnostico.";
}

/**
 * Il file con i soli documenti conformi: testa con versione, data, segno di controllo e hash.
 */
private void scriviControllato(String nomeDcm, String testa, Vector conformi, String coda) throws IOException {
	String dataModulo = data.substring(0, 2) + data.substring(3, 5) + data.substring(6, 10);
	OutputStream out = new BufferedOutputStream(new FileOutputStream(nomeDcm));
	try {
		out.write(latin1(testa.substring(0, 36) + versioneCifre() + dataModulo + "1" + "        " + testa.substring(58)));
		for (int i = 0; i < conformi.size(); i++)
			out.write(latin1((String) conformi.elementAt(i)));
		out.write(latin1(recordZ(coda, conformi.size())));
	} finally {
		out.close();
	}
	String hash = new HashCodeManager(nomeDcm).computeHash();
	RandomAccessFile raf = new RandomAccessFile(nomeDcm, "rw");
	try {
		raf.seek(50);
		raf.write(latin1(hash));
	} finally {
		raf.close();
	}
}

private char diagnostico(char gravita, int record, String progressivo, String codiceDiagnostico, String testo) throws IOException {
	if (gravita == 'E')
		bloccante = true;
	scriviDgn("1" + gravita + cifre(record, 7) + pad(progressivo, 8) + codiceDiagnostico + testo);
	return gravita;
}

private void scriviDgn(String record) throws IOException {
	dgn.write(pad(record, LUNGHEZZA_DGN) + "\r\n");
}

private static boolean codiceFiscaleValido(String cf) {
	cf = cf.trim().toUpperCase();
	if (cf.length() == 11)
		return new CkPartitaIva().controlPartIva(cf);
	return new U1CheckDigit(cf).controllaCorrettezza();
}

private static String recordZ(String z, int numero) {
	return z.substring(0, 15) + cifre(numero, 9) + z.substring(24);
}

/**
 * Un record con il suo fine riga (CR LF o solo LF), null alla fine del file.
 */
private static String leggiRecord(InputStream in) throws IOException {
	StringBuffer sb = new StringBuffer(LUNGHEZZA_RECORD + 2);
	int c;
	while ((c = in.read()) != -1) {
		sb.append((char) c);
		if (c == '\n')
			break;
	}
	return sb.length() == 0 ? null : sb.toString();
}

private static Vector leggiRecord(String nomeFile) throws IOException {
	Vector v = new Vector();
	InputStream in = new BufferedInputStream(new FileInputStream(nomeFile));
	try {
		String r;
		while ((r = leggiRecord(in)) != null)
			v.addElement(r);
	} finally {
		in.close();
	}
	return v;
}

private static boolean numerico(String s) {
	if (s.length() == 0)
		return false;
	for (int i = 0; i < s.length(); i++)
		if (s.charAt(i) < '0' || s.charAt(i) > '9')
			return false;
	return true;
}

private static String cifre(int n, int lunghezza) {
	String s = "000000000000" + n;
	return s.substring(s.length() - lunghezza);
}

private static String pad(String s, int lunghezza) {
	StringBuffer sb = new StringBuffer(s.length() > lunghezza ? s.substring(0, lunghezza) : s);
	while (sb.length() < lunghezza)
		sb.append(' ');
	return sb.toString();
}

private static byte[] latin1(String s) throws UnsupportedEncodingException {
	return s.getBytes("ISO-8859-1");
}
}
