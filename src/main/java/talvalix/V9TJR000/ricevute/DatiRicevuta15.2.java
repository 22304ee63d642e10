package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;


/**
 * Formats receipt lines from a fixed-width record. Every method reads dataRecord by absolute
 * position, so it must hold at least 2338 characters and caseText at least 161, or substring
 * throws StringIndexOutOfBoundsException. The default empty strings fail the same way.
 */
public class DatiRicevuta15 {

 private static String fileSeparator =File.separator ;
 protected boolean asterisco = false;
 private String caseText = "";
 private String dataRecord ="";
 private String outputFormat ="";
 private String retryFlag ="";

	private String buildPurposeTextA() {
		String vis ="non espressa";
		String sAss="";
		String cFisc="";
		String cTrattodip ="\n";

		// "<br>" for HTML output. P and any other format use newlines.
		if (outputFormat.equals("I"))
		   cTrattodip ="<br>";
		if (outputFormat.equals("P"))
		    cTrattodip ="\n";
		// A first flag of "0" with a non-zero second flag returns the anomaly text at once,
		// whatever the output format. Purpose and code are read only when both flags are "0". Any
		// other first flag leaves sAss empty.
		if (dataRecord.substring(2302,2303).equals("0") && !dataRecord.substring(2303,2304).equals("0"))
			return " espressa con anomalia";
		else if (dataRecord.substring(2302,2303).equals("0") && dataRecord.substring(2303,2304).equals("0") ) {
			// The empty branch keeps cFisc at its default when the 11-character code is all zeros,
			// blank or "0".
			if (dataRecord.substring(2290,2301).equals("00000000000") || dataRecord.substring(2290,2301).trim().equals("") || dataRecord.substring(2290,2301).trim().equals("0")) {}
			else
				cFisc = dataRecord.substring(2290,2301);
			// Codes 1 to 6 map to purpose texts. Any other code leaves sAss empty, which then
			// reads as not expressed.
			if (dataRecord.substring(2289,2290).equals("1")){
				sAss="Sostegno del volontariato e delle altre organizzazioni non lucrative "+cTrattodip+"di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+cTrattodip+"fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+cTrattodip+"del D.Lgs. n. 460 del 1997";
			}
		  else if (dataRecord.substring(2289,2290).equals("2")){
		      sAss="Finanziamento della ricerca scientifica e della universita'";
		  }
		  else if (dataRecord.substring(2289,2290).equals("3")){
		      sAss="Finanziamento della ricerca sanitaria";
			}
		  else if (dataRecord.substring(2289,2290).equals("6")){
		      sAss="Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali "+cTrattodip+"e paesaggistici";
			} else if (dataRecord.substring(2289,2290).equals("4")){
	          sAss="Sostegno delle attivita' sociali svolte dal comune di residenza "+cTrattodip+"del contribuente";
		} else if (dataRecord.substring(2289,2290).equals("5")){
	          sAss="Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+cTrattodip+"fini sportivi dal CONI a norma di legge, che svolgono una "+cTrattodip+"rilevante attivita' di interesse sociale";
	}



		}
		// Summary mode (case X10 or Q20, a caseText field starting "2000", or format E) shows only
		// whether a choice exists, with a leading space. Otherwise the purpose and beneficiary
		// code are shown, and an empty choice keeps the initial "non espressa" without a leading
		// space.
		if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
          if ( !sAss.trim().equals("")) vis=" espressa";else vis=" non espressa";
		}
		else
          if ( !sAss.trim().equals(""))
               vis=cTrattodip+sAss+cTrattodip+" "+cTrattodip+"Codice fiscale del beneficiario: "+cFisc;
		return vis;

	}
	private String buildPurposeTextB() {
		String vis="non espressa";
		String sAss="";
		String cFisc="---";
		String cTrattodip ="\n";

		if (outputFormat.equals("I"))
		   cTrattodip ="<br>";
		if (outputFormat.equals("P"))
		    cTrattodip ="\n";
		// Same rules as buildPurposeTextA with fields shifted earlier in the record. Here a blank
		// or zero beneficiary code shows "---" rather than an empty string.
		if (dataRecord.substring(2120,2121).equals("0") && !dataRecord.substring(2121,2122).equals("0"))
		   return " espressa con anomalia";
		else if (dataRecord.substring(2120,2121).equals("0") && dataRecord.substring(2121,2122).equals("0") ) {
		if (dataRecord.substring(2109,2120).equals("00000000000") || dataRecord.substring(2109,2120).trim().equals("") || dataRecord.substring(2109,2120).trim().equals("0")) {}
		else
		cFisc=dataRecord.substring(2109,2120);
	    if (dataRecord.substring(2108,2109).equals("1")){
		sAss="Sostegno del volontariato e delle altre organizzazioni non lucrative "+cTrattodip+"di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+cTrattodip+"fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+cTrattodip+"del D.Lgs. n. 460 del 1997";
	}
	else if (dataRecord.substring(2108,2109).equals("2")){
	    sAss="Finanziamento della ricerca scientifica e della universita'";
     }
	else if (dataRecord.substring(2108,2109).equals("3")){
	    sAss="Finanziamento della ricerca sanitaria";
	}
	else if (dataRecord.substring(2108,2109).equals("6")){
	    sAss="Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali "+cTrattodip+"e paesaggistici";
	} else if (dataRecord.substring(2108,2109).equals("4")){
	          sAss="Sostegno delle attivita' sociali svolte dal comune di residenza "+cTrattodip+"del contribuente";
	} else if (dataRecord.substring(2108,2109).equals("5")){
	          sAss="Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+cTrattodip+"fini sportivi dal CONI a norma di legge, che svolgono una "+cTrattodip+"rilevante attivita' di interesse sociale";
	}

	}

    if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
	      if ( !sAss.trim().equals(""))  vis=" espressa"; else vis=" non espressa";
	}
	else
	    if ( !sAss.trim().equals(""))
	       vis=cTrattodip+sAss+cTrattodip+" "+cTrattodip+"Codice fiscale del beneficiario: "+cFisc;
    return vis;

	}

 private String describeReligionChoiceA() {
	 String vis="non espressa";
	 String sCulto="";
	 boolean Fault = true;
     // Despite its name, Fault is true when both check flags are "0". Only then is a choice looked
     // for.
     Fault=dataRecord.substring(2324,2325).equals("0") && dataRecord.substring(2325,2326).equals("0");
	 if (Fault) {
		 // Flags are tested in this fixed order and the first "1" wins, so a record with several
		 // flags set shows only the earliest.
		 if (dataRecord.substring(2326,2327).equals("1"))
	       sCulto ="Stato";
	     else if (dataRecord.substring(2327,2328).equals("1"))
	          sCulto="Chiesa cattolica";
	     else if (dataRecord.substring(2328,2329).equals("1"))
	          sCulto="Unione Chiese cristiane avventiste del 7mo giorno";
	     else if (dataRecord.substring(2329,2330).equals("1"))
	          sCulto="Assemblee di Dio in Italia";
	     else if (dataRecord.substring(2330,2331).equals("1"))
	          sCulto="Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
	     else if (dataRecord.substring(2331,2332).equals("1"))
		  sCulto="Chiesa Evangelica Luterana in Italia";
	     else if (dataRecord.substring(2332,2333).equals("1"))
		  sCulto="Unione Comunita' Ebraiche Italiane";
	     else if (dataRecord.substring(2333,2334).equals("1"))
		  sCulto="Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
	     else if (dataRecord.substring(2334,2335).equals("1"))
		  sCulto="Chiesa Apostolica in Italia";
	     else if (dataRecord.substring(2335,2336).equals("1"))
		  sCulto="Unione Cristiana Evangelica Battista d'Italia";
	     else if (dataRecord.substring(2336,2337).equals("1"))
		  sCulto="Unione Buddhista Italiana";
	     else if (dataRecord.substring(2337,2338).equals("1"))
		  sCulto="Unione Induista Italiana";
	 }
	  // Summary mode here yields "espressa" or "non espressa" with no leading space, unlike the
	  // purpose methods.
	  if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
          if ( !sCulto.trim().equals("")) vis="espressa";else vis="non espressa";
      }
      else
  	   if ( !sCulto.trim().equals("")) vis=sCulto;
	 return vis;
 }
	private String describeReligionChoiceB() {
		 String vis="non espressa";
		 String sCulto="";
		 boolean Fault = true;
	     Fault=dataRecord.substring(2309,2310).equals("0") && dataRecord.substring(2310,2311).equals("0");
	     if (Fault) {
	    	 if (dataRecord.substring(2311,2312).equals("1"))
			    sCulto ="Stato";
			  else if (dataRecord.substring(2312,2313).equals("1"))
			       sCulto="Chiesa cattolica";
			  else if (dataRecord.substring(2313,2314).equals("1"))
			       sCulto="Unione Chiese cristiane avventiste del 7mo giorno";
			  else if (dataRecord.substring(2314,2315).equals("1"))
			       sCulto="Assemblee di Dio in Italia";
			  else if (dataRecord.substring(2315,2316).equals("1"))
			       sCulto="Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
			  else if (dataRecord.substring(2316,2317).equals("1"))
				 sCulto="Chiesa Evangelica Luterana in Italia";
			  else if (dataRecord.substring(2317,2318).equals("1"))
				 sCulto="Unione Comunita' Ebraiche Italiane";
			  else if (dataRecord.substring(2318,2319).equals("1"))
				 sCulto="Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
			  else if (dataRecord.substring(2319,2320).equals("1"))
				 sCulto="Chiesa Apostolica in Italia";
			  else if (dataRecord.substring(2320,2321).equals("1"))
				 sCulto="Unione Cristiana Evangelica Battista d'Italia";
			  else if (dataRecord.substring(2321,2322).equals("1"))
				 sCulto="Unione Buddhista Italiana";
			  else if (dataRecord.substring(2322,2323).equals("1"))
			        sCulto="Unione Induista Italiana";
	     }
	     if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
	           if ( !sCulto.trim().equals("")) vis="espressa";else vis="non espressa";
	     }
	     else
	  	   if ( !sCulto.trim().equals("")) vis=sCulto;
		 return vis;
	 }

	public Vector getAltriDati() {
     	Vector vis=new Vector();
     	String sCG1="NO";
     	String sTipO="---";
         String sSettA="---";
         String sVuot="---";
         String sCGTG="NO";
         String sData="---";
         if (dataRecord.substring(2170,2171).trim().equals("1")){
                sCG1= "SI";
          }
  	 // The same character feeds two fields. sTipO accepts 1 to 3, but sSettA only 1 or 2, so a "3"
  	 // shows on the U61 line and "---" on the U60 line.
  	 if (dataRecord.substring(2166,2167).trim().equals("1") || dataRecord.substring(2166,2167).trim().equals("2") || dataRecord.substring(2166,2167).trim().equals("3")) {
            sTipO=dataRecord.substring(2166,2167);
         }
         if (dataRecord.substring(2166,2167).trim().equals("1") || dataRecord.substring(2166,2167).trim().equals("2")) {
            sSettA=dataRecord.substring(2166,2167);
         }

         // Two-character sector code. Blank, "0" or "00" shows as "---".
         if (dataRecord.substring(2167,2169).trim().equals("") || dataRecord.substring(2167,2169).trim().equals("00") || dataRecord.substring(2167,2169).trim().equals("0"))
            sVuot="---";
         else
            sVuot=dataRecord.substring(2167,2169);
      	 if (dataRecord.substring(2169,2170).trim().equals("1"))
      		sCGTG="SI";
      	 // Six digits "aabbcc" at 2160 become "cc/bb/20aa". The century is always taken as 20.
      	 if (dataRecord.substring(2160,2166).trim().equals("") || dataRecord.substring(2160,2166).trim().equals("000000") || dataRecord.substring(2160,2166).trim().equals("0"))
                 sData="---";
         else
                 sData=dataRecord.substring(2164,2166)+"/"+dataRecord.substring(2162,2164)+"/"+"20"+dataRecord.substring(2160,2162);

         // The record type at 27..30 selects the lines. U60 gets both the large-taxpayer line and
         // the ONLUS and group-taxation lines. An unmatched type returns an empty Vector.
         if (dataRecord.substring(27,30).equals("U50") || dataRecord.substring(27,30).equals("U60"))
             vis.addElement("Grandi contribuenti:"+" "+sCG1);
        if (dataRecord.substring(27,30).equals("U61"))
      	   	vis.addElement("ONLUS: "+sTipO+"   Settore di attivita': "+sVuot);
      	if (dataRecord.substring(27,30).equals("U60")) {
      	   	vis.addElement("ONLUS - Tipo soggetto: "+sSettA+"   Settore di attivita': "+sVuot);
      	    vis.addElement("Cessazione tassazione di gruppo:");
      	    vis.addElement("  - Quadro NI: "+sCGTG);
      		vis.addElement("  - Data     : "+sData);
        }
      	return vis;
	}


	public boolean getAster()
   {
   		return asterisco;
   }

	private Vector buildDenominationBlock() {
	   String cFisc="---";
	   String Denom="---";
	   if (dataRecord.substring(392,403).trim().equals("") || dataRecord.substring(392,403).trim().equals("0"))
	     cFisc="---";
	   else
	     cFisc=dataRecord.substring(392,403).trim();

	   if (dataRecord.substring(403,463).trim().equals(""))
	      Denom="---";
	   else
	  	  Denom=dataRecord.substring(403,463).trim();

	   Vector ris = new Vector();
	   Vector vp = new Vector();
	   // Names longer than 39 characters are split at that width. Only the first two pieces are
	   // printed, so any text beyond them is dropped.
	   if (Denom.length() > 39 )
	        vp = splitAtWidth(Denom,39);
	   else
			   vp.addElement(Denom);

	   ris.addElement("Denominazione  : "+vp.elementAt(0));
	   if (vp.size() >1)
		   ris.addElement("                 "+vp.elementAt(1));
	   ris.addElement("Codice fiscale : "+cFisc);
	   return ris;

	}
	private Vector buildInpdapBlock() {
		 String cFisc="---";
		 String Denom="---";
		 String cMef ="---";
		 String crinpdap="---";
	    if (dataRecord.substring(38,54).trim().equals("") || dataRecord.substring(38,54).trim().equals("0"))
	        cFisc="---";
	    else
	        cFisc=dataRecord.substring(38,54).trim();
	    if (dataRecord.substring(246,306).trim().equals(""))
	        Denom="---";
	    else
	        Denom=dataRecord.substring(246,306).trim();
	    if (dataRecord.substring(96,103).trim().equals("") || dataRecord.substring(96,103).trim().equals("0"))
	        cMef="---";
	    else
	        cMef=dataRecord.substring(96,103).trim();
	    if (dataRecord.substring(89,96).trim().equals("") || dataRecord.substring(89,96).trim().equals("0"))
	        crinpdap="---";
	    else
	        crinpdap=dataRecord.substring(89,96).trim();
	    Vector ris = new Vector();
	    Vector vp = new Vector();
	    // Same 39-character split and two-line limit as buildDenominationBlock.
	    if ( Denom.length() > 39 )
	         vp = splitAtWidth(Denom,39);
	    else
	 	   vp.addElement(Denom);
		ris.addElement("Denominazione  : "+vp.elementAt(0));
		if (vp.size() >1)
		   ris.addElement("                 "+vp.elementAt(1));
	   ris.addElement("Codice fiscale : "+cFisc);
	   ris.addElement("Codice INPDAP  : "+crinpdap);
	   ris.addElement("Codice MEF     : "+cMef);
	   return ris;

	}
	private Vector buildFiscalAssistanceBlock() {
		Vector ris = new Vector();
		String Prest="";
		String cFisc="---";
		String cFb="---";
      // Service types 1 to 4 select the block. Any other value returns an empty Vector. Types 2
      // and 4 also show the 11-character code at 2266. All types show the 16-character code at
      // 2250.
      Prest=dataRecord.substring(2249,2250).trim();
      if (dataRecord.substring(2250,2266).trim().equals("") || dataRecord.substring(2250,2266).trim().equals("0") || dataRecord.substring(2250,2266).trim().equals("0000000000000000"))
        cFisc="---";
      else
        cFisc=dataRecord.substring(2250,2266).trim();
      if (dataRecord.substring(2266,2277).trim().equals("") || dataRecord.substring(2266,2277).trim().equals("0") || dataRecord.substring(2266,2277).trim().equals("00000000000"))
        cFb="---";
      else
        cFb=dataRecord.substring(2266,2277).trim();
	      if (Prest.equals("1")) {
	          ris.addElement("Assistenza fiscale prestata dal sostituto ");
	          ris.addElement("Codice fiscale  : "+cFisc);
	      } else if (Prest.equals("2")) {
			ris.addElement("Assistenza fiscale prestata da un CAF ");
			ris.addElement("Codice fiscale del CAF : "+cFb);
			ris.addElement("Codice fiscale del responsabile  : "+cFisc);
	      }
		  else if (Prest.equals("3")) {
			ris.addElement("Assistenza fiscale prestata da un professionista ");
			ris.addElement("Codice fiscale  : "+cFisc);
		  } else if (Prest.equals("4")) {
			ris.addElement("Assistenza fiscale prestata da una Associazione professionale");
			ris.addElement("Codice fiscale dell'Associazione : "+cFb);
			ris.addElement("Codice fiscale del responsabile  : "+cFisc);
		  }
		     return ris;
	}

	 private String buildServiceCenterCode() {
	   String r="";
	   String sex="";
      // Blank or "0" yields an empty string, not a placeholder, so callers get no line text.
      if (dataRecord.substring(1884,1885).trim().equals("") || dataRecord.substring(1884,1885).trim().equals("0")){
            }
        else {
            sex=dataRecord.substring(1884,1885).trim();
            r="Codice del centro di servizio: "+sex;
            }
	   return r;
	 }
	private Vector buildProfessionalBlock() {
		String cFiscP= "---";
		String cFiscA= "---";
		// Fields are read in reverse order of position. The 16 characters at 337 are the second
		// code shown, and the 16 at 321 are the first.
		if ( dataRecord.substring(337,353).trim().equals("") || dataRecord.substring(337,353).trim().equals("0"))
		      cFiscA="---";
		else
		      cFiscA=dataRecord.substring(337,353).trim();

		if ( dataRecord.substring(321,337).trim().equals("") || dataRecord.substring(321,337).trim().equals("0"))
		      cFiscP="---";
		else
		      cFiscP=dataRecord.substring(321,337).trim();

		 Vector ris = new Vector();
		 ris.addElement("Codice fiscale del professionista : "+cFiscP);
		 ris.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		 ris.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		 ris.addElement("tenuto le scritture contabili : "+cFiscA);
	   return ris;
	}
	public String getCF_Fusione() {
		String sPm="---";
		// Unlike the other fields, a present code is returned untrimmed, as the full 11
		// characters.
		if((dataRecord.substring(1847,1858).trim().equals("")) || (dataRecord.substring(1847,1858).trim().equals("00000000000")) || (dataRecord.substring(1847,1858).trim().equals("0"))){
		         sPm="---";
                     }
		else {
		         sPm=dataRecord.substring(1847,1858);
        }
	return sPm;
	}

}
