/*
 * Turns two fixed-width text records into the lines of a printed receipt. receiptRecord and
 * fornitura are read only by zero-based substring positions, and flags, codes, dates and names
 * found there become Italian labels. Each private method returns either a single String or a
 * Vector of lines that a caller places on the receipt. None of the shown methods assigns
 * receiptRecord, fornitura or typeCode, so they can run in any order once those hold full records.
 * quadriCompilati and quadriConValori first call caricaQuadri, which supplies the vettore_quadri
 * entries they loop over. A record shorter than the highest position a method reads makes
 * substring throw StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class DatiRicevuta11 {
	/**
	 * Each entry is read as a four-digit start position, a four-digit end position in
	 * receiptRecord, then the quadro name; it is read right after caricaQuadri runs for a model
	 * code.
	 */
	private Vector vettore_quadri;
	/**
	 * Supply record read at 60-63, 79-82, 145-161, 161-164 and 573-653, so Data_Cuaa_Second needs
	 * it to be at least 653 characters long.
	 */
	private String fornitura = "";
	/**
	 * Receipt record; every position in this class is a zero-based substring index into it, and
	 * optionChurch reads as far as position 1901.
	 */
	private String receiptRecord = "";
	/**
	 * Compared only with "E", inside optionChurch, where it switches to the
	 * expressed/not-expressed wording.
	 */
	private String typeCode = "";
	private String technicalReceiptCode = "";
	
	/**
	 * Returns the intermediary's tax code, the commitment date and up to two notes. The type flag
	 * at 604 picks where the date is read: 1 or 4 read 283-291, 2 reads 368-376, 3 reads 365-373,
	 * and any other value leaves "---". A date field 12345678 prints as 12/34/5678, while a blank,
	 * "0" or all-zero field keeps the dash.
	 */
	private Vector accounting_list(){
		   	// Stays "---" when the tax code at 263-279 is blank, "0" or sixteen zeros.
		   	String cofAccountable="---";
		    String DateBudget="---";
		    
		    // Empty notes are left out of the result; only non-empty ones are appended.
		    String notes = "";
		    String note1 = "";
		    
		    

		    Vector DatiVD = new Vector();
		      // CODICE FISCALE INTERMEDIARIO 
		      if (!((this.receiptRecord.substring(263,279)).trim()).equals("")  
		      && !((this.receiptRecord.substring(263,279)).trim()).equals("0000000000000000")
		      &&     !((this.receiptRecord.substring(263,279)).trim()).equals("0"))cofAccountable=(this.receiptRecord.substring(263,279)).trim();
		    
		      // trim turns a blank flag into "", which matches no branch, so DateBudget keeps its
		      // placeholder.
		      if   ((this.receiptRecord.substring(604,605)).trim().equals("1")  
		          ||((this.receiptRecord.substring(604,605)).trim().equals("4")))
		        {
		          if ( !((this.receiptRecord.substring(283,291)).trim()).equals("")   
		          && !((this.receiptRecord.substring(283,291)).trim()).equals("00000000") 
		          &&       !((this.receiptRecord.substring(283,291)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(283,285))+"/"+
		                       (this.receiptRecord.substring(285,287))+"/"+
		                       (this.receiptRecord.substring(287,291));
		      }
		          else if ((this.receiptRecord.substring(604,605)).trim().equals("2"))
		          {
		          if ( !((this.receiptRecord.substring(368,376)).trim()).equals("") 
		            && !((this.receiptRecord.substring(368,376)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(368,376)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(368,370))+"/"+
		                       (this.receiptRecord.substring(370,372))+"/"+
		                       (this.receiptRecord.substring(372,376));
		      
		          if (!((this.receiptRecord.substring(355,380)).trim()).equals(""))
		             (this.receiptRecord.substring(355,380)).trim();
		          }
		          else if ((this.receiptRecord.substring(604,605)).trim().equals("3"))
		          {
		          if  (!((this.receiptRecord.substring(365,373)).trim()).equals("") 
		          && !((this.receiptRecord.substring(365,373)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(365,373)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(365,367))+"/"+
		                       (this.receiptRecord.substring(367,369))+"/"+
		                       (this.receiptRecord.substring(369,373));
		      
		          if (!((this.receiptRecord.substring(355,365)).trim()).equals(""))
		             (this.receiptRecord.substring(355,365)).trim();
		          }

		  // The record kind at 27-30 picks the wording. CCN, CTR and IVC read two independent
		  // flags at 280 and 281, each set by "1", so both notes can appear together.
		  if (this.receiptRecord.substring(27,30).equals("CCN"))
		  {
		       if ((this.receiptRecord.substring(280,281)).equals("1")) 
		          note1 = "Comunicazione predisposta dalla consolidante"; 
		    
		       if ((this.receiptRecord.substring(281,282)).equals("1")) 
		          notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CTR"))
		  {
		    if ((this.receiptRecord.substring(280,281)).equals("1")) 
		      note1 = "Comunicazione predisposta dal soggetto che la trasmette"; 
		    
		    if ((this.receiptRecord.substring(281,282)).equals("1")) 
		      notes = "Comunicazione predisposta dall'interessato";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("IVC"))
		  {
		    if ((this.receiptRecord.substring(280,281)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(281,282)).equals("1")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }
		  else
		  {
		    // Any other kind reads one flag at 279, where 1 or 2 chooses between the two notes, so
		    // at most one of them is set.
		    if ((this.receiptRecord.substring(279,280)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(279,280)).equals("2")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }

		  // The tax code and date lines are always the first two elements; the notes follow, note1
		  // before notes.
		  DatiVD.addElement("Codice fiscale dell'intermediario: "+cofAccountable);
		  DatiVD.addElement("Data dell'impegno: "+DateBudget);

		  
		  if (!note1.equals(""))  
		    DatiVD.addElement(note1);
		  
		  if (!notes.equals(""))  
		    DatiVD.addElement(notes);
		    
		  return DatiVD;
		    }

	/**
	 * Same output shape as accounting_list, but for a layout with the tax code at 117-133 and the
	 * type flag at 54. The date is read at 177-185 for types 1 and 4, at 68-76 for type 2 and at
	 * 65-73 for type 3.
	 */
	private Vector accoutimg_LisCp(){
		  String cofAccountable="---";
		   String DateBudget="---";
		    String notes = "";
		    String note1 = "";

		    Vector DatiVD = new Vector();

		      // CODICE FISCALE INTERMEDIARIO 
		      if (!((this.receiptRecord.substring(117,133)).trim()).equals("")  
		      && !((this.receiptRecord.substring(117,133)).trim()).equals("0000000000000000")
		      &&     !((this.receiptRecord.substring(117,133)).trim()).equals("0"))cofAccountable=(this.receiptRecord.substring(117,133)).trim();
		    
		      if   ((this.receiptRecord.substring(54,55)).trim().equals("1")  
		          ||((this.receiptRecord.substring(54,55)).trim().equals("4")))
		        {
		          if ( !((this.receiptRecord.substring(177,185)).trim()).equals("")   
		          && !((this.receiptRecord.substring(177,185)).trim()).equals("00000000") 
		          &&       !((this.receiptRecord.substring(177,185)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(177,179))+"/"+
		                       (this.receiptRecord.substring(179,181))+"/"+
		                       (this.receiptRecord.substring(181,185));
		        }
		          else if ((this.receiptRecord.substring(54,55)).trim().equals("2"))
		          {
		          if ( !((this.receiptRecord.substring(68,76)).trim()).equals("") 
		            && !((this.receiptRecord.substring(68,76)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(68,76)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(68,70))+"/"+
		                       (this.receiptRecord.substring(70,72))+"/"+
		                       (this.receiptRecord.substring(72,76));
		      
		          if (!((this.receiptRecord.substring(55,80)).trim()).equals(""))
		             (this.receiptRecord.substring(55,80)).trim();
		          }
		          else if ((this.receiptRecord.substring(54,55)).trim().equals("3"))
		          {
		          if  (!((this.receiptRecord.substring(65,73)).trim()).equals("") 
		          && !((this.receiptRecord.substring(65,73)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(65,73)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(65,67))+"/"+
		                       (this.receiptRecord.substring(67,69))+"/"+
		                       (this.receiptRecord.substring(69,73));
		      
		          if (!((this.receiptRecord.substring(55,73)).trim()).equals(""))
		               (this.receiptRecord.substring(55,73)).trim();
		          }

		  // For CAP, CCN, CTR and every other kind, the flags at 133 and 134 are tested
		  // independently, so both notes can appear; only the wording changes with the kind.
		  if (this.receiptRecord.substring(27,30).equals("CAP"))
		  {
		       if ((this.receiptRecord.substring(133,134)).equals("1")) 
		          note1 = "Comunicazione predisposta dal contribuente"; 
		    
		       if ((this.receiptRecord.substring(134,135)).equals("1")) 
		          notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CCN"))
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Comunicazione predisposta dalla consolidante"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CTR"))
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Comunicazione predisposta dal soggetto che la trasmette"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Comunicazione predisposta dall'interessato";
		  }
		  else 
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }

		  // the flag at position 188 is checked but adds no line to the receipt
		  if ((this.receiptRecord.substring(188,189)).equals("1")) {
		  }

		  DatiVD.addElement("Codice fiscale dell'intermediario: "+cofAccountable);
		  DatiVD.addElement("Data dell'impegno: "+DateBudget);

		  if (!note1.equals(""))
		    DatiVD.addElement(note1);  

		  if (!notes.equals(""))
		    DatiVD.addElement(notes);  


		  return DatiVD;
		    }

		/**
		 * Uses the same tax code and date rules as accounting_list, but always returns exactly
		 * four lines: tax code, date, the preparer note and the telematic-notice answer.
		 */
		private Vector Data_Rough_Return() {
			String cofAccountable = "---";
			String DateBudget = "---";
			// This default text is printed unchanged when the flag at 279 is neither 1 nor 2.
			String note1 = "Impegno a presentare in via telematica la dichiarazione:--";
			String note2 = "Ricezione avviso telematico: ";

			Vector DatiVD = new Vector();

			// CODICE FISCALE INTERMEDIARIO
			if (!this.receiptRecord.substring(263, 279).trim().equals("")
					&& !this.receiptRecord.substring(263, 279).trim().equals("0000000000000000")
					&& !this.receiptRecord.substring(263, 279).trim().equals("0"))
				cofAccountable = this.receiptRecord.substring(263, 279).trim();

			if ((this.receiptRecord.substring(604, 605).trim().equals("1"))
					|| (this.receiptRecord.substring(604, 605).trim().equals("4"))) {
				if (!this.receiptRecord.substring(283, 291).trim().equals("")
						&& !this.receiptRecord.substring(283, 291).trim().equals("00000000")
						&& !this.receiptRecord.substring(283, 291).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(283, 285) + "/"
							+ this.receiptRecord.substring(285, 287) + "/"
							+ this.receiptRecord.substring(287, 291);
			} else if (this.receiptRecord.substring(604, 605).trim().equals("2")) {
				if (!this.receiptRecord.substring(368, 376).trim().equals("")
						&& !this.receiptRecord.substring(368, 376).trim().equals("00000000")
						&& !this.receiptRecord.substring(368, 376).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(368, 370) + "/"
							+ this.receiptRecord.substring(370, 372) + "/"
							+ this.receiptRecord.substring(372, 376);

				if (!this.receiptRecord.substring(355, 380).trim().equals(""))
					this.receiptRecord.substring(355, 380).trim();
			} else if (this.receiptRecord.substring(604, 605).trim().equals("3")) {
				if (!this.receiptRecord.substring(365, 373).trim().equals("")
						&& !this.receiptRecord.substring(365, 373).trim().equals("00000000")
						&& !this.receiptRecord.substring(365, 373).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(365, 367) + "/"
							+ this.receiptRecord.substring(367, 369) + "/"
							+ this.receiptRecord.substring(369, 373);

				if (!this.receiptRecord.substring(355, 365).trim().equals(""))
					this.receiptRecord.substring(355, 365).trim();

			}

			// SI only when getRicezioneAvvisoTelematico returns "1"; a blank or any other value
			// prints NO.
			String note5 = "NO";
			if (this.getRicezioneAvvisoTelematico().equals("1"))
				note5 = "SI";
			if ((this.receiptRecord.substring(279, 280)).equals("1"))
				note1 = "Dichiarazione predisposta dal contribuente";
			if ((this.receiptRecord.substring(279, 280)).equals("2"))
				note1 = "Dichiarazione predisposta dal soggetto che la trasmette";

			DatiVD.addElement("Codice fiscale dell'intermediario: " + cofAccountable);
			DatiVD.addElement("Data dell'impegno: " + DateBudget);
			DatiVD.addElement(note1);
			DatiVD.addElement(note2 + note5);

			return DatiVD;
		}

	/**
	 * Three-character code at fornitura 161-164, returned untrimmed.
	 */
	private String codiceFornitura161() {
		String result = "";
		return this.fornitura.substring(161, 164);
	}

	/**
	 * Three-character code at fornitura 79-82, returned untrimmed.
	 */
	private String codiceFornitura79() {
		String result = "";
		return this.fornitura.substring(79, 82);
	}

	// protocol, followed by its number and the presentation or transmission date for "R" records
	private String descrizioneProtocollo() {
		String result = "";
		// The protocol is the first 17 characters. Its first six are read as three two-digit pairs
		// printed in reverse order, with "20" before the last, so a protocol starting 123456
		// yields 56/34/2012.
		String protocollo = this.receiptRecord.substring(0, 17);
		String progressivo = this.receiptRecord.substring(32, 38);
		String vuoto = "";
		String data = protocollo.substring(4, 6) + "/" + protocollo.substring(2, 4) + "/20"
				+ protocollo.substring(0, 2);
		String descrizione;
		// Only records with R at position 17 get the number and date appended; any other value
		// returns the bare protocol.
		if (this.receiptRecord.substring(17, 18).equals("R")) {
			// INP records take the type flag from 54, all others from 604. A value of 2, 3 or 4
			// gives "trasmessa il"; 1, blank or anything else gives "presentata il".
			if (this.receiptRecord.substring(27, 30).toUpperCase().startsWith("INP")) {
				if (!this.receiptRecord.substring(54, 55).trim().equals("2")
						&& !this.receiptRecord.substring(54, 55).trim().equals("3")
						&& !this.receiptRecord.substring(54, 55).trim().equals("4")) {
					descrizione = protocollo + " - " + progressivo + "  presentata il " + data;
				} else {
					descrizione = protocollo + " - " + progressivo + "  trasmessa il " + data;
				}
			} else if (!this.receiptRecord.substring(604, 605).trim().equals("2")
					&& !this.receiptRecord.substring(604, 605).trim().equals("3")
					&& !this.receiptRecord.substring(604, 605).trim().equals("4")) {
				descrizione = protocollo + " - " + progressivo + "  presentata il " + data;
			} else {
				descrizione = protocollo + " - " + progressivo + "  trasmessa il " + data;
			}
		} else {
			descrizione = protocollo;
		}
		return descrizione;
	}

	// names of the quadri whose flag in the record is "1"; for 730 a "$" marks the first "C" quadro
	private String quadriCompilati(String codice) {
		String codiceModello = codice;
		String result = "";
		// Must run before the loop, because the positions and names come from vettore_quadri as
		// caricaQuadri leaves it for this model.
		caricaQuadri(codiceModello);
		int contatore = 0;
		int contatore1 = 0;
		String vuoto = "";
		String vuoto1 = "";
		String vuoto2 = "";
		int separatoreInserito = 0;
		for (int i = 0; i < this.vettore_quadri.size(); i++) {
			String voce = this.vettore_quadri.elementAt(i).toString();
			// An entry starting 00910092 tests receiptRecord 91-92; a non-numeric prefix makes
			// Integer.valueOf throw NumberFormatException.
			int inizio = Integer.valueOf(voce.substring(0, 4));
			int fine = Integer.valueOf(voce.substring(4, 8));
			if (this.receiptRecord.substring(inizio, fine).trim().equals("1")) {
				String prefisso = "";
				String nomeQuadro;
				// In 730 records the entry's last character is a group letter, not part of the
				// name. The first entry with letter C gets a "$" prefix, and separatoreInserito
				// stops a second one.
				if (this.receiptRecord.substring(27, 30).equals("730")) {
					nomeQuadro = voce.substring(8, voce.length() - 1);
					if (voce.substring(voce.length() - 1).equals("C") && separatoreInserito == 0) {
						prefisso = "$";
						separatoreInserito = 1;
					}
				} else {
					nomeQuadro = voce.substring(8);
				}
				// A 730 quadro whose trimmed name starts with H is reported on standard output and
				// left out of the result.
				if (this.receiptRecord.substring(27, 30).equals("730") && nomeQuadro.trim().startsWith("H")) {
					System.out.println("presensa quadro H impostato : <" + nomeQuadro
							+ ">. Il quadro viene eliminato.");
					String scartato = "";
				} else {
					// Each name is followed by a space, so a non-empty result ends in a space, and
					// with no flag set the result is "".
					result = result + prefisso + nomeQuadro + " ";
				}
			}
		}
		return result;
	}

	/**
	 * A flag of 1 or 2 at 602 means present; blank, 0 or anything else gives the absent text.
	 */
	private String quadriIrap() {
		String result = "Quadri IRAP assenti";
		if (this.receiptRecord.substring(602, 603).equals("1") || this.receiptRecord.substring(602, 603).equals("2")) {
			result = "Quadri IRAP presenti";
		}
		return result;
	}

	// names of the quadri whose field is not "0", each followed by the field's value
	private String quadriConValori(String codice) {
		String codiceModello = codice;
		String result = "";
		// Reloads vettore_quadri for this model, as quadriCompilati does, before reading positions
		// from it.
		caricaQuadri(codiceModello);
		int contatore = 0;
		int contatore1 = 0;
		String vuoto = "";
		String vuoto1 = "";
		String vuoto2 = "";
		for (int i = 0; i < this.vettore_quadri.size(); i++) {
			String voce = this.vettore_quadri.elementAt(i).toString();
			int inizio = Integer.valueOf(voce.substring(0, 4));
			int fine = Integer.valueOf(voce.substring(4, 8));
			// Only a field that trims to exactly "0" is skipped. A blank field trims to "" and is
			// listed, and the untrimmed raw value is appended after the colon.
			if (!this.receiptRecord.substring(inizio, fine).trim().equals("0")) {
				String prefisso = "";
				String nomeQuadro = voce.substring(8);
				result = result + prefisso + nomeQuadro + ":" + this.receiptRecord.substring(inizio, fine) + " ";
			}
		}
		return result;
	}

	/**
	 * Presence flag at 598, with the same 1-or-2 rule as quadriIrap.
	 */
	private String quadroAc() {
		String result = "Quadro AC assente";
		if (this.receiptRecord.substring(598, 599).equals("1") || this.receiptRecord.substring(598, 599).equals("2")) {
			result = "Quadro AC presente";
		}
		return result;
	}

	/**
	 * Only "1" at position 91 prints SI; any other character prints NO.
	 */
	private String casellaQuadroSo() {
		String result = "Casella quadro SO: NO";
		if (this.receiptRecord.substring(91, 92).equals("1")) {
			result = "Casella quadro SO: SI";
		}
		return result;
	}

	/**
	 * Presence flag at 597, with the same 1-or-2 rule as quadriIrap.
	 */
	private String quadroVo() {
		String result = "Quadro VO assente";
		if (this.receiptRecord.substring(597, 598).equals("1") || this.receiptRecord.substring(597, 598).equals("2")) {
			result = "Quadro VO presente";
		}
		return result;
	}

	// two 40-character AS blocks starting at position 1158
	private Vector datiAs() {
		String vuoto = "";
		String vuoto1 = "";
		int contatore = 0;
		int contatore1 = 0;
		String vuoto2 = "";
		String vuoto3 = "";
		String vuoto4 = "";
		String vuoto5 = "";
		int contatore2 = 0;
		String lettera = "---";
		String vuoto6 = "";
		// Block i starts at 1158 + 40*i, so the two blocks cover 1158-1198 and 1198-1238.
		int posizione = 1158;
		String blocco = this.receiptRecord.substring(posizione, posizione + 40);
		Vector el = new Vector();
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				blocco = this.receiptRecord.substring(posizione, posizione + 40);
			}
			// A block whose first character is blank or 0 is skipped entirely. The blank spacer
			// line is added only before a second block that is printed.
			if (!blocco.substring(0, 1).trim().equals("") && !blocco.substring(0, 1).trim().equals("0")) {
				if (i > 0) {
					el.addElement(" ");
				}
				String tipologia = blocco.substring(0, 1).trim();
				// Characters 1-9 print as slash-separated groups of 2, 2 and 4. The fields at
				// 9-15, 15-21 and 27-33 are parsed as integers, which drops leading zeros (000012
				// prints as 12) and throws NumberFormatException if they are blank or non-numeric.
				String data = blocco.substring(1, 3) + "/" + blocco.substring(3, 5) + "/" + blocco.substring(5, 9);
				int numero = Integer.valueOf(blocco.substring(9, 15).trim());
				int articolo = Integer.valueOf(blocco.substring(15, 21).trim());
				String articoloCompleto;
				// The suffix at 21-27 is joined with a hyphen unless it is blank or 0; for
				// example, article 5 with suffix 2 prints 5-2. The comma suffix at 33-39 follows
				// the same rule.
				if (!blocco.substring(21, 27).trim().equals("") && !blocco.substring(21, 27).trim().equals("0")) {
					String articoloBis = blocco.substring(21, 27).trim();
					articoloCompleto = articolo + "-" + articoloBis;
				} else {
					articoloCompleto = "" + articolo;
				}
				int comma = Integer.valueOf(blocco.substring(27, 33).trim());
				String commaCompleto;
				if (!blocco.substring(33, 39).trim().equals("") && !blocco.substring(33, 39).trim().equals("0")) {
					String commaBis = blocco.substring(33, 39).trim();
					commaCompleto = comma + "-" + commaBis;
				} else {
					commaCompleto = "" + comma;
				}
				lettera = "---";
				if (!blocco.substring(39, 40).trim().equals("")) {
					lettera = blocco.substring(39, 40).trim();
				}
				// Each printed block adds three lines: its label AS1 or AS2, then type and date,
				// then the reference numbers.
				el.addElement("AS" + (i + 1));
				el.addElement("Tipologia: " + tipologia + "   Data: " + data);
				el.addElement("Num. " + numero + "  Art. " + articoloCompleto + "  Comma " + commaCompleto
						+ "  Lett. " + lettera);
			}
			posizione += 40;
		}
		return el;
	}

	/**
	 * Returns a name line and a tax-code line, built from the tax code at 230-246 and the
	 * 60-character name at 306-366. A missing value prints as "---".
	 */
	private Vector datiContribuente() {
		Vector DatiVD = new Vector();
		String codiceFiscale = this.receiptRecord.substring(230, 246).trim();
		String nominativo = this.receiptRecord.substring(306, 366);
		String etichetta = "";
		String codiceFiscaleStampa = "---";
		String nominativoStampa = "---";
		// When both are blank, the person label is used with "---" for both values.
		if (codiceFiscale.trim().equals("") && nominativo.trim().equals("")) {
			etichetta = "Cognome e nome  : ";
		} else {
			if (!codiceFiscale.trim().equals("")) {
				codiceFiscaleStampa = codiceFiscale;
			}
			if (!nominativo.trim().equals("")) {
				nominativoStampa = nominativo;
			}
			// a 16-character tax code belongs to a person: surname and name are split at position 24
			if (codiceFiscale.trim().length() == 16) {
				if (!nominativo.trim().equals("")) {
					// The name is split at character 24 and the two trimmed halves are joined with
					// one space.
					nominativoStampa = nominativo.substring(0, 24).trim() + " " + nominativo.substring(24).trim();
				}
				etichetta = "Cognome e nome  : ";
			}
			// Any tax code that is not 16 characters long uses the Denominazione label and the
			// whole trimmed name. This includes an empty code when a name is present.
			if (codiceFiscale.trim().length() != 16) {
				etichetta = "Denominazione   : ";
				if (!nominativo.trim().equals("")) {
					nominativoStampa = nominativo.trim();
				}
			}
		}
		String nominativoFormattato = formattaNominativo(nominativoStampa);
		this.receiptRecord.substring(366, 368);
		DatiVD.addElement(etichetta + nominativoFormattato);
		DatiVD.addElement("Codice fiscale  : " + codiceFiscaleStampa);
		return DatiVD;
	}

			/**
			 * A choice is read only when position 1900 is "0". Positions 1892 to 1898 are checked
			 * in order and the first "1" wins, so any later flag is ignored.
			 */
			private String optionChurch() {
				String result = "non espressa";
				String opAdministrazioneEnte = "";

				if ((this.receiptRecord.substring(1900, 1901)).equals("0")) {

					if ((this.receiptRecord.substring(1892, 1893)).equals("1"))
						opAdministrazioneEnte = "Stato";
					else {
						if ((this.receiptRecord.substring(1893, 1894)).equals("1"))
							opAdministrazioneEnte = "Chiesa cattolica";
						else if ((this.receiptRecord.substring(1894, 1895)).equals("1"))
							opAdministrazioneEnte = "Unione Chiese cristiane avventiste del 7mo giorno";
						else if ((this.receiptRecord.substring(1895, 1896)).equals("1"))
							opAdministrazioneEnte = "Assemblee di Dio in Italia";
						else if ((this.receiptRecord.substring(1896, 1897)).equals("1"))
							opAdministrazioneEnte = "Unione delle Chiese Metodiste e Valdesi";
						else if ((this.receiptRecord.substring(1897, 1898)).equals("1"))
							opAdministrazioneEnte = "Chiesa Evangelica Luterana in Italia";
						else if ((this.receiptRecord.substring(1898, 1899)).equals("1"))
							opAdministrazioneEnte = "Unione Comunita' Ebraiche Italiane";
					}
				}

				// For supply codes X10 or Q20 at 60-63, a value at 145-161 starting with 2000, or
				// typeCode E, only whether a choice was made is printed. Otherwise the chosen
				// label is printed, or "non espressa" when no choice was made.
				if ((this.fornitura.substring(60, 63).equals("X10"))
						|| (this.fornitura.substring(60, 63).equals("Q20"))
						|| ((this.fornitura.substring(145, 161).trim())
								.startsWith("2000"))
						|| (this.typeCode.equals("E"))) {
					if (!opAdministrazioneEnte.trim().equals(""))
						result = "espressa";
					else
						result = "non espressa";
				} else {
					if (!opAdministrazioneEnte.trim().equals(""))
						result = opAdministrazioneEnte;
				}

				return result;
			}


	/**
	 * Returns the trimmed character at 282, so a blank flag gives "". Data_Rough_Return relies on
	 * this value being "1" to print SI.
	 */
	public String getRicezioneAvvisoTelematico() {
		String result = "";
		result = this.receiptRecord.substring(282,283).trim();
		
			return result;			
			}


		/**
		 * Returns two trimmed 20-character fornitura fields, 573-593 then 593-613; a blank field
		 * becomes an empty element rather than being dropped.
		 */
		private Vector Data_Cuaa(){
			  String dati=(this.fornitura.substring(573,593)).trim();
			  String dati1=(this.fornitura.substring(593,613)).trim();

		  Vector el = new Vector();
		  el.addElement(dati);
		  el.addElement(dati1);

		  return el;
			}
			  
			/**
			 * Returns the next two trimmed 20-character fields, 613-633 then 633-653, in the same
			 * shape as Data_Cuaa.
			 */
			private Vector Data_Cuaa_Second(){
				  String dati3=(this.fornitura.substring(613,633)).trim();
				  String dati4=(this.fornitura.substring(633,653)).trim();

			  Vector el = new Vector();
			  el.addElement(dati3);
			  el.addElement(dati4);

			  return el;
				}
}
