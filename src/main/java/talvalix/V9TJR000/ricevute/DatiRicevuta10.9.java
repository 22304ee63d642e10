package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Data Bean contenente i dati dei record da riportare sulla ricevuta.
 */
public class DatiRicevuta10 {
	
	private Vector elencoRighe=null;

	private static String fileSeparator = File.separator;
	
	private String dataFlag="";

	protected boolean asterisco = false;

	/**
	 * Fixed-width header record. getVersioneLabel reads index 482, so the header must be at least
	 * 483 characters long.
	 */
	private String header="";

	/**
	 * Fixed-width record read by position through substring. getDichiarazioneFlags reads up to
	 * index 2177, so shorter input throws StringIndexOutOfBoundsException. The empty default fails
	 * on the first extraction.
	 */
	private String data = "";
	
	/**
	 * Only "I" and "E" change behaviour. "I" uses HTML line breaks in the notes, and "E" adds the
	 * "prog" folder to the quadri file path. Any other value, including the empty default, uses
	 * "\n" and the plain root path.
	 */
	private String tipo = "";
	
	private String codiceAttivita="";

	
	/**
	 * When this holds "1", Q records get no fiscal code warnings. R records and 730 models get
	 * them anyway.
	 */
	private String datiVo ="";
	
	/**
	 * Replaced on every decodificaDiagnostico call with the instance for that dictionary.
	 */
	private DiaDecoder decoder=null;
	
	
	/**
	 * <p>Estrae le note generali da riportare in Fondo Pagina. </p>
	 *
	 * @return Vector : il <i>Vector</i> di note generali.
	 *
	 */
	private Vector buildNotices() {		
		// The separator must match the output medium: a newline for text, "<br>" when the receipt
		// is rendered as HTML.
		String supportoRiffordo="\n";
		
		if (tipo.equals("I"))
				supportoRiffordo="<br>";
				
		
		Vector noteGenerali = new Vector();
		String notaAllegati = "";

		Vector fiscalCodeWarnings = new Vector();
			
			
		// Per i record R, per i modelli 730 e per i record Q (se datiVo non vale "1")
		// reperisce, se esistenti, le note da riportare in stampa
			
		if (data.substring(17, 18).equals("R") ||
			data.substring(27, 30).startsWith("730") ||
			(data.substring(17, 18).equals("Q") && !datiVo.equals("1"))) {
			fiscalCodeWarnings = buildFiscalCodeWarnings(data, "S");
			if (fiscalCodeWarnings.size() != 0) {
				for (int jc = 0; jc < fiscalCodeWarnings.size(); jc++) {
					noteGenerali.addElement(((String) fiscalCodeWarnings.elementAt(jc)));
				}
			}
		}			
		// Each flag is checked on its own and its note is appended in this fixed order, so the
		// order here is the order printed.
		if (this.data.substring(549, 550).equals("1"))
			noteGenerali.addElement("- dichiarazione congiunta");
		
		// Q records enter this block even when position 556 is not "1". Then only the 559 flag can
		// add a note. Example: a Q record with 556='0' and 559='0' adds nothing.
		if (this.data.substring(556, 557).equals("1") || data.substring(17, 18).equals("Q")) {
			if (this.data.substring(559, 560).equals("1"))
				noteGenerali.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			else if (this.data.substring(556, 557).equals("1"))
				noteGenerali.addElement("- dichiarazione non conforme alle specifiche");
		}
		// An R record with 556 and 559 both "1" gets two notes: the "non conforme ... confermata"
		// one above and this one.
		if (this.data.substring(559, 560).equals("1") && data.substring(17, 18).equals("R"))
			noteGenerali.addElement("- dichiarazione confermata");
		if (this.data.substring(543, 544).equals("1"))
			noteGenerali.addElement("- dichiarazione presentata da soggetto non residente");
		if (this.data.substring(560, 561).equals("1"))
			noteGenerali.addElement("- dichiarazione trasmessa in via sperimentale");
		if (this.data.substring(564, 565).equals("1"))
			noteGenerali.addElement("- dichiarazione con formato errato");
		if (this.data.substring(565, 566).equals("1"))
			noteGenerali.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		if (this.data.substring(566, 567).equals("1"))
			noteGenerali.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		if (this.data.substring(567, 568).equals("1"))
			noteGenerali.addElement("- comunicazione situazioni particolari");
		if (this.data.substring(576, 577).equals("1"))
			noteGenerali.addElement("- dichiarazione smarrita");
		if (this.data.substring(555, 556).equals("1")) {
			// The note starts with the separator so it begins on its own line. The supply number
			// comes from header positions 445-449.
			noteGenerali.addElement(supportoRiffordo +
									" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" +
									supportoRiffordo +								
									" dichiarazione suddivisa in piu' parti." +
									supportoRiffordo +
									" La presente ricevuta si riferisce alla fornitura n. " +
									this.allineaNumero(header.substring(445, 449).trim(), 8).trim() + ".");									
		}
		// Only 77S records carry the modification note. A blank result is not added, so no empty
		// row is printed.
		if (this.data.substring(27, 30).equals("77S")) {
			notaAllegati = this.buildModificationNote();
			if (!notaAllegati.trim().equals("")) {
				noteGenerali.addElement(notaAllegati);
			}
		}
		return noteGenerali;
	}

