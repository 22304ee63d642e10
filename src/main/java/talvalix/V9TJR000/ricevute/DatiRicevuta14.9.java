package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text blocks from one fixed-width record held in line. Every method reads columns
 * by offset, so a record shorter than the highest offset read (2309) throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta14 {

	private static String separator = File.separator;

	// data
	private String auxRecord = "";
	private String line = "";
	/**
	 * "I" switches the output to HTML tags and "<br>"; any other value gives "~2"/"~1" markers and
	 * "\n".
	 */
	private String mode = "";
	private String auxData = "";
	private DiaDecoder decoder = null;

	/**
	 * Characters 27 to 29 pick the form: "730" lists both taxpayer and spouse, "UNI" lists one
	 * choice without prefixes, and any other value gives an empty vector.
	 */
	private Vector buildDestinazioneLines() {

		String lp1 = "~2";
		String lp2 = "~1";
		String cr = "\n";

		if (mode.equals("I")) {
			lp1 = "<strong>";
			lp2 = "</strong>";
			cr = "<br>";
		}

		String prefix1 = "    DICHIARANTE: ";
		String prefix2 = "    CONIUGE    : ";

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;

		Vector buf = new Vector();
		String s, s1;

		// 730
		String f730 = line.substring(27, 30);
		if (f730.equals("730")) {

			s = getConfessioneReligiosaSecondaria();
			buf.addElement(cr + cr + descr1 + descr2 + descr3);
			buf.addElement(cr + prefix1 + s);

			// A "1" at position 247 adds the spouse line. The same flag is read again for the
			// five-per-mille spouse line.
			if (line.substring(247, 248).equals("1")) {
				s = getConfessioneReligiosa();
				buf.addElement(cr + prefix2 + s);
			}

			buf.addElement(cr + " ");

			// 5xMILLE 
			String descr4 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
			String descr5 = lp1 + "DEL CINQUE PER MILLE " + lp2;
			String descr6 = lp1 + "DELL'IRPEF" + lp2;

			s = getDestinazioneVolontariato();
			buf.addElement(cr + " " + cr + descr4 + descr5 + descr6);
			buf.addElement(cr + prefix1 + s);
			if (line.substring(247, 248).equals("1")) {
				s1 = getDestinazioneCinquePerMille();
				buf.addElement(cr + prefix2 + s1);
			}
		}

		// UNIFICATO
		f730 = line.substring(27, 30);

		if (f730.equals("UNI")) {
			s = getConfessioneReligiosaSecondaria();
			buf.addElement(cr + cr + descr1 + descr2 + descr3);
			buf.addElement(cr + s);

			buf.addElement(cr + " ");

			// 5xMILLE 
			String descr4 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
			String descr5 = lp1 + "DEL CINQUE PER MILLE " + lp2;
			String descr6 = lp1 + "DELL'IRPEF" + lp2;

			s = getDestinazioneVolontariato();
			buf.addElement(cr + " " + cr + descr4 + descr5 + descr6);
			buf.addElement(cr + s);
		}

		return buf;
	}

	private Vector buildDestinazioneNoticeLines() {

		String lp1 = "~2";
		String lp2 = "~1";
		String cr = "\n";
		String s = "";

		if (mode.equals("I")) {
			lp1 = "<strong>";
			lp2 = "</strong>";
			cr = "<br>";
		}

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getConfessioneReligiosaSecondaria();

		Vector buf = new Vector();
		buf.addElement(cr + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		// 5xMILLE 
		descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		descr2 = lp1 + "DEL CINQUE PER MILLE " + lp2;
		descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getDestinazioneVolontariato();
		buf.addElement(cr + " " + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		buf.addElement(cr + " " + cr + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		buf.addElement(cr + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");
		return buf;
	}

	/**
	 * Always emits HTML, whatever mode is set to.
	 */
	private Vector buildDestinazioneHtmlLines() {

		String s = "";
		String lp1 = "<strong>";
		String lp2 = "</strong>";
		String cr = "<br>";

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getConfessioneReligiosaSecondaria();

		Vector buf = new Vector();
		buf.addElement(cr + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		// 5xMILLE 
		descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		descr2 = lp1 + "DEL CINQUE PER MILLE " + lp2;
		descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getDestinazioneVolontariato();
		buf.addElement(cr + " " + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		return buf;
	}

	/**
	 * Always HTML. The first element has no leading break, unlike the other destination blocks.
	 */
	private Vector buildDestinazioneDuePerMilleLines() {

		String s = "";
		String lp1 = "<strong>";
		String lp2 = "</strong>";
		String cr = "<br>";

		// 2xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DEL 2 PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = partyChoice();

		Vector buf = new Vector();
		buf.addElement(descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		return buf;
	}

	private Vector buildDatiSostitutoLines() {

		String s = "";
		String d = "";
		String i = "";
		String m = "";

		// Blank and a bare "0" both print as "---"; other all-zero spellings such as "00" are
		// shown as they stand.
		if (line.substring(463, 474).trim().equals("")|| line.substring(463, 474).trim().equals("0"))
			s = "---";
		else
			s = line.substring(463, 474).trim();
		// Unlike the codes, the denominazione is not treated as empty when it reads "0".
		if (line.substring(488, 548).trim().equals(""))
			d = "---";
		else
			d = line.substring(488, 548).trim();
		if (line.substring(481, 488).trim().equals("")|| line.substring(481, 488).trim().equals("0"))
			m = "---";
		else
			m = line.substring(481, 488).trim();
		if (line.substring(474, 481).trim().equals("")|| line.substring(474, 481).trim().equals("0"))
			i = "---";
		else {
			i = line.substring(474, 481).trim();
		}
		Vector buf = new Vector();
		Vector row = new Vector();

		// The denominazione field is 60 characters, wrapped at 39, but only the first two wrapped
		// rows are printed, so any text past the second row is dropped.
		if (d.length() > 39) {
			row = wrapWords(d, 39);
		} else {
			row.addElement(d);
		}
		buf.addElement("Denominazione  : " + row.elementAt(0));
		// The 17-space indent matches the width of "Denominazione  : ", so the continuation lines
		// up under the first row.
		if (row.size() > 1)
			buf.addElement("                 " + row.elementAt(1));

		buf.addElement("Codice fiscale : " + s);
		buf.addElement("Codice INPDAP  : " + i);
		buf.addElement("Codice MEF     : " + m);
		return buf;
	}

	private Vector buildAvvisiDichiarazione() {

		String line1 = "\n";
		if (mode.equals("I"))
			line1 = "<br>";

		Vector av = new Vector();
		String line730 = line;
		String s = "";
		Vector buf = new Vector();
		// The substring is three characters long, so startsWith("730") here means the same as
		// equals.
		if (line730.substring(27, 30).startsWith("730")) {

			if (line730.substring(2167, 2168).equals("1")) {
				av.addElement("- Dichiarazione congiunta");
			}
			if (line.substring(2306, 2307).equals("2")) {
				av.addElement("- Casella assenza dati modello 730/4 impostata per assenza importi "+line1 +
						"  da conguagliare a cura del sostituto d'imposta");
			}
			if (line730.substring(2304, 2305).equals("1")) {
				av.addElement("- Dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			}
			if (line730.substring(2305, 2306).equals("1")) {
				av.addElement("- Coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			}
			if (line730.substring(2307, 2308).equals("1") && line730.substring(17, 18).equals("R"))
				av.addElement("- Codice fiscale del rappesentante, tutore o altro confermato");

		}

		if (line730.substring(27, 30).startsWith("UNI")) {

			if (line730.substring(2125, 2126).equals("1")) {
				av.addElement("- Dichiarazione oggetto di controllo dei documenti esibiti");
			}
			if (line730.substring(2172, 2173).equals("1")) {
				av.addElement("- Avviso: il contribuente risulta titolare di una partita IVA attiva in "+line1 +
				"  Anagrafe Tributaria");
			}
		}

		// startsWith("U") also matches "UNI", so unified returns get both the "UNI" notices above
		// and these.
		if (line730.substring(27, 30).startsWith("U")) {
			if (line730.substring(2126, 2127).equals("1")) {
				av.addElement("- Non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini "+line1 +
				"  della presentazione degli studi di settore");
			}

		}

		s="";
		if ((line730.substring(27, 30).startsWith("UNI")) ||
			line730.substring(27, 30).startsWith("730")) {		
			if (line730.substring(2122, 2123).equals("1")) {
				av.addElement("- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "+line1 +
				"  del codice fiscale dell'ente beneficiario da parte del dichiarante");
			}	
			if (line730.substring(2308, 2309).equals("1")) {
				av.addElement("- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "+
				line1 + "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge");
			}
		}	
		
		// Type "Q" enters this block even when the flag at 1807 is off, but without the
		// confirmation flag at 74 it then adds nothing.
		if (line730.substring(1807, 1808).equals("1")
				|| line730.substring(17, 18).equals("Q")) {
			if (line730.substring(74, 75).equals("1")) {
				av.addElement("- Dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else {
				if (line730.substring(1807, 1808).equals("1"))
					av.addElement("- Dichiarazione non conforme alle specifiche");
			}
		}

		if (line730.substring(74, 75).equals("1")
				&& line730.substring(17, 18).equals("R"))
			av.addElement("- Dichiarazione confermata");

		// Form 730 is excluded because its own branch already reports the representative's fiscal
		// code from position 2307, so no 730 record gets this message twice.
		if (line730.substring(258, 259).equals("1")
				&& line730.substring(17, 18).equals("R") && !line730.substring(27, 30).startsWith("730"))
			av.addElement("- Codice fiscale del rappesentante, tutore o altro confermato");

		if (((line730.substring(27, 30).startsWith("UNI")) || (line730.substring(27, 30).startsWith("IRA")))
				&& (line730.substring(2123, 2124).equals("1")))
			av.addElement("- Dichiarazione presentata da soggetto non residente");

		if (line730.substring(615, 616).equals("1"))
			av.addElement("- Dichiarazione trasmessa in via sperimentale");

		if (line730.substring(1885, 1886).equals("1"))
			av.addElement("- Dichiarazione con formato errato");

		if (line730.substring(1888, 1889).equals("1"))
			av.addElement("- Dichiarazione con il modello contenuto nel protocollo errato");

		if (line730.substring(1886, 1887).equals("1"))
			av.addElement("- Dichiarazione con incoerenza nei dati dichiarati");

		if (line730.substring(1887, 1888).equals("1"))
			av.addElement("- Comunicazione situazioni particolari");

		if (line730.substring(1889, 1890).equals("1"))
			av.addElement("- Dichiarazione smarrita");

		// When this flag is set, auxRecord must be at least 449 characters long, or substring
		// throws.
		if (line730.substring(614, 615).equals("1"))
			av.addElement(line1
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ line1
					+ " dichiarazione suddivisa in piu' parti."
					+ line1
					+ " La presente ricevuta si riferisce alla fornitura n. "
					+ allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim() + ".");

		int dataFlusso;
		// The first six characters must be digits, or Integer.valueOf throws NumberFormatException
		// before any IVA check runs.
		dataFlusso = Integer.valueOf(line730.substring(0, 6)).intValue();
		if (line730.substring(27, 30).startsWith("IVA")) {
			av.addElement("\n" + "Si ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici " + "\n"
				+ "controlli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 " + "\n"
				+ "del decreto legge n.78 del 2009.");
			// Only values below 140301 add the second IVA paragraph.
			if (dataFlusso < 140301) {
				 av.addElement("\n" + "Inoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la "
				 + "\n" + "presentazione della dichiarazione IVA entro il mese di febbraio esonera dalla " + "\n" +	 "presentazione della comunicazione dati IVA.");
			}
		}

		String strQuote;
		s = "";
		strQuote = "";

		// Each notice is pre-broken into lines joined with "\n" regardless of mode, so rewording
		// means rebreaking the lines by hand.
		if (line730.substring(27, 30).startsWith("U")) {
			if (line730.substring(2174, 2175).equals("1")) {
				strQuote = "\n"
					+ "ATTENZIONE:     non risulta presentato il modello dei dati  rilevanti ai fini della";
				strQuote = strQuote
					+ "\n"
					+ "applicazione degli studi di settore e  non risulta indicata una causa di esclusione";
				strQuote = strQuote
					+ "\n"
					+ "dalla compilazione  di tale modello  sebbene,  nel quadro contabile del reddito  di";
				strQuote = strQuote
					+ "\n"
					+ "impresa, sia stato indicato un codice attivita' per  il quale risulta approvato uno";
				strQuote = strQuote
					+ "\n"
					+ "studio di settore. Si invita a verificare la correttezza del comportamento adottato";
				strQuote = strQuote
					+ "\n"
					+ "ed a trasmettere, se previsto, il modello dei dati rilevanti ai fini degli studi di";
				strQuote = strQuote
					+ "\n"
					+ "settore.   Si ricorda  che, nelle i potesi  previste dall'articolo 13  del  decreto";
				strQuote = strQuote
					+ "\n"
					+ "legislativo n. 472 del 1997, \u00e8 possibile regolarizzare,mediante il ravvedimento, le";
				strQuote = strQuote
					+ "\n"
					+ "violazioni  commesse  in sede  di  presentazione  della  dichiarazione,  nonch\u00e9  di";
				strQuote = strQuote
					+ "\n" + "pagamento delle somme dovute.";

				av.addElement(strQuote);
			}
			if (line730.substring(2175, 2176).equals("1")) {
				strQuote = "\n"
					+ "ATTENZIONE:     non risulta presentato  il modello dei dati  rilevanti ai fini della";
				strQuote = strQuote
					+ "\n"
					+ "applicazione degli studi di settore e  non  risulta indicata una causa di esclusione";
				strQuote = strQuote
					+ "\n"
					+ "dalla compilazione  di tale modello  sebbene,  nel  quadro contabile del reddito  di";
				strQuote = strQuote
					+ "\n"
					+ "lavoro  autonomo,  sia  stato  indicato  un codice attivita'  per il  quale  risulta";
				strQuote = strQuote
					+ "\n"
					+ "approvato  uno  studio  di settore.   Si invita  a  verificare  la  correttezza  del";
				strQuote = strQuote
					+ "\n"
					+ "comportamento adottato  ed a trasmettere, se previsto, il modello dei dati rilevanti";
				strQuote = strQuote
					+ "\n"
					+ "ai fini degli studi di settore. Si ricorda che, nelle ipotesi previste dall'articolo";
				strQuote = strQuote
					+ "\n"
					+ "13 del decreto legislativo  n. 472 del 1997,  \u00e8 possibile regolarizzare, mediante il";
				strQuote = strQuote
					+ "\n"
					+ "ravvedimento,  le violazioni commesse  in sede di presentazione della dichiarazione,";
				strQuote = strQuote + "\n" + "nonch\u00e9 di pagamento delle somme dovute.";
 
				av.addElement(strQuote);
			}

		}
		
		// The modification note is added only when it is not blank.
		if (line.substring(27, 30).equals("77S")) {
			s = buildModificationNote();
			if (!s.trim().equals(""))
				av.addElement(s);
		}

		return av;

	}

	/**
	 * Returns an empty string unless the flag at 600 is "1" and the form code starts with "U".
	 */
	private String getAllegatiDescription() {
		String allegati = "";
		
		if (line.substring(600, 601).equals("1")
				&& line.substring(27, 30).startsWith("U")) {
			allegati = "allegati alla dichiarazione";
		}
  
		return allegati;
	}

  
	private Vector buildNoteDichiarazione() {

		String line1 = "\n";
		if (mode.equals("I"))
			line1 = "<br>";

		Vector note = new Vector();
		String line720 = line;
		Vector buf = new Vector();
		Vector cferr;

		// Fiscal-code errors are listed for type "R", for form 730, and for type "Q" unless
		// auxData is "1".
		if ((line720.substring(17, 18).equals("R")) ||
			 (line720.substring(27, 30).startsWith("730")) ||
			 ((line720.substring(17, 18).equals("Q")) && (!auxData.equals("1")))){
			cferr = fiscalCodeErrors(line, "S");
			if (cferr.size() != 0) {
				for (int i = 0; i < cferr.size(); i++)
					note.addElement((String) cferr.elementAt(i));
			}
		}

		// The flag positions read here differ from the ones buildAvvisiDichiarazione reads for the
		// same notices, so offsets cannot be copied between the two methods.
		if (line720.substring(549, 550).equals("1"))
			note.addElement("- dichiarazione congiunta");

		// Same rule as in the notices: type "Q" alone adds nothing unless the flag at 556 or the
		// confirmation flag at 559 is set.
		if (line720.substring(556, 557).equals("1")
				|| line720.substring(17, 18).equals("Q")) {
			if (line720.substring(559, 560).equals("1")) {
				note.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else {
				if (line720.substring(556, 557).equals("1"))
					note.addElement("- dichiarazione non conforme alle specifiche");
			}
		}

		if (line720.substring(559, 560).equals("1")
				&& line720.substring(17, 18).equals("R"))
			note.addElement("- dichiarazione confermata");

		if (line720.substring(543, 544).equals("1"))
			note.addElement("- dichiarazione presentata da soggetto non residente");

		if (line720.substring(560, 561).equals("1"))
			note.addElement("- dichiarazione trasmessa in via sperimentale");

		if (line720.substring(564, 565).equals("1"))
			note.addElement("- dichiarazione con formato errato");

		if (line720.substring(565, 566).equals("1"))
			note.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		if (line720.substring(566, 567).equals("1"))
			note.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		if (line720.substring(567, 568).equals("1"))
			note.addElement("- comunicazione situazioni particolari");

		if (line720.substring(576, 577).equals("1"))
			note.addElement("- dichiarazione smarrita");

		// Same rule as in buildAvvisiDichiarazione: auxRecord must reach position 449 when this
		// flag is set.
		if (line720.substring(555, 556).equals("1"))
			note.addElement(line1
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ line1
					+ " dichiarazione suddivisa in piu' parti."
					+ line1
					+ " La presente ricevuta si riferisce alla fornitura n. "
					+ allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim() + ".");

		String s1="";		
		if (line.substring(27, 30).equals("77S")) {
			s1 = buildModificationNote();
			if (!s1.trim().equals(""))
				note.addElement(s1);
		}


		return note;

	}

}
