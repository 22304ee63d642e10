package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.DiaDecoder;
import java.util.Vector;

/**
 * 
 * Questa classe contiene le strutture dati estratte da ogni record (header , data, etc) della stringa ricevuta da front-end.
 * Permette inoltre di accedere alle informazioni da visualizzare in base alla posizione all'interno del record
 *
 */
public class DatiRicevuta10 {
	  /**
	   * Holds the rows loaded by loadQuadri. Each row is expected as four digits of start column,
	   * four digits of end column, then the label. getQuadriAttivi and getValoriNonZero both read
	   * it right after reloading it.
	   */
	  private  Vector elencoRighe;
	
	  /**
	   * The record strings start empty, so any getter that calls substring on them throws
	   * StringIndexOutOfBoundsException until they are filled with records long enough for the
	   * offsets used.
	   */
	  private  String header = "";
	  private  String data   = "";
	  private  String tipo   = "";
	  private  String datiVo = "";	  
	  private  DiaDecoder decoder = null;
	  
	  /**  
	  * Ritorna il codice fiscale dell'intermediario, la data dell'impegno e le caselle di predisposizione.
	  * @return Vector : lista di stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno    
	  *          elem. successivi: eventuali caselle di predisposizione
	  */
	  private  Vector getIntermediarioInfo(){
	    String codiceIntermediario="---",
	    		  dataImpegno="---";/* Impostazione predefinita: valore non trovato*/
	    String predisp1="";
	    String predisp2="";
	      
	    Vector vCassetto = new Vector();
	    
	    //Codice Fiscale Intermediario
	    String appoggioValoreCasella = data;
	    // The intermediary code occupies 16 characters (263-279). Blank, all-zero or "0" values
	    // keep "---".
	    if ( !appoggioValoreCasella.substring(263,279).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(263,279).trim();
	    }
	    
	    //Data Impegno Intermediario
	    if ( (appoggioValoreCasella.substring(604,605).trim().equals("1")) || (appoggioValoreCasella.substring(604,605).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(283,291).trim().equals("") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(283,285)+"/"+appoggioValoreCasella.substring(285,287)+"/"+appoggioValoreCasella.substring(287,291);
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(368,376).trim().equals("") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(368,370)+"/"+appoggioValoreCasella.substring(370,372)+"/"+appoggioValoreCasella.substring(372,376);
	        }
	        if(  !appoggioValoreCasella.substring(355,380).trim().equals("")){
	        	appoggioValoreCasella.substring(355,380).trim();
	        }
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(365,373).trim().equals("") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(365,367)+"/"+appoggioValoreCasella.substring(367,369)+"/"+appoggioValoreCasella.substring(369,373);
	        }
	        if(  !appoggioValoreCasella.substring(355,365).trim().equals("")){
	        	appoggioValoreCasella.substring(355,365).trim();
	        }
	    }
	    
