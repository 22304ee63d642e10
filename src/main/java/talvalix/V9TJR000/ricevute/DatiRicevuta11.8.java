/*
 * Turns fixed-width records into the lines of a tax-return receipt: the destination choices for
 * the eight and five per thousand shares, details of the filing body, option flags and lists of
 * notices. Each method reads single characters or fixed slices of receiptRecord (and sometimes
 * fornitura) with substring. It compares them to literal flags and returns a Vector of display
 * strings or a single String. The typeCode field is shared by all of them and picks the output
 * style: "I" gives HTML, anything else gives plain text with marker sequences. Every method
 * assumes the fields already hold records long enough for its highest offset, because the
 * empty-string defaults make the first substring call throw StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.DiaDecoder;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta11 
{
  private static String fileSeparator = File.separator;
  /**
   * The second fixed-width record. It is read at 60–62, 143–144, 145–160 and 445–448, so it must
   * be at least 161 characters long, or 449 when a split-transmission flag is set.
   */
  private String fornitura = "";
  /**
   * The main receipt record. Characters 27–29 hold the form code that most methods branch on
   * ("730", "UNI", "IVA", "77S", "CCN"), and character 17 holds the record type ("R" or "Q").
   */
  private String receiptRecord = "";
  /**
   * "I" switches the builders to HTML tags and "<br>". "E" makes getChurchChoice report only
   * whether a choice was made.
   */
  private String typeCode = "";
  /**
   * Read only by getStatusNotes, where the value "1" suppresses the fiscal-code checks for type
   * "Q" records.
   */
  private String extraData = "";
  private DiaDecoder decoder = null;

	
	// Righe delle scelte otto e cinque per mille per i modelli 730 e UNI
	private Vector getDestinationLines() {
	    // Plain output wraps headings in the ~2/~1 markers and breaks lines with "\n". With
	    // typeCode "I" the same rows come out as <strong> tags and "<br>", so callers get
	    // identical row counts in both styles.
	    String prefix="~2";
	    String suffix="~1";
	    String newline="\n";
	    if(typeCode.equals("I")) {
	      prefix      = "<strong>";
	      suffix      = "</strong>";
	      newline     = "<br>";
	    }
	    String declPrefix  = "    DICHIARANTE: ";
	    String spousePrefix = "    CONIUGE    : ";
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    Vector rows          = new Vector();
	    String rigaVuota  = " ";
	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    // Only the 730 and UNI forms produce rows; any other form code returns an empty Vector.
	    if (receiptRecord.substring(27,30).equals("730")) {
	      String sceltaConiuge=spouseChurchChoice();
	      // Every row starts with a line break and the heading row starts with two, which leaves a
	      // blank line before the heading. The three heading parts are concatenated into one row.
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(declPrefix).append(sceltaConiuge).toString());
	      // Position 247 equal to "1" adds a CONIUGE row to both sections. A 730 record therefore
	      // yields 5 rows without the flag and 7 with it.
	      if (receiptRecord.substring(247,248).equals("1")) {
		sceltaConiuge=churchChoice();
		rows.addElement(new StringBuffer(String.valueOf(newline)).append(spousePrefix).append(sceltaConiuge).toString());
	      }
	      // A spacer row containing only the break and a single space, separating the eight per
	      // thousand section from the five per thousand one.
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).toString());
	      // The variable is reused to hold the text from charityBeneficiaryNoteLegacy for the
	      // DICHIARANTE row of the second section.
	      sceltaConiuge=charityBeneficiaryNoteLegacy();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(declPrefix).append(sceltaConiuge).toString());
	      if (receiptRecord.substring(247,248).equals("1")) {
		sceltaConiuge=charityBeneficiaryNote();
		rows.addElement(new StringBuffer(String.valueOf(newline)).append(spousePrefix).append(sceltaConiuge).toString());
	      }
	    }
	    // UNI rows carry no DICHIARANTE/CONIUGE prefix and ignore position 247, so this branch
	    // always adds five rows.
	    if (receiptRecord.substring(27,30).equals("UNI")) {
	      String sceltaConiuge=spouseChurchChoice();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).toString());
	      sceltaConiuge=charityBeneficiaryNoteLegacy();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    }
	    return rows;
	  }

	  
	  // Scelta dell'otto per mille: nome del beneficiario o solo "espressa"/"non espressa"
	  private String getChurchChoice() {
	    String choice    = "non espressa";
	    String churchName = "";
	    // Beneficiary names are looked up only when position 1900 is "0". Flags 1892–1898 are
	    // tested in order and the first "1" wins: with both 1893 and 1895 set, the result is
	    // "Chiesa cattolica".
	    if(receiptRecord.substring(1900,1901).equals("0")) {
	      if(receiptRecord.substring(1892,1893).equals("1"))
		churchName = "Stato";
	      else if(receiptRecord.substring(1893,1894).equals("1"))
		churchName = "Chiesa cattolica";
	      else if(receiptRecord.substring(1894,1895).equals("1"))
		churchName = "Unione Chiese cristiane avventiste del 7mo giorno";
	      else if(receiptRecord.substring(1895,1896).equals("1"))
		churchName = "Assemblee di Dio in Italia";
	      else if(receiptRecord.substring(1896,1897).equals("1"))
		churchName = "Unione delle Chiese Metodiste e Valdesi";
	      else if(receiptRecord.substring(1897,1898).equals("1"))
		churchName = "Chiesa Evangelica Luterana in Italia";
	      else if(receiptRecord.substring(1898,1899).equals("1"))
		churchName = "Unione Comunita' Ebraiche Italiane";
	    }
	    // The beneficiary's name is shown only when all three tests pass: fornitura 60–62 isn't
	    // "X10", trimmed fornitura 145–160 doesn't start with "2000", and typeCode isn't "E".
	    // Otherwise only "espressa" is revealed. For example, typeCode "E" with flag 1894 set
	    // returns "espressa".
	    if (!fornitura.substring(60,63).equals("X10") && !fornitura.substring(145,161).trim().startsWith("2000") && !typeCode.equals("E")) {
	      // A blank name gives "non espressa" in both branches, so position 1900 not being "0"
	      // always ends here.
	      if(!churchName.trim().equals(""))
		    choice = churchName;
	      else
		    choice = "non espressa";
	    }
	    else {
	      if(!churchName.trim().equals(""))
		choice = "espressa";
	      else
		choice = "non espressa";
	    }
	    return choice;
	  }

	  
	  /**
	   * Builds both choice sections without checking the form code and without spouse rows. It
	   * then appends two rows suggesting the holder keep this section private, for six rows in
	   * all.
	   */
	  private Vector getDisclaimerLines() {
	    String prefix="~2";
	    String suffix="~1";
	    String newline="\n";
	    String rigaVuota  = " ";
	    if(typeCode.equals("I")) {
	      prefix      = "<strong>";
	      suffix      = "</strong>";
	      newline     = "<br>";
	    }
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    String sceltaConiuge=spouseChurchChoice();
	    Vector rows          = new Vector();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());

	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    sceltaConiuge=charityBeneficiaryNoteLegacy();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
	    return rows;
	  }

	  
	  /**
	   * Produces the same four choice rows as getDisclaimerLines, minus the privacy note. The
	   * output is always HTML, whatever typeCode says.
	   */
	  private Vector getHtmlChoiceLines() {
	    String prefix="<strong>";
	    String suffix="</strong>";
	    String newline="<br>";
	    String rigaVuota  = " ";
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    String sceltaConiuge=spouseChurchChoice();
	    Vector rows          = new Vector();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());

	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    sceltaConiuge=charityBeneficiaryNoteLegacy();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    return rows;
	  }

	  
	  // Dati dell'ente: denominazione (su due righe se lunga), codice fiscale, INPDAP e MEF
	  private Vector getEntityLines() {
	    Vector rows = new Vector();
	    Vector lines = new Vector();
	    // Each value keeps "---" when its slice trims to empty. For the three codes, a slice that
	    // trims to "0" also keeps the placeholder.
	    String codiceFiscale = "---";
	    String denominazione  = "---";
	    String codiceMef    = "---";
	    String codiceInpdap  = "---";
	    // Slices read: fiscal code 463–473, INPDAP 474–480, MEF 481–487, name 488–547. The record
	    // must therefore be at least 548 characters long.
	    if(!receiptRecord.substring(463,474).trim().equals("") &&
	       !receiptRecord.substring(463,474).trim().equals("0"))
	      codiceFiscale  = receiptRecord.substring(463,474).trim();
	    if(!receiptRecord.substring(488,548).trim().equals(""))
	      denominazione   = receiptRecord.substring(488,548).trim();
	    if(!receiptRecord.substring(481,488).trim().equals("") &&
	       !receiptRecord.substring(481,488).trim().equals("0"))
	      codiceMef     = receiptRecord.substring(481,488).trim();
	    if(!receiptRecord.substring(474,481).trim().equals("") &&
	       !receiptRecord.substring(474,481).trim().equals("0"))
	      codiceInpdap   = receiptRecord.substring(474,481).trim();
	    // Names longer than 39 characters go through wrapAtWidth, and only its first two elements
	    // are printed. A name of exactly 39 characters stays on one row.
	    if (denominazione.length() > 39) {
	      lines = wrapAtWidth(denominazione,39);
	    } else {
	      lines.addElement(denominazione);
	    }
	    rows.addElement(new StringBuffer("Denominazione  : ").append(lines.elementAt(0)).toString());
	    if (lines.size() > 1) {
	      // The 17 spaces match the width of "Denominazione  : ", so the continuation lines up
	      // under the value.
	      rows.addElement(new StringBuffer("                 ").append(lines.elementAt(1)).toString());
	    }
	    rows.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscale).toString());
	    rows.addElement(new StringBuffer("Codice INPDAP  : ").append(codiceInpdap).toString());
	    rows.addElement(new StringBuffer("Codice MEF     : ").append(codiceMef).toString());
	    return rows;
	    }

	  
	  /**
	   * Collects notice lines in a fixed order and returns an empty Vector when no flag is set.
	   * The order is: form-specific flags for 730 and UNI, the five per thousand anomaly, flags
	   * common to all forms, the split-transmission paragraph, the IVA reminders and the 77S note.
	   * Offsets reach 2307, so the record needs at least 2308 characters.
	   */
	  private Vector getNotices() {
	    int data=0;
	    String newline="\n";
	    String supportBuffer="";
	    if(typeCode.equals("I")) {
	      newline="<br>";
	    }
	    Vector anomalies = new Vector();
	    String r = receiptRecord;
	    Vector aDummy = new Vector();
	    String supportStr="";
	    if(r.substring(27,30).startsWith("730")) {
	      if( r.substring(2167,2168).equals("1")) {
		anomalies.addElement("- dichiarazione congiunta");
	      }
	      if(r.substring(2306,2307).equals("2")) {
		anomalies.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").append(newline).append("  da conguagliare a cura del sostituto d'imposta").toString());
	      }
	      if( r.substring(2304,2305).equals("1") ) {
		anomalies.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
	      }
	      if( r.substring(2305,2306).equals("1") ) {
		anomalies.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
	      }
	      if (r.substring(2307,2308).equals("1") && r.substring(17,18).equals("R")) {
		anomalies.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	      }
	    }
	    if(r.substring(27,30).startsWith("UNI")) {
	      if(r.substring(2125,2126).equals("1")) {
		anomalies.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
	      }
	      if(r.substring(2172,2173).equals("1")) {
		anomalies.addElement(new StringBuffer("- Avviso: il contribuente risulta titolare di una partita IVA attiva in ").append(newline).append("  Anagrafe Tributaria").toString());
	      }
	    }
	    // startsWith("U") also matches "UNI", so a UNI record is tested for position 2126 here as
	    // well as for its own flags above.
	    if( r.substring(27,30).startsWith("U") ) {
	      if( r.substring(2126,2127).equals("1") ) {
		anomalies.addElement(new StringBuffer("- non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini ").append(newline).append("  della presentazione degli studi di settore").toString());
	      }
	    }
	    supportBuffer="";
	    // Position 2122 set to "1" on a UNI or 730 form triggers the anomaly. Position 2121
	    // decides the wording: "0" names only the declarant; any other value adds the spouse.
	    if( ( r.substring(27,30).startsWith("UNI") || r.substring(27,30).startsWith("730") ) && r.substring(2122,2123).equals("1") ) {
	      if(r.substring(2121,2122).equals("0")) {
		supportBuffer="- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ";
		supportBuffer=new StringBuffer(String.valueOf(supportBuffer)).append(newline).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString();
	      }
	      else {
		supportBuffer="- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ";
		supportBuffer=new StringBuffer(String.valueOf(supportBuffer)).append(newline).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString();
	      }
	      anomalies.addElement(supportBuffer);
	    }
	    // Triggered by flag 1807 or by record type "Q". The confirmed flag at 74 takes precedence,
	    // and a "Q" record with neither 74 nor 1807 set adds nothing here.
	    if( r.substring(1807,1808).equals("1") || 
		r.substring(17,18).equals("Q") ) {
	      if( r.substring(74,75).equals("1") ) {
		anomalies.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
	      } else if( r.substring(1807,1808).equals("1") ) 
			{
					anomalies.addElement("- dichiarazione non conforme alle specifiche");
				}
	    }
	    // Also reads position 74. An "R" record with both 1807 and 74 set gets the "confermata
	    // dall'utente" line and this one too.
	    if( r.substring(74,75).equals("1") && r.substring(17,18).equals("R")) {
	      anomalies.addElement("- dichiarazione confermata");
	    }
	    // The same text as the 730 branch above, but read from position 258. 730 forms are
	    // excluded because they use position 2307 instead.
	    if(r.substring(258,259).equals("1") && r.substring(17,18).equals("R") && !r.substring(27,30).startsWith("730")) {
	      anomalies.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	    }
	    if((r.substring(27,30).startsWith("UNI") || r.substring(27,30).startsWith("IRA")) && r.substring(2123,2124).equals("1") ) {
			anomalies.addElement("- dichiarazione presentata da soggetto non residente");
		}
	    if( r.substring(615,616).equals("1") ) {
			anomalies.addElement("- dichiarazione trasmessa in via sperimentale");
		}
	    if( r.substring(1885,1886).equals("1") ) {
			anomalies.addElement("- dichiarazione con formato errato");
		}
	    if( r.substring(1888,1889).equals("1") ) {
			anomalies.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		}
	    if( r.substring(1886,1887).equals("1")) {
			anomalies.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		}
	    if( r.substring(1887,1888).equals("1")) {
			anomalies.addElement("- comunicazione situazioni particolari");
		}
	    if( r.substring(1889,1890).equals("1") ) {
			anomalies.addElement("- dichiarazione smarrita");
		}

	    if (r.substring(614,615).equals("1")) 
		{
			// The supply number is fornitura 445–448, passed through allineaNumero with width 8
			// and then trimmed.
			anomalies.addElement(new StringBuffer(String.valueOf(newline)).append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(newline).append(" dichiarazione suddivisa in piu' parti.").append(newline).append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero(fornitura.substring(445,449).trim(),8).trim()).append(".").toString());
		}
	    
	    // Data nel formato AAMMGG dai primi sei caratteri del record
	    data=Integer.valueOf(r.substring(0,6));
	    if( r.substring(27,30).startsWith("IVA") ) {
			anomalies.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009.");
			// Compared as a plain integer: 110215 is below 110301 and adds the paragraph, while
			// 110301 or any higher value does not.
			if(data<110301)
			anomalies.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA.");
		}
	    // Requires an exact "77S" match. The text from modificationNote is added only when it is
	    // not blank.
	    if( this.receiptRecord.substring(27,30).equals("77S"))
	    	{
	    		supportStr = modificationNote();
	    		if (!supportStr.trim().equals(""))
						anomalies.addElement(supportStr);
	    	}

	    return anomalies;
	  }

	  
	  /**
	   * Builds the same kinds of notices as getNotices, but tests them against flags at positions
	   * 543–576. Apart from fiscal-code warnings and the 77S note, it has no form-specific
	   * sections.
	   */
	  private Vector getStatusNotes() {
	    String newline="\n";
	    if(typeCode.equals("I")) {
	      newline="<br>";
	    }
	    Vector notes = new Vector();
	    String r = receiptRecord;
	    Vector temp = new Vector();
	    Vector codfiscWarnings;
	    // Fiscal-code warnings are requested from fiscalCodeErrors with "S" in three cases: record
	    // type "R", a form starting with "730", or type "Q" with extraData not "1". The returned
	    // elements are copied in order, ahead of all other notes.
	    if(r.substring(17,18).equals("R") || 
		    this.receiptRecord.substring(27,30).startsWith("730") ||
		    (r.substring(17,18).equals("Q") && !extraData.equals("1") ) ) {
	      codfiscWarnings = fiscalCodeErrors(this.receiptRecord,"S");
	      if(codfiscWarnings.size()!=0) {
		for(int i=0; i<codfiscWarnings.size(); i++)
		notes.addElement((String) codfiscWarnings.elementAt(i));
	      }
	    }
	    if( r.substring(549,550).equals("1") ) {
	      notes.addElement("- dichiarazione congiunta");
	    }
	    // Has the same precedence as in getNotices: the confirmed flag at 559 chooses the
	    // "confermata dall'utente" wording over the plain one from 556.
	    if( r.substring(556,557).equals("1") || r.substring(17,18).equals("Q") ) {
	      if( r.substring(559,560).equals("1") ) {
		notes.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
	      } else if( r.substring(556,557).equals("1") ) 
			{
					notes.addElement("- dichiarazione non conforme alle specifiche");
				}
	    }
	    if( r.substring(559,560).equals("1") && r.substring(17,18).equals("R")) {
	      notes.addElement("- dichiarazione confermata");
	    }
	    if(r.substring(543,544).equals("1") ) {
			notes.addElement("- dichiarazione presentata da soggetto non residente");
		}
	    if( r.substring(560,561).equals("1") ) {
			notes.addElement("- dichiarazione trasmessa in via sperimentale");
		}
	    if( r.substring(564,565).equals("1") ) {
			notes.addElement("- dichiarazione con formato errato");
		}
	    if( r.substring(565,566).equals("1") ) 
		{
			notes.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		}
	    if( r.substring(566,567).equals("1") ) {
			notes.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		}
	    if( r.substring(567,568).equals("1") ) {
			notes.addElement("- comunicazione situazioni particolari");
		}
	    if( r.substring(576,577).equals("1") ) {
			notes.addElement("- dichiarazione smarrita");
		}

	    // Position 555 plays the role that 614 plays in getNotices, and it also needs fornitura to
	    // reach character 448.
	    if (r.substring(555,556).equals("1")) {
			notes.addElement(new StringBuffer(String.valueOf(newline)).append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(newline).append(" dichiarazione suddivisa in piu' parti.").append(newline).append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero(fornitura.substring(445,449).trim(),8).trim()).append(".").toString());
		}
	    
	    if( this.receiptRecord.substring(27,30).equals("77S"))
	    {
	    	String strApp = modificationNote();
	    	if (!strApp.trim().equals(""))
					notes.addElement(strApp);
	    }

	    return notes;
	  }
	  
	  /**
	   * Returns the attachment phrase only when position 600 is "1" and the form code starts with
	   * "U". In every other case it returns an empty string.
	   */
	  private String getAttachmentNote() {
		    String result="";

		    if (receiptRecord.substring(600,601).equals("1") && receiptRecord.substring(27,30).startsWith("U"))
						result = "allegati alla dichiarazione";
		    return result;
		}
	  
	  // Stato delle opzioni: per CCN mancato rinnovo/interruzione, altrimenti perdita di efficacia/conferma
	  private Vector getOptionLines() {
	    String opzione       = "NO";
	    String rinnovo       = "NO";
	    String mancatoRinnovo    = "NO";
	    String interruzione      = "NO";
	    String dOpzionePerdEffic = "NO";
	    String confOpzione      = "NO";
	    Vector rows          = new Vector();
	    // Both branches read the same four flags at 408–411 and always return four rows; only the
	    // labels of the last two rows differ. trim() turns a blank flag into an empty string,
	    // which reads as "NO".
	    if(receiptRecord.substring(27,30).equals("CCN")) {
	      if(receiptRecord.substring(408,409).trim().equals("1"))
		opzione = "SI";
	      if(receiptRecord.substring(409,410).trim().equals("1"))
		rinnovo = "SI";
	      if(receiptRecord.substring(410,411).trim().equals("1"))
		mancatoRinnovo = "SI";
	      if(receiptRecord.substring(411,412).trim().equals("1"))
		interruzione  = "SI";
	      rows.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
	      rows.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
	      rows.addElement(new StringBuffer("Mancato rinnovo: ").append(mancatoRinnovo).toString());
	      rows.addElement(new StringBuffer("Interruzione: ").append(interruzione).toString());
	    } else {
	      if(receiptRecord.substring(408,409).trim().equals("1"))
		opzione = "SI";
	      if(receiptRecord.substring(409,410).trim().equals("1"))
		rinnovo = "SI";
	      if(receiptRecord.substring(410,411).trim().equals("1"))
		dOpzionePerdEffic  = "SI";
	      if(receiptRecord.substring(411,412).trim().equals("1"))
		confOpzione  = "SI";
	      rows.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
	      rows.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
	      rows.addElement(new StringBuffer("Perdita di efficacia: ").append(dOpzionePerdEffic).toString());
	      rows.addElement(new StringBuffer("Conferma: ").append(confOpzione).toString());
	    }
	    return rows;
	  }

	  
	  /**
	   * Returns fornitura characters 143–144 untrimmed, so spaces are kept. fornitura must be at
	   * least 145 characters long.
	   */
	  private String getSubCode() {
	    String res = "";
	    res = fornitura.substring(143,145);
	    return res;
	  }

}
