package talvalix.V9TJC000.controllo;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJC000.controllo.Automa.*;

import java.awt.MenuBar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import agenzia.Certificatore;
import cybertrust2.crypto.server.StreamSigner;
import iaik.x509.X509Certificate;
import moduli.prv.main.ControlloPRV15;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.Schermo1;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Authentication of controlled files for sending: one file (SeqAutenticaFileNew) and several
 * (SeqAutenticaFileMF), the .ccf they write, and the rules they read from codaut.txt.
 */
class AutenticaTest {
	@TempDir
	Path dir;
	Runnable ripristino;

	@BeforeEach
	void supporto() throws Exception {
		ripristino = Prove.supporto();
	}

	@AfterEach
	void pulisci() {
		chiudiTutto();
		if (ripristino != null)
			ripristino.run();
		for (String f : new String[] { Userinfo.getDocControllati() + "autprova.dcm", Userinfo.getDocControllati() + "autprova2.dcm",
				Userinfo.getDocControllati() + "autprova3.dcm", Userinfo.getDocControllati() + "autprova4.dcm", Userinfo.getDocControllati() + "autprova5.dcm",
				Userinfo.getInvio() + "autprova.ccf", Userinfo.getInvio() + "autprova2.ccf", Userinfo.getInvio() + "autprova3.ccf",
				Userinfo.getInvio() + "autprova4.ccf", Userinfo.getRicezione() + "user.cfg" })
			new File(f).delete();
		new File(System.getProperty("user.dir"), "elabric").delete();
	}

	/** A PRV15 supply checked by its control module: the controlled file, with its hash. */
	String controllato(String nome) throws Exception {
		Path in = dir.resolve(nome + ".txt");
		Prove.scrivi(in.toString(), Prove.fornitura("PRV15", Prove.CF, 2, ""));
		String dcm = Userinfo.getDocControllati() + nome + ".dcm";
		ControlloPRV15.main(new String[] { in.toString(), dir.resolve(nome + ".dgn").toString(), dcm });
		return dcm;
	}

	/** The .ccf: 10-byte header, then what the agency opens with its key: the record block and the controlled file. */
	String apri(String ccf, String dcm) throws Exception {
		byte[] b = Files.readAllBytes(new File(ccf).toPath());
		Files.write(dir.resolve("firmato"), Arrays.copyOfRange(b, 10, b.length));
		GestoreFirma g = new GestoreFirma();
		g.makeVerifyCCF(CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI, Certificatore.PASSWORD,
				dir.resolve("firmato").toString(), dir.resolve("chiaro").toString());
		byte[] controllato = Files.readAllBytes(new File(dcm).toPath());
		assertArrayEquals(controllato, Files.readAllBytes(dir.resolve("chiaro")));
		// the record block before the compressed data ends with the checked file's first record
		g.decifra(dir.resolve("firmato").toString(), dir.resolve("testata").toString());
		try (DataInputStream in = new DataInputStream(new FileInputStream(dir.resolve("testata").toFile()))) {
			byte[] t = new byte[in.readInt()];
			in.readFully(t);
			String testata = new String(t, "ISO-8859-1");
			assertTrue(testata.endsWith(new String(controllato, "ISO-8859-1").split("\r\n")[0] + "\r\n"), testata);
		}
		return new String(b, 0, 10, "ISO-8859-1");
	}

