/*
 * Runs the checks a file must pass before it can be authenticated, and reports the first failure
 * in a modal DErrore dialog. doControlli decides whether the file is header-managed XML or
 * fixed-length records and reads the supply code accordingly. It then applies size limits,
 * rejected types, the codaut.txt authorization list, the hash check, base-name rules,
 * end-of-record bytes and a check for an existing .ccf file, returning false at the first failing
 * step. The readers and splitFileName leave their results in fields that later checks read, so the
 * steps must run in this order.
 */
package talvalix.V9TJC000.controllo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.GestioneSpazioServizioTelematicoXML;
import talvalix.V9TJU000.utility.HashCodeManager;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;
import talvalix.V9TJU000.utility.XMLException;

/**
 * Classe di controllo della funzione di autenticazione del file da trasmettere.
 */
public class ControlloreAutenticaMF {
    /**
     * Written by verificaDimensioneFile as a side effect and read back only to print the actual
     * size in the too-large dialog.
     */
    private long fileSize = 0;
	/**
	 * Created lazily by getErrorDialog and reused for every message, which is why each message
	 * clears the old lines first.
	 */
	private DErrore ivjDErrore = null;
    /**
     * Owner window for the error dialog, used only when CostantiGlobali.SistemaOp is WIN or AIX.
     */
    private Frame frame = null;

    /**
     * File name with its directory and last extension removed by splitFileName; the name check and
     * the .ccf path are built from it.
     */
    private String baseName = "";
    /**
     * Includes the leading dot, or is empty when the name has none.
     */
    private String extension = "";
    private static String fileSeparator = File.separator;
    /**
     * Filled from the A record by controllaStrutturaRec and compared by verificaCodiceFiscale; it
     * is also shown in the fiscal-code error text.
     */
    private String fiscalCode = "";
    private String cfCertificate = "";
    /**
     * Full path of the .ccf file last probed by controllaEsistenzaFile, reused in the file-exists
     * message.
     */
    private String authenticatedFileName = "";
    /**
     * Five-character code from the record file, or the code from the XML header; "00000" and
     * "XXXXX00000" are set by readXmlSupplyCode for an unreadable header and for an XMLException.
     */
    private String supplyCode = "";
    
    /**
     * Length of the first line plus two terminator bytes, set by readSupplyCode and used by
     * controlloCaratteriFineRec to find the end of the first record.
     */
    private int recordLength = 0;
    /**
     * Set by readSupplyCode for F24 files; when false, doControlli rejects an F24 file.
     */
    private boolean f24Enabled = false;
    boolean verificaXML=false;
    boolean verificaXML_absolute=false;
	boolean esitoHASH = false;
	private String spareText = "";
    private HashCodeManagerXML OggettoHashManagerXML = null;
	/**
	 * True only when the XML header was read and its supply code has record type "X" in the
	 * authentication list; it selects the XML hash check, the 60 MB limit, and skips the
	 * end-of-record check.
	 */
	private boolean xmlManaged = false;
	private ReadXMLFileSAX miaXMLFileReader;
	private GestioneIntestazioneXML miaIntestazione;
	private GestoreListaAutentica listaAutentica = new GestoreListaAutentica();
	/**
	 * Hash computed from the content and hash read from the file by the last hash check; they are
	 * kept after the check returns.
	 */
	private String hashFileCalcolo = "";
	private String hashFileIn = "";

	// Codici di errore gestiti da showError
	private static final int ERRORE_HASH = 1;
	private static final int ERRORE_NOME_FILE = 2;
	private static final int ERRORE_CARATTERI_CONTROLLO = 3;
	private static final int ERRORE_APERTURA_FILE = 4;
	private static final int ERRORE_LETTURA_FILE = 5;
	private static final int ERRORE_CHIUSURA_FILE = 6;
	private static final int ERRORE_ASSENZA_RECORD_A = 7;
	private static final int ERRORE_PIU_RECORD_A = 8;
	private static final int ERRORE_ASSENZA_RECORD_B = 9;
	private static final int ERRORE_ASSENZA_RECORD_Z = 10;
	private static final int ERRORE_PIU_RECORD_Z = 11;
	private static final int ERRORE_CODICE_FISCALE = 12;
	private static final int ERRORE_FILE_ESISTENTE = 13;
	private static final int ERRORE_CODICE_FORNITURA = 14;
	private static final int ERRORE_TIPO_NON_GESTITO = 15;
	private static final int ERRORE_F24_SALDO_POSITIVO = 16;

