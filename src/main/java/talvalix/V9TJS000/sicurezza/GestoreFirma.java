package talvalix.V9TJS000.sicurezza;

import com.engiweb.certificate.repository.CertStore;
import com.engiweb.certificate.repository.CertStoreException;

import cybertrust2.crypto.server.Document;
import cybertrust2.crypto.server.Encrypter;
import cybertrust2.crypto.server.StreamSigner;

import iaik.security.provider.IAIK;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.PrivateKey;
import java.util.Date;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.LogError;

/**
 * Questa classe serve per firmare, comprimere e cifrare oppure decifrare,
 * decomprimere e verificare un file in formato binario.
 * Una firma consiste di questi passaggi:
 *   1) firma;
 *   2) compressione;
 *   3) aggiunta della testata;
 *   4) cifra;
 * Una verifica di firma consiste di questi passaggi:
 *   1) decifra;
 *   2) decompressione;
 *   3) verifica.
 */
public class GestoreFirma {

   /**
    * Certificato del firmatario
    */
   private GestoreCertificato certSignSmartcard = null;
   /**
     * File contenente il keystore con le chiavi
     */
   private String fileRepository = null;
   /**
     * Password del keystore con le chiavi di firma e di cifra.
     */
   private String passRepository = null;
   /**
     * CertStore, lo usiamo per i certificati di cifra.
     */
   private CertStore certStore = null;
   private String pathTMP = "";
   private String header = "";

   private static final String FS = File.separator;
   private static final String pathCS = "certstore/";
   /**
    * These temp paths are static and built from user.dir, so every instance and every call uses
    * the same tmp.p7m, tmp.hea, tmp.cmp and tmpTestata.cmp. Only one sign or verify run per
    * working directory can use them at a time.
    */
   private static final String fFirmato = System.getProperty("user.dir") + FS + "tmp.p7m";
   private static final String fHeader = System.getProperty("user.dir") + FS + "tmp.hea";
   private static final String fFirmatoCompresso = System.getProperty("user.dir") + FS + "tmp.cmp";
   private static final String fFirmatoCompressoTestata = System.getProperty("user.dir") + FS + "tmpTestata.cmp";
   private static final boolean debug = true;
   /**
    * Static, so all instances share it. Each successful verifica or verificaFirmato replaces it,
    * and getBufferFileFirmato returns whatever the last one stored.
    */
   private static ByteArrayInputStream bIn = null;

