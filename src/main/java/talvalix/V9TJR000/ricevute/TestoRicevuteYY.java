/*
 * Turns a fixed-width receipt file into printable text, choosing the layout from a type code:
 * "RE", "RE1" and "RE2" write a document list, "RF" writes the receipt text plus the
 * discarded-document details, and "RR" writes all of these to one output. Character 17 of each
 * line gives the record type: P for receipt, R for acquired, Q for discarded, Z to stop. Columns
 * 115-121 and 121-127 hold a sequence number and a total. scriviFile is the entry point. It stores
 * the type and file paths in fields that the private writers read, and they share one
 * BufferedWriter. In "RR" mode scriviFileCombinato opens that writer once and the writers neither
 * reopen nor close it. getHeader and getPagine read static text left by the last run, so call them
 * after scriviFile.
 */
package talvalix.V9TJR000.ricevute;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJG000.generale.GestoreClasse;

public class TestoRicevuteYY {
	/**
	 * Layout code set by scriviFile; each writer checks it for "RR" to decide whether it owns the
	 * writer.
	 */
	private String tipoElenco = "";
	private String inputFile = "";
	private String outputFile = "";
	private String nomeFile = "";

	/**
	 * Raw six-character count fields set by getDocNOK and getDocOK; scriviElenco calls those two
	 * for this side effect before formatting these values.
	 */
	private String docNok = "";
	private String docOk = "";

	private int counter = 0;
	private int pageCounter = 0;

	private static String fileSeparator = File.separator;
	private BufferedWriter writer;
	/**
	 * Replaced on every scriviFile call, handed to each per-document text builder, and read
	 * afterwards by messaggioErrori.
	 */
	private ContatoriRicevute counters = null;
	private boolean compact = false;

	/**
	 * Reused by every getHeader and getPagine call, so a caller's earlier result is cleared by the
	 * next call.
	 */
	private Vector headers = new Vector();
	private Vector pages = new Vector();
	/**
	 * Static, so it is shared by all instances; reset by scriviFile and filled only by
	 * scriviRicevute in "RR" mode.
	 */
	private static String headerRicevuta = new String();

	/**
	 * Taken from the first record of a receipt and kept, so the footer of the receipt's last
	 * record can use them.
	 */
	private String dataDocumento = new String();
	private String versione = new String();

	/**
	 * Static collector for "T" lines; scriviFileRf empties it before each run and getHeader
	 * returns it.
	 */
	private static String testoTrasmissione = new String();


  /**
   * Splits a string longer than distanza into exactly two parts, returning an empty Vector when it
   * is not longer. The second part can still exceed distanza. Example with distanza 12: "ROSSI
   * MARIO ANTONIO" shrinks at its last space to "ROSSI MARIO" (11 chars), so the parts are "ROSSI
   * MARIO" and "ANTONIO".
   */
  private Vector wrapLines(String parzialeLinee, int distanza){
	Vector elencoLinee = new Vector();
	int inizioSpazi=0;
	int tagliato=0;
	String prefisso="";
	if (parzialeLinee.length() > distanza){
		inizioSpazi = 0;
		prefisso = parzialeLinee;

	  	// Cuts the prefix back space by space until it fits; inizioSpazi then indexes the dropped
	  	// space in the whole string too, because prefisso is always a prefix of it.
	  	while((prefisso.length() > distanza) && (tagliato == 0)){
		    inizioSpazi=prefisso.lastIndexOf(" ");
		    if (inizioSpazi == -1){
	  			// With no space left, the whole string is cut hard at distanza.
	  			elencoLinee.addElement(parzialeLinee.substring(0, distanza));
				elencoLinee.addElement(parzialeLinee.substring(distanza));
	  			tagliato = 1;
	  		}
			else{
				prefisso = prefisso.substring(0,inizioSpazi);
			}
		}
		if (tagliato == 0){
			elencoLinee.addElement(prefisso);
    		elencoLinee.addElement(parzialeLinee.substring(inizioSpazi+1));
		}
	}
	return elencoLinee;
  }