    /**
     * The frame is stored only to own the error dialog on WIN and AIX.
     */
    public ControlloreAutenticaMF(Frame frame) {
        this.frame = frame;
    }
    
    
    /**
     * Formats a decimal integer string with '.' as thousands separator, right-aligned in 21
     * characters, with '-' placed just before the first digit. Blank input gives a dash
     * placeholder. Example: "1234567" fills positions 20 to 12 with "1.234.567" and leaves 12
     * leading spaces; "-1234" becomes "-1.234" preceded by spaces. Parsing through Long drops
     * leading zeros.
     */
    private String StringaPunti(String stringa) {
	    String S = ""; // Funzione che restituisce il numero sempre con i punti
	    String Segno = " ";
	    Long N;
	    // Blank input returns the fixed placeholder without parsing, so no NumberFormatException
	    // is raised for it.
	    if (stringa.trim().length() == 0 ) {
	       return "                 ----";
	    }   
	    if (stringa.trim().startsWith("-")) {
	        Segno = "-";
	        N = new Long(stringa.trim().substring(1));
	    } else {   
	        N = new Long(stringa.trim());
	    	}
	     S = N.toString();   
	     char[] B = new char[21];
	     int I = S.length();
	     int K = 0;
	     
	     // Digits are copied from the right. After every third digit a dot is inserted at the next
	     // slot, but only while digits remain, so "123456" becomes "123.456" with no leading dot.
	     for (int J = 20; J >= 0; J--) {
	         if (I>0) {         	
	         B[J] = S.substring(I-1,I).charAt(0);
	         I--;
	         K++;
	         if (K == 3 && I > 0) {
	            B[--J] = '.';
	            K = 0;
	         }
	       } else {
	           // The sign is written once, into the first free slot left of the digits, and then
	           // cleared so the remaining slots get spaces.
	           if (Segno.equals("-")) {
	              B[J] = '-';
	              Segno = " ";
	           } else {
	              B[J] = ' ';
	           }   
	       }   
	     }    
	     return new String(B);
    }


    /**
     * Centra un oggetto Component sullo schermo, riducendone l'altezza
     * secondo CostantiGlobali.riduzione.
     *
     * @param component l'oggetto da posizionare
     * @param offsetX l'offset da applicare alla componente X di posizionamento dell'oggetto
     * @param offsetY l'offset da applicare alla componente Y di posizionamento dell'oggetto
     */
    private void centraComponent(Component component, int offsetX, int offsetY) {
        // The height is reduced by the fraction CostantiGlobali.riduzione before centering. For
        // example, a factor of 0.25 turns a 400x200 dialog into 400x150, which on a 1280x1024
        // screen with offsets 120 and 30 is placed at (560, 467).
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension compDim = component.getSize();

		compDim.height = (int) (compDim.height * (1.0 - CostantiGlobali.riduzione)); 
		 
		component.setSize(compDim.width, compDim.height);
        component.setLocation((screenDim.width - compDim.width) / 2 + offsetX,
                              (screenDim.height - compDim.height) / 2 + offsetY);
    }
    
    private boolean verificaCodiceFiscale(String fiscalCode) {
		// Only the argument is trimmed and upper-cased; the stored fiscalCode is compared as it
		// was read from the A record.
		if (fiscalCode.trim().toUpperCase().equals(this.fiscalCode))
			return true;

		return false;
	}
	
	/**
	 * Verifica se nella cartella di invio esiste gia' il file autenticato.
	 */
	public boolean controllaEsistenzaFile() {
		boolean esitoBool = false;
		// baseName must already be set by splitFileName, otherwise the path ends in just ".ccf" or
		// in a previous file's name.
		authenticatedFileName = "";
			// The authenticated copy is expected in the send folder returned by
			// Userinfo.getInvio(), named after the base name with a .ccf extension.
			authenticatedFileName = new StringBuffer(String.valueOf(Userinfo.getInvio()))
					.append(baseName).append(".ccf").toString();
		
		System.out.println("nomeFileAutenticato:" + authenticatedFileName);
		
		
		File file = new File(authenticatedFileName);
		if (file.exists())
			esitoBool = true;
		
		return esitoBool;
	}
	
	
	
	private boolean verificaDimensioneFile(long limit, String fileName) {
		// File.length() returns 0 for a missing file, so a missing file passes this size check.
		fileSize = new File(fileName).length();
		
		if (fileSize > limit) {
			return false;
		}
		
		return true;
	}
	
	private boolean verificaNomeFile(String fileName) {
		int dim = 0;

		// The limit is 26 characters, reduced to 8 when the authentication list gives "0" for this
		// supply code. Codes starting with "XXXXX" always keep 26; showError applies the same rule
		// for its message.
		int lunMax = 26;
		if (!supplyCode.startsWith("XXXXX") && listaAutentica.getLunghezzaNomeFile(supplyCode).equals("0"))
			lunMax = 8;

		if (fileName.length() > lunMax) {
			return false;
		}

		dim = fileName.length();
		if (dim == 0)
			return false;

		// Only ASCII digits, letters, '_' and '-' are accepted. A base name such as "FILE01.tar",
		// left by a double extension, fails on the dot.
		String stringaGen = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_-";
		int i;
		for (i = 0; i < dim; i++) {
			char ch;
			ch = fileName.charAt(i);

			int punt = 0;
			int j;
			for (j = 0; j < stringaGen.length(); j++) {
				if (ch == (stringaGen.charAt(j)))
					punt++;
			}

			// punt counts the matches of this character in the allowed set; zero means the
			// character is not allowed.
			if (punt == 0)
				return false;
		}

		return true;
	}

