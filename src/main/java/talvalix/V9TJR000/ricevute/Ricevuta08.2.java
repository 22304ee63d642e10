package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class Ricevuta08 {  
	
  private Vector intestazioni;
  /**
   * Static, so every instance shares the same vector. getSubHeader returns the shared object
   * itself, and changes made through it are seen by all instances.
   */
  protected static Vector subHeader=new Vector();
  /**
   * Shared by all instances and returned as-is by getTestataGenerale.
   */
  private static Vector elenco=new Vector();
  private String caseText="";
  private String tempFileName = "ftstam";
  private DatiRicevuta08 datiRicevuta = new DatiRicevuta08(); 
  /**
   * "I" selects HTML markup and "P" plain text. Any other value keeps the "~2"/"~1" bold markers
   * with "\n" line breaks.
   */
  private String tipoChiamata = "E";
  private boolean enabled=false;
  private String pendingText="";
  
  /**
   * Builds the model and protocol heading and, except for INPDAP, the taxpayer block. The model
   * code is read from positions 27-30 of text.
   */
  private String buildHeaderBlock(String text) {
    // costruisce la testata con protocollo, modello e dati del contribuente
    // per la stampa
    String grassetto = "~2";
    String noGrassetto = "~1";
    String newLine = "\n";
    // The same marker selection is repeated in each builder and must stay consistent across them.
    if (tipoChiamata.equals("I")) {
      grassetto = "<strong>";
      noGrassetto = "</strong>";
      newLine = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      grassetto = "";
      noGrassetto = "";
      newLine = "\n";
    }
    String tutti_caratteri = "";
    String testata = "";
    String riga=newLine+"--------------------------------------------------------------------------------------"+newLine;
    String denominazione=grassetto+"DICHIARAZIONE PROTOCOLLO N. "+noGrassetto;
    String denominazione2=grassetto+"COMUNICAZIONE PROTOCOLLO N. "+noGrassetto;
    String denominazione3=grassetto+"DENUNCIA PROTOCOLLO N. "+noGrassetto;
    String denominazione4=grassetto+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String denominazione5=grassetto+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String denominazione6=grassetto+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String modello=grassetto+"MODELLO DI DICHIARAZIONE    "+noGrassetto;
    String protocollo;
    // Position 17 holds the outcome flag. Only "R" gives the accepted wording; any other value,
    // including "P", gets the "SCARTATA" headings. The text must be at least 30 characters long
    // for the 27-30 model code.
    if (text.substring(17,18).equals("R")) {
  	  if(text.substring(27,30).startsWith("CAP") 
	    		|| text.substring(27,30).startsWith("CCN") 
  	  || text.substring(27,30).startsWith("CTR")
  	  || text.substring(27,30).startsWith("IVD")){
  		  protocollo = denominazione2+datiRicevuta.getDato("PROT");
  	  }else{
  	    if(text.substring(27,30).startsWith("INP")){
  		  protocollo = denominazione3+datiRicevuta.getDato("PROT");
  	    }else{	
  	  		protocollo = denominazione+datiRicevuta.getDato("PROT");
  	    }	
  	  }
    } else {
  	  if(text.substring(27,30).startsWith("CAP") 
  	  || text.substring(27,30).startsWith("CCN") 
  	  || text.substring(27,30).startsWith("CTR")
  	  || text.substring(27,30).startsWith("IVD")){
  		  protocollo = denominazione4+datiRicevuta.getDato("PROT");
  	  }else{
  	    if(text.substring(27,30).startsWith("INP")){
  		    protocollo = denominazione6+datiRicevuta.getDato("PROT");
  	    }else{	
  	  		protocollo = denominazione5+datiRicevuta.getDato("PROT");
  	     }	
  	  }
    }
    // For these codes the model title may be replaced and caseText is never appended. Every other
    // code keeps the generic "MODELLO DI DICHIARAZIONE" title followed by caseText. "EL" is a
    // two-letter prefix, so any three-character code starting with it matches.
    if (text.substring(27,30).startsWith("AS1")||text.substring(27,30).startsWith("EL")||
    	text.substring(27,30).startsWith("DEF")||text.substring(27,30).startsWith("DEP")||text.substring(27,30).startsWith("CAP")||
    	text.substring(27,30).startsWith("CCN")||text.substring(27,30).startsWith("CTR")||
    	text.substring(27,30).startsWith("INP")||text.substring(27,30).startsWith("IVD")
    	){
    	if(text.substring(27,30).equals("CCN")){
    	  modello = grassetto + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + noGrassetto;
    	}
       	if(text.substring(27,30).equals("CTR")){
       	  modello = grassetto + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + newLine + "DELLE SOCIETA' DI CAPITALI" + noGrassetto;  
    	}
       	if(text.substring(27,30).equals("INP")){
     	  modello = grassetto + "COMUNICAZIONE DATI INPDAP 2008"	+ noGrassetto;  	
       	}
       	if(text.substring(27,30).equals("IVD")){
     	  modello = grassetto + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + noGrassetto;  	
       	}
       	if (text.substring(27,30).equals("AS1")){
       	  modello = grassetto + "DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI "+newLine
                                 + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, "+newLine
                                 + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + noGrassetto;
       	}
    	testata = testata + newLine 
                  + newLine + modello;
    } else {
    	testata = testata + newLine 
    			  + newLine + modello + caseText;
    }
    testata = testata + newLine + " " + newLine + protocollo + riga;
    
    // Ricevuta INPDAP
    if (text.substring(27,30).startsWith("INP")){
    	// INPDAP receipts stop after the protocol line and carry no taxpayer block.
    	return testata;
    }
    
    String contribuente = tutti_caratteri;
    String dich = tutti_caratteri;
    String DenominazioneDelContribuente = tutti_caratteri;
    String SpazioNelLeIntesta1 = grassetto + "DATI DEL CONTRIBUENTE       " + noGrassetto;
    String SpazioNelLeIntesta2 = grassetto + "DATI DEL SOSTITUTO          " + noGrassetto;
    String SpazioNelLeIntesta21 = grassetto + "DATI DEL DICHIARANTE        " + noGrassetto;
    String SpazioNelLeIntesta22 = grassetto + "D'IMPOSTA                   " + noGrassetto;
    String SpazioNelLeIntesta3 = grassetto + "DATI DELLA SOCIETA'         " + noGrassetto;
    String SpazioNelLeIntesta4 = grassetto + "O ASSOCIAZIONE              " 	+ noGrassetto;
   // etichette per CCN / CNM
    String SpazioNelLeIntesta5 = grassetto + "DATI DELLA SOCIETA'         " + noGrassetto;
    String SpazioNelLeIntesta6 = grassetto + "O ENTE CONSOLIDANTE         " 	+ noGrassetto;
   // etichetta per CTR
    String SpazioNelLeIntesta7 = grassetto + "PARTECIPATA                 " 	+ noGrassetto;
   // etichetta per U6
    String SpazioNelLeIntesta8 = grassetto + "DATI DELLA SOCIETA' O ENTE  " + noGrassetto;
   // etichette per IVD
    String SpazioNelLeIntesta9 = grassetto + "DATI DEL SOGGETTO TENUTO    " + noGrassetto;
    String SpazioNelLeIntesta10 = grassetto + "ALLA COMUNICAZIONE          " 	+ noGrassetto;
   // etichette per AS1
    String SpazioNelLeIntesta11 = grassetto + "DATI DEL DICHIARANTE CHE    " + noGrassetto;
    String SpazioNelLeIntesta12 = grassetto + "INTENDE BENEFICIARE DEGLI   " 	+ noGrassetto;
    String SpazioNelLeIntesta13 = grassetto + "AIUTI                       " 	+ noGrassetto;
    String contr_cf = datiRicevuta.getDato("CONTR_CF");
    String contr_denom = datiRicevuta.getDato("CONTR_DENOM");
    dich = SpazioNelLeIntesta1;
    String prosegui = tutti_caratteri;
    // The model codes tested below do not overlap, so at most one branch replaces the default
    // "DATI DEL CONTRIBUENTE" labels.
    if(text.substring(27,30).equals("730")){
     	dich = SpazioNelLeIntesta21;
    }
    if(text.substring(27,30).equals("U50")){
    	dich = SpazioNelLeIntesta3;
    	prosegui = SpazioNelLeIntesta4;
    }
    if(text.substring(27,30).startsWith("77")){
    	dich = SpazioNelLeIntesta2;
    	prosegui = SpazioNelLeIntesta22;
    }
    if(text.substring(27,30).startsWith("U6") ){
       	dich = SpazioNelLeIntesta8;
    }
    // CNM also gets the consolidating-company labels, although it is not in the model-title list
    // above.
    if((text.substring(27,30).equals("CCN")) || (text.substring(27,30).equals("CNM"))){
      	dich = SpazioNelLeIntesta5;
      	prosegui = SpazioNelLeIntesta6;
    }
    if(text.substring(27,30).equals("CTR") ){
      	dich = SpazioNelLeIntesta5;
      	prosegui = SpazioNelLeIntesta7;
    }
	  if(text.substring(27,30).equals("IVD") ){
		dich = SpazioNelLeIntesta9;
	   prosegui = SpazioNelLeIntesta10;
	}
	// AS1 uses three label lines. The third, "AIUTI", is held in contribuente and printed before
	// the benefit period added below.
	if(text.substring(27,30).equals("AS1") ){
		  dich = SpazioNelLeIntesta11;
	      prosegui = SpazioNelLeIntesta12;
	      contribuente =  SpazioNelLeIntesta13;
	}
    String cf = "";
    String den = "";
    String Denominazione = "";
    // When both fiscal code and name are blank, cf, den and the "Cognome e nome"/"Denominazione"
    // label stay empty. Only a partly filled pair shows "---" for the missing value.
    if (!contr_cf.trim().equals("") || !contr_denom.trim().equals("")) {
      cf = "---";
      den = "---";
      if (!contr_cf.trim().equals("")) {
        cf = contr_cf;
      }
      if (!contr_denom.trim().equals("")) {
        den = contr_denom;
	  }
      // A 16-character fiscal code is treated as a person. The stored name is then split at
      // position 24 (surname, then given name), so a non-blank contr_denom must be at least 24
      // characters long. For example, "ROSSI" padded to 24 followed by "MARIO" prints as "ROSSI
      // MARIO".
      if (contr_cf.trim().length() == 16) {
        Denominazione = "Cognome e nome  : ";
        if (!contr_denom.trim().equals("")) {
          den = contr_denom.substring(0, 24).trim() + " " +
                contr_denom.substring(24).trim();
        }
      } else {
        Denominazione = "Denominazione   : ";
        if (!contr_denom.trim().equals("")) {
          den = contr_denom.trim();
        }
      }
    }
    den = stripPunctuation(den);
    Vector vd=new Vector();
    // Only elements 0 and 1 of the split are ever printed, so a name needing a third piece loses
    // its tail.
    if (den.length() > 39) {
  	vd = splitAtSpace(den, 39);  
 	  }
 	  else {
      vd.addElement(den);
 	  }  
    DenominazioneDelContribuente = dich + Denominazione + vd.elementAt(0) + newLine;
    // Every section label is padded to 28 characters. Without a second label, continuation lines
    // are indented with 28 spaces so the values stay in the same column.
    if(prosegui.trim().equals("")) {
  	if (vd.size() > 1) {
        DenominazioneDelContribuente =  DenominazioneDelContribuente +
                                        tutti_caratteri + "                            "+"  " +
                                        vd.elementAt(1) + newLine;
  	}
      DenominazioneDelContribuente = DenominazioneDelContribuente + tutti_caratteri + "                            " +
                                     "Codice fiscale  : " + cf;
    }
    else {
     	if (vd.size() > 1) {
        DenominazioneDelContribuente = DenominazioneDelContribuente + prosegui + "  " +
                                       vd.elementAt(1) + newLine;
        DenominazioneDelContribuente = DenominazioneDelContribuente + tutti_caratteri + "                            " +
                                     "Codice fiscale  : " + cf;
  	}
      else {
        DenominazioneDelContribuente = DenominazioneDelContribuente + prosegui +
                                     "Codice fiscale  : " + cf;
      }
    }
    if (text.substring(27,30).equals("AS1")) {
        String periodofruizione = datiRicevuta.getDato("PERIODO_FRUIZIONE");
  	  DenominazioneDelContribuente = DenominazioneDelContribuente+ newLine + contribuente + "Periodo fruizione agevolazioni fiscali : " + periodofruizione;
    }
    testata = testata + DenominazioneDelContribuente;
    return testata;
  }

  /**
   * Produces only the protocol line, with the INPDAP denunciation wording, chosen by the outcome
   * flag at position 17.
   */
  private String buildSimpleHeader(String text) {
    // costruisce la testata con il solo protocollo
    // per la stampa
    String grassetto = "~2";
    String noGrassetto = "~1";
    String newLine = "\n";
    if (tipoChiamata.equals("I")) {
      grassetto = "<strong>";
      noGrassetto = "</strong>";
      newLine = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      grassetto = "";
      noGrassetto = "";
      newLine = "\n";
    }
    String tutti_caratteri = "";
    String testata = "";
    String riga = newLine+"--------------------------------------------------------------------------------------" + newLine;
    String denominazione3 = grassetto + "DENUNCIA PROTOCOLLO N. " + noGrassetto;
    String denominazione6 = grassetto + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + noGrassetto;
    if (text.substring(17,18).equals("R")) {
   	  testata = denominazione3 + datiRicevuta.getDato("PROT");
    } else {
   	  testata = denominazione6 + datiRicevuta.getDato("PROT"); 
    } 
    String modello = grassetto + "COMUNICAZIONE DATI INPDAP 2008" + noGrassetto;
    testata = tutti_caratteri + newLine + " " + newLine + testata + riga;
    return testata;
  }
  
  // restituisce i dati del sostituto d'imposta
  private String extraText(String text) {
	     String grassetto = "~2";
	     String noGrassetto = "~1";
	     String newLine = "\n";
	     if (tipoChiamata.equals("I")) {
	       grassetto = "<strong>";
	       noGrassetto = "</strong>";
	       newLine = "<br>";
	     }
	     if (tipoChiamata.equals("P")) {
	       grassetto = "";
	       noGrassetto = "";
	       newLine = "\n";
	     }
	     String tutti_caratteri = "";
	     String senza_dati = tutti_caratteri;
	     String cf_ente_appartenenza_richiedente = text.substring(0, 17);
	     String data_sottoscrizione = text.substring(32, 38);
	     String riga = newLine + newLine + "--------------------------------------------------------------------------------------" + newLine;
	     String SpazioNelLeIntesta2 = grassetto + "DATI DEL SOSTITUTO          " + noGrassetto;
	     String SpazioNelLeIntesta22 = grassetto + "D'IMPOSTA                   " + noGrassetto;
	     String spaziounderize = "                            ";
	     // The employer's fiscal code and name are read at fixed offsets 251-267 and 267-327, so
	     // the text must be at least 327 characters.
	     String cf_datore_lavoro_casod = text.substring(251,267).trim();
	     String denomiazione_datore_lavoro_casod = text.substring(267, 327);
	     // Unlike buildHeaderBlock, blank data still prints "---" for both name and fiscal code.
	     String den = "---";
	     String Den2 = "Denominazione   : ";
	     String codice_fiscale = "---";
	      if (!cf_datore_lavoro_casod.trim().equals("") || !denomiazione_datore_lavoro_casod.trim().equals("")) {
	          if (!cf_datore_lavoro_casod.trim().equals("")) {
	            codice_fiscale = cf_datore_lavoro_casod;
	          }
	          if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	            den = denomiazione_datore_lavoro_casod;
	    	  }
	          if (cf_datore_lavoro_casod.trim().length() == 16) {
	            Den2 = "Cognome e nome  : ";
	            if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	              den =  denomiazione_datore_lavoro_casod.substring(0, 24).trim() + " " + denomiazione_datore_lavoro_casod.substring(24).trim();
	            }
	          } else {
	            Den2 = "Denominazione   : ";
	            if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	              den = denomiazione_datore_lavoro_casod.trim();
	            }
	          }
	     }	 
          den = stripPunctuation(den);
	      Vector vd=new Vector();
          den = stripPunctuation(den);
	      // The width limit here is 33, not 39. With the "D'IMPOSTA" label the second name line
	      // has its own label instead of an indent.
	      if (den.length() > 33) {
	          vd = splitAtSpace(den, 33);
	      } else {
	          vd.addElement(den);
	      }
	      senza_dati = tutti_caratteri + SpazioNelLeIntesta2 + Den2 + vd.elementAt(0) + newLine;
	      if (vd.size() > 1) {
	          senza_dati = senza_dati + SpazioNelLeIntesta22 +
	                                       "  " +
	                                       vd.elementAt(1) + newLine;
	          senza_dati = senza_dati + spaziounderize + "Codice fiscale  : " +
                      codice_fiscale;
	      } else {
	          senza_dati = senza_dati + SpazioNelLeIntesta22 +
	                                       "Codice fiscale  : " +
	                                       codice_fiscale;
	      }
	      return senza_dati;
  }
  
         public Vector getSubHeader() {
    return subHeader;
  }
  /*
   * costruisce l'intestazione comune a tutte le ricevute
   */
  private String buildServiceBanner(String text) {
    String grassetto="~2";
    String noGrassetto="~1";
    String newLine="\n";
    // Only "P" changes the markers here. Any other tipoChiamata, "I" included, keeps "~2"/"~1" and
    // "\n", unlike the header builders.
    if (tipoChiamata.equals("P")) {
      grassetto="";
      noGrassetto="";
      newLine="\n";
    }
    String ricevuta="";
    String note="";
    ricevuta=newLine+newLine+grassetto+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+noGrassetto;
    if (text.substring(27, 32).startsWith("UNI") || text.substring(27, 32).startsWith("U50") ||
	    text.substring(27, 32).startsWith("U6")  || text.substring(27, 32).startsWith("77") ||
	    text.substring(27, 32).startsWith("IVA") || text.substring(27, 32).startsWith("SC")  || 
	    text.substring(27,32).startsWith("730") || text.substring(27, 32).startsWith("CNM08") ) {
      // For these models the experimental flag sits at offset 615, so the text must be at least
      // 616 characters. Because it is tested first, an experimental transmission never gets the
      // receipt note, even when the outcome is "R" or "P".
      if (text.substring(615, 616).equals("1")) {
    	  note = newLine + newLine +
                grassetto +
                "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                noGrassetto + newLine +
                "             " + grassetto +
                "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                noGrassetto + newLine;
      } else if (text.substring(17, 18).equals("R") || text.substring(17, 18).equals("P")) {
    	  note = newLine + newLine + grassetto +
                "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                noGrassetto + newLine;
    	  
      }
    }
    else {
      // For all other models the experimental flag is at offset 560. An outcome other than "R" or
      // "P" leaves the note empty, so only the service title is returned.
      if (text.substring(560,561).equals("1")) {
        note=newLine+newLine+
        grassetto+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+noGrassetto+newLine+
        "             "+grassetto+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+noGrassetto+newLine;
      }
      else {
        if (text.substring(17,18).equals("R") || text.substring(17,18).equals("P")) {
          note=newLine+newLine+
          grassetto+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+noGrassetto+newLine;
        }
      }
    }
    ricevuta=ricevuta+note;
    return ricevuta;
  }

  public Vector getTestataGenerale() {
    return elenco;
  }