   /**
    * Registers IAIK as a provider and loads the certstore from the relative path certstore/. A
    * load failure becomes code 10.
    */
   public GestoreFirma() throws GestoreFirmaException {
      // Abilitiamo IAIK come provider
      IAIK.addAsProvider();

      // Carichiamo il certstore
      try {
         certStore = new CertStore();
         certStore.setRoot(pathCS);
         certStore.load();
         debug("Caricato il certstore con successo");
      }
      catch (CertStoreException cex) {
         debug("Errore nel caricamento del certstore");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENCERTSTORE,
                                         "Errore n." + cex.getErrorNumber() +
                                         " Messaggio: " + cex.getMessage());
      }
   }

   /**
    * Same steps as the no-argument constructor.
    */
   public GestoreFirma(String pathTMP) throws GestoreFirmaException {
      // Abilitiamo IAIK come provider
      IAIK.addAsProvider();

      // Carichiamo il certstore
      try {
         this.pathTMP = pathTMP;
         certStore = new CertStore();
         certStore.setRoot(pathCS);
         certStore.load();
         debug("Caricato il certstore con successo");
      }
      catch (CertStoreException cex) {
         debug("Errore nel caricamento del certstore");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENCERTSTORE,
                                         "Errore n." + cex.getErrorNumber() +
                                         " Messaggio: " + cex.getMessage());
      }
   }

   /**
     * Aggiunge la testata al file firmato.
     * @param fileFirmato File al quale aggiungere la testata.
     * @param fileFirmatoTestato File in cui scrivere il file con la testata.
     * @throws GestoreFirmaException Eccezione prevista per la gestione degli errori di scrittura del file con la testata.
     */
   public void addHeader(String fileFirmato, String fileFirmatoTestato) throws GestoreFirmaException {
      // The target is opened with "rw", which does not truncate an existing file, so it is
      // expected not to exist beforehand. makeSign deletes tmp.hea in its finally block.
      try {
         // Apertura file da firmare
         InputStream in = new FileInputStream(new File(fileFirmato));

         // Apertura buffer per scrivere il file con la testata
         RandomAccessFile fTestato = new RandomAccessFile(fileFirmatoTestato, "rw");
         // The int counts chars, and writeBytes emits one byte per char (its low 8 bits), so the
         // prefix equals the number of header bytes. eliminaHeader relies on this. Example: header
         // "ABC" gives 00 00 00 03, then three bytes, then the compressed data.
         int lunghezza = header.length();
         // Scrittura della lunghezza della testata
         fTestato.writeInt(lunghezza);
         // Scrittura della testata
         fTestato.writeBytes(header);

         // Scrittura contenuto del file alla fine della testata
         int len;
         byte[] buffer = new byte[1024];
         while((len=in.read(buffer)) !=-1){
            fTestato.write(buffer,0,len);
         }
         in.close();
         fTestato.close();
      }
      catch (Exception ex) {
         debug("Errore nell'aggiunta dell'header");
         ex.printStackTrace();
         // Code 22 is also used by eliminaHeader and by makeSign's empty-header check, so it alone
         // does not tell which step failed.
         throw new GestoreFirmaException(FirmaErrors.FV_ADDHEADER,
                                         "");
      }
   }

   /**
     * Cifra un file con il primo certificato di cifra presente nella cartella TRUSTED del certstore.
     * @param fNonCifrato File in chiaro.
     * @param fCifrato File in cui scrivere il file cifrato.
     * @throws GestoreFirmaException
     */
   public void cifra(String fNonCifrato, String fCifrato) throws GestoreFirmaException {
      // Apertura del file da cifrare
      FileInputStream inputFile = null;
      Document cifrato = null;
      FileOutputStream os = null;
      try {
         inputFile = new FileInputStream(new File(fNonCifrato));
      }
      catch (FileNotFoundException fex) {
         debug("Il file da cifrare non si trova");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILECIFRA, "");
      }
      debug("Aperto il file da cifrare");

      // Otteniamo il certificato di cifra dal certstore
      String[] alias = certStore.getCertificates(CertStore.LOCATION, new Integer(1));
      X509Certificate cert = null;
      // Only the first alias returned is used as the recipient. No alias at all gives code 7.
      if (alias == null || alias.length == 0) {
         debug("Non ci sono certificati nella cartella TRUSTED del certstore");
         chiudi(inputFile);
         throw new GestoreFirmaException(FirmaErrors.FV_CERTCIFRA, "");
      }
      else {
         try {
            cert = certStore.getX509(alias[0]);
            debug("Letto il certificato di cifra nel certstore");
            // Oggetto con il file cifrato
            cifrato = new Encrypter().encrypt(inputFile, cert);
            inputFile.close();
            debug("Eseguita la cifra del file con successo");
         }
         catch (Exception ex) {
            debug("Errore durante la cifra del file");
            ex.printStackTrace();
            throw new GestoreFirmaException(FirmaErrors.FV_CIFRA,
                                            "Messaggio: " + ex.getMessage());
         }
      }

      // Scrittura su file del file cifrato
      try {
         os = new FileOutputStream(fCifrato);
         cifrato.writeTo(os);
         os.close();
         debug("Eseguita la scrittura del file cifrato con successo");
      }
      catch (Exception ex) {
         debug("Errore nella scrittura del file cifrato");
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_SAVECIFRATO, "");
      }
   }

   /**
     * Comprime il file parametro 'fNonCompresso' inserendolo dentro il file parametro 'fCompresso'.
     * @param fNonCompresso Nome del file da comprimere.
     * @param fCompresso Nome del file compresso.
     * @throws GestoreFirmaException
     */
   public void comprimi(String fNonCompresso, String fCompresso) throws GestoreFirmaException {
      // The entry name "fcmp" given with -nn is the name decomprimi asks for with -fout. The two
      // must stay equal.
      try {
         // Creare comando per la compressione
         String command = CurrentDirectory.getRoot() + "prog" + FS + "exe" + FS + "macro CODA cmp -lib \"" +
                          fCompresso + "\" -fin \"" + fNonCompresso + "\" -np . -nn fcmp -mode 5 -s -o";

         // Eseguire il comando appena preparato
         ExecutorExt ee = new ExecutorExt(command);
         int status = ee.exec();

         // Controllo dell'esito
         if (status != 0) {
            debug("Errore durante la compressione. errno " + status + " " + command);
            throw new GestoreFirmaException(FirmaErrors.FV_COMPRESS,
                                            "Errore n." + status);
         }
      }
      catch (Exception e) {
         // This also catches the code-4 exception thrown just above. Callers therefore always get
         // code 4 with an empty message, and the exit status appears only in the debug output.
         debug("Errore durante la compressione");
         e.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_COMPRESS,
                                         "");
      }
   }

   private String convertPath(String in) {
      String out = new String(in);
      String app = "";
      if (CostantiGlobali.SistemaOp.equals("MAC")) {
         app = in.replace(FS.charAt(0), ':');
         if (app.substring(0, 1).equals(":"))
            out = app.substring(1);
         else
            out = app;
      }
      return (out);
   }

   private void chiudi(InputStream in) {
      try {
         if (in != null)
            in.close();
      }
      catch (IOException ioe) {
      }
   }

   /**
     * Stampa il messaggio indicato a schermo a seconda della variabile 'debug'.
     * @param debugMsg Messaggio da stampare a schermo.
     */
   private void debug(String debugMsg) {
      // debug is a constant true, so every message also goes to standard output besides the log.
      if (debug == true) {
         System.out.println(debugMsg);
      }
	  LogError.getLogError().debug(debugMsg);
   }

   /**
     * Decifra un file in formato binario
     * @param fCifrato File da decifrare
     * @param fDecifrato File in cui scrivere il file decifrato
     * @throws GestoreFirmaException
     * @throws GestoreKeyStoreException
     */
   public void decifra(String fCifrato, String fDecifrato) throws GestoreFirmaException, GestoreKeyStoreException {
      // Apertura del file da decifrare
      FileInputStream inputFile = null;
      byte[] decifrato = null;
      FileOutputStream os = null;
      try {
         inputFile = new FileInputStream(new File(fCifrato));
      }
      catch (FileNotFoundException fex) {
         debug("Il file da decifrare non si trova");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILEDECIFRA, "");
      }
      debug("Aperto il file da decifrare");

      // Apertura del repository
      GestoreKeystore gk = new GestoreKeystore(fileRepository,passRepository);
      // The keystore comes from fileRepository and passRepository, which the makeVerify methods
      // set before calling this.
      boolean repositoryAperto = false;
      try {
         gk.openRepository();
         repositoryAperto = true;
      }
      finally {
         if (!repositoryAperto)
            chiudi(inputFile);
      }
      debug("Aperto il keystore");
      try {
         // Oggetto con il file decifrato
         decifrato = new Encrypter().decrypt(inputFile, gk.getRepository());
         inputFile.close();
         debug("Eseguita la decifra del file con successo");
      }
      catch (Exception ex) {
         debug("Errore nella decifra del file");
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_DECIFRA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // The keystore is closed even when decryption fails.
         gk.closeRepository();
         chiudi(inputFile);
      }

      // Scrittura su file del file decifrato
      try {
         // The decrypted content is held fully in memory as a byte array before it is written.
         Document doc = new Document(decifrato);
         os = new FileOutputStream(fDecifrato);
         doc.writeTo(os);
         os.close();
         debug("Eseguita la scrittura del file decifrato con successo");
      }
      catch (IOException ex) {
         debug("Errore nella scrittura del file decifrato");
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_SAVEDECIFRATO, "");
      }
   }

   /**
     * Decomprime il file parametro 'fCompresso' estraendolo e salvandolo nel file parametro 'fNonCompresso'.
     * @param fCompresso Nome del file compresso.
     * @param fNonCompresso Nome con il quale salvare il file scompattato.
     * @throws GestoreFirmaException
     */
   public void decomprimi(String fCompresso, String fNonCompresso) throws GestoreFirmaException {
      int status = 0;
      try {
         String path = "";
         String name = "";
         // Splits the output path at the last separator into the directory and file name passed to
         // the tool. Example: "/data/out/tmp.p7m" gives path "/data/out" and name "tmp.p7m". A
         // bare name uses ".".
         int pos = fNonCompresso.lastIndexOf(FS);
         if (pos != -1) {
            path = fNonCompresso.substring(0, pos);
            name = fNonCompresso.substring(pos + 1);
         }
         else {
            path = ".";
            name = fNonCompresso;
         }

         // Creare comando per la decompressione
         String command = CurrentDirectory.getRoot() + "prog" + FS + "exe" + FS + "macro CODA dcp -lib \"" +
                          fCompresso + "\" -fout fcmp -np \"" + path + "\" -nn " + name + " -dcpbin -s -o";

         // Eseguire il comando appena preparato
         ExecutorExt ee = new ExecutorExt(command);
         status = ee.exec();

         // Controllo dell'esito
         if (status != 0) {
            debug("Errore durante la decompressione. errno " + status + " " + command);
            throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS,
                                            "Errore n." + status);
         }
      }
      catch (Exception e) {
          // Unlike comprimi, this keeps the exit status in the message. It is 0 when the failure
          // happened before exec returned.
          debug("Errore durante la decompressione");
          throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS,
                                         "Errore n." + status);
      }
   }

   /**
     * Toglie la testata al file firmato.
     * @param fileFirmatoTestata File al quale toglie la testata.
     * @param fileFirmato File in cui scrivere il file senza la testata.
     * @throws GestoreFirmaException Eccezione prevista per la gestione degli errori di scrittura del file con la testata.
     */
   public void eliminaHeader(String fileFirmatoTestata, String fileFirmato) throws GestoreFirmaException {
      RandomAccessFile fInput = null;
      RandomAccessFile fOutput = null;
      try {
         // The whole file goes into one buffer sized from File.length() cast to int, so it must
         // fit in memory and stay below 2 GB.
         int sizeFileTestato = (int)(new File(fileFirmatoTestata).length());
         // The prefix is read big-endian by readInt, matching writeInt in addHeader.
         int lung = getLunghezzaTestata(fileFirmatoTestata);
         // Example: a 10-byte header in a 110-byte file gives lung 14, and the output holds the 96
         // bytes from offset 14 to 109.
         lung = lung + 4; // 4 è la lunghezza del int che contrassegna la lunghezza della testata
         byte[] buffer = new byte[sizeFileTestato];

         // Apertura input
         fInput = new RandomAccessFile(fileFirmatoTestata, "r");
         // This is also opened with "rw", which does not truncate. makeVerifyCCF deletes tmp.cmp
         // in its finally block so the next run starts without it.
         fOutput = new RandomAccessFile(fileFirmato, "rw");
         fInput.read(buffer);

         //trasferisco
         byte[] bufferOut = new byte[sizeFileTestato - lung];
         for(int i=lung; i<sizeFileTestato; i++){
            bufferOut[i - lung] = buffer[i];
         }
         fOutput.write(bufferOut);
         fInput.close();
         fOutput.close();
      }
      catch (Exception ex) {
         debug("Errore nella eliminazione della testata ");
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_ADDHEADER,
                                         "");
      }
      finally {
         try {
            if (fInput != null)
               fInput.close();
         }
         catch (IOException ioe) {
         }
         try {
            if (fOutput != null)
               fOutput.close();
         }
         catch (IOException ioe) {
         }
      }
   }

   /**
     * Firma il file in forma binaria.
     * @param fNonFirmato File da firmare.
     * @param fFirmato File in cui scrivere il file firmato.
     * @throws GestoreFirmaException
     * @throws GestoreKeyStoreException
     */
   public void firma(String fNonFirmato, String fFirmato) throws GestoreFirmaException, GestoreKeyStoreException {
      // With a smartcard certificate set, the keystore is opened from the PIN alone and the key is
      // found by that certificate's alias. Otherwise the keystore file is opened and the fixed
      // alias "FIRMA" is used.
      GestoreKeystore gk = null;
      PrivateKey privateKey = null;
      // Apertura del repository
      if (certSignSmartcard != null)
         gk = new GestoreKeystore(passRepository);
      else
         gk = new GestoreKeystore(fileRepository,passRepository);
      gk.openRepository();
      debug("Aperto il keystore");

      // Apertura del file da firmare
      FileInputStream inputFile = null;
      try {
         inputFile = new FileInputStream(new File(fNonFirmato));
      }
      catch (FileNotFoundException fex) {
         debug("Il file da firmare non si trova");
         gk.closeRepository();
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILEFIRMA, "");
      }

      // Otteniamo la chiave privata e il certificato corrispondente
      X509Certificate[] chainCA = new X509Certificate[1];
      // The chain passed to the signer holds only the signer's certificate.
      if (certSignSmartcard != null) {
         privateKey = gk.getPriK(certSignSmartcard.getAlias());
         debug("Letta la chiave privata per la firma");
         chainCA[0] = gk.getX509(certSignSmartcard.getAlias());
         debug("Letto il certificato per la firma");
      }
      else {
         privateKey = gk.getPriK("FIRMA");
         debug("Letta la chiave privata per la firma");
         chainCA[0] = gk.getX509("FIRMA");
         debug("Letto il certificato per la firma");
      }
      // The signature is built in memory before anything is written. A signing failure therefore
      // leaves fFirmato untouched, and the whole signed content must fit in memory.
      ByteArrayOutputStream bOut2 = new ByteArrayOutputStream();

      // Firmare il dato
      try {
         new StreamSigner().sign(inputFile, chainCA, privateKey, bOut2);
         inputFile.close();
         debug("Eseguita la firma con successo");
      }
      catch (Throwable th) {
         debug("Errore durante la firma");
         th.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_FIRMA,
                                         "");
      }
      finally {
         // The keystore is closed whether or not signing succeeded.
         gk.closeRepository();
         chiudi(inputFile);
      }

      // Scrittura su file del file firmato
      try {
         File fileSigned = new File(fFirmato);
         if (fileSigned.exists()) {
            fileSigned.delete();
         }
         OutputStream fOut = new FileOutputStream(fFirmato);
         bOut2.writeTo(fOut);
         bOut2.flush();
         fOut.flush();
         fOut.close();
         debug("Eseguita scrittura del file firmato con successo");
      }
      catch (Throwable th) {
         debug("Errore nella scrittura del file firmato");
         th.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_SAVESIGNED,
                                         "");
      }
   }

   public ByteArrayInputStream getBufferFileFirmato() {
      return bIn;
   }

   public GestoreCertificato getFirmato(String fFirmato, String fNonFirmato) throws GestoreFirmaException {
      // Apertura del file una volta decifrato
      FileInputStream input = null;
      try {
         input = new FileInputStream(new File(fFirmato));
      }
      catch (FileNotFoundException fex) {
         debug("Errore nell'apertura del file di input");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILEVERIFICA, "");
      }
      X509Certificate certificate = null;
      StreamSigner streamSigner = new StreamSigner();
      ByteArrayOutputStream bOut = new ByteArrayOutputStream();
      OutputStream outputfile = null;
      // Verifica della firma
      try {
         // Unlike verifica, an unsigned file or an IOException yields null rather than an
         // exception, and the certificate is returned without a trust check.
         certificate = streamSigner.verify(input, bOut);
         input.close();
         debug("Il file risulta firmato");
      }
      catch (IOException ioex) {
         debug("Il file non risulta firmato");
         return null;
      }
      if (certificate == null) {
         debug("Il file non risulta firmato");
         return null; // non va generata l'eccezione GestoreFirmaException
      }
      else {
         try {
            outputfile = new FileOutputStream(fNonFirmato);
            bOut.writeTo(outputfile);
            bOut.flush();
            outputfile.flush();
            outputfile.close();
            bOut.close();
            debug("Eseguita scrittura del file con successo");
         }
         catch (Exception ex) {
            debug("Errore nella scrittura del file");
            throw new GestoreFirmaException(FirmaErrors.FV_SAVEVERIFICATO, "");
         }
         GestoreCertificato gCert = new GestoreCertificato();
         gCert.setCertificate(certificate);
         return gCert;
      }
   }

   /**
    * Metodo di servizio. Legge il campo lunghezza della testata all'inizio del file.
    * @param nomeFile nome del file del quale si vuole conoscere il valore
    * @return la lunghezza della testata, -1 in caso di errore di lettura
    */
   public int getLunghezzaTestata(String nomeFile) throws IOException {
      int lung = 0;
      DataInputStream readDataFile = null;
      FileInputStream readFile = null;
   try {
       readFile = new FileInputStream(nomeFile);
       readDataFile = new DataInputStream(readFile);
       // readInt reads four bytes big-endian. A file shorter than four bytes ends in EOFException
       // and a return of -1.
       lung = readDataFile.readInt();
       readDataFile.close();
       readFile.close();
   } catch (IOException ioe) {
          System.out.println("IOException : " + ioe);
          return -1;
    }

     return lung;
  }

   /**
    * Firma il file, lo comprime e lo cifra.
    * @param certRepository File contenente il keystore con le chiavi.
    * @param passCertRepository Password per l'apertura del keystore.
    * @param fNonFirmato File da firmare.
    * @param fFirmato File in cui scrivere il file firmato.
    * @param addHeader true per firmare il file prima di comprimerlo e cifrarlo; false se il file va solo compresso e cifrato.
    * @throws GestoreFirmaException Eccezione in caso di errori.
    */
   public void makeSign(String certRepository, String passCertRepository, String fNonFirmato, String fFirmato, boolean addHeader) throws GestoreFirmaException, GestoreKeyStoreException {
      this.certSignSmartcard = null;
      this.fileRepository = certRepository;
      this.passRepository = passCertRepository;
      debug("Inizio processo di firma");
      try {
         String f;
         // Despite its name, the flag only decides whether the input is signed first. The header
         // step below always runs with the text from setHeader, and an empty header gives just
         // four zero bytes.
         if (addHeader) {
            // 1) Firma del file
            f = GestoreFirma.fFirmato; // ext = .p7m
            firma(fNonFirmato, f);
            File ff = new File(f);
            // A zero-length output counts as failure even when the step itself threw nothing.
            if (ff.length() == 0)
               throw new GestoreFirmaException(FirmaErrors.FV_FIRMA, "Il file decifrato temporaneo non è stato creato o è vuoto");
            debug("Eseguita la firma con successo");
         }
         else
            f = fNonFirmato;

         // 2) Compressione
         comprimi(f, fFirmatoCompresso); // ext = .cmp
         File ff = new File(fFirmatoCompresso);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_COMPRESS, "Il file firmato compresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita la compressione con successo");

         // 3) Scrittura header al file compresso
         addHeader(fFirmatoCompresso, fHeader); // ext = .hea
         ff = new File(fHeader);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_ADDHEADER, "Il file Header temporaneo non è stato creato o è vuoto");
         debug("Aggiunta header con successo");

         // 4) Cifra del file compresso
         cifra(fHeader, fFirmato);
         ff = new File(fFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_CIFRA, "Il file cifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la cifra con successo");

         debug("Terminato il processo di firma con successo");
         ff = null;
      }
      catch (GestoreFirmaException gFExc) {
         // Exceptions that already carry a code pass through unchanged. Only unexpected ones
         // become code 20.
         throw gFExc;
      }
      catch (GestoreKeyStoreException gKEx) {
         throw gKEx;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_GENERICFIRMA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // Cancellare files temporanei
         new File(GestoreFirma.fFirmato).delete();
         // Temp files are removed on success and failure alike. The final output fFirmato is left
         // to the caller.
         new File(fFirmatoCompresso).delete();
         new File(fHeader).delete();
      }
   }

   /**
    * Firma il file, lo comprime e lo cifra.
    * @param certRepository Smartcard di firma.
    * @param passCertRepository PIN per l'accesso alla smartcard.
    * @param fNonFirmato File da firmare.
    * @param fFirmato File in cui scrivere il file firmato.
    * @throws GestoreFirmaException Eccezione in caso di errori.
    */
   public void makeSign(GestoreCertificato certRepository, String passCertRepository, String fNonFirmato, String fFirmato) throws GestoreFirmaException, GestoreKeyStoreException {
      // This field stays set for later firma calls on this instance until the keystore makeSign
      // clears it.
      this.certSignSmartcard = certRepository;
      this.passRepository = passCertRepository;
      debug("Inizio processo di firma");
      try {
         // 1) Firma del file
         String f = GestoreFirma.fFirmato; // ext = .p7m
         firma(fNonFirmato, f);
         File ff = new File(f);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_FIRMA, "Il file decifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la firma con successo");

         // 2) Compressione
         comprimi(f, fFirmatoCompresso); // ext = .cmp
         ff = new File(fFirmatoCompresso);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_COMPRESS, "Il file firmato compresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita la compressione con successo");

         // 3) Scrittura header al file compresso
         addHeader(fFirmatoCompresso, fHeader); // ext = .hea
         ff = new File(fHeader);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_ADDHEADER, "Il file Header temporaneo non è stato creato o è vuoto");
         debug("Aggiunta header con successo");

         // 4) Cifra del file compresso
         cifra(fHeader, fFirmato);
         ff = new File(fFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_CIFRA, "Il file cifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la cifra con successo");

         debug("Terminato il processo di firma con successo");
         ff = null;
      }
      catch (GestoreFirmaException gFExc) {
         throw gFExc;
      }
      catch (GestoreKeyStoreException gKEx) {
         throw gKEx;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_GENERICFIRMA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // Cancellare files temporanei
         new File(GestoreFirma.fFirmato).delete();
         new File(fFirmatoCompresso).delete();
         new File(fHeader).delete();
      }
   }

   /**
    * Decifra il file, lo decompirme e verifica la firma.
    * @param certRepository File contenente il keystore con le chiavi.
    * @param passCertRepository Password per l'apertura del keystore.
    * @param fFirmato File da verificare.
    * @param fNonFirmato File nel quale scrivere il file verificato.
    * @throws GestoreFirmaException Eccezione in caso di errori.
    */
   public void makeVerify(String certRepository, String passCertRepository, String fFirmato, String fNonFirmato) throws GestoreFirmaException, GestoreKeyStoreException {
      this.fileRepository = certRepository;
      this.passRepository = passCertRepository;
      debug("Inizio processo di verifica");
      try {
         // 1) Decifra del file
         decifra(fFirmato, fFirmatoCompresso);
         File ff = new File(fFirmatoCompresso);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECIFRA, "Il file decifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decifra con successo");
         // 2) Decompressione
         decomprimi(fFirmatoCompresso, GestoreFirma.fFirmato);
         ff = new File(GestoreFirma.fFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS, "Il file decompresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decompressione con successo");
         // 3) Verifica del file
         verifica(GestoreFirma.fFirmato, fNonFirmato);
         ff = new File(fNonFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_SAVEVERIFICATO, "Il file verificato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la verifica con successo");
         debug("Terminato il processo di verifica con successo");
         ff = null;
      }
      catch (GestoreFirmaException gFExc) {
         throw gFExc;
      }
      catch (GestoreKeyStoreException gKEx) {
         throw gKEx;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_GENERICVERIFICA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // Cancellare files temporanei
         System.out.println("DENTRO FINALLY MakeVerify");
         System.out.println("file firmato: "+ GestoreFirma.fFirmato);
         new File(fFirmatoCompresso).delete();
      }
   }
   
   /**
    * Decifra il file e lo decompirme, senza verificare la firma.
    * @param certRepository File contenente il keystore con le chiavi.
    * @param passCertRepository Password per l'apertura del keystore.
    * @param fFirmato File da verificare.
    * @param fNonFirmato File nel quale scrivere il file verificato.
    * @throws GestoreFirmaException Eccezione in caso di errori.
    */
   public void makeVerify2(String certRepository, String passCertRepository, String fFirmato, String fNonFirmato) throws GestoreFirmaException, GestoreKeyStoreException {
      this.fileRepository = certRepository;
      this.passRepository = passCertRepository;
      debug("Inizio processo di verifica");
      try {
         // 1) Decifra del file
         decifra(fFirmato, fFirmatoCompresso);
         File ff = new File(fFirmatoCompresso);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECIFRA, "Il file decifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decifra con successo");
         // 2) Decompressione
         decomprimi(fFirmatoCompresso, fNonFirmato);
         ff = new File(fNonFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS, "Il file decompresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decompressione con successo");
         ff = null;
      }
      catch (GestoreFirmaException gFExc) {
         throw gFExc;
      }
      catch (GestoreKeyStoreException gKEx) {
         throw gKEx;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_GENERICVERIFICA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // Cancellare files temporanei
         System.out.println("DENTRO FINALLY MakeVerify");
         new File(fFirmatoCompresso).delete();
      }
   }
   
   /**
    * Decifra il file, elimina la testata, lo decompirme e verifica la firma.
    * @param certRepository File contenente il keystore con le chiavi.
    * @param passCertRepository Password per l'apertura del keystore.
    * @param fFirmato File da verificare.
    * @param fNonFirmato File nel quale scrivere il file verificato.
    * @throws GestoreFirmaException Eccezione in caso di errori.
    */
   public void makeVerifyCCF(String certRepository, String passCertRepository, String fFirmato, String fNonFirmato) throws GestoreFirmaException, GestoreKeyStoreException {
      this.fileRepository = certRepository;
      this.passRepository = passCertRepository;
      debug("Inizio processo di verifica apertura CCF");
      try {
         // 1) Decifra del file
         decifra(fFirmato, fFirmatoCompressoTestata);
         File ff = new File(fFirmatoCompressoTestata);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECIFRA, "Il file decifrato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decifra con successo del file CCF");
         // 1.1) Eliminazione Testata
         debug("Inizio eliminazione testata del file CCF");
         eliminaHeader(fFirmatoCompressoTestata, fFirmatoCompresso);
         ff = new File(fFirmatoCompresso);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS, "Il file decompresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita l'eliminazione della testata (xxxx bytes) con successo");
         // 2) Decompressione
         decomprimi(fFirmatoCompresso, GestoreFirma.fFirmato);
         ff = new File(GestoreFirma.fFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_DECOMPRESS, "Il file decompresso temporaneo non è stato creato o è vuoto");
         debug("Eseguita la decompressione con successo");
         // 3) Verifica del file
         verifica(GestoreFirma.fFirmato, fNonFirmato);
         ff = new File(fNonFirmato);
         if (ff.length() == 0)
            throw new GestoreFirmaException(FirmaErrors.FV_SAVEVERIFICATO, "Il file verificato temporaneo non è stato creato o è vuoto");
         debug("Eseguita la verifica con successo");
         debug("Terminato il processo di verifica con successo");
         ff = null;
      }
      catch (GestoreFirmaException gFExc) {
         throw gFExc;
      }
      catch (GestoreKeyStoreException gKEx) {
         throw gKEx;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new GestoreFirmaException(FirmaErrors.FV_GENERICVERIFICA,
                                         "Messaggio: " + ex.getMessage());
      }
      finally {
         // Cancellare files temporanei
         new File(GestoreFirma.fFirmato).delete();
         new File(fFirmatoCompressoTestata).delete();
         new File(fFirmatoCompresso).delete();
      }
   }
   
   /**
    * The next addHeader uses this text, and without a call the header is empty. Chars above 255
    * lose their high byte when written.
    */
   public void setHeader(String header) {
      this.header = header;
   }

   /**
     * Verifica la firma dei bytes ricevuti.
     * @param fFirmato File del quale effettuare la verifica della firma.
     * @param fNonFirmato File where to write the verified file.
     * @throws GestoreFirmaException
     */
   public void verifica(String fFirmato, String fNonFirmato) throws GestoreFirmaException {
      // Apertura del file una volta decifrato
      FileInputStream input = null;
      try {
         input = new FileInputStream(new File(fFirmato));
      }
      catch (FileNotFoundException fex) {
         debug("Il file da verificare non si trova");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILEVERIFICA, "");
      }
      debug("Aperto il file da verificare");

      // Verifica della firma
      X509Certificate certificate = null;
      StreamSigner streamSigner = new StreamSigner();
      ByteArrayOutputStream bOut = new ByteArrayOutputStream();
      OutputStream outputfile = null;

      try {
         // A null certificate and an IOException are reported separately, as codes 16 and 15.
         certificate = streamSigner.verify(input, bOut);
         input.close();
         debug("Eseguita la verifica della firma con successo");
      }
      catch (IOException ioex) {
         debug("Errore nella verifica della firma");
         chiudi(input);
         throw new GestoreFirmaException(FirmaErrors.FV_NOASN1, "");
      }

      if (certificate == null) {
         debug("Errore nella verifica della firma");
         throw new GestoreFirmaException(FirmaErrors.FV_NOVERIFIED, "");
      }
      else {
         // Only a positive trust result accepts the signer. Anything else gives code 23 and no
         // output file.
         int resTrust = new TrustController(certStore).getCertificateTrustInfo(certificate, TrustController.NO_LENGTH_LIMIT);
         debug("Trust Result: " + resTrust);
         if (resTrust > TrustController.NOT_TRUSTED) {
            // The validity dates are only printed. Acceptance rests on resTrust alone.
            Date today = new Date();
            System.out.println("data inizio: "+certificate.getNotBefore());
            System.out.println("data fine  : "+certificate.getNotAfter());
            try {
               System.out.println("****************Scrittura buffer input");
               // The shared static buffer is filled before the file is written, so it is set even
               // when writing then fails.
               bIn = new ByteArrayInputStream(bOut.toByteArray());

               outputfile = new FileOutputStream(fNonFirmato);
               bOut.writeTo(outputfile);
               bOut.flush();
               outputfile.flush();
               outputfile.close();
               outputfile = null;
               debug("Eseguita la scrittura del file verificato con successo");
            }
            catch (Exception ex) {
               debug("Errore nella scrittura del file verificato");
               ex.printStackTrace();
               throw new GestoreFirmaException(FirmaErrors.FV_SAVEVERIFICATO, "");
            }
         }
         else {
            throw new GestoreFirmaException(FirmaErrors.FV_TRUSTERROR, "");
         }
      }
   }
   
   /**
    * Same checks as verifica, but the content is only placed in the shared static buffer and
    * returned. No file is written.
    */
   public ByteArrayInputStream verificaFirmato(String fFirmato) throws GestoreFirmaException {
      // Apertura del file una volta decifrato
      FileInputStream input = null;
      try {
         input = new FileInputStream(new File(fFirmato));
      }
      catch (FileNotFoundException fex) {
         debug("Il file da verificare non si trova");
         throw new GestoreFirmaException(FirmaErrors.FV_OPENFILEVERIFICA, "");
      }
      debug("Aperto il file da verificare");

      // Verifica della firma
      X509Certificate certificate = null;
      StreamSigner streamSigner = new StreamSigner();
      ByteArrayOutputStream bOut = new ByteArrayOutputStream();

      try {
         certificate = streamSigner.verify(input, bOut);
         input.close();
         System.out.println("Eseguita la verifica della firma con successo");
      }
      catch (IOException ioex) {
         System.out.println("Errore nella verifica della firma");
         throw new GestoreFirmaException(FirmaErrors.FV_NOASN1, "");
      }

      if (certificate == null) {
         System.out.println("Errore nella verifica della firma");
         throw new GestoreFirmaException(FirmaErrors.FV_NOVERIFIED, "");
      }
      else {
         int resTrust = new TrustController(certStore).getCertificateTrustInfo(certificate, TrustController.NO_LENGTH_LIMIT);
         System.out.println("Trust Result: " + resTrust);
         if (resTrust > TrustController.NOT_TRUSTED) {
            Date today = new Date();
            System.out.println("data inizio: "+certificate.getNotBefore());
            System.out.println("data fine  : "+certificate.getNotAfter());
            try {
               System.out.println("****************Scrittura buffer input");
               bIn = new ByteArrayInputStream(bOut.toByteArray());
               debug("Eseguita la scrittura del buffer dal file verificato con successo");
            }
            catch (Exception ex) {
               debug("Errore nella scrittura del file verificato");
               ex.printStackTrace();
               throw new GestoreFirmaException(FirmaErrors.FV_SAVEVERIFICATO, "");
            }
         }
         else {
            throw new GestoreFirmaException(FirmaErrors.FV_TRUSTERROR, "");
         }
      }
      return bIn;
   }
}