	/**
	 * Verifica corretta struttura file in input.
	 */
    public boolean controllaStrutturaRec(String fileName) {
        BufferedReader reader = null;
        String record = "";
        int countRecordA = 0;
        int countRecordB = 0;
        int countRecordZ = 0;

        // Cleared so that a file without an A record does not keep the fiscal code of an earlier
        // file.
        fiscalCode = "";
        
        // Apertura del file.
        try {
            reader = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException fnfe) {
            showError(ERRORE_APERTURA_FILE, null);
            return false;
        }
        
        try {
	        record = reader.readLine();

	        while (record != null) {
				// Records are classified only by their first character; lines starting with any
				// other letter are ignored.
				if (record.startsWith("A"))
					countRecordA++;
				if (record.startsWith("B"))
					countRecordB++;
				if (record.startsWith("Z"))
					countRecordZ++;
				// Columns 22 to 37 of the A record, trimmed; with several A records the last one
				// wins, but that case is rejected below anyway.
				if (record.startsWith("A"))
					fiscalCode = record.substring(22, 38).trim();

				record = reader.readLine();
			}

            reader.close();
            
			// The count checks run in a fixed order, and the first one to fail decides the
			// message. Any number of B records from one up is accepted.
			if (countRecordA == 0)
			{
				showError(ERRORE_ASSENZA_RECORD_A, null);
				return false;
			} else if (countRecordA > 1) {
				showError(ERRORE_PIU_RECORD_A, null);
				return false;
			} else if (countRecordZ == 0) {
				showError(ERRORE_ASSENZA_RECORD_Z, null);
				return false;
			} else if (countRecordZ > 1) {
				showError(ERRORE_PIU_RECORD_Z, null);
				return false;
			} else if (countRecordB == 0) {
				showError(ERRORE_ASSENZA_RECORD_B, null);
				return false;
			}
		} catch (IOException ioe) {
			try {
				reader.close();
			} catch (IOException ioe2) {
			}
			showError(ERRORE_LETTURA_FILE, null);
			return false;
		}

		try {
			reader.close();
		} catch (IOException ioe) {
			showError(ERRORE_CHIUSURA_FILE, null);
			return false;
		}
		return true;
	}

