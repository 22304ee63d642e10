package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta12 {
	private DatiRicevuta12 dati = new DatiRicevuta12();
	private static Vector cache = new Vector();
	private String mode = "E";
	protected static Vector daPagH2 = null;
	private String footerText = "";
    private static String fileSeparator = File.separator;
    protected static Vector subHeader = new Vector();
    protected static String subHeader2 = "";
    public String testataGenerale = "";
 
	protected static String versioneFile = "";
	protected static java.util.Vector VOpzioni = null;
	  
	private boolean verbose = false;
	

	/**
	 * Builds the receipt body from one fixed-width record. The record must be at least 2007
	 * characters long, because characters 2005-2007 are read below. Characters 27-30 hold the
	 * model code, and character 261 set to "1" drops the PIVA, heir, quadri, visto, certification
	 * and declaration-type sections.
	 */
	public String getTestoUNI(String record) {
		String conversione="";

// I PLACE HOLDER SONO QUESTI PER LE STAMPE DA TERMINALI
		String etichettaGrassetto1 = "~2";
		String etichettaGrassetto2 = "~1";
		String etichettaSottolineato = "~S";
		String a_capo = "\n";
		// Mode "I" swaps the terminal placeholders for HTML tags and line breaks. Any other mode
		// keeps the "~" placeholders.
		if (mode.equals("I")) {
			etichettaGrassetto1 = "<strong>";
			etichettaGrassetto2 = "</strong>";
			etichettaSottolineato = "";
			a_capo = "<br>";
		}

		StringBuffer sb = new StringBuffer();
		String riga = "--------------------------------------------------------------------------------------"+a_capo;
		String spazio = "                            "; 

		String erede = etichettaGrassetto1+"RISERVATO A CHI PRESENTA LA "+etichettaGrassetto2; 
		String curatore = etichettaGrassetto1+"DICHIARAZIONE PER ALTRI     "+etichettaGrassetto2; 
		String altri = "                            "; 

		if (record.substring(27,30).equals("UNI")) {
			erede = etichettaGrassetto1+"EREDE, CURATORE             "+etichettaGrassetto2;
			curatore = etichettaGrassetto1+"FALLIMENTARE  O             "+etichettaGrassetto2;
			altri = etichettaGrassetto1+"DELL'EREDITA', ETC.         "+etichettaGrassetto2;

		} 
		
	String firma = etichettaGrassetto1+"FIRMA DELLA DICHIARAZIONE   "+etichettaGrassetto2;
	String impegno = etichettaGrassetto1+"IMPEGNO ALLA PRESENTAZIONE  "+etichettaGrassetto2; 
	String telematica = etichettaGrassetto1+"TELEMATICA                  "+etichettaGrassetto2;
	String tipoDic = etichettaGrassetto1+"TIPO DI DICHIARAZIONE       "+etichettaGrassetto2;
	String notifica = etichettaGrassetto1+"NOTIFICAZIONE DEGLI ATTI    "+etichettaGrassetto2;
	String altriDati = "";
	
	// Only U50, U60 and U61 get a label here. Any other code starting with "U6" still enters the
	// block below, but its first line carries an empty label.
	if (record.substring(27,30).equals("U50") || record.substring(27,30).equals("U60")) {
		altriDati = etichettaGrassetto1+"ALTRI DATI                  "+etichettaGrassetto2;
	}
	if (record.substring(27,30).equals("U61")) {
		altriDati = etichettaGrassetto1+"DATI RELATIVI ALLE ONLUS    "+etichettaGrassetto2;
	}

    // Trasmissione
	conversione = record;
	
	// The transmission status is printed only in mode "E".
	if ( mode.equals("E") ) sb.append(etichettaSottolineato+buildTransmissionStatus(conversione));
    sb.append(buildReceiptDetail(conversione));

    sb.append(a_capo);

    if (!conversione.substring(261,262).equals("1")) {
	    String lungo = dati.getDato("CONTR_PIVA");
	    if (!lungo.trim().equals("")) sb.append(spazio+"Partita IVA     : " + lungo+a_capo);
    }		
    
	if (!record.substring(27,30).equals("UNI")) {
		sb.append(a_capo);
		sb.append(spazio+"Codice fiscale  del soggetto incorporante  o risultante"+a_capo);
		sb.append(spazio+"dalla fusione (fusione) oppure  quello del beneficiario"+a_capo);
		sb.append(spazio+"designato (scissione): "+dati.getCF_Fusione()+a_capo);
	}
    

	sb.append(riga);
	
  // Altri dati
  if (record.substring(27,30).equals("U50") || record.substring(27,30).startsWith("U6")) {
  	Vector vAppoggio = null;
  	vAppoggio = dati.getDatoVettore("ALTRI_DATI");
   	for (int i=0; i < vAppoggio.size(); i++) {
	   	if (i==0) {
	    	sb.append(altriDati+(String) vAppoggio.elementAt(i)+a_capo);
	   	} else {
	   		sb.append(spazio+(String) vAppoggio.elementAt(i)+a_capo);
	   	}
	  }
    sb.append(riga);
  }
    

  if (!conversione.substring(261,262).equals("1")) {
	  Vector ventry = new Vector(); 
  	  ventry = dati.getDatoVettore("EREDE");
      // EREDE must hold at least 4 elements, or 7 for UNI, otherwise elementAt throws.
      sb.append(erede+(String) ventry.elementAt(0)+a_capo);
      sb.append(curatore+(String) ventry.elementAt(1)+a_capo);
      sb.append(altri+(String) ventry.elementAt(2)+a_capo);
      sb.append(spazio+(String) ventry.elementAt(3)+a_capo);
      if (conversione.substring(27,30).equals("UNI")) {
    	    sb.append(spazio+(String) ventry.elementAt(4)+a_capo);
          	sb.append(spazio+(String) ventry.elementAt(5)+a_capo);
    	    sb.append(spazio+(String) ventry.elementAt(6)+a_capo);
      }
      sb.append(riga);
  }
  
  // Quadri dichiarati
  String quadri = dati.getDato("QUADRI_D_UNI");
  
  if (!conversione.substring(261,262).equals("1")) {

  Vector voutp = new Vector();
  voutp.removeAllElements();
  String quadriAppoggio = quadri.trim();
  if (!quadriAppoggio.trim().equals("")) {
	  // Quadri longer than 37 characters are wrapped. Continuation lines are indented 28 + 19 = 47
	  // spaces, the width of the firma label plus "Quadri dichiarati: ".
	  if (quadriAppoggio.trim().length() > 37) { 
		  voutp = splitByWidth(quadriAppoggio.trim(),37);
	  
	  } else {
		  voutp.addElement(quadriAppoggio);
	  }
  } else {
	  // An empty quadri list is shown as "---".
	  voutp.addElement("---");
  }

  for (int i = 0; i < voutp.size(); i++) {
	  if (i==0) {
		  sb.append(firma+"Quadri dichiarati: "+voutp.elementAt(i).toString()+a_capo);
	  } else 
	    {
	  	sb.append(spazio+"                   "+voutp.elementAt(i).toString()+a_capo);
	    }
	
  }		  
  }		  

  // firma
  Vector voutp = new Vector(); 
  voutp = dati.getDatoVettore("FIRMA");
  for (int i = 0; i < voutp.size(); i++) {
	// When flag 261 is "1" the quadri block is skipped, so every FIRMA line carries the firma
	// label. Otherwise the label already headed the quadri line.
	if (conversione.substring(261,262).equals("1")) {
		sb.append(firma+(String) voutp.elementAt(i)+a_capo);
	} else {
	  	sb.append(spazio+(String) voutp.elementAt(i)+a_capo);
	}
	
	  
  }		  

  String strAppoggio = "--";
  // Blank, "0" and "00" all mean no particular situation and print as "--".
  if (record.substring(2005,2007).trim().equals("") || record.substring(2005,2007).trim().equals("0") || record.substring(2005,2007).trim().equals("00")) {
  	strAppoggio = "--";
  } else {
  	strAppoggio = record.substring(2005,2007).trim();
  }
  sb.append(a_capo+spazio+"Situazioni particolari: "+strAppoggio+a_capo+a_capo);


// Firma Incaricati IRAP
  if (conversione.substring(27,30).startsWith("U6")) {
	  Vector voutp2 = new Vector(); 
	  voutp2 = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
	  for (int i = 0; i < voutp2.size(); i++) {
		sb.append(spazio+voutp2.elementAt(i).toString()+a_capo);	  
	  }		  
  }
  
  sb.append(riga);
  
  // Presentazione della dichiarazione
  voutp = new Vector(); 
  voutp = dati.getDatoVettore("PRESENTAZIONE_UNI");
  // PRESENTAZIONE_UNI needs at least two elements, the commitment and the telematic line. The rest
  // are indented.
  sb.append(etichettaSottolineato+impegno+(String) voutp.elementAt(0)+a_capo);

  sb.append(telematica+(String) voutp.elementAt(1)+a_capo);
  for (int i = 2; i < voutp.size(); i++)	{
		sb.append(spazio+(String) voutp.elementAt(i)+a_capo);	  
  }
  
  sb.append(riga);
  
  if (!conversione.substring(261,262).equals("1")) {
    // Visto di Conformita'
    sb.append(etichettaSottolineato+buildVistoBlock(record));
    sb.append(riga);
  
    sb.append(etichettaSottolineato+buildCertificazione(record));
    sb.append(riga);
    
    // Tipo di dichiarazione
    Vector vtipo = dati.getDatoVettore("TIPO_DICH_UNI");
    // TIPO_DICH_UNI needs at least one element.
    sb.append(etichettaSottolineato+tipoDic+(String) vtipo.elementAt(0)+a_capo);
    for (int i = 1; i < vtipo.size(); i++)	{
  		sb.append(spazio+(String) vtipo.elementAt(i)+a_capo);	  
    }
    
    sb.append(riga);
  }
  
  // Footer
  if (mode.equals("E") && conversione.substring(17,18).equals("R")) {
	  sb.append(etichettaSottolineato+buildFooterText(conversione));
  }
  sb.append(a_capo+etichettaSottolineato);

  return sb.toString();
}  

  public String getVersioneRicevutaFile() {
	  return versioneFile ;
  	
  }
  private String buildVistoBlock(String record)
  {
    Vector voutp = null; 
    String riga = "";
    String a_capo = "\n";
    StringBuffer sb = new StringBuffer();
    
	String etichettaGrassetto1 = "~2";
	String etichettaGrassetto2 = "~1";

	if (mode.equals("I")) {
		etichettaGrassetto1 = "<strong>";
		etichettaGrassetto2 = "</strong>";
	}

    riga = etichettaGrassetto1 + "VISTO DI CONFORMITA'" + etichettaGrassetto2+ "        ";
    
    String spazio = "                            ";

    voutp = dati.getDatoVettore("VISTO");
 	// VISTO must hold at least three elements.
 	sb.append(riga+(String) voutp.elementAt(0)+a_capo);
    sb.append(spazio+(String) voutp.elementAt(1)+a_capo);
    sb.append(spazio+(String) voutp.elementAt(2)+a_capo);
        
   
    return sb.toString();
  }

	  public Vector getVOpzioni() {
		 return VOpzioni ;
	  }

      public void setPDF(boolean ver) {
    	  verbose = ver;
      }

    
    /**
     * daPagH2 is static and starts null, so it must be set before this runs. subHeader and daPagH2
     * grow in step, and subHeader2 keeps only the latest header.
     */
    private void addContinuationHeader(String strr) {
	    String app = "";
	    app = buildTransmissionStatus(strr)+"\n                                     (segue)\n"+buildReceiptDetail(strr)+"\n --------------------------------------------------------------------------------------\n";
	    subHeader.addElement(app);
	    daPagH2.addElement(new Integer(2));
	    subHeader2 = app;
    }

	
    private void addFrontespizioHeader(String strr) {
	    String app = "";
	    app = buildTransmissionStatus(strr)+"                            (segue frontespizio)\n"+buildReceiptDetail(strr)+"\n --------------------------------------------------------------------------------------\n";
	    subHeader.addElement(app);
	    daPagH2.addElement(new Integer(2));
    }
    /**
     * Fills testataGenerale, footerText and the shared static cache from the model code at 27-30.
     * A code matching no branch leaves both title lines empty.
     */
    public void setTestataGenerale(String record) {
    	String etichettaGrassetto1 = "~2";
    	String etichettaGrassetto2 = "~1";
    	if (mode.equals("I")) {
    	}
    	testataGenerale = "";
    	String tMod1 = "";
    	String tMod2 = "";
    	
    	footerText = "";
    	
    	String tip = record.substring(27,30);
	
	// CONSOLIDATO NAZIONALE
	if (tip.startsWith("CCN")) {
		tMod1 = "Comunicazione del regime di tassazione";
		tMod2 = "             del consolidato nazionale";
	} else if (tip.startsWith("CTR")) {
		// CONSOLIDATO TRASPARENZA
		tMod1 = "Comunicazione del regime di tassazione per";
		tMod2 = "    trasparenza delle Societa' di capitali";
	} else if (tip.startsWith("CNM")) {
		// CONSOLIDATO NAZIONALE E MONDIALE
		tMod1 = "     Consolidato nazionale e mondiale 2012";
	} else if (tip.startsWith("IVD")) {
		tMod1 = "Comunicazione dei dati contenuti nelle";
		tMod2 = "     dichiarazioni di intento ricevute";
	} else if (tip.startsWith("INP")) {
		// Comunicazione dati INPDAP 
		tMod1 = "            Comunicazione dati INPDAP 2012";
	} 	else if (tip.startsWith("77S")) {
		tMod1 = "                      770 2012";
		tMod2 = "                  SEMPLIFICATO";
	} 	else if (tip.startsWith("770")) {
		tMod1 = "                       770 2012";
		tMod2 = "                      ORDINARIO";
	} else if (tip.startsWith("IVA") && (record.substring(17,18).equals("R") || record.substring(17,18).equals("Q"))) {
		if (!record.substring(261,262).equals("1")) {
			tMod1 = "                       IVA 2012";
		} else {
			tMod1 = "                  IVA BASE 2012";
		}
	} else if (tip.startsWith("IVA") && (record.substring(17,18).equals("P") || record.substring(17,18).equals("Z"))) {
			if (!record.substring(224,225).equals("1")) {
				tMod1 = "                       IVA 2012";
			} else {
				tMod1 = "                  IVA BASE 2012";
			}
	} else if (tip.startsWith("IVC")) {
			// COMUNICAZIONE ANNUALE DATI IVA
			tMod1 = " Comunicazione annuale dati IVA";
	} else if (tip.startsWith("730")) {
		tMod1 = "                       730 2012";
	} else if (tip.startsWith("SC")) {
		// Desti X mille 
		tMod1 = "      Scelta dell'8 per mille e";
		tMod2 = "           del 5 per mille 2012";
	} else if (tip.startsWith("U50")) {
		tMod1 = "                     UNICO 2012";
		tMod2 = "            SOCIETA' DI PERSONE";
	} else if (tip.startsWith("U60")) {
		tMod1 = "                     UNICO 2012";
		tMod2 = "           SOCIETA' DI CAPITALI";
	} else if (tip.startsWith("UNI") && (record.substring(17,18).equals("R") || record.substring(17,18).equals("Q"))) {
			if (!record.substring(261,262).equals("1")) {
				tMod1 = "                     UNICO 2012";
			} else {
				tMod1 = "                UNICO MINI 2012";
			}
			tMod2 = "                PERSONE FISICHE";
	} else if (tip.startsWith("UNI") && (record.substring(17,18).equals("P") || record.substring(17,18).equals("Z"))) {
			if (!record.substring(224,225).equals("1")) {
				tMod1 = "                     UNICO 2012";
			} else {
				tMod1 = "                UNICO MINI 2012";
			}
			tMod2 = "                PERSONE FISICHE";
	} else if (tip.startsWith("IRA")) {
	tMod1 = "                      IRAP 2012";
	} else if (tip.startsWith("UNR")) {
		tMod1 = "                     UNICO 2012";
		tMod2 = "  PERSONE FISICHE NON RESIDENTI";
	} else if (tip.startsWith("U61")) {
		tMod1 = "                     UNICO 2012";
		tMod2 = "           ENTI NON COMMERCIALI";
	} else if (tip.startsWith("CAP")) {
		tMod1 = "       Comunicazione di adesione al";
		tMod2 = "     concordato preventivo biennale";
	} else if (tip.startsWith("AS1")) {
		// Aiuti di Stato
		tMod1 = "         Dichiarazione sostitutiva ";
		tMod2 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";
	}
	
	// The header always uses the "~2" placeholder whatever the mode. AS1 uses wider padding
	// because its second line is long.
	testataGenerale = " ~2AGENZIA DELLE ENTRATE                            "+tMod1+"\n                                                 "+tMod2;
	if (tip.startsWith("AS1")) {
		testataGenerale = " ~2AGENZIA DELLE ENTRATE                               "+tMod1+"\n             "+tMod2;
	}
	
	// Footers
	if (tip.startsWith("CAP") || record.substring(27,30).startsWith("CCN") || record.substring(27,30).startsWith("INP")) {
		footerText = tMod1.trim()+" "+tMod2.trim();
	} else if (record.substring(27,30).equals("AS1")) {
		footerText = etichettaGrassetto1+"DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \nSTATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\nCOMMA 1223, LEGGE N.296 DEL 27/12/2006"+etichettaGrassetto2;
	} else if (record.substring(27,30).startsWith("CTR")) {
		// CONSOLIDATO TRASPARENZA
		footerText = etichettaGrassetto1+"COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI"+etichettaGrassetto2;
	} else if (record.substring(27,30).startsWith("IVD")) {
		// IVD
		footerText = etichettaGrassetto1+"COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE"+etichettaGrassetto2;
	} else {
		footerText = tMod1.trim() + " " + tMod2.trim();
	}
	
	// Righe di intestazione senza marcatori di formattazione
	cache.removeAllElements();
	if (tip.startsWith("AS1")) {
		cache.addElement(new String(("AGENZIA DELLE ENTRATE                               "+tMod1)));
		cache.addElement(new String(("                                       "+tMod2)));
	} else {
		cache.addElement(new String(("AGENZIA DELLE ENTRATE                            "+tMod1)));
		cache.addElement(new String(("                                                 "+tMod2)));
	}
	
}

    /**
     * "I" selects HTML output. "E" adds the transmission status and footer, and any other value
     * uses terminal markers without those sections.
     */
    public void setTipoChiamata(String mode) {
    	this.mode = mode;
    }
    public void setVOpzioni(Vector vector) {
	    VOpzioni = vector;
	 }

}
