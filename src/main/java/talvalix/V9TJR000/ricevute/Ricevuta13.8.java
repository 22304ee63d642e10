/*
 * Builds the text of a submission receipt from fixed-position records: one method for INPDAP
 * communications and two for IRA and IVA declarations. Each method picks its formatting tokens
 * from mode, reads field values and lists through the shared DatiRicevuta13 instance dati, and
 * appends labelled sections separated by dashed rules. The character at index 17 of recordRQ
 * chooses between receipt wording ("R") and rejection wording ("Q"). Only getTestoInternet_INPDAP
 * loads records into dati. getTestoIRA and getTestoIva read dati without setting its records here,
 * so they rely on whatever data dati already holds when they are called.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.BaseTelem;
import java.io.File;
import java.util.Vector;

public class Ricevuta13 {

	private static String fileSeparator = File.separator;
	
	// vettore contenente il nome dei file da inviare
	private static Vector entries = new Vector();	
	
	// riga contenente il testo della ricevuta
	protected StringBuffer TestoRiga;
	
	// oggetto DatiRicevuta che fornisce i dati della ricevuta
	private DatiRicevuta13 dati = new DatiRicevuta13();
		
	/**
	 * Output style: "E" keeps the ~ markers, "I" turns them into HTML tags, and (only in the
	 * INPDAP method) a value starting with "P" removes them. It starts as "E".
	 */
	private String mode = "E";
	private boolean flag = false;

	/**
	 * PER INPDAP
	 */
	public String getTestoInternet_INPDAP(String recordP,String recordRQ)	{
		// Sets a static field on BaseTelem, so the value stays set for any other code that reads
		// currentSystem after this call. Only the INPDAP path sets it.
		BaseTelem.currentSystem = 4;
		
		final String CR = "\n";

		String testo1 = "";
		String testo2 = "";
		String testo3 = "";				// nota hash
		String testo4 = "";				// testo segnalazioni
		StringBuffer Testo7 = new StringBuffer();       // corpo
		
		// Recreated on each call, so the returned text holds only what this call's steps append to
		// it and nothing from an earlier receipt.
		TestoRiga = new StringBuffer();
		
		int numcar = 2;					// secondo parametro di addRiga
				
		// tipo di chiamata
		String tipoInt     = "I";		// tipo Internet completo
		
		// In "E" mode the ~ tokens are returned as they are. The two blocks below replace them, so
		// each label is built with whichever b1/b0/bs/br values are current at that point.
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
		
		/**
		 * settaggio costanti se testo piano
		 */
		if (mode.startsWith("P")) {
			// nessun attributo di testo
			b1 = "";
			b0 = "";
			bs = "";
			br = CR;
		}
		
		// The records must be handed to dati before any getDato or getDatoVettore call below,
		// because those reads depend on them.
		dati.setRecordP(recordP);
		dati.setRecordR_Q(recordRQ);
		
	    boolean ricevutaDastampare = true;
		dati.setTipoChiamata(mode);
		dati.getDato("RESP_CF");
	
		// chiamo funzione per creare la testata generale
		setTestataGenerale(recordRQ);
		
		// testi comunicazione INPDAP
		String testoComuINPDAP = getTestoComunicazioneINPDAP(recordP,recordRQ);
		// The INPDAP communication text goes into Testo7, which is returned ahead of TestoRiga. It
		// therefore always comes before the irregularities, warnings and riscontro codes, whatever
		// order the steps run in.
		if (ricevutaDastampare) 
		  Testo7.append(testoComuINPDAP);


		/** irregolarita' **/
		Vector irregolaritaVettore = dati.getDatoVettore("IRREG_INPDAP");
		/** segnalazioni **/
		Vector segnalazioniVettore = dati.getDatoVettore("SEGNAL_INPDAP");

		// Here the rule has a break on both sides, unlike the IRA and IVA versions, which only end
		// with one.
		String singolaRigaD = br+"--------------------------------------------------------------------------------------"+br;
		
		// intestazione sezione SEGNALAZIONI
		String intestaRigaSezioneSEG  = b1+"                                      SEGNALAZIONI"+b0+br+"  "+br;
		// intestazione sezione IRREGOLARITA
		String intestaRigaSezioneIRR  = b1+"                                       IRREGOLARITA'"+b0+br+"  "+br;
		
		String aCapo1 = br+b1+"RICEVUTA DI PRESENTAZIONE   "+b0;            
		
       /** irregolarita' **/
	    if (irregolaritaVettore.size() > 0) { 
		  // This section is written only when IRREG_INPDAP returns at least one entry. Each entry
		  // gets its own break, and the whole block is closed by one rule.
		  addRiga(bs+intestaRigaSezioneIRR, numcar);
		  for (int i=0;i<irregolaritaVettore.size();i++) {
	  	     addRiga((String)irregolaritaVettore.elementAt(i)+br, numcar);
		  }
		  addRiga(singolaRigaD);
	    }


		/*** segnalazioni **/
		String testoSegnalazioni = "";
		String carattJolly = "";
		// Joins the warnings with br between them and none at the ends. For example, ["A", "B"]
		// becomes "A" + br + "B", and an empty vector leaves the text as "".
		if (segnalazioniVettore.size()!=0) {
		  for (int i=0;i<segnalazioniVettore.size();i++) {
			 if (i==0)
			   testoSegnalazioni = testoSegnalazioni + (String)segnalazioniVettore.elementAt(i);
			 else 
			   testoSegnalazioni = testoSegnalazioni + br +(String)segnalazioniVettore.elementAt(i);  
		  }
		}		

		// Warnings made only of blanks count as empty here, so neither the header nor the rule is
		// written for them.
		if (!testoSegnalazioni.trim().equals("")) {
		  addRiga(bs+intestaRigaSezioneSEG, numcar);
		  if (!testoSegnalazioni.trim().equals("")) testo4 = testo4 + br;
		  if (!testoSegnalazioni.trim().equals("")) carattJolly = bs ;
		  // Inside this block testo4 has become br and carattJolly has become bs. The line
		  // therefore reads: a break, the no-column bold token, then the joined warnings.
		  addRiga(testo4 + carattJolly + testoSegnalazioni, numcar);
		  addRiga(singolaRigaD);	
		}

		// The labels are padded to the same width so the values after them start in one column.
		String intestaR = b1+"CODICE DI RISCONTRO DELLA   "+b0;  // ricevuta o rettifica	
		String intestaR1 = b1+"DICHIARAZIONE               "+b0; 
		String intestaR2 = b1+"RICEVUTA                    "+b0;
		// i codici di riscontro si stampano solo su sistema internet
		if (mode.equals(tipoInt)) {
	      Vector codiciRiscontro = new Vector();

	      codiciRiscontro = dati.getDatoVettore("RISCONTRO_DICH");
	      // Both RISCONTRO vectors must have at least two elements. elementAt(0) and elementAt(1)
	      // throw ArrayIndexOutOfBoundsException otherwise. A blank first code skips that pair and
	      // its rule.
	      if (!((String)codiciRiscontro.elementAt(0)).trim().equals("")) {
		    addRiga(intestaR+(String)codiciRiscontro.elementAt(0)+br, numcar);	
		    addRiga(intestaR1+(String)codiciRiscontro.elementAt(1)+br, numcar);	
	  	    addRiga(singolaRigaD);
	      }
		  codiciRiscontro = dati.getDatoVettore("RISCONTRO_RIC");
	      if (!((String)codiciRiscontro.elementAt(0)).trim().equals("")) {
		    addRiga(intestaR+(String)codiciRiscontro.elementAt(0)+br, numcar);	
		    addRiga(intestaR2+(String)codiciRiscontro.elementAt(1)+br, numcar);	
		    addRiga(singolaRigaD);
	      }
 		}

		// The character at index 17 of recordRQ picks the wording. "Q" gives the rejection
		// sentence, and any other value gives the receipt sentence. recordRQ must be at least 18
		// characters long or substring throws.
		String dataRicevuta = (String)dati.getDato("NOTE_DATA_RICEV");

		// data comunicazione avvenuto ricevimento
		if (recordRQ.substring(17,18).equals("Q"))
		  addRiga(br + "Comunicazione di scarto prodotta il " + dataRicevuta);
		else addRiga(br + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);
	  	
		// The receipt hash is only looked up for an "R" record longer than 2000 characters. The
		// length check stops a short record from reaching a field that needs the longer layout.
		if ((recordRQ.substring(17,18).equals("R"))&&
			(recordRQ.length() > 2000)) {
		  String codiceRiscontroRicevuta = (String)dati.getDato("HASH_RICEVUTA");
		  if (!codiceRiscontroRicevuta.equals("")) {
			testo3 = testo3+br+br+"Codice di riscontro della ricevuta: " + codiceRiscontroRicevuta;
		  }
		}

		String testoAppoggio = Testo7.toString();
		// The result is the body built in Testo7 followed by the rows collected in TestoRiga
		// during this call.
		return testoAppoggio + this.TestoRiga.toString();
   }

	
	/**
	 * PER IRA
	 */
	public String getTestoIRA(String recordRQ)	{
		
		String CR = "\n";
		
		String testo1 = "";
		StringBuffer Testo7 = new StringBuffer("");  // corpo 
				
		// tipo di chiamata
		String tipoEsit    = "E"; 	// tipo esterno standard
		String tipoInt     = "I";		// tipo Internet completo
		
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
	
		String singolaRigaD = "--------------------------------------------------------------------------------------"+br;
		// spazioTesto indents continuation lines to the width of the padded labels, so the values
		// line up under the first value.
		String spazioTesto  = 							   "                            ";
		
		//descrizioni varie
		String dichDiversoDaContribuente = b1+"DICHIARANTE DIVERSO DAL     "+b0;
		String intestazContribuente = b1+"CONTRIBUENTE                "+b0;
		String deiRappresentanti = "                            ";  // rappresentante, curatore, erede, etc.
		String firmaDellaDich = b1+"FIRMA DELLA DICHIARAZIONE   "+b0;
		String impegnoAllaPresentaz = b1+"IMPEGNO ALLA PRESENTAZIONE  "+b0; 
		String teleAllaPresentaz = b1+"TELEMATICA                  "+b0;
		String tipoDichiarazione = b1+"TIPO DI DICHIARAZIONE       "+b0;
		String notifAttieRiscossione =  b1+"NOTIFICAZIONE DEGLI ATTI    "+b0;	
		
		String recordTesto = recordRQ;
		// The preamble is added only in "E" mode. The header is added in every mode. This method
		// has no plain-text branch, so a mode starting with "P" keeps the ~ tokens.
		if (mode.equals(tipoEsit))
		  Testo7.append(bs+buildPreamble(recordTesto));
		Testo7.append(buildHeader(recordTesto));
		Testo7.append(br);
	
		String partitaIva = dati.getDato("CONTR_PIVA");
		if (!partitaIva.trim().equals(""))	
		  Testo7.append(spazioTesto+"Partita IVA     : "+partitaIva+br);
		// A blank UNICO value is shown as "---", so the line is always printed, while a blank VAT
		// number drops its line completely.
		String dich_unico = dati.getDato("DICH_UNICO");
		if (dich_unico.trim().equals(""))
		  dich_unico = "---";
		Testo7.append(spazioTesto+"Dichiarazione UNICO : "+dich_unico+br);	
		Testo7.append(singolaRigaD);

		/** CONTRIBUENTE 
		 *  con 7 campi **/	
		Vector refCampi = new Vector();
	    // EREDE_IRAP must return at least seven elements. They are read by position, and the first
	    // two carry the DICHIARANTE and CONTRIBUENTE labels.
	    refCampi = dati.getDatoVettore("EREDE_IRAP");
	    Testo7.append(dichDiversoDaContribuente+(String)refCampi.elementAt(0)+br);	
	    Testo7.append(intestazContribuente+(String)refCampi.elementAt(1)+br);
	    Testo7.append(deiRappresentanti+(String)refCampi.elementAt(2)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(3)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(4)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(5)+br);
	    Testo7.append(spazioTesto+(String)refCampi.elementAt(6)+br);
	    Testo7.append(singolaRigaD);
		
	    /** firma e quadri dichiarati **/
		String quadriUniFlusso = dati.getDato("QUADRI_D_UNI");
	    Vector quadDichiarati = new Vector();
	    quadDichiarati.removeAllElements();
	    String quadrDichTestoDaScr = quadriUniFlusso.trim();
	    if (!quadrDichTestoDaScr.trim().equals("")) {
		   // A list of sections longer than 37 characters is split into pieces of up to 37 by
		   // splitLines. A blank list becomes the single entry "---".
		   if (quadrDichTestoDaScr.trim().length() > 37)
		     quadDichiarati = splitLines(quadrDichTestoDaScr.trim(), 37);
		   else 
			 quadDichiarati.addElement(quadrDichTestoDaScr); 
	    }
 	    else quadDichiarati.addElement("---");
		// The first piece follows "Quadri dichiarati: ". Later pieces are indented by spazioTesto
		// plus 19 spaces, which is the length of that prefix, so they sit under the first piece.
		for (int kk=0;kk < quadDichiarati.size(); kk++) {
		   if (kk== 0)
		      Testo7.append(firmaDellaDich + "Quadri dichiarati: "+quadDichiarati.elementAt(kk).toString()+br);
		   else Testo7.append(spazioTesto + "                   "+quadDichiarati.elementAt(kk).toString()+br);
		}  

		Vector refVettore = new Vector();
	    refVettore = dati.getDatoVettore("FIRMA");
	    for (int i=0;i<refVettore.size();i++) {
			Testo7.append(spazioTesto+(String)refVettore.elementAt(i)+br);
	    }
	    
	    String situazCredito = "--";
	    // This reads characters 2005–2006, so recordRQ must be at least 2007 characters long.
	    // After trimming, "", "0" and "00" all leave "--". For example, " 0" trims to "0" and
	    // shows "--", while "05" shows "05".
	    if ((!recordRQ.substring(2005,2007).trim().equals(""))&&
	        (!recordRQ.substring(2005,2007).trim().equals("0"))&&
	        (!recordRQ.substring(2005,2007).trim().equals("00"))) {
	      situazCredito = recordRQ.substring(2005,2007).trim();	
	    }
	    
	    Testo7.append(br+spazioTesto+"Situazioni particolari: "+situazCredito+br+br);
	      
		/**firma incaricati**/
		Vector refCampiIncaricati = new Vector();
		refCampiIncaricati = dati.getDatoVettore("FIRMA_INCARICATI");
		for (int i=0;i<refCampiIncaricati.size();i++) {
			Testo7.append(spazioTesto+refCampiIncaricati.elementAt(i).toString()+br);
		}
		Testo7.append(singolaRigaD);	
		
	/**presentazione telematica**/
		refCampi = dati.getDatoVettore("PRESENTAZIONE_UNI");
		
		// PRESENTAZIONE_UNI needs at least two elements for the two labelled lines. Any further
		// elements, from index 2 on, are printed indented without a label.
		Testo7.append(bs+impegnoAllaPresentaz+(String)refCampi.elementAt(0)+br);
		Testo7.append(teleAllaPresentaz+(String)refCampi.elementAt(1)+br);
		for (int i=2;i<refCampi.size();i++) {
			Testo7.append(spazioTesto+(String)refCampi.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
	
	/**visto**/
		Testo7.append(bs+buildVisto(recordRQ));
		Testo7.append(singolaRigaD);
		
 	/**tipo dichiarazione**/
	    refCampiIncaricati = dati.getDatoVettore("TIPO_DICH");
		// TIPO_DICH needs at least one element. The first takes the label and the rest are
		// indented below it.
		Testo7.append(bs+tipoDichiarazione+(String)refCampiIncaricati.elementAt(0)+br);
		for (int i=1;i<refCampiIncaricati.size();i++) {
			Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
	
    /** notifica atti di riscossione**/
    if (mode.equals(tipoEsit)) {  // escludo il caso che sia internet
      // The notice about collection deeds is added only for "R" records in "E" mode, so it never
      // appears in the "I" output.
      if ((recordTesto.substring(17,18)).equals("R")) 
        Testo7.append(bs+buildNotice(recordTesto));
	  }	
    
    // Every IRA text ends with a break followed by the bs token.
    Testo7.append(br+bs);
	
		return Testo7.toString();
	}

	/**
	 * PER IVA
	 */
	public String getTestoIva(String recordRQ){

		String testo1 = "";
		
		String CR = "\n";
		
		// corpo principale del testo di ritorno
		StringBuffer Testo7 = new StringBuffer("");  // corpo 
		
		// tipo di chiamata
		String tipoEsit    = "E"; 	// tipo esterno standard
		String tipoInt     = "I";		// tipo Internet completo
		
		String b1 = "~2";				// testo in grassetto e in colonna precisa
		String b0 = "~1";				// testo normale
		String bs = "~S";				// testo in grassetto non in colonna
		String br = CR;					// testo a capo
		
		/**
		 * settaggio costanti se su sistema internet
		 */
		if (mode.equals(tipoInt)) {
			// modifico i testi di attributo in internet
			b1 = "<strong>";
			b0 = "</strong>";
			bs = "";
			br = "<br>";
		}
	
		// Unlike br, this rule ends with a literal newline in every mode, including "I".
		String singolaRigaD = "--------------------------------------------------------------------------------------\n";
		String spazioTesto  = 							   "                            ";
		
		//descrizioni varie
		String intestaTestata = b1+"DICHIARAZIONE PROTOCOLLO N. "+b0;
		String intestaTestataScarto = b1+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. "+b0;
		String intestaDatiContribuente = b1+"DATI DEL CONTRIBUENTE       "+b0;
		
		String dichDiversoDaContribuente = b1+"DICHIARANTE DIVERSO DAL     "+b0;
		String intestazContribuente = b1+"CONTRIBUENTE                "+b0;
		String rappresentanza = b1+"rappresentante,             "+b0;  // rappresentante, curatore, erede, etc.
		String rappresentanza1 = b1+"curatore fallimentare,      "+b0;  // rappresentante, curatore, erede, etc.
		String rappresentanza2 = b1+"erede, etc.                 "+b0;  // rappresentante, curatore, erede, etc.
		String firmaDellaDich = b1+"FIRMA DELLA DICHIARAZIONE   "+b0;
		String impegnoAllaPresentaz = b1+"IMPEGNO ALLA PRESENTAZIONE  "+b0; 
		String teleAllaPresentaz = b1+"TELEMATICA                  "+b0;
		String intestaQuadrCompil = b1+"QUADRI COMPILATI            "+b0;	
		String intestaQuadrCompil1 = b1+"(indicati sul quadro VL)    "+b0;	
		String tipoPeriodo = b1+"PERIODO DI IMPOSTA          "+b0;	
		String tipoDichiarazione = b1+"TIPO DI DICHIARAZIONE       "+b0;
		// These two strings form a two-line label. The first and second FIRMA_INCARICATI values
		// are printed beside them.
		String tipoSottoscrizione = b1+"SOTTOSCRIZIONE ORGANO       "+b0;
		String tipoSottoscrizione1 = b1+"DI CONTROLLO                "+b0;
		
		// The header is built from the same record that is passed in. Only "E" mode adds the
		// preamble before it.
		String recordTesto = recordRQ;
		if (mode.equals(tipoEsit))
		  Testo7.append(bs+buildPreamble(recordTesto));
		Testo7.append(buildHeader(recordTesto));
		Testo7.append(br);
		
		String partitaIva = dati.getDato("CONTR_PIVA");
		if (!partitaIva.trim().equals(""))
		  Testo7.append(spazioTesto+"Partita IVA     : "+partitaIva+br);
		Testo7.append(singolaRigaD);

		/** DATI CONTRIBUENTE**/
		if (recordTesto.substring(27,30).equals("IVA")) {
	   	  // The contributor block is written only when characters 27–29 of the record read "IVA".
	   	  // EREDE must then return at least eight elements, the first five of which each get their
	   	  // own label.
	   	  Vector refCampi = new Vector();
	   	  refCampi = dati.getDatoVettore("EREDE");
	 	  Testo7.append(dichDiversoDaContribuente+(String)refCampi.elementAt(0)+br);	
	 	  Testo7.append(intestazContribuente+(String)refCampi.elementAt(1)+br);
	 	  Testo7.append(rappresentanza+(String)refCampi.elementAt(2)+br);
	 	  Testo7.append(rappresentanza1+(String)refCampi.elementAt(3)+br);
	 	  Testo7.append(rappresentanza2+(String)refCampi.elementAt(4)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(5)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(6)+br);
	 	  Testo7.append(spazioTesto+(String)refCampi.elementAt(7)+br);
		  Testo7.append(singolaRigaD);
		}	

		/**firma e quadri dichiarati**/
	   	Vector refCampi = new Vector();
	    refCampi = dati.getDatoVettore("FIRMA");

	 	// FIRMA must return at least three elements. Only the first is labelled, and the other two
	 	// are indented below it.
	 	Testo7.append(firmaDellaDich+(String)refCampi.elementAt(0)+br);	
	 	Testo7.append(spazioTesto+(String)refCampi.elementAt(1)+br);
	 	Testo7.append(spazioTesto+(String)refCampi.elementAt(2)+br);
		Testo7.append(singolaRigaD);
		
/** presentazione telematica**/
	    refCampi = new Vector();
	    if (recordTesto.substring(27,30).equals("IVA")) {
		  refCampi = dati.getDatoVettore("PRESENTAZIONE_UNI");
	    }
		Testo7.append(bs+impegnoAllaPresentaz+(String)refCampi.elementAt(0)+br);
		Testo7.append(teleAllaPresentaz+(String)refCampi.elementAt(1)+br);
		for (int i=2;i<refCampi.size();i++) {
			Testo7.append(spazioTesto+(String)refCampi.elementAt(i)+br);
		}
		Testo7.append(singolaRigaD);
		
		/**visto**/
		Testo7.append(bs+buildVisto(recordRQ));
		Testo7.append(singolaRigaD);

		/**tipo dichiarazione**/
  	 	Vector refCampiIncaricati = new Vector();
	   	refCampiIncaricati = dati.getDatoVettore("TIPO_DICH");
		// TIPO_DICH must return at least three elements. Unlike the IRA method, exactly three are
		// printed here.
		Testo7.append(bs+tipoDichiarazione+(String)refCampiIncaricati.elementAt(0)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(1)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(2)+br);
		Testo7.append(singolaRigaD);	
		
		/**sottoscrizione organo controllo**/
	   	refCampiIncaricati = dati.getDatoVettore("FIRMA_INCARICATI");
	  	// FIRMA_INCARICATI must return at least five elements. The first two sit beside the
	  	// two-line SOTTOSCRIZIONE label, and the other three are indented.
	  	Testo7.append(bs+tipoSottoscrizione+(String)refCampiIncaricati.elementAt(0)+br);
		Testo7.append(tipoSottoscrizione1+(String)refCampiIncaricati.elementAt(1)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(2)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(3)+br);
		Testo7.append(spazioTesto+(String)refCampiIncaricati.elementAt(4)+br);
		Testo7.append(singolaRigaD);
	
		// As in the IRA method, the notice is added only for an "R" record in "E" mode. Every IVA
		// text then ends with a break and the bs token.
		if ((mode.equals(tipoEsit)) && 
		     recordTesto.substring(17,18).equals("R")) 
		  Testo7.append(bs+buildNotice(recordTesto));
		Testo7.append(br+bs);

		return Testo7.toString(); 
	}


}