 /**
    * allinea un importo alla destra di lunghezza assegnata.
    */
  public String allineaImporto(String campo2,int lunghImporto){
  	String nuovoCampo="";
	char[] caratterecampo2 =  new char[lunghImporto];
	char[] newCarCampo2 =  new char[lunghImporto];

	boolean uscire=false;

	String zero="0";
	// Left-pads with zeros. A value longer than lunghImporto is not shortened here, but the loop
	// below keeps only its first lunghImporto characters.
	while (campo2.length() < lunghImporto){
		campo2=zero.concat(campo2);
	}


	// Leading zeros become spaces, but the last position is kept, so "42" with length 6 gives "
	// 42" and "0" gives "     0".
	for (int i = 0; i < lunghImporto; i++) {
		caratterecampo2[i]=campo2.substring(i, i+1).charAt(0);

		//Tolgo gli 0 iniziali
		if((caratterecampo2[i] == '0') && (!uscire)&& (i < lunghImporto-1))
			newCarCampo2[i] = ' ';
		else{
			uscire = true;
			newCarCampo2[i] = caratterecampo2[i];
		}

	}
	nuovoCampo = new String(newCarCampo2);
  	return nuovoCampo;

  }

  // elimina virgolette e parentesi tonde
  private String stripQuotes(String stringaPartenza){
  	String stringaArrivo = "";
	String carattere = "";
	char carCarattere;
	int lunghInput = stringaPartenza.length();
	int valQuote = 34;
	int valSinistra = 40;
	int valDestra = 41;

	// Codes 34, 40 and 41 are the ASCII double quote and round brackets; every other character is
	// copied in order.
	for(int i=0; i<lunghInput; i++){
		carCarattere = stringaPartenza.charAt(i);
		if(!(carCarattere == valQuote) && !(carCarattere == valSinistra) && !(carCarattere == valDestra)){
			carattere = stringaPartenza.substring(i,i+1);
	    	stringaArrivo = stringaArrivo + carattere;
		}
	}
	return stringaArrivo;
  }

    /**
    * aggiunge alla ricevuta la parte riguardante il riepilogo degli
    * errori.
    */
  private String messaggioErrori(){

  	String messaggio1 = "";
	String messaggio2 = "";

	// Returns an empty string when no receipt failed, and scriviRicevute uses that to skip the
	// summary page.
	if(counters.getRicevuteErrate() > 0){
		String messaggioPlurSing = "la  ricevuta  selezionata  ";
		// The wording is singular by default, "alcune" when only some failed, and plural when
		// every one of several selected receipts failed.
		if(counters.getRicevuteSelezionate()>counters.getRicevuteErrate())
			messaggioPlurSing = "alcune ricevute selezionate ";
		if((counters.getRicevuteSelezionate()>1) && (counters.getRicevuteErrate()==counters.getRicevuteSelezionate()))
			messaggioPlurSing = "le  ricevute  selezionate  ";

		messaggio1 = "\n                              ATTENZIONE !\n\n Non  \u00e8 stato possibile produrre  " + messaggioPlurSing
			+ "in quanto\n la versione  dell'applicazione utilizzata non  \u00e8 l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";

		messaggio2 = "                    Totale ricevute selezionate   : " + counters.getRicevuteSelezionate()
			+ "\n\n                    Totale ricevute stampate      : " + counters.getRicevuteStampate()
			+ "\n\n                    Totale ricevute non elaborate : " + counters.getRicevuteErrate();
    }
	return  messaggio1+messaggio2;
  }

