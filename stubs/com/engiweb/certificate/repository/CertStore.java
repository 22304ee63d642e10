// Stand-in for com.engiweb.certificate.repository.CertStore: a certificate store over a folder
// (certstore/ of the working directory) with one sub-folder per location, CA (0) and TRUSTED (1),
// each holding DER certificates (*.cer). A certificate's unique ID is the hex SHA-1 of its DER.
package com.engiweb.certificate.repository;

import iaik.x509.X509Certificate;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.util.encoders.Hex;

public class CertStore {
	/** Criteri di getCertificates. */
	public static final int SUBJECT_DN = 0;
	public static final int LOCATION = 3;
	/** Collocazioni: indice = numero della collocazione. */
	private static final String[] LOCAZIONI = {"CA", "TRUSTED"};

	private String root = "certstore/";
	private Map certificati = new LinkedHashMap(); // ID -> X509Certificate
	private Map locazioni = new LinkedHashMap();   // ID -> Integer

	public CertStore() {
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void load() throws CertStoreException {
		File dir = new File(root);
		if (!dir.isDirectory())
			throw new CertStoreException(1, "Certificate store not found: " + dir.getAbsolutePath());
		certificati.clear();
		locazioni.clear();
		for (int l = 0; l < LOCAZIONI.length; l++) {
			File[] files = new File(dir, LOCAZIONI[l]).listFiles();
			if (files == null)
				continue;
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				if (!files[i].getName().toLowerCase().endsWith(".cer"))
					continue;
				try {
					byte[] der = Files.readAllBytes(files[i].toPath());
					String id = getUniqueID(der);
					certificati.put(id, new X509Certificate(der));
					locazioni.put(id, Integer.valueOf(l));
				}
				catch (Exception e) {
					throw new CertStoreException(2, "Cannot read " + files[i] + ": " + e.getMessage());
				}
			}
		}
	}

	/** Gli ID dei certificati con il DN del soggetto (SUBJECT_DN, String) o nella collocazione (LOCATION, Integer). */
	public String[] getCertificates(int criterio, Object valore) {
		Vector v = new Vector();
		X500Name dn = null;
		if (criterio == SUBJECT_DN) {
			try {
				dn = new X500Name((String) valore);
			}
			catch (RuntimeException e) {
				return new String[0];
			}
		}
		for (Object o : certificati.keySet()) {
			String id = (String) o;
			if (criterio == SUBJECT_DN) {
				X509Certificate c = (X509Certificate) certificati.get(id);
				if (dn.equals(X500Name.getInstance(c.getSubjectX500Principal().getEncoded())))
					v.addElement(id);
			}
			else if (criterio == LOCATION && locazioni.get(id).equals(valore))
				v.addElement(id);
		}
		return (String[]) v.toArray(new String[v.size()]);
	}

	public X509Certificate getX509(String id) throws CertStoreException {
		X509Certificate c = (X509Certificate) certificati.get(id);
		if (c == null)
			throw new CertStoreException(3, "Certificate not in store: " + id);
		return c;
	}

	public String getUniqueID(byte[] der) {
		try {
			return Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(der)).toUpperCase();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 0 CA, 1 TRUSTED, -1 se il certificato non e' nello store. */
	public int getCertificateLocation(String id) {
		Integer l = (Integer) locazioni.get(id);
		return l == null ? -1 : l.intValue();
	}
}