	/**
	 * <p>Estrae la nota relativa agli allegati alla dichiarazione.</p>
	 *
	 * @return String : nota relativa agli allegati alla dichiarazione.
	 *
	 */
	private String getAllegatiNote() {
		String notaAllegati = "";
		if (this.data.substring(600, 601).equals("1") && this.data.substring(27, 30).startsWith("U")) {
			notaAllegati = "allegati alla dichiarazione";
		}
		return notaAllegati;
	}
	
	/**
	 * <p>Estrae le opzioni da riportare sulla ricevuta.</p>
	 *
	 * @return Vector : opzioni da riportare sulla ricevuta
	 *
	 */
	private Vector getOpzioniList() {
		String opzione = "NO";
		String rinnovoOpz = "NO";
		String mancatoRinnovoOpz = "NO";
		String interruzioneOpz = "NO";
		String perditaOpz = "NO";
		String confermaOpz = "NO";
		Vector opzioniList = new Vector();
		// Both branches read the same four positions 408-411. Only the labels of the last two
		// differ: position 410 = '1' prints "Mancato rinnovo: SI" for CCN but "Perdita di
		// efficacia: SI" otherwise.
		if (this.data.substring(27, 30).equals("CCN")){
			if (this.data.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (this.data.substring(409, 410).trim().equals("1"))
				rinnovoOpz = "SI";
			if (this.data.substring(410, 411).trim().equals("1"))
				mancatoRinnovoOpz = "SI";
			if (this.data.substring(411, 412).trim().equals("1"))
				interruzioneOpz = "SI";
			opzioniList.addElement("Opzione: " + opzione);
			opzioniList.addElement("Rinnovo: " + rinnovoOpz);	
			opzioniList.addElement("Mancato rinnovo: " + mancatoRinnovoOpz);
			opzioniList.addElement("Interruzione: " + interruzioneOpz);
		} else {
			if (this.data.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (this.data.substring(409, 410).trim().equals("1"))
				rinnovoOpz = "SI";				
			if (this.data.substring(410, 411).trim().equals("1"))
				perditaOpz = "SI";
			if (this.data.substring(411, 412).trim().equals("1"))
				confermaOpz = "SI";
			opzioniList.addElement("Opzione: " + opzione);
			opzioniList.addElement("Rinnovo: " + rinnovoOpz);
			opzioniList.addElement("Perdita di efficacia: " + perditaOpz);
			opzioniList.addElement("Conferma: " + confermaOpz);
		}				
		return opzioniList;
	}
	
	
	/**
	 * <p>Estrae il codice del quadro.  </p>
	 *
	 * @return String 
	 *
	 */
	private String getCodiceQuadro() {
		String riferimento = "";
			riferimento = this.header.substring(143, 145);			
		return riferimento;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione".</p>
	 *
	 * @return Vector : il vector di altri dati della sezione Tipo Dichiarazione.
	 * 
	 */
	private Vector getDichiarazioneFlags() {

		String flag1 = "NO";
		String flag2 = "NO";
		String flag3 = "NO";
		String flag4 = "NO";
		String flag5 = "NO";
		// "---" is printed when the region code is blank, "0" or "00". Otherwise the two
		// characters are printed untrimmed.
		String codiceRegione="---";
		String gruppoIva="NO";
		String contabilitaSeparata="NO";


		// Dichiarazione correttiva nei termini 
		if (this.data.substring(75, 76).equals("1"))
			flag1 = "SI";

		// Dichiarazione integrativa 
		if (this.data.substring(76, 77).equals("1"))
			flag2 = "SI";

		
		// Dichiarazione integrativa a favore
		if (this.data.substring(1830, 1831).equals("1"))
			flag5 = "SI";

		
		// Dichiarazione correttiva parziale					
		if (this.data.substring(2176, 2177).equals("1"))
			flag4 = "SI";

		
		// Eventi eccezionali										
		if (!this.data.substring(389, 391).trim().equals("") && !this.data.substring(389, 391).trim().equals("0") && !this.data.substring(389, 391).trim().equals("00")) {
			// IVC prints only SI. The other models print the trimmed code itself: " 5" prints "5"
			// and "05" prints "05". Blank, "0" and "00" all mean no event and leave "NO".
			if (this.data.substring(27, 30).startsWith("IVC"))
				flag3 = "SI";				
			else
				flag3 = this.data.substring(389, 391).trim();
		}

		
		if (!this.data.substring(2134, 2157).trim().equals("") && !this.data.substring(2134, 2157).trim().equals("0") && !this.data.substring(2134, 2157).trim().equals("00000000000000000000000")) {
		}

		if (this.data.substring(2111, 2112).trim().equals("1")) 
			contabilitaSeparata="SI";
		
		if (this.data.substring(2112, 2113).trim().equals("1")) 
			gruppoIva="SI";
		
		
		// Codice regione o provincia autonoma
		if (!this.data.substring(1975, 1977).trim().equals("00") && !this.data.substring(1975, 1977).trim().equals("0") && !this.data.substring(1975, 1977).trim().equals(""))
			codiceRegione = this.data.substring(1975, 1977);
		
		
		if (this.data.substring(380, 381).trim().equals("1")) {
		}
		
		if (this.data.substring(381, 382).trim().equals("1")) {
		}
		
		if (this.data.substring(382, 383).trim().equals("1")) {
		}
		
		if (this.data.substring(384, 385).trim().equals("1")) {
		}
		
		if (this.data.substring(385, 386).trim().equals("1")) {
		}
		
		if (this.data.substring(386, 387).trim().equals("1")) {
		}
		
		if (this.data.substring(388, 389).trim().equals("1")) {
		}
		
		if (this.data.substring(383, 384).trim().equals("1")) {
		}
		
		if (this.data.substring(387, 389).equals("1")) {
		}
		
		
		// The rows depend on the 3-character model code at 27-30. Since the code is exactly three
		// characters, startsWith here matches the same codes as equals. Any other model returns an
		// empty Vector.
		Vector altriDati = new Vector ();
		
		if (this.data.substring(27, 30).equals("IVA")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa a favore: " + flag5);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			
		} else if (this.data.substring(27, 30).equals("IRA")) {
			altriDati.addElement("Codice regione o provincia autonoma  : " + codiceRegione);
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa a favore: " + flag5);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
			
		} else if (this.data.substring(27, 30).startsWith("IVC")) {
			altriDati.addElement("Contabilita' separata     : " + contabilitaSeparata);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
			// This label spans two rows, and the value appears only on the second.
			altriDati.addElement("Comunicazione di ente o societa' aderente ");
			altriDati.addElement("ad un gruppo IVA: " + gruppoIva);
			
		} else if (this.data.substring(27, 30).startsWith("77S")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Dichiarazione correttiva/integrativa parziale : " + flag4);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
		} else if (this.data.substring(27, 30).startsWith("770")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
		}
		
		return altriDati;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Riservata al Contribuente" del certificato identificativo.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione Riservata al Contribuente.
	 * 
	 */
	private Vector getRiservataFlags() {
		// The first two rows are always present. DEP models add three more, with the amount label
		// split over two rows.
		Vector riservatoContr = new Vector();
		String altriDatiList = "NO";
		String altriDatiList_1 = "NO";
		String altriDatiList_2 = "NO";
		String altriDatiList_3 = "---";
		
			if (this.data.substring(544, 545).trim().equals("1")) {
				altriDatiList = "SI";	
			} 
			if (this.data.substring(545, 546).trim().equals("1")) {
				altriDatiList_1 = "SI";	
			} 
			riservatoContr.addElement("Dichiarazione riservata: " + altriDatiList);
			riservatoContr.addElement("Integrazione redditi da partecipazione: " + altriDatiList_1);
			//solo per modelli DEP
			if (this.data.substring(27, 30).startsWith("DEP")) {
				if (this.data.substring(546, 547).trim().equals("1")) 
					altriDatiList_2 = "SI";
				// A 16-character amount. Blank, "0" or all zeros leave "---" instead of a
				// formatted zero.
				if (!this.data.substring(528, 544).trim().equals("") && !this.data.substring(528, 544).trim().equals("0") && !this.data.substring(528, 544).trim().equals("0000000000000000")) {
					altriDatiList_3 = allineaImporto(this.data.substring(528, 544).trim(), 16);
				}
				riservatoContr.addElement("Dichiarazione modificativa: " + altriDatiList_2);
				riservatoContr.addElement("Importo risultante da precedente integrazione");
				riservatoContr.addElement("e definizione: " + altriDatiList_3);
			}
		return riservatoContr;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione" del certificato IVD.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione "Altri dati della dichiarazione" del certificato IVD.
	 * 
	 */
	private Vector getIvdFlags() {
		Vector vettoreIvd = new Vector();
		String flag1 = "NO";
		String flag2 = "NO";
		
		// Both flags are computed for every model, but rows are added only for IVD. Any other
		// model returns an empty Vector.
		if (this.data.substring(420, 421).equals("1"))
			flag1 = "SI";
		// Unlike getDichiarazioneFlags, this event field only ever prints SI or NO, never the
		// code.
		if (!this.data.substring(421, 423).trim().equals("") && !this.data.substring(421, 423).trim().equals("0") && !this.data.substring(421, 423).trim().equals("00")) {
			flag2 = "SI";
		}
		if (this.data.substring(27, 30).equals("IVD")) {
			vettoreIvd.addElement("Dichiarazione correttiva nei termini: " + flag1);
			vettoreIvd.addElement("Eventi eccezionali                  : " + flag2);
		}
		return vettoreIvd;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione" del certificato CNM e dei modelli U.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione tipo Altri dati della dichiarazione per il CNM e i modelli U.
	 * 
	 */
	private Vector getCnmFlags() {
		// flag4 to flag11 keep "NO" when their position holds '0' or a blank. Any other character
		// is stored with a leading space: position 380 = '2' prints "Redditi  :  2".
		String flag1 = "NO";
		String flag2 = "NO";
		String flag3 = "NO";
		String flag4 = "NO";
		String flag5 = "NO";
		String flagIva = "NO";
		String flag6 = "NO";
		String flag7 = "NO";
		String flag8 = "NO";
		String flag9 = "NO";
		String flag10 = "NO";
		String flag11 = "NO";
		String flagConsolidato = "NO";
		String flagTrasparenza = "NO";
		String flagConsNazionale = "NO";
		String flagConsMondiale = "NO";
		String flag12 = "---";
		String flag13 = "NO";

		Vector vettoreCnm = new Vector();

		// Dichiarazione correttiva nei termini
		if (this.data.substring(75, 76).equals("1"))
			flag1 = "SI";

		// Dichiarazione integrativa 
		if (this.data.substring(76, 77).equals("1"))
			flag2 = "SI";

		
		// Dichiarazione integrativa a favore
		if (this.data.substring(1830, 1831).equals("1"))
			flag5 = "SI";

		
		// Eventi eccezionali										
		if (!this.data.substring(389, 391).trim().equals("") && !this.data.substring(389, 391).trim().equals("0") && !this.data.substring(389, 391).trim().equals("00"))
			flag3 = this.data.substring(389, 391).trim();

		
		if (!this.data.substring(380, 381).trim().equals("0") && !this.data.substring(380, 381).trim().equals(""))
			flag4 = " " + this.data.substring(380, 381);
		if (!this.data.substring(382, 383).trim().equals("0") && !this.data.substring(382, 383).trim().equals(""))
			flagIva = " " + this.data.substring(382, 383);
		if (!this.data.substring(384, 385).trim().equals("0") && !this.data.substring(384, 385).trim().equals(""))
			flag6 = " " + this.data.substring(384, 385);
		if (!this.data.substring(385, 386).trim().equals("0") && !this.data.substring(385, 386).trim().equals(""))
			flag7 = " " + this.data.substring(385, 386);
		if (!this.data.substring(386, 387).trim().equals("0") && !this.data.substring(386, 387).trim().equals(""))
			flag8 = " " + this.data.substring(386, 387);
		if (!this.data.substring(388, 389).trim().equals("0") && !this.data.substring(388, 389).trim().equals(""))
			flag9 = " " + this.data.substring(388, 389);
		if (!this.data.substring(383, 384).trim().equals("0") && !this.data.substring(383, 384).trim().equals(""))
			flag10 = " " + this.data.substring(383, 384);
		if (!this.data.substring(387, 388).trim().equals("0") && !this.data.substring(387, 388).trim().equals(""))
			flag11 = " " + this.data.substring(387, 388);

		
		// Consolidato
		if (this.data.substring(391, 392).trim().equals("1")) {
			flagConsolidato = "SI";
		}
		// Trasparenza
		if (this.data.substring(392, 393).trim().equals("1")) {
			flagTrasparenza = "SI";
		}
		// Consolidato nazionale
		if (this.data.substring(393, 394).trim().equals("1")) {
			flagConsNazionale = "SI";
		}
		// Consolidato mondiale
		if (this.data.substring(394, 395).trim().equals("1")) {
			flagConsMondiale = "SI";
		}
		
		// Trust
		if (!this.data.substring(602, 603).trim().equals("")&& !this.data.substring(602, 603).trim().equals("0")) {
			// Any non-blank, non-'0' character is shown as is. Otherwise the default "---" is
			// kept.
			flag12 = this.data.substring(602, 603);
		}
		// Addizionale IRES
		if (this.data.substring(381, 382).trim().equals("1")) {
			flag13 = "SI";
		}
		
		
		// CNM must match exactly, while any model starting with U takes the second branch. Other
		// models return an empty Vector.
		if (this.data.substring(27, 30).equals("CNM")) {
			
			vettoreCnm.addElement("Consolidato nazionale                : " + flagConsNazionale);
			vettoreCnm.addElement("Consolidato mondiale                 : " + flagConsMondiale);
			vettoreCnm.addElement("Dichiarazione correttiva nei termini : " + flag1);
			vettoreCnm.addElement("Dichiarazione integrativa a favore: " + flag5);
			vettoreCnm.addElement("Dichiarazione integrativa : " + flag2);
		}
		else if (this.data.substring(27, 30).startsWith("U")) {  
			vettoreCnm.addElement(new StringBuffer("Redditi  : ").append(flag4).append("   IVA: ").append(flagIva).toString());
			String riga2Cnm="";
			
			// U60 omits Modulo RW, giving e.g. "Quadro VO:  1   Quadro AC: NO". The Trust row is
			// printed only for U61 and U60.
			if (!this.data.substring(27, 30).trim().equals("U60"))
				riga2Cnm=new StringBuffer("Modulo RW: ").append(flag6).append("   ").append("Quadro VO: ").append(flag7).append("   ").toString();
			else
				riga2Cnm=new StringBuffer("Quadro VO: ").append(flag7).append("   ").toString();
			
			vettoreCnm.addElement(new StringBuffer(riga2Cnm).append("Quadro AC: ").append(flag8).toString());
			
			if (this.data.substring(27, 30).trim().equals("U61")){
				vettoreCnm.addElement(new StringBuffer("Studi di settore: ").append(flag11).append("   Parametri: ").append(flag9).toString());
				vettoreCnm.addElement(new StringBuffer("Trust: ").append(flag12).toString());
			}
			else
				vettoreCnm.addElement(new StringBuffer("Studi di settore: ").append(flag11).append("   Parametri: ").append(flag9).append("   Indicatori: ").append(flag10).toString());
			
			if (this.data.substring(27, 30).trim().equals("U60")){
				vettoreCnm.addElement(new StringBuffer("Addizionale IRES: ").append(flag13).toString());
				vettoreCnm.addElement(new StringBuffer("Consolidato     : ").append(flagConsolidato).append("   Trasparenza: ").append(flagTrasparenza).toString());
				vettoreCnm.addElement(new StringBuffer("Trust: ").append(flag12).toString());
			}

			
			vettoreCnm.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(flag1).toString());
			vettoreCnm.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(flag5).toString());
			vettoreCnm.addElement(new StringBuffer("Dichiarazione integrativa : ").append(flag2).toString());
			vettoreCnm.addElement(new StringBuffer("Eventi eccezionali        : ").append(flag3).toString());
		}
		return vettoreCnm;
	}

	/**
	 * <p>Estrae dal <i>Data Bean</i> il <i>Codice Regime</i> ( only modello Iva ).</p>
	 *
	 * @return String : <i>Codice Regime</i>.
	 * 
	 */
	private String getCodiceRegime() {
		String codReg = "";
		// Single character. A blank position yields "", not a space.
		codReg = this.data.substring(100, 101).trim();
		return codReg;
	}

	/**
	 * <p>Estrae dal <i>Data Bean</i> il <i>Tipo Record</i> .</p>
	 *
	 * @return String : <i>Tipo Record</i>.
	 * 
	 */
	private String getTipoRecord() {
		String tipoRec = "";
		tipoRec = this.header.substring(60, 63);
		return tipoRec;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente i flag degli articoli 115 e 116 del TUIR.</p>
	 *
	 * @return Vector : il vector dei flag degli articoli 115 e 116 del TUIR.
	 * 
	 */
	private Vector getArticoliTuirFlags() {
		Vector vectorValori = new Vector();
		String flag115 = "NO";
		String flag116 = "NO";
		if (this.data.substring(406, 407).trim().equals("1"))
			flag115 = "SI";

		if (this.data.substring(407, 408).trim().equals("1"))
			flag116 = "SI";

		vectorValori.addElement("Art. 115 del TUIR: " + flag115);
		
		vectorValori.addElement("Art. 116 del TUIR: " + flag116);
		
		return vectorValori;
	}

	/**
	 * <p>Estrae la <i>Data Dichiarazione</i>.</p>
	 *
	 * @return String : la <i>Data Dichiarazione</i>.
	 * 
	 */
	private String getDataDichiarazione() {

		String dataDich = "";
		// Each version part is parsed as an integer so leading zeros drop: "01","02","03" gives
		// "1.2.3". Non-digit characters, including blanks, throw NumberFormatException. The date
		// parts after "del" are copied as-is.
		dataDich = Integer.valueOf(this.header.substring(468, 470)).intValue() + "." + Integer.valueOf(this.header.substring(470, 472)).intValue() + "." + Integer.valueOf(this.header.substring(472, 474)).intValue() + " del " + this.header.substring(474, 476) + "/" + this.header.substring(476, 478) + "/" + this.header.substring(478, 482);
		return dataDich;

	}
	
	/**
	 * <p>Estrae la label della Versione</p>
	 *
	 * @return String : Versione e data del software di controllo (oppure) Versione e data del software 
	 * di compilazione,
	 * 
	 */
	private String getVersioneLabel() {
		String codice = "";
		// Only "1" selects the control software label. Any other value, blank included, selects
		// the compilation label.
		if (this.header.substring(482, 483).equals("1"))
			codice = "Versione e data del software di controllo";
		else
			codice = "Versione e data del software di compilazione";
		return codice;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contentente i codici fiscali del C.A.F. interessato.</p>
	 *
	 * @return Vector : i codici fiscali del C.A.F. interessato.
	 * 
	 */
	private Vector getCodiciFiscaliCaf() {
		// The 16-character code at 292-308 is shown as responsible CAF when a CAF code is present
		// at 308-319, and as professional otherwise. The other row keeps "---". Zero-filled fields
		// count as absent.
		String cfCaf = "---";
		String cfProf = "---";
		String responsabileCaf = "---";
		String valoreCodFisc = "---";

		if (!this.data.substring(292, 308).trim().equals("") && !this.data.substring(292, 308).trim().equals("0000000000000000") && !this.data.substring(292, 308).trim().equals("0"))
			valoreCodFisc = this.data.substring(292, 308).trim();

		if (!this.data.substring(308, 319).trim().equals("") && !this.data.substring(308, 319).trim().equals("00000000000") && !this.data.substring(308, 319).trim().equals("0"))
			cfCaf = this.data.substring(308, 319).trim();
		
		Vector codFiscaliCaf = new Vector();
		
		if (!cfCaf.trim().equals("---"))
			responsabileCaf = valoreCodFisc;
		else
			cfProf = valoreCodFisc;
		
		
		codFiscaliCaf.addElement("Codice fiscale responsabile C.A.F.: " + responsabileCaf);
		codFiscaliCaf.addElement("Codice fiscale C.A.F.: " + cfCaf);
		codFiscaliCaf.addElement("Codice fiscale professionista     : " + cfProf);

		return codFiscaliCaf;
	}
	
	
	
	/**
	 * <p>Estrae la descrizione dell'errore così come inserita a parametro. </p>
	 *
	 * @param dizionario String
	 * @param dettaglioErrore String
	 * @return String
	 *
	 */
	private String decodificaDiagnostico(String dizionario,String dettaglioErrore){
		// Any exception is printed and swallowed, returning "". Callers cannot tell a failed
		// decode from an empty one. IOException must be caught before Exception, or the code does
		// not compile.
		String decodedString="";
		try {		
		
			decoder= DiaDecoder.getInstance(dizionario);
			decodedString=decoder.decodificaDiagnostico(dettaglioErrore).trim();
			
		} catch (IOException ex) {
			ex.printStackTrace();
					
		} catch (Exception ex) {
			System.out.println("Exception : "+ex.getMessage());
			ex.printStackTrace();		
		}
			
		return decodedString;
	}

	
	
	/**
	 * <p>Carica le righe del file dei quadri relative al codice quadro indicato.</p>
	 *
	 * @param cod_quadro String
	 *
	 */
	private void loadQuadri(String cod_quadro) {
		// The list is reset before any early return, so a missing or empty file leaves an empty
		// list rather than the previous contents.
		elencoRighe = new Vector();
		String riga = "";
		String nome = "";
		String path="";
		// cod_quadro must have at least 5 characters. Characters 3-4 name the file, so "ABC12X"
		// reads "quadri12.txt".
		if (tipo.equals("E"))
			path=CurrentDirectory.getRoot()+"prog"+fileSeparator+"quadri"+cod_quadro.substring(3, 5)+".txt";
		else
			path=CurrentDirectory.getRoot()+fileSeparator+"quadri"+cod_quadro.substring(3, 5)+".txt";
		
		File quadri = new File(path);
		if (!quadri.exists())
			return;
		try {
			String rigaTronca = null;
			StringBuffer stringBuffer = null;
			BufferedReader bufferPersonaFisica = new BufferedReader(new FileReader(path));
			stringBuffer = new StringBuffer();
			riga = bufferPersonaFisica.readLine();
			if (riga == null)
				return;
			long countRigaOld = 0;
			String temp_quadro = "";
			String cod_quadro_1 = "xxxxxx";
			String cod_quadro_2 = "xxxxxx";
			while (riga != null) {
				// Lines are matched on their first six characters, so cod_quadro needs six
				// characters to match anything. The rest of each matching line is stored trimmed,
				// in file order.
				if (riga.substring(0, 6).equals(cod_quadro) || riga.substring(0, 6).equals(cod_quadro_1) || riga.substring(0, 6).equals(cod_quadro_2)) {
					countRigaOld++;
					rigaTronca = riga.substring(6).trim();
					elencoRighe.addElement(rigaTronca);
				} 
				riga = bufferPersonaFisica.readLine();
			} 
			bufferPersonaFisica.close();
			return;
		} catch (Throwable time) {
			// A line shorter than six characters or a read error ends loading here, keeping the
			// rows collected so far.
			return;
		}
	}
	
	
	/**
	 * <p>Costruisce la stringa contenente i quadri compilati.</p>
	 *
	 * @return String : la stringa contenente i quadri compilati.
	 * 
	 */ 
	private String buildQuadriCompilati(String quadriCompilati,String quadriCompilati1) {
		String quadriCompilatiFull = "";
		String riga_testo="";
		Vector listaQuadri = new Vector();	
		listaQuadri.removeAllElements(); 
		
		if (!riga_testo.equals("")) {
    		
			if (riga_testo.trim().length()>64){
				listaQuadri=wrapWords(riga_testo.trim(),64);				
			}
			else
				listaQuadri.addElement(riga_testo);
		}
		else
			listaQuadri.addElement("non esistono quadri compilati");
		
				
			
		// The first row's label "Quadri compilati  : " is 20 characters, so continuation rows are
		// indented by 20 spaces to align the text. Every row ends with "\n".
		for (int j = 0; j < listaQuadri.size(); j++) {			
			if (j == 0)
				quadriCompilatiFull = quadriCompilatiFull + "Quadri compilati  : " + listaQuadri.elementAt(j).toString()+"\n";
			else 
				quadriCompilatiFull = quadriCompilatiFull + "                    " + listaQuadri.elementAt(j).toString()+"\n";
			
		}	
		
		return quadriCompilatiFull;
	}	

	/**
	 * <p>Imposta se deve essere inserito l'asterisco. </p>
	 *
	 * @param asterisco boolean 
	 *
	 */ 
	private void setAsterisco(boolean asterisco) {
		this.asterisco = asterisco;
	}

	/**
	 * <p>Imposta codice attivita </p>
	 *
	 * @param annoImposta String 
	 *
	 */ 
	public void setDatiContUnico(String annoImposta) {
		this.codiceAttivita = annoImposta;
	}

	/**
	 * <p>Imposta il buffer con i dati della testata trasmissione. </p>
	 *
	 * @param bufferP String 
	 *
	 */ 
	public void setRecordP(String bufferP) {		
		// The reference is stored as given. Extractors later read it by fixed positions up to
		// index 483.
		this.header= bufferP;
	} //setRecordP

	/**
	 * <p>Imposta il buffer con i dati della ricevuta. </p>
	 *
	 * @param bufferR String 
	 *
	 */ 
	public void setRecordR_Q(String bufferR) {
		// Must be the full record: extractors read positions up to 2177 from it.
		this.data = bufferR;
	} //setRecordR_Q
	
	
	/**
	 * <p>Imposta il tipo di chiamata. </p>
	 *
	 * @param tipoC String 
	 *
	 */ 
	public void setTipoChiamata(String tipoC) {
		this.tipo = tipoC;
	} //setTipoChiamata
}