    /**
    * estrae le informazioni relative ai documenti scartati conservandole per
    * utilizzarle successivamente.
    */
  private String testoDocumentoScartato(String recordRicevute){
	StringBuffer testo = new StringBuffer();
	String recordNOR = new String();
	int indiceQ = 0;
	int trovatoQ = 0;
	int trovatoR = 0;

	int posizione = 160;
	int lunghRecord = 80;


	// righe da 80 caratteri successive alla posizione 160, il primo carattere indica il tipo
  	recordNOR = recordRicevute.substring(posizione);
	// Steps through 80-character sub-records; each one read needs all 80 characters present, or
	// substring throws.
	for(int i=0;i<recordNOR.length();i=i+lunghRecord){
		if(recordNOR.substring(i,i+1).equals("P")){
			testo.append(recordNOR.substring(i+1,i+80)+"\n");
			trovatoQ = 1;
		}
		if(recordNOR.substring(i,i+1).equals("X")){
			testo.append(recordNOR.substring(i+1,i+80)+"\n");
			trovatoQ = 1;
		}
		if(recordNOR.substring(i,i+1).equals("S")){
			trovatoR = 1;
			// Only the last "S" sub-record is kept; 161 is its absolute offset in the record, just
			// past its type character.
			indiceQ = i+161;
			System.out.println("indexS"+indiceQ);
		}
	}


	// Without any P or X lines, the first record of a document gets a range line, an optional
	// fiscal code from 38-54 and a non-blank name from 54-114.
	if(trovatoQ == 0){
		if(recordRicevute.substring(115,121).trim().equals("000001")){

			if(recordRicevute.substring(38,54).trim().equals(""))
				testo.append("Record da "+recordRicevute.substring(18,27)+"  a  "+recordRicevute.substring(128,137));
			else
				testo.append("Record da "+recordRicevute.substring(18,27)+"  a  "+recordRicevute.substring(128,137)+"     Codice Fiscale "+recordRicevute.substring(38,54));

			if(!recordRicevute.substring(54,114).trim().equals(""))
		    	testo.append("\nDenominazione: "+recordRicevute.substring(54,114)+"\n");
		}

	}

	if(trovatoR != 0){
		testo.append(recordRicevute.substring(indiceQ,indiceQ+79)+"\n");
	}
    return testo.toString();
  }

    /**
     * Builds the printed text of one receipt record and feeds "T" lines into the static
     * transmission text. It reads up to column 2000, so the record must be at least 2000
     * characters long.
     */
    private String testoRicevuta(String singoloRecord){
  	StringBuffer testo = new StringBuffer();
	String giorno="", mese="", anno="";
	String linea = "";

	int posizione = 0;
	int totRecord = 23;
	int lunghRecord = 80;


    // The first record stores the date, rearranged from year-month-day at 46-54 to day/month/year,
    // and the version for later records of the same receipt.
    if(singoloRecord.substring(115,121).equals("000001")){
		giorno = singoloRecord.substring(52,54);
		mese = singoloRecord.substring(50,52);
 		anno = singoloRecord.substring(46,50);
		dataDocumento = giorno + "/" + mese + "/" + anno;
    	versione= singoloRecord.substring(66,68).trim();
    }
    // 23 sub-records of 80 characters from offset 160 end exactly at 2000; unknown type characters
    // are skipped.
    if(!singoloRecord.substring(160,2000).equals("")){

    	posizione = 160;

		// " " riga di testo, "T" testo trasmissione, "F" fine righe
		for(int i=0; i<totRecord; i++){

			if((singoloRecord.substring((posizione),(posizione+1))).equals(" ")){
				linea = singoloRecord.substring((posizione+1),(posizione+80));
				testo.append(linea+"\n");
			}
			else if(singoloRecord.substring((posizione),(posizione+1)).equals("T")){
					testoTrasmissione = testoTrasmissione + singoloRecord.substring((posizione+1), (posizione+80)) +"\n";
			}
			else{
				if(singoloRecord.substring((posizione),(posizione+1)).equals("F")){
					// Setting i past totRecord ends the loop at the "F" terminator.
					i=100;

				}
			}
			posizione = posizione + lunghRecord;
		}


	}

	// Sequence equal to total marks the receipt's last record, which gets the footer.
	if(singoloRecord.substring(115,121).equals(singoloRecord.substring(121,127))){

		// A blank, "00" or "0" version counts as none and prints only the date.
		if(!versione.equals("") && !versione.equals("00") && !versione.equals("0"))
			testo.append("\n\n Versione n. "+versione+" del "+dataDocumento);
		else
			testo.append("\n\n Li, "+dataDocumento);
	}


  	return testo.toString();
  }


