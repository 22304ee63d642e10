package talvalix.V9TJS000.sicurezza;

import cybertrust2.repository.FileRepository;
import cybertrust2.repository.Repository;
import cybertrust2.repository.RepositoryException;
import cybertrust2.repository.RepositoryProperties;
import cybertrust2.repository.RepositoryReader;
import cybertrust2.repository.SmartcardRepositoryReader;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.asn1.PrintableString;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs10.CertificateRequest;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Enumeration;
import java.util.Vector;

import talvalix.V9TJU000.utility.XProperties;

/**
 * Gestore del keystore su file o su smartcard.
 */
public class GestoreKeystore {
	private RepositoryProperties reposProp = null;
	private String fileRepository = null;
	private String passRepository = null;
	private boolean smartcard = false;

	// Attributi di gestore interno
	private String commonName = "";
	private String organizationalUnit = "";
	private String organization = "";
	private String country = "";
	private Repository repository = null;
	private FileRepository keystore = null;
	private PrivateKey priksign = null;
	private PublicKey pubksign = null;
	private PrivateKey prikcypher = null;
	private PublicKey pubkcypher = null;
	private Name subject = null;
	private ByteArrayOutputStream ossign = null;
	private ByteArrayOutputStream oscypher = null;
	private final static String fileTMP = "pkcs10.out";
	private X509Certificate X509Sign = null;
	private X509Certificate X509Cypher = null;
	private final static boolean debug = true;

	/**
	 * Inizializza un'istanza di GestoreKeystore con una smartcard.
	 *
	 * @param pass Password della smartcard PKI.
	 */
	public GestoreKeystore(String pass) {
		iaik.security.provider.IAIK.addAsProvider();
		// inizializza l'istanza di GestoreKeyStore a SMARTCARD
		smartcard = true;
		passRepository = pass;
		// Dati fissi AdE (Default - al momento non si possono cambiare)
		organizationalUnit = "Servizi Telematici";
		organization = "Agenzia delle Entrate";
		country = "IT";
		try {
			reposProp = new RepositoryProperties("cfg/repository.properties");
		}
		catch (RepositoryException e) {
		}
	}

	/**
	 * Inizializza un'istanza di GestoreKeystore con un file.
	 *
	 * @param fileRep directory ove risiede il file.
	 * @param pass Password del file.
	 */
	public GestoreKeystore(String fileRep, String pass) {
		iaik.security.provider.IAIK.addAsProvider();
		fileRepository = fileRep;
		passRepository = pass;
		organizationalUnit = "Servizi Telematici";
		organization = "Agenzia delle Entrate";
		country = "IT";
		try {
			reposProp = new RepositoryProperties("cfg/repository.properties");
		}
		catch (RepositoryException e) {
		}
	}

	/**
	 * Cambia la password del repository.
	 *
	 * @param newpass Nuova password.
	 * @exception GestoreKeyStoreException Eccezione riportata in caso di anomalie.
	 *@see        GestoreKeyStoreException
	 */
	public void changePassword(String newpass) throws GestoreKeyStoreException {
		try {
			openRepository();
			repository.changePassword(passRepository, newpass);
			passRepository = newpass;
			this.debug("Eseguito il cambio password");
			repository.close();
			repository = null;
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_CHANGEPASS, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}

	}

