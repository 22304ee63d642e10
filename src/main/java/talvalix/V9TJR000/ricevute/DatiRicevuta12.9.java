/*
 * Builds the display lines of a receipt from two fixed-width text records: the header record P and
 * the declaration record R/Q. Each flag or code is read at a fixed character position and turned
 * into "SI"/"NO", a copied code, or a "---" placeholder. The caller first stores the records and
 * the call type through the public setters. The private dati* methods then each read recordR_Q on
 * their own and return a Vector of label lines, chosen by the three-character model code at
 * positions 27–30. Other helpers format the software version from recordP, decode a diagnostic
 * through DiaDecoder, and load the list of quadri from a text file under the CurrentDirectory
 * root.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Questa classe ha per scopo quello di recuperare, formattare e restituire alcuni dati
 * contenuti nei record di Testa (P) e Dati della dichiarazione (R).
 * Inoltre viene eseguita la decodifica dei diagnostici
 */
public class DatiRicevuta12 {

	/**
	 * Filled by leggiQuadri, which replaces it with a new Vector on every call, so entries never
	 * carry over from an earlier key.
	 */
	private Vector elencoQuadri;

	/**
	 * Platform path separator, used by leggiQuadri to build the quadri file path.
	 */
	private static String separatore = java.io.File.separator;

	/**
	 * Written only through setCalc; protected, so subclasses in the same hierarchy can read it.
	 */
	protected boolean asterisco  = false;

	/**
	 * Both records start as empty strings, so any reader called before its setter fails with
	 * StringIndexOutOfBoundsException on the first substring.
	 */
	private String recordP  = "";
	private String recordR_Q  = "";
	private String tipoChiamata  = "";
	private String datiContUnico  = "";
	/**
	 * Holds the last decoder obtained in decodeDiagnostic; it is replaced on every call.
	 */
	private DiaDecoder diagnostici = null;