	/** A copy of the file, signed (CMS, content attached) with a new key the agency's CA certifies for cn. */
	static void firma(String file, String copia, String cn) throws Exception {
		KeyStore agenzia = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI)) {
			agenzia.load(in, Certificatore.PASSWORD.toCharArray());
		}
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair kp = g.generateKeyPair();
		long t = System.currentTimeMillis();
		X509Certificate c = new X509Certificate(new JcaX509v3CertificateBuilder((java.security.cert.X509Certificate) agenzia.getCertificate("ca"),
				BigInteger.valueOf(t), new Date(t - 60000), new Date(t + 3600000), new X500Principal("CN=" + cn), kp.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build((PrivateKey) agenzia.getKey("ca", Certificatore.PASSWORD.toCharArray()))).getEncoded());
		try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(Userinfo.getDocControllati() + copia)) {
			new StreamSigner().sign(in, new X509Certificate[] { c }, kp.getPrivate(), out);
		}
	}

	/** The main window's chooser, in multiple mode: the files whose names match selected in its list. */
	static Automa.Azione scegliPiu(String nomi) {
		return w -> {
			for (java.awt.Component k : w.getComponents())
				if (k instanceof java.awt.List && ((java.awt.List) k).isMultipleMode())
					for (int i = 0; i < ((java.awt.List) k).getItemCount(); i++)
						if (((java.awt.List) k).getItem(i).matches(nomi))
							((java.awt.List) k).select(i);
			premi("OK").esegui(w);
		};
	}

	/** "Autentica piu' file" from the main window's menu, on its own thread: a job left waiting does not hold the test. */
	static void autenticaPiuFileDalMenu() throws InterruptedException {
		MenuBar barra = new Schermo1().getMenuBar();
		Thread t = new Thread(() -> {
			for (int i = 0; i < barra.getMenuCount(); i++)
				for (int j = 0; j < barra.getMenu(i).getItemCount(); j++)
					if (barra.getMenu(i).getItem(j).getLabel().equals("Autentica piu' file"))
						barra.getMenu(i).getItem(j).dispatchEvent(new ActionEvent(barra.getMenu(i).getItem(j), ActionEvent.ACTION_PERFORMED, ""));
		});
		t.setDaemon(true);
		t.start();
		t.join(120000);
	}

	static Automa.Azione password() {
		return w -> {
			((TextField) componente(w, "TextField11")).setText(Prove.PWD);
			premi("OK").esegui(w);
		};
	}

	@Test
	void autenticaUnFile() throws Exception {
		String dcm = controllato("autprova");
		String[] esito = new String[1], lista = new String[1];
		Automa a = new Automa()
			.quando(fileDialog(), scegli(Userinfo.getDocControllati(), "autprova.dcm"))
			// the name dialog lists the file's documents
			.quando(conTesto("Componi il nome del file da autenticare").and(conTesto("contenente 2 documenti")), premi("Lista"))
			.quando(w -> w instanceof DFileGiganti, w -> {
				lista[0] = testo(w);
				premi("Chiudi").esegui(w);
			})
			// it proposes the file's name; a name with a blank is refused
			.quando(conTesto("Componi il nome del file da autenticare").and(conTesto("autprova")), w -> {
				((TextField) componente(w, "TIdentFile")).setText("aut prova");
				premi("OK").esegui(w);
			})
			.quando(conTesto("composto da 3 a 26 caratteri"), premi("OK"))
			.quando(conTesto("Componi il nome del file da autenticare"), w -> {
				((TextField) componente(w, "TIdentFile")).setText("autprova");
				premi("OK").esegui(w);
			})
			.quando(conTesto("Seleziona il tipo di file da trasmettere."), premi("OK"))
			.quando(w -> w instanceof InserisciDischetto, password())
			.quando(w -> w instanceof DInvia, w -> {
				esito[0] = testo(w);
				premi("Chiudi").esegui(w);
			})
			.avvia();
		SeqAutenticaFileNew s = new SeqAutenticaFileNew(new Schermo1());
		s.inizializza();
		s.show();
		assertNull(a.fine());
		assertTrue(lista[0].contains("CODICE FISCALE     N. DOCUMENTO\n\n" + Prove.CF + "   00000001\n" + Prove.CF + "   00000002\n"), lista[0]);
		assertTrue(esito[0].contains(Userinfo.getInvio() + "autprova.ccf"), esito[0]);
		assertEquals("PRV15****N", apri(Userinfo.getInvio() + "autprova.ccf", dcm));
	}

	@Test
	void autenticaPiuFile() throws Exception {
		Vector lista = new Vector();
		lista.addElement(controllato("autprova"));
		lista.addElement(controllato("autprova2"));
		// a copy of a checked file with records of 150 characters: the controller refuses it
		StringBuilder corti = new StringBuilder();
		for (String r : new String(Files.readAllBytes(new File(controllato("autprova3")).toPath()), "ISO-8859-1").split("\r\n"))
			corti.append(r, 0, 150).append("\r\n");
		Prove.scrivi(Userinfo.getDocControllati() + "autprova3.dcm", corti.toString());
		// a copy signed by the user (user.cfg as "Importa certificato" writes it: code and office 000)
		Prove.scrivi(Userinfo.getRicezione() + "user.cfg", Prove.pad(Prove.CF, 16) + "-000-FF");
		firma((String) lista.elementAt(0), "autprova4.dcm", Prove.CF + "-000");
		String[] esito = new String[1], errore = new String[1];
		Automa a = new Automa()
			.quando(fileDialog(), scegliPiu("autprova[234]?\\.dcm"))
			.quando(w -> w instanceof DErrore, w -> {
				errore[0] = testo(w);
				premi("OK").esegui(w);
			})
			// experimental sending: the header carries "T"
			.quando(conTesto("File per la trasmissione in via sperimentale"), w -> {
				((java.awt.Checkbox) componente(w, "Checkbox2")).setState(true);
				premi("OK").esegui(w);
			})
			.quando(w -> w instanceof InserisciDischetto, password())
			.quando(w -> w instanceof DInvia, w -> {
				esito[0] = testo(w);
				premi("Chiudi").esegui(w);
			})
			.avvia();
		autenticaPiuFileDalMenu();
		assertNull(a.fine());
		assertTrue(errore[0].contains("Il file selezionato non risulta\ncontrollato."), errore[0]);
		assertTrue(esito[0].contains("predisposti per la trasmissione         :  3"), esito[0]);
		assertFalse(new File(Userinfo.getInvio() + "autprova3.ccf").exists());
		assertEquals("PRV15T***N", apri(Userinfo.getInvio() + "autprova.ccf", (String) lista.elementAt(0)));
		assertEquals("PRV15T***N", apri(Userinfo.getInvio() + "autprova2.ccf", (String) lista.elementAt(1)));
		// the signed copy's .ccf holds its own signature ("F"): the agency opens it to the checked file
		assertEquals("PRV15T**FN", apri(Userinfo.getInvio() + "autprova4.ccf", (String) lista.elementAt(0)));
		// a copy signed by another code: refused before the job's first dialog
		firma((String) lista.elementAt(0), "autprova5.dcm", "BNCGVN80A01H501X-000");
		a = new Automa()
			.quando(fileDialog(), scegliPiu("autprova5\\.dcm"))
			.quando(w -> w instanceof DErroreTesto, w -> {
				errore[0] = testo(w);
				premi("OK").esegui(w);
			})
			.avvia();
		autenticaPiuFileDalMenu();
		assertNull(a.fine());
		assertTrue(errore[0].contains("(BNCGVN80A01H501X) non corrisponde"), errore[0]);
		assertFalse(new File(Userinfo.getInvio() + "autprova5.ccf").exists());
	}

	@Test
	void coordinateBancarieDelVersamento() throws Exception {
		// a payment record (1898 characters): code, amount and date of the payment at 1868-1897
		String a = Prove.pad(Prove.pad("A", 1868) + "EUR " + Prove.pad("1234,56", 15) + "16/06/2015", 1898) + "\r\n";
		Path f24 = dir.resolve("f24.txt");
		Prove.scrivi(f24.toString(), a + a.replace('A', 'Z').substring(0, 1) + a.substring(1));
		DAutenticaVers d = new DAutenticaVers(new java.awt.Frame());
		d.setTitolo("Autentica singolo file - f24.txt");
		d.setNomeFile(f24.toString());
		d.setTipoDocumento("F24A0");
		Automa a1 = new Automa()
			.quando(w -> w == d && testo(w).contains("Saldo a debito del 16/06/2015 di 1234,56 EUR"), w -> {
				((TextField) componente(w, "TAbi")).setText("03069");
				((TextField) componente(w, "TCab")).setText("09606");
				((TextField) componente(w, "TConto1")).setText("100000000123");
				((TextField) componente(w, "TCin1")).setText("b");
				premi("OK").esegui(w);
			})
			.quando(conTesto("Codice CIN             :  B"), premi("OK"))
			.avvia();
		d.show();
		assertNull(a1.fine());
		assertEquals(1, d.getRitorno());
		String scritto = new String(Files.readAllBytes(f24), "ISO-8859-1");
		// CIN status "0" (checked) at 1672, then ABI, CAB, account and CIN at 1674-1696
		assertEquals("0", scritto.substring(1672, 1673));
		assertEquals("0306909606100000000123B", scritto.substring(1674, 1697));
		assertEquals(a.substring(1697), scritto.substring(1697, 1900));
	}

	@Test
	void dettagliDellIban() throws Exception {
		// a document type that takes only an IBAN: the confirmation's details show the IBAN entered
		DAutenticaVers d = new DAutenticaVers(new java.awt.Frame());
		d.setTitolo("Autentica singolo file - ftr.txt");
		d.setNomeFile(dir.resolve("ftr.txt").toString());
		d.setTipoDocumento("FTR00");
		String[] dettagli = new String[1];
		Automa a1 = new Automa()
			.quando(w -> w == d, w -> {
				((TextField) componente(w, "TIBAN")).setText("IT60X0542811101000000123456");
				premi("OK").esegui(w);
			})
			.quando(conBottone("Dettagli"), premi("Dettagli"))
			.quando(w -> w instanceof FVisual, w -> {
				dettagli[0] = testo(w);
				premi("Chiudi").esegui(w);
			})
			.quando(conBottone("Dettagli"), premi("Annulla"))
			.quando(w -> w == d, premi("Annulla"))
			.avvia();
		d.show();
		assertNull(a1.fine());
		assertTrue(dettagli[0].contains("- Codice IBAN      :  IT60X0542811101000000123456"), dettagli[0]);
	}

	@Test
	void strutturaConRigaVuota() throws Exception {
		// an empty line between the records: the check counts the A, B and Z records around it
		String f = Prove.fornitura("PRV15", Prove.CF, 1, "");
		Path p = dir.resolve("rigavuota.txt");
		Prove.scrivi(p.toString(), f.substring(0, 202) + "\r\n" + f.substring(202));
		assertTrue(new ControlloreAutenticaMF(new java.awt.Frame()).controllaStrutturaRec(p.toString()));
	}

	@Test
	void listaAutentica() {
		// codaut.txt: PRV15 B@20-36#36-41#41-49#49-50#50-58@1-17;17-25@CODICE FISCALE     N. DOCUMENTO$1
		GestoreListaAutentica g = new GestoreListaAutentica();
		assertEquals("B", g.getTipoRecord("PRV15"));
		assertEquals(20, g.getStart("PRV15", GestoreListaAutentica.CODICE_FISCALE));
		assertEquals(36, g.getEnd("PRV15", GestoreListaAutentica.CODICE_FISCALE));
		assertEquals(50, g.getStart("PRV15", GestoreListaAutentica.HASH_CODE));
		assertEquals(58, g.getEnd("PRV15", GestoreListaAutentica.HASH_CODE));
		assertEquals(-1, g.getStart("PRV15", 6));
		assertEquals("CODICE FISCALE     N. DOCUMENTO", g.getTestata("PRV15"));
		assertEquals("1", g.getLunghezzaNomeFile("PRV15"));
		String b = Prove.fornitura("PRV15", Prove.CF, 1, "").substring(202, 402);
		assertEquals(Prove.CF + "   00000001", g.getDescrizione(b, "PRV15"));
		// an unknown code has no positions and no record type
		assertEquals(-1, g.getStart("XYZ99", 1));
		assertEquals("", g.getTipoRecord("XYZ99"));
		assertNull(g.getTestata("XYZ99"));
	}
}
