package programmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the agency's "macro" tool (prog/exe/macro):
 * CODA cmp -lib ARCHIVE -fin FILE -np PATH -nn NAME -mode LEVEL [-s] [-o]: compresses FILE into
 * ARCHIVE, a zip with the one entry PATH/NAME ("." = no path), deflate level LEVEL;
 * CODA dcp -lib ARCHIVE -fout ENTRY -np DIR -nn NAME [-dcpbin] [-s] [-o]: writes the entry ENTRY
 * of ARCHIVE to DIR/NAME;
 * x509crt dump -fcert CERT -fdump DUMP [-s] [-o]: writes a text dump of the certificate CERT
 * (DER or PEM), one "name : value" line per attribute of the subject (e.g. commonName).
 * Arguments may be in double quotes. Exit code 0 done, 1 wrong command, 2 input missing,
 * 3 input not valid, 4 output not written (or present without -o).
 */
public class Macro {

public static void main(String[] args) {
	Vector a = argomenti(args);
	int esito;
	try {
		if (a.size() >= 2 && a.elementAt(0).equals("CODA") && a.elementAt(1).equals("cmp"))
			esito = comprimi(opzioni(a));
		else if (a.size() >= 2 && a.elementAt(0).equals("CODA") && a.elementAt(1).equals("dcp"))
			esito = decomprimi(opzioni(a));
		else if (a.size() >= 2 && a.elementAt(0).equals("x509crt") && a.elementAt(1).equals("dump"))
			esito = dump(opzioni(a));
		else {
			System.err.println("macro: comando non previsto " + a);
			esito = 1;
		}
	} catch (IOException e) {
		System.err.println("macro: " + e.getMessage());
		esito = 4;
	}
	System.exit(esito);
}

private static int comprimi(Hashtable o) throws IOException {
	File in = new File(valore(o, "-fin"));
	File lib = new File(valore(o, "-lib"));
	String np = valore(o, "-np");
	if (!in.isFile())
		return 2;
	if (lib.exists() && !o.containsKey("-o"))
		return 4;
	ZipOutputStream out = new ZipOutputStream(new FileOutputStream(lib));
	try {
		out.setLevel(o.containsKey("-mode") ? Integer.parseInt(valore(o, "-mode")) : 5);
		out.putNextEntry(new ZipEntry((np.equals("") || np.equals(".") ? "" : np + "/") + valore(o, "-nn")));
		copia(new FileInputStream(in), out);
		out.closeEntry();
	} finally {
		out.close();
	}
	messaggio(o, "File " + in + " compresso in " + lib);
	return 0;
}

private static int decomprimi(Hashtable o) throws IOException {
	File lib = new File(valore(o, "-lib"));
	File out = new File(valore(o, "-np").equals("") ? "." : valore(o, "-np"), valore(o, "-nn"));
	if (!lib.isFile())
		return 2;
	if (out.exists() && !o.containsKey("-o"))
		return 4;
	ZipInputStream in = new ZipInputStream(new FileInputStream(lib));
	try {
		ZipEntry e;
		while ((e = in.getNextEntry()) != null) {
			if (e.getName().equals(valore(o, "-fout"))) {
				OutputStream os = new FileOutputStream(out);
				try {
					copia(in, os);
				} finally {
					os.close();
				}
				messaggio(o, "File " + out + " estratto da " + lib);
				return 0;
			}
		}
	} finally {
		in.close();
	}
	return 3;
}

private static int dump(Hashtable o) throws IOException {
	File cert = new File(valore(o, "-fcert"));
	File dump = new File(valore(o, "-fdump"));
	if (!cert.isFile())
		return 2;
	if (dump.exists() && !o.containsKey("-o"))
		return 4;
	X509Certificate x;
	try {
		InputStream in = new FileInputStream(cert);
		try {
			Collection certificati = CertificateFactory.getInstance("X.509").generateCertificates(in);
			x = null;
			for (Iterator i = certificati.iterator(); i.hasNext();) {
				X509Certificate c = (X509Certificate) i.next();
				if (x == null || c.getBasicConstraints() == -1 && x.getBasicConstraints() != -1)
					x = c;
			}
		} finally {
			in.close();
		}
		if (x == null)
			return 3;
	} catch (Exception e) {
		System.err.println("macro: certificato non leggibile: " + e);
		return 3;
	}
	SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(dump), "UTF-8"));
	try {
		out.println("Certificato X.509");
		out.println("  Versione            : " + x.getVersion());
		out.println("  Numero di serie     : " + x.getSerialNumber().toString(16).toUpperCase());
		out.println("  Soggetto");
		Map nomi = new HashMap();
		nomi.put("2.5.4.5", "SERIALNUMBER");
		String dn = x.getSubjectX500Principal().getName(X500Principal.RFC2253, nomi);
		List rdn = new LdapName(dn).getRdns();
		for (int i = rdn.size() - 1; i >= 0; i--) {
			Rdn r = (Rdn) rdn.get(i);
			String nome = nomeLungo(r.getType());
			out.println("    " + nome + "                        ".substring(Math.min(24, nome.length())) + ": " + r.getValue());
		}
		out.println("  Emittente           : " + x.getIssuerX500Principal().getName());
		out.println("  Valido dal          : " + f.format(x.getNotBefore()));
		out.println("  Valido fino al      : " + f.format(x.getNotAfter()));
		out.println("  Algoritmo di firma  : " + x.getSigAlgName());
	} catch (javax.naming.InvalidNameException e) {
		return 3;
	} finally {
		out.close();
	}
	messaggio(o, "Certificato " + cert + " scritto in " + dump);
	return 0;
}