	    // --- CASELLA DICHIARAZIONE PREDISPOSTA, in base al modello
	    if(data.substring(27,30).equals("CCN")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Comunicazione predisposta dalla consolidante";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CTR")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal soggetto che la trasmette";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Comunicazione predisposta dall'interessato";
	    }
	    else if(data.substring(27,30).equals("IVC")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Dichiarazione predisposta dal contribuente";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    else{
		    // For other models a single character at 279 holds the choice, so at most one of the
		    // two texts is produced.
		    if(appoggioValoreCasella.substring(279,280).equals("1"))
		        predisp1 = "Dichiarazione predisposta dal contribuente";
		    if(appoggioValoreCasella.substring(279,280).equals("2"))
		        predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    // --- FINE CASELLA DICHIARAZIONE PREDISPOSTA		    
	    vCassetto.addElement((String)("Codice fiscale dell'intermediario: "+codiceIntermediario));
	    vCassetto.addElement((String)("Data dell'impegno: "+dataImpegno));
	    if( ! predisp1.equals("") )
	    	vCassetto.addElement((String)(predisp1));
	    if( ! predisp2.equals("") )
	    	vCassetto.addElement((String)(predisp2));
	    return vCassetto;
	  }    
	  
	  /**  
	  * Ritorna il codice fiscale dell'intermediario, la data dell'impegno e le caselle di predisposizione,
	  * lette dalle posizioni alternative del record.
	  * @return Vector : lista di stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno
	  *          elem. successivi: eventuali caselle di predisposizione
	  */
	  private Vector getIntermediarioInfoLegacy(){
	    String codiceIntermediario="---",
	    		  dataImpegno="---";/* Impostazione predefinita: valore non trovato*/
	    String predisp1="";
	    String predisp2="";
	      
	    Vector vCassetto = new Vector();
	    
	    //Codice Fiscale Intermediario
	    String appoggioValoreCasella = data;
	    // Same rules as getIntermediarioInfo, but at other positions: code 117-133, date selector
	    // 54, dates 177-185, 68-76 or 65-73, and flags 133 and 134 for every model.
	    if ( !appoggioValoreCasella.substring(117,133).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(117,133).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(117,133).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(117,133).trim();
	    }
	    
	    //Data Impegno Intermediario
	    if ( (appoggioValoreCasella.substring(54,55).trim().equals("1")) || (appoggioValoreCasella.substring(54,55).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(177,185).trim().equals("") ||
	                appoggioValoreCasella.substring(177,185).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(177,185).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(177,179)+"/"+appoggioValoreCasella.substring(179,181)+"/"+appoggioValoreCasella.substring(181,185);
	    } else if (appoggioValoreCasella.substring(54,55).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(68,76).trim().equals("") ||
	                appoggioValoreCasella.substring(68,76).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(68,76).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(68,70)+"/"+appoggioValoreCasella.substring(70,72)+"/"+appoggioValoreCasella.substring(72,76);
	        }
	        if(  !appoggioValoreCasella.substring(55,80).trim().equals("")){
	        	appoggioValoreCasella.substring(55,80).trim();
	        }
	    } else if (appoggioValoreCasella.substring(54,55).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(65,73).trim().equals("") ||
	                appoggioValoreCasella.substring(65,73).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(65,73).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(65,67)+"/"+appoggioValoreCasella.substring(67,69)+"/"+appoggioValoreCasella.substring(69,73);
	        }
	        if(  !appoggioValoreCasella.substring(55,73).trim().equals("")){
	        	appoggioValoreCasella.substring(55,73).trim();
	        }
	    }
	    
	    // Unlike getIntermediarioInfo, the default branch here also reads the two separate flags
	    // at 133 and 134.
	    if(data.substring(27,30).equals("CAP")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal contribuente";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CCN")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dalla consolidante";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CTR")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal soggetto che la trasmette";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dall'interessato";
	    }
	    else{
		    // --- CASELLA DICHIARAZIONE PREDISPOSTA ---
		    if(appoggioValoreCasella.substring(133,134).equals("1"))
		        predisp1 = "Dichiarazione predisposta dal contribuente";
		    if(appoggioValoreCasella.substring(134,135).equals("1"))
		        predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    // --- FINE CASELLA DICHIARAZIONE PREDISPOSTA
	    if(appoggioValoreCasella.substring(188,189).equals("1")){
	    }
	    
	    vCassetto.addElement((String)("Codice fiscale dell'intermediario: "+codiceIntermediario));
	    vCassetto.addElement((String)("Data dell'impegno: "+dataImpegno));
	    if( ! predisp1.equals("") )
	    	vCassetto.addElement((String)(predisp1));
	    if( ! predisp2.equals("") )
	    	vCassetto.addElement((String)(predisp2));
	    return vCassetto;
	  }    		
	  
	  /**  
	  * Ritorna i dati dell'impegno
	  * @return Vector : lista di quattro stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno
	  *          elem. 2: Dichiarazione predisposta
	  *          elem. 3: Ricezione avviso telematico
	  */
	  private Vector getImpegnoInfo(){
	    // The result always has exactly four elements. Defaults are kept when fields are blank or
	    // zero.
	    String codiceIntermediario="---",
         		  dataImpegno	 ="---",
         		  predisp        ="Impegno a presentare in via telematica la dichiarazione:--",
         		  ricezione      ="NO";
	    
	    Vector vCassetto =new Vector();
	    
	    String appoggioValoreCasella = data;
	    if ( !appoggioValoreCasella.substring(263,279).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(263,279).trim();
	    }
	    
	    if ( (appoggioValoreCasella.substring(604,605).trim().equals("1")) || (appoggioValoreCasella.substring(604,605).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(283,291).trim().equals("") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(283,285)+"/"+appoggioValoreCasella.substring(285,287)+"/"+appoggioValoreCasella.substring(287,291);
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(368,376).trim().equals("") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(368,370)
		                +"/"+appoggioValoreCasella.substring(370,372)
		                +"/"+appoggioValoreCasella.substring(372,376);
	        }
	        if(  !appoggioValoreCasella.substring(355,380).trim().equals("")){
	        	appoggioValoreCasella.substring(355,380).trim();
	        }
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(365,373).trim().equals("") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(365,367)+"/"+appoggioValoreCasella.substring(367,369)+"/"+appoggioValoreCasella.substring(369,373);
	        }
	        if(  !appoggioValoreCasella.substring(355,365).trim().equals("")){
	        	appoggioValoreCasella.substring(355,365).trim();
	        }

	    }

	    // --- CASELLA DICHIARAZIONE PREDISPOSTA ---
	    if(getRicezioneAvvisoTelematico().equals("1"))
	        ricezione = "SI";
	    // Values 1 and 2 at position 279 are exclusive. Any other value keeps the "--" text.
	    if(appoggioValoreCasella.substring(279,280).equals("1"))
	        predisp = "Dichiarazione predisposta dal contribuente";
	    if(appoggioValoreCasella.substring(279,280).equals("2"))
	        predisp = "Dichiarazione predisposta dal soggetto che la trasmette";
		        
	    vCassetto.addElement((String)("Codice fiscale dell'intermediario: "+codiceIntermediario));
	    vCassetto.addElement((String)("Data dell'impegno: "+dataImpegno));
	    vCassetto.addElement(predisp);
	    vCassetto.addElement((String)("Ricezione avviso telematico: "+ricezione));
	    return vCassetto;
	  }    		

	  
	   /**
	   * Recupera il Secondary Code (header) dal record
	   * @return String
	   */
	  private String getSecondaryCode(){
	    String secondaryCode ="";
	    // The secondary code is the three characters 161-164 of the header. The header must be at
	    // least 164 characters long.
	    secondaryCode = header.substring(161,164);
	    return secondaryCode;
	  }    
	  
	  /**
	   * Recupera il Invio-Trasmissione (header) dal record
	   * @return String
	   */
	  private String getTipoDichiarazione(){
	    String strDec="";
	    // The declaration type is the three header characters 79-82.
	    strDec = header.substring(79,82);
	    return strDec;
	  }   
	  
	  /**
	   * Recupera il titolo della ricevuta dal record
	   * @return String
	   */
	  private String getTitoloRicevuta(){
		String titolo = "";
		String tmp_protocollo = data.substring(0, 17);
		String tmp_Sigla = data.substring(32, 38);
		String strDec = "";
		// The protocol begins with YYMMDD, and the century is fixed to 20. For example, the
		// protocol prefix "240315" gives "15/03/2024".
		String App_dataInvio = new StringBuffer(tmp_protocollo.substring(4, 6)).append("/").append(tmp_protocollo.substring(2, 4))
				.append("/20").append(tmp_protocollo.substring(0, 2)).toString();
		// Character 17 equal to "R" marks a receipt. Any other value gives a title that is only
		// the 17-character protocol.
		if (data.substring(17, 18).equals("R")) {
			// Models whose code starts with INP keep the submission-type flag at position 54. All
			// others keep it at 604. Values 2, 3 and 4 read "trasmessa", and anything else,
			// including blank, reads "presentata".
			if (data.substring(27, 30).toUpperCase().startsWith("INP")) {
				if ((data.substring(54, 55).trim().equals("2"))
						|| (data.substring(54, 55).trim().equals("3"))
						|| (data.substring(54, 55).trim().equals("4")))
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  trasmessa il ").append(App_dataInvio).toString();
				else
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  presentata il ").append(App_dataInvio).toString();
			} else {
				if ((data.substring(604, 605).trim().equals("2"))
						|| (data.substring(604, 605).trim().equals("3"))
						|| (data.substring(604, 605).trim().equals("4")))
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  trasmessa il ").append(App_dataInvio).toString();
				else
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  presentata il ").append(App_dataInvio).toString();
			}

		}// FINE RICEVUTA

		else {

			titolo = tmp_protocollo;
		}
		return titolo;
	  
	  }    
	  
	  /**
	   * Ritorna l'elenco dei quadri presenti nella dichiarazione.
	   * @return String : lista dei quadri presenti
	   */
	  private String getQuadriAttivi(String tracciato){
		String testoInput = tracciato,
				out = "",
		        riga,
		        quadro = "",
		        titolo = "";
		int colInizio, colFine;
		boolean dollaro_inserito = false;
		
		// carica gli array informazioni sui quadri
		loadQuadri(testoInput); /* Carica la struttura con gli elementi del Cassetto*/
		for(int i=0; i < elencoRighe.size(); i++){
			riga = (String)elencoRighe.elementAt(i);
			// Integer.valueOf throws NumberFormatException unless both four-character column
			// fields are digits. For example, the row "01200121RA" tests data.substring(120,121)
			// with the label "RA".
			colInizio = Integer.valueOf(  riga.substring(0,4)  ).intValue();
            colFine= Integer.valueOf(  riga.substring(4,8)  ).intValue();
            if (data.substring(colInizio,colFine).trim().equals("1")) {
        		String Ast ="";
            	
            	if (data.substring(27, 30).equals("730") ) {
            		
            		// For the 730 model the last character of the row is a marker, not part of the
            		// label. A "C" marker puts a "$" in front of the first such quadro only.
            		quadro = riga.substring(8,riga.length()-1); /* trovata spunta */
            		
            		if (	     "C".equals( riga.substring(riga.length()-1) ) && dollaro_inserito==false) 
            		{
            			dollaro_inserito = true;            			
            			String prefisso="$";            		
            			Ast = prefisso;
            		}
            		   
           		       
            	} else
            		quadro = riga.substring(8); /* trovata spunta */
            	
            	//-- Esclusione del quadro H per il modello 730.
            	if (data.substring(27, 30).equals("730") &&(quadro.trim().startsWith("H") )){
            		System.out.println("presensa quadro H impostato : <"+quadro+">. Il quadro viene eliminato.");	
            			quadro = "";            		
               }else{
            	   out+=Ast+quadro+" ";
               }
            	   
            }
		}
		return out;
	  }
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro IRAP
	   * @return String
	   */
	  private String getQuadroIrapStato(){
		String appoggio ="Quadri IRAP assenti";
	    // Both "1" and "2" at position 602 count as present.
	    if ( data.substring(602,603) .equals("1") ||
	    	 data.substring(602,603) .equals("2") )
	       appoggio = "Quadri IRAP presenti";
	    return appoggio;
	  }  

	  /**
	   * Ritorna lista dei valori diversi da zero
	   * @return String
	   */
	  private String getValoriNonZero(String tracciato){
	      String testoInput = tracciato,
	             out = "",
	             riga,
	             descrizione = "",
	             quadro = "";
	      int colInizio, colFine;
	      
	      // carica gli array informazioni sui quadri
	      loadQuadri(testoInput); /* Carica la struttura con gli elementi del Cassetto*/
	      for(int i=0; i < elencoRighe.size(); i++){
	          riga = (String)elencoRighe.elementAt(i);
	          colInizio = Integer.valueOf(  riga.substring(0,4)  ).intValue();
	          colFine= Integer.valueOf(  riga.substring(4,8)  ).intValue();
	          // Only a field that is exactly "0" after trimming is skipped. Blank fields are
	          // listed too, with their untrimmed value after the colon.
	          if (data.substring(colInizio,colFine).trim().equals("0") != true) {
	              descrizione = "";
	              quadro = riga.substring(8);
	              out+=descrizione+quadro+":"+data.substring(colInizio,colFine)+" ";
	          }
	      }
	      return out;
	   }
	  
	  
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro AC
	   * @return String
	   */
	  private String getQuadroAcStato(){
		String appoggio ="Quadro AC assente";
	    // Both "1" and "2" at position 598 count as present.
	    if ( data.substring(598,599) .equals("1") ||
	    	 data.substring(598,599) .equals("2") )
	       appoggio = "Quadro AC presente";
	    return appoggio;
	  }  
	  
	  
	  /**
	   * Ritorna stringa indicando se è flaggata la casella CasellaSO stato
	   * @return String 
	   */
	  private String getCasellaSoStato()
	  {
		String Casellaso_appoggio = "Casella quadro SO: NO";
		// Only "1" at position 91 counts as checked.
		if(data.substring(91,92) .equals("1") )
		  Casellaso_appoggio = "Casella quadro SO: SI";   
		return Casellaso_appoggio;
	  } 
	    
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro VO
	   * @return String
	   */
	  private String getQuadroVoStato()
	  {
		String appoggio ="Quadro VO assente";
	    // Both "1" and "2" at position 597 count as present.
	    if ( data.substring(597,598) .equals("1") ||
	    	 data.substring(597,598) .equals("2") )
	       appoggio = "Quadro VO presente";
	    return appoggio;
	  }  
	  
	  /**
	   * Ritorna info avvisi
	   * @return Vector, per ciascun avviso presente:
	   *          "AS" seguito dal numero dell'avviso;
	   *          riga con tipologia e data di invio;
	   *          riga con numero, articolo, comma e lettera
	   */
	  private Vector getAvvisiInfo(){
	  	String tipo_codice ="",
	  				 vThis ="";
	  	int iAvv      = 0; /* 1 o 2 */
	  	String a_tipoAvviso="", a_dataInviat="", a_numeroProgr="",
	  	       a_articolo="", a_comma="", a_lettera="---";
	  	int a_articoloINT, a_commaINT,	a_numeroProgrINT;
	  	// There are two 40-character notice slots, at 1158-1198 and 1198-1238. The record must
	  	// reach position 1238 even when both slots are empty, because the first slot is read
	  	// before the loop starts.
	  	int limiteIniz=1158, limiteFin = limiteIniz+40;
	  	iAvv =0; /* imposta il bookmark sul primo elemento */
	  	vThis = data.substring(limiteIniz,limiteFin);
	    Vector vAvv = new Vector(); /* indica la lista degli avvisi presenti (max 2)*/
	    while(iAvv<2){
	      if (iAvv>0)
	        vThis = data.substring(limiteIniz,limiteFin);
	        
	      /* riga vuota o a zero: nessun avviso in questa posizione */
	      if (!(vThis.substring(0,1).trim().equals("")||(vThis.substring(0,1).trim().equals("0")))) {
	    	  // A blank element separates the second notice from the first. It is added only when
	    	  // the second slot is occupied.
	    	  if(iAvv > 0) vAvv.addElement(" ");
	          tipo_codice = vThis.substring(0,1).trim(); /* Tipo Avviso */
	          a_tipoAvviso = tipo_codice;
	          //                        DD                        MM                      AAAA
	          a_dataInviat = vThis.substring(1,3)+"/"+vThis.substring(3,5)+"/"+vThis.substring(5,9); /* Data invio */
	          tipo_codice  = vThis.substring(9,15).trim(); /* Numero Progressivo */
	          a_numeroProgr = tipo_codice;
	          // In an occupied slot the progressive, article and comma fields must hold digits, or
	          // NumberFormatException is thrown. Parsing drops leading zeros, so "000012" prints
	          // as 12.
	          a_numeroProgrINT = Integer.valueOf(tipo_codice).intValue();
	          tipo_codice = vThis.substring(15,21).trim(); /* Articolo */
	          a_articolo = tipo_codice;
	          a_articoloINT = Integer.valueOf(tipo_codice).intValue();
	          if (vThis.substring(21,27).trim().equals("") || vThis.substring(21,27).trim().equals("0")) { /* se vuoto o se zero, non stampare */
	            tipo_codice="";
	            a_articolo  = new StringBuffer("").append(a_articoloINT).toString();
	          }else{
	            tipo_codice = vThis.substring(21,27).trim(); /* Numeratore articolo */
	            // For example, article "000012" with numerator "BIS" prints as "12-BIS".
	            a_articolo = a_articoloINT+"-"+tipo_codice;
	          }
	          tipo_codice = vThis.substring(27,33).trim(); /* Comma  */
	          a_comma = tipo_codice;
	          a_commaINT =  Integer.valueOf(tipo_codice).intValue(); /* Comma  */
	          if (vThis.substring(33,39).trim().equals("") || vThis.substring(33,39).trim().equals("0")) { /* se vuoto o se zero, non stampare */
	            tipo_codice="";
	            a_comma  =new StringBuffer("").append(a_commaINT).toString();
	          }else{
	            tipo_codice = vThis.substring(33,39).trim(); /* Numeratore comma */
	            a_comma = a_commaINT+"-"+tipo_codice;
	          }
	          if (! vThis.substring(39,40).trim().equals("")){
	            tipo_codice = vThis.substring(39,40).trim(); /* Lettera */
	            a_lettera = tipo_codice;
	          }

			        vAvv.addElement("AS"+(iAvv+1));
			        vAvv.addElement("Tipologia: "+a_tipoAvviso+"   Data: "+a_dataInviat);
			        vAvv.addElement("Num. "+a_numeroProgrINT+"  Art. "+a_articolo+"  Comma "+a_comma+"  Lett. "+a_lettera);
	        
	                          
	      }
	      /* preleva la prossima riga di 40 fino a massimo 2 righe*/
	      limiteIniz = limiteIniz+40;
	      limiteFin = limiteIniz+40;

	      iAvv++;
	    } /* fine ciclo while */
	    return vAvv;
	  	} /* FINE getAvvisiInfo() */
	  	

	  	/**
	  	* Ritorna le informazioni contenute all'interno della sezione dati contribuente.
	  	* @return Vector Ordinata nel seguente modo
	  	*          elem. 0 Cognome e nome o denominazione
	  	*          elem. 1 Codice Fis. Contribuente
	  	*/
	  	private Vector getContribuenteInfo(){
	    String nominativo1="", codFisContrib="---", 
	    		   nominativo2 ="---",
	    		   nominativo ="---",
	    		   nominig="";
	   
	    Vector vCassetto = new Vector();
	    String appoggioContribuente = data;
	    nominativo1 = appoggioContribuente.substring(230,246).trim(); 
	    nominativo2 = appoggioContribuente.substring(306,366); 
	    // A blank tax code together with a blank name leaves the name as "---" under the person
	    // label.
	    if ( nominativo1.trim().equals("") && nominativo2.trim().equals("") ){
	        nominig=  "Cognome e nome  : ";
	    }else{
	        if (! nominativo1.trim().equals("")) codFisContrib = nominativo1;
	        if (! nominativo2.trim().equals("")) nominativo = nominativo2; /* forza il valore */
	        // A 16-character tax code is treated as a person. The 60-character name field
	        // (306-366) is split into surname (0-24) and first name (24-60). For example, "ROSSI"
	        // padded to 24 characters followed by "MARIO" gives "ROSSI MARIO".
	        if (nominativo1.trim().length() == 16)
	          {
	        	if (! nominativo2.trim().equals(""))
	            nominativo = nominativo2.substring(0,24).trim()+" "+nominativo2.substring(24).trim();
	        	nominig=  "Cognome e nome  : ";
	          }
	        // Any other tax-code length, such as 11, is shown as a company name, taken as the
	        // whole trimmed field.
	        if (nominativo1.trim().length() != 16)
	          {
	        	nominig=  "Denominazione   : ";
	        	if (! nominativo2.trim().equals(""))
	        		nominativo = nominativo2.trim();
	          }

	    }
	    nominativo2 = appoggioContribuente.substring(366,368); 
	    nominativo = stripParentheses (nominativo);
	    vCassetto.addElement(nominig+nominativo);
	    vCassetto.addElement("Codice fiscale  : "+codFisContrib);
	    return vCassetto;
	  }
      
	 /**
	 * Ritorna lo stato della casella "Ricezione avviso telematico" nel menu impegno.
	 * @return String
	 */
	 public String getRicezioneAvvisoTelematico(){
	        String Casella = "";
	        // The value is trimmed, so a blank box returns an empty string rather than a space.
	        Casella = data.substring(282,283).trim();
	        return Casella;
	 }   
	   
	    private Vector getDatiFirma()
	    {

	      // Two 20-character signature fields are read from the header at 573-593 and 593-613. The
	      // header must reach position 613.
	      String appoggio = header.substring(573,593).trim();
	      String appoggio2 = header.substring(593,613).trim();
	      Vector vCassetto =new Vector();
	      vCassetto.addElement(appoggio);
	      vCassetto.addElement(appoggio2);
	      return vCassetto;
	   }  
	    
	    private Vector getDatiFirmaAlt()
	    {
	    	// The alternate pair is at 613-633 and 633-653. The header must reach position 653.
	    	String appoggio = header.substring(613,633).trim();
	    	String appoggio2 = header.substring(633,653).trim();
	    	Vector vCassetto =new Vector();
	    	vCassetto.addElement(appoggio);
	    	vCassetto.addElement(appoggio2);
	    	return vCassetto;
	    }            

	    /**  
	    * Ritorna l'esito dela scrlta delle casella otto per mille nel menu documenti aggiuntivi.
	    * @return String : Scelta dell'otto per imille.
	    */
	    private String getScelta8xMille(){
	      String appoggioStrDest = "",
	      		    strOutDest  ="non espressa";
	          	
		    /* TROVA LA DESTINAZIONE*/
		      if (data.substring(1900,1901).equals("0")) { /* (0 = presente casella 8 per mille)*/
			        if (data.substring(1892,1893).equals("1")) {
			            appoggioStrDest = "Stato";
			        }else if (data.substring(1893,1894).equals("1")) {
			                appoggioStrDest = "Chiesa cattolica";
			        }else if (data.substring(1894,1895).equals("1")) {
			                appoggioStrDest = "Unione Chiese cristiane avventiste del 7mo giorno";
			        }else if (data.substring(1895,1896).equals("1")) {
			                appoggioStrDest = "Assemblee di Dio in Italia";
			        }else if (data.substring(1896,1897).equals("1")) {
			                appoggioStrDest = "Unione delle Chiese Metodiste e Valdesi";
			        }else if (data.substring(1897,1898).equals("1")) {
			                appoggioStrDest = "Chiesa Evangelica Luterana in Italia";
			        }else if (data.substring(1898,1899).equals("1")) {
			                appoggioStrDest = "Unione Comunita' Ebraiche Italiane";
			        }	    
	      }/* FINE CASUALE 'CASELLA PRESENTE' */
	      else
	    	  	appoggioStrDest ="";
	      // For these header models, for a year field starting with 2000, or for tipo "E", only
	      // whether a choice was made is shown, never the chosen destination.
	      if ( (header.substring(60,63).equals("X10")) || (header.substring(60,63).equals("Q20")) ||(header.substring(145,161).trim().startsWith("2000")) || (tipo.equals("E")) )
	      {       
		      if (! appoggioStrDest.trim().equals("")) /* caso in cui viene flaggata la casella della destinazione*/
			        strOutDest = "espressa";
			      else
			        strOutDest = "non espressa";
	      }else{ /* non è un modello X10 */
		      // In the other cases the destination name itself is shown. With no flag set the
		      // result stays "non espressa".
		      if (! appoggioStrDest.trim().equals(""))
		        strOutDest = appoggioStrDest;
	      }
	      return strOutDest;
	    }    
	    

	    
	}