	/**
	 * Verifica che il primo record termini con i caratteri di controllo di fine riga.
	 */
	public boolean controlloCaratteriFineRec(String fileName) {
		FileInputStream flussoInput = null;
		int bytesLetti = 0;
		byte[] bufferIn = new byte[65335];
		File file = new File(fileName);
		// recordLength comes from readSupplyCode, so this check relies on that method having run
		// on the same file.
		int lunghezzarecord = this.recordLength;
		boolean esitoBoo = false;

		byte[] tempBuf = new byte[lunghezzarecord];

		try {
			flussoInput = new FileInputStream(file);
		} catch (IOException ioe) {
			esitoBoo = false;
		}

		int i = 0;
		// Bytes are copied in chunks until the first recordLength bytes are in tempBuf or the
		// stream ends. The end-of-record test is repeated after each chunk, and once the buffer is
		// full it sees the final bytes.
		while (i < lunghezzarecord) {
			try {
				bytesLetti = flussoInput.read(bufferIn, 0, 65335);
				if (bytesLetti == -1)
					break;
				int j;
				for (j = 0; j < bytesLetti && i + j < lunghezzarecord; j++) {
					tempBuf[i + j] = bufferIn[j];
				}
				i = i + bytesLetti;
				// The record must end with byte 13 followed by 10 or 21. Example: a first line
				// "ABC" gives recordLength 5, so bytes 3 and 4 are tested. Because readLine drops
				// the terminator and two bytes are assumed, a line ending in a single byte moves
				// the tested positions past that line's end.
				if ((tempBuf[lunghezzarecord - 1] == 10 || tempBuf[lunghezzarecord - 1] == 21)
						&& tempBuf[lunghezzarecord - 2] == 13)
					esitoBoo = true;
			} catch (IOException ex) {
				esitoBoo = false;
			}

		}

		try {
			flussoInput.close();
		} catch (IOException ioe) {
			esitoBoo = false;
		}

		return esitoBoo;
	}
   
    
	public boolean doControlli(String fileName) {
		System.out.println("doControlli fileName: " + fileName);
		// Flags are reset on each call because the same instance is reused for several files.
		verificaXML=false;
		verificaXML_absolute=false;
		xmlManaged = false;
		supplyCode = "";
		try {
			miaXMLFileReader = new ReadXMLFileSAX(fileName);

			verificaXML = miaXMLFileReader.isXML();
			System.out.println("doControlli verificaXML : " + verificaXML);
			if (verificaXML) {
				verificaXML_absolute = miaXMLFileReader.absoluteXML();
			System.out.println("doControlli verificaXML_absolute : " + verificaXML_absolute);
			if (verificaXML_absolute) {
				 supplyCode = readXmlSupplyCode(fileName);
				 System.out.println("doControlli fileXMLGestito :" + xmlManaged);
				}
			}

			// "00000" is returned by readXmlSupplyCode after it has already shown its own
			// unreadable-XML dialog, so the method stops here without another message.
			if(supplyCode.startsWith("00000")) {
				return false;
			}
			
			
				// Whenever the header did not mark the file as managed XML, the code is re-read
				// from the first text line, overwriting any value from the XML branch. This covers
				// non-XML files, XML with an unknown record type, and a header exception.
				if (xmlManaged == false) { 
					supplyCode = readSupplyCode(fileName); 
				}
			
			
			System.out.println("doControlli codiceFornitura : " + supplyCode);

			// IRA11 files are limited to 31457280 bytes (30 x 1024 x 1024), whatever their format.
			// The dialog shows the actual size, for example "(31.457.281 bytes)".
			if (supplyCode.equals("IRA11") && !verificaDimensioneFile(31457280, fileName)) {
				getErrorDialog().setTitle("Errore");
				ivjDErrore.cancellaRighe();
				ivjDErrore.setRiga2("Attenzione: il file non può essere");
				ivjDErrore.setRiga3("trasmesso perché ha una dimensione");

				String rigaDefault = "";
			
				String f = StringaPunti(String.valueOf(fileSize)); 	
				f = new StringBuffer("(").append(f.trim()).append(" bytes).").toString();
				
				rigaDefault = new StringBuffer("superiore a ").append("30 MB " + f).toString();	
				ivjDErrore.setRiga4(rigaDefault);
				ivjDErrore.setModal(true);
				centraComponent(ivjDErrore, 120, 30);
				ivjDErrore.show();
				return false;
			}
			
			// Other managed-XML files are limited to 62914560 bytes (60 MB); record files other
			// than IRA11 get no size check.
			if ((xmlManaged == true) && !supplyCode.equals("IRA11") && !verificaDimensioneFile(62914560,fileName)) {
				getErrorDialog().setTitle("Errore");
				ivjDErrore.cancellaRighe();
				ivjDErrore.setRiga2("Attenzione: il file non può essere");
				ivjDErrore.setRiga3("trasmesso perché ha una dimensione");

				String rigaDefault = "";
				String f = StringaPunti(String.valueOf(fileSize)); 	
				f = new StringBuffer("(").append(f.trim()).append(" bytes).").toString();
				rigaDefault = new StringBuffer("superiore a ").append("60 MB " + f).toString();	
				ivjDErrore.setRiga4(rigaDefault);
				ivjDErrore.setModal(true);
				centraComponent(ivjDErrore, 120, 30);
				ivjDErrore.show();
				return false;
			}

		} 
		
		catch (Throwable exception) {
		showError(ERRORE_CODICE_FORNITURA, null);
			return false;
		}

		// These type prefixes are refused outright, before authorization or hash checks.
		if (supplyCode.startsWith("LOC") 
				|| supplyCode.startsWith("SUC")
				|| supplyCode.startsWith("FTR") 
				|| supplyCode.startsWith("FRV") 
				|| supplyCode.startsWith("FR1")
				|| supplyCode.startsWith("FR2")) {
			showError(ERRORE_TIPO_NON_GESTITO, null);
			return false;
		}

		if (supplyCode.startsWith("F24")) {
			if (!f24Enabled) {
				showError(ERRORE_F24_SALDO_POSITIVO, null);
				return false;
			}
		}

		// Must run before the name check and the existence check, which both read baseName.
		splitFileName(fileName);

		// The code must appear in prog/codaut.txt under the installation root; a missing or empty
		// list rejects every file.
		if (!verificaCodiceAutorizzato(supplyCode)) {
			showError(ERRORE_CODICE_FORNITURA, null);
			return false;
		}
		
		// The hash check is skipped for these supply codes; all others need a matching hash, read
		// with the XML or the record method according to xmlManaged.
		if (!supplyCode.equals("ARCA0") && !supplyCode.equals("INA00")  && !supplyCode.startsWith("ANN") && !supplyCode.equals("IPGI0") && !supplyCode.startsWith("ENP12"))
		{
			boolean esitoHASH;
			
			if (xmlManaged == true) {
				esitoHASH = verificaHashFileXML(fileName); 
			}
			else{
				esitoHASH = verificaHashFile(fileName); 
			}
		 
			System.out.println("esitoHASH : " + esitoHASH);
				if (!esitoHASH)
				{
					showError(ERRORE_HASH, null);
					return false;
				}
		}
		
		if (!verificaNomeFile(baseName)) {
			showError(ERRORE_NOME_FILE, null);
			return false;
		}

		// End-of-record bytes apply only to fixed-length record files, since recordLength is set
		// only by readSupplyCode.
		if (!xmlManaged) {
		if(controlloCaratteriFineRec(fileName) == false) {
				showError(ERRORE_CARATTERI_CONTROLLO, null);
				return false;
			}
		}

		// Checked last, so an existing .ccf is reported only for a file that passed every other
		// check.
		if (controllaEsistenzaFile()) {
			showError(ERRORE_FILE_ESISTENTE, authenticatedFileName);
			return false;
		}

		return true;
	}
   
