package talvalix.V9TJS000.sicurezza;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.User;
import talvalix.V9TJU000.utility.UserProfils;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Step wizard for key generation. pannelloCorrente counts the steps and handleNext_FOL advances
 * it. Long-running steps set seq before calling gestioneParallelo: 0 for generation, 3 for
 * sending, 4 for import, 5 for the safety copy.
 */
public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {

	private boolean cancella = false;
	private static String FS = File.separator;
	private Button ivjBAnnulla = null;
	private Button ivjBAvanti = null;
	private Button ivjBFine = null;
	private Button ivjBHelp = null;
	private Button ivjBIndietro = null;
	private DErrore ivjDErrore1 = null;
	private Img ivjImmagine = null;
	private PSec2 ivjPSec21 = null;
	private PSec3 ivjPSec31 = null;
	private PSec4 ivjPSec41 = null;
	private int pannelloCorrente = 0;
	private int seq = 0;
	private String wizardCodiceFiscale = null;
	private String wizardPassword;
	private String wizardPincode;
	private String wizardProgressivoSede = null;
	private String wizardPincodeRevoca = null;
	private OptionManager OM = new OptionManager();
	private Button ivjBStampa = null;
	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private String cartellaCopia = "";
	private boolean proceduraNOK = false;
	private boolean iscrizio = false;
	private boolean USB = false;
	private PSec5 ivjPSec51 = null;

	/**
	 * Handles "Avanti" for the current step. A failed check shows DErrore and leaves
	 * pannelloCorrente unchanged, so the same step is checked again on the next press. Steps with
	 * no case of their own (5-8, 12, 13, 16 and up) only show the next card, so the card order in
	 * the layout must follow this numbering.
	 */
	private void handleNext_FOL() {

		// Stampa starts disabled on every step; the branches below may enable it again.
		ivjBStampa.setEnabled(false);

		if (pannelloCorrente == 10) {
			ivjBStampa.setEnabled(true);
		}

		switch (pannelloCorrente) {
			case 0 :
				getObject1().show(getcLayout(), getPSec11().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente++;
				ivjImmagine.inizializza("img" + FS + "fasi500.gif");
				break;

			case 1 :
				ivjImmagine.inizializza("img" + FS + "fasi501.gif");
				getPSec21().focus();
				getObject1().show(getcLayout(), getPSec21().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente++;
				break;

			case 2 :
				// The pincode and codice fiscale are stored upper-cased, while the progressivo
				// sede is only trimmed.
				wizardPincode = ivjPSec21.getPincode1().trim().toUpperCase();
				wizardCodiceFiscale = ivjPSec21.getCodiceFiscale().trim().toUpperCase();
				wizardProgressivoSede = ivjPSec21.getProgressivoSede().trim();
				getPSec31().focus();
				getObject1().next(getcLayout());
				pannelloCorrente++;
				break;

			case 3 :
				// Stored before it is checked, so a rejected value stays here until the next
				// attempt overwrites it. Unlike the other codes, it is not upper-cased.
				wizardPincodeRevoca = ivjPSec31.getPincodeRevoca().trim();
				// The trimmed text must be 15 to 20 characters long and must also pass
				// controllaTesto.
				if (ivjPSec31.getPincodeRevoca().trim().equals("") || ivjPSec31.getPincodeRevoca().trim().length() < 15 || ivjPSec31.getPincodeRevoca().trim().length() > 20 || !controllaTesto(ivjPSec31.getPincodeRevoca().trim())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("E' necessario inserire un testo");
					ivjDErrore1.setRiga2("a piacere di caratteri (minimo 15,");
					ivjDErrore1.setRiga3("massimo 20) di cui solo numeri e");
					ivjDErrore1.setRiga4("lettere non accentate.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
				} else {
					getPSec41().focus();
					getObject1().next(getcLayout());
					pannelloCorrente++;
				}
				break;

			case 4 :
				// The two entries are compared upper-cased and untrimmed, so the match ignores
				// case: "Abc12345" and "ABC12345" are accepted as equal. Every failure below
				// clears both fields.
				if (!ivjPSec41.getPassword1().toUpperCase().equals(ivjPSec41.getPassword2().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Le password inserite");
					ivjDErrore1.setRiga3("non sono uguali.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
				} else {
					// The length limit, 8 to 20, applies to the trimmed text.
					if ((ivjPSec41.getPassword1().trim().length() < 8) || (ivjPSec41.getPassword1().trim().length() > 20)) {
						getDErrore1().setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga2("La password deve avere una");
						ivjDErrore1.setRiga3("lunghezza minima di 8 caratteri");
						ivjDErrore1.setRiga4("ed una massima di 20 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPSec41.setPassword1("");
						ivjPSec41.setPassword2("");
						ivjPSec41.focus();
					} else {
						if (!controllaTestoPassword(ivjPSec41.getPassword1().trim())) {
							getDErrore1().setTitle("Errore");
							ivjDErrore1.cancellaRighe();
							ivjDErrore1.setRiga1("La password può contenere solo");
							ivjDErrore1.setRiga2("numeri e/o lettere non accentate.");
							ivjDErrore1.setRiga3("Devono essere presenti almeno una");
							ivjDErrore1.setRiga4("lettera ed almeno un numero.");
							centra(ivjDErrore1);
							ivjDErrore1.show();
							ivjPSec41.setPassword1("");
							ivjPSec41.setPassword2("");
							ivjPSec41.focus();
						} else {
							// The stored password is trimmed and upper-cased, so "Abc12345" is
							// kept as "ABC12345".
							wizardPassword = ivjPSec41.getPassword1().trim().toUpperCase();
							getObject1().show(getcLayout(), getPGenerazioneChiavi().getName());
							pannelloCorrente++;
							// Every button except Help is disabled while the background generation
							// started by gestioneParallelo runs.
							ivjBIndietro.setEnabled(false);
							ivjBAvanti.setEnabled(false);
							ivjBAnnulla.setEnabled(false);
							ivjBHelp.setEnabled(true);
							requestFocus();
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							seq = 0;
							// cancella is set just before the generation job starts.
							cancella = true;
							gestioneParallelo();
						}
					}
				}
				break;

			case 9 :
				// This must run before the PInvio panel is shown, because step 10 chooses its
				// checks and its saved options from OM.getConn().
				inizializzaConnessione();
				System.out.println("Connessione inizializzata: " + OM.getConn());
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBHelp.setEnabled(true);
				getObject1().show(getcLayout(), getPInvio1().getName());
				ivjImmagine.inizializza("img" + FS + "fasi504.gif");
				pannelloCorrente++;
				break;

			case 10 :
				System.out.println("pannello corrente 10: " + pannelloCorrente);
				// Chiave1 and password1 must be exactly 8 characters only when the connection type
				// is "1".
				if (ivjPInvio1.getChiave1().trim().length() != 8 && OM.getConn().equals("1")) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave1("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getPassword1().trim().length() != 8 && OM.getConn().equals("1")) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword1("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getChiave2().trim().length() != 8 && ivjPInvio1.getChiave2().trim().length() != 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("L'utente per l'accesso ai servizi ha una lunghezza di");
					ivjDErrore1.setRiga2("8 caratteri se corrisponde alla chiave della sez.2");
					ivjDErrore1.setRiga3("della busta, oppure ha una lunghezza di 16 caratteri");
					ivjDErrore1.setRiga4("corrispondenti al proprio codice fiscale.");
					getDErrore1().setSize(480, 159);
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getChiave2().trim().length() == 16 && !controllaCF(ivjPInvio1.getChiave2().trim().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica del");
					ivjDErrore1.setRiga2("codice fiscale indicato");
					ivjDErrore1.setRiga3("per l'accesso ai servizi.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getPassword2().trim().length() < 3) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password per l'accesso ai");
					ivjDErrore1.setRiga2("servizi deve avere una lunghezza");
					ivjDErrore1.setRiga3("minima di 8 caratteri  ed una ");
					ivjDErrore1.setRiga4("massima di 15 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword2("");
					ivjPInvio1.focus();
				} else if (!ivjPInvio1.getOpzioneIncaricante() && ivjPInvio1.getChiave2().trim().length() == 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
					ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
					ivjDErrore1.setRiga3("incaricati per la trasmissione.");
					centra(ivjDErrore1);
					getDErrore1().setSize(480, 159);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getOpzioneIncaricante() && (ivjPInvio1.getCFIncaricante().trim().length() == 0 || ivjPInvio1.getSede().trim().length() == 0)) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
					ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
					ivjDErrore1.setRiga3("incaricati per la trasmissione.");
					centra(ivjDErrore1);
					getDErrore1().setSize(480, 159);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getCFIncaricante().trim().length() != 0 && ivjPInvio1.getCFIncaricante().trim().length() != 11 && ivjPInvio1.getCFIncaricante().trim().length() != 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Il codice fiscale del soggetto ");
					ivjDErrore1.setRiga2("incaricante deve avere una lunghezza");
					ivjDErrore1.setRiga3("di 11 caratteri (se numerico) oppure");
					ivjDErrore1.setRiga4("di 16 caratteri (se non numerico).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if ((ivjPInvio1.getCFIncaricante().trim().length() == 11 || ivjPInvio1.getCFIncaricante().trim().length() == 16) && !controllaCF(ivjPInvio1.getCFIncaricante().trim().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica");
					ivjDErrore1.setRiga2("del codice fiscale del");
					ivjDErrore1.setRiga3("soggetto incaricante.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else {
					// The sede may be empty, or exactly 3 characters accepted by isNumeric.
					if ((ivjPInvio1.getSede().trim().length() != 0) && (ivjPInvio1.getSede().trim().length() != 3)) {
						getDErrore1().setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
						ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
						ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPInvio1.setSede("");
						ivjPInvio1.focus();
					} else {

						if ((ivjPInvio1.getSede().trim().length() == 3) && !isNumeric(ivjPInvio1.getSede().trim())) {
							getDErrore1().setTitle("Errore");
							ivjDErrore1.cancellaRighe();
							ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
							ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
							ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
							centra(ivjDErrore1);
							ivjDErrore1.show();
							ivjPInvio1.setSede("");
							ivjPInvio1.focus();
						} else {

							// All buttons stay disabled until the sending job started with seq 3
							// finishes.
							ivjBIndietro.setEnabled(false);
							ivjBAvanti.setEnabled(false);
							ivjBAnnulla.setEnabled(false);
							ivjBHelp.setEnabled(false);
							ivjBStampa.setEnabled(false);
							requestFocus();
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							impostaPannelloConnetti();
							getObject1().show(getcLayout(), getPConnetti1().getName());
							pannelloCorrente++;
							seq = 3;

							// The chiave1 entered is saved as the user for the active connection
							// type. Options are written only when the value changed. For type "1",
							// the profile is replaced only when modificaUser returns 0.
							if (OM.getConn().equals("1")) {
								if (!ivjPInvio1.getChiave1().trim().equals(Userinfo.getUserName())) {
									User userDummy = new User(getPInvio1().getChiave1(), getPInvio1().getPassword1(), Userinfo.getIdentificativo());
									UserProfils userPDummy = new UserProfils(userDummy);
									if (Userinfo.modificaUser(userDummy) == 0) {
										Userinfo.setUserProfiles(userPDummy);
									}
								}
							}

							if (OM.getConn().equals("2")) {
								if (!getPInvio1().getChiave1().equals(OM.getUtenteISP())) {
									OM.setUtenteISP(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							if (OM.getConn().equals("3")) {
								if (!getPInvio1().getChiave1().equals(OM.getProxyUtente())) {
									OM.setProxyUtente(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							if (OM.getConn().equals("4")) {
								if (!getPInvio1().getChiave1().equals(OM.getProxyUtentePrivato())) {
									OM.setProxyUtentePrivato(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							gestioneParallelo();
						}
					}
				}
				break;

			case 11 :
				// lavora per la connessione Importa
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				impostaPannelloConnetti();
				getObject1().show(getcLayout(), getPImporta().getName());
				pannelloCorrente++;
				// Same pattern as step 10, but it shows the import panel and runs job 4.
				seq = 4;
				gestioneParallelo();
				break;

			case 14 :
				// Any floppy path not starting with A: or B: is treated as a USB device. That
				// branch shows PSec51 so a copy folder can be chosen. The USB flag stays set and
				// step 15 depends on it.
				if (!OM.getFloppy().toUpperCase().startsWith("A:") && !OM.getFloppy().toUpperCase().startsWith("B:")) {

					USB = true;
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					requestFocus();
					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img" + FS + "fasi506.gif");
					getObject1().show(getcLayout(), getPSec51().getName());
					// Read again at step 15, because the user can change the folder on this panel.
					cartellaCopia = ivjPSec51.getCartellaCopia();
					pannelloCorrente++;
					break;
				}

				// This is the A:/B: branch; it shows the key message panel instead.
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				ivjImmagine.inizializza("img" + FS + "fasi506.gif");
				getObject1().show(getcLayout(), getPMessaggioChiavi().getName());
				pannelloCorrente++;
				break;

			case 15:
				if (USB) {
					cartellaCopia = ivjPSec51.getCartellaCopia();
					// A folder equal to the file separator skips the safety copy: the wizard jumps
					// straight to the final panel without starting job 5.
					if (cartellaCopia.equals(FS)) {

						ivjImmagine.inizializza("img" + FS + "fasi507.gif");
						getPFine();
						// proceduraNOK chooses between the success text and the
						// incomplete-procedure text. iscrizio adds the note about the renamed
						// certificate to either text.
						if (!proceduraNOK) {
							ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura è stata");
							ivjPFine.setRiga2("completata con successo.");
							ivjPFine.setRiga3("");
							ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
							ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
							ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
							ivjPFine.setRiga7("menu \"Sicurezza\".");
							ivjPFine.setRiga8("");
							ivjPFine.setRiga9("");
							ivjPFine.setRiga10("");
							if (iscrizio) {
								ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" è stato rinominato");
								ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");
							}
						} else {

							ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
							ivjPFine.setRiga2("stata completata. ");
							ivjPFine.setRiga3("");
							if (iscrizio) {
								ivjPFine.setRiga4("N.B. Il vecchio certificato \"iscrizio.att\" è stato rinominato");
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
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						getObject1().show(getcLayout(), getPFine().getName());
						pannelloCorrente++;
						break;

					}
					// A folder shorter than 2 characters is rejected, and the break keeps the step
					// unchanged.
					if (cartellaCopia.trim().length() < 2) {
						getDErrore1().setRiga1("");
						getDErrore1().setRiga2("Il percorso del supporto ");
						getDErrore1().setRiga3("deve essere composto da 2  a  30 ");
						getDErrore1().setRiga4(" caratteri. (es: D: )");
						centra(getDErrore1(), 105, 30);
						getDErrore1().setModal(true);
						getDErrore1().show();
						break;

					}
					// The value "NONESISTE" is treated as a folder that does not exist; the step
					// stays on this panel.
					if (cartellaCopia.equals("NONESISTE")) {
						getDErrore1().setRiga1("");
						getDErrore1().setRiga2("La cartella indicata non esiste.");
						getDErrore1().setRiga3("E' necessario crearla manualmente");
						getDErrore1().setRiga4("prima di procedere.");
						centra(getDErrore1(), 105, 30);
						getDErrore1().setModal(true);
						getDErrore1().show();
						break;

					}
				}
				// This runs for the non-USB path, or when the chosen folder passed the checks
				// above. It starts the safety copy as job 5.
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBFine.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				getObject1().show(getcLayout(), getPCopiaSicurezza().getName());
				pannelloCorrente++;
				seq = 5;
				gestioneParallelo();
				break;

			default :
				getObject1().next(getcLayout());
				pannelloCorrente++;
				break;
		}
	}
}