  /**
   * Stores columns 60-66 in docNok and returns them parsed. Non-numeric text, including spaces,
   * makes Integer.valueOf throw NumberFormatException.
   */
  public Integer getDocNOK(String trec){
  	Integer docNOK = new Integer(0);

    docNok = trec.substring(60,66);

	return Integer.valueOf(trec.substring(60,66));
   }

  /**
   * Same as getDocNOK for columns 54-60, stored in docOk.
   */
  public Integer getDocOK(String trec){
  			Integer docOK = new Integer(0);

		docOk = trec.substring(54,60);

		return Integer.valueOf(trec.substring(54,60));
  }

   /**
    * restituisce un Vector contenente gli header di pagina: 1 header per testo trasmissione,
    * 1 per la ricevuta preceduta, dalla tabella se necessario, 1 per le sole
    * linee di intestazione della tabella delle ricevute scartate quando queste
    * vanno nello stesso file di input delle ricevute (@parameter tipoElenco).
    */
   public  Vector getHeader( String tipoElenco) {

	String headerTabellaRicevute = "";

	 	try {
			// "RR" matches all three tests below, giving transmission text, receipt header, then
			// table heading, in that order; an unknown code yields an empty Vector.
			headers.removeAllElements();

		  if (tipoElenco.equals("RF") || tipoElenco.equals("RR")) {
			  headers.addElement(testoTrasmissione);
		  }

		  if (tipoElenco.equals("RI") || tipoElenco.equals("RR")) {
			  headers.addElement(headerRicevuta);
		  }

		  if (tipoElenco.equals("RE") ||  tipoElenco.equals("RR")) {

		  	String riga6_1 = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
		  	String riga6 = riga6_1;

			riga6_1 = "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
			riga6 = riga6 + riga6_1;

			riga6_1 = "          ~2documenti~1";
			riga6 = riga6 + riga6_1;

			headers.addElement(riga6);

		   }

 } catch (Throwable ex) {
			ex.printStackTrace();
	}
		return headers;
	}

 /**
  * Gives one Integer 2 per header, in the same order and count that getHeader gives for the same
  * code.
  */
 public  Vector getPagine( String tipoElenco) {

	try {
	  pages.removeAllElements();

	 if (tipoElenco.equals("RF") || tipoElenco.equals("RR")) {
	  pages.addElement(new Integer(2));
	 }

	 if (tipoElenco.equals("RI") || tipoElenco.equals("RR")) {
	 	pages.addElement(new Integer(2));
	 }

	 if (tipoElenco.equals("RE") ||  tipoElenco.equals("RR")) {

					   pages.addElement(new Integer(2));


			 }

 } catch (Throwable ex) {

			ex.printStackTrace();
   }
			return pages;
		}