   /**
    * Same sequence as the one-argument form. The content checks read the physical file, while the
    * base name used for the name rules and the .ccf path comes from the original name.
    */
   public boolean doControlli(String fileNameFisic , String fileNameOrig) {
		    
		verificaXML=false;
		verificaXML_absolute=false;
		xmlManaged = false;
		try {
			miaXMLFileReader = new ReadXMLFileSAX(fileNameFisic);

			verificaXML = miaXMLFileReader.isXML();
			System.out.println("doControlli verificaXML : " + verificaXML);
			if (verificaXML) {
				verificaXML_absolute = miaXMLFileReader.absoluteXML();
			System.out.println("doControlli verificaXML_absolute : " + verificaXML_absolute);
			if (verificaXML_absolute) {
				 supplyCode = readXmlSupplyCode(fileNameFisic);
				 System.out.println("doControlli fileXMLGestito :" + xmlManaged);
				}
			}

			if(supplyCode.startsWith("00000")) {
				return false;
			}			
			
				if (xmlManaged == false) { 
					supplyCode = readSupplyCode(fileNameFisic); 
				}
			
		   
			System.out.println("doControlli codiceFornitura : " + supplyCode);

			if (supplyCode.equals("IRA11") && !verificaDimensioneFile(31457280, fileNameFisic)) {
				getErrorDialog().setTitle("Errore");
				ivjDErrore.cancellaRighe();
				ivjDErrore.setRiga2("Attenzione: il file non può essere");
				ivjDErrore.setRiga3("trasmesso perché ha una dimensione");

				String rigaDefault = "";
			
				String f = StringaPunti(String.valueOf(fileSize)); 	
				f = new StringBuffer("(").append(f.trim()).append(" bytes).").toString();
				
				rigaDefault = new StringBuffer("superiore a ").append("30 MB " + f).toString();	
				ivjDErrore.setRiga4(rigaDefault);
				ivjDErrore.setModal(true);
				centraComponent(ivjDErrore, 120, 30);
				ivjDErrore.show();
				return false;
			}
			
			if ((xmlManaged == true)&& !supplyCode.equals("IRA11") && !verificaDimensioneFile(62914560,fileNameFisic)) {
				getErrorDialog().setTitle("Errore");
				ivjDErrore.cancellaRighe();
				ivjDErrore.setRiga2("Attenzione: il file non può essere");
				ivjDErrore.setRiga3("trasmesso perché ha una dimensione");

				String rigaDefault = "";
				String f = StringaPunti(String.valueOf(fileSize)); 	
				f = new StringBuffer("(").append(f.trim()).append(" bytes).").toString();
				rigaDefault = new StringBuffer("superiore a ").append("60 MB " + f).toString();	
				ivjDErrore.setRiga4(rigaDefault);
				ivjDErrore.setModal(true);
				centraComponent(ivjDErrore, 120, 30);
				ivjDErrore.show();
				return false;
			}

		} 
		
		catch (Throwable exception) {
		showError(ERRORE_CODICE_FORNITURA, null);
			return false;
		}

		
		if (supplyCode.startsWith("LOC") 
				|| supplyCode.startsWith("SUC")
				|| supplyCode.startsWith("FRV") 
				|| supplyCode.startsWith("FTR") 
				|| supplyCode.startsWith("FR1")
				|| supplyCode.startsWith("FR2")) {
			showError(ERRORE_TIPO_NON_GESTITO, null);
			return false;
		}

		if (supplyCode.startsWith("F24")) {
			if (!f24Enabled) {
				showError(ERRORE_F24_SALDO_POSITIVO, null);
				return false;
			}
		}

		// Taking the name from fileNameOrig lets a file stored under a working name still be
		// validated and named as the user selected it.
		splitFileName(fileNameOrig);

		if (!verificaCodiceAutorizzato(supplyCode)) {
			showError(ERRORE_CODICE_FORNITURA, null);
			return false;
		}
			

		if (!supplyCode.equals("ARCA0") && !supplyCode.equals("INA00")  && !supplyCode.startsWith("ANN") && !supplyCode.equals("IPGI0") && !supplyCode.startsWith("ENP12")) {
			boolean esitoHASH;
			
			if (xmlManaged == true) {
				esitoHASH = verificaHashFileXML(fileNameFisic); 
			}
			else{
				esitoHASH = verificaHashFile(fileNameFisic); 
			}
			
			
		  
			System.out.println("esitoHASH : " + esitoHASH);
			if (!esitoHASH )
			{
				showError(ERRORE_HASH, null);
				return false;
			}
		}

		if (!verificaNomeFile(baseName)) {
			showError(ERRORE_NOME_FILE, null);
			return false;
		}

	  if (!xmlManaged) {
		if(controlloCaratteriFineRec(fileNameFisic) == false) {
				showError(ERRORE_CARATTERI_CONTROLLO, null);
				return false;
			}
	  }

		if (controllaEsistenzaFile()) {
			showError(ERRORE_FILE_ESISTENTE, authenticatedFileName);
			return false;
		}

		return true;
	}

	// Separa il nome base e l'estensione del file
	private void splitFileName(String fileName) {
		
		String nomeFileSenzaDir = "";
		int ultimoSep = 0;
		int puntoPosizione = 0;
		//Pulisco il fileName dal suo path
	    ultimoSep=fileName.lastIndexOf(fileSeparator); 
	    if(ultimoSep!=-1)
		nomeFileSenzaDir=fileName.substring(ultimoSep+1);	  	    
	    else
		nomeFileSenzaDir = fileName;
	    
		puntoPosizione = nomeFileSenzaDir.lastIndexOf(".");
		if (puntoPosizione != -1) {
			baseName = nomeFileSenzaDir.substring(0, puntoPosizione);
			extension = nomeFileSenzaDir.substring(puntoPosizione);
		} else {
			baseName = nomeFileSenzaDir;
			extension = "";
		}
	}

