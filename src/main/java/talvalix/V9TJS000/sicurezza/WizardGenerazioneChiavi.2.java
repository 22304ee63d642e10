package talvalix.V9TJS000.sicurezza;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DMessaggioChiusura;
import talvalix.V9TJU000.utility.DMessaggioFile;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.U1CheckDigit;

public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {

	private boolean debugOn = false;
	private static String FS = File.separator;
	private DMessaggioChiusura ivjDMessaggioChiusura1 = null;
	private DMessaggioFile ivjDMessaggioFile1 = null;
	private int pannelloCorrente = 0;
	public Thread runner = null;
	private int seq = 0;
	private OptionManager OM = new OptionManager();
	private byte[] copiaFile = null;
	private String cartellaCopia = "";
	private boolean disconnessione = false;
	private String lineaOutput = null;

	private boolean connettiWinISP(){
		
		String callString = "exe" + FS + "rasdial95" + " " + OM.getNumTelephoneISP() + " " + getPInvio1().getChiave1().trim() + " " + getPInvio1().getPassword1().trim();
		boolean esito = false;
		int ext = handleExt(callString);
		if (ext != 0) {
			esito = false;
		} else {
			esito = true;
		}//fin del else
		return esito;
	}//fin del connettiWinISP

	private boolean controllaCaratteriPin(String testo){
		//controlla che il testo sia composto da numeri o lettere esadecimali
		int lun = testo.length();
		int ctr = 0;
		String riferimento = "1234567890abcdefABCDEF";
		char ciar;
		
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del secondo if
		} // fine del ciclo i
		return true;
	} //fine del controllaCaratteriPin

	private void controllaCartellaCopia() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			continua = true;
			try {
				if (!discoVuoto(cartellaCopia)) {

					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel11Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel12Text("    non essere vuoto.  ");
						getDAttenzioneContinua1().setLabel13Text("    Si ricorda che, per motivi di sicurezza, l'ambiente di");
						getDAttenzioneContinua1().setLabel14Text("    sicurezza deve essere salvato su un supporto removibile");
						getDAttenzioneContinua1().setLabel15Text("    da custodire in luogo sicuro in modo da non consentire");
						getDAttenzioneContinua1().setLabel16Text("    ad alcuno il suo utilizzo.");
						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;
						} else {
							annulla = true;
						} // fine del else
					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga2("Il supporto  non  è vuoto.");
						ivjDMessaggioFile1.setRiga3("Inserire un nuovo supporto formattato.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito nel drive o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			if (continua == true) {
				fatto = true;

			} //eof
		}//eof del while
	}//fine del controllaCartellaCopia

	private boolean controllaCF(String cf) {
		boolean esito = false;
		if (cf.trim().length() == 16) {
//			 controllo Codice Fiscale
			U1CheckDigit cd = new U1CheckDigit(cf.trim().toUpperCase());
			esito = cd.controllaCorrettezza();
		} else {
			CkPartitaIva cp = new CkPartitaIva();
			esito = cp.controlPartIva(cf.trim().toUpperCase());
		}//fine del else
		return esito;
	}//fine del controllaCF

	private void controllaFloppy() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			continua = true;
			try {
				if (!discoVuoto(OM.getFloppyJava())) {

					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel11Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel12Text("    non essere vuoto.  ");
						getDAttenzioneContinua1().setLabel13Text("    Si ricorda che, per motivi di sicurezza, l'ambiente di");
						getDAttenzioneContinua1().setLabel14Text("    sicurezza deve essere salvato su un supporto removibile");
						getDAttenzioneContinua1().setLabel15Text("    da custodire in luogo sicuro in modo da non consentire");
						getDAttenzioneContinua1().setLabel16Text("    ad alcuno il suo utilizzo.");
						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;

						} else {
							annulla = true;
						} // fine del else

					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga2("Il supporto  non  è vuoto.");
						ivjDMessaggioFile1.setRiga3("Inserire un nuovo supporto formattato.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito nel drive o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				System.out.println("ivjDMessaggioFile1.getRiprova(): " + ivjDMessaggioFile1.getRiprova());
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			System.out.println("annulla: " + annulla);
			System.out.println("fatto: " + fatto);
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			System.out.println("continua 2 : " + continua);
			System.out.println("annulla 2 : " + annulla);
			System.out.println("fatto 2 : " + fatto);
			if (continua == true) {
				fatto = true;
			} //eof
		}//eof del while
	}//fine del controllaFloppy

	private void controllaFloppy2() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			continua = true;
			try {
				if (!discoPieno(OM.getFloppyJava())) {
					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel12Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel13Text("    essere vuoto o non contenere la chiave privata");
						getDAttenzioneContinua1().setLabel14Text("    dell'utente. Verificare il contenuto della chiave");
						getDAttenzioneContinua1().setLabel15Text("    privata che e' stata inserita.");
						getDAttenzioneContinua1().setLabel16Text("");
						getDAttenzioneContinua1().setLabel11Text("");

						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;
						} else {
							annulla = true;
						} // fine del else
					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga1("Il supporto potrebbe essere vuoto o non");
						ivjDMessaggioFile1.setRiga2("contenere l'ambiente di sicurezza dell'utente.");
						ivjDMessaggioFile1.setRiga3("Inserire il supporto corretto.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			if (continua == true) {
				fatto = true;
			} //eof
		}//eof del while
	}//fine del controllaFloppy2

	private boolean controllaTesto(String testo){
		//controlla che il testo sia composto da numeri o lettere minuscole o maisucole
		int lun = testo.length();
		int ctr = 0;
		String riferimento = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		//prima occorrenza di numeri, seconda minuscole, terza maiuscole
		char ciar;
		
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del secondo if
		} // fine del ciclo i
		return true;
	} //fine del controllaTesto

	private boolean controllaTestoPassword(String testo) {
		int lun = testo.length();
		int ctr = 0;
		int n_num = 0;
		int n_let = 0;
		String riferimento = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		//prima occorrenza di numeri, seconda minuscole, terza maiuscole
		char ciar;
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					if (h < 10)
						n_num++;
					if (h > 9)
						n_let++;
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del if
		} // fine del ciclo i
		if (n_num == 0 || n_let == 0) {
			return false;
		} else {
			return true;
		}// fine del else
	} // fine del controllaTestoPassword

	public void copiaFile(String source, String destination) throws IOException {

		byte[] buffer = new byte[65335];
		int bytes_scritti = 0;
		int bytes_letti = 0;
		File in = new File(source);
		File out = new File(destination);
		if (out.exists()) {
			out.delete();
		} //fine del if
		int size = (int) in.length();
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(in);
			fout = new FileOutputStream(out);
		} //eof
		catch (IOException e) {
			throw e;
		}
		while (bytes_letti < size) {
			try {
				bytes_scritti = fin.read(buffer, 0, 65335);
				bytes_letti = bytes_letti + bytes_scritti;
				if (bytes_letti <= size) {
					fout.write(buffer, 0, bytes_scritti);
				}//fin del if
			}// catch per gli errori di lettura/scrittura dei file
			catch (IOException e) {
				throw e;
			}//fin del catch
		}//fin di while
		try {
			fin.close();
			fout.close();
		} //eof
		catch (IOException e) {
			throw e;
		}
	}//fine di copiaFile

	private void copiaFile2(String source) throws IOException {
		byte[] buffer = new byte[65335];
		int bytes_scritti = 0;
		int bytes_letti = 0;
		File in = new File(source);
		int size = (int) in.length();
		FileInputStream fin = null;
		copiaFile = new byte[size];
		try {
			fin = new FileInputStream(in);
		} //eof
		catch (IOException e) {
			throw e;
		}
		while (bytes_letti < size) {
			try {
				bytes_scritti = fin.read(buffer, 0, 65335);
				for (int i = 0; i < bytes_scritti; i++) {
					copiaFile[bytes_letti + i] = buffer[i];
				}
				bytes_letti = bytes_letti + bytes_scritti;
			}// catch per gli errori di lettura/scrittura dei file
			catch (IOException e) {
				throw e;
			}//fin del catch
		}//fin di while
		try {
			fin.close();
		} //eof
		catch (IOException e) {
			throw e;
		}
	}//fine di copiaFile2 - di preparazione

	private void copiaFile3(String destination) throws IOException {
		File out = new File(destination);
		int sizeArray = copiaFile.length;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(out);
			System.out.println("file copiato");
		} //eof
		catch (IOException e) {
			throw e;
		}

		try {
			fout.write(copiaFile, 0, sizeArray);
			fout.close();
		} //eof
		catch (IOException e) {
			throw e;
		}
	}//fine di copiaFile3 - di preparazione

	private void debugPrint(String s) {
  	if (debugOn == true) {
   		System.out.println(s + "\n");
  	}//fin del if
	} //fin del debugPrint

	private boolean del(String fileName) {

		File dummy = new File(fileName);
		boolean result = false;
		if (dummy.exists()) {
			dummy.delete();
			result = true;
		} //fin del if
		return result;
	} //fin del del

	private void delAll() {

		del("req.der");
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} //FINE del delAll 

	private void disconnetti() {

		String callString = "exe" + FS + "rasdial95" + " " + OM.getConnectionName() + " /disconnect";
		int ext = handleExtDisconnessione(callString);
		if (ext != 0) {
			disconnessione = false;
		} else {
			if (lineaOutput.trim().startsWith("Disconnecting from")) {
				disconnessione = true;
			} else {
				if (lineaOutput.trim().startsWith("You are not connected to")) {
					disconnessione = true;
				}//fin del secondo if
			}//fin del else del primo if
		}//fin del else		
	}

	private void disconnettiMac() {

		String programma = "";
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			programma = "exe" + FS + "disconnect9 ";
		} else {
			if (System.getProperty("os.version").indexOf("10.") != -1) {
				programma = "exe" + FS + "disconnectX ";
			} else {
				programma = "exe" + FS + "disconnect ";
			}//fin del else del secondo if
		}//fin del else del primo if
		try {
			Runtime.getRuntime().exec(programma);
			disconnessione = true;
			File fOut = new File("exe" + FS + "connect.out");
			if (fOut.exists()) {
				fOut.delete();
			}//fin del if
		}//eof
		catch (Exception e) {
			e.printStackTrace();
			disconnessione = false;
		}//eof del catch
	}

}