private static String nomeLungo(String tipo) {
	String[][] nomi = { { "CN", "commonName" }, { "C", "countryName" }, { "O", "organizationName" },
		{ "OU", "organizationalUnitName" }, { "L", "localityName" }, { "ST", "stateOrProvinceName" },
		{ "SERIALNUMBER", "serialNumber" }, { "EMAILADDRESS", "emailAddress" } };
	for (int i = 0; i < nomi.length; i++)
		if (nomi[i][0].equalsIgnoreCase(tipo))
			return nomi[i][1];
	return tipo;
}

/**
 * ExecutorExt divide la riga sugli spazi: le parti fra virgolette si ricompongono qui.
 */
private static Vector argomenti(String[] args) {
	StringBuffer riga = new StringBuffer();
	for (int i = 0; i < args.length; i++)
		riga.append(i > 0 ? " " : "").append(args[i]);
	Vector v = new Vector();
	StringBuffer parola = null;
	boolean virgolette = false;
	for (int i = 0; i < riga.length(); i++) {
		char c = riga.charAt(i);
		if (c == '"') {
			virgolette = !virgolette;
			if (parola == null)
				parola = new StringBuffer();
		} else if (c == ' ' && !virgolette) {
			if (parola != null)
				v.addElement(parola.toString());
			parola = null;
		} else {
			if (parola == null)
				parola = new StringBuffer();
			parola.append(c);
		}
	}
	if (parola != null)
		v.addElement(parola.toString());
	return v;
}

/**
 * Le opzioni dopo il comando: "-x valore" oppure "-x" da solo.
 */
private static Hashtable opzioni(Vector a) {
	Hashtable o = new Hashtable();
	for (int i = 2; i < a.size(); i++) {
		String s = (String) a.elementAt(i);
		if (i + 1 < a.size() && !((String) a.elementAt(i + 1)).startsWith("-")) {
			o.put(s, a.elementAt(i + 1));
			i++;
		} else
			o.put(s, "");
	}
	return o;
}

private static String valore(Hashtable o, String chiave) {
	String v = (String) o.get(chiave);
	return v == null ? "" : v;
}

private static void messaggio(Hashtable o, String testo) {
	if (!o.containsKey("-s"))
		System.out.println(testo);
}

private static void copia(InputStream in, OutputStream out) throws IOException {
	byte[] b = new byte[65536];
	int n;
	while ((n = in.read(b)) != -1)
		out.write(b, 0, n);
}
}
