package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from two fixed-position records. Every getter uses substring with hard
 * offsets, so line must be at least 2338 characters and auxRecord at least 161, or
 * StringIndexOutOfBoundsException is thrown.
 */
public class DatiRicevuta14 {
  private static String fileSeparator = File.separator;

  // record principale, letto a posizioni fisse
  private String line = "";

  protected boolean asterisco = false; 

  // record ausiliario con tipo e anno della certificazione
  private String auxRecord = "";

  private String mode = ""; // I: a capo HTML, P: a capo testo, E: solo espressa/non espressa

  private boolean attivo = true;

  private String getDestinazioneCinquePerMille(){
    String destinazioneCinquePerMille = "non espressa";
    String bufferCinquePerMille       = "";
    String codiceCinquePerMille       = "";
    String a_capo                     = "\n";

    if(this.mode.equals("I")){
      a_capo="<br>";
    }
    if(this.mode.equals("P")){
      a_capo="\n";
    }

    // Se il primo carattere del campo "Presenza della firma sulla prima certificazione" =0 mentre il secondo è <> 0 --> Espressa con anomalia .
    if(line.substring(2302,2303).equals("0") && !line.substring(2303,2304).equals("0")){
      return " espressa con anomalia";
    }

    // The choice is read only when both signature characters are "0". A non-zero first character
    // skips this block, leaves the buffer empty and is reported as not expressed.
    if(line.substring(2302,2303).equals("0") && line.substring(2303,2304).equals("0")){

      // Codice Fiscale del Beneficiario
      if(!line.substring(2290,2301).equals("00000000000") && !line.substring(2290,2301).trim().equals("") && !line.substring(2290,2301).trim().equals("0")){
        // If the beneficiary code is blank or zero, codiceCinquePerMille stays empty, so the label
        // below is printed with nothing after it. The volontariato variant prints "---" instead.
        codiceCinquePerMille=line.substring(2290,2301);
      }

      // The code at 2289 selects the text. Any code outside 1-6, including blank, leaves the
      // buffer empty, which later counts as "non espressa".
      if(line.substring(2289,2290).equals("1")){
        bufferCinquePerMille = new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ").append(a_capo).
        append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(a_capo).
        append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(a_capo).
        append("del D.Lgs. n. 460 del 1997").toString();
      }
      else if(line.substring(2289,2290).equals("2")){
        bufferCinquePerMille = "Finanziamento della ricerca scientifica e della universita'";
      }
      else if(line.substring(2289,2290).equals("3")){
        bufferCinquePerMille = "Finanziamento della ricerca sanitaria";
      }
      else if(line.substring(2289,2290).equals("6")){
        bufferCinquePerMille = new StringBuffer("Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali ").append(a_capo).
        append("e paesaggistici").toString();
      }
      else if(line.substring(2289,2290).equals("4")){
        bufferCinquePerMille = new StringBuffer("Sostegno delle attivita' sociali svolte dal comune di residenza ").append(a_capo).
        append("del contribuente").toString();
      }
      else if(line.substring(2289,2290).equals("5")){
        bufferCinquePerMille = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ").append(a_capo).
        append("fini sportivi dal CONI a norma di legge, che svolgono una ").append(a_capo).
        append("rilevante attivita' di interesse sociale").toString();
      }
    }


    // Per i tipi X10, Q20, l'anno 2000 o la modalita' E si indica solo se la scelta e' espressa
    
    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferCinquePerMille.trim().equals("")){
        destinazioneCinquePerMille=" espressa";
      }
      else{
        destinazioneCinquePerMille=" non espressa";
      }
    }
    else {
      if(!bufferCinquePerMille.trim().equals("")){
        // Layout in mode I: "<br>" + text + "<br> <br>Codice fiscale del beneficiario: " + code. A
        // blank line separates the destination from the code.
        destinazioneCinquePerMille = new StringBuffer(a_capo).append(bufferCinquePerMille).append(a_capo).append(" ").append(a_capo).
        append("Codice fiscale del beneficiario: ").append(codiceCinquePerMille).toString();
      }
    }
    
    // The default "non espressa" has no leading space, while the values set above start with one.
    // Callers that concatenate get different spacing depending on the path taken.
    return destinazioneCinquePerMille;
  }



	/**
	 * Same rules as the five-per-mille getter, on the block at 2108-2121: code at 2108,
	 * beneficiary at 2109-2119, signature flags at 2120-2121. The beneficiary code defaults to
	 * "---".
	 */
	private String getDestinazioneVolontariato(){
		String destinazioneVolontariato = "non espressa";
		String bufferVolontariato       = "";
		String codiceVolontariato       = "---";
		String a_capo                   = "\n";		
		
		if(this.mode.equals("I")){
			a_capo="<br>";
		}
		if(this.mode.equals("P")){
			a_capo="\n";
		}
		
		// Se il primo carattere del campo "Presenza della firma sulla prima certificazione" =0 mentre il secondo è <> 0 --> Espressa con anomalia .
		if(this.line.substring(2120,2121).equals("0") && !this.line.substring(2121,2122).equals("0")){
			return " espressa con anomalia";
		}
		
		if(this.line.substring(2120,2121).equals("0") && this.line.substring(2121,2122).equals("0")){
			
			// Codice Fiscale del Beneficiario
			if(!this.line.substring(2109,2120).equals("00000000000") && !this.line.substring(2109,2120).trim().equals("") && !this.line.substring(2109,2120).trim().equals("0")){
				codiceVolontariato=this.line.substring(2109,2120);
			}
			
			if(this.line.substring(2108,2109).equals("1")){
				bufferVolontariato = new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ").append(a_capo).
				append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(a_capo).
				append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(a_capo).
				append("del D.Lgs. n. 460 del 1997").toString();
			}
			else if(this.line.substring(2108,2109).equals("2")){
				bufferVolontariato = "Finanziamento della ricerca scientifica e della universita'";
			}
			else if(this.line.substring(2108,2109).equals("3")){
				bufferVolontariato = "Finanziamento della ricerca sanitaria";
			}
			else if(this.line.substring(2108,2109).equals("6")){
				bufferVolontariato = new StringBuffer("Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali ").append(a_capo).
				append("e paesaggistici").toString();
			}
			else if(this.line.substring(2108,2109).equals("4")){
				bufferVolontariato = new StringBuffer("Sostegno delle attivita' sociali svolte dal comune di residenza ").append(a_capo).
				append("del contribuente").toString();
			}
			else if(this.line.substring(2108,2109).equals("5")){
				bufferVolontariato = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ").append(a_capo).
				append("fini sportivi dal CONI a norma di legge, che svolgono una ").append(a_capo).
				append("rilevante attivita' di interesse sociale").toString();
			}
		}
		
		
		// Per i tipi X10, Q20, l'anno 2000 o la modalita' E si indica solo se la scelta e' espressa
		if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
			if(!bufferVolontariato.trim().equals("")){
				destinazioneVolontariato=" espressa";
			}
			else{
				destinazioneVolontariato=" non espressa";
			}
		}
		else {
			if(!bufferVolontariato.trim().equals("")){
				destinazioneVolontariato = new StringBuffer(a_capo).append(bufferVolontariato).append(a_capo).append(" ").append(a_capo).
				append("Codice fiscale del beneficiario: ").append(codiceVolontariato).toString();
			}
		}
		
		return destinazioneVolontariato;
	}


  /**
   * Each confession has its own one-character flag at 2326-2337. The first flag equal to "1" in
   * this order wins, so reordering the branches changes the result when several flags are set.
   */
  private String getConfessioneReligiosa(){
    String confessioneReligiosa="non espressa";
    String bufferFirmaReligione = "";
    
    boolean valorizzato = true;

    // La scelta si legge solo se i campi della firma sulla religione sono entrambi = 0
    if(!line.substring(2324,2325).equals("0") || !line.substring(2325,2326).equals("0")){
      valorizzato = false;
    }

    if(valorizzato){
      if(line.substring(2326,2327).equals("1")){
        bufferFirmaReligione = "Stato";
      }
      else if(line.substring(2327,2328).equals("1")){
        bufferFirmaReligione = "Chiesa cattolica";
      }
      else if(line.substring(2328,2329).equals("1")){
        bufferFirmaReligione = "Unione Chiese cristiane avventiste del 7mo giorno";
      }
      else if(line.substring(2329,2330).equals("1")){
        bufferFirmaReligione = "Assemblee di Dio in Italia";
      }
      else if(line.substring(2330,2331).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
      }
      else if(line.substring(2331,2332).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Luterana in Italia";
      }
      else if(line.substring(2332,2333).equals("1")){
        bufferFirmaReligione = "Unione Comunita' Ebraiche Italiane";
      }
      else if(line.substring(2333,2334).equals("1")){ 
        bufferFirmaReligione = "Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
      }
      else if(line.substring(2334,2335).equals("1")){
        bufferFirmaReligione = "Chiesa Apostolica in Italia";
      }
      else if(line.substring(2335,2336).equals("1")){
        bufferFirmaReligione = "Unione Cristiana Evangelica Battista d'Italia";
      }
      else if(line.substring(2336,2337).equals("1")){
        bufferFirmaReligione = "Unione Buddhista Italiana";
      }
      else if(line.substring(2337,2338).equals("1")){
        bufferFirmaReligione = "Unione Induista Italiana";
      }
    }


    // These values carry no leading space, unlike the five-per-mille and volontariato results.
    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa="espressa";
      }
      else{
        confessioneReligiosa="non espressa";
      }
    }
    else {
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa = bufferFirmaReligione;
      }
    }

    return confessioneReligiosa;
  }



  /**
   * Second-certification variant: signature flags at 2309-2310, confession flags at 2311-2322, in
   * the same precedence order as the main confession getter.
   */
  private String getConfessioneReligiosaSecondaria(){
    String confessioneReligiosa="non espressa";
    String bufferFirmaReligione = "";
    boolean presenzaReligioneSecondaria = true;

    // La scelta si legge solo se i campi della firma sulla seconda certificazione sono entrambi = 0
    if(!line.substring(2309,2310).equals("0") || !line.substring(2310,2311).equals("0")){
      presenzaReligioneSecondaria = false;
    }

    if(presenzaReligioneSecondaria){

      if(line.substring(2311,2312).equals("1")){
        bufferFirmaReligione = "Stato";
      }
      else if(line.substring(2312,2313).equals("1")){
        bufferFirmaReligione = "Chiesa cattolica";
      }
      else if(line.substring(2313,2314).equals("1")){
        bufferFirmaReligione = "Unione Chiese cristiane avventiste del 7mo giorno";
      }
      else if(line.substring(2314,2315).equals("1")){
        bufferFirmaReligione = "Assemblee di Dio in Italia";
      }
      else if(line.substring(2315,2316).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
      }
      else if(line.substring(2316,2317).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Luterana in Italia";
      }
      else if(line.substring(2317,2318).equals("1")){
        bufferFirmaReligione = "Unione Comunita' Ebraiche Italiane";
      }
      else if(line.substring(2318,2319).equals("1")){
        bufferFirmaReligione = "Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
      }
      else if(line.substring(2319,2320).equals("1")){
        bufferFirmaReligione = "Chiesa Apostolica in Italia";
      }
      else if(line.substring(2320,2321).equals("1")){
        bufferFirmaReligione ="Unione Cristiana Evangelica Battista d'Italia";
        }
      else if(line.substring(2321,2322).equals("1")){
        bufferFirmaReligione ="Unione Buddhista Italiana";
      }
      else if(line.substring(2322,2323).equals("1")){
        bufferFirmaReligione ="Unione Induista Italiana";
      }
    }

    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa="espressa";
      }
      else{
        confessioneReligiosa="non espressa";
      }
    }
    else {
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa = bufferFirmaReligione;
      }
    }

    return confessioneReligiosa;
  }




  /**
   * Which lines are produced depends on the model code at 27-29. U50 gets only the large-taxpayer
   * line. U61 gets the ONLUS line. U60 gets large taxpayers, ONLUS and group-taxation lines. Any
   * other code gives an empty Vector.
   */
  public Vector getAltriDati(){
    Vector ris = new Vector();
    String grandiContribuenti ="NO";
    String tipoSoggOnlus = "---";
    String tipoSoggOnlus1 = "---";
    String settoreAttivOnlus ="---";
    String cessTassazDiGruppoSI = "NO";
    String cessTassazDiGruppoData = "---";
    
    
    if(this.line.substring(2170,2171).trim().equals("1")){
      grandiContribuenti="SI";
    }
    
    // U61 accepts subject types 1-3, while the U60 line below uses tipoSoggOnlus1, which accepts
    // only 1 or 2 and otherwise shows "---".
    if(this.line.substring(2166,2167).trim().equals("1") || this.line.substring(2166,2167).trim().equals("2") || this.line.substring(2166,2167).trim().equals("3")){
      tipoSoggOnlus = this.line.substring(2166,2167);
    }
    if(this.line.substring(2166,2167).trim().equals("1") || this.line.substring(2166,2167).trim().equals("2")){
      tipoSoggOnlus1 = this.line.substring(2166,2167);
    }
    
    // The sector is two characters. Blank, "0" and "00" all count as missing.
    if((!this.line.substring(2167,2169).trim().equals("")) && (!this.line.substring(2167,2169).trim().equals("00")) && (!this.line.substring(2167,2169).trim().equals("0"))){
      settoreAttivOnlus = this.line.substring(2167,2169);
    }
    
    if(this.line.substring(2169,2170).trim().equals("1")){
      cessTassazDiGruppoSI = "SI";
    }
    
    if((!this.line.substring(2160,2166).trim().equals("")) && (!this.line.substring(2160,2166).trim().equals("000000")) && (!this.line.substring(2160,2166).trim().equals("0"))){
      // The date field is stored year-month-day in two-digit parts and printed day/month with the
      // century fixed at 20, e.g. "240315" gives "15/03/2024".
      cessTassazDiGruppoData = new StringBuffer(this.line.substring(2164,2166)).append("/").append(this.line.substring(2162,2164)).append("/20").append(this.line.substring(2160,2162)).toString();
    }

    if(this.line.substring(27,30).equals("U50") || this.line.substring(27,30).equals("U60")){
      
      ris.addElement(new StringBuffer("Grandi contribuenti: ").append(grandiContribuenti).toString());
      
    }
    
    if(this.line.substring(27,30).equals("U61")){
      
      ris.addElement(new StringBuffer("ONLUS: ").append(tipoSoggOnlus).
      append("   Settore di attivita': ").append(settoreAttivOnlus).toString());
    }
    
    if(this.line.substring(27,30).equals("U60")){
      
      ris.addElement(new StringBuffer("ONLUS - Tipo soggetto: ").append(tipoSoggOnlus1).
      append("   Settore di attivita': ").append(settoreAttivOnlus).toString());
      
      ris.addElement("Cessazione tassazione di gruppo:");
      ris.addElement(new StringBuffer("  - Quadro NI: ").append(cessTassazDiGruppoSI).toString());
      ris.addElement(new StringBuffer("  - Data     : ").append(cessTassazDiGruppoData).toString());
    }
    
    
    return ris;
  }



	/**
	 * Reads the name from 403-462 and the tax code from 392-402. These are different offsets from
	 * getDatiEnteInpdap.
	 */
	private Vector getDenominazioneCodiceFiscale(){
		String codiceFiscaleEnteInpdap="---";
		String denominazione="---";
		
		if((!this.line.substring(392,403).trim().equals("")) && (!this.line.substring(392,403).trim().equals("0"))){
			codiceFiscaleEnteInpdap = this.line.substring(392,403).trim();
		}
		
		if(!this.line.substring(403,463).trim().equals("")){
			denominazione = this.line.substring(403,463).trim();
		}
		
		Vector vettoreRighe = new Vector();
		Vector app = new Vector();
		// Names longer than 39 characters are wrapped, but only the first two wrapped lines are
		// emitted. Any further text is dropped.
		if(denominazione.length()>39){
			app=wrapWords(denominazione, 39);
		}
		else{
			app.addElement(denominazione);
		}
		
		vettoreRighe.addElement(new StringBuffer("Denominazione  : ").append(app.elementAt(0)).toString());
		if(app.size()>1){
			// The 17 spaces match the width of the "Denominazione  : " label, so the continuation
			// lines up under the first line.
			vettoreRighe.addElement(new StringBuffer("                 ").append(app.elementAt(1)).toString());
		}
		vettoreRighe.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscaleEnteInpdap).toString());
		return vettoreRighe;
	}

	/**
	 * Tax code at 38-53, INPDAP code at 89-95, MEF code at 96-102, name at 246-305. Blank or "0"
	 * prints "---".
	 */
	private Vector getDatiEnteInpdap(){
		String codiceFiscaleEnteInpdap="---";
		String codiceMef="---";
		String codiceInpdap="---";
		String denominazione="---";
		
		if((!this.line.substring(38,54).trim().equals("")) && (!this.line.substring(38,54).trim().equals("0"))){
			codiceFiscaleEnteInpdap = this.line.substring(38,54).trim();
		}
		
		if(!this.line.substring(246,306).trim().equals("")){
			denominazione = this.line.substring(246,306).trim();
		}
		
		if((!this.line.substring(96,103).trim().equals("")) && (!this.line.substring(96,103).trim().equals("0"))){
			codiceMef = this.line.substring(96,103).trim();
		}
		
		if((!this.line.substring(89,96).trim().equals("")) && (!this.line.substring(89,96).trim().equals("0"))){
			codiceInpdap = this.line.substring(89,96).trim();
		}
		
		Vector vettoreRighe = new Vector();
		Vector app = new Vector();
		if(denominazione.length()>39){
			app=wrapWords(denominazione, 39);
		}
		else{
			app.addElement(denominazione);
		}
		
		vettoreRighe.addElement(new StringBuffer("Denominazione  : ").append(app.elementAt(0)).toString());
		if(app.size()>1){
			vettoreRighe.addElement(new StringBuffer("                 ").append(app.elementAt(1)).toString());
		}
		vettoreRighe.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscaleEnteInpdap).toString());
		vettoreRighe.addElement(new StringBuffer("Codice INPDAP  : ").append(codiceInpdap).toString());
		vettoreRighe.addElement(new StringBuffer("Codice MEF     : ").append(codiceMef).toString());
		return vettoreRighe;
	}


	/**
	 * The type at 2249 decides the lines. Types 2 and 4 both read the 2266 field, labelled as CAF
	 * or as association. A blank or unknown type returns an empty Vector.
	 */
	private Vector getAssistenzaFiscale(){
		Vector datiAssistenzaFiscale = new Vector();

		String tipoAssistenzaFiscalePrestata = this.line.substring(2249,2250).trim();
		String codiceFiscaleResponsabile = "---";
		String codiceFiscaleCAF = "---";


		// Codice fiscale del responsabile: posizioni 2250-2265 alfanumerico 16
		if ((!this.line.substring(2250,2266).trim().equals("")) && (!this.line.substring(2250,2266).trim().equals("0")) && (!this.line.substring(2250,2266).trim().equals("0000000000000000"))){
			codiceFiscaleResponsabile = this.line.substring(2250,2266).trim();
		}

		// Codice fiscale del caf: posizioni 2266-2276 alfanumerico 11
		if ((!this.line.substring(2266,2277).trim().equals("")) && (!this.line.substring(2266,2277).trim().equals("0")) && (!this.line.substring(2266,2277).trim().equals("00000000000"))){
			codiceFiscaleCAF=this.line.substring(2266,2277).trim();
		}

		if (tipoAssistenzaFiscalePrestata.equals("1")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("2")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del CAF : ").append(codiceFiscaleCAF).toString());
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("3")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("4")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale dell'Associazione : ").append(codiceFiscaleCAF).toString());
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(codiceFiscaleResponsabile).toString());
		}
		return  datiAssistenzaFiscale;
	}


	public boolean getAster(){
		return (this.asterisco);
	}


	private String getCodiceCentroServizio(){
		String a_capo = "";
		String codiceCentroServizio = "";

		//Codice centro servizio:
		if (!this.line.substring(1884,1885).trim().equals("") && !this.line.substring(1884,1885).trim().equals("0")){
			String cpcsern = this.line.substring(1884,1885).trim();
			codiceCentroServizio = new StringBuffer("Codice del centro di servizio: ").append(cpcsern).toString();
		}
		return codiceCentroServizio;
	}

	/**
	 * Professional tax code at 321-336. Tax code or VAT number of the other preparer at 337-352.
	 * Blank or "0" prints "---".
	 */
	private Vector getDatiProfessionista(){
		Vector vettoreRighe = new Vector();
		String cfProfessionista = "---";
		String codiceFiscalePartitaIva="---";

		if((!this.line.substring(337,353).trim().equals(""))&&(!this.line.substring(337,353).trim().equals("0"))){
			codiceFiscalePartitaIva=this.line.substring(337,353).trim();
		}
		if((!this.line.substring(321,337).trim().equals(""))&&(!this.line.substring(321,337).trim().equals("0"))){
			cfProfessionista=this.line.substring(321,337).trim();
		}

		vettoreRighe.addElement(new StringBuffer("Codice fiscale del professionista : ").append(cfProfessionista).toString());
		vettoreRighe.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		vettoreRighe.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		vettoreRighe.addElement(new StringBuffer("tenuto le scritture contabili : ").append(codiceFiscalePartitaIva).toString());
		return vettoreRighe;
	}

  public String getCF_Fusione(){
    String annotazione = "---";
    
    if(!this.line.substring(1847,1858).trim().equals("") && !this.line.substring(1847,1858).trim().equals("00000000000") && !this.line.substring(1847,1858).trim().equals("0")){
      // Unlike the other getters this value is returned untrimmed, always 11 characters, including
      // any trailing spaces.
      annotazione = this.line.substring(1847,1858);
    }
    return annotazione;
	}
}
