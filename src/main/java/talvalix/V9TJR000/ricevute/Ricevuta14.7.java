package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.BaseTelem;
import java.io.File;
import java.util.Vector;

// Builds the printable text of a receipt for each kind of form, and the internet text.
public class Ricevuta14 {
	private static String separatore = File.separator;
	private DatiRicevuta14 dati = new DatiRicevuta14();
	/**
	 * The mode picks the markup. "E" (the default) uses the "~" markers, "I" uses HTML, and any
	 * mode starting with "P" uses plain text. Only "E" adds the telematic header and the agency
	 * notice to the taxation text.
	 */
	private String mode = "E";
	private boolean avvertenze_ini = false;
	private String extraText = "";
	protected StringBuffer TestoRiga;
	private static Vector cache = new Vector();

	/**
	 * Builds the receipt text for the CCN and CTR communications. The record must be at least 30
	 * characters long, since characters 27 to 29 hold the form code.
	 */
	public String getTestoComunicazioneTassazione(String data) {
		String res = "";
		StringBuffer testo = new StringBuffer();
		String bini = "~2";
		String bfin = "~1";
		String S = ("~S");
		String CRLF = "\n";
		if (mode.equals("I")) {
			bini = "<strong>";
			bfin = "</strong>";
			S = "";
			CRLF = "<br>";
		}
		String riga = "--------------------------------------------------------------------------------------"+"\n";
		String spazi = "                            ";
		String DATI_DEL_RICORSO = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE PROTOCOLLO N. ").append(bfin).toString();
		String DATI_DI_RISCONTRO = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(bfin).toString();
		String DATI_DELLA_SOCIETA = (new StringBuffer(String.valueOf(bini))).append("DATI DELLA SOCIETA'         ").append(bfin).toString();
		String ENTE_CONSOLIDANTE = (new StringBuffer(String.valueOf(bini))).append("O ENTE CONSOLIDANTE         ").append(bfin).toString();
		String RAPPRESENTANTE = (new StringBuffer(String.valueOf(bini))).append("DATI DEL RAPPRESENTANTE     ").append(bfin).toString();
		String FIRMATARIO = (new StringBuffer(String.valueOf(bini))).append("FIRMATARIO DELLA            ").append(bfin).toString();
		String COMUNIC = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE               ").append(bfin).toString();
		String TIPO = (new StringBuffer(String.valueOf(bini))).append("TIPO DI COMUNICAZIONE       ").append(bfin).toString();
		String NOTE = (new StringBuffer(String.valueOf(bini))).append("IMPEGNO ALLA PRESENTAZIONE  ").append(bfin).toString();
		String TELEMATICA = (new StringBuffer(String.valueOf(bini))).append("TELEMATICA                  ").append(bfin).toString();
		String REGIME_TR = (new StringBuffer(String.valueOf(bini))).append("REGIME DI TRASPARENZA       ").append(bfin).toString();
		String datiRiga = data;
		String key = "";
		if (mode.equals("E")) {
			String intestazione = buildTelematicHeader(datiRiga);
			testo.append((new StringBuffer(String.valueOf(S))).append(intestazione).toString());
		}// fine di mode si a mirror
		key = buildFullText(datiRiga);
		testo.append(key);
		testo.append(CRLF);
		testo.append(riga);
		//Rappresentante firmatario-------------------------------------------------------------------------------------------------------
		Vector s = new Vector();
		// EREDE must hold at least three elements, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		s = dati.getDatoVettore("EREDE");
		testo.append((new StringBuffer(String.valueOf(RAPPRESENTANTE))).append((String) s.elementAt(0)).append(CRLF).toString());
		testo.append((new StringBuffer(String.valueOf(FIRMATARIO))).append((String) s.elementAt(1)).append(CRLF).toString());
		testo.append((new StringBuffer(String.valueOf(COMUNIC))).append((String) s.elementAt(2)).append(CRLF).toString());
		testo.append(riga);
		//Tipo Com------------------------------------------------------------------------------------------------------
    	s = new Vector();
        // TIPO_COM needs at least one element. Later elements are indented with the blank prefix
        // so they line up under the padded label.
        s = dati.getDatoVettore("TIPO_COM");
        testo.append((new StringBuffer(String.valueOf(TIPO))).append((String) s.elementAt(0)).append(CRLF).toString());
        for(int i=1; i < s.size(); i++){
        	testo.append((new StringBuffer(String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
        }
        testo.append(riga);  
        //Regime di trasparenza------------------------------------------------------------------------------------
        if (datiRiga.substring(27, 30).toUpperCase().startsWith("CTR")) {
	        s = new Vector();
	        s = dati.getDatoVettore("TRASPARENZA");
	        testo.append((new StringBuffer(String.valueOf(REGIME_TR))).append((String) s.elementAt(0)).append(CRLF).toString());
	        for(int i=1; i < s.size(); i++){
	        	testo.append((new StringBuffer (String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
	        }
	        testo.append(riga);
        }
        //Presentazione---------------------------------------------------------------------------------------------
        s = new Vector();
        // PRESENTAZIONE needs at least two elements. Everything from the third on is printed as
        // indented continuation lines.
        s = dati.getDatoVettore("PRESENTAZIONE");        
        testo.append((new StringBuffer(String.valueOf(S))).append(NOTE).append((String) s.elementAt(0)).append(CRLF).toString());
        testo.append((new StringBuffer(String.valueOf(TELEMATICA))).append((String) s.elementAt(1)).append(CRLF).toString());
        for(int i=2; i < s.size(); i++){
        	testo.append((new StringBuffer(String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
        }
        
        testo.append(riga);
        if (mode.equals("E")) {
       	// The agency notice is added only to "R" records (index 17).
       	if (datiRiga.substring(17, 18).equals("R")) {
        //avvertenze----------------------------------------------------------------------------------------
        	String alt = buildAgencyNotice(datiRiga);
        	 testo.append((new StringBuffer(String.valueOf(S))).append(alt).toString());
        	
        }
        }// fine di mode si a mirror

     // The text always ends with a line break followed by the S marker, which is empty in "I"
     // mode.
     testo.append((new StringBuffer(String.valueOf(CRLF))).append(S).toString());
     return testo.toString();
	}
	
	public String getTestoInternet(String server, String data) {
	    String result = "";
	    result = getTestoInternet_ALL(server, data);
	    return result;
	  }
	
	public String getTestoInternet_ALL(String server, String data) {
		// This is a static field, so the value is seen by every user of BaseTelem, not just this
		// instance.
		BaseTelem.currentSystem = 4;
	    String result = "";
	    String annoPartitaIVA = "";
	    String prefissoHash = "";
	    String prefissoSegnalazioni = "";
	    StringBuffer risultato = new StringBuffer();
	    // TestoRiga is a field and is returned at the end. It is reset here so text from an
	    // earlier call does not leak into this one.
	    TestoRiga = new StringBuffer();
	    String bini = "~2";
	    String bfin = "~1";
	    String S = ("~S");
	    String CRLF = "\n";
	    int tipologia = 2;
	    extraText = "";
	    // A "P730" mode also starts with "P", so the plain-text markers below apply to it as well.
	    if (mode.startsWith("P730")) {
	        extraText = "P730";
	        setTipoChiamata("P");
	    }
	    if (mode.equals("I")) {
	        bini = "<strong>";
	        bfin = "</strong>";
	        S = "";
	        CRLF = "<br>";
	    }
	    if (mode.startsWith("P")) {
	        bini = "";
	        bfin = "";
	        S = "";
	        CRLF = "\n";
	     }
	    String datiRiga = data;
	    // Both records must be loaded before any getDato or getDatoVettore call below. The RESP_CF
	    // value is read before dispatch because only the 730 text needs it.
	    dati.setRecordP(server);
	    dati.setRecordR_Q(datiRiga);
	    int conRisultato = 1;
	    dati.setTipoChiamata(mode);
	    String codCliente = dati.getDato("RESP_CF");
	    setTestataGenerale(datiRiga);
	        // These tests are independent ifs, not else-ifs, so a later match overwrites result.
	        // "U" catches every code starting with U, "77" catches 770 and 77S, and "73" catches
	        // 730.
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IRA")) {
	                result = getTestoIRA(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("77")) {
	                result = getTesto770(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVA")) {
	                result = getTestoIva(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVC")) {
	                result = getTestoComunicazioneIva(datiRiga);
	        }
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("U")) {
	                result = getTestoUNI(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CAP")) {
	                result = getTestoComunicazioneConcordato(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CCN")|| datiRiga.substring(27, 30).toUpperCase().startsWith("CTR")) {
	                result = getTestoComunicazioneTassazione(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVD")) {
				result = getTestoComunicazioneIVD(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("SCE")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCS")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCC")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCP")) {
					result = getTestoScelte(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CNM")) {
				result = getTestoCNM(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("73")) {
					result = getTesto730(datiRiga, codCliente);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("AS1")) {
					result = getTestoAiutiStato(datiRiga);
			}

	    if (conRisultato != 0) {
	        risultato.append(result);// voglio che prima scriva il risultato ed appena dopo il resto
		    }
		    String riga = CRLF + "--------------------------------------------------------------------------------------" + CRLF;
		    String DATI_CONTABILI = bini + "                             DATI CONTABILI PRINCIPALI" + bfin + CRLF + " " + CRLF;
		    String DATI_PRINCIPALI = bini + "                                 DATI PRINCIPALI" + bfin + CRLF + " " + CRLF;
		    String SEGNALAZIONI = bini + "                                      SEGNALAZIONI" + bfin + CRLF + " " + CRLF;
		    String IRREGOLARITA = bini + "                                       IRREGOLARITA'" + bfin + CRLF + " " + CRLF;
			String TECNICHE = bini + "                                       NOTE TECNICHE" + bfin + CRLF + CRLF;
		    String RICEV_ENTRATEL = CRLF + bini + "RICEVUTA DI PRESENTAZIONE   " + bfin;
	    // Reading the code as characters 27 to 31 needs a record of at least 32 characters, or
	    // substring throws StringIndexOutOfBoundsException. The AS1, SC, CAP, CCN, CTR and IVD
	    // forms skip this header block.
	    if(!datiRiga.substring(27, 32).startsWith("AS1") && !datiRiga.substring(27, 32).startsWith("SC")
			&& !datiRiga.substring(27, 32).startsWith("CAP") 
			&& !datiRiga.substring(27, 32).startsWith("CCN")
			&& !datiRiga.substring(27, 32).startsWith("CTR")
			&& !datiRiga.substring(27, 32).startsWith("IVD")
		  ){			
		     // The 77 forms get a "DATI PRINCIPALI" heading; every other form here gets "DATI
		     // CONTABILI".
		     if(datiRiga.substring(27, 30).startsWith("77")){
    		      addRiga(DATI_PRINCIPALI, tipologia);				
		      } else {
				  addRiga(DATI_CONTABILI, tipologia);
		      }
		      String parametroAnnoImposta = "";
		      // EL, DEF and DEP never show the tax year. Other codes show it only when PERIMP is
		      // not empty, and only IVC gets a label in front of it.
		      if(!datiRiga.substring(27, 30).startsWith("EL")
		        && !datiRiga.substring(27, 30).startsWith("DEF")
			    && !datiRiga.substring(27, 30).startsWith("DEP")
			){
			   parametroAnnoImposta = dati.getDato("PERIMP");
			    if (!parametroAnnoImposta.equals("")){
				  if(datiRiga.substring(27, 30).equals("IVC")){
				     parametroAnnoImposta = "Anno di imposta   : "+parametroAnnoImposta;
				  }
			      addRiga(parametroAnnoImposta, tipologia);
			      addRiga(new StringBuffer(String.valueOf(CRLF)).append(" ").append(CRLF).toString(), tipologia);
			    }
		     }
			     String codAtt = "---";
				 // A blank activity code prints as "---".
				 if(datiRiga.substring(27, 30).equals("IVC")){
					codAtt = dati.getDato("COD_ATT");
					 if (!codAtt.trim().equals("")){
					   codAtt = codAtt.trim();
					 } else {
					   codAtt = "---";
					 }
					 addRiga((new StringBuffer(String.valueOf(CRLF))).append("Codice attivita'  : ").append(codAtt).toString(), tipologia);
				 }
			     if(!datiRiga.substring(27, 30).equals("SC") && !datiRiga.substring(27, 30).equals("DEF")&& !datiRiga.substring(27, 30).equals("DEP")){
				    String SETIn = "";
				    SETIn = dati.getDato("STUDISETTORE");
				   if(!SETIn.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Studi di settore  : ").append(SETIn).toString(), tipologia);
			       }
                   String PARAMETRI = "";
				   PARAMETRI = dati.getDato("PARAMETRI");
				   if(!PARAMETRI.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Parametri         : ").append(PARAMETRI).toString(), tipologia);
			       }
				   String INDICATORI = "";
				   INDICATORI = dati.getDato("INDICATORI");
				   if(!INDICATORI.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Indicatori        : ").append(INDICATORI).toString(), tipologia);
			       }
				   addRiga(CRLF, tipologia);
			     }
				 if(datiRiga.substring(27, 30).equals("730")){
				    String MOD730_4 = "";
                    MOD730_4 = dati.getDato("MOD730_4");
                    if (!MOD730_4.equals("")) {
                     addRiga(MOD730_4, tipologia);
					 addRiga(new StringBuffer(String.valueOf(CRLF)).append(" ").append(CRLF).toString(), tipologia);
                    }
				 }
	    }
 	  String quadriC="";
	  String quadri_70$="";
	  Vector vettoreQuadri = new Vector();
     // INP is also left out of the quadri section, on top of the forms left out of the header.
     if(!datiRiga.substring(27, 32).startsWith("SC") && !datiRiga.substring(27, 32).startsWith("AS1")
		&& !datiRiga.substring(27, 32).startsWith("INP")
		&& !datiRiga.substring(27, 32).startsWith("CAP") 
		&& !datiRiga.substring(27, 32).startsWith("CCN")
		&& !datiRiga.substring(27, 32).startsWith("CTR")
		&& !datiRiga.substring(27, 32).startsWith("IVD")
		){

		boolean scMap = true;
		if(datiRiga.substring(27, 30).startsWith("IVC")){
			scMap = false;
		}
		if(datiRiga.substring(27, 30).startsWith("U")){
			scMap = false;
		}
		// This must stay after the "U" test: UNR starts with U and would otherwise lose the
		// compiled quadri.
		if(datiRiga.substring(27, 30).startsWith("UNR")){
			scMap = true;
		}
		if(scMap){
		   quadriC = dati.getDato("QUADRI_C");
		   // Reading index 597 needs a record of at least 598 characters. A "1" there adds VO to
		   // the compiled quadri of an IVA form.
		   if(datiRiga.substring(27, 30).equals("IVA")&& datiRiga.substring(597, 598).equals("1")){
		    quadriC = quadriC + "VO ";
		   }
		   String quadriC70 = quadriC;
		   // Reading index 2167 needs a record of at least 2168 characters. For a 730 with that
		   // flag set to "1", QUADRI_C is split at its last "$": "A B$C" gives taxpayer "A B" and
		   // spouse "C". Without a "$" the spouse part stays empty.
		   if(datiRiga.substring(27, 30).equals("730")&& datiRiga.substring(2167, 2168).equals("1")  && !quadriC.equals("") ){
		       if(quadriC.lastIndexOf("$") != (-1)){
		        quadriC70 = quadriC.substring(0, quadriC.lastIndexOf("$"));
		        quadri_70$ = quadriC.substring(quadriC.lastIndexOf("$") +1);
		       } else {
		         quadri_70$ = "";
		       }
		   }
		   vettoreQuadri.removeAllElements();
		   if(!quadriC.equals("")){
		    // Lists longer than 64 characters after trimming go through splitWords with width 64.
		    // Shorter lists are added as one element.
		    if(quadriC.trim().length() > 64) {
		     vettoreQuadri = splitWords(quadriC.trim(), 64);
		    } else {
		      vettoreQuadri.addElement(quadriC70);			
		    }
		   } else {
  		       // A 77S with no quadri adds nothing, so the loop below prints no quadri line at
  		       // all.
  		       if(!datiRiga.substring(27, 30).equals("77S")){
			     vettoreQuadri.addElement("non esistono quadri compilati");
			   }
		   }
		    if(datiRiga.substring(27, 30).equals("730") && datiRiga.substring(2167, 2168).equals("1")){
               addRiga((new StringBuffer("Quadri compilati dal contribuente : ")).append(vettoreQuadri.elementAt(0).toString()).append(CRLF).toString(), tipologia);	
			   if(quadri_70$.equals("")){
                 addRiga((new StringBuffer("Quadri compilati dal coniuge      : ")).append("non esistono quadri compilati").append(CRLF).toString(), tipologia);
			   } else {
                 addRiga((new StringBuffer("Quadri compilati dal coniuge      : ")).append(quadri_70$).append(CRLF).toString(), tipologia);
			   }
			} else {
			  // Continuation lines are indented 20 spaces, the width of "Quadri compilati  : ", so
			  // they line up under the first value.
			  if(vettoreQuadri.size() > 0){
			    for(int j=0;j<vettoreQuadri.size();j++){
				   if(j==0){
			         addRiga((new StringBuffer("Quadri compilati  : ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
				   } else {
					 addRiga((new StringBuffer("                    ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
				   }
				}
			 }
		  }
        }
	   }
      // se iva metto anche i quadri dichiarati
	  if(datiRiga.substring(27, 30).equals("IVA")){
        String quadriD = dati.getDato("QUADRI_D");
 	    vettoreQuadri.removeAllElements();
		if(!quadriD.equals("")){
		  if(quadriD.trim().length() > 64) {
		    vettoreQuadri = splitWords(quadriD.trim(), 64);
		  } else {
		    vettoreQuadri.addElement(quadriD);			
		   }
		} else {
			vettoreQuadri.addElement("non esistono quadri dichiarati");
		}
		  for(int j=0;j<vettoreQuadri.size();j++){
	         if(j==0){
	           addRiga((new StringBuffer("Quadri dichiarati : ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
			 } else {
		       addRiga((new StringBuffer("                    ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
			 }
          }
	  }
  if(!datiRiga.substring(27, 32).startsWith("SC") &&
		!datiRiga.substring(27, 32).startsWith("AS1")
		&& !datiRiga.substring(27, 32).startsWith("CAP") 
		&& !datiRiga.substring(27, 32).startsWith("CCN")
		&& !datiRiga.substring(27, 32).startsWith("CTR")
		&& !datiRiga.substring(27, 32).startsWith("IVD")
		){
	 
      Vector datiCont = new Vector();
        // DEF and DEP print the condono accounting data instead of DATI_CONT. Every element after
        // the first starts on a new line.
        if(datiRiga.substring(27, 30).startsWith("DEF") || datiRiga.substring(27, 30).startsWith("DEP")){
          datiCont = dati.getDatoVettore("DATI_CONT_CONDONO");
          if (datiCont.size() != 0) {
            for (int j = 0; j < datiCont.size(); j++) {
			   if(j == 0){
                 addRiga((String) datiCont.elementAt(j), tipologia);
			   } else {
			     addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) datiCont.elementAt(j)).toString(), tipologia);
			   }
            }
          }
        }
        if(!datiRiga.substring(27, 30).startsWith("77") 
			&& !datiRiga.substring(27, 30).startsWith("DEF")
			&& !datiRiga.substring(27, 30).startsWith("DEP")
			){
        datiCont = dati.getDatoVettore("DATI_CONT");
		System.out.println(new StringBuffer("datiCont.size()").append(datiCont.size()).toString());
        // An empty DATI_CONT makes the whole method return "", throwing away the form text already
        // in risultato. This applies to every code that reaches this branch, i.e. not 77, DEF or
        // DEP and not the excluded codes.
        if (datiCont.size() == 0) {
           return "";
        }
        for (int j=0;j<datiCont.size();j++){
		   if(j == 0){
             addRiga((String) datiCont.elementAt(j), tipologia);
		   } else {
             addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) datiCont.elementAt(j)).toString(), tipologia);
            } 
        } 
		}
      addRiga(riga, tipologia);
	 }
	 // This covers SCE, SCS, SCC and SCP. Only SCP reads its own choice vector.
	 if(datiRiga.substring(27, 32).startsWith("SC")){// vale per le sce scs scc scp
	   Vector vect = new Vector();
	   if(datiRiga.substring(27, 32).startsWith("SCP")){
	     vect = dati.getDatoVettore("SCELTA_SCP");
	   } else {
	     vect = dati.getDatoVettore("SCELTA_SCE");
	    }
	   for(int j=0; j < vect.size(); j++){
		 addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) vect.elementAt(j)).toString(), tipologia);

	    }
	   addRiga(riga);
	   }
     // The irregularities heading is printed only when at least one entry exists.
     Vector irregolarita = dati.getDatoVettore("IRREG");
      if (irregolarita.size() > 0) {
         addRiga(new StringBuffer(String.valueOf(S)).append(IRREGOLARITA).toString(), tipologia);
         for (int j = 0; j < irregolarita.size(); j++) {
            addRiga((new StringBuffer(String.valueOf((String) irregolarita.elementAt(j)))).append(CRLF).toString(), tipologia);
         }
         addRiga(riga);
      }
      Vector segnalazioni = new Vector();
       segnalazioni = dati.getDatoVettore("SEGNAL");
		// un'unica stringa per le segnalazioni
	    String segnalazioni_ = "";
		String segnalazioni_S = "";
		// All signals are joined into one string with line breaks. The section appears only if
		// that string is non-blank after trimming.
		if(segnalazioni.size() !=0){
			for (int i = 0; i < segnalazioni.size(); i++) {
				if(i==0){
				 segnalazioni_= segnalazioni_ + (String) segnalazioni.elementAt(i);
				} else {
					segnalazioni_= segnalazioni_ + CRLF + (String) segnalazioni.elementAt(i);
				}
			}
		}
		if (!segnalazioni_.trim().equals("")) {
		addRiga(new StringBuffer(String.valueOf(S)).append(SEGNALAZIONI).toString(), tipologia);
		if (!segnalazioni_.trim().equals("")){
		 prefissoSegnalazioni = new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(CRLF).toString();
		}
		if (!segnalazioni_.trim().equals("")){
		 segnalazioni_S = S;
		}
		  
        addRiga(new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(segnalazioni_S).append(segnalazioni_).toString(), tipologia);
		addRiga(riga);
  	   }  
	   String agCodice = dati.getDato("CENTRO_SERVIZIO");
		if (!agCodice.trim().equals("")) {
			addRiga((new StringBuffer(String.valueOf(CRLF))).append(agCodice).append(CRLF).toString(), tipologia);
        }
	   String banca = dati.getDato("DATI_BANCA");
	   if (!banca.trim().equals("")) {
		  addRiga((new StringBuffer(String.valueOf(CRLF))).append(banca).append(CRLF).toString(), tipologia);
	   }
	   String RISCONTRO_DICH = "CODICE DI RISCONTRO DELLA   ";
	   String RISCONTRO_DICH2 = "DICHIARAZIONE               ";
	   String RISCONTRO_RIC = "RICEVUTA                    ";
	   Vector riscontro = new Vector();
	   RISCONTRO_DICH = (new StringBuffer(String.valueOf(bini))).append("CODICE DI RISCONTRO DELLA   ").append(bfin).toString();
	   RISCONTRO_DICH2 = (new StringBuffer(String.valueOf(bini))).append("DICHIARAZIONE               ").append(bfin).toString();
	   RISCONTRO_RIC = (new StringBuffer(String.valueOf(bini))).append("RICEVUTA                    ").append(bfin).toString();
	  // The check codes appear only in "I" mode. Each vector needs at least one element, and two
	  // when the first is not blank, or elementAt throws.
	  if(mode.equals("I")) {
	   riscontro= dati.getDatoVettore("RISCONTRO_DICH");
		if(!((String) riscontro.elementAt(0)).trim().equals("")){
			addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH))).append((String) riscontro.elementAt(0)).append(CRLF).toString(), tipologia);
			addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH2))).append((String) riscontro.elementAt(1)).append(CRLF).toString(), tipologia);
			addRiga(riga);
		}
	   riscontro= dati.getDatoVettore("RISCONTRO_RIC");
	    if(!((String) riscontro.elementAt(0)).trim().equals("")){
          // The receipt check uses a two-line label: "CODICE DI RISCONTRO DELLA" followed by
          // "RICEVUTA".
          addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH))).append((String) riscontro.elementAt(0)).append(CRLF).toString(), tipologia);
          addRiga((new StringBuffer(String.valueOf(RISCONTRO_RIC))).append((String) riscontro.elementAt(1)).append(CRLF).toString(), tipologia);
		  addRiga(riga);
	    }
	 }
	 String dataOra = dati.getDato("NOTE_DATA_RICEV");
     // A "Q" at index 17 marks a rejected submission; any other value gets the received wording.
     if(datiRiga.substring(17, 18).equals("Q")){
 		addRiga((new StringBuffer(String.valueOf(CRLF))).append("Comunicazione di scarto prodotta il ").append(dataOra).toString());
	 } else {
 		addRiga((new StringBuffer(String.valueOf(CRLF))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataOra).toString());
	 }	
	 if(datiRiga.substring(17, 18).equals("R") && datiRiga.length() >2000){ 
	  String parametro = dati.getDato("HASH_RICEVUTA");
	  String parhash = "";
	  if(!parametro.equals("")){
		parhash = prefissoHash + CRLF+ CRLF+"Codice di riscontro della ricevuta: " + parametro;
	  }
	 } 
     result =  risultato.toString();
	// The form text comes first, followed by the lines collected in TestoRiga.
	return risultato.toString() + TestoRiga.toString();
}
}
