package talvalix.V9TJS000.sicurezza;

import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;

import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.User;
import talvalix.V9TJU000.utility.UserProfils;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Key-generation wizard: a card layout of panels advanced by handleNext(). pannelloCorrente tracks
 * the card shown, and long steps are started through gestioneParallelo() selected by seq.
 */
public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {
	private boolean cancella = false;
	private static String FS = File.separator;
	private Button             ivjBAnnulla = null;
	private Button             ivjBAvanti = null;
	private Button             ivjBFine = null;
	private Button             ivjBHelp = null;
	private Button             ivjBIndietro = null;
	private DErrore            ivjDErrore1 = null;
	private Img                ivjImmagine = null;
	private PSec2              ivjPSec21 = null;
	private PSec3              ivjPSec31 = null;
	private PSec4              ivjPSec41 = null;
	/**
	 * Index of the current card. It changes only when a step succeeds, so it must stay aligned
	 * with the order of the cards in the layout.
	 */
	private int                pannelloCorrente = 0;
	private int seq = 0;
	private String wizardCodiceFiscale = null;
	private String wizardPassword;
	private String wizardPincode;
	private String wizardProgressivoSede = null;
	private String wizardPincodeRevoca = null;
	
	private OptionManager OM = new OptionManager();
	private Button             ivjBStampa = null;
	private PInvio             ivjPInvio1 = null;
	private PCertificato       ivjPFine = null;
	private String cartellaCopia = "";
	private boolean proceduraNOK = false;
	private boolean iscrizio = false;
	// indica che la copia di sicurezza va fatta su un supporto diverso dal floppy (A: o B:)
	private boolean USB = false;
	private PSec5              ivjPSec51 = null;
	
	/**
	 * Each case validates the panel now shown and, on any failure, shows the error dialog and
	 * breaks before pannelloCorrente is incremented, so the user stays on the same panel. Only a
	 * fully valid step moves to the next card.
	 */
	private void handleNext(){
		
		// Il pulsante stampa e' abilitato solo sul pannello 10
		ivjBStampa.setEnabled(false);
		// Stampa is first disabled on every step and enabled only when leaving panel 10. Cases 14
		// and 15 re-enable it themselves.
		if (pannelloCorrente == 10 )
			ivjBStampa.setEnabled(true);
		switch (pannelloCorrente) {
			case 0:
				// pannello iniziale (finestra di presentazione)
				
				getObject1().show(getcLayout(),getPSec11().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente = pannelloCorrente + 1;
				ivjImmagine.inizializza("img"+FS+"fasi500.gif");
				break;
				
			case 1:
				// pannello di inserimento dati
				
				ivjImmagine.inizializza("img"+FS+"fasi501.gif");
				getPSec21().focus();
				getObject1().show(getcLayout(), getPSec21().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente = pannelloCorrente + 1;
				break;
			case 2:
				// pannello di inserimento dati -- controlla i caratteri
				// se corretti visualizza il pannello successivo altrimenti mostra
				// una finestra con messaggio di errore.
				
				if (ivjPSec21.getPincode1().trim().length() != 16 ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("i caratteri del Pincode");
					ivjDErrore1.setRiga4("(16 caratteri).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getPincode2().trim().length() != 4) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("i caratteri di controllo del Pincode");
					ivjDErrore1.setRiga4("(4 caratteri).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (! controllaCaratteriPin(ivjPSec21.getPincode1().trim())) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Il pincode risulta errato. Il pincode");
					ivjDErrore1.setRiga3("puo' contenere solo numeri e le seguenti");
					ivjDErrore1.setRiga4("lettere: \"A,B,C,D,E,F.\".");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (! controllaCaratteriPin(ivjPSec21.getPincode2().trim())) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("I caratteri di controllo del pincode");
					ivjDErrore1.setRiga3("possono contenere solo numeri e le seguenti");
					ivjDErrore1.setRiga4("lettere: \"A,B,C,D,E,F.\".");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getCodiceFiscale().trim().length() != 16 &&
					ivjPSec21.getCodiceFiscale().trim().length() != 11) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("il codice fiscale.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getProgressivoSede().trim().length() != 3 ||
					ivjPSec21.getProgressivoSede().trim().equals("") ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("il progressivo sede");
					ivjDErrore1.setRiga4("(3 cifre).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				boolean noNum1 = false;
				boolean noNum2 = false;
				
				// The value is parsed only to test that it is numeric and is then discarded. The
				// 3-character length was already enforced above.
				try {
					Long prova1 = new Long(ivjPSec21.getProgressivoSede().trim());
				}
				catch (NumberFormatException nfe1 ) {
					noNum1 = true;
				}
				
				// Only an 11-character code is a numeric partita IVA. A 16-character codice
				// fiscale is alphanumeric and is not parsed.
				if ( ivjPSec21.getCodiceFiscale().trim().length() == 11 ) {
					try {
						Long prova2 = new Long(ivjPSec21.getCodiceFiscale().trim());
					}
					catch (NumberFormatException nfe2 ) {
						noNum2 = true;
					}
				}
				
				if ( noNum1 || noNum2 ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					// When both checks fail, only the progressivo sede message is shown. The code
					// error appears on the next attempt.
					if (noNum1) {
						ivjDErrore1.setRiga2("Il progressivo sede");
						ivjDErrore1.setRiga3("non e' numerico.");
					} else {
						ivjDErrore1.setRiga2("E' necessario inserire correttamente");
						ivjDErrore1.setRiga3("il codice fiscale.");
					}
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// COSTRUZIONE COMANDO PER ESEGUIRE L'APPLICATIVO checkpin PER LA VERIFICA DEL PINCODE
				// inserito dall'utente: passiamo come parametri il pincode ed i suoi caratteri
				// di controllo in maiuscolo
				
				String callString = "exe"+FS+"checkpin "+
									ivjPSec21.getPincode1().trim().toUpperCase()+ " "+
									ivjPSec21.getPincode2().trim().toUpperCase();
				ExecutorExt e = new ExecutorExt(callString);
				int ext = e.exec();
				debugPrint(Integer.toString(ext));
				
				// A non-zero exit code from checkpin means the pincode was rejected.
				if ( ext != 0) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Il Pincode inserito");
					ivjDErrore1.setRiga3("non e' corretto.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// controlla correttezza dei caratteri di controllo del codice fiscale o partita IVA
				// inseriti dall'utente
				boolean esito = false;
				// Length was already restricted to 16 or 11. 16 means codice fiscale
				// (U1CheckDigit), 11 means partita IVA (CkPartitaIva).
				if ( ivjPSec21.getCodiceFiscale().trim().length() == 16 ) {
					U1CheckDigit cd = new U1CheckDigit(ivjPSec21.getCodiceFiscale().trim().toUpperCase());
					esito = cd.controllaCorrettezza();
				} else {
					CkPartitaIva cp = new CkPartitaIva();
					esito = cp.controlPartIva(ivjPSec21.getCodiceFiscale().trim().toUpperCase());
				}
				
				if ( ! esito ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Errore nella verifica");
					ivjDErrore1.setRiga3("del codice fiscale.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// I dati sono corretti, memorizza in variabili per usarli dopo
				wizardPincode = ivjPSec21.getPincode1().trim().toUpperCase();
				wizardCodiceFiscale = ivjPSec21.getCodiceFiscale().trim().toUpperCase();
				wizardProgressivoSede = ivjPSec21.getProgressivoSede().trim();
				// Passa al pannello successivo
				getPSec31().focus();
				getObject1().next(getcLayout());
				pannelloCorrente = pannelloCorrente + 1;
				break;
			case 3:
				// pannello di inserimento dati -- controlla la lunghezza
				// del testo inserito dall'utente e passa al pannello successivo
				// se corretto
				
				// memorizza il dato all'interno di una variabile
				wizardPincodeRevoca = ivjPSec31.getPincodeRevoca().trim();
				if (ivjPSec31.getPincodeRevoca().trim().equals("") ||
					ivjPSec31.getPincodeRevoca().trim().length() < 15 ||
					ivjPSec31.getPincodeRevoca().trim().length() > 20 ||
					! controllaTesto(ivjPSec31.getPincodeRevoca().trim())   	) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("E' necessario inserire un testo");
					ivjDErrore1.setRiga2("a piacere di caratteri (minimo 15,");
					ivjDErrore1.setRiga3("massimo 20) di cui solo numeri e");
					ivjDErrore1.setRiga4("lettere non accentate.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				// Passa al pannello successivo
				getPSec41().focus();
				getObject1().next(getcLayout());
				pannelloCorrente += 1;
				break;
			case 4:
				// pannello di inserimento password
				if (! ivjPSec41.getPassword1().toUpperCase().equals(
					   ivjPSec41.getPassword2().toUpperCase())) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Le password inserite");
					ivjDErrore1.setRiga3("non sono uguali.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				if (ivjPSec41.getPassword1().trim().length() < 8 ||
					ivjPSec41.getPassword1().trim().length() > 20 ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("La password deve avere una");
					ivjDErrore1.setRiga3("lunghezza minima di 8 caratteri");
					ivjDErrore1.setRiga4("ed una massima di 20 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				if (!controllaTestoPassword(ivjPSec41.getPassword1().trim()) ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password pu\u00f2 contenere solo");
					ivjDErrore1.setRiga2("numeri e/o lettere non accentate.");
					ivjDErrore1.setRiga3("Devono essere presenti almeno una");
					ivjDErrore1.setRiga4("lettera ed almeno un numero.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				wizardPassword = ivjPSec41.getPassword1().trim().toUpperCase();
				// From here the work runs through gestioneParallelo(). Navigation is disabled and
				// the wait cursor is shown so the user cannot move away while it runs.
				getObject1().show(getcLayout(), ((Component) getPGenerazioneChiavi()).getName());
				pannelloCorrente = pannelloCorrente + 1;
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(true);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// seq is set right before each gestioneParallelo() call: 0 here, 3 after the
				// envelope data, 4 for the certificate import and 5 for the security copy.
				seq=0;
				cancella=true;
				gestioneParallelo();
				break;
			// The connection type read from the options after this call decides which envelope
			// fields the next step enforces.
			case 9:
				// pannello di inserimento chiave 1 e password1 della busta
				inizializzaConnessione();
				System.out.println("Connessione inizializzata: "+OM.getConn());
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBHelp.setEnabled(true);
				getObject1().show(getcLayout(),getPInvio1().getName());
				ivjImmagine.inizializza("img"+FS+"fasi504.gif");
				pannelloCorrente += 1;
				break;
			case 10:
				System.out.println("pannello corrente 10: "+pannelloCorrente);
				// The first key and first password must be exactly 8 characters only for
				// connection type "1". For other types these two fields are not length-checked.
				if (ivjPInvio1.getChiave1().trim().length() != 8 && OM.getConn().equals("1") ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave1("");
					ivjPInvio1.focus();
					break;
				}
				if (ivjPInvio1.getPassword1().trim().length() != 8 && OM.getConn().equals("1")) {
						((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword1("");
					ivjPInvio1.focus();
					break;
				}
				// The access user is either 8 characters (the section 2 key) or 16 (a codice
				// fiscale). Only the 16-character form gets a check-digit verification below.
				if (ivjPInvio1.getChiave2().trim().length() != 8 && ivjPInvio1.getChiave2().trim().length() != 16) {
						((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("L'utente per l'accesso ai servizi ha una lunghezza di");
					ivjDErrore1.setRiga2("8 caratteri se corrisponde alla chiave della sez.2");
					ivjDErrore1.setRiga3("della busta, oppure ha una lunghezza di 16 caratteri");
					ivjDErrore1.setRiga4("corrispondenti al proprio codice fiscale.");
		            // Widened so the four longer lines of this message fit.
		            ivjDErrore1.setSize(480, 159);
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
					break;
				}
				
				if (ivjPInvio1.getChiave2().trim().length() ==16 && 
					! controllaCF(ivjPInvio1.getChiave2().trim().toUpperCase())) {
					   ((Dialog)getDErrore1()).setTitle("Errore");
					   ivjDErrore1.cancellaRighe();
					   ivjDErrore1.setRiga1("Errore nella verifica del");
					   ivjDErrore1.setRiga2("codice fiscale indicato");
					   ivjDErrore1.setRiga3("per l'accesso ai servizi.");
					   centra(ivjDErrore1);
					   ivjDErrore1.show();
					   ivjPInvio1.setChiave2("");
					   ivjPInvio1.focus();
					   break;
				}
				if (ivjPInvio1.getPassword2().trim().length() < 3 ) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password per l'accesso ai");
					ivjDErrore1.setRiga2("servizi deve avere una lunghezza");
					ivjDErrore1.setRiga3("minima di 8 caratteri  ed una ");
					ivjDErrore1.setRiga4("massima di 15 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword2("");
					ivjPInvio1.focus();
					break;
				}
				// A 16-character access user requires the incaricante option to be selected.
				if (ivjPInvio1.getOpzioneIncaricante()== false && ivjPInvio1.getChiave2().trim().length()==16) {
				   ((Dialog)getDErrore1()).setTitle("Errore");
				   ivjDErrore1.cancellaRighe();
				   ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
				   ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
				   ivjDErrore1.setRiga3("incaricati per la trasmissione.");
				   centra(ivjDErrore1);
				   ivjDErrore1.setSize(480, 159);
				   ivjDErrore1.show();				   
				   ivjPInvio1.setCFIncaricante("");
				   ivjPInvio1.focus();
				   break;
				}
				// When the option is selected, both the incaricante codice fiscale and its sede
				// must be non-empty.
				if (ivjPInvio1.getOpzioneIncaricante() &&
				  		(ivjPInvio1.getCFIncaricante().trim().length() == 0 || ivjPInvio1.getSede().trim().length()==0) )   {
				   ((Dialog)getDErrore1()).setTitle("Errore");
				   ivjDErrore1.cancellaRighe();
				   ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
				   ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
				   ivjDErrore1.setRiga3("incaricati per la trasmissione.");
				   centra(ivjDErrore1);
				   ivjDErrore1.setSize(480, 159);
				   ivjDErrore1.show();				   
				   ivjPInvio1.setCFIncaricante("");
				   ivjPInvio1.focus();
				   break;
				 }
				// A non-empty incaricante code must be 11 or 16 characters. The next test runs the
				// check-digit verification for either length.
				if ((ivjPInvio1.getCFIncaricante().trim().length() != 0) &&
						(ivjPInvio1.getCFIncaricante().trim().length() != 11 && ivjPInvio1.getCFIncaricante().trim().length() != 16) )   {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Il codice fiscale del soggetto ");
					ivjDErrore1.setRiga2("incaricante deve avere una lunghezza");
					ivjDErrore1.setRiga3("di 11 caratteri (se numerico) oppure");
					ivjDErrore1.setRiga4("di 16 caratteri (se non numerico).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
					break;					
				 }
				if ((ivjPInvio1.getCFIncaricante().trim().length() == 11 || 
					 ivjPInvio1.getCFIncaricante().trim().length() == 16) &&
					 ( controllaCF(ivjPInvio1.getCFIncaricante().trim().toUpperCase()) == false)) {
					((Dialog)getDErrore1()).setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica");
					ivjDErrore1.setRiga2("del codice fiscale del");
					ivjDErrore1.setRiga3("soggetto incaricante.");
					centra(ivjDErrore1);
					ivjDErrore1.show();				   
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
					break;
				}
				// The incaricante sede is optional here, but if given it must be exactly 3 numeric
				// characters.
				if (ivjPInvio1.getSede().trim().length() != 0) {
					if ( (ivjPInvio1.getSede().trim().length() != 3) || (! isNumeric(ivjPInvio1.getSede().trim())) ) {
						((Dialog)getDErrore1()).setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
						ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
						ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPInvio1.setSede("");
						ivjPInvio1.focus();
						break;
					} 
				}
				
				// All envelope checks passed. Navigation stays locked while the connection step
				// runs.
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// Imposta il pannello di connessione al sistema
				impostaPannelloConnetti();
				getObject1().show(getcLayout(), getPConnetti1().getName());
				pannelloCorrente += 1;
				seq=3;

				// With connection type "1", a first key that differs from the stored user name
				// triggers modificaUser. The profiles are replaced only when that call returns 0,
				// so a failed change leaves the current profile in place.
				if ((OM.getConn().equals("1")) && (!ivjPInvio1.getChiave1().trim().equals(Userinfo.getUserName()))) {
					//Modifica User se previsto
					User userDummy = new User(getPInvio1().getChiave1(), getPInvio1().getPassword1(), Userinfo.getIdentificativo());  
					UserProfils userPDummy = new UserProfils(userDummy);					
					if (Userinfo.modificaUser(userDummy) == 0 ) {
						Userinfo.setUserProfiles(userPDummy);
					}
				}
				
				// Se l'utente e' cambiato lo memorizza nelle opzioni
				if ((OM.getConn().equals("2")) && !getPInvio1().getChiave1().equals(OM.getUtenteISP())) {
					OM.setUtenteISP(getPInvio1().getChiave1());
					OM.writeOptions();
				}
				if ((OM.getConn().equals("3")) && !getPInvio1().getChiave1().equals(OM.getProxyUtente())) {
					OM.setProxyUtente(getPInvio1().getChiave1());
					OM.writeOptions();
				}
				if ((OM.getConn().equals("4")) && !getPInvio1().getChiave1().equals(OM.getProxyUtentePrivato())) {
					OM.setProxyUtentePrivato(getPInvio1().getChiave1());
					OM.writeOptions();
				}				
					gestioneParallelo();

			break;
			case 11:
				// pannello di importazione certificato
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				impostaPannelloConnetti();
				getObject1().show(getcLayout(),getPImporta().getName());
				pannelloCorrente +=1;
				seq = 4;
				gestioneParallelo();							
				break;
			
			case 14:
				// cartella di destinazione per copia di sicurezza
				if (OM.getFloppy().toUpperCase().startsWith("A:") || OM.getFloppy().toUpperCase().startsWith("B:")) {
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					this.requestFocus();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img"+FS+"fasi506.gif");
					getObject1().show(getcLayout(), ((Component) getPMessaggioChiavi()).getName());
					pannelloCorrente = pannelloCorrente + 1;
					
				}
				else{
					USB=true;
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					this.requestFocus();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img"+FS+"fasi506.gif");
					getObject1().show(getcLayout(), getPSec51().getName());
					// Prendo il contenuto della cartella indicata nel text field 
					cartellaCopia = ivjPSec51.getCartellaCopia();
					pannelloCorrente = pannelloCorrente + 1;
				}
				break;
				//pannello successivo copia di sicurezza su cartella di destinazione
			case 15:
				if (USB){
					//stiamo trattando del subcaso in cui bisogna copiare i certificati sul supporto USB 
					
					cartellaCopia = ivjPSec51.getCartellaCopia();

					// A folder equal to the bare file separator skips the copy and goes straight
					// to the final panel.
					if (cartellaCopia.equals(FS)) {

						ivjImmagine.inizializza("img"+FS+"fasi507.gif");
						getPFine();
						// legge il testo definitivo per la visualizzazione
						if (! proceduraNOK) {
							ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura \u00e8 stata");
							ivjPFine.setRiga2("completata con successo.");
							ivjPFine.setRiga3("");
							ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
							ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
							ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
							ivjPFine.setRiga7("menu \"Sicurezza\".");
							ivjPFine.setRiga8("");
							// Rows 9 and 10 are blanked first so they stay empty when iscrizio is
							// false.
							ivjPFine.setRiga9("");
							ivjPFine.setRiga10("");
							if (iscrizio) {
								ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
								ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");
							}
							
						} else {  // in effetti la procedura non e' completata...
							ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
							ivjPFine.setRiga2("stata completata. ");
							ivjPFine.setRiga3("");
							// On the incomplete path rows 4 and 5 are set only when iscrizio is
							// true.
							if (iscrizio) {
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
						getObject1().show(getcLayout(),getPFine().getName());
						pannelloCorrente +=1;
						break;
						
					}
					else {
						// A destination shorter than 2 characters is rejected, for example "D"
						// instead of "D:".
						if (cartellaCopia.trim().length() < 2) {
							getDErrore1().setRiga1("");
							getDErrore1().setRiga2("Il percorso del supporto ");
							getDErrore1().setRiga3("deve essere composto da 2  a  30 ");
							getDErrore1().setRiga4(" caratteri. (es: D: )");
							centra(getDErrore1(),105,30);
							((Dialog)getDErrore1()).setModal(true);
							getDErrore1().show();

							break;
						} else {
							// The value "NONESISTE" is treated as a folder that does not exist.
							// The user must create it before continuing.
							if (cartellaCopia.equals("NONESISTE")) {
								getDErrore1().setRiga1("");
								getDErrore1().setRiga2("La cartella indicata non esiste.");
								getDErrore1().setRiga3("E' necessario crearla manualmente");
								getDErrore1().setRiga4("prima di procedere.");
								centra(getDErrore1(), 105, 30);
								((Dialog)getDErrore1()).setModal(true);
								getDErrore1().show();
								
								break;
							}
						}
						
					}
					
				}
				// Reached for a valid USB folder and always for a floppy destination. This starts
				// the copy with seq 5 and locks every button.
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBFine.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				getObject1().show(getcLayout(), ((Component) getPCopiaSicurezza()).getName());
				pannelloCorrente = pannelloCorrente + 1;
				seq=5;
				gestioneParallelo();
				break;
			// Panels with no input to check (such as 5–8, 12, 13) only advance to the next card.
			default:
				getObject1().next(getcLayout());
				pannelloCorrente += 1;
				break;
			}
		}
	
}
