package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Holds two fixed-width records, the header (record P) and recordRQ, and turns their fields into
 * lines of text. Fields are read by absolute position, so a record shorter than the highest offset
 * a method reads makes substring throw StringIndexOutOfBoundsException.
 */
public class DatiRicevuta08 {

	private Vector charSection;
	private static String fileSeparator = File.separator;
   
	protected boolean asterisco = false; // false: no asterisco; true: asterisco
	private String header = "";
	private String recordRQ = "";
	private String callType = "";
	private String codiceCarica = "";
		
	private DiaDecoder 		decoder = null;

	
	private Vector buildOptions() {

		String opzione = "NO", rinnovo = "NO";
		String mancatoRinnovo = "NO", interruzione = "NO";
		String perditaEfficacia = "NO", conferma = "NO";
		Vector optionFields = new Vector();

		// Both branches read the same four positions, 408-411, but the last two positions mean
		// different things for CCN and for other types. The output always has four lines in this
		// order.
		if (recordRQ.substring(27, 30).equals("CCN")) {
			if (recordRQ.substring(408, 409).trim().equals("1")) {
				opzione = "SI";
			}
			if (recordRQ.substring(409, 410).trim().equals("1")) {
				rinnovo = "SI";
			}
			if (recordRQ.substring(410, 411).trim().equals("1")) {
				mancatoRinnovo = "SI";
			}
			if (recordRQ.substring(411, 412).trim().equals("1")) {
				interruzione = "SI";
			}
			optionFields.addElement((new StringBuffer("Opzione: ")).append(opzione).toString());
			optionFields.addElement((new StringBuffer("Rinnovo: ")).append(rinnovo).toString());
			optionFields.addElement((new StringBuffer("Mancato rinnovo: ")).append(mancatoRinnovo).toString());
			optionFields.addElement((new StringBuffer("Interruzione: ")).append(interruzione).toString());
		} else {
			if (recordRQ.substring(408, 409).trim().equals("1")) {
				opzione = "SI";
			}
			if (recordRQ.substring(409, 410).trim().equals("1")) {
				rinnovo = "SI";
			}
			if (recordRQ.substring(410, 411).trim().equals("1")) {
				perditaEfficacia = "SI";
			}
			if (recordRQ.substring(411, 412).trim().equals("1")) {
				conferma = "SI";
			}
			optionFields.addElement((new StringBuffer("Opzione: ")).append(opzione).toString());
			optionFields.addElement((new StringBuffer("Rinnovo: ")).append(rinnovo).toString());
			optionFields.addElement((new StringBuffer("Perdita di efficacia: ")).append(perditaEfficacia).toString());
			optionFields.addElement((new StringBuffer("Conferma: ")).append(conferma).toString());
		}
		return optionFields;
	}

	// Restituisce il contenuto del campo codice sezione del record P
	private String getRecordPCode() {
		String sec = "";
		return header.substring(143,145);
	}