  /**
   * Writes the document list and returns 0 on success or early stop, 1 if the input is missing, 2
   * on an I/O or runtime error. A NumberFormatException from the count fields also ends up as 2.
   */
  private int scriviElenco() throws IOException{
	String linea = "";
	BufferedReader reader = null;
	String linea4 = "";
	String linea6 = "";

	int ret = 0;
	int errore = 0;
	File filein = new File(inputFile);

	boolean trovatoZ = false;

   	// In "RR" mode the writer was already opened by scriviFileCombinato and keeps being shared.
   	if (!tipoElenco.equals("RR"))
   		writer = new BufferedWriter(new FileWriter(outputFile));

	try{
		reader = new BufferedReader(new FileReader(inputFile));
	} catch(FileNotFoundException e) {
		ret = 1;
		if (reader != null)
			reader.close();
		writer.close();
		return ret;
	}

	try{

		linea = reader.readLine();
		while (linea != null) {
				// A line shorter than 2 characters stops the list and still returns 0.
				if(linea.length() < 2){
					System.out.println("lunghezza errata");
					errore = 1;
					reader.close();
					writer.close();
					return ret;
				}

		// A Z record ends processing immediately and closes the writer, even in "RR" mode.
		if(linea.substring(17,18).equals("Z"))
			trovatoZ = true;

		if(trovatoZ){
			ret = 0;
			reader.close();
			writer.close();
			return ret;
		}

		if(linea.substring(17,18).equals("P")){

			// Only the first record of a P group writes the list heading, so each receipt gets
			// exactly one heading block.
			if((linea.substring(115,121)).equals("000001")){
					String protocollo = linea.substring(0,17);
					String codfisc = "";
					String codspec = linea.substring(27,32);
					String data = "";
					String dSel = "";
					String giorno="", mese="", anno="";

					giorno = linea.substring(52,54);
					mese = linea.substring(50,52);
					anno = linea.substring(46,50);
					data = giorno + "/" + mese + "/" + anno;

					dSel = linea.substring(54,60);
					Integer docSelez = new Integer(dSel);

					// In "RR" mode each list heading is preceded by the separator line.
					if(tipoElenco.equals("RR"))
						scriviSeparatore();

  				String riga6 = "";
  				String riga6_1 = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
  				String riga6_2 = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
  				String riga6_3 = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";

		  		// RE and RR get the combined title, RE1 the acquired-only title, RE2 the
		  		// discarded-only title; any other code writes an empty title.
		  		if((tipoElenco.equals("RE")) || (tipoElenco.equals("RR")))
						riga6 = riga6_1;
					if(tipoElenco.equals("RE1"))
						riga6 = riga6_2;
					if(tipoElenco.equals("RE2"))
						riga6 = riga6_3;

					writer.write(riga6);

					String riga7="";
					// The file name falls back to columns 38-46 when 68-114 are blank, and stays
					// empty if both are.
					if(!linea.substring(68,114).trim().equals(""))
						riga7 = linea.substring(68,114).trim();
					else
						if(!linea.substring(38,46).trim().equals(""))
							riga7 = linea.substring(38,46).trim();

					GestoreClasse g = new GestoreClasse(codspec,"");
					String linea60 = "~2PROTOCOLLO DI RICEZIONE : ~1"+ protocollo;
					linea60 = linea60 + "\n";
					writer.write(linea60);
					String linea70 = "~2NOME DEL FILE       : ~1"+ riga7;
					linea70 = linea70 + "\n";
					writer.write(linea70);

					// An empty description from GestoreClasse falls back to the upper-cased code.
					String linea71 = g.getDescrizione();
					if(linea71.trim().equals(""))
						linea71 = codspec.toUpperCase();
					linea71 = "~2TIPO DI DOCUMENTO   : ~1"+ linea71;
					linea71 = linea71 + "\n";
					writer.write(linea71);

					getDocOK(linea);
					getDocNOK(linea);

					String linea72 = "~2DOCUMENTI ACQUISITI : ~1"+ allineaImporto(docOk.trim(),6);
					linea72= linea72+"\n";
					writer.write(linea72);

					String linea73 = "~2DOCUMENTI SCARTATI  : ~1"+ allineaImporto(docNok.trim(),6);
					linea73 = linea73 + "\n\n";
					writer.write(linea73);

					String linea90 = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
					linea90 = linea90 + "\n";
					writer.write(linea90);

					String linea91 = "          ~2documenti~1";
					linea91 = linea91 + "\n";
					writer.write(linea91);
			}
		}

// controllo selezione compatibile con delimitazione intervallo di ricevute per controllo tipo record

		boolean trovatoQ = false;
		// The rows to print depend on the code: RE and RR take both R and Q, RE1 only R, RE2 only
		// Q, and each needs sequence 000000 or 000001.
		if(linea.substring(17,18).equals("R") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RE1")))
			trovatoQ = true;
		if(linea.substring(17,18).equals("R") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RE")))
			trovatoQ = true;
		if(linea.substring(17,18).equals("Q") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RE2")))
			trovatoQ = true;
		if(linea.substring(17,18).equals("Q") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RE")))
			trovatoQ = true;
		if(linea.substring(17,18).equals("R") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RR")))
			trovatoQ = true;
		if(linea.substring(17,18).equals("Q") && ((linea.substring(115,121)).equals("000000") || (linea.substring(115,121)).equals("000001")) && (tipoElenco.equals("RR")))
			trovatoQ = true;


		if(trovatoQ){ // inizio if trovato Q

			String spazi= " ---- ";

			String protocollo = "scartato ";
			String codfisc="", cognome="", nome="";
			String nomeCompleto="";
			Vector elencoLinee = new Vector();

			// Acquired rows show the protocol at 32-38, while discarded rows show " ---- " there.
			if(linea.substring(17,18).equals("R"))
				protocollo = "acquisito";

			if(linea.substring(17,18).equals("R"))
				spazi = linea.substring(32,38);
			codfisc = linea.substring(38,54);
			cognome = linea.substring(54,78);
			nome = linea.substring(78,114);


			// A 16-character fiscal code is treated as a person and gets a space between surname
			// and name; otherwise the two fields are joined and trimmed.
			if(codfisc.trim().length()==16)	// persona fisica
		   		nomeCompleto = cognome.trim()+" "+nome.trim();
			else
				nomeCompleto = (cognome+nome).trim();


			nomeCompleto = stripQuotes(nomeCompleto);

			elencoLinee.removeAllElements();
			if(nomeCompleto.trim().equals("")) nomeCompleto = "-----------";
			// Names over 45 characters are split in two, and the continuation is indented 40
			// spaces under the name column.
			if(nomeCompleto.length()>45){
				elencoLinee = wrapLines(nomeCompleto, 45);
			} else
				elencoLinee.addElement(nomeCompleto);


			linea4 = "";
			linea4 = protocollo+"  "+spazi+"     "+codfisc+"  "+elencoLinee.elementAt(0)+"\n";
			writer.write(linea4);

			if(elencoLinee.size()>1){
				for(int ell=1; ell<elencoLinee.size(); ell++){
					linea6 = "                                        "+elencoLinee.elementAt(ell)+"\n";
					writer.write(linea6);
				}
			}
		}// end if trovato Q

		linea = reader.readLine();
	}


	// Outside "RR" mode the writer is closed here; in "RR" mode scriviFileCombinato closes it.
	reader.close();
   	if (!tipoElenco.equals("RR"))
   		writer.close();
	return ret;

	}catch (IOException e) {
	    e.printStackTrace();
	    ret = 2;
		reader.close();
		writer.close();
	    }
	catch (RuntimeException e) {
	    e.printStackTrace();
	    ret = 2;
		reader.close();
		writer.close();
	    }

	return ret;

  }//end scriviElenco

  /**
   * Maps an IOException from scriviElenco, such as one from opening the output, to code 1.
   */
  private int eseguiScrittura() {
	int ret = 0;
 	try {

        	ret = scriviElenco();

        } catch (IOException e) {
            e.printStackTrace();
            ret = 1;
	}
	return ret;
  }

  /**
   * Sets the shared fields, makes new counters and clears the static header before dispatching.
   * startsWith covers RE, RE1 and RE2. Any other code, such as RI, writes nothing and returns 0.
   */
  public int scriviFile(String tipoElenco, String input, String output){
	int e = 0;
	this.tipoElenco = tipoElenco;
	inputFile = input;
	outputFile = output;
	counters = new ContatoriRicevute();

	headerRicevuta = "";

	if(tipoElenco.startsWith("RE"))
   			e = eseguiScrittura();

	if(tipoElenco.equals("RF")){
		e = scriviFileRf();
	}
	if(tipoElenco.equals("RR")){
		e = scriviFileCombinato();
	}
	return e;
  }

  /**
   * Marks section starts in the combined output; a write failure is silently ignored.
   */
  private void scriviSeparatore(){
	try{
		writer.write("@&\n");
    }catch (IOException e) {}
  }

    /**
     * Writes the receipt text and, when the first line reports discards, the discarded-document
     * details. Returns 0, 1 if closing the reader fails, or 2 on any other failure, in which case
     * it deletes the output file.
     */
    private int scriviFileRf() {

 		String linea = "";
	 	String linea0 = "";
		String elencoScarti = "";
		int nLines = 0;

		BufferedReader reader = null;
		StringBuffer testo = new StringBuffer();

		int trovatoP = 0;

		int esito = 0;

		try {

			reader = new BufferedReader(new FileReader(inputFile));

			StringBuffer corpoNOK = new StringBuffer();

			linea0 = reader.readLine();

			nLines = linea0.length();

			// The discard count comes only from the first line; an empty file gives a null line
			// and ends in the failure path.
			int numScar = Integer.valueOf(linea0.substring(60,66)).intValue();

			nomeFile = linea0.substring(38,46).trim();

			if(linea0.substring(17,18).equals("P"))
				trovatoP = 1;

			// Cleared so the transmission text holds only this run's "T" lines.
			testoTrasmissione = "";
			testo.append(testoRicevuta(linea0));

			linea = reader.readLine();
			// Only the consecutive P records at the start make up the receipt text.
			while((linea != null) && ((linea.substring(17,18)).equals("P"))){

		  		testo.append(testoRicevuta(linea));

				linea = reader.readLine();
			}

			// Details are collected only when the count is positive and the first line is a P
			// record; other record types after it are skipped.
			if((numScar > 0) &&(trovatoP != 0)){
				while((linea != null)){
					if(linea.length()> 2){
						if(linea.substring(17,18).equals("Q")){
							// A blank line separates documents, and a document whose first record
							// is also its last gets a second one.
							if(linea.substring(115,121).equals("000001"))
								corpoNOK.append("\n");
							if(linea.substring(115,121).equals("000001") && (linea.substring(115,121).equals(linea.substring(121,127))))
								corpoNOK.append("\n");
							corpoNOK.append(testoDocumentoScartato(linea));
						}
					}
					linea = reader.readLine();
				}

					elencoScarti = corpoNOK.toString();

		}else{
					elencoScarti = "";
				}


			try {
			    reader.close();
		    } catch (IOException ioe) {
				return 1;
			    }

		   	// The output is opened only after the input has been read and closed.
		   	if (!tipoElenco.equals("RR"))
		   		writer = new BufferedWriter(new FileWriter(outputFile));

			String riga5 = "";

			// When compact is false, the heading names the file taken from columns 38-46 of the
			// first line.
			if(compact == false){
				riga5 = "\n\n\n         ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+nomeFile+"\n\n";
			}
			else{
				riga5 = "\n\n";
			}


			// The heading is written only when there is at least one discarded entry.
			if(!elencoScarti.equals("")){
				writer.write(testo.toString()+riga5+elencoScarti);
			} else{
				writer.write(testo.toString());
			}

				String linea30 = "\n";
				writer.write(linea30);

			if (!tipoElenco.equals("RR"))
				writer.close();
			return esito;
	    } catch(Throwable e) {
			e.printStackTrace();
			try {
			    if (reader != null)
			    	reader.close();
		    } catch (IOException ioe) {
				return 1;
			}
			try {
				writer.close();
				// Removes the partial output file after a failure.
				File fAppoggio = new File(outputFile);
				fAppoggio.delete();
			} catch (Throwable e1) {
	    	}

			return 2;
		}
  }



  /**
   * Writes one text block per R or Q record, reusing the latest first P record as the receipt
   * header. It returns 0 on success, a short line or a Z record, 1 if the input is missing, and 2
   * on an I/O error. It does not close the writer on success.
   */
  private int scriviRicevute()  throws IOException {

	int esito = 0;
	boolean trovatoZ = false;
	File filein = new File(inputFile);

	boolean primo = true;

	BufferedReader reader = null;
	String linea = "";
	String risultato = "";
	TestoSingolaRicevutaYY ricevuta = new TestoSingolaRicevutaYY();
	TestoDocumentiScartatiYY ricevutaScartati = new TestoDocumentiScartatiYY();
	String primaRicevuta = "";
	String testo = "";

	try{
		reader = new BufferedReader(new FileReader(inputFile));
	} catch(FileNotFoundException e) {
		esito = 1;
		if (reader != null)
			reader.close();
		writer.close();
		return esito;
	}

	try{
		linea = reader.readLine();
		while (linea != null) {

		if(linea.length() < 2){
			System.out.println("lunghezza errata");
			reader.close();
			return esito;
		}

		if(linea.substring(17,18).equals("Z"))
			trovatoZ = true;

		if(trovatoZ){
			esito = 0;
			reader.close();
			return esito;
		}
		// primaRicevuta must be set before any R or Q line that needs it; until then it is empty.
		if(linea.substring(17,18).equals("P")){
			if((linea.substring(115,121)).equals("000001")){
				primaRicevuta = linea;
				}
			}

			if(linea.substring(17,18).equals("R") || linea.substring(17,18).equals("Q")){

		  		if(linea.substring(17,18).equals("R"))
					testo = ricevuta.getTesto(primaRicevuta, linea, counters, new Integer(2));

				if(linea.substring(17,18).equals("Q"))
					testo = ricevutaScartati.getTesto(primaRicevuta, linea, counters, new Integer(2));

				boolean nuovaPagina = false;

				// A record starts a page when it is a document's first record or its last.
				if((linea.substring(115,121).equals(linea.substring(121,127))) || (linea.substring(115,121).equals("000001"))){
					nuovaPagina = true;
				}

				// In "RR" mode the header is read back from the same TestoSingolaRicevutaYY
				// instance after every R or Q record, for getHeader to return.
				if(tipoElenco.equals("RR"))
					headerRicevuta = ricevuta.getHeaderRicevuta();

				if (nuovaPagina) {
		   				// The first page-starting block gets the separator and no form feed, so
		   				// the section does not open on a blank page.
		   				if(primo == true) {

		   					if(tipoElenco.equals("RR"))
								scriviSeparatore();
	       					writer.write(testo);
							primo = false;
						}
					else {
						// After that, a form feed comes only before a document's first record, in
						// both branches.
						if((linea.substring(115,121)).equals("000001")){
							writer.write('\f');
		    				writer.write("\n");
						}
	       				writer.write(testo);

					    }

		        } else {
					if((linea.substring(115,121)).equals("000001")){
						writer.write('\f');
			    		writer.write("\n");
					}
	       				writer.write(testo);
   				}

				testo = "";
   			}

	linea = reader.readLine();
	}

           	// Reads the counters that were passed to every getTesto call; a short line or Z record
           	// returns before this, so no summary is written then.
           	risultato = messaggioErrori();
    	if(!risultato.equals(""))
      		writer.write(new StringBuffer().append('\f').append(risultato).toString());


			writer.write('\n');
			reader.close();

		} catch(IOException e) {

			e.printStackTrace();
			esito = 2;
		    reader.close();
		    writer.close();
		}

		return esito;

  }

    /**
     * Runs the three writers in a fixed order on one writer: receipt with discards, per-document
     * receipts, then the list. The first non-zero code is returned at once. Because tipoElenco is
     * "RR", none of them opens a new writer.
     */
    private int scriviFileCombinato() {

		int esito = 0;

		try{

	   		//Inizio di scrittura sul file delle ricevute per suo utilizzo completo

			writer = new BufferedWriter(new FileWriter(outputFile));

			esito = scriviFileRf();
			if(esito!=0){
				return esito;
			}


			// Reached only if the RF section succeeded, so the output keeps the section order.
			esito = scriviRicevute();
			if(esito!=0){
				return esito;
			}

			// The list writer's result is returned as is.
			esito = eseguiScrittura();

			writer.close();

		} catch (Throwable e) {
       		e.printStackTrace();
			esito = 2;
			try {
				if (writer != null)
					writer.close();
			} catch (IOException ioe) {
			}
		}


    return esito;

  }


}//end class
