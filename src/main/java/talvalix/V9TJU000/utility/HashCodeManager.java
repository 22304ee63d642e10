package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import talvalix.V9TJC000.controllo.GestoreListaAutentica;

/**
 * Hash di un file a record fissi controllato: il campo hash sta nel primo
 * record, alle posizioni che codaut.txt da' per il codice fornitura (campo 5, il campo 4 e' il
 * segno di file controllato); l'hash e' il CRC-32 di tutti i byte del file tranne quelli del campo.
 */
public class HashCodeManager {

	private String nomeFile = "";
	private String primoRecord = "";
	private int inizioHash = -1;
	private int fineHash = -1;
	private boolean hashFlag = true;

public HashCodeManager(String nomeFile) throws IOException {
	super();
	this.nomeFile = nomeFile;
	BufferedReader reader = new BufferedReader(new FileReader(nomeFile));
	try {
		primoRecord = reader.readLine();
	} finally {
		reader.close();
	}
	if (primoRecord == null)
		primoRecord = "";
	String codice = codiceFornitura(primoRecord);
	GestoreListaAutentica lista = new GestoreListaAutentica();
	inizioHash = lista.getStart(codice, GestoreListaAutentica.HASH_CODE);
	fineHash = lista.getEnd(codice, GestoreListaAutentica.HASH_CODE);
	int inizioFlag = lista.getStart(codice, GestoreListaAutentica.FLAG_CONTROLLATO);
	if (inizioFlag != -1)
		hashFlag = primoRecord.length() > inizioFlag
			&& primoRecord.substring(inizioFlag, Math.min(lista.getEnd(codice, GestoreListaAutentica.FLAG_CONTROLLATO), primoRecord.length())).trim().equals("1");
}

/**
 * Il codice fornitura del primo record, come lo legge l'autenticazione.
 */
private static String codiceFornitura(String record) {
	if (record.length() < 22)
		return record.length() < 20 ? "" : record.substring(15, 20);
	String tipo = record.substring(17, 22);
	if (tipo.equals("73098") || tipo.equals("UNI98") || tipo.equals("75098") || tipo.equals("76098")
		|| tipo.equals("77098") || tipo.equals("76198") || tipo.equals("SCE98") || tipo.equals("IVA98"))
		return tipo;
	return record.substring(15, 20);
}

private boolean haCampoHash() {
	return inizioHash >= 0 && fineHash > inizioHash && primoRecord.length() >= fineHash;
}

/**
 * Il codice hash che il file porta ("" se codaut.txt non da' il campo per questo codice).
 */
public String readHash() {
	if (!haCampoHash())
		return "";
	return primoRecord.substring(inizioHash, fineHash).trim();
}

/**
 * Il codice hash calcolato sul file ("" se codaut.txt non da' il campo per questo codice).
 */
public String computeHash() throws IOException {
	if (!haCampoHash())
		return "";
	CRC32 crc = new CRC32();
	InputStream in = new FileInputStream(nomeFile);
	try {
		byte[] buffer = new byte[65536];
		long posizione = 0;
		int letti;
		while ((letti = in.read(buffer)) != -1) {
			// la parte del blocco che cade nel campo hash resta fuori dal calcolo
			int da = (int) Math.max(0, Math.min(letti, inizioHash - posizione));
			int a = (int) Math.max(0, Math.min(letti, fineHash - posizione));
			crc.update(buffer, 0, da);
			crc.update(buffer, a, letti - a);
			posizione += letti;
		}
	} finally {
		in.close();
	}
	return Long.toHexString(0x100000000L | crc.getValue()).substring(1).toUpperCase();
}

/**
 * Vero se il file porta il segno di controllo ("1" nel campo 4 di codaut.txt, o se il campo manca).
 */
public boolean getHashFlag() {
	return hashFlag;
}

public void setHashFlag(boolean hashFlag) {
	this.hashFlag = hashFlag;
}

/**
 * Nessuna risorsa resta aperta fra una chiamata e l'altra.
 */
public void finalize() {
}
}