	private Vector buildDeclarationFlags() {
		String correttiva = "NO", integrativa = "NO", eventiEcc = "NO";
		String contabilSep = "NO";
		String gestIVA = "NO";
		String integrativaFavore = "NO";
		Vector declarationFlags;
		int parziale = 0;

		// informazioni comuni
		if (recordRQ.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		if (recordRQ.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		if (recordRQ.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		// After trimming, a blank, "0" or "00" event code all mean absent. IVC records show only
		// SI; other types show the code itself.
		if (!recordRQ.substring(389, 391).trim().equals("")
				&& !recordRQ.substring(389, 391).trim().equals("0")
				&& !recordRQ.substring(389, 391).trim().equals("00")) {
			// nel caso di un recordRQ IVC
			// significa che la dichiarazione e' per eventi eccezionali
			if (recordRQ.substring(27, 30).startsWith("IVC")) {
				eventiEcc = "SI";
			} else {
				eventiEcc = recordRQ.substring(389, 391).trim();
			}
		}

		// parziale
		if (!recordRQ.substring(1926, 1949).trim().equals("")
				&& !recordRQ.substring(1926, 1949).trim().equals("0")
				&& !recordRQ.substring(1926, 1949).trim().equals("00000000000000000000000")) {
			// Blank, "0" or all 23 zeros mean no partial amount. Only the 77 branch reads this
			// flag, to add "parziale" to its labels.
			parziale = 1;
		}

		// comunicazione ad ente
		if (recordRQ.substring(1970, 1971).trim().equals("1")) {
			contabilSep = "SI";
		}
		if (recordRQ.substring(1971, 1972).trim().equals("1")) {
			gestIVA = "SI";
		}

		// controlli senza effetto sul risultato
		if (recordRQ.substring(380, 381).trim().equals("1")) {}
		if (recordRQ.substring(381, 382).trim().equals("1")) {}
		if (recordRQ.substring(382, 383).trim().equals("1")) {}
		if (recordRQ.substring(384, 385).trim().equals("1")) {}
		if (recordRQ.substring(385, 386).trim().equals("1")) {}
		if (recordRQ.substring(386, 387).trim().equals("1")) {}
		if (recordRQ.substring(388, 389).trim().equals("1")) {}
		if (recordRQ.substring(383, 384).trim().equals("1")) {}
		if (recordRQ.substring(387, 389).equals("1")) {}

		// utilizzo informazioni aggiuntive
		declarationFlags = new Vector();
		// The record type sits at positions 27-29. IVA must match exactly, while IVC and 77 match
		// by prefix. Any other type returns an empty Vector.
		if (recordRQ.substring(27, 30).equals("IVA")) {
			declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
							.toString());
			
			declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
					.append(integrativaFavore).toString());			
			
			declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
							.toString());

		} else if (recordRQ.substring(27, 30).startsWith("IVC")) {
			declarationFlags.addElement((new StringBuffer("Contabilita' separata     : ")).append(contabilSep)
							.toString());
			
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
					.toString());
			
			declarationFlags.addElement("Comunicazione di ente o societa' aderente ");
			declarationFlags.addElement((new StringBuffer("ad un gruppo IVA: ")).append(gestIVA).toString());

		} else if (recordRQ.substring(27, 30).startsWith("77")) {
			if (parziale != 0) {
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : "))
								.append(correttiva).toString());
			} else {
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : "))
						.append(correttiva).toString());
			}
			if (parziale != 0) {
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa \"parziale\" : "))
								.append(integrativa).toString());
			} else {
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : "))
						.append(integrativa).toString());
			}
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
					.toString());
		}

		return declarationFlags;
	}

	private Vector buildDepositFlags() {
		String depositoRis = "NO", integraRedditi = "NO";
		String depositoMod = "NO", importo = "---";
		Vector flags;

		// comuni a tutte le comunicazioni di deposito
		if (recordRQ.substring(544, 545).trim().equals("1")) {
			depositoRis = "SI";
		}
		if (recordRQ.substring(545, 546).trim().equals("1")) {
			integraRedditi = "SI";
		}

		flags = new Vector();

		flags.addElement((new StringBuffer("Dichiarazione riservata: ")).append(depositoRis).toString());
		
		flags.addElement((new StringBuffer("Integrazione redditi da partecipazione: "))
				.append(integraRedditi).toString());

		if (recordRQ.substring(27, 30).startsWith("DEP")) {
			// circoscritti alla comunicazione di deposito di dichiarazione
			// definitoria preceduta da integrazione
			if (recordRQ.substring(546, 547).trim().equals("1")) {
				depositoMod = "SI";
			}
			if (!recordRQ.substring(528, 544).trim().equals("")
					&& !recordRQ.substring(528, 544).trim().equals("0")
					&& !recordRQ.substring(528, 544).trim().equals("0000000000000000")) {
				// presenza di importo
				importo = allineaImporto(recordRQ.substring(528, 544).trim(),
						16);
			}
			flags.addElement((new StringBuffer("Dichiarazione modificativa: "))
					.append(depositoMod).toString());
			flags.addElement("Importo risultante da precedente integrazione");
			flags.addElement((new StringBuffer("e definizione: ")).append(importo).toString());
		}

		return flags;
	}

	private Vector buildIvdFlags() {
		String correttiva = "NO";
		String eventiEcc = "NO";
		Vector declarationFlags;

		if (recordRQ.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}
		// Unlike buildQuadroFlags, any event code that is present is shown only as SI, not as the
		// code itself.
		if (!recordRQ.substring(421, 423).trim().equals("") &&
				!recordRQ.substring(421, 423).trim().equals("0") &&
				!recordRQ.substring(421, 423).trim().equals("00")){
			eventiEcc = "SI";
		}

		declarationFlags = new Vector();
		// Only IVD records get lines here. Every other type gets an empty Vector, even though the
		// flags were read.
		if (recordRQ.substring(27, 30).equals("IVD")) {
			declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini: "))
					.append(correttiva).toString());
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali                  : "))
					.append(eventiEcc).toString());
		}
		return declarationFlags;
	}
	/** i quadri compilati e le informazioni comuni della dichiarazione
     */
	private Vector buildQuadroFlags(){

		String correttiva = "NO",  eventiEcc = "NO"; 	
		String integrativa = "NO";
		String integrativaFavore = "NO";
		String redditi = "NO", irap = "NO", iva = "NO";
		String moduloRw = "NO", vo = "NO", ac = "NO"; 
		String indicatori = "NO", studiSettore = "NO", parametri = "NO";
		String consolidatoNaz = "NO", consolidatoMondi = "NO" , trasparenza = "NO", consolidato = "NO";
		
		Vector declarationFlags;

		// informazioni comuni
		if (recordRQ.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		if (recordRQ.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		if (recordRQ.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		if (!recordRQ.substring(389, 391).trim().equals("")
				&& !recordRQ.substring(389, 391).trim().equals("0")
				&& !recordRQ.substring(389, 391).trim().equals("00")) {
			eventiEcc = recordRQ.substring(389, 391).trim();
		}

		// quadri nella dichiarazione
		if (!(recordRQ.substring(380, 381).trim().equals("0")) && !(recordRQ.substring(380, 381).trim().equals(""))) 
		{
			// A section that is present shows its one-character value with a leading space, so "2"
			// prints as " 2". A blank or "0" leaves "NO".
			redditi = new StringBuffer(" ").append(recordRQ.substring(380, 381)).toString();
		}
		if (!(recordRQ.substring(381, 382).trim().equals("0")) && !(recordRQ.substring(381, 382).trim().equals(""))) 
		{
			irap = new StringBuffer(" ").append(recordRQ.substring(381, 382)).toString();
		}
		if (!(recordRQ.substring(382, 383).trim().equals("0")) && !(recordRQ.substring(382, 383).trim().equals(""))) 
		{
			iva = new StringBuffer(" ").append(recordRQ.substring(382, 383)).toString();
		}
		if (!(recordRQ.substring(384, 385).trim().equals("0")) && !(recordRQ.substring(384, 385).trim().equals(""))) 
		{
			moduloRw = new StringBuffer(" ").append(recordRQ.substring(384, 385)).toString();
		}
		if (!(recordRQ.substring(385, 386).trim().equals("0")) && !(recordRQ.substring(385, 386).trim().equals(""))) 
		{
			vo = new StringBuffer(" ").append(recordRQ.substring(385, 386)).toString();
		}
		if (!(recordRQ.substring(386, 387).trim().equals("0")) && !(recordRQ.substring(386, 387).trim().equals(""))) 
		{
			ac = new StringBuffer(" ").append(recordRQ.substring(386, 387)).toString();
		}
		if (!(recordRQ.substring(388, 389).trim().equals("0")) && !(recordRQ.substring(388, 389).trim().equals(""))) 
		{
			parametri = new StringBuffer(" ").append(recordRQ.substring(388, 389)).toString();
		}
		if (!(recordRQ.substring(383, 384).trim().equals("0")) && !(recordRQ.substring(383, 384).trim().equals(""))) 
		{
			indicatori = new StringBuffer(" ").append(recordRQ.substring(383, 384)).toString();
		}
		if (!(recordRQ.substring(387, 388).trim().equals("0")) && !(recordRQ.substring(387, 388).trim().equals(""))) 
		{
			studiSettore = new StringBuffer(" ").append(recordRQ.substring(387, 388)).toString();
		}
		 	
		 	// These four flags, at positions 391-394, count only as "1". Any other character
		 	// leaves "NO".
		 	if (recordRQ.substring(391, 392).trim().equals("1")) {
		 		consolidato = "SI";
			}		
			if (recordRQ.substring(392, 393).trim().equals("1")) {
				trasparenza = "SI";
			}
			if (recordRQ.substring(393, 394).trim().equals("1")) {
				consolidatoNaz = "SI";
			}
			if (recordRQ.substring(394, 395).trim().equals("1")) {
				consolidatoMondi = "SI";
			}
			
			declarationFlags = new Vector();
			// CNM must match exactly, while the U types match by prefix. Other types return an
			// empty Vector.
			if (recordRQ.substring(27, 30).equals("CNM")){
				declarationFlags.addElement((new StringBuffer("Consolidato nazionale                : ")).append(consolidatoNaz)
						   .toString());
				
				declarationFlags.addElement((new StringBuffer("Consolidato mondiale                 : ")).append(consolidatoMondi)
		                   .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
                        .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
						.append(integrativaFavore).toString());			
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
                        .toString());
			}else
			if (recordRQ.substring(27, 30).startsWith("U")) {
				declarationFlags.addElement((new StringBuffer("Redditi  : ")).append(redditi).append(("   Irap: ")).append(irap)
				                 .append(("   IVA: ")).append(iva).toString());
				
				// il modulo RW non compare per U60
				String quadriRiga;
				// U60 drops the RW module. Every other U type shows it before Quadro VO.
				if (!recordRQ.substring(27, 30).trim().equals("U60")){
					quadriRiga = (new StringBuffer("Modulo RW: ")).append(moduloRw).append("   ").append("Quadro VO: ").append(vo)
							.append("   ").toString();
				}else
				{
					quadriRiga = (new StringBuffer("Quadro VO: ")).append(vo).append("   ").toString();
				}
				declarationFlags.addElement((new StringBuffer(quadriRiga)).append("Quadro AC: ").append(ac).toString());
				// U61 drops Indicatori. Every other U type shows all three values on one line.
				if (recordRQ.substring(27, 30).trim().equals("U61")){
					declarationFlags.addElement((new StringBuffer("Studi di settore: ")).append(studiSettore).append(("   Parametri: "))
							.append(parametri).toString());
				}else
				{
					declarationFlags.addElement((new StringBuffer("Studi di settore: ")).append(studiSettore).append(("   Parametri: "))
								                .append(parametri).append(("   Indicatori: ")).append(indicatori).toString());
				}
				// The Consolidato/Trasparenza line appears only for U60, although the flags are
				// read for every type.
				if (recordRQ.substring(27, 30).trim().equals("U60")){
					declarationFlags.addElement((new StringBuffer("Consolidato     : ")).append(consolidato).append(("   Trasparenza: "))
				                 .append(trasparenza).toString());
				}
								
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
		                           .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
				.append(integrativaFavore).toString());			
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
				          .toString());

				declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
		                  .toString());				
			}
				
		return declarationFlags;
	}

	/**
	 * Restituisce il codice che su specifico indica il tipo di recordRQ
	 */
	private String getFormCode() {
		String formCode = "";
		formCode = recordRQ.substring(100, 101).trim();
		return formCode;
	}

	private String getRecordPSection() {
		String sec = "";
		return header.substring(60,63);
	}

	private Vector buildTuirFlags() {

		String art115 = "NO", art116 = "NO";
		Vector tuirFlags;

		if (recordRQ.substring(406, 407).trim().equals("1")) {
			art115 = "SI";
		}
		if (recordRQ.substring(407, 408).trim().equals("1")) {
			art116 = "SI";
		}
		tuirFlags = new Vector();
		tuirFlags.addElement((new StringBuffer("Art. 115 del TUIR: ")).append(art115).toString());
		
		tuirFlags.addElement((new StringBuffer("Art. 116 del TUIR: ")).append(art116).toString());

		return tuirFlags;

	}

	/**
	 * Restituisce versione e data del record P in formato testuale su 1 riga
	 */

	private String formatDate() {

		StringBuffer formattedDate = new StringBuffer();

		// estrazione versione e data
		formattedDate.append((new Integer(header.substring(468, 470))).intValue()).append(".");
		formattedDate.append((new Integer(header.substring(470, 472))).intValue()).append(".");
		formattedDate.append((new Integer(header.substring(472, 474))).intValue()).append(" del ");
		// The date parts, two, two and four characters, are copied unchanged and joined with "/".
		formattedDate.append(header.substring(474, 476)).append("/").append(header.substring(476, 478)).append("/").append(header.substring(478, 482));
		return formattedDate.toString();
	}

	private String getSoftwareVersionLabel() {
		String sec = "";
		// Only "1" at position 482 selects the control-software label. Any other value selects the
		// compilation-software label.
		if (header.substring(482, 483).equals("1")) {
			sec = "Versione e data del software di controllo";
		} else {
			sec = "Versione e data del software di compilazione";
		}
		return sec;
	}

	/**
	 * Estrae i codici fiscali dell'intermediario: se e' presente il codice
	 * fiscale del C.A.F. il primo codice e' del responsabile, altrimenti
	 * del professionista
	 */
	private Vector buildCodiciFiscali() {
		String cfFisco = "---", infoCaf = "---", profession = "---", cfCaf = "---";

		// The 16-character field at 292-307 counts as absent when blank, "0" or all zeros. In that
		// case "---" is kept.
		if (!recordRQ.substring(292, 308).trim().equals("")
			&& !recordRQ.substring(292, 308).trim().equals("0000000000000000")
			&& !recordRQ.substring(292, 308).trim().equals("0")) {
			cfFisco = recordRQ.substring(292, 308).trim();
		}

		if (!recordRQ.substring(308, 319).trim().equals("")
			&& !recordRQ.substring(308, 319).trim().equals("00000000000")
			&& !recordRQ.substring(308, 319).trim().equals("0")) {
			cfCaf = recordRQ.substring(308, 319).trim();
		}

		Vector cfVal = new Vector();
		// Whether the C.A.F. code is present decides which label gets the first code. The other
		// label stays "---", and three lines are always returned.
		if (!cfCaf.trim().equals("---")) {
			infoCaf = cfFisco;
		} else {
			profession = cfFisco;
		}
		cfVal.addElement((new StringBuffer("Codice fiscale responsabile C.A.F.: ")).append(infoCaf).toString());
		
		cfVal.addElement((new StringBuffer("Codice fiscale C.A.F.: ")).append(cfCaf).toString());
		
		cfVal.addElement((new StringBuffer("Codice fiscale professionista     : ")).append(profession).toString());
		
		return cfVal;
	}

	/**
	 * Restituisce la descrizione del codice diagnostico
	 */
	private String decodeDiagnosis(String currentDirectory, String diagnosticCode) {
		// Any failure is printed and not rethrown, so the caller gets "" rather than an exception.
		// The decoder instance is kept in the field.
		String description = "";
		try {
			decoder = DiaDecoder.getInstance(currentDirectory);
			
			description = decoder.decodificaDiagnostico(diagnosticCode).trim();
		} catch (IOException ioex) {
			ioex.printStackTrace();		
		} catch (Exception excp) {
			System.out.println("Exception : " + excp.getMessage());
			excp.printStackTrace();
			
		}
		return description;
	}
	
	/**
	 * Costruisce la lista dei quadri compilati
	 */
	private void loadQuadri(String tipoDich) {

		// The list is reset before the file checks, so a missing or empty file leaves charSection
		// empty, not stale.
		charSection = new Vector();
		String inputLine = "", codQuadro = "";
		String quadro15 = "xxxxxx", quadro16 = "xxxxxx";
		String path;
		FileReader fr;
		BufferedReader br;
    	
    	// callType "E" looks under a "prog" subfolder of the root. Any other value reads directly
    	// under the root. tipoDich must be at least five characters for substring(3, 5).
    	if (callType.equals("E")) 
    		path = CurrentDirectory.getRoot() + "prog" + fileSeparator + "quadri" + tipoDich.substring(3, 5) + ".txt";
    	else //P
    		path = CurrentDirectory.getRoot() + fileSeparator + "quadri" + tipoDich.substring(3, 5) + ".txt";
    	File quadriFile = new File(path);
    	if (!quadriFile.exists()) return;

    	try {
    		fr = new FileReader(path);
    		br = new BufferedReader(fr);
    		StringBuffer testo = new StringBuffer();
    		inputLine = br.readLine();
    		// An empty file returns at once and leaves the list empty.
    		if (inputLine == null)return;
    			
    		while (inputLine != null) {
    			// Only the first six characters of a line are compared, and the rest of the line,
    			// trimmed, is the section code. A shorter line throws inside the try, which ends
    			// reading silently. Codes already added stay in the list.
    			if (inputLine.substring(0, 6).equals(tipoDich)
    			 || inputLine.substring(0, 6).equals(quadro15)
    			 || inputLine.substring(0, 6).equals(quadro16)) {
    				codQuadro = inputLine.substring(6).trim();
    				charSection.addElement(codQuadro);
				}

    			inputLine = br.readLine();
    		}
    		br.close();
    	} catch (Throwable t) {
    	}
    }
	
    private String buildQuadriText(String casc, String tipoDich) {
    	String testo = "";
    	String quadri = "";
    	Vector parole = new Vector();
    	parole.removeAllElements();

    	if (!quadri.equals("")) {
    		if (quadri.trim().length() > 64) {
    			parole = splitWords(quadri.trim(), 64);
    		} else {
    			parole.addElement(quadri);
    		}
    	} else {
    		parole.addElement("non esistono quadri compilati");
    	}

    	// "Quadri compilati  : " is 20 characters long, so the 20-space prefix on later lines
    	// lines them up under the first value.
    	for (int i = 0; i < parole.size(); i++) {
    		if (i == 0) {
    			testo = testo + "Quadri compilati  : " + parole.elementAt(i).toString() + "\n";
    		} else
    			testo = testo + new StringBuffer("                    ").append(parole.elementAt(i).toString()).append("\n").toString();
    	}
    	return testo;
    	
    } 
    
    private void setAsterisco(boolean value) {
    	asterisco= value;
    }

public void setDatiContUnico(String CodiceCarica){

 	this.codiceCarica = CodiceCarica;
  
}

	/**
	 * The string is stored as given, with no length check. It must be set before any method that
	 * reads the header.
	 */
	public void setRecordP(String strDati) {
		header = strDati;
	}
	
	/**
	 * This must be set before any build method runs, since every one of them indexes this string
	 * directly.
	 */
	public void setRecordR_Q(String strDati) {
		recordRQ = strDati;
	}	
	
	public void setTipoChiamata(String strDati) {
		callType = strDati;
	}

}
