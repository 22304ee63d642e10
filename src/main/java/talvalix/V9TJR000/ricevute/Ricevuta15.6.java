/*
 * Builds the printable text of a filing receipt from two fixed-width records: a P record and an
 * R/Q record whose characters 27 to 30 hold the return type. getTestoCompleto passes both records
 * to a DatiRicevuta15 helper, reads named values from it, and emits the sections in a fixed order
 * through addRiga: service header, protocol data, main figures, schedules, accounting data,
 * irregularities, notices and closing note. The static fields subHeader, daPagH2 and VOpzioni are
 * shared by every instance and are read or replaced on each call. Unless the mode is 1, the text
 * is routed through a temporary file into SectionSeparator, which returns the final text.
 * ContatoriRicevute counts each receipt as selected, rejected or printed.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta15 {
	/**
	 * Static, so every instance uses the platform separator stored at class load.
	 */
	private static String fileSeparator = File.separator;
	/**
	 * Shared by all instances; getTestoCompleto replaces it before building and again after
	 * SectionSeparator runs, so the last call's reset affects the next one.
	 */
	protected static Vector subHeader = new Vector();
	/**
	 * Replaced with an empty Vector on each call and handed to SectionSeparator together with
	 * subHeader.
	 */
	protected static Vector daPagH2=null;
	private String caseText = "";
	/**
	 * Reset to 0 at the start of each getTestoCompleto call.
	 */
	protected  int ctrRighe=0;
	/**
	 * Row buffer recreated per call; its content is appended to the result when flatStampa2 is
	 * true.
	 */
	protected   StringBuffer TestoRiga;
	
	/**
	 * When non-null, elements 0 and 1 must be Booleans; they become flatStampa and flatStampa2,
	 * and a non-Boolean element throws ClassCastException.
	 */
	protected static Vector VOpzioni=null;	
	/**
	 * Relative name, so the temporary file is created in the process working directory and deleted
	 * after SectionSeparator reads it.
	 */
	private String tempFileName = "ftstam";
	/**
	 * A single helper reused across calls; setRecordP and setRecordR_Q overwrite its input before
	 * any getDato lookup.
	 */
	private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
	private String format = "E";
	private boolean active = false;

	/**
	 * tipoElaborazione also acts as the output mode: 1 skips the SectionSeparator pass and yields
	 * empty text for rejected receipts, 3 asks for PDF formatting, and any other value uses plain
	 * formatting. recordRQ must be at least 605 characters long (2168 for 730 returns), or
	 * substring throws before the try block.
	 */
	public String getTestoCompleto(String recordP,String recordRQ,ContatoriRicevute contaRic,Integer tipoElaborazione) {
		// Set on every call before the records are handed to the helper.
		BaseTelem.currentSystem = 4;
		String cfDichiarante = "";
		String vBuff = "";
		String testoCompleto = "";
		String datiCentroServizio="";
		String segnalazioni="";
		String rqsMe="";
		String rqsDa="";
		
		StringBuffer strBuf = new StringBuffer();
		TestoRiga = new StringBuffer();
	
		int rigaDesc=tipoElaborazione.intValue();
		ctrRighe=0;
		
		// Counted before any check, so selected always equals rejected plus printed, plus any call
		// that throws.
		contaRic.increaseRicevuteSelezionate();
		// A -9 result stops here and returns empty text, and only the rejected counter is bumped.
		if (controllaVersione(recordP) == -9) {
			contaRic.increaseRicevuteErrate();
			return testoCompleto;
		}		

		// rqsMe is the 16-character field at 38 to 54; rqsDa is the 60-character field at 77 to
		// 137.
		rqsMe = recordRQ.substring(38,54).trim();
		rqsDa = recordRQ.substring(77,137);
		
		datiRicevuta.setRecordP(recordP);
		datiRicevuta.setRecordR_Q(recordRQ);
		datiRicevuta.setTipoChiamata("E");
		
		// recupero i dati necessari per la costruzione della stampa ricevuta
		cfDichiarante = datiRicevuta.getDato("RESP_CF");
		// These lookups discard their results; only RESP_CF is kept, for the 730 builder.
		datiRicevuta.getDato("RESP_TIPO");
		datiRicevuta.getDato("RESP_DENOM");
		datiRicevuta.getDato("RESP_PROG");
		boolean flatStampa = true;
		boolean flatStampa2 = true;
		boolean stampaPrimaPagina = false;
		int quadriStampati = 0;
		// Without options, both outputs default to true and the final text holds the flat part,
		// the separator and the rows.
		if (VOpzioni != null)
		{
 		  flatStampa = ((Boolean)VOpzioni.elementAt(0)).booleanValue();
          flatStampa2= ((Boolean)VOpzioni.elementAt(1)).booleanValue();
		}

   		if (!rqsDa.equals("")) {
			if (rqsMe.trim().length() == 16) {
				// cod.fiscale presentatore
				rqsDa = rqsDa.substring(0,24).trim() + " " + rqsDa.substring(24).trim();
			} else {
				rqsDa = rqsDa.trim();
			}
		}
		stripQuotesParens(rqsDa);

		// Characters 27 to 30 pick the type-specific builder; the prefixes tested are distinct, so
		// at most one builder runs, and an unmatched type leaves vBuff empty.
		setTestataGenerale(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("77"))			
			 vBuff = getTesto770(recordRQ);

		if (recordRQ.substring(27,30).toUpperCase().startsWith("IVA"))	
			vBuff = getTestoIva(recordRQ);

		if (recordRQ.substring(27,30).toUpperCase().startsWith("IVC"))
			vBuff = getTestoComunicazioneIva(recordRQ); 
					
		if (recordRQ.substring(27,30).toUpperCase().startsWith("730"))
			vBuff = getTesto730(recordRQ,cfDichiarante);
	 		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("U"))
			vBuff = getTestoUNI(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("CNM"))
			vBuff = getTestoCNM(recordRQ);
				
		if (recordRQ.substring(27,30).toUpperCase().startsWith("IRA"))
			vBuff = getTestoIRA(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("CUR"))
			vBuff=getTestoComunicazioneCUR(recordRQ);
		
		// Fresh vectors per call, so header data from an earlier receipt does not leak into this
		// one.
		subHeader =  new Vector();		
		daPagH2 = new Vector();
		String avviso = "";
		if (!flatStampa)
			avviso = "~S";

		// The builder text reaches the result only in flat mode; otherwise the service header is
		// prefixed with the ~S marker.
		if (flatStampa) { 		           		
			strBuf.append(vBuff);
			if (!stampaPrimaPagina) {
				stampaPrimaPagina = true;
				addFrontespizioHeader(recordRQ);
			}		
		}
		addRiga(avviso + buildServiceHeader(recordRQ),rigaDesc);
		String riga1 = "\n--------------------------------------------------------------------------------------\n";
		String riga1d = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String riga1a = "                                 ~2DATI PRINCIPALI~1\n\n";
		String riga1b = "                                      ~2SEGNALAZIONI~1\n\n";
		String riga1c = "                                       ~2IRREGOLARITA'~1\n\n";
		String riga2 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
		String dataTrasmissione = "";		
		String protoTrasmissione = "";

		addRiga(buildReceiptRow(recordRQ),rigaDesc);
		if (quadriStampati == 0) {
			addReceiptHeader(recordRQ);
		}

		// data e protocollo secondo il tipo indicato in posizione 604
		String dataProtocollo = "";
		String numProtocollo = "";
		// Example for type 2: characters 368 to 376 holding "12345678" give "12/34/5678"; an
		// all-zero or blank field leaves the date empty.
		if (recordRQ.substring(604,605).trim().equals("1")) {
			if (!recordRQ.substring(66,74).trim().equals("") && !recordRQ.substring(66,74).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(66,68) + "/" + recordRQ.substring(68,70) + "/" + recordRQ.substring(70,74);
			}
		} else if (recordRQ.substring(604,605).trim().equals("2")) {
			if (!recordRQ.substring(368,376).trim().equals("") && !recordRQ.substring(368,376).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(368,370) + "/" + recordRQ.substring(370,372) + "/" + recordRQ.substring(372,376);
			}
			if (!recordRQ.substring(355,380).trim().equals("")) {
				numProtocollo = recordRQ.substring(355,380).trim();
			}
		} else if (recordRQ.substring(604,605).trim().equals("3")) {
			if (!recordRQ.substring(365,373).trim().equals("") && !recordRQ.substring(365,373).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(365,367) + "/" + recordRQ.substring(367,369) + "/" + recordRQ.substring(369,373);
			}
			if (!recordRQ.substring(355,373).trim().equals("")) {
				numProtocollo = recordRQ.substring(355,373).trim();
			}
		}
		// Data and protocol labels are prepared for any type other than 0 or blank, but the
		// presentation row is written only for types 2 and 3.
		if (!recordRQ.substring(604,605).trim().equals("0") && !recordRQ.substring(604,605).trim().equals("")) {
			if (!dataProtocollo.trim().equals("")) {
				dataTrasmissione = "Data " + dataProtocollo;
			}
			if (!numProtocollo.trim().equals("")) {
				protoTrasmissione = "Protocollo n." + numProtocollo;
			}
			if (recordRQ.substring(604,605).trim().equals("3") || recordRQ.substring(604,605).trim().equals("2")) {
				addRiga(riga2 + dataTrasmissione + " " + protoTrasmissione,rigaDesc);
			}
		}

		addRiga(riga1,rigaDesc);
		// 770 returns get the main-data title; all others get the main accounting-data title.
		if (recordRQ.substring(27,30).startsWith("77"))	
			addRiga(riga1a,rigaDesc);
		else
			addRiga(riga1d,rigaDesc);
		
		String PERIMP = "";
		// Returns starting with EL, DEF or DEP print no tax-period line; IVC adds a label, and
		// other types print the value as returned.
		if (!recordRQ.substring(27,30).startsWith("EL") &&
		        !recordRQ.substring(27,30).startsWith("DEF") && !recordRQ.substring(27,30).startsWith("DEP")){
			PERIMP = datiRicevuta.getDato("PERIMP");			
			if( ! PERIMP.equals("") ){
				if (recordRQ.substring(27,30).equals("IVC")) {
					addRiga("Anno di imposta   : "+ PERIMP,rigaDesc);
				} else {
					addRiga(PERIMP,rigaDesc);
				}
			}
		}
		String cod_attCont = "---";
		// For IVC the activity code falls back to "---" when the helper returns blanks.
		if (recordRQ.substring(27,30).equals("IVC")) {
		  String cod_attRic = datiRicevuta.getDato("COD_ATT");
		  if (!cod_attRic.trim().equals("")) {
		  	cod_attCont = cod_attRic.trim();
		  }
		  addRiga("\nCodice attivita'  : " + cod_attCont ,rigaDesc);
		}

		// sezione dati studi di settore
		if (!recordRQ.substring(27,30).equals("CNM") && !recordRQ.substring(27,30).equals("IRA") ){	  
			String STUDISETTORE = "";
			STUDISETTORE = datiRicevuta.getDato("STUDISETTORE");
			if( ! STUDISETTORE.equals("") )
				addRiga("\nStudi di settore  : "+STUDISETTORE,rigaDesc);							
			String PARAMETRI = "";
			PARAMETRI = datiRicevuta.getDato("PARAMETRI");
			if( ! PARAMETRI.equals("") )
				addRiga("\nParametri         : "+PARAMETRI,rigaDesc);							
			String INDICATORI = "";
			INDICATORI = datiRicevuta.getDato("INDICATORI");
			if( ! INDICATORI.equals("") )
				addRiga("\nIndicatori        : "+INDICATORI,rigaDesc);			
		}			
		if (recordRQ.substring(27,30).equals("730"))	{
			String MOD_730_4 = "";
			MOD_730_4 = datiRicevuta.getDato("MOD730_4");
			if( ! MOD_730_4.equals("") ) {				
				addRiga("\n\n"+MOD_730_4,rigaDesc);							
			}			
		}
	  addRiga("\n" ,rigaDesc);
	  if (format.equals("E")) {
	  	String destOttoAS ="";
	  	String destCinqueAS ="";
		  if (recordRQ.substring(27,30).equals("730"))
		  	{
		  		destOttoAS = datiRicevuta.getDato("SCELTA1");
		  		addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF") ;															
		  		addRiga("\n" + "       DICHIARANTE: " + destOttoAS ,rigaDesc);
		  		// Character 2167 equal to 1 marks a 730 return with a spouse, which adds the
		  		// spouse's choices.
		  		if (recordRQ.substring(2167,2168).equals("1"))
		  			{
					destOttoAS = datiRicevuta.getDato("SCELTA2");
					addRiga("\n" + "       CONIUGE    : " + destOttoAS ,rigaDesc);																
		  		}
				addRiga("\n" ,rigaDesc);
				destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ") ;															
				addRiga("\n" + "       DICHIARANTE: " + destCinqueAS ,rigaDesc);
				if (recordRQ.substring(2167,2168).equals("1"))
				{
					destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE2");
					addRiga("\n" + "       CONIUGE    : " + destCinqueAS ,rigaDesc);
				}
				addRiga("\n\n" ,rigaDesc);
				}
		  if (recordRQ.substring(27,30).equals("UNI"))
		  {
			destOttoAS = datiRicevuta.getDato("SCELTA1");
			addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + destOttoAS,rigaDesc);															
			addRiga("\n" ,rigaDesc);
			destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE1");
			addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + destCinqueAS,rigaDesc);															
			addRiga("\n\n" ,rigaDesc);
		    }
	  }

		String QUADRI_DICHIARATI = "",QM = "", CONT = "";
		Vector vContest = new Vector();

		// Schedules are listed for every type except IVC and those starting with U, but UNR is
		// switched back on by the next check.
		boolean Modello730 = true;

		if (recordRQ.substring(27,30).startsWith("IVC"))
		  Modello730 = false;
		if (recordRQ.substring(27,30).startsWith("U"))
		  Modello730 = false;
		if (recordRQ.substring(27,30).startsWith("UNR"))
		  Modello730 = true;
		if (Modello730){
			QUADRI_DICHIARATI = datiRicevuta.getDato("QUADRI_C");
			if(recordRQ.substring(27,30).equals("IVA") && recordRQ.substring(597,598).equals("1"))//dichiarazione variazione
				QUADRI_DICHIARATI = QUADRI_DICHIARATI + "VO ";
			String qCompVariaz = QUADRI_DICHIARATI; 
			// quadri del coniuge separati da "$"
			if(recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1") && !QUADRI_DICHIARATI.equals("")){
				// With a "$" present, the text before the last "$" is the contributor's list and
				// the text after it is the spouse's; without one, the spouse gets the "none" row.
				if(QUADRI_DICHIARATI.lastIndexOf("$") != -1){
					qCompVariaz = QUADRI_DICHIARATI.substring(0,QUADRI_DICHIARATI.lastIndexOf("$"));
					CONT = QUADRI_DICHIARATI.substring(QUADRI_DICHIARATI.lastIndexOf("$")+1);
				}
				else
					CONT = "";
			}
			vContest.removeAllElements();
			QM = "Quadri compilati ";
			if( !QUADRI_DICHIARATI.equals("")) {			
				// Lists longer than 64 trimmed characters are broken by splitLines into rows;
				// continuation rows are indented under the first.
				if(QUADRI_DICHIARATI.trim().length() > 64) 
					vContest = splitLines(QUADRI_DICHIARATI.trim() , 64);
				else
					vContest.addElement(qCompVariaz);					
			}
			else
				{
				if(!recordRQ.substring(27,30).equals("77S"))
					vContest.addElement("non esistono quadri compilati");
				}
			// The spouse layout prints only element 0 of vContest, so it needs at least one
			// element.
			if(recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")){
				addRiga("Quadri compilati dal contribuente : " + vContest.elementAt(0).toString()+"\n",rigaDesc);
				if(CONT.equals(""))
					addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",rigaDesc);
				else
					addRiga("Quadri compilati dal coniuge      : "+CONT+"\n",rigaDesc);
			}
			else{
				if(vContest.size() > 0)
					for(int kp=0;kp<vContest.size();kp++) {
						if (kp==0) {
						  addRiga(QM + " : " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
						} else {
							addRiga("                    " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
						}
					}
			}						
		}
		// IVA returns also print the declared-schedule list, built the same way from QUADRI_D.
		if (recordRQ.substring(27,30).equals("IVA"))
		{
			QUADRI_DICHIARATI = datiRicevuta.getDato("QUADRI_D");
			vContest.removeAllElements();
			QM = "Quadri dichiarati";
			if( ! QUADRI_DICHIARATI.equals("")) {
				if(QUADRI_DICHIARATI.trim().length() > 64) 
					vContest = splitLines(QUADRI_DICHIARATI.trim() , 64);
				else
					vContest.addElement(QUADRI_DICHIARATI);					
			}
			else
				vContest.addElement("non esistono quadri dichiarati");
			for(int kp=0;kp<vContest.size();kp++) {
				if (kp==0) {
					addRiga(QM + " : " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
				} else {
					addRiga("                    " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
				}
			}			
		}

		// dati contabili, non previsti per il 770
		if (!recordRQ.substring(27,30).startsWith("77"))
		{
			// No accounting data marks the receipt as rejected: mode 1 returns empty text, other
			// modes return the buildVersionWarning text, and nothing is printed or counted as
			// printed.
			Vector vettDatiCont = datiRicevuta.getDatoVettore("DATI_CONT");
			if (vettDatiCont.size() == 0)
			{
				String ricevutaErrata;
				if (tipoElaborazione.intValue() == 1)
					ricevutaErrata = "";
				else
					ricevutaErrata = buildVersionWarning(recordRQ);
				contaRic.increaseRicevuteErrate();
				return ricevutaErrata;
			}
			for(int kp=0;kp<vettDatiCont.size();kp++) {
				if (kp==0)
					addRiga((String)vettDatiCont.elementAt(kp),rigaDesc);
				else
					addRiga("\n" + (String)vettDatiCont.elementAt(kp),rigaDesc);
			}
		}
		addRiga(riga1 ,rigaDesc);
    
		// A first element equal to ERRORE rejects the receipt in the same way; otherwise each
		// trimmed irregularity becomes its own row under the title.
		Vector vettIrreg = datiRicevuta.getDatoVettore("IRREG");
			if (vettIrreg.size() > 0){ 			
				if (((String)vettIrreg.elementAt(0)).trim().equals("ERRORE"))
					{
					String ricevutaErrata;
					if (tipoElaborazione.intValue() == 1)
						ricevutaErrata = "";
					else
						ricevutaErrata = buildVersionWarning(recordRQ);
					contaRic.increaseRicevuteErrate();
			  	return ricevutaErrata;
				}
				addRiga("~S" + riga1c,rigaDesc);									
			    for(int kp=0;kp<vettIrreg.size();kp++)
			  	addRiga(""+ ((String)vettIrreg.elementAt(kp)).trim() + "\n",rigaDesc);
			  addRiga(riga1);
			}
	
		// Notices are joined with newlines and written under their title only when the joined text
		// is not blank; EL returns skip this section.
		if (!recordRQ.substring(27,30).startsWith("EL"))
		{	
			String segnalazione = "";
			Vector vettSegna = datiRicevuta.getDatoVettore("SEGNAL");
			String prefissoSegnal = "";
			if (vettSegna.size() != 0) 
			{
				for(int kp=0;kp<vettSegna.size();kp++){
					if (kp==0)
					{
						segnalazione = segnalazione + (String)vettSegna.elementAt(kp);
					}
					else
						segnalazione = segnalazione + "\n" + (String)vettSegna.elementAt(kp);
				}			  		
			}
			if (! segnalazione.trim().equals("")) {
				addRiga("~S" + riga1b,rigaDesc);									
				if (! segnalazione.trim().equals(""))
					segnalazioni = segnalazioni + "\n";
				if (! segnalazione.trim().equals(""))
					prefissoSegnal = "~S";
		    addRiga(segnalazioni + prefissoSegnal + segnalazione,rigaDesc);
		    addRiga(riga1);
			}
		}
		
		// Service-centre and bank data are each wrapped in newlines and kept only when not blank.
		String CENTRO_SERVIZIO = datiRicevuta.getDato("CENTRO_SERVIZIO");
		if( ! CENTRO_SERVIZIO.trim().equals("") ) {
			datiCentroServizio = datiCentroServizio + "\n" + CENTRO_SERVIZIO + "\n";
		}

		String DATI_BANCA = datiRicevuta.getDato("DATI_BANCA");
		if( ! DATI_BANCA.trim().equals("") ) {
			datiCentroServizio = datiCentroServizio + "\n" + DATI_BANCA + "\n";
		}
		String datoSaldo = datiRicevuta.getDato("NOTE_DATA_RICEV");
		
		String notaFinale;
		// Character 17 equal to Q words the closing note as a rejection notice; any other value
		// words it as an acknowledgement of receipt.
		if (recordRQ.substring(17,18).equals("Q"))
			notaFinale = datiCentroServizio  + "\nComunicazione di scarto prodotta il " + datoSaldo ;
		else
			notaFinale = datiCentroServizio  + "\nComunicazione di avvenuto ricevimento prodotta il " + datoSaldo ;

		// The receipt hash is added only to R records longer than 2500 characters.
		if (recordRQ.substring(17,18).equals("R") && recordRQ.length()>2500) {
			String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
			notaFinale = notaFinale  + "\n\nCodice di riscontro della ricevuta: " + hashRicevuta;
		}
		
		addRiga("~S" + notaFinale + "\n~S",rigaDesc);					
		// Counted as printed only after every rejection check has passed.
		contaRic.increaseRicevuteStampate();

		if (flatStampa)
			testoCompleto = strBuf.toString();
		
		// With both options on, "\n@#\n" separates the flat builder text from the row text; with
		// both off, the result is empty.
		if (flatStampa2)
		{
			if(flatStampa)
				testoCompleto = testoCompleto + "\n@#\n";
			testoCompleto = testoCompleto + TestoRiga.toString();
		}	
		
		try {			
			// SectionSeparator reads the text back from the temporary file and returns the
			// formatted result, which replaces testoCompleto; any Throwable is swallowed, and the
			// unformatted text is returned instead.
			if (rigaDesc != 1)
			{
				BufferedWriter bwf = new BufferedWriter(new FileWriter(tempFileName)); 
				bwf.write(testoCompleto);
				bwf.close ();
				
				SectionSeparator dItems =  new SectionSeparator(tempFileName, daPagH2, subHeader,false);
				if(rigaDesc==3) {
					dItems.setFormatoPDF(true);
				}
				else
					dItems.setFormatoPDF(false);
				testoCompleto = dItems.exec();
				new File(tempFileName).delete();
				// subHeader is left holding two null elements for whatever reads it before the
				// next call replaces it.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}			
		} catch (Throwable t) {}
		
		return testoCompleto;
	}	
	
}
