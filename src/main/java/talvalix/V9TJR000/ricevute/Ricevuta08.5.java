package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds the text of a presentation receipt from a presentation record and a receipt or rejection
 * record. The option and header vectors are static, so every instance shares them.
 */
public class Ricevuta08 {

	private static String fileSeparator = File.separator;

	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;
	private static Vector elenco = new Vector();
	private String caseText = "";
	protected int ctrRighe = 0;
	protected StringBuffer TestoRiga;

	protected static Vector VOpzioni = null;

	private String tempFileName = "ftstam";
	private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();
	private String tipoChiamata = "E";
	private boolean abilitato = false;



	/**
	 * Metodo principale al quale e' demandata la gestione della produzione della ricevuta
	 * @param recordP
	 * @param recordR
	 * @param contatori
	 * @param formato
	 * @return il testo della ricevuta
	 */
	public String getTestoCompleto(String recordP, String recordR, ContatoriRicevute contatori, Integer formato) {

		// Imposta il sistema corrente
		BaseTelem.currentSystem = 4;


		String ricevutaTesto = "";
		String ricevutaPdf = "";
		String aggiuntaBanca = "";
		String riporto = "";
		StringBuffer ricevutaTestoColonne = new StringBuffer();
		new StringBuffer();
		TestoRiga = new StringBuffer();

        int formatoRichiesto = formato.intValue();
        ctrRighe = 0;

        // Incrementa il contatore delle ricevute selezionate in input
        contatori.increaseRicevuteSelezionate();

        int offset = 0;
        // Controlla se la versione del record di presentazione e' errata
        if (controllaVersione(recordP) == -9) {
            // Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
            contatori.increaseRicevuteErrate();
            return ricevutaPdf;
        }

        // Costruisce la riga di ricevuta
        String cognomenome = "";
        String codFisc = recordR.substring(38, 54).trim();
        String denom = recordR.substring(77, 137);


        // Both records and the call type must be set before any getDato lookup, because every
        // value below is read through them.
        datiRicevuta.setRecordP(recordP);
        datiRicevuta.setRecordR_Q(recordR);
        datiRicevuta.setTipoChiamata("E");
        String respCf = datiRicevuta.getDato("RESP_CF");
        datiRicevuta.getDato("RESP_TIPO");
        datiRicevuta.getDato("RESP_DENOM");
        datiRicevuta.getDato("RESP_PROG");

        boolean flagTesto = true;
        boolean flagTestoRighe = true;
        int flagColonne = 0;
        int flagSinistra = 0;
        // Legge le opzioni di stampa
    	if (VOpzioni != null) {
    		// When options are set, elements 0 and 1 must be Booleans. They choose the column text
    		// and the line-by-line text respectively.
    		flagTesto = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
    		flagTestoRighe = ((Boolean) VOpzioni.elementAt(1)).booleanValue();
    	}


        // Compone la denominazione: per le persone fisiche separa cognome e nome
        if (! denom.equals("")) {
        	// A 16-character fiscal code is treated as a natural person. The 60-character name
        	// field then holds the surname in its first 24 characters and the given name after
        	// them, and the two are joined with a single space. Any other code keeps the field
        	// trimmed as one name.
        	if (codFisc.trim().length() == 16) {
	        	denom = denom.substring(0, 24).trim() + " " + denom.substring(24).trim();
        	}
        	else denom = denom.trim();
        }
        stripPunctuation(denom);

		// Costruisce l'intestazione della ricevuta
		setTestataGenerale(recordR);

		// These tests are independent, not else-if. Only one prefix can match a given
		// three-character type code. A code matching none of them leaves ricevutaTesto empty.
		if (recordR.substring(27, 30).toUpperCase().startsWith("77"))
			ricevutaTesto = getTesto770(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVA"))
			ricevutaTesto = getTestoIva(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVC"))
			ricevutaTesto = getTestoComunicazioneIva(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("730"))
			ricevutaTesto = getTesto730(recordR, respCf);
		if (recordR.substring(27, 30).toUpperCase().startsWith("U"))
			ricevutaTesto = getTestoUNI(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("CNM"))
			ricevutaTesto = getTestoCNM(recordR);

		// Determina l'intestazione da riportare su ciascuna pagina della ricevuta e le intestazioni di sottogruppo
        subHeader = new Vector();
        daPagH2 = new Vector();
        String tagStrutturato = "";
        // "~S" marks structured text for the later section processing. It is added only when the
        // column text is not produced.
        if (! flagTesto) tagStrutturato = "~S";

		if (flagTesto) {
			ricevutaTestoColonne.append(ricevutaTesto);
			if (flagColonne == 0) {
				offset = 1;
				addFrontispieceHeader(recordR);
			}
		}
		addRiga(tagStrutturato + getRigaIntestazione(recordR), formatoRichiesto);

		String separatore = "\n--------------------------------------------------------------------------------------\n";
		String titoloDatiContabili = "";
		String titoloDatiPrincipali = "";
		String titoloSegnalazioni = "";
		String titoloIrregolarita = "";
		String titoloRicevuta = "";
		String dataComunicazione = "";			// Data di avvenuto ricevimento/scarto della presentazione
		String protocolloComunicazione = "";	// Protocollo di avvenuto ricevimento della presentazione

		titoloDatiContabili = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		titoloDatiPrincipali = "                                 ~2DATI PRINCIPALI~1\n\n";
		titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
		titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
		titoloRicevuta = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";

		addRiga(getRigaDatiGenerali(recordR), formatoRichiesto);

        if (flagSinistra == 0) {
        	offset = 1;
        	focusPoint_(recordR);
        }

		// Ricava data e protocollo dei dati di invio
		String dataTrasmissione = "";   	// Data di trasmissione
		String protocolloMittente = "";		// Protocollo assegnato dal trasmittente
		// The character at 604 selects the record layout that holds the transmission data. Layout
		// 1 has only a date at 66-74. Layout 2 has a date at 368-376 and a protocol at 355-380.
		// Layout 3 has a date at 365-373 and a protocol at 355-373. Blank or 00000000 dates are
		// skipped, and an eight-digit DDMMYYYY becomes DD/MM/YYYY.
		if (recordR.substring(604, 605).trim().equals("1")) {
			if (!recordR.substring(66, 74).trim().equals("") && !recordR.substring(66, 74).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(66, 68) + "/" + recordR.substring(68, 70) + "/" + recordR.substring(70, 74);
		}
		else if (recordR.substring(604, 605).trim().equals("2")) {
			if (!recordR.substring(368, 376).trim().equals("") && !recordR.substring(368, 376).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(368, 370) + "/" + recordR.substring(370, 372) + "/" + recordR.substring(372, 376);
			if (!recordR.substring(355, 380).trim().equals(""))
				protocolloMittente = recordR.substring(355, 380).trim();
		}
		else if (recordR.substring(604, 605).trim().equals("3")) {
			if (!recordR.substring(365, 373).trim().equals("") && !recordR.substring(365, 373).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(365, 367) + "/" + recordR.substring(367, 369) + "/" + recordR.substring(369, 373);
			if (!recordR.substring(355, 373).trim().equals(""))
				protocolloMittente = recordR.substring(355, 373).trim();
		}

		// Costruisce la riga del titolo della ricevuta
		if (!recordR.substring(604, 605).trim().equals("0") && !recordR.substring(604, 605).trim().equals("")) {
            if (! dataTrasmissione.trim().equals(""))
                dataComunicazione = "Data " + dataTrasmissione;
            if (! protocolloMittente.trim().equals(""))
                protocolloComunicazione = "Protocollo n." + protocolloMittente;
			// The title line with date and protocol is written only for layouts 2 and 3.
			if (recordR.substring(604, 605).trim().equals("3") || recordR.substring(604, 605).trim().equals("2")) {
				addRiga(titoloRicevuta + dataComunicazione + " " + protocolloComunicazione, formatoRichiesto);
			}
		}

		// Scrive il titolo per i capitoli successivi
		addRiga(separatore, formatoRichiesto);
    	if (recordR.substring(27, 30).startsWith("77"))
    		addRiga(titoloDatiPrincipali, formatoRichiesto);
    	else
    		addRiga(titoloDatiContabili, formatoRichiesto);

		// Recupero e stampa del periodo d'imposta
		String perimp = "";
		// The tax period is omitted for EL, DEF and DEP types. For IVC it gets its own label,
		// otherwise the value is printed as returned.
		if (! recordR.substring(27, 30).startsWith("EL") &&
			! recordR.substring(27, 30).startsWith("DEF") &&
			! recordR.substring(27, 30).startsWith("DEP")) {
			perimp = datiRicevuta.getDato("PERIMP");
			if (! perimp.equals("")) {
				if (recordR.substring(27, 30).equals("IVC"))
					addRiga("Anno di imposta   : " + perimp, formatoRichiesto);
				else addRiga(perimp, formatoRichiesto);
			}
		}

		// Recupero e stampa del codice attivita' per Comunicazione IVA
		String codAtt = "---";
		if (recordR.substring(27, 30).equals("IVC")) {
			perimp = datiRicevuta.getDato("COD_ATT");
			if (! perimp.trim().equals("")) codAtt = perimp.trim();
			addRiga("\nCodice attivita'  : " + codAtt, formatoRichiesto);
		}

		// Costr. e stampa della sezione Studi Settore/Parametri/Indicatori
		if (! recordR.substring(27, 30).equals("CNM")) {
			String studiSettore = "";
			perimp = datiRicevuta.getDato("STUDISETTORE");
			if (! perimp.equals("")) addRiga("\nStudi di settore  : " + perimp, formatoRichiesto);
			String parametri = "";
			perimp = datiRicevuta.getDato("PARAMETRI");
			if (! perimp.equals("")) addRiga("\nParametri         : " + perimp, formatoRichiesto);
			String indicatori = "";
			perimp = datiRicevuta.getDato("INDICATORI");
			if (! perimp.equals("")) addRiga("\nIndicatori        : " + perimp, formatoRichiesto);
		}

		// Recupero e stampa del dato MOD730_4 del modello 730
		if (recordR.substring(27, 30).equals("730")) {
			String motivoImp = "";
			motivoImp = datiRicevuta.getDato("MOD730_4");
			if (! motivoImp.equals("")) addRiga("\n\n" + motivoImp, formatoRichiesto);
		}

		addRiga("\n", formatoRichiesto);

		// Destinazione dell'otto e del cinque per mille dell'IRPEF per i Mod. 730 e UNICO
    	if (tipoChiamata.equals("E")) {
			// Destinazione dell'otto per mille dell'IRPEF per il Mod. 730
	    	String inputString = "";
	    	if (recordR.substring(27, 30).equals("730")) {
				perimp = datiRicevuta.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
				addRiga("\n       DICHIARANTE: " + perimp, formatoRichiesto);
				// A "1" at position 247 adds the spouse's choices and quadri next to the
				// taxpayer's.
				if (recordR.substring(247, 248).equals("1")) {
					perimp = datiRicevuta.getDato("SCELTA2");
					addRiga("\n       CONIUGE    : " + perimp, formatoRichiesto);
				}
				addRiga("\n", formatoRichiesto);
				// Destinazione del cinque per mille dell'IRPEF per il Mod. 730
				perimp = datiRicevuta.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
				addRiga("\n       DICHIARANTE: " + perimp, formatoRichiesto);
				if (recordR.substring(247, 248).equals("1")) {
					perimp = datiRicevuta.getDato("SCELTA_5MILLE2");
					addRiga("\n       CONIUGE    : " + perimp, formatoRichiesto);
				}
				addRiga("\n\n", formatoRichiesto);
			}
			// Destinazione dell'otto e del cinque per mille dell'IRPEF per il Mod. UNICO
			if (recordR.substring(27, 30).equals("UNI")) {
				perimp = datiRicevuta.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + perimp, formatoRichiesto);
				addRiga("\n", formatoRichiesto);
				perimp = datiRicevuta.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + perimp, formatoRichiesto);
				addRiga("\n\n", formatoRichiesto);
			}
    	}

		String listaQuadri = "";
		String outputString = "";
		String listaQuadriConiuge = "";
		Vector vQuadC = new Vector();
		boolean flagStampaQuadC;
		flagStampaQuadC = true;
		// Order matters here: the UNR test must follow the generic U test, because it turns the
		// quadri list back on for that one type.
		if (recordR.substring(27, 30).startsWith("IVC"))
			flagStampaQuadC = false;
		if (recordR.substring(27, 30).startsWith("U"))
			flagStampaQuadC = false;
		if (recordR.substring(27, 30).startsWith("UNR"))
			flagStampaQuadC = true;

		// Recupero e stampa dei quadri compilati
		if (flagStampaQuadC) {
			listaQuadri = datiRicevuta.getDato("QUADRI_C");
			if (recordR.substring(27, 30).equals("IVA") && recordR.substring(597, 598).equals("1"))
				listaQuadri += "VO ";
			String quadriContribuente = listaQuadri;
			if (recordR.substring(27, 30).equals("730") && recordR.substring(247, 248).equals("1") && ! listaQuadri.equals("")) {
				// Quadri del contribuente e del coniuge separati da '$'
				if (listaQuadri.lastIndexOf("$") != -1) {
					quadriContribuente = listaQuadri.substring(0, listaQuadri.lastIndexOf("$"));
					listaQuadriConiuge = listaQuadri.substring(listaQuadri.lastIndexOf("$") + 1);
				}
				else listaQuadriConiuge = "";
			}
			// Preparazione Vettore quadri
			vQuadC.removeAllElements();
			if (! listaQuadri.equals("")) {
				// Lists longer than 64 characters are wrapped. Continuation lines are indented 20
				// spaces, so they line up under the value after the 20-character label "Quadri
				// compilati  : ".
				if (listaQuadri.trim().length() > 64) {
					vQuadC = wrapLines(listaQuadri.trim(), 64);
				}
				else vQuadC.addElement(quadriContribuente);
			}
			else if (! recordR.substring(27, 30).equals("77S"))
				vQuadC.addElement("non esistono quadri compilati");

			if (recordR.substring(27, 30).equals("730") && recordR.substring(247, 248).equals("1")) {
				// The vector always has a first element here: for a 730 an empty list adds the
				// "non esistono" line, which only 77S skips.
				addRiga("Quadri compilati dal contribuente : " + vQuadC.elementAt(0).toString() + "\n", formatoRichiesto);
				if (listaQuadriConiuge.equals("")) listaQuadriConiuge = "non esistono quadri compilati";
				addRiga("Quadri compilati dal coniuge      : " + listaQuadriConiuge + "\n", formatoRichiesto);
			}
			else {
				if (vQuadC.size() > 0) {
					for (int i=0; i < vQuadC.size(); i++) {
						if (i == 0) addRiga("Quadri compilati  : " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
						else addRiga("                    " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
					}
				}
			}
		}
		// Dichiarazione IVA - Quadri dichiarati
		if (recordR.substring(27, 30).equals("IVA")) {
			listaQuadri = datiRicevuta.getDato("QUADRI_D");
			vQuadC.removeAllElements();
			if (! listaQuadri.equals("")) {
				if (listaQuadri.trim().length() > 64) {
					vQuadC = wrapLines(listaQuadri.trim(), 64);
				}
				else vQuadC.addElement(listaQuadri);
			}
			else vQuadC.addElement("non esistono quadri dichiarati");
			for (int i=0; i < vQuadC.size(); i++) {
				if (i == 0) addRiga("Quadri dichiarati : " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
				else addRiga("                    " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
			}
		}

		Vector v = new Vector();
		if (! recordR.substring(27, 30).startsWith("77")) {
			v = datiRicevuta.getDatoVettore("DATI_CONT");
			// No accounting data means the receipt cannot be completed. Format 1 gets an empty
			// string, other formats get the version-error text, and the receipt is counted as
			// erroneous rather than printed.
			if (v.size() == 0) {
				String messaggio = "";
				if (formato.intValue() == 1) messaggio = "";
				else messaggio = getTestoVersioneErrata(recordR);

				// Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
				contatori.increaseRicevuteErrate();
				return messaggio;
			}

			for (int i = 0; i < v.size(); i++) {
				if (i == 0) addRiga((String) v.elementAt(i), formatoRichiesto);
				else addRiga("\n" + (String) v.elementAt(i), formatoRichiesto);
			}
		}
		addRiga(separatore, formatoRichiesto);

	  	// Preparazione sezione IRREGOLARITA'

		v = datiRicevuta.getDatoVettore("IRREG");
		if (v.size() > 0) {
			// An IRREG list whose first entry is ERRORE aborts in the same way as missing
			// accounting data, before any irregularity line is kept.
			if (((String) v.elementAt(0)).trim().equals("ERRORE")) {
				String messaggio = "";
				if (formato.intValue() == 1) messaggio = "";
				else messaggio = getTestoVersioneErrata(recordR);

				// Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
				contatori.increaseRicevuteErrate();
				return messaggio;
			}
	  		addRiga("~S" + titoloIrregolarita, formatoRichiesto);
			for (int i = 0; i < v.size(); i++)
	  			addRiga(((String) v.elementAt(i)).trim() + "\n", formatoRichiesto);
	  		addRiga(separatore);
		}
		// Preparazione della sezione SEGNALAZIONI
		if (!recordR.substring(27, 30).startsWith("EL")) {
			String segnalazione = "";
			new Vector();
			Vector vSegnalazioni = datiRicevuta.getDatoVettore("SEGNAL");
			String inizioRigaS = "";
			if (vSegnalazioni.size() != 0) {
				for (int i = 0; i < vSegnalazioni.size(); i++) {
					if (i == 0)	segnalazione = segnalazione + (String) vSegnalazioni.elementAt(i);
					else segnalazione = segnalazione + "\n" + (String) vSegnalazioni.elementAt(i);
				}
			}
			if (!segnalazione.trim().equals("")) {
				addRiga("~S" + titoloSegnalazioni, formatoRichiesto);
				if (!segnalazione.trim().equals("")) riporto = riporto + "\n";
				if (!segnalazione.trim().equals("")) inizioRigaS = "~S";
				addRiga(riporto + inizioRigaS + segnalazione, formatoRichiesto);
				addRiga(separatore);
			}
		}

		// aggiunta dei dati del centro di servizio e della banca alla fine della stampa
		String riportoInterno = "";

		String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
		if (!centroServizio.trim().equals("")) aggiuntaBanca = aggiuntaBanca + "\n" + centroServizio + "\n";
		String infoBanca = datiRicevuta.getDato("DATI_BANCA");
		if (!infoBanca.trim().equals("")) aggiuntaBanca = aggiuntaBanca + "\n" + infoBanca + "\n";

		String infoData = datiRicevuta.getDato("NOTE_DATA_RICEV");
		// A Q record produces a rejection notice and any other record produces a receipt notice.
		// Either way the service-centre and bank data come first.
		if (recordR.substring(17, 18).equals("Q"))
			riportoInterno = aggiuntaBanca + "\nComunicazione di scarto prodotta il " + infoData;
		else
			riportoInterno = aggiuntaBanca + "\nComunicazione di avvenuto ricevimento prodotta il " + infoData;

		// Per le ricevute con record esteso aggiunge il codice di riscontro
		if(recordR.substring(17, 18).equals("R") && recordR.length() > 2000){
			String codiceHash = datiRicevuta.getDato("HASH_RICEVUTA");
			riportoInterno = riportoInterno + "\n\nCodice di riscontro della ricevuta: " + codiceHash;
		}

		addRiga("~S" + riportoInterno + "\n~S", formatoRichiesto);

		// Incrementa il contatore delle ricevute stampate
		contatori.increaseRicevuteStampate();


		if (flagTesto)
			ricevutaPdf = ricevutaTestoColonne.toString();
		if (flagTestoRighe) {
			// When both the column text and the line text are kept, "@#" on its own line separates
			// them.
			if (flagTesto) ricevutaPdf = ricevutaPdf + "\n@#\n";
			ricevutaPdf = ricevutaPdf + TestoRiga.toString();
		}



		// Format 1 returns the raw text with its ~ tags untouched. Any other format is written to
		// the temporary file, passed through SectionSeparator and replaced by its output, and
		// format 3 asks for PDF. Any failure in this block is swallowed, so the method then
		// returns the text as it stood before the failing step.
		try {
			if (formatoRichiesto != 1) {


				// viene demandata a questo punto la visualizzazione/stampa della ricevuta, dopo la
				// sua costruzione, al separatore di sezioni
				BufferedWriter dest=null;
				dest = new BufferedWriter(new FileWriter(tempFileName));
				dest.write(ricevutaPdf);
				dest.close();
				SectionSeparator ss = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
				if (formatoRichiesto == 3) ss.setFormatoPDF(true);
				else ss.setFormatoPDF(false);

				ricevutaPdf = ss.exec();
				new File(tempFileName).delete();
				// After processing, subHeader is left with two null entries. It is rebuilt at the
				// start of the next call anyway.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}
		}
		catch (Throwable t) {
		}

		return ricevutaPdf;

    }



}