	/**
	 * Chiude il reppository.
	 *
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void closeRepository() throws GestoreKeyStoreException {
		if (repository != null) {
			repository.close();
		}
	}

	/**
	 * Crea il File Keystore. Controlla preventivamente se il file esiste gia'.
	 *
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void createKeyStore() throws GestoreKeyStoreException {
		try {
			// Il file deve essere inesistente
			File f = new File(fileRepository);
			if (f.exists()) {
				this.debug("File keystore non esiste");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_EXISTS, "");
			}
			reposProp = new RepositoryProperties("cfg/repository.properties");
			keystore = new FileRepository(reposProp, fileRepository);
			if (keystore == null) {
				this.debug("Errore nell'apertura del keystore");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_INIT, "");
			}
			//si crea il repository
			keystore.openNew(passRepository);
			this.debug("Keystore creato");
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_CREATE, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}

	}

	private void debug(String msg) {
		if (debug) {
			System.out.println(msg);
		}
	}

	/**
	 * Cancella la chiave privata di firma presente all'interno del repository.
	 */
	public void deletePrivateKey() throws GestoreKeyStoreException {
		try {
			if (repository == null) {
				this.openRepository();
			}
			byte[] alias = this.getAliasFirma();
			repository.deletePrivateKey(alias);
			System.out.println("SIGNATURE_ALIAS=" + repository.SIGNATURE_ALIAS);
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETPRIK, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
		finally {
			if (repository != null) {
				repository.close();
			}
		}
	}

	private void extractX509(String fileIn) throws GestoreKeyStoreException {
		RandomAccessFile raf = null;
		try {
			// Apre il file dei certificati
			raf = new RandomAccessFile(fileIn, "r");
			// Estrae i certificati
			this.debug("Estrazione dei certificati di firma e cifra dal file - inizio");
			int sizeX509sign = raf.readInt();
			int sizeX509cypher = raf.readInt();
			this.debug("sizeX509sign: " + sizeX509sign);
			this.debug("sizeX509cypher: " + sizeX509cypher);
			int ctr_firma = 0;
			int ctr_cifra = 0;
			if (sizeX509sign == 1) {
				this.debug("NON è stato estratto il certificato di firma dal file");
			}
			this.debug("extractX509 1");
			byte[] bsign = new byte[sizeX509sign];
			//Estrae i valori del certificato di firma
			raf.readFully(bsign);
			if (sizeX509sign > 1) {
				X509Sign = new X509Certificate(bsign);
				ctr_firma++;
				this.debug("Estratto il certificato di firma dal file");
			}
			this.debug("extractX509 2");
			if (sizeX509cypher > 1) {
				this.debug("extractX509 3");
				byte[] bcypher = new byte[sizeX509cypher];
				this.debug("extractX509 4");
				//Estrae i valori del certificato di cifra
				raf.readFully(bcypher);
				this.debug("extractX509 5");
				X509Cypher = new X509Certificate(bcypher);
				this.debug("extractX509 6");
				ctr_cifra++;
				this.debug("Estratto il certificato di cifra dal file");
			}
			if ((ctr_firma == 1) && (ctr_cifra == 1)) {
				this.debug("Estratti entrambi i certificati di firma e cifra dal file");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_READCERTS, "Messaggio: " + ex.getMessage());
		}
		finally {
			if (raf != null) {
				try {
					raf.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Genera il File delle Request e lo cifra.
	 *
	 *@param  puk                          PUK scritto in testa al file delle richieste
	 *@param  fileRequest                  File cifrato delle richieste da generare
	 *@exception  GestoreKeyStoreException Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void generateFileRequests(String puk, String fileRequest) throws GestoreKeyStoreException {
		try {
			//Crea il file Request
			File f = new File(fileRequest);
			f.delete();
			RandomAccessFile raf = new RandomAccessFile(this.fileTMP, "rw");
			// Post- Condizione: Il file delle richieste e' stato creato
			raf.writeBytes(puk);
			raf.writeInt(ossign.size());
			raf.writeInt(oscypher.size());
			raf.write(ossign.toByteArray());
			raf.write(oscypher.toByteArray());
			raf.close();
			this.debug("Il file delle richieste è stato generato");
			//Cifra il file
			GestoreFirma gf = new GestoreFirma(".");
			gf.cifra(this.fileTMP, fileRequest);
			this.debug("Il file delle richieste è stato cifrato");
			gf = null;

		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_CREATE_FILE_REQS, "Messaggio: " + ex.getMessage());
		}
		finally {
			// Cancella il file temporaneo
			File f = new File(this.fileTMP);
			f.delete();
		}
	}

	/**
	 * Genera le coppie di chiavi di Firma e di Cifra
	 *
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void generateKeyPairs() throws GestoreKeyStoreException {
		try {
			// Acquisisce la Coppia di chiavi di firma
			// Post- Condizione: chiave pubblica e privata cambiano valore
			this.debug("generateKeyPairs 1");
			KeyPair keysign = keystore.generateKeyPair(FileRepository.SIGNATURE);
			this.debug("generateKeyPairs 2");
			priksign = keysign.getPrivate();
			this.debug("generateKeyPairs 3");
			pubksign = keysign.getPublic();
			this.debug("Generata coppia di chiavi per la Firma");
			// Genera la coppia di chiavi di cifra
			// Post- Condizione: chiave pubblica e privata cambiano valore
			KeyPair keycypher = keystore.generateKeyPair(FileRepository.ENCRYPTION);
			prikcypher = keycypher.getPrivate();
			pubkcypher = keycypher.getPublic();
			this.debug("Generata coppia di chiavi per la Cifra");
			// Chiude il keystore
			keystore.close();
			keystore = null;

		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GENKEY, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Genera i PKCS#10 (istanze di CertificateRequest)
	 *
	 *@param  CF                          Codice fiscale usato come common name
	 *@param  pin                         Challenge password delle richieste
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void generatePKCS10s(String CF, String pin)
			throws GestoreKeyStoreException {
		// Scrive le request header  cifra e firma
		subject = new Name();
		subject.addRDN(ObjectID.country, country);
		subject.addRDN(ObjectID.organization, organization);
		subject.addRDN(ObjectID.organizationalUnit, organizationalUnit);
		subject.addRDN(ObjectID.commonName, CF);
		Attribute[] attributes = {
			new Attribute(
				ObjectID.challengePassword,
				new ASN1Object[]{
					new PrintableString(pin)})};
		try {
			CertificateRequest requestsign = new CertificateRequest(pubksign, subject);
			requestsign.setAttributes(attributes);
			requestsign.sign(AlgorithmID.md5WithRSAEncryption, priksign);
			this.debug("La richiesta del certificato di firma è stata firmata");
			if (!requestsign.verify()) {
				this.debug("Errore nella verifica della richiesta del certificato di firma");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_VERIFY_REQ_SIGN, "");
			}
			ossign = new ByteArrayOutputStream();
			requestsign.writeTo(ossign);
			this.debug("La richiesta del certificato di firma è stata creata");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_CREATE_REQ_SIGN, "Messaggio: " + ex.getMessage());
		}
		try {
			CertificateRequest requestcypher = new CertificateRequest(pubkcypher, subject);
			requestcypher.setAttributes(attributes);
			requestcypher.sign(AlgorithmID.md5WithRSAEncryption, prikcypher);
			this.debug("La richiesta del certificato di cifra e' stata firmata");
			if (!requestcypher.verify()) {
				this.debug("Errore nella verifica della richiesta del certificato di cifra");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_VERIFY_REQ_CYPHER, "");
			}
			oscypher = new ByteArrayOutputStream();
			requestcypher.writeTo(oscypher);
			this.debug("La richiesta del certificato di cifra e' stata creata");

		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_CREATE_REQ_CYPHER, "Messaggio: " + ex.getMessage());
		}
	}

	private byte[] getAliasCifra() {
		return (repository.ENCRYPTION_ALIAS + "0").getBytes();
	}

	private byte[] getAliasFirma() {
		return (repository.SIGNATURE_ALIAS + "0").getBytes();
	}

	/**
	 * Ricerca del X509Certificate Firma
	 *
	 * @return                             Vector con tutti gli X509 di firma
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         GestoreKeyStoreException
	 */

	public Vector getAllX509Firma() throws GestoreKeyStoreException {
		Vector gcList = new Vector();
		try {
			// Cerca il certificato di firma
			if (repository == null) {
				this.openRepository();
			}
			byte[] alias = null;
			Enumeration enumerator = repository.aliases();
			while (enumerator.hasMoreElements()) {
				alias = (byte[]) enumerator.nextElement();
				this.debug("Alias: " + alias);
				X509Certificate cert = repository.getX509Certificate(alias);
				boolean bkeyusage[] = cert.getKeyUsage();
				if (bkeyusage != null) {
					if (bkeyusage[1]) {
						this.debug("Trovato il certificato di firma");
						GestoreCertificato gc = new GestoreCertificato();
						gc.setCertificate(cert);
						gc.setAlias(alias);
						gcList.addElement(gc);
					}
				}
			}
			repository.close();
			repository = null;
			this.debug(
				"Sono stati individuati n." + gcList.size() + " certificati di firma nella smartcard");
			return gcList;
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509SIGN, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Estrae la PrivateKey
	 *
	 * @param alias Alias della chiave.
	 * @return      PrivateKey estratta.
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         PrivateKey
	 * @see         GestoreKeyStoreException
	 */
	public java.security.PrivateKey getPriK(byte[] alias) throws GestoreKeyStoreException {
		try {
			return (repository.getPrivateKey(alias));
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETPRIK, "Chiave di " + new String(alias) + ". Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Estrae la PrivateKey
	 *
	 * @param typeKey Tipo di Chiave.
	 * @return      PrivateKey estratta.
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         PrivateKey
	 * @see         GestoreKeyStoreException
	 */
	public java.security.PrivateKey getPriK(String typeKey)
			throws GestoreKeyStoreException {
		try {
			if (typeKey.toUpperCase().equals("FIRMA")) {
				return (repository.getPrivateKey(this.getAliasFirma()));
			}
			else {
				return (repository.getPrivateKey(this.getAliasCifra()));
			}
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETPRIK, "Chiave di " + typeKey + ". Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Estrae la PublicKey
	 *
	 * @param typeKey Tipo di Chiave.
	 * @return      PublicKey estratta.
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         PublicKey
	 * @see         GestoreKeyStoreException
	 */
	public java.security.PublicKey getPubK(String typeKey)
			throws GestoreKeyStoreException {
		try {
			if (typeKey.toUpperCase().equals("FIRMA")) {
				return (repository.getPublicKey(this.getAliasFirma()));
			}
			else {
				return (repository.getPublicKey(this.getAliasCifra()));
			}
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETPUBK, "Chiave di " + typeKey + ". Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Ritorna il repository di tipo cybertrust ini utilizzo per far interagire la smartcard con gli altri gestori.
	 *
	 * @return Repository
	 * @see         Repository
	 */
	public Repository getRepository() {
		return repository;
	}

	/**
	 * Estrae un X509Certificate
	 *
	 * @param alias Alias del certificato.
	 * @see         X509Certificate
	 */
	public X509Certificate getX509(byte[] alias) throws GestoreKeyStoreException {
		try {
			if (repository == null) {
				this.openRepository();
			}
			return (repository.getX509Certificate(alias));
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509, "Chiave di " + new String(alias) + ". Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Estrae un X509Certificate
	 *
	 * @param typeKey Tipo di Chiave.
	 * @return      X509Certificate estratto.
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         X509Certificate
	 * @see         GestoreKeyStoreException
	 */
	public X509Certificate getX509(String typeKey)
			throws GestoreKeyStoreException {
		try {
			if (repository == null) {
				this.openRepository();
			}
			if (typeKey.toUpperCase().equals("FIRMA")) {
				return (repository.getX509Certificate(this.getAliasFirma()));
			}
			else {
				return (repository.getX509Certificate(this.getAliasCifra()));
			}
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509, "Chiave di " + typeKey + ". Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Ricerca del X509Certificate Cifra
	 *
	 *@return                             ritorna il gestore di certificato
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public GestoreCertificato getX509Cifra()
			throws GestoreKeyStoreException {
		try {
			// Acquisisce il Repository e lo apre
			if (repository == null) {
				this.openRepository();
			}
		}
		catch (GestoreKeyStoreException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "");
		}
		try {
			// Cerca il certificato di cifra
			X509Certificate X509 = repository.getX509Certificate(this.getAliasCifra());
			if (X509 == null) {
				this.debug("Certificato di cifra non trovato");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509CYPHER, " Messaggio: Certificato non presente");
			}
			GestoreCertificato gc = new GestoreCertificato();
			gc.setCertificate(X509);
			this.debug(
					"Certificato di cifra letto");
			return gc;
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509CYPHER, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509CYPHER, "");
		}
	}

	/**
	 * Ricerca del X509Certificate Firma
	 *
	 * @return                             ritorna il gestore di certificato
	 * @exception GestoreKeyStoreException Eccezione riportata in caso di anomalie.
	 * @see         GestoreKeyStoreException
	 */
	public GestoreCertificato getX509Firma() throws GestoreKeyStoreException {
		try {
			this.debug("Ricerca Certificato di firma");
			// Acquisisce il Repository e lo apre
			if (repository == null) {
				this.openRepository();
			}

		}
		catch (GestoreKeyStoreException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "");
		}
		try {
			// Cerca il certificato di firma
			X509Certificate X509 = repository.getX509Certificate(this.getAliasFirma());
			if (X509 == null) {
				this.debug("Certificato di firma non trovato");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509SIGN, " Messaggio: Certificato non presente");
			}
			GestoreCertificato gc = new GestoreCertificato();
			gc.setCertificate(X509);
			this.debug("Certificato di firma letto");
			return gc;
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509SIGN, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_GETX509SIGN, "");
		}
	}

	/**
	 * Importa un certificato in keystore.
	 *
	 * @param fileCert File dal quale estrarre il certificato.
	 * @exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 * @see         GestoreKeyStoreException
	 */
	public void importFileCert(String fileCert)
			throws GestoreKeyStoreException {
		this.debug(
				"gestoreKeystore - prima openKeystore");
		this.openKeystore();
		this.debug(
				"gestoreKeystore - dopo openKeystore");
		this.debug(
				"gestoreKeystore - prima extractX509");
		this.extractX509(fileCert);
		this.debug(
				"gestoreKeystore - dopo extractX509");
		this.debug(
				"gestoreKeystore - prima updateCertificates");
		this.updateCertificates();
		this.debug(
				"gestoreKeystore - dopo updateCertificates");
		this.debug(
				"Import dei certificati nel keystore effettuato con successo");
	}

	private void openKeystore() throws GestoreKeyStoreException {
		try {
			reposProp = new RepositoryProperties("cfg/repository.properties");
			keystore = new FileRepository(reposProp, fileRepository);
			if (keystore == null) {
				this.debug("Errore nell'apertura del keystore");
				throw new GestoreKeyStoreException(KeyStoreErrors.KS_INIT, "");
			}
			keystore.open(passRepository);
			this.debug("Keystore aperto");
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Apre un repository su smartcard o file a seconda della variabile smartcard
	 *
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 */
	public void openRepository() throws GestoreKeyStoreException {
		RepositoryReader reader = null;
		try {
			reposProp = new RepositoryProperties("cfg/repository.properties");
			if (!smartcard) {
				repository = new FileRepository(reposProp, fileRepository);
				if (repository == null) {
					this.debug("Errore nell'apertura del repository");
					throw new GestoreKeyStoreException(KeyStoreErrors.KS_INIT, "");
				}
				repository.open(passRepository);
				this.debug("Repository aperto con successo");
			}
			else {
				reader = new SmartcardRepositoryReader(reposProp);
				this.debug("Istanziato lo Smartcard reader");
				// Prova in sequenza i repository disponibili (fino a tre)
				try {
					repository = reader.getInstance(0);
					this.debug("Letto il repository 0 ");
					repository.open(passRepository);
					this.debug("Aperto il repository 0 ");
				}
				catch (RuntimeException e) {

					String[] avaiable = reader.getAvaiableRepositorys();
					this.debug("----------" + avaiable.length);
					if (avaiable.length > 1) {
						try {
							repository = reader.getInstance(1);
							this.debug("Letto il repository 1 ");
							repository.open(passRepository);
							this.debug("Aperto il repository 1 ");
						}
						catch (RuntimeException e1) {
							if (avaiable.length > 2) {
								repository = reader.getInstance(2);
								this.debug("Letto il repository 2 ");
								repository.open(passRepository);
								this.debug("Aperto il repository 2 ");
							}
							else
								throw new GestoreKeyStoreException(KeyStoreErrors.KS_SMARTCARD, "");
						}
					}
					else
						throw new GestoreKeyStoreException(KeyStoreErrors.KS_SMARTCARD, "");
				}
				catch (Exception e) {
					e.printStackTrace();
					throw new GestoreKeyStoreException(KeyStoreErrors.KS_SMARTCARD, "");
				}
			}
		}
		catch (RepositoryException re) {
			System.out.println("RepositoryException");
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
		catch (IOException ioe) {
			System.out.println("IOException");
			ioe.printStackTrace();
			// Eccezione: file repository
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PROPERTIES, "cfg/repository.properties");
		}
	}

	/**
	 * Determina automaticamente, leggendone il contenuto, il nome della DLL necessario alla gestione del supporto inserito.
	 * Per effettuare l'inserimento nel file repository.properties dell'opportuna DLL e' necessario accertarsi di aver inserito il supporto.
	 *
	 *@return    boolean TRUE se il supporto e' stato determinato altrimenti FALSE
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 *@see cfg/dllist.properties
	 */
	public boolean searchSmartcardDLL() throws GestoreKeyStoreException {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile("cfg/dllist.properties", "r");
			String dll = "";
			boolean found = false;
			// Ricerca la DLL del dispositivo di memorizzazione
			while (((dll = raf.readLine()) != null) & !found) {
				if (!dll.trim().equals("")) {
					//Aggiorna il file di proprieta'
					XProperties xf = new XProperties();
					FileInputStream fcfg = new FileInputStream("cfg/repository.properties");
					// Carica l'oggetto XProprieties
					xf.load(fcfg);
					fcfg.close();
					// Rimuove la proprietà
					xf.remove("repository.smartcard.dll");
					// Aggiungi la proprietà
					xf.add("repository.smartcard.dll", dll);
					// Scrive il file xproprieties
					FileOutputStream fileCfg = new FileOutputStream("cfg/repository.properties");
					xf.store(fileCfg, null);
					fileCfg.close();
					// Prova l'apertura del repository
					try {
						this.openRepository();
						this.getAllX509Firma();
						this.closeRepository();
						found = true;
					}
					catch (Exception ex) {
						this.debug("Fallito tentativo con dll=" + dll);
					}
				}
			}
			return found;
		}
		catch (Exception ex) {
			this.debug(ex.toString());
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_SEARCHSMARTCARD, "");
		}
		finally {
			if (raf != null) {
				try {
					raf.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Setta il nome della DLL necessario alla gestione del supporto inserito.
	 *
	 *@param  dll                         Nome della DLL da impostare
	 *@exception  GestoreKeyStoreException  Eccezione riportata in caso di anomalie.
	 *@see         GestoreKeyStoreException
	 *@see cfg/repository.properties
	 */
	public void setSmartcardDLL(String dll) throws GestoreKeyStoreException {
		try {
			// Aggiorna il file di proprieta'
			XProperties xf = new XProperties();
			FileInputStream fcfg = new FileInputStream("cfg/repository.properties");
			// Carica l'oggetto XProprieties
			xf.load(fcfg);
			fcfg.close();
			// Rimuove la proprietà
			xf.remove("repository.smartcard.dll");
			// Aggiungi la proprietà
			xf.add("repository.smartcard.dll", dll);
			// Scrive il file xproprieties
			FileOutputStream fileCfg = new FileOutputStream("cfg/repository.properties");
			xf.store(fileCfg, null);
			fileCfg.close();
		}
		catch (Exception ex) {
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_SETSMARTCARD, "");
		}
	}

	private void updateCertificates() throws GestoreKeyStoreException {
		try {
			this.debug("-------------------updateCertificates 0: " + X509Sign);
			if (X509Sign != null) {
				this.debug("updateCertificates 1");
				X509Certificate[] x509signc = new X509Certificate[]{
					X509Sign
				};
				this.debug("updateCertificates 2");
				keystore.updatePendingKeypair(
						FileRepository.SIGNATURE,
						x509signc);
				this.debug("updateCertificates 3");
				this.debug("Aggiornato il certificato di firma del keystore");
			}

			this.debug("updateCertificates 4 ");
			if (X509Cypher != null) {
				this.debug("------------------updateCertificates 5");
				X509Certificate[] x509cypherc = new X509Certificate[]{
					X509Cypher
				};
				this.debug("----------------updateCertificates 6a - X509Cypher: " + X509Cypher);
				this.debug("----------------updateCertificates 6b - x509cypherc: " + x509cypherc);
				this.debug("----------------------updateCertificates 6c - repository.ENCRYPTION: " + FileRepository.ENCRYPTION);
				keystore.updatePendingKeypair(
						FileRepository.ENCRYPTION,
						x509cypherc);
				this.debug("updateCertificates 7");
				this.debug("Aggiornato il certificato di cifra del keystore");
			}
			this.debug("updateCertificates 8");
			keystore.close();
			this.debug("updateCertificates 9");
			keystore = null;
		}
		catch (RepositoryException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_UPDATEX509, "Errore n." + re.getErrorCode() + " Messaggio: " + re.getMessage());
		}
	}

	/**
	 * Visualizza le informazioni relative alla Smartcard. Utility di DEBUG
	 */
	public void viewInfo() {
		try {
			if (repository == null) {
				this.openRepository();
			}
			Enumeration e = repository.aliases();
			while (e.hasMoreElements()) {
				byte[] alias = (byte[]) e.nextElement();
				System.out.println("Alias certificato: " + new String(alias));
				X509Certificate x509 = repository.getX509Certificate(alias);
				System.out.println("Dump certificato: ");
				System.out.println(x509.toString());
			}
		}
		catch (Exception re) {
			re.printStackTrace();
		}
		finally {
			if (repository != null) {
				repository.close();
			}
		}
	}

	/**
	 * Esporta i file PKCS#12 dei certificati di firma e cifra presenti
	 *
	 *@param  fileFirma
	 *@param  fileCifra
	 *@exception  GestoreKeyStoreException
	 */
	public void writePKCS12(String fileFirma, String fileCifra) throws GestoreKeyStoreException {
		try {
			if (repository == null)
				this.openRepository();
			// Estrae il certificato di firma
			if (X509Sign != null) {
				OutputStream osfirma = new FileOutputStream(new File(fileFirma));
				try {
					repository.exportPKCS12(this.getAliasFirma(), osfirma, passRepository);
				}
				finally {
					osfirma.close();
				}
			}
			// Estrae il certificato di cifra
			if (X509Cypher != null) {
				OutputStream oscifra = new FileOutputStream(new File(fileCifra));
				try {
					repository.exportPKCS12(this.getAliasCifra(), oscifra, passRepository);
				}
				finally {
					oscifra.close();
				}
			}
		}
		catch (GestoreKeyStoreException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "");
		}
		catch (FileNotFoundException fnfex) {
			fnfex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PKCS12, "Verificare che il supporto non sia protetto in scrittura");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PKCS12, "");
		}
	}

	/*
	 *Esporta il/i file PKCS#12
	 */
	public void estraiPKCS12(String fileFirma, String fileCifra) throws GestoreKeyStoreException {
		try {
			if (repository == null)
				this.openRepository();
			// Estrae il certificato di cifra su file
			if (fileCifra != null) {
				OutputStream oscifra = new FileOutputStream(new File(fileCifra));
				try {
					repository.exportPKCS12(this.getAliasCifra(), oscifra, passRepository);
				}
				finally {
					oscifra.close();
				}
			}
			// Estrae il certificato di firma su file
			if (fileFirma != null) {
				OutputStream osfirma = new FileOutputStream(new File(fileFirma));
				try {
					repository.exportPKCS12(this.getAliasFirma(), osfirma, passRepository);
				}
				finally {
					osfirma.close();
				}
			}
		}
		catch (GestoreKeyStoreException re) {
			re.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PASSWORD, "");
		}
		catch (FileNotFoundException fnfex) {
			fnfex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PKCS12, "Verificare che il supporto non sia protetto in scrittura");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new GestoreKeyStoreException(KeyStoreErrors.KS_PKCS12, "");
		}

	}
}