	/**
	 * Restituisce l'oggetto DErrore utilizzato per segnalare gli errori.
	 *
	 * @return istanza della classe <i>DErrore</i>.
	 */
	private DErrore getErrorDialog() {
		// On WIN and AIX the dialog first built with a new Frame is replaced by one owned by the
		// caller's frame. Any exception during creation is swallowed, and the field then stays
		// null.
		if (ivjDErrore == null) {
			try {
				ivjDErrore = new DErrore(new Frame());
				ivjDErrore.setName("DErrore1");
				ivjDErrore.setModal(true);
				
				if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
				  ivjDErrore = new DErrore(this.frame);
				  ivjDErrore.setName("DErrore1");
				  ivjDErrore.setModal(true);
				}  
				
				ivjDErrore.setSize(400, 200);
			} catch (Throwable ivjExc) {
				ignoreError(ivjExc);
			}	
		}

		return ivjDErrore;
	}

	private void ignoreError(Throwable th) {
		// ignore
	}
   
	private boolean verificaHashFile(String fileInput) {

	boolean ritornoBoo = false;
	// Both hashes are cleared first so that a failure leaves empty values rather than those of an
	// earlier file.
	hashFileIn = "";
	hashFileCalcolo = "";
	
	try {
		HashCodeManager mioHashCodeManager = new HashCodeManager(fileInput);
		hashFileIn = mioHashCodeManager.readHash();
		hashFileCalcolo = mioHashCodeManager.computeHash();
		mioHashCodeManager = null;   
	    // Returns true only when the computed hash equals the stored one; any exception prints a
	    // stack trace and gives false.
	    if (hashFileCalcolo.equals(hashFileIn)) { 
	    	ritornoBoo = true;
	    }

	  }
	catch (Throwable t) {
			t.printStackTrace();
		}
	  return ritornoBoo;
	}
      
	private boolean verificaHashFileXML(String fileInput) {
		boolean ritornoBoo = false;
		// The stored value defaults to GestioneSpazioServizioTelematicoXML.HASHCODE and is
		// replaced by the file's own hash only when verificaLunghezzaSST accepts the pointer
		// returned by startUP.
		hashFileIn = GestioneSpazioServizioTelematicoXML.HASHCODE;
		hashFileCalcolo = "00000000";

	try {
			OggettoHashManagerXML = new HashCodeManagerXML(fileInput);
			OggettoHashManagerXML.setEnabledWriting("AUTENTICA");
			String puntatoreFileCodificato = OggettoHashManagerXML.startUP();

			boolean verificaLunghezzaSST = OggettoHashManagerXML.verificaLunghezzaSST(puntatoreFileCodificato);

			if (verificaLunghezzaSST ){
				hashFileIn = OggettoHashManagerXML.readHash();
			}
				// A file named "hashfile" in the working directory only enables the extra
				// printouts and the finalize call below; it does not change the result.
				File oggettoFile = new File("hashfile");
							                                
									if (oggettoFile.exists()) {
										System.out.println("-----------------------controlloreAutenticaMF verificaLunghezzaSST <" + verificaLunghezzaSST + ">");
									}
			
					hashFileCalcolo = OggettoHashManagerXML.computeHash();
				    
					if (oggettoFile.exists()) {
									System.out.println("-----------------------controlloreAutenticaMF isFileControllatoXML <9>  <" + hashFileCalcolo + ">");
									}
				    if (oggettoFile.exists()) {
								        OggettoHashManagerXML.finalize();      
								   	}
				
				
   	    System.out.println("-----------------------controlloreAutenticaMF hashFileIn         <" + hashFileIn + ">");  
		System.out.println("-----------------------controlloreAutenticaMF hashFile Calcolo 1 <" + hashFileCalcolo + ">");  		    
		
		// The result is true when the hashes match, and also whenever the computed hash is
		// "00000000", whatever was read.
		if (hashFileCalcolo.equals(hashFileIn)) { 
	    	ritornoBoo = true;
	    }
	    if (hashFileCalcolo.equals("00000000")) { 
	    	ritornoBoo = true;
	    }
    
	    System.out.println("rit         <" + ritornoBoo + "> - <" + hashFileCalcolo + ">");
		OggettoHashManagerXML =null;  	  
	}catch (Throwable t) {      
			t.printStackTrace();
		}
      return ritornoBoo;
}
      
     
      
	private boolean verificaCodiceAutorizzato(String codiceF) {
		String workLine = "";
		BufferedReader reader = null;
		boolean codAutorizzatoBoo = false;

    	// Verifico la presenza del file codaut.txt
		String fileCodAutorizzati = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("codaut.txt").toString();

		File miofile = new File(fileCodAutorizzati);
		if (!miofile.exists()) {
			return codAutorizzatoBoo;
		}
		
		try {
			reader = new BufferedReader(new FileReader(fileCodAutorizzati));
			workLine = reader.readLine();

			if (workLine == null) {
				reader.close();
				return codAutorizzatoBoo;
			}
			while (workLine != null) {
				// A line authorizes the code when its first five characters equal it exactly, so a
				// code of any other length never matches. A line shorter than five characters
				// throws; the catch below turns that into false for the whole list.
				if (workLine.substring(0, 5).equals(codiceF))
				codAutorizzatoBoo = true;
				workLine = reader.readLine();
			}
			reader.close();
			return codAutorizzatoBoo;
		} catch (Throwable t) {
			t.printStackTrace();
			codAutorizzatoBoo = false;
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ioe) {
			}
		}
		
		return codAutorizzatoBoo;
	}
   
    /**
     * Legge il codice di fornitura.
     *
     * @param fileName nome del file di cui leggere il codice di fornitura
     * @return il codice di fornitura
     */
    private String readSupplyCode(String fileName) throws Throwable  { 
		BufferedReader reader = null;
		supplyCode = "";
		String record = "";

		// These fields are reset before reading so that a failed read does not leave values from a
		// previous file.
		recordLength = 0;
		f24Enabled = false;

		try {
			reader = new BufferedReader(new FileReader(fileName));
			String worklinea = reader.readLine();
			// Two bytes are added for the line terminator that readLine strips, matching the
			// end-of-record check.
			recordLength = worklinea.length() + 2;
			// Taken before the empty-line test, so a missing or shorter-than-22-character first
			// line throws here, and the exception is rethrown after the reader is closed.
			String workLine78 = worklinea.substring(17, 22);

			if (!worklinea.equals("")) {
		    	supplyCode = worklinea.substring(15, 20);
		    	// For the listed values at offsets 17 to 21, the supply code is taken from those
		    	// offsets instead of offsets 15 to 19.
		    	if ((workLine78.equals("73098") || 
		    			workLine78.equals("UNI98") || 
		    			workLine78.equals("75098") || 
		    			workLine78.equals("76098") || 
		    			workLine78.equals("77098") || 
		    			workLine78.equals("76198") || 
		    			workLine78.equals("SCE98") || 
		    			workLine78.equals("IVA98"))) {
					supplyCode = worklinea.substring(17, 22);
				}
		    }

			if (supplyCode.startsWith("F24")) {
				// Only the single character at offset 1673 is read; "1" enables F24 handling, and
				// a shorter line throws.
				if (worklinea.substring(1673, 1674).equals("1")) {
					f24Enabled = true;
				}
			}
			reader.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ioe) {
			}
			throw t;
		}
		return supplyCode;
	}
	
	private String readXmlSupplyCode(String fileName) throws Throwable, XMLException {
		supplyCode = "";
		// Cleared so that only a header whose code has record type "X" marks the file as managed
		// XML.
		xmlManaged = false;
		try {
	    	
			OggettoHashManagerXML = new HashCodeManagerXML(fileName);
             
	    	OggettoHashManagerXML.setEnabledWriting("AUTENTICA");

			int esitoInt = OggettoHashManagerXML.leggiIntestazione();
			 // A result of -2 shows a dialog here and returns the "00000" code, which doControlli
			 // treats as a silent stop. A result of -1 returns an empty code, so the record reader
			 // runs next.
			 if (esitoInt == -2){
				 getErrorDialog().setTitle("Errore");
					ivjDErrore.cancellaRighe();
					ivjDErrore.setRiga1("Errore nella lettura del file in formato XML.");
					ivjDErrore.setRiga2("Impossible effettuare l'autenticazione del");
					ivjDErrore.setRiga3("file. Si consiglia di sottoporre tale file alla");
					ivjDErrore.setRiga4("procedura di controllo.");
					ivjDErrore.setModal(true);
					centraComponent(ivjDErrore, 120, 30);
					ivjDErrore.show();
					supplyCode = "00000"; 
				    return supplyCode;	
			 }
			 if (esitoInt == -1){
					supplyCode = "";  	  
				    return supplyCode;	
			 }
			
				miaIntestazione = OggettoHashManagerXML.getIntestazione();

				supplyCode = miaIntestazione.getCodiceFornitura();
                System.out.println("codiceFornitura: ");

				if(listaAutentica.getTipoRecord(supplyCode).equals("X"))
									xmlManaged = true;
	        																
		}catch (XMLException XMLe) {
			System.out.println("eccezione durante la lettura dell'intestazione");
			XMLe.printStackTrace();
			// An XMLException yields this ten-character marker. Because xmlManaged stays false,
			// doControlli then re-reads the code as a record file.
			supplyCode = "XXXXX00000"; //funzione non riconosciuta;  	  
		    System.out.println("codiceFornitura: " + supplyCode);
            return supplyCode;	
		} catch (Throwable t) {
			
			// Any other error is only printed, and the supply code is returned as far as it was
			// set.
			System.err.println("errore "+t);
			
		}
    	
		return supplyCode;
	}
	
	/**
	 * Memorizza il Codice Fiscale del certificato.
	 */
	public void setCFCert(String CFCert) {   
	    this.cfCertificate = CFCert;
	}
	
	/**
     * Mostra messaggio in caso di errore.
     *
     * @param errore codice identificativo dell'errore
     * @param fileName nome del file relativo all'errore
     */
    private void showError(int errore, String fileName) {
		String rigaDefault1 =  "";
		String rigaDefault2 =  "";
		String rigaDefault3 =  "";
		String rigaDefault4 =  "";
		int lun_max_file = 26;
		VerificaLunghezzaNome vln = new VerificaLunghezzaNome();
		GestoreListaAutentica listaAutent = new GestoreListaAutentica();

		// Recomputes the name length limit with the same 26 or 8 rule as verificaNomeFile, so the
		// message quotes the limit that was applied.
		if (!supplyCode.startsWith("XXXXX")) {
			if (listaAutent.getLunghezzaNomeFile(supplyCode).equals("0"))
		  		lun_max_file = 8;
		}

		// An error code not listed here leaves all four lines empty, and the dialog is still
		// shown.
		switch (errore) {
			case ERRORE_HASH:
				rigaDefault2 = "Il file selezionato non risulta";
				rigaDefault3 = "controllato. ";
				break;
	
			case ERRORE_NOME_FILE:
				rigaDefault1 = "Il nome del file puo' essere composto da numeri,";
				rigaDefault2 = "lettere non accentate ed i seguenti caratteri"; 
				rigaDefault3 = "speciali: \"_\" o \"-\". Per il tipo di documento";
				rigaDefault4 = new StringBuffer("selezionato la lunghezza massima  e' di ").append(lun_max_file).append(" caratteri.").toString();
				break;
	
			case ERRORE_CARATTERI_CONTROLLO:
				rigaDefault1 = "Assenza caratteri di controllo."; 
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche"; 
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_APERTURA_FILE:
				rigaDefault2 = "Errore in fase di apertura del file.";
				break;
	
			case ERRORE_LETTURA_FILE:
				rigaDefault2 = "Errore durante la lettura del file.";
				break;
	
			case ERRORE_CHIUSURA_FILE:
				rigaDefault2 = "Errore in fase di chiusura del file.";
				break;
	
			case ERRORE_ASSENZA_RECORD_A:
				rigaDefault1 = "Assenza record A."; 
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche";
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_PIU_RECORD_A:
				rigaDefault1 = "Presenza di piu' record A.";
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche";
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_ASSENZA_RECORD_B:
				rigaDefault1 = "Assenza record B.";
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche";
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_ASSENZA_RECORD_Z:
				rigaDefault1 = "Assenza record Z.";
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche";
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_PIU_RECORD_Z:
				rigaDefault1 = "Presenza di piu' record Z.";
				rigaDefault2 = "Il file  selezionato non risponde alle specifiche";
				rigaDefault3 = "tecniche definite dal Ministero delle Finanze.";
				break;
	
			case ERRORE_CODICE_FISCALE:
				// Uses the fiscal code from the A record and the certificate code stored by
				// setCFCert.
				rigaDefault1 = new StringBuffer("Il codice fiscale del fornitore (").append(fiscalCode).append(")").toString();
				rigaDefault2 = "presente sul record di testa del file da autenticare";
				rigaDefault3 = "non risulta uguale a quello contenuto nell'attestazione.";
				rigaDefault4 = new StringBuffer("d'iscrizione dell'utente (").append(cfCertificate).append(").").toString();
				break;
	
			case ERRORE_FILE_ESISTENTE:
				rigaDefault1 = "Un file autenticato con lo stesso nome";
				rigaDefault2 = "è presente nella cartella di invio.";
				// The path of the existing .ccf file is passed to
				// VerificaLunghezzaNome.controllaLunghezza with 40 before being shown.
				rigaDefault3 = vln.controllaLunghezza(fileName, 40);
				break;
	
			case ERRORE_CODICE_FORNITURA:
				rigaDefault2 = "Il file selezionato contiene un codice fornitura";
				rigaDefault3 = new StringBuffer("non riconosciuto (").append(supplyCode.trim().toUpperCase()).append(").").toString();
				break;
	
			case ERRORE_TIPO_NON_GESTITO:
				rigaDefault2 = "La funzione non consente la gestione di";
				rigaDefault3 = new StringBuffer("file contenenti documenti di tipo ").append(supplyCode.trim().toUpperCase()).append(".").toString();
				break;
	
			case ERRORE_F24_SALDO_POSITIVO:
				rigaDefault2 = "La funzione non consente la gestione di";
				rigaDefault3 = new StringBuffer("file contenenti documenti di tipo ").append(supplyCode.trim().toUpperCase()).toString();
				rigaDefault4 = "se il saldo del versamento risulta positivo.";
				break;
		}

    	// Old lines are cleared first because the dialog is shared between messages. ivjDErrore is
    	// read directly below; this works because getErrorDialog has already created it on these
    	// lines.
    	getErrorDialog().cancellaRighe();
    	getErrorDialog().setRiga1(rigaDefault1);
    	getErrorDialog().setRiga2(rigaDefault2);
    	getErrorDialog().setRiga3(rigaDefault3);
    	getErrorDialog().setRiga4(rigaDefault4);
	  	getErrorDialog().setModal(true);
	  	centraComponent(ivjDErrore, 120, 30);
	  	getErrorDialog().show();
    }
}