	/**
	 * Returns the integration and correction lines for models IVA, IRA, IVC*, 77S* and 770*; any
	 * other model code gives an empty Vector. Needs recordR_Q to be at least 2177 characters long,
	 * the end of the furthest field read.
	 */
	private Vector datiIntegrativa()
	{
		// Controllo Dichiarazione correttiva nei termini
		String integrativanota = "NO";
		if (recordR_Q.substring(75,76).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Dichiarazione integrativa
		String integrativa = "NO";
		if (recordR_Q.substring(76,77).equals("1"))
		{
			integrativa = "SI";
		}

		// Controllo Dichiarazione  integrativa a favore
		String integrativafavore = "NO";
		if (recordR_Q.substring(1830,1831).equals("1"))
		{
			integrativafavore = "SI";
		}

		// Controllo Dichiarazione  integrativa ai sensi dell'art.2,  comma 8 ter, del DPR n. 322/1998
		String integrativart2 = "NO";
		if (recordR_Q.substring(2173,2174).equals("1"))
		{
			integrativart2 = "SI";
		}

		// Controllo dichiarazione correttiva/integrativa parziale
		String parziale = "NO";
		if (recordR_Q.substring(2176,2177).equals("1"))
		{
			parziale = "SI";
		}

		// Controllo Eventi eccezionali o di particolare rilevanza
		String eventi = "NO";
		// A blank, "0" or "00" code counts as no event; for example " 5" trims to "5" and passes.
		if (!recordR_Q.substring(389, 391).trim().equals("") &&
		    !recordR_Q.substring(389, 391).trim().equals("0") &&
		    !recordR_Q.substring(389, 391).trim().equals("00"))
		{
			// IVC models only report that an event exists, while the other models show the trimmed
			// code itself, e.g. "5".
			if (recordR_Q.substring(27,30).startsWith("IVC"))
			{
				eventi = "SI";
			}
			else
			{
				eventi = recordR_Q.substring(389, 391).trim();
			}
		}
		if (!recordR_Q.substring(2134, 2157).trim().equals("") &&
		    !recordR_Q.substring(2134, 2157).trim().equals("0") &&
		    !recordR_Q.substring(2134, 2157).trim().equals("00000000000000000000000"))
		{
		}

		// Controllo Contabilita' separata e gruppo IVA
		String contab_sep = "NO";
		String gruppoIVA = "NO";
		String regioneProv = "---";
		// The two-character region code is copied untrimmed when present; otherwise the line shows
		// "---".
		if (!recordR_Q.substring(1975, 1977).trim().equals("00") &&
		    !recordR_Q.substring(1975, 1977).trim().equals("0") &&
		    !recordR_Q.substring(1975, 1977).trim().equals(""))
		{
			regioneProv = recordR_Q.substring(1975, 1977);
		}
		if (recordR_Q.substring(2111, 2112).trim().equals("1"))
		{
			contab_sep = "SI";
		}
		if (recordR_Q.substring(2112, 2113).trim().equals("1"))
		{
			gruppoIVA = "SI";
		}
		if (recordR_Q.substring(380, 381).trim().equals("1"))
		{

		}
		if (recordR_Q.substring(381, 382).trim().equals("1"))
		{

		}
		if (recordR_Q.substring(382, 383).trim().equals("1"))
		{

		}
		if (recordR_Q.substring(384, 385).trim().equals("1"))
		{
		}
		if (recordR_Q.substring(385, 386).trim().equals("1"))
		{
		}
		if (recordR_Q.substring(386, 387).trim().equals("1"))
		{
		}
		if (recordR_Q.substring(388, 389).trim().equals("1"))
		{
		}

		if (recordR_Q.substring(383, 384).trim().equals("1"))
		{
		}
		if (recordR_Q.substring(387, 389).equals("1"))
		{
		}


		// Each branch below adds its lines in display order, so reordering the addElement calls
		// changes the printed receipt.
		final Vector lineeCampi = new Vector();

		// Impostazione campi per IVA
		if (recordR_Q.substring(27, 30).equals("IVA"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
		}
		// Impostazione campi per IRAP
		else if (recordR_Q.substring(27, 30).equals("IRA"))
		{
			lineeCampi.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(regioneProv).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		// Impostazione campi per IVC
		else if (recordR_Q.substring(27, 30).startsWith("IVC"))
		{
			lineeCampi.addElement(new StringBuffer("Contabilita' separata     : ").append(contab_sep).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
			// The gruppo IVA label is split over two Vector entries, so the value appears on the
			// second line.
			lineeCampi.addElement("Comunicazione di ente o societa' aderente ");
			lineeCampi.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIVA).toString());
		}
		// Controllo dichiarazione 77S
		else if (recordR_Q.substring(27, 30).startsWith("77S"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(parziale).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		// Controllo dichiarazione 770
		else if (recordR_Q.substring(27, 30).startsWith("770"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		return lineeCampi;
	}

	/**
	 * Always returns the riservata and partecipazione lines; DEP models get three more lines for
	 * the modificativa flag and the prior integration amount. Needs recordR_Q to reach at least
	 * position 547.
	 */
	private Vector datiSpalle()
	{
		// Controllo Dichiarazione riservata
		String riservata = "NO";
		String integraRedditiPartec = "NO";
		String modificativa = "NO";
		String precedente = "---";

		if (recordR_Q.substring(544, 545).trim().equals("1"))
		{
			riservata = "SI";
		}

		// Controllo Integrazione redditi da partecipazione
		if (recordR_Q.substring(545, 546).trim().equals("1"))
		{
			integraRedditiPartec = "SI";
		}

		final Vector lineeCampi = new Vector();
		lineeCampi.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
		lineeCampi.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integraRedditiPartec).toString());
		if (recordR_Q.substring(27, 30).startsWith("DEP"))
		{

			// Controllo Dichiarazione modificativa
 			if (recordR_Q.substring(546, 547).trim().equals("1"))
 			{
 				modificativa = "SI";
 			}

 			// Only the exact forms blank, "0" or sixteen zeros leave "---"; any other content is
 			// passed to allineaImporto with width 16.
 			if (!recordR_Q.substring(528, 544).trim().equals("") &&
 				!recordR_Q.substring(528, 544).trim().equals("0") &&
			!recordR_Q.substring(528, 544).trim().equals("0000000000000000"))
 			{
 				precedente = allineaImporto(recordR_Q.substring(528, 544).trim(), 16);
 			}

			lineeCampi.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());
			// The label for the prior amount spans two entries, with the value on the second.
			lineeCampi.addElement("Importo risultante da precedente integrazione");
			lineeCampi.addElement(new StringBuffer("e definizione: ").append(precedente).toString());
		}
		return lineeCampi;
	}

	/**
	 * Reads the correction flag at 420 and the event code at 421–423; the lines are added only for
	 * model IVD, so any other model gets an empty Vector.
	 */
	private Vector datiIvaDiff()
	{
		// Controllo Dichiarazione correttiva
		String integrativanota = "NO";
		if (recordR_Q.substring(420, 421).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Eventi eccezionali o di particolare rilevanza
		String eventi = "NO";
		// Unlike datiIntegrativa, a non-empty event code is reduced to "SI" here rather than
		// shown.
		if (!recordR_Q.substring(421, 423).trim().equals("") &&
		    !recordR_Q.substring(421, 423).trim().equals("0") &&
		    !recordR_Q.substring(421, 423).trim().equals("00"))
		{
			eventi = "SI";
		}

		// Modello : IVD
		final Vector lineeCampi = new Vector();
		if (recordR_Q.substring(27, 30).equals("IVD"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventi).toString());
		}
		return lineeCampi;
	}

	/**
	 * Builds the summary for model CNM and for every model starting with "U". The optional
	 * sections at 380–388 are shown as a space plus the raw digit (e.g. '2' becomes " 2"), or "NO"
	 * when the digit is '0' or blank. Needs recordR_Q to reach at least position 2174.
	 */
	private Vector datiConsolidato()
	{
		// Controllo Dichiarazione correttiva nei termini
		String integrativanota = "NO";
		if (recordR_Q.substring(75, 76).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Dichiarazione integrativa
		String integrativa = "NO";
		if (recordR_Q.substring(76, 77).equals("1"))
		{
			integrativa = "SI";
		}

		// Controllo Dichiarazione  integrativa ai sensi dell'art.2,  comma 8 ter, del DPR n. 322/1998
		String integrativart2 = "NO";
		if (recordR_Q.substring(2173, 2174).equals("1"))
		{
			integrativart2 = "SI";
		}

		// Controllo Dichiarazione  integrativa a favore
		String integrativafavore = "NO";
		if (recordR_Q.substring(1830, 1831).equals("1"))
		{
			integrativafavore = "SI";
		}


		// Controllo Eventi eccezionali o di particolare rilevanza

		String eventi = "NO";
		if (!recordR_Q.substring(389, 391).trim().equals("") &&
		    !recordR_Q.substring(389, 391).trim().equals("0") &&
		    !recordR_Q.substring(389, 391).trim().equals("00"))
		{
			eventi = recordR_Q.substring(389, 391).trim();

		}

		String redditi = "NO";
		String iva = "NO";
		String rw = "NO";
		String vo = "NO";
		String ac = "NO";
		String parametri = "NO";
		String indicatori = "NO";
		String studi = "NO";
		// trasmParam is declared here, but no line built below reads it.
		String trasmParam = "";
		String consolidato = "NO";
		String trasparenza = "NO";
		String nazionale = "NO";
		String mondiale = "NO";
		String trust = "---";
		String addizIres = "NO";

		// Redditi
		if (!recordR_Q.substring(380, 381).trim().equals("0") && !recordR_Q.substring(380, 381).trim().equals(""))
		{
			redditi = new StringBuffer(" ").append(recordR_Q.substring(380, 381)).toString();
		}
		// IVA
		if (!recordR_Q.substring(382, 383).trim().equals("0") && !recordR_Q.substring(382, 383).trim().equals(""))
		{
			iva = new StringBuffer(" ").append(recordR_Q.substring(382, 383)).toString();
		}
		// RW
		if (!recordR_Q.substring(384, 385).trim().equals("0") && !recordR_Q.substring(384, 385).trim().equals(""))
		{
			rw = new StringBuffer(" ").append(recordR_Q.substring(384, 385)).toString();
		}
		// VO
		if (!recordR_Q.substring(385, 386).trim().equals("0") && !recordR_Q.substring(385, 386).trim().equals(""))
		{
			vo = new StringBuffer(" ").append(recordR_Q.substring(385, 386)).toString();
		}
		// AC
		if (!recordR_Q.substring(386, 387).trim().equals("0") && !recordR_Q.substring(386, 387).trim().equals(""))
		{
			ac = new StringBuffer(" ").append(recordR_Q.substring(386, 387)).toString();
		}
		// Parametri
		if (!recordR_Q.substring(388, 389).trim().equals("0") && !recordR_Q.substring(388, 389).trim().equals(""))
		{
			parametri = new StringBuffer(" ").append(recordR_Q.substring(388, 389)).toString();
		}

		// Indicatori
		if (!recordR_Q.substring(383, 384).trim().equals("0") && !recordR_Q.substring(383, 384).trim().equals(""))
		{
			indicatori = new StringBuffer(" ").append(recordR_Q.substring(383, 384)).toString();
		}

		// Studi di settore
		if (!recordR_Q.substring(387, 388).trim().equals("0") && !recordR_Q.substring(387, 388).trim().equals(""))
		{
			studi = new StringBuffer(" ").append(recordR_Q.substring(387, 388)).toString();
		}

		// Consolidato
		if (recordR_Q.substring(391, 392).trim().equals("1"))
			consolidato = "SI";

		// Trasparenza
		if (recordR_Q.substring(392, 393).trim().equals("1"))
			trasparenza = "SI";

		// Consolidato nazionale
		if (recordR_Q.substring(393, 394).trim().equals("1"))
			nazionale = "SI";

		// Consolidato mondiale
		if (recordR_Q.substring(394, 395).trim().equals("1"))
			mondiale = "SI";

		// The trust code is copied as-is when not blank or '0'; otherwise "---" stays.
		if (!recordR_Q.substring(602, 603).trim().equals("") && !recordR_Q.substring(602, 603).trim().equals("0"))
		trust = recordR_Q.substring(602, 603);

		// Addizionale IRES shares position 381 with no other flag read in this method and is shown
		// only for U60.
		if (recordR_Q.substring(381, 382).trim().equals("1")) addizIres = "SI";


		final Vector lineeCampi = new Vector();
		// CNM shows only consolidation and correction flags; other models outside CNM and U* get
		// an empty Vector.
		if (recordR_Q.substring(27, 30).equals("CNM"))
		{
			lineeCampi.addElement(new StringBuffer("Consolidato nazionale                : ").append(nazionale).toString());
			lineeCampi.addElement(new StringBuffer("Consolidato mondiale                 : ").append(mondiale).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
		}
		else if (recordR_Q.substring(27, 30).startsWith("U"))
		{
			lineeCampi.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
			// Il modulo RW non e' previsto per U60
			lineeCampi.addElement(new StringBuffer(!recordR_Q.substring(27, 30).trim().equals("U60") ? "Modulo RW: ".concat(String.valueOf(String.valueOf(rw))).concat("   ").concat("Quadro VO: ").concat(String.valueOf(String.valueOf(vo))).concat("   ") : "Quadro VO: ".concat(String.valueOf(String.valueOf(vo))).concat("   ")).append("Quadro AC: ").append(ac).toString());
			// U61 swaps the Indicatori field for a Trust line; every other U model, U60 included,
			// takes the else branch and shows Indicatori.
			if (recordR_Q.substring(27, 30).trim().equals("U61"))
			{
			lineeCampi.addElement(new StringBuffer("Studi di settore: ").append(studi).append("   Parametri: ").append(parametri).toString());
			lineeCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			else
				lineeCampi.addElement(new StringBuffer("Studi di settore: ").append(studi).append("   Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());

			// U60 adds three more lines after the studi line, so its Trust line comes after the
			// consolidation line rather than directly after studi.
			if (recordR_Q.substring(27, 30).trim().equals("U60"))
			{
				lineeCampi.addElement(new StringBuffer("Addizionale IRES: ").append(addizIres).toString());
				lineeCampi.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
				lineeCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());

		}
		return lineeCampi;
	}

	/**
	 * Returns the single character at position 100 of recordR_Q, trimmed, so a blank gives "".
	 */
	private String getTypRigStu()
	{
		String letto = "";
		letto = recordR_Q.substring(100, 101).trim();
		return letto;
	}

	/**
	 * Returns characters 60–63 of the header record untrimmed, so trailing spaces are kept.
	 */
	private String getCodMod()
	{
		String letto = "";

			letto = recordP.substring(60, 63);

		return letto;
	}

	/**
	 * Reads the art. 115 and art. 116 option flags at positions 406 and 407; only the exact
	 * character "1" gives "SI".
	 */
	private Vector datiArticoliTuir()
	{
		// Controllo opzioni art. 115 e art. 116 del TUIR
		String art115 = "NO";
		String art116 = "NO";
		if (recordR_Q.substring(406, 407).trim().equals("1"))
		{
			art115 = "SI";
		}
		if (recordR_Q.substring(407, 408).trim().equals("1"))
		{
			art116 = "SI";
		}

		final Vector lineeCampi = new Vector();
		lineeCampi.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
		lineeCampi.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
		return lineeCampi;
	}

	/**
	 * @return versione del software nel formato v.r.m seguita dalla data gg/mm/aaaa
	 */
	private String versioneSoftware()
	{
		String letto = "";
		// Integer.valueOf drops leading zeros, so "010203" at positions 468–474 becomes "1.2.3"; a
		// non-numeric pair throws NumberFormatException, which is not caught here. Day, month and
		// year are copied as-is.
		return new StringBuffer().append(Integer.valueOf(recordP.substring(468, 470)).intValue()).append(".")
				.append(Integer.valueOf(recordP.substring(470, 472)).intValue()).append(".")
				.append(Integer.valueOf(recordP.substring(472, 474)).intValue()).append(" del ")
				.append(recordP.substring(474, 476)).append("/").append(recordP.substring(476, 478)).append("/")
				.append(recordP.substring(478, 482)).toString();
	}

	private String etichettaVersione()
	{
		String letto = "";
		String etichetta;
		// Position 482 of recordP selects the label: "1" means control software, anything else
		// means compilation software.
		if (recordP.substring(482, 483).equals("1"))
		{
			etichetta = "Versione e data del software di controllo";
		}
		else
		{
			etichetta = "Versione e data del software di compilazione";
		}
		return etichetta;
	}

	/**
	 * @return codici fiscali
	 */
	private Vector codici()
	{
		// All three fields start as "---", so a missing value prints a placeholder rather than an
		// empty string.
		String respCAF = "---";
		String numCAF = "---";
		String profess = "---";
		String digitato = "---";


		// Recupero responsabile C.A.F.
		if (!recordR_Q.substring(292, 308).trim().equals("") &&
		    !recordR_Q.substring(292, 308).trim().equals("0000000000000000") &&
		    !recordR_Q.substring(292, 308).trim().equals("0"))
		{
			respCAF = recordR_Q.substring(292, 308).trim();
		}


		// Recupero codice fiscale C.A.F.
		if (!recordR_Q.substring(308, 319).trim().equals("") &&
		    !recordR_Q.substring(308, 319).trim().equals("00000000000") &&
			!recordR_Q.substring(308, 319).trim().equals("0"))
		{
			numCAF = recordR_Q.substring(308, 319).trim();
		}

		final Vector lineeCampi = new Vector();
		// The code at 292–308 is shown under only one label: as CAF responsible when a CAF code
		// exists, otherwise as professional, and the other label keeps "---".
		if (!numCAF.trim().equals("---"))
		{
			digitato = respCAF;
		}
		else
		{
			profess = respCAF;
		}

		// Impostazione campi di visualizzazione
		lineeCampi.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(digitato).toString());
		lineeCampi.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(numCAF).toString());
		lineeCampi.addElement(new StringBuffer("Codice fiscale professionista     : ").append(profess).toString());

		return lineeCampi;
	}


	/**
	 * Always returns "" whatever its arguments.
	 */
	private String emptyDecode(String x, String y)
	{
		return "";
	}


	/** Effettua la decodifica del diagnostico
	 *  parametri:
	 *  codiceProgramma  - codice programma Versione  usato
	 *  diagnostico - codice diagnostico da decodificare
	 *
	 * @param codiceProgramma
	 * @param diagnostico
	 * @return Stringa di testo descrittiva del diagnostico
	 */
	private String decodeDiagnostic(String codiceProgramma, String diagnostico)
	{
		// errori is assigned only after a successful decode, so any failure in getInstance or
		// decodificaDiagnostico returns "".
		String errori = "";

		try
		{

			// Recupero decodifica dell'errore
			diagnostici = DiaDecoder.getInstance(codiceProgramma);
			errori = diagnostici.decodificaDiagnostico(diagnostico).trim();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception exc)
		{
			System.out.println("Exception : " + exc.getMessage());
			exc.printStackTrace();
		}

		return errori;
	}

	/**
	 * Rebuilds elencoQuadri with the text after column 6 of each line in the quadri file whose
	 * first six characters equal key. Characters 3–5 of key pick the file, so key "ABC12X" reads
	 * "quadri12.txt".
	 */
	private void leggiQuadri(String key)
	{

		// Recupero i quadri
		elencoQuadri = new Vector();
		BufferedReader in = null;
		String lin1 = "";
		String quadro = "";
		// Call type "E" looks in the "prog" subfolder of the root; any other value looks directly
		// under the root with a separator inserted.
		if (tipoChiamata.equals("E"))
		{
			quadro = new StringBuffer(String.valueOf(String.valueOf(CurrentDirectory.getRoot()))).append("prog").append(separatore).append("quadri").append(key.substring(3, 5)).append(".txt").toString();
		}
		else
		{
			quadro = new StringBuffer(String.valueOf(String.valueOf(CurrentDirectory.getRoot()))).append(separatore).append("quadri").append(key.substring(3, 5)).append(".txt").toString();
		}
		File fil = new File(quadro);
		// A missing file leaves elencoQuadri as an empty Vector.
		if (!fil.exists())
		{
			return;
		}
		try
		{
			in = new BufferedReader(new FileReader(quadro));
			lin1 = in.readLine();
			// An empty file also leaves the list empty.
			if (lin1 == null) return;
			long conta = 0;
			String k2 = "";
			// k3 and k4 are fixed at "xxxxxx" and never change, so besides key only lines starting
			// with that literal also match.
			String k3 = "xxxxxx";
			String k4 = "xxxxxx";
			do
			{
				// A line shorter than six characters throws here; the Throwable catch then ends
				// reading and keeps the entries already collected.
				if (lin1.substring(0, 6).equals(key) || lin1.substring(0, 6).equals(k3) || lin1.substring(0, 6).equals(k4))
				{
					conta = conta + 1;
					k2 = lin1.substring(6).trim();
					elencoQuadri.addElement(k2);
				}
				lin1 = in.readLine();
			}
			while (lin1 != null);
			in.close();
		}
		catch(Throwable e)
		{}
	}

	/**
	 * Formats a "Quadri compilati" block: the first row carries the label and the following rows
	 * are indented by twenty spaces, each ending in a newline. The key arguments are not read.
	 */
	private String trasmQuadri(String key1, String key2)
	{
		String etichetta = "";
		String quadri = "";
		// quadri is empty here, so the first branch runs and the block is the single row "Quadri
		// compilati  : non esistono quadri compilati".
		quadri = "";
		Vector righe = new Vector();
		righe.removeAllElements();
		if (quadri.equals(""))
			righe.addElement("non esistono quadri compilati");
		else
		{
			// Text longer than 64 characters goes to splitWords, whose Vector replaces righe;
			// shorter text is kept as one row.
			if (quadri.trim().length() > 64)
			{
				righe = splitWords(quadri.trim(), 64);
			}
			else
				righe.addElement(quadri);
		}
		for (int i = 0; i < righe.size(); i++)
		{
			etichetta = etichetta.concat(i == 0 ? "Quadri compilati  : ".concat(String.valueOf(String.valueOf(righe.elementAt(i).toString()))).concat("\n") : "                    ".concat(String.valueOf(String.valueOf(righe.elementAt(i).toString()))).concat("\n"));
		} return etichetta;
	}


	/**
	 * Sets the asterisco flag.
	 */
	private void setCalc(boolean x)
	{
		asterisco = x;
	}



	/**
	 * Stores the value as given, with no check.
	 */
	public void setDatiContUnico(String datiContUnico) {
		this.datiContUnico = datiContUnico;
	}

	/**
	 * Stores the header record as given; versioneSoftware reads up to position 483, so a shorter
	 * record makes it throw.
	 */
	public void setRecordP(String recordP) {
		this.recordP = recordP;
	}

	/**
	 * Every dati* method reads this record at fixed positions, so it must be set before any of
	 * them runs.
	 */
	public void setRecordR_Q(String recordR_Q) {
		this.recordR_Q = recordR_Q;
	}

	/**
	 * Only the exact value "E" changes behaviour, selecting the "prog" folder in leggiQuadri.
	 */
	public void setTipoChiamata(String tipoChiamata) {
		this.tipoChiamata = tipoChiamata;
	}

}
