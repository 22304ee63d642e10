package talvalix.V9TJS000.sicurezza;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggioChiusura;
import talvalix.V9TJU000.utility.DMessaggioFile;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.GestoreWeb;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;
import talvalix.V9TJU000.utility.User;
import talvalix.V9TJU000.utility.UserProfils;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * classe che gestisce la generazione delle chiavi (si occupa di guidare l'utente a fare questo)
 * Si occupa pure della procedura di generazione dei certificati per la firma digitale.
 */
public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {
	private boolean cancella = false;
	private boolean debugOn = false;
	private static String FS = File.separator;
	private boolean genStarted = false;
	private static final boolean InternalHandler = false;
	private int invia = 0;
	private Button ivjBAnnulla = null;
	private Button ivjBAvanti = null;
	private Button ivjBFine = null;
	private Button ivjBHelp = null;
	private Button ivjBIndietro = null;
	private java.awt.Panel ivjcLayout = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore1 = null;
	private DMessaggioChiusura ivjDMessaggioChiusura1 = null;
	private DMessaggioFile ivjDMessaggioFile1 = null;
	private talvalix.V9TJU000.utility.Img ivjImmagine = null;
	private java.awt.Label ivjLabel12 = null;
	private CardLayout ivjObject1 = null;
	private java.awt.Panel ivjPanel1 = null;
	private FlowLayout ivjPanel1FlowLayout = null;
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
	private int pannelloCorrente = 0;
	private boolean primaEsecuzione = true;
	private java.util.Random rd = null;
	private static int RITARDO = 35;
	private static int RITARDO1 = 100;
	public Thread runner = null;
	public Thread runGauge = null;
	private String seedWizard;
	private int seq = 0;
	private String session1 = null;
	private String session2 = null;
	private String session3 = null;
	private String wizardCodiceFiscale = null;
	private String wizardPassword;
	private String wizardPincode;
	private String wizardProgressivoSede = null;
	private String wizardPincodeRevoca = null;
	private OptionManager OM = new OptionManager();
	private String pathMacro = CurrentDirectory.getRoot() + "prog" + FS;
	private String testoDettagli = "";
	private DAttenzioneContinua ivjDAttenzioneContinua1 = null;
	private GestoreKeystore GK = null;
	private Button ivjBStampa = null;
	private FVisual ivjFVisual1 = null;
	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private PConnetti ivjPConnetti1 = null;
	private PConnetti ivjPImporta = null;
	private String lineaLetta = null;
	private byte copiaFile[] = null;
	private String rigaGenera = "";
	private String rigaInvia = "";
	private String rigaInvia1 = "";
	private String rigaImporta = "";
	private String rigaImporta1 = "";
	private String protocolloInvio = "";
	private String cartellaCopia = "";
	private boolean fine = false;
	private boolean status_connessione = false;
	private boolean status_invio = false;
	private boolean status_copia = false;
	private boolean status_import = false;
	private boolean status_scarico = false;
	private boolean copiaEseguita = false;
	private boolean proceduraNOK = false;
	private GestoreWeb GW = null;
	private boolean iscrizio = false;
	private boolean disconnessione = false;
	// variabile che determina quando la generazione dei certificati e' terminata
	private boolean isGenerato = false;
	private boolean USB = false;
	private String lineaOutput = null;
	private PCorso pannelloP = null;
	private static final boolean debug = true;
	private PMessaggio ivjPMessaggioChiaviUsb = null;
	private PSec5 ivjPSec51 = null;
	private static final String padZero = "0000";
	private Label ivjLabel1 = null;
	private Label ivjLabel11 = null;
	private Panel ivjPanel2 = null;
	private Label ivjLabel111 = null;
	private Panel ivjPanel3 = null;
	private GridLayout ivjPanel3GridLayout = null;

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent) {
		super(parent);
		initialize();
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, String title) {
		super(parent, title);
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * actionPerformed method
	 * @param e ActionEvent
	 * @return void
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getBIndietro())
			conn16(e);
		if (e.getSource() == getBAvanti())
			conn5(e);
		if (e.getSource() == getBHelp())
			conn36(e);
		if (e.getSource() == getBAnnulla())
			conn26(e);
		if (e.getSource() == getBFine()) {
			conn6(e);
		}
		if (e.getSource() == getBStampa())
			connEtoM1(e);
	}

	/**
	 * aggiornaGauge method
	 * @param p PCorso
	 * @return void
	 */
	private void aggiornaGauge(PCorso p) {
		int i = 0;
		String perc = "";
		isGenerato = false;
		while (i < 100 && !isGenerato) {
			p.SetValue(i);
			perc = "Attendere, elaborazione al ... " + i + " %";
			p.setCommento3(perc);
			i++;
			try {
				Thread.sleep(RITARDO);
			} catch (InterruptedException e) {

			}
		}
		while (!isGenerato) {

			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {

			}
		}
		perc = "Elaborazione al ... 100 %";
		p.setCommento3(perc);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {

		}

	}

	/**
	 * attendere method
	 * @param ritardo millisecondi di attesa
	 * @return void
	 */
	private void attendere(int ritardo) {

		try {
			Thread.sleep(ritardo);
		} catch (InterruptedException e) {

		}
	}

	/**
	 * attivaConnessione method
	 * @return boolean
	 */
	private boolean attivaConnessione() {
		boolean fine = false;
		String stringa1 = "";
		String stringa2 = "";
		if (OM.getConn().equals("1")) {
			stringa1 = ivjPInvio1.getChiave1().trim().toUpperCase();
			stringa2 = ivjPInvio1.getPassword1().trim().toUpperCase();
		}
		if (OM.getConn().equals("2")) {
			stringa1 = ivjPInvio1.getChiave1().trim();
			stringa2 = ivjPInvio1.getPassword1().trim();

		}
		try {
			if (OM.getConn().equals("1")) {
				// creo un utente con gli stessi atributi dell'utente fiscale ma con una chiave e password differenti
				User userDummy = new User(stringa1, stringa2, Userinfo.getIdentificativo());
				UserProfils userPDummy = new UserProfils(userDummy);
				if (Userinfo.modificaUser(userDummy) == 0) {
					Userinfo.setUserProfiles(userPDummy);

				}
			}
			if (OM.getConn().equals("2")) {
				OM.setUtenteISP(stringa1);
				OM.writeOptions();

			}
			if (OM.getConn().equals("3")) {
				OM.setProxyUtente(stringa1);
				OM.writeOptions();

			}
			if (OM.getConn().equals("4")) {
				OM.setProxyUtentePrivato(stringa1);
				OM.writeOptions();
      }
			OM = new OptionManager();
			if (OM.getUrlInvio().startsWith("http://sp2n14.")) {
				getPConnetti1();
				impostaPannelloConnetti();
				ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
				fine = true;
				return fine;

			}
			if (CostantiGlobali.SistemaOp.equals("WIN")) {
				if (OM.getConn().equals("1")) {
					System.out.println("Connessione di tipo 1 (Entratel)");
					if (connettiWin()) {
						getPConnetti1();
						impostaPannelloConnetti();
						ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
						fine = true;
					} else
						ivjPConnetti1.setTestoPannello("Connessione fallita");
				}
				if (OM.getConn().equals("2")) {
					System.out.println("Connessione di tipo 2 (Internet)");
					if (connettiWinISP()) {
						getPConnetti1();
						impostaPannelloConnetti();
						ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
						fine = true;
					} else
						ivjPConnetti1.setTestoPannello("Connessione fallita");

				}
			} else if (CostantiGlobali.SistemaOp.equals("MAC")) {
				int result = 0;
				if (OM.getConn().equals("1")) {
					System.out.println("Connessione di tipo 1 (Entratel)");
					result = connettiMac();
				}

				if (OM.getConn().equals("2")) {
					System.out.println("Connessione di tipo 2 (Internet)");
					result = connettiMacISP();
				}
				//ogni altra definizione non è contemplata
				if (result != 0) {
					ivjPConnetti1.setTestoPannello("Connessione fallita\n " + parseErroreMAC(result));
				} else {
					ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
					fine = true;
				}

			}
		} catch (Throwable e) {

		}
		return fine;
	}

	/**
	 * attivaDisconnessione method
	 * @return void
	 */
	public void attivaDisconnessione() {

		OM = new OptionManager();
		if (!disconnessione) {
			if (CostantiGlobali.SistemaOp.equals("WIN")) {
				disconnetti();

			} else if (CostantiGlobali.SistemaOp.equals("MAC")) {
				disconnettiMac();
			}

		}
	}

	/**
	 * centra il componente sullo schermo
	 * @param c Component
	 * @return void
	 */
	private void centra(Component c) {
		centra(c, 0, 0);
	}

	/**
	 * centra il componente sullo schermo con uno spostamento
	 * @param c Component
	 * @param dx int
	 * @param dy int
	 * @return void
	 */
	private void centra(Component c, int dx, int dy) {
		java.awt.Dimension sd = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension sd2 = c.getSize();
		int x = (sd.width - sd2.width) / 2;
		int y = (sd.height - sd2.height) / 2;
		c.setLocation(x + dx, y + dy);
	}

	/**
	 * ridimensiona un componente di un certo rapporto rispetto alla propria
	 * grandezza e lo centra sullo schermo
	 * @param c Component
	 * @param dx int
	 * @param dy int
	 * @param rx double
	 * @param ry double
	 */
	public void centra(Component c, int dx, int dy, double rx, double ry) {
		java.awt.Dimension sd = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension sd2 = c.getSize();
		sd2.width = (int) (sd2.width * (1 + rx));
		sd2.height = (int) (sd2.height * (1 + ry));
		c.setSize(sd2.width, sd2.height);
		int x = (sd.width - sd2.width) / 2;
		int y = (sd.height - sd2.height) / 2;
		c.setLocation(x + dx, y + dy);
	}

	/**
	 * la procedura cerca sulla riga letta dal file indicato il numero di protocollo
	 * returns: String
	 */

	private String cercaProt(String s) {
		String prot = "";
		String app = "";
		String app1 = "";
		int i = 0;
		int len = s.length();
		for (i = 0; i < len; i++) {
			app = s.substring(i, i + 1);
			if (isNumeric(app) && i + 17 <= len) {
				app1 = s.substring(i, i + 17);
				if (isNumeric(app1)) {
					prot = app1;
					i = len;
				}
			}
		}
		return prot;
	}

	/**
	 * La procedura e' stata sviluppata per avere un solo punto dal quale chiudere il pannello, infatti
	 * il pulsante di chiusura della finestra rimanda a questa procedura per chiudere il pannello
	 * mentre la funzione di chiusura ora si occupa solamente di fare il dispose.
	 * returns: void
	 */

	public void chiudi() {
		if (cancella) {
			if (seq < 2) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				ivjDMessaggioChiusura1.setRiga1("Annullando la generazione");
				ivjDMessaggioChiusura1.setRiga2("l'ambiente di sicurezza dovr\u00e0 essere rigenerato");
				ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();

				if (ivjDMessaggioChiusura1.getOk()) {
					delAll();
					del("req.ccc");
					dispose();
				}
			} else {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
				ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
				ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();

				if (ivjDMessaggioChiusura1.getOk()) {
					dispose();
				}

			}
		} else {
			dispose();
		}
	}

	/**
	 * torna al passo precedente
	 */
	private void conn16(ActionEvent e) {
		try {
			handlePrevious();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * imposta il CardLayout sul pannello
	 * @return void
	 */
	private void conn1SetSource() {
		try {
			getcLayout().setLayout(getObject1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * memorizza il CardLayout del pannello
	 * @return void
	 */
	private void conn1SetTarget() {
		try {
			setObject1((CardLayout) getcLayout().getLayout());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * annulla la procedura
	 */
	private void conn26(ActionEvent e) {
		try {
			chiudi();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * attiva il sistema di help della procedura
	 * returns: void
	 */
	private void conn36(ActionEvent e) {
		try {
			help();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * chiusura della finestra
	 */
	private void conn46(WindowEvent e) {
		try {
			chiudi();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * passa al passo successivo
	 * @param e ActionEvent
	 * returns: void
	 */
	private void conn5(ActionEvent e) {
		try {
			handleNext();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * chiude il pannello a fine procedura
	 */
	private void conn6(ActionEvent e) {
		try {
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * gestione del focus della finestra
	 */
	private void conn7(WindowEvent e) {
		try {
			focus();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * visualizza i dettagli della procedura
	 */
	private void connEtoM1(ActionEvent e) {
		try {
			getFVisual1().setTitle("Visualizza dettagli");
			getFVisual1().setTesto(testoDettagli);
			getFVisual1().setHelp(
					System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1.html");
			getFVisual1().setModal(true);
			getFVisual1().show();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private int connettiMac() {
		String bufferFile = new String();
		String callString = "";
		boolean ex;
		boolean ffilepar = true;
		//verifico se c'e' bisogno di passare per il file connect.in (Mac OS precedenti alla 9)
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			callString = new StringBuffer("exe").append(FS).append("connect9 ").toString();
			ffilepar = false;
		} else if (System.getProperty("os.version").indexOf("10.") != -1) {
			System.out.println("connectX");
			callString = new StringBuffer("exe").append(FS).append("connectX ").toString();
			ffilepar = false;
		}
		// OS 8.x e 7.x
		else {
			//inizializzo il file e la stringa di input
			callString = new StringBuffer("exe").append(FS).append("connect ").toString();
		}
		Process p = null;
		ex = false;
		File fIn = new File("exe" + FS + "connect.in");
		File fOut = new File("exe" + FS + "connect.out");
		if (fOut.exists())
			fOut.delete();
		if (fIn.exists())
			fIn.delete();
		if (ffilepar) {

			String phoneNumber = OM.getNumTelephone();
			bufferFile = phoneNumber + '\r';
			//invio it username e la password per la connessione
			String userName = new String(Userinfo.getUserName().toUpperCase());
			String password = new String(Userinfo.getPassword().toUpperCase());
			if (!userName.equals(null) && !userName.equals("")) {
				bufferFile = bufferFile + userName + '\r' + password + '\r';
			}

			// invio il file
			try {
				RandomAccessFile fMacroIn = new RandomAccessFile("exe" + FS + "connect.in", "rw");
				fMacroIn.writeBytes(bufferFile);
				fMacroIn.close();
			} catch (IOException e) {

				ex = false;
				fIn.delete();
				fOut.delete();
				return -1111;

			}
		}
		//chiamo la connessione
		try {

			Runtime r = Runtime.getRuntime();
			p = r.exec(callString);
			ex = true;

		} catch (IOException e) {

			ex = false;
			fIn.delete();
			fOut.delete();
			return -1111;
		}
		if (ex && !ffilepar) {
			try {
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}

			} catch (InterruptedException e) {
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		if (ex && ffilepar) {
			try {

				int exitCode = p.waitFor();
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}
				try {
					BufferedReader fMacroOut =
						new BufferedReader(new FileReader("exe" + FS + "connect.out"));
					String rc = fMacroOut.readLine();
					fMacroOut.close();
					exitCode = Integer.parseInt(rc);
				} catch (IOException e) {

					e.printStackTrace();
					exitCode = -1111;
				}
				fIn.delete();
				fOut.delete();
				
				return exitCode;

			} catch (InterruptedException e) {
				//errore di connessione
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		fIn.delete();
		return 0;

	}

	private int connettiMacISP() {
		String bufferFile = new String();
		String callString = "";
		boolean ex;
		boolean ffilepar = true;
		//verifico se c'e' bisogno di passare per il file connect.in (Mac OS precedenti alla 9)
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			callString = new StringBuffer("exe").append(FS).append("connect9 ").toString();
			ffilepar = false;
		} else if (System.getProperty("os.version").indexOf("10.") != -1) {
			System.out.println("connectX");
			callString = new StringBuffer("exe").append(FS).append("connectX ").toString();
			ffilepar = false;
		}
		// OS 8.x e 7.x
		else {
			//inizializzo il file e la stringa di input
			callString = new StringBuffer("exe").append(FS).append("connect ").toString();
		}

		Process p = null;
		ex = false;
		File fIn = new File("exe" + FS + "connect.in");
		File fOut = new File("exe" + FS + "connect.out");
		if (fOut.exists())
			fOut.delete();
		if (fIn.exists())
			fIn.delete();
		if (ffilepar) {
			//preparo il buffer per il file di input passando le stringhe con il numero di telefono,l'utente e la password
			String phoneNumber = OM.getNumTelephoneISP();
			bufferFile = phoneNumber + '\r';
			//invio it username e la password per la connessione
			String userName = new String(getPInvio1().getChiave1().trim());
			String password = new String(getPInvio1().getPassword1().trim());
			if (!userName.equals(null) && !userName.equals("")) {
				bufferFile = bufferFile + userName + '\r' + password + '\r';
			}
			// invio il file
			try {
				RandomAccessFile fMacroIn = new RandomAccessFile("exe" + FS + "connect.in", "rw");
				fMacroIn.writeBytes(bufferFile);
				fMacroIn.close();
			} catch (IOException e) {

				ex = false;
				fIn.delete();
				fOut.delete();
				return -1111;
			}
		}

		//chiamo la connessione
		try {
			Runtime r = Runtime.getRuntime();
			p = r.exec(callString);
			ex = true;
		} catch (IOException e) {

			ex = false;
			fIn.delete();
			fOut.delete();
			return -1111;
		}
		if (ex && !ffilepar) {
			try {
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		if (ex && ffilepar) {
			try {
				int exitCode = p.waitFor();
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}
				try {
					BufferedReader fMacroOut =
						new BufferedReader(new FileReader("exe" + FS + "connect.out"));
					String rc = fMacroOut.readLine();
					fMacroOut.close();
					exitCode = Integer.parseInt(rc);
				} catch (IOException e) {

					e.printStackTrace();
					exitCode = -1111;
				}
				fIn.delete();
				fOut.delete();
				return exitCode;

			} catch (InterruptedException e) {
				//errore di connessione
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		fIn.delete();
		return 0;

	}

	private boolean connettiWin() {
		String callString =
			"exe" + FS + "rasdial95 " + OM.getConnectionName()+ 
			" "+ Userinfo.getUserName().toUpperCase()+ 
			" "+ Userinfo.getPassword().toUpperCase();
		int ext = handleExt(callString);
		if (ext != 0)
			return false;
		else
			return true;
	}

}
