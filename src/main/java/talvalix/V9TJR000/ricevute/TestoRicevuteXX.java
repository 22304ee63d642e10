/*
 * Turns a fixed-width input file into printable text, one record per line with a type letter at
 * column 17 and 80-character text slots from column 160. scriviFile stores the request code, the
 * input and output paths and fresh counters, then runs the receipt section (RF), the list of
 * acquired and discarded documents (RE, RE1, RE2), or all three in sequence (RR). In RR mode
 * scriviFileCompleto opens the one writer that every section shares, and the list and receipt
 * sections mark their parts with "@&" lines. The static versione and headerRicevuta are filled
 * while writing and handed out later by getHeader. Non-zero results (1 or 2) report failures and
 * stop the RR sequence.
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

public class TestoRicevuteXX {

	
	/**
	 * Request code compared throughout: "RF", "RR", "RE", "RE1" or "RE2". It chooses headings,
	 * which rows are listed, and whether a section opens its own writer.
	 */
	private String richiesta  = "";
	private String inFile  ="";
	private String outFile = "";
	private String fileName = "";
	/**
	 * Raw six-character counts filled as a side effect of getDocNOK and getDocOK. scrivi calls
	 * those getters just before printing these fields, so that call order must be kept.
	 */
	private String  nokDoc="";
	private String  okDoc="";
	private int pagine = 0;
	private int loop = 0;
	  
	private static String fileSeparator = File.separator;
	/**
	 * In single-section requests each section opens and closes this itself. In RR,
	 * scriviFileCompleto opens it once and all three sections write into it.
	 */
	private BufferedWriter writer;
	/**
	 * Recreated by every scriviFile call and passed to TestoSingolaRicevutaXX.getTesto.
	 * esciStampaRicevute then reads its totals.
	 */
	private ContatoriRicevute cLavorate =null;
	private boolean isRecuperoDaXX = false;
	
	private Vector vHeader = new Vector();
	private Vector vPagine = new Vector();
	/**
	 * Static, so it is shared by every instance. It collects the "T" slot lines found by getCoda,
	 * is cleared at the start of scriviFileRicevuta, and is returned by getHeader for RF and RR.
	 */
	private static String versione = new String();
	/**
	 * Static. It is emptied by each scriviFile call and, in RR only, replaced from
	 * TestoSingolaRicevutaXX.getHeaderRicevuta for each R or Q record.
	 */
	private static String headerRicevuta = new String();
	/**
	 * Set by getCoda from a record whose counter at 115 is "000001". It keeps its value for later
	 * records, whose footer is built when the two counters at 115 and 121 match.
	 */
	private String dataHeader = new String();
	private String versioneHeader = new String();
	
	/**
	 * Splits at most once, into the head and everything after the cut, so the second piece can
	 * still exceed lun. For example, "ALFA BETA GAMMA" with lun 10 gives "ALFA BETA" and "GAMMA".
	 */
	private Vector spezza(String stringa, int lun) {

		Vector vResult = new Vector();
		int i = 0;
		boolean trovato = false;
		String residuo = "";

		// Strings of length lun or less give an empty Vector. The only caller passes strings
		// longer than 45.
		if (stringa.length() > lun) {

			String elab = stringa;
			while (elab.length() > lun && trovato == false) {

				// elab is always a prefix of stringa, so i is also the position of that space in
				// stringa, and substring(i + 1) gives the text after it.
				i = elab.lastIndexOf(" ");

				// With no space left, the original string is cut at lun. For example,
				// "ABCDEFGHIJKL MN" with lun 10 gives "ABCDEFGHIJ" and "KL MN".
				if (i == -1) {

					vResult.addElement(stringa.substring(0, lun));
					vResult.addElement(stringa.substring(lun));

					trovato = true;
				} else {

					elab = elab.substring(0, i);
				}

			}

			if (trovato == false) {

				vResult.addElement(elab);
				vResult.addElement(stringa.substring(i + 1));

			}
		}
			return vResult;
	}

	   /**
	    * Right-aligns a number in lenInter columns by left-padding with zeros, then blanking only
	    * the leading zeros. For example, with lenInter 6: "12" becomes "    12", "001020" becomes
	    * "  1020", and "0" becomes "     0". Input longer than lenInter keeps only its first
	    * lenInter characters.
	    */
	   public String allineaImporto( String in, int lenInter) {
	    	
			String out = "";
			char[] sr = new char[lenInter];
			char[] sr1 = new char[lenInter];
			int inizia = 0;
			
			while(in.length()< lenInter)
				in = new StringBuffer("0").append(in).toString();
			
			for (int i = 0; i < lenInter; i++) {

				sr[i] = in.substring(i, i + 1).charAt(0);
				
				// The last position is never blanked, so an all-zero value still shows one "0".
				// Once a non-zero digit sets inizia, later zeros are kept.
				if (sr[i] == '0' && inizia == 0 && i < (lenInter-1)) {
					
					sr1[i] = ' ';

				} else {

						inizia = 1;
					sr1[i] = sr[i];

				}

			}

	        	out = new String(sr1);
	        	return out;

		}
	  
	  /**
	   * Removes every double quote (34) and opening or closing parenthesis (40, 41), keeping the
	   * other characters in order.
	   */
	  private String ripulisci(String in) {

			String importo = "";
			int lun = in.length();
			int apici = 34;
			int tpz = 40;
			int tpa = 41;
			String risultato = "";
			
			for (int i = 0; i < lun; i++) {
				
				if (in.charAt(i) != apici && in.charAt(i) != tpz && in.charAt(i) != tpa ) {

					risultato = new StringBuffer(risultato).append(in.substring(i, i + 1)).toString();

	
				}
			}

			return risultato;

		}
	  
	  
	  
	  /**
	   * Returns "" when no receipt failed. Otherwise the wording follows the counters: 3 selected
	   * with 1 failed gives "alcune ricevute selezionate", 3 with 3 gives "le ricevute
	   * selezionate", and 1 with 1 keeps the singular default. The totals are appended after the
	   * wording.
	   */
	  private String esciStampaRicevute() {
   			
   			String uscita = "";
   			if(cLavorate.getRicevuteErrate() > 0) {
   				String nonProdotte = "la  ricevuta  selezionata  ";
   				if(cLavorate.getRicevuteSelezionate() > cLavorate.getRicevuteErrate())
   					nonProdotte =  "alcune ricevute selezionate ";
   				if(cLavorate.getRicevuteSelezionate() > 1 && cLavorate.getRicevuteErrate() == cLavorate.getRicevuteSelezionate()) nonProdotte =  "le  ricevute  selezionate  ";
   				uscita =  new StringBuffer("\n                              ATTENZIONE !\n\n Non  è stato possibile produrre  ").append(nonProdotte).append(
   						"in quanto\n la versione  dell'applicazione utilizzata non  è l'ultima disponibile.\n "+
   						
   						"E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n "+
   						 "all'applicazione  \"Servizio telematico\".\n\n").toString();
   				uscita = new StringBuffer(uscita).append(
   							"                    Totale ricevute selezionate   : ")
   								.append(cLavorate.getRicevuteSelezionate()).toString();
   				uscita = new StringBuffer(uscita).append("\n\n                    Totale ricevute stampate      : ").append(
						cLavorate.getRicevuteStampate()).append("\n\n                    Totale ricevute non elaborate : ").append(
								cLavorate.getRicevuteErrate()).toString();
   				
   					}   
	   					return uscita;
	  }
	  /**
	   * Builds the message lines for one Q record. The text of every P or X slot is copied. If no
	   * such slot exists and the record's counter at 115 is "000001", a summary is built from the
	   * fixed part instead. The text after the last S slot is always added at the end.
	   */
	  private String getMessagio(String recuperoDaXX) {

		  
		  String risultato ="";
		  StringBuffer sb = new StringBuffer();
		  String tipoRecord = "";
		  String tipoDoc = "";
		  int  i = 0;
		  boolean trovato=false;
		  boolean trovatoS=false;
		  int indexS = 0;
		  String dettaglio = recuperoDaXX.substring(160); // tolgo la parte fissa
		 
		  // Each step reads the marker and the 79 characters after it, so the detail part must
		  // consist of whole 80-character slots or substring throws.
		  for (i = 0; i < dettaglio.length(); i= i + 80) {
	    		
			  if(dettaglio.substring(i, i + 1).equals("P")){
				  sb.append(new StringBuffer(dettaglio.substring(i+1, i + 80)).append("\n").toString());
				  trovato = true;
			  }
			  if(dettaglio.substring(i, i + 1).equals("X")){
				  sb.append(new StringBuffer(dettaglio.substring(i+1, i + 80)).append("\n").toString());
				  trovato = true;
			  }
			  
			  if(dettaglio.substring(i, i + 1).equals("S")){
				  indexS = i;
				  // Converts the slot offset to a position in the full record just past the
				  // marker: 160 for the fixed part, plus i, plus 1. Only the last S slot found is
				  // kept.
				  indexS = indexS +161;
				  System.out.println("indexS"+indexS);
				  trovatoS = true;
			  }
			  
			  
		  }
		  
		  // The range comes from columns 18-27 and 128-137. The code at 38-54 and the name at
		  // 54-114 are added only when they are not blank.
		  if(trovato == false && recuperoDaXX.substring(115,121).trim().equals("000001")){
			  
			  if(recuperoDaXX.substring(38, 54).trim().equals("")){
				  
				  sb.append(new StringBuffer("Record da ").append(
						  recuperoDaXX.substring(18, 27)).append( "  a  ").append(
								  recuperoDaXX.substring(128, 137)).toString());
				  
			  }else{
				  
				  sb.append(new StringBuffer("Record da ").append(
						  recuperoDaXX.substring(18, 27)).append( "  a  ").append(
								  recuperoDaXX.substring(128, 137)).append( "     Codice Fiscale ").append(
										  recuperoDaXX.substring(38, 54)).toString());
				  
			  }
			  
			  
			  if(!recuperoDaXX.substring(54, 114).trim().equals("")){
				  
				  sb.append(new StringBuffer("\n" + "Denominazione: ").append(recuperoDaXX.substring(54, 114)).append("\n").toString());
			  } 
			  
			  
		  }
		  
		  if(trovatoS == true){
		  
			  sb.append(new StringBuffer(recuperoDaXX.substring(indexS, indexS +79)).append("\n").toString());
			  
		  }
		  	
		  risultato = sb.toString();

		  return risultato;
			
	}
	  
	  
	  /**
	   * Returns the body text of one record and updates shared state. It sets dataHeader and
	   * versioneHeader from "000001" records, and appends "T" slots to the static versione. For
	   * that reason, the "000001" record of a group must be processed before the record that adds
	   * the footer.
	   */
	  private String getCoda(String tipoDocumento) {

		  String risultato = new String();
		  
		   StringBuffer sb = new StringBuffer();
		   String dd =  "";
		   String mm = "";
		   String aa = "";
		   String tipoRecord = "";
		
		  // Characters 46-50, 50-52 and 52-54 are reordered as dd/mm/aa.
		  if(tipoDocumento.substring(115,121).equals("000001")){
			  dd = tipoDocumento.substring(52, 54);
			  mm = tipoDocumento.substring(50, 52);
			  aa = tipoDocumento.substring(46, 50);
			  dataHeader = new StringBuffer(dd).append("/").append(mm).append("/").append(aa).toString();
			  versioneHeader = tipoDocumento.substring(66, 68).trim();
		  }
		  

		// This needs a record of at least 2000 characters. The loop below covers exactly 23 slots
		// of 80 characters, from 160 to 2000.
		if (!tipoDocumento.substring(160, 2000).equals("")) {

				  // righe da 80 caratteri dopo la parte fissa, fino a 23 righe o al record "F"
				  int j=160;
				  for (int i = 0; i < 23; i++) {
		    		
		    		  // A blank marker means a body line. "T" sends the slot to versione. "F"
		    		  // forces i past 23 to stop reading. Slots with any other marker are skipped.
		    		  if (!tipoDocumento.substring(j, j + 1).equals(" "))
		    				{
		    			     if (tipoDocumento.substring(j, j + 1).equals("T"))
					
		    			    	 versione = new StringBuffer(versione).append(tipoDocumento.substring(j + 1, j + 80)).append("\n").toString();
		    			     else if (tipoDocumento.substring(j, j + 1).equals("F"))
		    			    	 i = 100;
		    						  
		    				} 
		    			else {
		    						  
						  
		    					sb.append(new StringBuffer(tipoDocumento.substring(j + 1, j + 80)).append("\n").toString());

		    					}
					  j = j + 80;
									
							}
						}

				// When the counters at 115 and 121 match, a footer is appended. A version that is
				// empty, "0" or "00" gives only "Li, dd/mm/aa"; otherwise "Versione n. <v> del
				// dd/mm/aa" is used.
				if(tipoDocumento.substring(115,121).equals(tipoDocumento.substring(121,127)))
				{
					if (!versioneHeader.equals("") && !versioneHeader.equals("00") && !versioneHeader.equals("0"))
						sb.append(new StringBuffer("\n\n Versione n. ").append(versioneHeader).append(" del "		).append(dataHeader).toString());
					else
						sb.append(new StringBuffer("\n\n Li, ").append(dataHeader).toString());
				}	
				
				risultato = sb.toString();

				return risultato;
			}
	  
	  /**
	   * Also stores the raw text in nokDoc. new Integer throws NumberFormatException if the six
	   * characters are not all digits, including blanks.
	   */
	  public Integer getDocNOK(String riga) {
		  
		Integer doc = new Integer(0);
		
		nokDoc = riga.substring(60, 66);
		doc = new Integer(riga.substring(60, 66));
		
		return doc;
}
	  
	public Integer getDocOK(String riga) {
		  
		Integer doc = new Integer(0);
		
		okDoc = riga.substring(54, 60);
		doc = new Integer(riga.substring(54, 60));
		  
		return doc;
}

	/**
	 * Clears and refills the same Vector on every call, so a result kept from an earlier call
	 * changes too. RR yields three entries in this order: versione, headerRicevuta, then the list
	 * heading.
	 */
	public Vector getHeader(String richiesta) {
		String testoHeader="";
		try{
			vHeader.removeAllElements();
			   
				if(richiesta.equals("RF") || richiesta.equals("RR")) vHeader.addElement(versione);
				if(richiesta.equals("RI") || richiesta.equals("RR")) {
					vHeader.addElement(headerRicevuta);
				}
				if(richiesta.equals("RE") || richiesta.equals("RR")) { 
					testoHeader = new StringBuffer(testoHeader).append("\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n").toString();
					testoHeader = new StringBuffer(testoHeader).append("~2Esito    Protocollo   Codice fiscale           Denominazione~1\n").toString();
					testoHeader = new StringBuffer(testoHeader).append(         "          ~2documenti~1").toString();
					vHeader.addElement(testoHeader);
				}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return vHeader;
}

/**
 * Adds one Integer(2) per section that getHeader would add for the same request, so both vectors
 * line up by index.
 */
public Vector getPagine(String richiesta) {
	
		try{
			vPagine.removeAllElements();
			if(richiesta.equals("RF") || richiesta.equals("RR")) vPagine.addElement(new Integer(2));
			if(richiesta.equals("RI") || richiesta.equals("RR")) 			vPagine.addElement(new Integer(2));
			if(richiesta.equals("RE") || richiesta.equals("RR")) { 
				vPagine.addElement(new Integer(2));
			}
	}catch(Throwable e){
		e.printStackTrace();
	}
	return vPagine;
}

  	/**
  	 * Writes the list of acquired and discarded documents. Each "P" record with counter "000001"
  	 * starts a block with protocol, file name, document type and counts. The following R and Q
  	 * records become one or two rows each. Reading stops at the first "Z" record or at the end of
  	 * the file.
  	 */
  	private  int scrivi() throws IOException {
  		
  		String nome_file_input = "";
  		String nomeCall = "";
  		Vector vRigaSplit = new Vector();
  		BufferedReader in = null;
  		int ris = 0;
  		boolean finito = false;
  		File fp = new File(inFile);
  		
		String descTipoDoc="";
  		
		// In RR the writer already opened by scriviFileCompleto is reused.
		if(richiesta.equals("RR") == false) writer  = new BufferedWriter(new FileWriter(outFile));
		
		try {
			
			in = new BufferedReader(new FileReader(inFile));
	    	
	    }
  		catch (FileNotFoundException e) {
	    	int esci = 1;
	    	
	    	writer.close();
	    	return esci;
  		}
		
		try {
			
	    	String str;
	    	
	    	while ((str = in.readLine()) != null) {
	    		
	    		
	    		// A line shorter than 2 characters ends the section, closes both streams and still
	    		// returns 0.
	    		if(str.length() < 2) { System.out.println("lunghezza errata");
	    		int esci = 1;				
				in.close();
				writer.close();
				return ris;
	    		}
	    		
	    		// A "Z" record closes both streams and ends the section without reading further
	    		// lines.
	    		if (str.substring(17, 18).equals("Z"))
				{

		  			finito = true;
		  		
				}
	    			
	    		if(finito) {
	    			
	    			in.close();
	    			writer.close();
	    			return ris;
	    		}
	          		
				if(str.substring(17, 18).equals("P") && str.substring(115,121).equals("000001"))
				{
				    	
					String protocolloRicevuta = "";
					
					protocolloRicevuta = str.substring(0, 17);
					
					String dataDocumento = "";
					String codiceTipoDoc = "";
					dataDocumento="";
					
					nome_file_input = "";
					codiceTipoDoc = str.substring(27, 32);
					
					dataDocumento = new StringBuffer(str.substring(52, 54)).append("/").append(str.substring(50, 52)).append("/").append(str.substring(46, 50)).toString();
					
					Integer idDocumento =getDocOK(str);
					
					// In RR every block starts with its own "@&" separator.
					if(richiesta.equals("RR")) writeSeparator();
								   
								String testoHeader="";
								
					    		      
							if (richiesta.equals("RE") || richiesta.equals("RR"))
								{
		    	    	
									testoHeader = new StringBuffer("\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n").toString();
		    	    	
								}

								if (richiesta.equals("RE1"))
								{
		    	    	
									testoHeader = new StringBuffer("\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n").toString();
		    	    	
								}
								
								if (richiesta.equals("RE2"))
								{
		    	    	
									testoHeader = new StringBuffer("\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n").toString();
		    	    	
								}
    	    				
								writer.write(testoHeader);
								

							// The name comes from columns 68-114. If those are blank it falls back
							// to 38-46, and stays empty if both are blank.
							if (!str.substring(68, 114).trim().equals(""))
								nome_file_input = str.substring(68, 114).trim();
							else if (!str.substring(38, 46).trim().equals(""))
									nome_file_input = str.substring(38, 46).trim();
								
		    	    		
							testoHeader="";

							GestoreClasse gc = new GestoreClasse(codiceTipoDoc,"");     			
							testoHeader = new StringBuffer("~2PROTOCOLLO DI RICEZIONE : ~1").append(protocolloRicevuta).toString(); 
							writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				
		    	    				
							testoHeader = new StringBuffer("~2NOME DEL FILE       : ~1").append(nome_file_input).toString(); 
							writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				

							descTipoDoc = gc.getDescrizione();
							// When GestoreClasse gives a blank description, the code from columns
							// 27-32 is printed in upper case.
							if(descTipoDoc.trim().equals("")) descTipoDoc = codiceTipoDoc.toUpperCase();
							testoHeader = new StringBuffer("~2TIPO DI DOCUMENTO   : ~1").append(descTipoDoc).toString(); 
							writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				
					    				
							// These calls fill okDoc and nokDoc, whose trimmed text is then
							// aligned to 6 columns on the next lines.
							Integer docOK = getDocOK(str);
							Integer docNOK = getDocNOK(str);
		    	    				
							testoHeader = new StringBuffer("~2DOCUMENTI ACQUISITI : ~1").append(this.allineaImporto(okDoc.trim(),6)).toString(); 
							writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				
							testoHeader = new StringBuffer("~2DOCUMENTI SCARTATI  : ~1").append(this.allineaImporto(nokDoc.trim(),6)).toString(); 
							writer.write(new StringBuffer(testoHeader).append("\n").append("\n").toString());      	    				
				    				
							testoHeader = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
	    	    			writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				
	    	    				
	    	    			testoHeader = "          ~2documenti~1";
	    	    			writer.write(new StringBuffer(testoHeader).append("\n").toString());      	    				

		}  
		
						// Only records with counter "000000" or "000001" are listed. R records are
						// listed for RE, RE1 and RR, and Q records for RE, RE2 and RR.
						int	doc = 0; 
							
						if (str.substring(17, 18).equals("R") && (str.substring(115,121).equals("000000") || 
									str.substring(115,121).equals("000001")) && richiesta.equals("RE1"))
								doc = 1;

						if (str.substring(17, 18).equals("R") && (str.substring(115,121).equals("000000") || 
								str.substring(115,121).equals("000001")) && richiesta.equals("RE"))
							doc = 1;

						if (str.substring(17, 18).equals("Q") && (str.substring(115,121).equals("000000") || 
								str.substring(115,121).equals("000001")) && richiesta.equals("RE2"))
							doc = 1;
		    					    			
						if (str.substring(17, 18).equals("Q") && (str.substring(115,121).equals("000000") || 
								str.substring(115,121).equals("000001")) && richiesta.equals("RE"))
							doc = 1;

						if (str.substring(17, 18).equals("R") && (str.substring(115,121).equals("000000") || 
								str.substring(115,121).equals("000001")) && richiesta.equals("RR"))
							doc = 1;

						if (str.substring(17, 18).equals("Q") && (str.substring(115,121).equals("000000") || 
								str.substring(115,121).equals("000001")) && richiesta.equals("RR"))
							doc = 1;
						
						if (doc == 1) {
	    			
							String o = " ---- ";
							String e = "scartato ";
	    			
							// An R row shows "acquisito" and its protocol from 32-38. A Q row
							// keeps "scartato " and " ---- ".
							if (str.substring(17, 18).equals("R")) e="acquisito";
							if (str.substring(17, 18).equals("R")) o = str.substring(32, 38);
		    		
							String pro = str.substring(38, 54);
							String desc = str.substring(54, 114);

							// With a 16-character code, the name field is read as a 24-character
							// part and a rest, each trimmed and then joined with one space.
							if (pro.trim().length() == 16) 
								desc = new StringBuffer(desc.substring(0, 24).trim()).append(" ").append(desc.substring(24).trim()).toString();
							else
								desc = desc.trim();
		    	
										//spazzatura in piu'
								desc = ripulisci(desc);	

							vRigaSplit.removeAllElements();
							if (desc.trim().equals("")) 
								desc = "-----------";
		    			
							// Names over 45 characters are split once by spezza. The second piece
							// is written on its own line, indented by 40 spaces.
							if (desc.length() > 45) vRigaSplit = spezza(desc, 45);
								else vRigaSplit.addElement(desc);
	    			
							String spezzRiga = new StringBuffer(e).append("  ").append(o).
	    			   	  	append("     ").append(pro).append("  ").append(vRigaSplit.elementAt(0)).toString();
								writer.write(new StringBuffer(spezzRiga).append("\n").toString());      	    				

							if (vRigaSplit.size() > 1) {	    			
								spezzRiga = new StringBuffer("                                        ").append(vRigaSplit.elementAt(1)).toString();
								writer.write(new StringBuffer(spezzRiga).append("\n").toString());      	    				
								}		    	
						}
	    	}
	    	
	    	//fine while
	    	
	    	in.close();
	    	
	    	// In RR the writer stays open for scriviFileCompleto to close.
	    	if(!richiesta.equals("RR")) writer.close();
	  	
	 
		}
	    catch (IOException e) { 
	    	e.printStackTrace();
	    	ris = 2;
	    	in.close();
	    	writer.close();  
		}
		return ris;
  	}
  	
  
  	
  	
  	/**
  	 * Turns an IOException thrown by scrivi while opening or closing into result 1.
  	 */
  	private int scriviResocontoFile() {
  		
  		int ris =0;
  		try{
  			ris = scrivi();
  		}
  		catch(IOException e) {
  			e.printStackTrace();
  			ris = 1;
  		}
  		return ris;
  	}
  	
	/**
	 * Every "RE" variant goes to the list section. Any code not handled below writes nothing and
	 * returns 0.
	 */
	public int scriviFile (String richiesta, String inFile, String outFile) { 
	


		int ris = 0;
		this.richiesta = richiesta;
		this.inFile = inFile;
		this.outFile = outFile;
		this.cLavorate = new ContatoriRicevute();
		
	    	headerRicevuta = "";
	    	if(richiesta.startsWith("RE")) { 
	    		
	    		ris = scriviResocontoFile();  
	    	}
	    	if(richiesta.equals("RF")) {
	    		
	    		ris = scriviFileRicevuta();
	    			
	    	}
	    	if(richiesta.equals("RR")) {
	    		ris = scriviFileCompleto();   		
	    		
	    	}
		
			return ris;
			
		}	
	
	/**
	 * Writes the "@&" line that separates parts of the combined RR output. A write failure here is
	 * ignored.
	 */
	private void writeSeparator() {
		try{
			writer.write("@&\n");
		}
		catch(IOException e)
		{
			
		}
	}
	
	/**
	 * Builds the receipt text from the first record and every "P" record directly after it. When
	 * the first record is "P" and its count at 60-66 is above zero, it also collects the messages
	 * of all later Q records. It then writes the receipt followed by those messages under a
	 * heading with the file name.
	 */
	private int scriviFileRicevuta() {
		
		int ris = 0;
		BufferedReader in = null;
      	
		StringBuffer sbRicevuta = new StringBuffer();
  	  	String stringalor = new String();
		String str = new String();
		int docScartati =0;
		String record = "";
		boolean primoRecordP = false;
		
		try {
	    	in  =  new BufferedReader(new FileReader(inFile));
	      StringBuffer sb = new StringBuffer();
	      
	      str = in.readLine();
	      record = "";
	      
	      int lun = str.length();
	      
	      // Integer.valueOf throws on non-digits here; the Throwable handler then returns 2.
	      docScartati= Integer.valueOf(str.substring(60, 66)).intValue();
	      
	      fileName = str.substring(38, 46).trim();
	      
	      if(str.substring(17, 18).equals("P")){
	    	  primoRecordP = true;
	    	   }
	      
	      // Cleared here so that getCoda gathers only this file's "T" lines.
	      versione = "";
	      sbRicevuta.append(getCoda(str));
	      
	      str = in.readLine();
	      
	      while(str != null && str.substring(17,18).equals("P"))
	      {
	      
	    	  sbRicevuta.append(getCoda(str));
			  str = in.readLine();
	      }
	      
	     if(docScartati > 0 && primoRecordP == true){
	    	  // raccoglie i messaggi dei documenti scartati (record "Q")
		      while(str != null)
		      {
			    
			    	if(!(str.length() <= 2) && str.substring(17,18).equals("Q")){
			    		 if(str.substring(115,121).equals("000001")){
			    			 sb.append("\n");
			    		 }
			    		 // A Q record that starts a group gets one blank line before it. If its
			    		 // two counters also match, it gets a second blank line.
			    		 if(str.substring(115,121).equals("000001") && str.substring(115,121).equals(str.substring(121,127))){
			    			 sb.append("\n");
			    		 }
				    	 sb.append(getMessagio(str));   
				    	 }
			    
			    			str = in.readLine();
			    		    }
			 
			     stringalor = sb.toString();
	     }else{
	    	 
	    	 stringalor ="";
	     }
	     
		    try{
		      		in.close();
		    	}
		    
		    catch (IOException e) { 
		    		return 1;
		    }
		    
		    if(!richiesta.equals("RR")) writer  = new BufferedWriter(new FileWriter(outFile));
		      
	  
		    String inizio = "\n\n\n" +
						    "         ELENCO DEI DOCUMENTI SCARTATI DEL FILE: " + fileName +"\n\n";
		
		    if(isRecuperoDaXX == true) inizio = "\n\n";
		
		    // The heading and messages are added only when some message text was collected;
		    // otherwise only the receipt body is written.
		    if(!stringalor.equals(""))
				stringalor = new StringBuffer(sbRicevuta.toString()).append(inizio).append(stringalor).toString();
			else
		    	stringalor = sbRicevuta.toString();

			writer.write(stringalor);
		
			writer.write("\n");
		    
			if(!richiesta.equals("RR")) writer.close();  
		
    }
    catch(Throwable e){
    	
    		// Any failure returns 2 and tries to delete outFile. In RR this is the combined file
    		// being built.
    		e.printStackTrace();
    		ris = 2;
    		try{
    			if(in != null) in.close();
    		}
    		catch(IOException ee){
    			return 1;
    		}
    		try{
    			writer.close();
    			File f = new File(outFile);
    			f.delete();
    			
    		}
    		catch(Throwable eee){
    			
    		}
    }
    
		
		return ris;
	
}
	
	/**
	 * Writes one receipt text per R or Q record, using the latest "P" record with counter "000001"
	 * as context. A form feed is written before each new group after the first. When some receipts
	 * could not be produced, it ends with a form-feed page carrying the warning from
	 * esciStampaRicevute.
	 */
	private int scriviReceipt() throws IOException {
		
		int ris = 0;
		boolean fine = false;
		boolean primaRicevuta = true;
		TestoSingolaRicevutaXX testoC = new TestoSingolaRicevutaXX();
		boolean caXX = false;
		File theFilee = new File(inFile);
		BufferedReader in = null;
		String recordP = "";
   	  	String nomeFile="";
   	    
		
   	  try{
   		  
		   in  =  new BufferedReader(new FileReader(inFile));
		  
			
	    }
   	  catch (FileNotFoundException ee) {
			
				int exit = 1;
				writer.close();
				return exit;
	    	}
		

		try{
	    	
	    	String str ;
	    	
	    	while ((str = in.readLine()) != null) {
	    		
	    		if(str.length() < 2) { System.out.println("lunghezza errata");
	    		int esci = 1;				
				in.close();
				return ris;
	    		}
	    		
	    		if (str.substring(17, 18).equals("Z"))
				{

		  			fine = true;
		  		
				}
	    			
	    		if(fine) {
					
					in.close();
					return ris;
	    			}
	    		
	    		// Kept until the next such record, so every following R and Q record is paired
	    		// with it.
	    		if (str.substring(17, 18).equals("P") && str.substring(115,121).equals("000001")) {
	      			
	      			recordP = str;
		    		
				}	 
				
	    		if ((str.substring(17, 18).equals("R") || str.substring(17, 18).equals("Q"))) {
	      			
	    			String testoRicevuta = "";
					
	    			testoRicevuta = testoC.getTesto(recordP, str, cLavorate, new Integer(2));	

	    			boolean richiestaIntere = false;
					// A record counts as a full receipt when its counter is "000001" or when both
					// counters match.
					if((str.substring(115,121).equals(str.substring(121,127))) || str.substring(115,121).equals("000001")) richiestaIntere = true;

					if(richiesta.equals("RR")) headerRicevuta = testoC.getHeaderRicevuta();
					
					if(richiestaIntere) {
						
							// Only the first full receipt skips the form feed. In RR it is
							// preceded by the separator.
							if(primaRicevuta) { 
								if(richiesta.equals("RR")) writeSeparator();
								writer.write(testoRicevuta); 
								primaRicevuta = false;
							}
							else{
	    			
								if(str.substring(115,121).equals("000001")) writer.write("\f\n");
								writer.write(testoRicevuta);
							}
					}
	    			else  {
							if(str.substring(115,121).equals("000001")) writer.write("\f\n");
							writer.write(testoRicevuta); 
								
					}
				}
			}

	    
  	  	String erroriCa="";
  	  	// A "Z" record or a short line returns earlier, so this warning and the final newline are
  	  	// written only when the whole file is read.
  	  	erroriCa = esciStampaRicevute();
		if(!(erroriCa.equals(""))){
  	  		writer.write(new StringBuffer().append((char)12).append(erroriCa).toString());
		}	
  	  	writer.write((char)10);
  	  	
  	  	in.close();
  	  	return  ris;
   	  		
	  	}
   	  
		
 	catch (IOException e) { 
   		e.printStackTrace();
   		ris = 2;
   		in.close();
   		writer.close();
   		return ris;
		}

  
		
	}
	
	/**
	 * Opens outFile once, then runs receipt, receipts per record and list in that order. It
	 * returns the first non-zero result without running the later sections.
	 */
	private int scriviFileCompleto()  {
		
		int ris = 0;

		try{

			writer = new BufferedWriter(new FileWriter(outFile));	
			
			ris = scriviFileRicevuta();
			
			if(ris != 0) return ris;
			
			ris = scriviReceipt();
			
			if(ris != 0) return ris;
   		
	    ris = scriviResocontoFile();
    
  		writer.close();
    
		}catch(Throwable e){
    	e.printStackTrace();
    	ris = 2;
  		}
	return ris;
	}

}
