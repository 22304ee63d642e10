package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;

/**
 * Every component is built on the first call to its getter and kept in its field, so later calls
 * return the same instance and settings are applied only once.
 */
public class WizardGenerazioneChiavi extends Dialog implements java.awt.event.ActionListener, java.awt.event.WindowListener, java.lang.Runnable {
	/**
	 * Separator of the platform the program runs on, used both to build pathMacro and as the
	 * character replaced on MAC.
	 */
	private static String FS = File.separator;
	private Img ivjImmagine = null;
	private Label ivjLabel12 = null;
	private CardLayout ivjObject1 = null;
	private Panel ivjPanel1 = null;
	private PAttenzione ivjPAttenzione1 = null;
	private PCorso ivjPCopiaSicurezza = null;
	private PMessaggio ivjPErroreRegistrazione = null;
	private PCorso ivjPGenCertificato = null;
	private PCorso ivjPGenerazioneChiavi = null;
	private PMessaggio ivjPMessaggioChiavi = null;
	private PMessaggio ivjPMessaggioChiavi3 = null;
	private PCertificato ivjPPrototipoCertificato = null;
	private PCorso ivjPRegistrazione = null;
	private PSec1 ivjPSec11 = null;
	private PSec2 ivjPSec21 = null;
	private PSec3 ivjPSec31 = null;
	private PSec4 ivjPSec41 = null;

	/**
	 * Ends with the platform separator, so a file name can be appended directly; computed once,
	 * when the dialog is created.
	 */
	private String pathMacro = CurrentDirectory.getRoot() + "prog" + WizardGenerazioneChiavi.FS;

	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private PConnetti ivjPConnetti1 = null;
	private PConnetti ivjPImporta = null;

	/**
	 * First line of the error stream of the last failing program started by handleExt.
	 */
	private String lineaLetta = null;
	/**
	 * First line of standard output of the last program started by handleExtDisconnessione,
	 * overwritten on each call.
	 */
	private String lineaOutput = null;
	private PMessaggio ivjPMessaggioChiaviUsb = null;
	private PSec5 ivjPSec51 = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel11 = null;
	private Panel ivjPanel2 = null;
	private Label ivjLabel111 = null;
	private Panel ivjPanel3 = null;

