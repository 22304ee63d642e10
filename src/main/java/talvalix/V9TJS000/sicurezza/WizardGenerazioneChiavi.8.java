package talvalix.V9TJS000.sicurezza;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import talvalix.V9TJU000.utility.CreaLog;
import talvalix.V9TJU000.utility.GestoreWeb;
import talvalix.V9TJU000.utility.GestoreWebException;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Wizard dialog that builds the security environment, with its panels shown through a CardLayout.
 * Each run() call executes one phase chosen by seq: 0 creates the keystore, keys and request; 3
 * sends the request; 4 downloads and imports the certificates; 5 makes the backup copy; 8 only
 * advances a gauge. Results pass between phases through fields such as GK, GW and testoDettagli,
 * so the phases depend on running in that order.
 */
public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable
{
	//	dichiarazioni e inizializzazioni........................
	private static String FS = File.separator;
	private int invia = 0;
	private Button ivjBAnnulla=null;
	private Button ivjBAvanti=null;
	private Button ivjBFine=null;
	private Button ivjBHelp=null;
	private Button ivjBIndietro = null;
	private Img ivjImmagine=null;
	private CardLayout ivjObject1;
		
	private PCorso ivjPCopiaSicurezza=null;
	private PMessaggio ivjPErroreRegistrazione=null;
	private PCorso ivjPGenCertificato=null;
	private PCorso ivjPGenerazioneChiavi=null;
	private PCertificato ivjPPrototipoCertificato=null;
	private PCorso ivjPRegistrazione=null;
	private PSec2 ivjPSec21=null;
	private PSec3 ivjPSec31=null;
	
	private int pannelloCorrente = 0;	//	indica il n^ di componente del CardLayout che sta visualizzando
	private static int RITARDO = 35; //	aggiornamento della barra di avanzamento
	private int seq = 0; //	indica il valore del ciclo che sta svolgendo
	private String wizardCodiceFiscale = null;
	private String wizardPassword;
	private String wizardPincode;
	private String wizardProgressivoSede = null;
	private String wizardPincodeRevoca = null;
	private OptionManager OM = new OptionManager();
	private String testoDettagli = "";
	private GestoreKeystore GK = null;
	private Button ivjBStampa = null;
	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private PConnetti ivjPConnetti1 = null;
	private PConnetti ivjPImporta = null;
	private String rigaGenera = "";
	private String rigaInvia = "";
	private String rigaInvia1 = "";
	private String rigaImporta = "";
	private String rigaImporta1 = "";
	private String protocolloInvio ="";
	private String cartellaCopia="";
	private boolean fine = false;
	private boolean status_connessione = false; //	variabile di stato x controllare se la conn è attiva e il file è stato inviato
	private boolean status_invio = false;
	private boolean status_copia = false; //	variabile di stato x controllare se la copia di sicurezza è stata fatta
	private boolean status_import = false;
	private boolean status_scarico = false;
	private boolean copiaEseguita = false; // indica se è stata eseguita la copia dell'ambiente
	private boolean proceduraNOK = false; // indica se la procedura è completata correttamente o no
	private GestoreWeb GW = null;
	private boolean iscrizio = false;
	private boolean disconnessione = false;
	private boolean isGenerato = false;
	private boolean USB = false;
	private PCorso pannelloP = null;

	/*
	 * Esegue in sequenza le varie fasi di generazione chiavi in Background Thread
	 */
	public void run()
	{
		invia = 0;
		// getFloppyJava() is concatenated directly with the file name, so it must end with a
		// separator. The same applies to Userinfo.getInvio() and getRicezione() throughout this
		// class.
		String destination = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString();
		String riga_err = "";
		String riga_stampa = "\n          ---\nSi raccomanda di premere il bottone \"Stampa\" per ottenere le informazioni \n"+
				"necessarie per completare la generazione dell'ambiente di sicurezza.\n"+
				"Successivamente premere il bottone \"Avanti\".";
		String riga_fine = "\n          ---\nPer ulteriori informazioni si raccomanda di premere il bottone \"Stampa\", altrimenti\n"+
				"premere il bottone \"Fine\".";
		String riga_stampa_2 = "ATTENZIONE: e' previsto un numero massimo di 8 TENTATIVI di accesso errati a seguito dei quali la\n"+
				"password viene automaticamente BLOCCATA dal sistema per motivi di sicurezza.\n\n"+
				"Per ulteriori informazioni si rimanda alla sezione \"In primo piano\" della pagina iniziale del sito.\n\n\n";
		String riga_indietro = "\n          ---\nPremere il bottone \"Indietro\".";
		String riga1 = "";
		String riga2 = "";
		String riga3 = "";
		String riga4 = "";
		String riga5 = "";
		String riga6 = "";
		String riga7 = "";
		String riga8 = "";
		String riga9 = "";	

		// Phase 8 only advances the gauge of the panel stored by setPannello(). The panel must be
		// set before this phase runs.
		if (seq==8)
		{
			aggiornaGauge(pannelloP);
		} else if (seq==0)
		{
			//	disabilito i bottoni del pannello
			ivjBIndietro.setEnabled(false);
			ivjBAvanti.setEnabled(false);
			ivjBAnnulla.setEnabled(false);
			ivjBHelp.setEnabled(false);
			// creo la struttura del keystore
			try
			{
				// RITARDO drives the gauge timing and is reset at the start of each phase before
				// its gauge starts. Because it is static, the value is shared by every instance of
				// the wizard.
				RITARDO = 90;
				primaGauge(ivjPGenerazioneChiavi);
				controllaFloppy();
				GK = new GestoreKeystore(destination, wizardPassword);
				GK.createKeyStore();
			} catch (GestoreKeyStoreException e)
			{
				System.out.println("errore nella creazione del Keystore");
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("Attenzione :La generazione dell'ambiente non ha avuto successo.");
				ivjPErroreRegistrazione.setRiga2("");
				ivjPErroreRegistrazione.setRiga3(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga4("");
				ivjPErroreRegistrazione.setRiga5("Procedere ad una nuova");
				ivjPErroreRegistrazione.setRiga6("generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				delAll();
				// Every failure shows the error panel and returns, so no later step runs on a
				// half-built environment.
				return;
			} // fine try-catch
			dopoGauge(ivjPGenerazioneChiavi);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// visualizzo il pannello procedura di creazione chiavi							
			ivjImmagine.inizializza("img"+FS+"fasi502.gif");							
			getObject1().next(getcLayout());
			// pannelloCorrente is incremented once per card change, here twice for next() and
			// show(), so that it keeps pointing at the visible card.
			pannelloCorrente++;
			
			getObject1().show(getcLayout(), ((Component)getPRegistrazione()).getName());			
			pannelloCorrente++;
			requestFocus();
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			RITARDO = 140;
			gestioneGauge(ivjPRegistrazione);
			// registrazione
			try 
			{
				GK.generateKeyPairs();
				// The keystore is copied as soon as the key pairs exist.
				copiaFile2(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
				isGenerato = true;
			} catch (GestoreKeyStoreException e)
			{
				System.out.println("errore nella generazione coppia di chiavi");
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				delAll();
				// isGenerato becomes true once key generation has been attempted, even when it
				// failed. It is not set when keystore creation failed earlier.
				isGenerato = true;
				return;
			} // fine try-catch
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 A - Errore in fase di scrittura. ");
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				delAll();
				isGenerato = true;
				return;
			} // fine try-catch
			
			// visualizzo il pannello procedura di generazione certificati
			ivjImmagine.inizializza("img" + FS + "fasi503.gif");							
			// visualizzo il pannello con il testo sulla creazione del cert
			getObject1().show(getcLayout(), ((Component)getPGenCertificato()).getName());
			pannelloCorrente++;
			RITARDO = 150;
			primaGauge(ivjPGenCertificato);
			String data; // salvo la data attuale per inserirla nel .log
			// richiesta
			try
			{
				String app = "             ";
				// The subject is the uppercased codice fiscale, a hyphen, then the sede: "abc" and
				// "001" give "ABC-001".
				String CF_SEDE = new StringBuffer(String.valueOf(wizardCodiceFiscale.toUpperCase())).append("-").append(wizardProgressivoSede).toString();
				// The revoca PIN is uppercased and right-padded with spaces to exactly 20
				// characters, cut from the 13-space string above. A 10-character PIN gets 10
				// spaces, giving 20. This only works for lengths 7 to 20: a shorter PIN asks for
				// more than 13 spaces and a longer one gives a negative end index, and either way
				// substring throws StringIndexOutOfBoundsException, which this block does not
				// catch.
				String PUK = new StringBuffer(String.valueOf(wizardPincodeRevoca.toUpperCase())).append(app.substring(0, (20-wizardPincodeRevoca.length()))).toString();
				GK.generatePKCS10s(CF_SEDE, wizardPincode.toUpperCase());
				// This writes req.der, which writeHeader() below reads. The request step must come
				// before the header step.
				GK.generateFileRequests(PUK,"req.der");
				// This keeps data definitely assigned for its use in riga1. The compiler cannot
				// prove that the log block below assigns it, because that block's catch may be
				// entered first. The real value, formatted as dd/MM/yyyy HH:mm, is set there
				// before anything in that block can throw.
				data = "";
			}
			catch (GestoreKeyStoreException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				delAll();
				return;
			} // fine try-catch
			// testata
			try
			{
				System.out.println("\n----------\nInizio fase di creazione della richiesta");
				// The keystore is copied again after the PKCS#10 requests have been added to it.
				copiaFile2(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
				System.out.println("Copia file effettuata correttamente");
				// This produces req.ccc in the send folder from req.der, and that is the file
				// phase 3 sends.
				writeHeader();
				System.out.println("Scrittura della testata PKS10 effettuata correttamente");
			} catch (IOException e)
			{
				getPMessaggioChiavi3();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore nella scrittura della testata.");
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBHelp.setEnabled(true); // abilito il bottone HELP
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				delAll();
				return;
			} // fine try-catch
			// CreaLog
			try
			{
				// A log failure is only printed. The generation is still reported as successful.
				Date ora = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				data = formatter.format(ora);
				CreaLog CL = new CreaLog();
				// Log line format: date, "S2", identificativo, progressivo sede and uppercased
				// codice fiscale, separated by single spaces.
				CL.scriviFileLog(
					new StringBuffer(String.valueOf(data))
						.append(" ")
						.append("S2")
						.append(" ")
						.append(Userinfo.getIdentificativo())
						.append(" ")
						.append(ivjPSec21.getProgressivoSede())
						.append(" ")
						.append(ivjPSec21.getCodiceFiscale().toUpperCase())
						.toString());
				System.out.println("Scrittura del log effettuata correttamente");
			} catch (IOException e)
			{
				System.out.println("Scrittura del log non effettuata");
			}
			// fine CreaLog
			dopoGauge(ivjPGenCertificato);
			ivjImmagine.inizializza("img"+FS+"fasi504.gif");							

			// visualizzo il pannello con i dettagli della creazione del cert.
			rigaGenera = "GENERA AMBIENTE\nLa generazione dell'ambiente  e' stata completata con successo.\n\n";
			getPPrototipoCertificato();
			ivjPPrototipoCertificato.setTitolo("    Imposta ambiente    ");
			ivjPPrototipoCertificato.setRiga1("");
			ivjPPrototipoCertificato.setRiga2("La generazione  dell' ambiente  di sicurezza (coppia di chiavi asimmetriche e richiesta di certificazione)");
			ivjPPrototipoCertificato.setRiga3("\u00e8 stata completata con successo.");
			ivjPPrototipoCertificato.setRiga4("I dati presenti nella richiesta di certificazione sono i seguenti:  ");
			ivjPPrototipoCertificato.setRiga5(new StringBuffer("          Pincode                : ").append(wizardPincode.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga6(new StringBuffer("          Codice Fiscale     : ").append(wizardCodiceFiscale.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga7(new StringBuffer("          Progressivo sede : ").append(wizardProgressivoSede).toString());
			ivjPPrototipoCertificato.setRiga8(new StringBuffer("          Pin di revoca        : ").append(wizardPincodeRevoca.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga9(" ");
			ivjPPrototipoCertificato.setRiga10("Se i dati sono corretti si consiglia di premere \"Stampa\" per stamparli ed al termine premere \"Avanti\"");
			ivjPPrototipoCertificato.setRiga11("per effettuare l'invio della richiesta;  se, invece, i dati non sono corretti premere \"Annulla\" e ");
			ivjPPrototipoCertificato.setRiga12("procedere ad una nuova generazione.");
			riga1 = new StringBuffer("\nGENERA AMBIENTE\nIn data ")
				.append(data)
				.append(" e' stato generato con successo l'ambiente di sicurezza\n")
				.append("(coppia di chiavi asimmetriche e richiesta di certificazione).\n")
				.append("I dati inseriti nella richiesta di certificazione sono i seguenti:\n")
				.toString();
			riga2 = new StringBuffer("\n")
				.append("       - pincode          : ")
				.append(wizardPincode.toUpperCase()).toString();
			riga3 = new StringBuffer("\n")
				.append("       - codice fiscale   : ")
				.append(ivjPSec21.getCodiceFiscale().toUpperCase()).toString();
			riga4 = new StringBuffer("\n")
				.append("       - progressivo sede : ")
				.append(ivjPSec21.getProgressivoSede()).toString();
			riga5 = new StringBuffer("\n")
				.append("       - pin di revoca    : ")
				.append(ivjPSec31.getPincodeRevoca().toUpperCase()).toString();
			riga6 = "\n\n";
			riga7 = "La richiesta di certificazione e' contenuta nel file: \n";
			riga8 = new StringBuffer("           ")
				.append(Userinfo.getInvio())
				.append("req.ccc\n").toString();
			riga9 = new StringBuffer("")
				.append("che deve essere trasmesso all'Agenzia delle Entrate.\n\n").toString();

			//	struttura x inserire le righe nel file 
			testoDettagli = 
				new StringBuffer(String.valueOf(riga1))
					.append(riga2)
					.append(riga3)
					.append(riga4)
					.append(riga5)
					.append(riga6)
					.append(riga7)
					.append(riga8)
					.append(riga9)
					.toString();
			// fine dettagli
			ivjBStampa.setEnabled(true); // abilito il bottone STAMPA
			ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI
			ivjBAnnulla.setEnabled(true); // abilito il bottone ANNULLA
			ivjBHelp.setEnabled(true); // abilito il bottone HELP
			ivjBFine.setEnabled(false); // disabilito il bottone FINE
			ivjBAvanti.requestFocus();	//	focus sul bottone AVANTI
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getObject1().show(getcLayout(), getPPrototipoCertificato().getName());
			delAll();
			pannelloCorrente++;
		}
 		else if (seq==3)
		{	//	visualizzo il pannello per l'invio del certificato
			ivjImmagine.inizializza("img" + FS + "fasi504.gif");
			// controllo di aver attivato la connessione - solo x connessioni Telefoniche ed ADSL
			System.out.println(new StringBuffer("Connessione attuale: ").append(OM.getConn()).toString());
			// Codes "1" and "2" are the only ones that need the connection to be activated here.
			// For "3" and "4" the code goes straight to sending, and status_connessione still
			// becomes true.
			if (((OM.getConn()).equals("1")) || (OM.getConn()).equals("2"))
			//	solo se la connessione è telefonica o ADSL
			{
				System.out.println(new StringBuffer("Sono entrato nell'if, Connessione attuale: ").append(OM.getConn()).toString());
				
				// attendere() takes milliseconds; 60000 is the one-minute retry in phase 4.
				attendere(300);
				
				status_connessione = false;
				System.out.println("Attivo la connessione");
				boolean ex = attivaConnessione();
				
				System.out.println(new StringBuffer("La variabile 'ex' e' uguale a: ").append(ex).toString());
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(300);
				
				// If the connection fails, nothing is sent and the step ends through fine().
				if (!ex) // se la connessione nn si è attivata
				{
					System.out.println("La connessione non e' stata attivata!");
					rigaInvia = "INVIA RICHIESTA\nLa connessione non \u00e8 stata attivata. Verificare la correttezza della chiave\n" +
					"e della password inserite ed il nome della connessione.\n" +
					" il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato.\n\n";
					testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
					riga_err = riga_stampa;
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
					return;
				} // fine if connessione
			} //	fine if connessioni telefoniche a ADSL
			attendere(100);
			//	proseguo con l'invio ecc...
			status_connessione = true;
			disconnessione = false;
			ivjPConnetti1.setTestoPannello("\n\nInvio della richiesta in corso..."); // segnalo all'utente che sto inviando il certificato
			getObject1().show(getcLayout(), getPConnetti1().getName());
			// recupero i parametri
			String stringa1 = ivjPInvio1.getChiave2().trim().toUpperCase();
			String stringa2 = ivjPInvio1.getPassword2().trim();
			String nomeFile = new StringBuffer(String.valueOf(Userinfo.getInvio())).append("req.ccc").toString();
			try
			{
				GW = new GestoreWeb(stringa1, stringa2);
				// Delegation is set only when both the CF incaricante and the sede are filled in.
				// If either is blank, both are cleared. Phase 4 repeats this rule on the same GW
				// and must stay consistent with it.
				if (getPInvio1().getCFIncaricante().trim().equals("") || getPInvio1().getSede().trim().equals(""))
				{
					GW.setUserDelegante("");
					GW.setSedeDelegante("");
				} else
				{
					GW.setUserDelegante(getPInvio1().getCFIncaricante().trim());
					GW.setSedeDelegante(getPInvio1().getSede().trim());
				}

				//	setto il protocollo https
				if ((OM.getConn()).equals("3")) // connessione assistita http server
				{
					GW.setHTTPS();
					if(!OM.getProxyIp().trim().equals("")){
						GW.setProxy(OM.getProxyIp().trim(), OM.getProxyPorta().trim());
						System.out.println(new StringBuffer("Proxy impostato, conn:3: ").append(OM.getProxyIp()).append(" ").append(OM.getProxyPorta()).toString());
					}
				}	// fine if connessione assistita
				if ((OM.getConn()).equals("4")) // connessione assistita proxy+authentication+socks
				{
					// For code "4" the private proxy address is used, together with the proxy
					// credentials taken from the first key and password fields.
					if(!OM.getProxyIp().trim().equals("")){
						GW.setProxy(OM.getProxyIpPrivato().trim(), OM.getProxyPortaPrivato().trim());
						System.out.println(new StringBuffer("Proxy impostato, conn:4: ").append(OM.getProxyIpPrivato()).append(" ").append(OM.getProxyPortaPrivato()).toString());
					}
					if(!OM.getProxyIp().trim().equals("")){
						GW.setProxyUser(getPInvio1().getChiave1().trim(),getPInvio1().getPassword1().trim());
						System.out.println(new StringBuffer("Utente impostato, conn:4: ").append(getPInvio1().getChiave1().trim()).toString());
					}
				}	// fine if connessione assistita proxy+authentication+socks
				// ADSL also sends over HTTPS, without a proxy.
				if ((OM.getConn()).equals("2")) // connessione ADSL
				{
					GW.setHTTPS();
				}	// fine if connessione ADSL
				GW.invia(OM.getUrlInvio(),nomeFile);
				attendere(100);
				
				ivjPConnetti1.setTestoPannello(GW.getInvioResponse()); // visualizzo l'esito comunicato dal sito
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(100);
				// "00" is the only page code treated as a successful send. Anything else keeps the
				// response text in the report and tells the user to send req.ccc by hand.
				if (!(GW.getPageCode()).equals("00")) // se nn ho inviato correttamente il certificato
				{
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append(GW.getInvioResponse())
						.append("\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al Sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
					testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto")
						.append(riga_stampa).toString();
					ivjPConnetti1.setTestoPannello(riga_err); 
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
					return;
				} // end if !getPageCode().equals("00")
				attendere(1000);
				status_invio = true; // se l'invio è completo vado avanti
				protocolloInvio = "";
				// The protocol number is taken from the response text only after a "00" reply.
				protocolloInvio = cercaProt(GW.getInvioResponse());
				ivjPConnetti1.setTestoPannello("Invio della richiesta effettuato\n          " +
					"---\nPremere il bottone \"Avanti\""); // visualizzo l'esito comunicato dal sito
				rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
					.append(GW.getInvioResponse())
					.append(".\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();

				// fine inserimento dettagli
				ivjBHelp.setEnabled(true); // abilito il bottone HELP
				ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(false); // disabilito il bottone FINE
				ivjBStampa.setEnabled(true);	//	abilito la stampa
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(100);
			} //end  try gestore web
			catch (GestoreWebException e)
			{
				// Error 3 goes back through indietro() so the user can correct and resend. Every
				// other error closes the step through fine().
				if ((e.getErrornum()) == 3)
				{
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append("Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato.\n")
						.append("(Errore: ")
						.append(e.getErrornum())
						.append(").\n")
						.append(e.getMessaggio())
						.append(".\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
						
					// The report is rebuilt from rigaGenera rather than extended from
					// testoDettagli. The detailed generation lines assembled in phase 0 are
					// therefore not part of the printed report after this error. The same happens
					// in the two catches below.
					testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto\n")
						.append("ERRORE: ")
						.append(e.getErrornum())
						.append("\n")
						.append(e.getMessaggio())
						.append(riga_indietro).toString();
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					indietro();
				}
				// inserisco nel buffer i dettagli di errore
				else
				{
					String riga_ult = "";
					// Error 7 adds the warning that the password is blocked after 8 wrong
					// attempts.
					if ((e.getErrornum()) == 7)
					{
						riga_ult = riga_stampa_2;
					}
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append("Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato\n")
						.append("in quanto si e' verificato un errore in fase di invio.\n")
						.append("(Errore: ").append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio()).append(".\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
					testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(riga_ult).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto\n")
						.append("ERRORE: ").append(e.getErrornum())
						.append("\n")
						.append(e.getMessaggio())
						.append(riga_stampa).toString();
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
				} // fine caso errore e.getErrornum()!="3"
			} // end catch (GestoreWebException e)
			catch (Exception e) // x altre ecc..
			{
				rigaInvia = "INVIA RICHIESTA\n" +
					"Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato\n" +
					"in quanto si e' verificato un errore in fase di invio.\n (Errore: 900.\n\n";
				rigaInvia1 = new StringBuffer("Il file ")
					.append(Userinfo.getInvio())
					.append("req.ccc deve essere inviato all'Agenzia\n")
					.append("delle Entrate mediante le seguenti modalita':\n")
					.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
					.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
					.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
					.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(rigaInvia1).toString();
				riga_err = new StringBuffer("Invio della richiesta interrotto\n")
					.append("ERRORE: 900")
					.append(riga_stampa).toString();
				ivjPConnetti1.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPConnetti1().getName());
				fine();
				return;
			} // end catch (Exception e)
		}
		else if (seq==4)
		{
			impostaPannelloImporta();
			ivjImmagine.inizializza("img" + FS + "fasi505.gif");
			//	visualizzo il pannello scaricaCertificati
			getObject1().show(getcLayout(), getPImporta().getName());
			pannelloCorrente++;
			try
			{
				// GW is the GestoreWeb built in phase 3, so this phase must follow a phase 3 that
				// got as far as creating it. If GW is null, the NullPointerException lands in
				// catch (Exception) below and is reported as error 930.
				String url = OM.getUrlScarico();
				if (getPInvio1().getCFIncaricante().trim().equals("") || getPInvio1().getSede().trim().equals(""))
				{
					GW.setUserDelegante("");
					GW.setSedeDelegante("");
				} else
				{
					GW.setUserDelegante(getPInvio1().getCFIncaricante().trim());
					GW.setSedeDelegante(getPInvio1().getSede().trim());
				}
				String nomeF = new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("certif.in").toString();
				File certif = new File(nomeF);
				//	visualizzo l'informazione di connessione in corso
				ivjPImporta.setTestoPannello("Scarico dei certificati in corso...\nl'operazione di scarico richiedera' qualche minuto... ");
				getObject1().show(getcLayout(), getPImporta().getName());
				attendere(60000);
				// Download schedule: a fixed 60 s wait before the first try. While the page code
				// is "88", it retries after 60 s, then 30 s, then 30 s. That makes at most 4
				// attempts and up to 180 s of waiting, all on this thread.
				GW.getFile(url, nomeF);
				
				if ((GW.getPageCode()).equals("88"))	
				//	con codice 88 riprovo dopo un minuto
				{
					attendere(60000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				if ((GW.getPageCode()).equals("88"))
				//	se il codice e' ancora 88 riprovo dopo 30 secondi
				{
					attendere(30000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				if ((GW.getPageCode()).equals("88"))
				//	se il codice e' ancora 88 riprovo dopo 30 secondi
				{
					attendere(30000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				
				// A download counts as failed when the page code is not "00" or the file is empty.
				// File.length() returns 0 for a missing file too, so "not downloaded" and
				// "downloaded empty" are treated alike.
				if ((!GW.getPageCode().equals("00")) || certif.length() == 0l) 	{
					System.out.println(new StringBuffer("GW.getPageCode() :  ").append(GW.getPageCode()).toString());
					System.out.println(new StringBuffer("lunghezza del file certfi.in :  ").append(certif.length()).toString());
					// Codes 14, 01, 03 and 05 end through fine2() rather than fine(), and the
					// empty file is removed only here. Code 03 also adds the advice to generate
					// the environment again.
					if ((GW.getPageCode()).equals("14") || (GW.getPageCode()).equals("01") || (GW.getPageCode()).equals("03") || (GW.getPageCode()).equals("05"))
					{
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\n\n").toString();
						String app = "";
						if ((GW.getPageCode()).equals("03"))
						{
							app = "\nL'ambiente di sicurezza deve essere generato nuovamente con i dati corretti.";
						}
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).append(app).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append(app)
							.append(riga_fine).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						if (certif.length() == 0L)
						{
							certif.delete();
						}
						fine2();
						return;
					} else if ((GW.getPageCode()).equals("88"))
					{
						certif.delete();
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("CODICE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\nATTENZIONE! L'AMBIENTE DI SICUREZZA NON DEVE ESSERE GENERATO DI NUOVO!")
							.append("\nATTENDERE CHE L'ELABORAZIONE SIA TERMINATA.\n\n").toString();
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("CODICE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\nATTENZIONE! L'AMBIENTE DI SICUREZZA NON DEVE ESSERE GENERATO")
							.append("\nDI NUOVO!   ATTENDERE CHE L'ELABORAZIONE SIA TERMINATA.")
							.append(riga_stampa).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} else if (certif.length() == 0L) {
						certif.delete();
						rigaInvia = "SCARICO CERTIFICATI\n" +
							"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
							"e cifratura, non e' stato scaricato.\nERRORE: 910\n\n";
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: 910").append(riga_fine).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} else {
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n" +
								"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
								"e cifratura, non e' stato scaricato.\n" +
								"ERRORE: ")
								.append(GW.getPageCode()).append("\n")
								.append(GW.getInvioResponse())
								.append("\n\n").toString();						
						testoDettagli =new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString(); // cumulo i messaggi di errore
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n" +
								"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
								"e cifratura, non e' stato scaricato.\n" +
								"ERRORE: ")
								.append(GW.getPageCode())
								.append("\n")
								.append(GW.getInvioResponse())
								.append(riga_stampa).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} // fine else
				}
				attendere(100);
				ivjPImporta.setTestoPannello(new StringBuffer("Scarico dei certificati effettuato\n")
					.append("Il file \"certif.in\" e' stato scaricato nella cartella:")
					.append("\n")
					.append(Userinfo.getRicezione())
					.append("\n\n").toString());
				status_scarico = true;
				getObject1().show(getcLayout(), getPImporta().getName());
				attendere(500);
			} //	end try per lo scarico
			catch (GestoreWebException e)
			{
				//	inserisco nel buffer i dettagli di errore
				rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n" +
						"Il file \"certif.in\", contenente i certificati di autenticazione \n" +
						"e cifratura, non e' stato scaricato in quanto si e' verificato\n" +
						"un errore in fase di scarico del file.\n" +
						"(Errore: ")
						.append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio()).append(".\n\n").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
				riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
					.append("ERRORE: ").append(e.getErrornum()).append("\n")
					.append(e.getMessaggio()).append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} // fine catch (GestoreWebException e)
			catch (Exception e) // x altre ecc..
			{
				rigaInvia = "SCARICO CERTIFICATI\n" +
					"Il file \"certif.in\", contenente i certificati di autenticazione \n" +
					"e cifratura, non e' stato scaricato in quanto si e' verificato\n" +
					"un errore in fase di scarico del file.\n" +
					"(Errore: 930.\n\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
				riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
					.append("ERRORE: 930")
					.append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} // fine catch (Exception e)
			attendere(100);
			// The connection is closed once the file is downloaded, before the import, which needs
			// no network.
			attivaDisconnessione(); // disconnessione(!)
			// procedo con l'importazione dei certificati....
			//	poi vado al pannello finale
			ivjPImporta.setTestoPannello("Importazione dei certificati in corso...");
			getObject1().show(getcLayout(), getPImporta().getName());
			controllaFloppy2();
			try {
				// The import reads certif.in from the receive folder. Only after it succeeds are
				// UTEF.P12 and UTEC.P12 written beside the keystore on the floppy.
				GK.importFileCert(new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("certif.in").toString());
				//	ora che certif.in è stato importato genero i pkcs12 nel drive letto prima
				String source1 = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTEF.P12").toString();
				String source2 = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTEC.P12").toString();
				GK.writePKCS12(source1, source2);
				attendere(100);
				getObject1().show(getcLayout(), getPImporta().getName());
			} catch (GestoreKeyStoreException e) {
				System.out.println(new StringBuffer("eccezione: ").append(e.toString()).toString());
				rigaImporta = new StringBuffer("IMPORTA CERTIFICATI\n" +
						"Il file \"certif.in\", contenente i certificati di autenticazione e di cifratura,\n" +
						"non e' stato importato.\n" +
						"(Errore: ")
						.append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio())
						.append(".\n\n").toString();
				//	inserisco nel buffer i dettagli
				rigaImporta1 =
					new StringBuffer("Il file \"")
						.append(Userinfo.getRicezione())
						.append("certif.in\" puo' essere importato mediante la\n")
						.append("funzione \"Importa certificati\" dell'applicazione \"Entratel\".\n\n").toString();
				testoDettagli =
					new StringBuffer(String.valueOf(testoDettagli))
						.append(rigaImporta)
						.append(rigaImporta1).toString();
				riga_err = new StringBuffer("Importazione dei certificati interrotta\n")
					.append("ERRORE: ").append(e.getErrornum()).append("\n")
					.append(e.getMessaggio()).append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} catch (Exception e) {
				System.out.println(new StringBuffer("eccezione: ").append(e.toString()).toString());
				rigaImporta = "IMPORTA CERTIFICATI\n" +
					"Il file \"certif.in\", contenente i certificati di autenticazione e di cifratura,\n" +
					"non e' stato importato.\n(Errore: 920).\n\n";
				rigaImporta1 =
					new StringBuffer("Il file \"")
					.append(Userinfo.getRicezione())
					.append("certif.in\" puo' essere importato mediante la\n")
					.append("funzione \"Importa certificati\" dell'applicazione \"Entratel\".\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).append(rigaImporta1).toString();
				riga_err = new StringBuffer("Importazione dei certificati interrotta\n")
					.append("ERRORE: 920").append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			}

			// visualizzo il pannello di fine con i commenti relativi all'importazione...
			attendere(3000);
			ivjPImporta.setTestoPannello("Importazione dei certificati effettuata\n\nOPERAZIONE COMPLETATA CON SUCCESSO");				
			status_import = true;
			getObject1().show(getcLayout(), getPImporta().getName());
			pannelloCorrente++;
			
			String cert = new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio.att").toString();
			File FI = new File(cert);
			// An existing iscrizio.att is renamed to iscrizio_NOKS.att. The iscrizio flag makes
			// the final panel mention the rename.
			if (FI.exists())
			{
				rinomina(new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio.att").toString(), 
							new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio_NOKS.att").toString());
				iscrizio = true;
			}
			ivjBStampa.setEnabled(true);
			ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI 
			ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
			ivjBHelp.setEnabled(true); // abilito il bottone HELP
			ivjBFine.setEnabled(false); // disabilito il bottone FINE
			ivjBFine.requestFocus();	//	focus su bottone fine
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// creo la copia di sicurezza 
			try 
			{
				// After a successful import, the completed keystore is copied again. If that copy
				// fails, the user is sent to "Copia ambiente".
				copiaFile2(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
			}
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				//	inserisco nel buffer i dettagli
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				rigaImporta1 = "Si consiglia di effettuare tale copia di sicurezza mediante la\nfunzione \"Copia ambiente\" dell'applicazione \"Entratel\".\n";
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).append(rigaImporta1).toString();
				ivjBStampa.setEnabled(true);
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				fine();
				// This is kept after fine(), so Avanti ends up disabled whatever fine() sets.
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} // fine try-catch	
									
		}
		else if (seq == 5)
		{
			String destinazioneCopia = "";
			RITARDO = 90;
			primaGauge(ivjPCopiaSicurezza);
			// With USB the copy goes to the chosen folder, which is checked first. Otherwise it
			// goes to the floppy path.
			if(USB){	// bisogna prima controllare che la cartella esiste
				controllaCartellaCopia();
				destinazioneCopia = cartellaCopia;
				System.out.println("cartellavuota");
			}else{
				controllaFloppy();
				destinazioneCopia = OM.getFloppyJava();
			}
			// This is set before the copy, so it stays true even if the copy fails below.
			copiaEseguita = true;

			try 
			{
				copiaFile3(new StringBuffer(String.valueOf(destinazioneCopia)).append("UTENTE.KS").toString());
				// When proceduraNOK is true, only the keystore is copied, with no PKCS#12 files.
				// The report and final panel then describe the environment as incomplete.
				if(!proceduraNOK){
					String source1 = new StringBuffer(String.valueOf(destinazioneCopia)).append("UTEF.P12").toString();
					String source2 = new StringBuffer(String.valueOf(destinazioneCopia)).append("UTEC.P12").toString();
					GK.writePKCS12(source1, source2);
				}
				status_copia = true;
			}
			catch (GestoreKeyStoreException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				//	inserisco nel buffer i dettagli
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).toString();
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				fine();
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} 
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 D - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).toString();
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), ((Component)getPErroreRegistrazione()).getName());
				fine();
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} // fine try-catch
			dopoGauge(ivjPCopiaSicurezza);				
			// inserisco nel buffer i dettagli
			if (!proceduraNOK)
			{
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza e' avvenuta correttamente.\n").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"L'ambiente di sicurezza che e' stato copiato risulta completo.\n").toString();
			}
			else
			{
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\n\nN.B: la copia dell'ambiente di sicurezza e' avvenuta correttamente.").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nTuttavia l'ambiente di sicurezza che e' stato copiato non risulta completo.").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nSi ricorda pertanto di completare le fasi di generazione dell'ambiente su").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nentrambi i supporti.").toString();
			}
			ivjImmagine.inizializza("img" + FS + "fasi507.gif");
			
			//	scrittura pannello
			getPFine();
			if(!proceduraNOK)	{	//	non ci sono stati problemi
				ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura \u00e8 stata");
				ivjPFine.setRiga2("completata con successo.");
				ivjPFine.setRiga3("");
				ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
				ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
				ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
				ivjPFine.setRiga7("menu \"Sicurezza\".");
				ivjPFine.setRiga8("");
				ivjPFine.setRiga9("");
				ivjPFine.setRiga10("");
				if (iscrizio)
				{
					ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
					ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");				
				}
			} else {	//	la procedura non e' completa
				ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
				ivjPFine.setRiga2("stata completata. ");
				ivjPFine.setRiga3("");
				if (iscrizio)
				{
					ivjPFine.setRiga4("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
					ivjPFine.setRiga5("in \"iscrizio_NOKS.att\".");				
				}
				ivjPFine.setRiga6("");
				ivjPFine.setRiga7("Per verificare le fasi da eseguire per completare tale procedura");
				ivjPFine.setRiga8("premere \"Stampa\".");
				ivjPFine.setRiga9("Per uscire dal pannello premere \"Fine\".");
				ivjPFine.setRiga10("");
				ivjPFine.setRiga11("");
				ivjPFine.setRiga12("");
			}
				
			ivjBStampa.setEnabled(true);
			ivjBAvanti.setEnabled(false); 
			ivjBAnnulla.setEnabled(false);
			ivjBHelp.setEnabled(true);
			ivjBFine.setEnabled(true);
			ivjBFine.requestFocus();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getObject1().show(getcLayout(), getPFine().getName());
			pannelloCorrente++;
		}
	}

	private void setObject1(CardLayout newValue) {
		// This re-wires only when a different layout is passed. Any failure, including an Error,
		// goes to handleException instead of propagating.
		if (ivjObject1 != newValue) {
			try {
				ivjObject1 = newValue;
				conn1SetSource();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}
	
	private void setPannello(PCorso p)
	{
		pannelloP = p;
	}
	
	public void show()
	{
		super.show();
	}
	
	public void windowActivated(java.awt.event.WindowEvent e) {}
	public void windowClosed(java.awt.event.WindowEvent e) {}
	public void windowClosing(java.awt.event.WindowEvent e)
	{
		// Window events coming from any other source are ignored.
		if (e.getSource() == this)
		{
			this.conn46(e);
		}
	}
	public void windowDeactivated(java.awt.event.WindowEvent e){}
	public void windowDeiconified(java.awt.event.WindowEvent e){}
	public void windowIconified(java.awt.event.WindowEvent e) {}
	public void windowOpened(java.awt.event.WindowEvent e) 	
	{
		if (e.getSource() == this)
		{
			this.conn7(e);
		}
	}

	/**
	 * Scrive nel file req.ccc il contenuto di req.der preceduto dai 10 byte
	 * di testata (PKS1000001)
	 */
	private void writeHeader() throws IOException
	{
		// req.der is read from the working directory, not from the send folder.
		File dummy = new File("req.der");
		// The length is cast to int, so the whole request is held in memory in a single buffer.
		int size = (int) dummy.length();
		// vettore contenente il dato
		byte temp[] = new byte[size];
		RandomAccessFile source = new RandomAccessFile("req.der","r");
		System.out.println("Inizializzazioni effettuate");
		source.read(temp);
		System.out.println("source.read OK");
		// vettore contenente il dato con i 10 byte di testata
		byte temp2[] = new byte[size+10];

		// These are the ASCII codes of the header text "PKS1000001", one byte per character in
		// this order.
		temp2[0] = (byte) 80; //P
		temp2[1] = (byte) 75; //K
		temp2[2] = (byte) 83; //S
		temp2[3] = (byte) 49; //1
		temp2[4] = (byte) 48; //0
		temp2[5] = (byte) 48; //0
		temp2[6] = (byte) 48; //0
		temp2[7] = (byte) 48; //0
		temp2[8] = (byte) 48; //0
		temp2[9] = (byte) 49; //1
		System.out.println("vettore temp2 OK");

		for (int i=0; i<size; i++) 
		{
			temp2[i+10] = temp[i];
		}

		
		File out = new File(new StringBuffer(String.valueOf(Userinfo.getInvio())).append("req.ccc").toString());
		// Any earlier req.ccc is replaced, never appended to.
		if(out.exists()){
			out.delete();
			System.out.println("File out delete");
		}
		FileOutputStream fout = null;
		//	scrive sul FileOutputStream i byte del dato + testata
		fout = new FileOutputStream(out);
		System.out.println("file fout creato");
		fout.write(temp2,0,size+10);
		System.out.println("file fout scritto");
		fout.close();
		System.out.println("file fout chiuso");
		source.close();
		System.out.println("source chiusa");
	}

}