public String getTestataLista() {
    return "   Codice Fiscale    Denominazione";
  }

  /**
   * INP models list three fiscal codes instead of code and name.
   */
  public String getTestataLista(String idmodello) {
    String testata = "   Codice Fiscale    Denominazione";
    // Any other model, or a model code shorter than three characters, gets the default two-column
    // heading.
    if (idmodello.startsWith("INP"))
      testata = "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
    return testata;
  }

	/**
	 * The body is identical to buildServiceBanner, so any change to the banner wording must be
	 * made in both methods.
	 */
	private String buildServiceBannerLegacy(String text) {
    String grassetto="~2";
    String noGrassetto="~1";
    String newLine="\n";
    if (tipoChiamata.equals("P")) {
      grassetto="";
      noGrassetto="";
      newLine="\n";
    }
    String ricevuta="";
    String note="";
    ricevuta=newLine+newLine+grassetto+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+noGrassetto;
    if (text.substring(27, 32).startsWith("UNI") || text.substring(27, 32).startsWith("U50") ||
	    text.substring(27, 32).startsWith("U6")  || text.substring(27, 32).startsWith("77") ||
	    text.substring(27, 32).startsWith("IVA") || text.substring(27, 32).startsWith("SC")  || 
	    text.substring(27,32).startsWith("730") || text.substring(27, 32).startsWith("CNM08") ) {
      if (text.substring(615, 616).equals("1")) {
    	  note = newLine + newLine +
                grassetto +
                "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                noGrassetto + newLine +
                "             " + grassetto +
                "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                noGrassetto + newLine;
      } else if (text.substring(17, 18).equals("R") || text.substring(17, 18).equals("P")) {
    	  note = newLine + newLine + grassetto +
                "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                noGrassetto + newLine;
      }
    }
    else {
      if (text.substring(560,561).equals("1")) {
        note=newLine+newLine+
        grassetto+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+noGrassetto+newLine+
        "             "+grassetto+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+noGrassetto+newLine;
      }
      else {
        if (text.substring(17,18).equals("R") || text.substring(17,18).equals("P")) {
          note=newLine+newLine+
          grassetto+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+noGrassetto+newLine;
        }
      }
    }
    ricevuta=ricevuta+note;
    return ricevuta;
	}
	public String getTesto(String home, String testo1, ContatoriRicevute c_ric, Integer index) {
		String stampa = "";
		// Model codes are upper-cased only for this dispatch; the header builders compare
		// case-sensitively. SC and AS108 are matched on five characters, so the text must be at
		// least 32 characters.
		if (testo1.substring(27, 32).toUpperCase().startsWith("SC") ||
			testo1.substring(27, 32).toUpperCase().startsWith("AS108") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CAP") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CCN") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CTR")  ||
			testo1.substring(27, 30).toUpperCase().startsWith("IVD")){
			stampa = getTestoParte1(home, testo1, c_ric, index);	   
		} 
		else{
			// INP is tested only after the codes above, which never start with "INP".
			if (testo1.substring(27, 30).toUpperCase().startsWith("INP")) {
		  	    stampa = getTestoParte1_INPDAP(home, testo1, c_ric, index);
			} 
			else {
			  stampa = getTestoCompleto(home, testo1, c_ric, index);
			}
		}
		return stampa;
	}  

}