	/**
	 * Restituisce l'oggetto Immagine
	 */
	private Img getImmagine() {
		if (ivjImmagine == null) {
			try {
				ivjImmagine = new Img();
				ivjImmagine.setName("Immagine");
				ivjImmagine.setNome("fasi500.gif");
				ivjImmagine.setBackground(java.awt.Color.lightGray);
				ivjImmagine.setAltezza(350);
				ivjImmagine.setLarghezza(190);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjImmagine;
	}

	private Label getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}

	private Label getLabel11() {
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new Label();
				ivjLabel11.setName("Label11");
				// Style 0 is Font.PLAIN; the larger size sets this label apart from Label111
				// beneath it.
				ivjLabel11.setFont(new Font("dialog", 0, 24));
				ivjLabel11.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}

	private Label getLabel111() {
		if (ivjLabel111 == null) {
			try {
				ivjLabel111 = new Label();
				ivjLabel111.setName("Label111");
				ivjLabel111.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel111;
	}

	/**
	 * Return the Label12 property value.
	 * @return Label
	 */
	private Label getLabel12() {
		if (ivjLabel12 == null) {
			try {
				ivjLabel12 = new Label();
				ivjLabel12.setName("Label12");
				ivjLabel12.setText("   ");
				ivjLabel12.setBackground(new java.awt.Color(205, 200, 192));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel12;
	}

	/**
	 * Return the Object1 property value.
	 * @return CardLayout
	 */
	private CardLayout getObject1() {
		// Returns the field as it is; unlike the other getters it creates nothing.
		return ivjObject1;
	}

	/**
	 * Return the Panel1 property value.
	 * @return Panel
	 */
	private Panel getPanel1() {
		if (ivjPanel1 == null) {
			try {
				ivjPanel1 = new Panel();
				ivjPanel1.setName("Panel1");
				ivjPanel1.setLayout(getPanel1FlowLayout());
				ivjPanel1.setBackground(new java.awt.Color(205, 200, 192));
				// The field is already assigned above, so these nested getPanel1() calls return
				// the same panel instead of recursing. With right alignment the buttons keep this
				// left-to-right order and the group sits against the right edge.
				getPanel1().add(getBHelp(), getBHelp().getName());
				// Label12 holds only spaces in the panel's background colour, so it works as a gap
				// between the help button and the others.
				getPanel1().add(getLabel12(), getLabel12().getName());
				getPanel1().add(getBStampa(), getBStampa().getName());
				getPanel1().add(getBAnnulla(), getBAnnulla().getName());
				getPanel1().add(getBIndietro(), getBIndietro().getName());
				getPanel1().add(getBAvanti(), getBAvanti().getName());
				getPanel1().add(getBFine(), getBFine().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel1;
	}

	/**
	 * Creates a new layout on each call; it is meant to be used once, by getPanel1.
	 */
	private FlowLayout getPanel1FlowLayout() {
		FlowLayout ivjPanel1FlowLayout = null;
		try {
			ivjPanel1FlowLayout = new FlowLayout();
			ivjPanel1FlowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPanel1FlowLayout;
	}

	private Panel getPanel2() {
		if (ivjPanel2 == null) {
			try {
				ivjPanel2 = new Panel();
				ivjPanel2.setName("Panel2");
				ivjPanel2.setLayout(new BorderLayout());
				// Title labels above, image in the middle and a status label below, with the image
				// taking any extra space.
				getPanel2().add(getPanel3(), "North");
				getPanel2().add(getImmagine(), "Center");
				getPanel2().add(getLabel1(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel2;
	}

	private Panel getPanel3() {
		if (ivjPanel3 == null) {
			try {
				ivjPanel3 = new Panel();
				ivjPanel3.setName("Panel3");
				ivjPanel3.setLayout(getPanel3GridLayout());
				// Same pattern as getPanel1: the field is set first, so these calls reuse the
				// panel.
				getPanel3().add(getLabel11(), getLabel11().getName());
				getPanel3().add(getLabel111(), getLabel111().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel3;
	}

	/**
	 * With two rows and the default of zero columns, the two labels added in getPanel3 stack one
	 * above the other, Label11 on top.
	 */
	private GridLayout getPanel3GridLayout() {
		GridLayout ivjPanel3GridLayout = null;
		try {
			ivjPanel3GridLayout = new GridLayout();
			ivjPanel3GridLayout.setRows(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPanel3GridLayout;
	}

	/**
	 * Builds a new string on each call and never changes pathMacro. Example on MAC:
	 * "/Users/x/prog/" becomes "Users:x:prog:". On any other system the value is returned as
	 * built.
	 */
	public String getPathMacro() {

		String pathKey = new String(pathMacro);

		// Su MAC il separatore diventa ':' e si toglie il primo carattere
		if (CostantiGlobali.SistemaOp.equals("MAC")) {
			pathKey = pathMacro.replace(FS.charAt(0), ':').substring(1);
		}
		return pathKey;
	}

	private PAttenzione getPAttenzione1() {
		if (ivjPAttenzione1 == null) {
			try {
				ivjPAttenzione1 = new PAttenzione();
				ivjPAttenzione1.setName("PAttenzione1");
				ivjPAttenzione1.setBackground(SystemColor.info);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPAttenzione1;
	}

	private PConnetti getPConnetti1() {
		if (ivjPConnetti1 == null) {
			try {
				ivjPConnetti1 = new PConnetti();
				ivjPConnetti1.setName("PConnetti1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPConnetti1;
	}

	/**
	 * Return the PCopiaSicurezza property value.
	 * @return PCorso
	 */
	private PCorso getPCopiaSicurezza() {
		if (ivjPCopiaSicurezza == null) {
			try {
				ivjPCopiaSicurezza = new PCorso();
				ivjPCopiaSicurezza.setName("PCopiaSicurezza");
				ivjPCopiaSicurezza.setCommento3("     ");
				ivjPCopiaSicurezza.setRiga1("Copia ambiente (passo 2 di 2)");
				ivjPCopiaSicurezza.setCommento2("in corso...");
				ivjPCopiaSicurezza.setCommento1("Copia di sicurezza dell'ambiente dell'utente");
				ivjPCopiaSicurezza.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPCopiaSicurezza;
	}

	/**
	 * Return the PErroreRegistrazione property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPErroreRegistrazione() {
		if (ivjPErroreRegistrazione == null) {
			try {
				ivjPErroreRegistrazione = new PMessaggio();
				ivjPErroreRegistrazione.setName("PErroreRegistrazione");
				ivjPErroreRegistrazione.setRiga3("non ha avuto successo.");
				ivjPErroreRegistrazione.setRiga6("generazione.");
				ivjPErroreRegistrazione.setRiga2("La registrazione della chiave privata");
				ivjPErroreRegistrazione.setRiga5("Procedere ad una nuova ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPErroreRegistrazione;
	}

	/**
	 * Return the PFine property value.
	 * @return PCertificato
	 */
	private PCertificato getPFine() {
		if (ivjPFine == null) {
			try {
				ivjPFine = new PCertificato();
				ivjPFine.setName("PFine");
				ivjPFine.setRiga3("");
				ivjPFine.setRiga1("La generazione dell'ambiente e' stata completata.");
				ivjPFine.setTitolo("Imposta ambiente - Fine");
				ivjPFine.setRiga2("");
				ivjPFine.setRiga4("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPFine;
	}

	/**
	 * Return the PGenCertificato property value
	 * @return PCorso
	 */
	private PCorso getPGenCertificato() {
		if (ivjPGenCertificato == null) {
			try {
				ivjPGenCertificato = new PCorso();
				ivjPGenCertificato.setName("PGenCertificato");
				ivjPGenCertificato.setCommento3("   ");
				ivjPGenCertificato.setRiga1("Genera richiesta");
				ivjPGenCertificato.setCommento2("in corso...");
				ivjPGenCertificato.setCommento1("Generazione della richiesta di certificazione dell' utente");
				ivjPGenCertificato.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPGenCertificato;
	}

	/**
	 * Return the PGenerazioneChiavi property value
	 * @return PCorso
	 */
	private PCorso getPGenerazioneChiavi() {
		if (ivjPGenerazioneChiavi == null) {
			try {
				ivjPGenerazioneChiavi = new PCorso();
				ivjPGenerazioneChiavi.setName("PGenerazioneChiavi");
				ivjPGenerazioneChiavi.setCommento3(" ");
				ivjPGenerazioneChiavi.setRiga1("Genera ambiente (passo 4 di 4)");
				ivjPGenerazioneChiavi.setCommento2("in corso...");
				ivjPGenerazioneChiavi.setCommento1("Generazione delle coppie di chiavi asimmetriche");
				ivjPGenerazioneChiavi.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPGenerazioneChiavi;
	}

	/**
	 * Return the PImporta property value.
	 * @return PConnetti
	 */
	private PConnetti getPImporta() {
		if (ivjPImporta == null) {
			try {
				ivjPImporta = new PConnetti();
				ivjPImporta.setName("PImporta");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPImporta;
	}

	private PInvio getPInvio1() {
		if (ivjPInvio1 == null) {
			try {
				ivjPInvio1 = new PInvio();
				ivjPInvio1.setName("PInvio1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPInvio1;
	}

	/**
	 * Return the PMessaggioChiavi property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPMessaggioChiavi() {
		if (ivjPMessaggioChiavi == null) {
			try {
				ivjPMessaggioChiavi = new PMessaggio();
				ivjPMessaggioChiavi.setName("PMessaggioChiavi");
				ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
				ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
				ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
				ivjPMessaggioChiavi.setRiga1("Per effettuare la copia di sicurezza dell'ambiente e' necessario");
				ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
				ivjPMessaggioChiavi.setRiga2("inserire un secondo floppy formattato.");
				ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i floppy in");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiavi;
	}

	/**
	 * Return the PMessaggioChiavi3 property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPMessaggioChiavi3() {
		if (ivjPMessaggioChiavi3 == null) {
			try {
				ivjPMessaggioChiavi3 = new PMessaggio();
				ivjPMessaggioChiavi3.setName("PMessaggioChiavi3");
				ivjPMessaggioChiavi3.setRiga5("è necessario procedere di nuovo alla generazione");
				ivjPMessaggioChiavi3.setRiga3("");
				ivjPMessaggioChiavi3.setRiga6("della richiesta.");
				ivjPMessaggioChiavi3.setRiga1("xxxxxxx");
				ivjPMessaggioChiavi3.setTitolo("Errore");
				ivjPMessaggioChiavi3.setRiga4("La generazione della richiesta non ha avuto successo.");
				ivjPMessaggioChiavi3.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiavi3;
	}

	private PMessaggio getPMessaggioChiaviUsb() {
		if (ivjPMessaggioChiaviUsb == null) {
			try {
				ivjPMessaggioChiaviUsb = new PMessaggio();
				ivjPMessaggioChiaviUsb.setName("PMessaggioChiaviUsb");
				ivjPMessaggioChiaviUsb.setRiga5("un luogo sicuro; conservare la password ed il pincode di revoca");
				ivjPMessaggioChiaviUsb.setRiga3("ATTENZIONE!");
				ivjPMessaggioChiaviUsb.setRiga6("in un luogo diverso ed altrettanto sicuro.");
				ivjPMessaggioChiaviUsb.setRiga1("Indicare la cartella dove si vuole effettuare la copia ");
				ivjPMessaggioChiaviUsb.setTitolo("Copia ambiente");
				ivjPMessaggioChiaviUsb.setRiga2("e si effettua come la copia di una normale cartella.");
				ivjPMessaggioChiaviUsb.setRiga4("Dopo aver effettuato la copia, custodire entrambi i supporti in");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiaviUsb;
	}

	/**
	 * Return the PPrototipoCertificato property value
	 * @return PCertificato
	 */
	private PCertificato getPPrototipoCertificato() {
		if (ivjPPrototipoCertificato == null) {
			try {
				ivjPPrototipoCertificato = new PCertificato();
				ivjPPrototipoCertificato.setName("PPrototipoCertificato");
				ivjPPrototipoCertificato.setRiga3("Codice Fiscale : AAABBB00A00A000A  Progressivo sede : 001");
				ivjPPrototipoCertificato.setRiga1("La generazione dell'ambiente e' stata completata.");
				ivjPPrototipoCertificato.setTitolo("Imposta ambiente");
				ivjPPrototipoCertificato.setRiga2("I dati presenti nella richiesta sono i seguenti :");
				ivjPPrototipoCertificato.setRiga4("Procedere alla spedizione della richiesta all'Amministrazione finanziaria.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPPrototipoCertificato;
	}

	/**
	 * Return the PRegistrazione property value
	 * @return PCorso
	 */
	private PCorso getPRegistrazione() {
		if (ivjPRegistrazione == null) {
			try {
				ivjPRegistrazione = new PCorso();
				ivjPRegistrazione.setName("PRegistrazione");
				ivjPRegistrazione.setCommento3("");
				ivjPRegistrazione.setRiga1("Registra ambiente");
				ivjPRegistrazione.setCommento2("in corso...");
				ivjPRegistrazione.setCommento1("Registrazione delle coppie di chiavi dell'utente");
				ivjPRegistrazione.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPRegistrazione;
	}

	private PSec1 getPSec11() {
		if (ivjPSec11 == null) {
			try {
				ivjPSec11 = new PSec1();
				ivjPSec11.setName("PSec11");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec11;
	}

	private PSec2 getPSec21() {
		if (ivjPSec21 == null) {
			try {
				ivjPSec21 = new PSec2();
				ivjPSec21.setName("PSec21");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec21;
	}

	/**
	 * Return the PSec31 property value.
	 * @return PSec3
	 */
	private PSec3 getPSec31() {
		if (ivjPSec31 == null) {
			try {
				ivjPSec31 = new PSec3();
				ivjPSec31.setName("PSec31");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec31;
	}

	private PSec4 getPSec41() {
		if (ivjPSec41 == null) {
			try {
				ivjPSec41 = new PSec4();
				ivjPSec41.setName("PSec41");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec41;
	}

	private PSec5 getPSec51() {
		if (ivjPSec51 == null) {
			try {
				ivjPSec51 = new PSec5();
				ivjPSec51.setName("PSec51");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec51;
	}

	/**
	 * Does nothing, so any error raised while building a component is dropped and the getter
	 * returns whatever was already assigned, null if the constructor itself failed.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Metodo che serve a lanciare un programma esterno
	 * 
	 * @param  np                    Nome programma da lanciare
	 * 
	 * @return exitCode 			 Codice di uscita del programma
	 */
	private int handleExt(String np) {

		java.lang.Process p = null;
		boolean ex = false;

		try {
			java.lang.Runtime r = java.lang.Runtime.getRuntime();
			p = r.exec(np);
			ex = true;
		} catch (java.io.IOException e) {
			ex = false;
			e.printStackTrace();
			return -1111;
		}

		// ex is true whenever this point is reached, since a start failure has already returned.
		if (ex) {
			try {
			   int    exitCode = p.waitFor();
			   
			   // The error stream is read only on a non-zero exit, and only its first line; after
			   // a successful run lineaLetta keeps whatever the previous failing call stored.
			   if(exitCode != 0) { 
				   InputStream es = p.getErrorStream();
				   BufferedReader dis = new BufferedReader(new java.io.InputStreamReader(es));
				   lineaLetta = dis.readLine();
				   es.close();
			   }
			   
			   p.destroy();
				
				return exitCode;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Metodo che serve a lanciare un programma esterno e a leggerne
	 * la prima riga di output
	 * 
	 * @param  np                    Nome programma da lanciare
	 * 
	 * @return exitCode 			 Codice di uscita del programma
	 */
	private int handleExtDisconnessione(String np) {

		java.lang.Process p = null;
		boolean ex = false;

		try {
			java.lang.Runtime r = java.lang.Runtime.getRuntime();
			p = r.exec(np);
			ex = true;
		} catch (java.io.IOException e) {
			ex = false;
			return -1111;
		}

		if (ex) {
			try {
			   int    exitCode = p.waitFor();
			   
			   InputStream es = p.getInputStream();
			   BufferedReader dis = new BufferedReader(new java.io.InputStreamReader(es));
			   // readLine returns null when the program wrote nothing, so lineaOutput can be null
			   // after a normal exit.
			   lineaOutput = dis.readLine();
			   es.close();

			   p.destroy();
				
				return exitCode;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
