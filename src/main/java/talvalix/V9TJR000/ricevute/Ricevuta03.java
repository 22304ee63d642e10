/*
 * Builds the printable text of a filing receipt from two fixed-width records read by character
 * offset: a record passed as recordP and one passed as recordRQ. Both are also handed to a
 * DatiRicevuta03 helper, which returns named values and line lists. getTesto drives the work: it
 * checks the file version, fills the model heading, picks a front-page builder from the
 * three-character model code at offsets 27 to 30, then appends headers, accounting data,
 * irregularities, notices and closing notes to TestoRiga through addRiga. For any output mode
 * other than 1, continuation page headers collected in the static subHeader and daPagH2 vectors
 * are handed with the text to SectionSeparator. Options, page headers, heading lines and the file
 * version are static and so shared by all instances; getTesto rebuilds headers and heading lines
 * on each call, while the options keep whatever setVOpzioni last stored.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2003.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Each instance keeps its own DatiRicevuta03, counters and body buffer, but the static fields are
 * visible to every instance. Values set while one receipt is built are therefore what the next
 * caller of getSubHeader, getTestataGenerale or getVersioneRicevutaFile sees.
 */
public class Ricevuta03 {

	private Vector pendingRows;

	private static String fileSeparator = File.separator;

	/**
	 * Page headers repeated on later pages, appended during getTesto by the two header helpers and
	 * passed to SectionSeparator; getSubHeader hands out this same vector. After a call with an
	 * output mode other than 1 it is left holding two null entries.
	 */
	protected static Vector subHeader = new Vector();

	/**
	 * Runs parallel to subHeader: each header added there appends an Integer 2 here, and both
	 * vectors go to SectionSeparator together. It is null until the first getTesto call, so the
	 * header helpers can only run inside getTesto.
	 */
	protected static Vector daPagH2 = null;

	/**
	 * Copy of the last continuation header built by addContinuationHeader; the front-page header
	 * does not update it.
	 */
	protected static String subHeader2 = "";

	/**
	 * Two-line model heading including its markers, rebuilt by setTestataGenerale from the model
	 * code and read directly by callers because it is public.
	 */
	public String testataGenerale = "";

	/**
	 * Same heading as two plain lines without the opening marker. Each setTestataGenerale call
	 * empties and refills this very object, which getTestataGenerale returns.
	 */
	private static Vector testataLines = new Vector();

	/**
	 * Short model label made of both heading parts, trimmed and joined by two spaces, for example
	 * "UNICO 2003  PERSONE FISICHE". For DEF and DEP codes it holds the full legal title instead.
	 * getIntestazioneDichiarazione appends it after the generic model label.
	 */
	private String modello = "";

	protected boolean aster = false;

	/**
	 * Receipt version of the running application, filled by controllaVersione only for records
	 * whose offset-17 character is P or Z.
	 */
	protected String versioneAppl = "";

	/**
	 * Version read from offsets 462 to 467 of the record by controllaVersione; being static,
	 * getVersioneRicevutaFile returns the value from the most recent check by any instance.
	 */
	protected static String versioneFile = "";

	/**
	 * Line count kept by the one-argument addRiga; getTesto zeroes it at the start of each
	 * receipt.
	 */
	protected int ctrRighe = 0;

	protected int ctrRigheApp = 0;

	/**
	 * Body of the receipt. getTesto replaces it with an empty buffer at the start of each call,
	 * and it is null before the first call, so both addRiga forms need getTesto to have run.
	 */
	protected StringBuffer TestoRiga;

	/**
	 * Options vector shared by all instances: element 0 is a Boolean that keeps the front page,
	 * element 1 a Boolean that keeps the body. When it is null, getTesto uses true for both.
	 */
	protected static Vector VOpzioni = null;
	/**
	 * Fixed relative name of the temporary file getTesto writes for every output mode other than
	 * 1. It resolves against the working directory and is deleted once SectionSeparator.exec
	 * returns.
	 */
	private String tempFileName = "ftstam";

	/**
	 * Source of every named value and list printed here, such as PROT, EREDE or DATI_CONT.
	 * getTesto loads both records and the call type into it before any builder reads from it.
	 */
	private DatiRicevuta03 dati = new DatiRicevuta03();

	public boolean senzadati = true;

	/**
	 * Appends xx to the body and updates ctrRighe from its newline and form-feed characters.
	 * Without a form feed the counter grows by the number of newlines, so 5 and "a\nb\n" give 7.
	 * With a form feed, the counter ends as the number of newlines after the last form feed, so
	 * "a\n\fb\nc" gives 1 whatever the previous count.
	 */
	public void addRiga(String xx) {

		int fine = 0;
		String yy = xx;
		while (fine == 0) {
			// The form-feed test runs on the tail not yet consumed, so a reset only happens while
			// a form feed still lies ahead. The pass that consumes the first newline after the
			// last form feed resets the counter and then counts that newline.
			if (yy.indexOf("\f") != -1) {
				ctrRighe = 0;
			}
			if (yy.indexOf("\n") != -1) {
				ctrRighe = ctrRighe + 1;

				yy = yy.substring(yy.indexOf("\n") + 1);

			} else {
				fine = 1;
			}
		}

		TestoRiga.append(xx);

	}
	/**
	 * Appends without updating ctrRighe and ignores out. getTesto uses this form for almost all
	 * body text, so ctrRighe counts only what arrives through the one-argument form.
	 */
	public void addRiga(String xx, int out) {
		TestoRiga.append(xx);
	}
	/**
	 * Returns the line count the one-argument addRiga would add starting from zero: all newlines
	 * when there is no form feed, otherwise only those after the last one. For "x\n\fy\nz\n" the
	 * result is 2; for "a\nb\f" it is 0. It changes no field.
	 */
	public int aggiornaContatoreRiga(String xx) {
		
		int ritorno = 0;
		int fine = 0;
		String yy = xx;
		while (fine == 0) {
			if (yy.indexOf("\f") != -1) {
				ritorno = 0;
			}
			if (yy.indexOf("\n") != -1) {
				ritorno = ritorno + 1;

				yy = yy.substring(yy.indexOf("\n") + 1);

			} else {
				fine = 1;
			}
		}

		return ritorno;
	}
	/**
	 * Splits xx into at most two parts for a name column. While the kept prefix is longer than
	 * width, it is cut back to its last space, so "ALFA BETA GAMMA" with width 10 gives "ALFA
	 * BETA" and "GAMMA". If a prefix that is still too long has no space, xx itself is cut at
	 * width: "ABCDEFGHIJKLMN OP" gives "ABCDEFGHIJ" and "KLMN OP". The second part is not measured
	 * again and may exceed width. A string no longer than width gives an empty vector, so callers
	 * check the length first and add the string themselves.
	 */
	private Vector splitAtWidth(String xx, int width) {

		Vector yy = new Vector();
		int posizione = 0;
		int fine = 0;
		String partialStr = "";
		if (xx.length() > width) {
			String temp = xx;
			while (temp.length() > width && fine == 0) {
				posizione = temp.lastIndexOf(" ");

				if (posizione == -1) {
					yy.addElement(xx.substring(0, width));

					yy.addElement(xx.substring(width));
					fine = 1;
				} else {
					temp = temp.substring(0, posizione);
				}
			}
			// Reached once the prefix fits: posizione is the space where the last cut happened, so
			// the rest of xx after that space becomes the second part.
			if (fine == 0) {

				yy.addElement(temp);

				yy.addElement(xx.substring(posizione + 1));
			}
		}

		return yy;
	}

	private String formatIntegerGrouped(String xx) {

		String appo = "";
		String risultato = "";
		String segno = " ";
		Long valore = new Long(0);

		if (xx.trim().length() != 0) {

			if (xx.trim().startsWith("-")) {
				valore = Long.valueOf(xx.trim().substring(1));
				segno = "-";
			} else {
				valore = Long.valueOf(xx.trim());
			}

			String xx1 = valore.toString();

			char[] risultatoAppo = new char[21];
			int pos = xx1.length();
			int neg = 0;

			for (int ii = 20; ii >= 0; ii--) {

				if (pos > 0) {
					risultatoAppo[ii] = xx1.substring(pos - 1, pos).charAt(0);
					pos--;
					neg++;
					if (neg == 3 && pos > 0) {
						ii--;
						risultatoAppo[ii] = new Character('.').charValue();
						neg = 0;
					}
				} else if (segno.equals("-")) {
					risultatoAppo[ii] = '-';
					segno = " ";
				} else {
					risultatoAppo[ii] = ' ';
				}

			}

			risultato = new String(risultatoAppo);

		} else {
			risultato = "                 ----";
		}

		return risultato;

	}

	/**
	 * Right-aligns strImpVal in lunCampo characters: it is padded on the left with zeros to that
	 * length, then every zero before the first other character becomes a space. "1200" with 8
	 * gives "    1200", "0050" with 6 gives "    50", and "0" with 3 gives "  0". A value longer
	 * than lunCampo keeps only its first lunCampo characters, and any non-zero character, such as
	 * a minus sign, ends the blanking.
	 */
	public String allineaImporto(String strImpVal, int lunCampo) {

		String risultato = "";

		char zero = '0';
		int dopoZeri = 0;

		char[] campo = new char[lunCampo];
		char[] buffer = new char[lunCampo];

		String appofix = strImpVal;

		while (appofix.length() < lunCampo) {
			appofix = new StringBuffer("0").append(appofix).toString();
		}

		for (int y1 = 0; y1 < lunCampo; y1++) {
			campo[y1] = appofix.substring(y1, y1 + 1).charAt(0);

			// gli zeri iniziali diventano spazi, l'ultima cifra resta sempre
			if (campo[y1] != zero || dopoZeri == 1 || y1 >= lunCampo - 1) {

				dopoZeri = 1;
				buffer[y1] = campo[y1];

			} else {
				buffer[y1] = ' ';

			}
		}

		risultato = new String(buffer);
		return risultato;

	}

	private String wrapText(String xx) {
		String space = " ";
		String risultato = "";
		int ct = 0;
		int width = 78;
		while (xx.length() > width) {
			int posizione = 0;
			int newline = 0;
			posizione = xx.substring(0, width).lastIndexOf(space);
			if (posizione == -1) {
				newline = 1;
				posizione = width;
			}
			String appoStr = xx.substring(0, posizione);
			if (newline == 0) {
				posizione = posizione + 1;
			}

			if (ct > 0) {
				risultato = new StringBuffer(risultato).append("\n          ")
						.toString();

			}

			risultato = new StringBuffer(risultato).append(appoStr).toString();
			ct++;

			width = 68;

			xx = xx.substring(posizione);
			

		}

		if (xx.length() > 0) {
			risultato = new StringBuffer(risultato).append("\n          ")
					.append(xx).toString();
		}

		return risultato;
	}

	/**
	 * Breaks xx into lines of at most width characters at spaces. Each pass looks for the last
	 * space inside the first width characters, emits the text before it trimmed, and continues
	 * after the space; with no space it emits exactly width characters. With width 10, "AA BB CC
	 * DD EE" gives "AA BB CC" and "DD EE", and "ABCDEFGHIJKL" gives "ABCDEFGHIJ" and "KL". The
	 * remainder is always added after a cut at a space, but after a hard cut only when it is not
	 * empty.
	 */
	private Vector splitWords(String xx, int width) {
		String space = " ";
		int posizione = 0;
		String col1 = "";
		Vector risultato = new Vector();
		String appoStr = "";
		String rr = xx;

		while (rr.length() > width) {

			// Trimming the window first drops a space at its very end, so the cut lands at the
			// previous space instead. Leading spaces are already gone, because callers pass
			// trimmed text and rr is trimmed after each cut, so the index still fits rr.
			posizione = rr.substring(0, width).trim().lastIndexOf(space);

			if (posizione == -1) {

				posizione = width;

			}

			appoStr = rr.substring(0, posizione).trim();
			risultato.addElement(appoStr);

			if (posizione != width) {
				rr = rr.substring(posizione + 1).trim();
			} else {
				rr = rr.substring(width).trim();
			}

		}
		if (posizione != width || rr.length() > 0) {
			risultato.addElement(rr);
		}

		return risultato;
	}

	/**
	 * Returns xx with every double quote and round parenthesis removed, keeping all other
	 * characters in order. "ALFA (SRL)" becomes "ALFA SRL", and an empty string stays empty.
	 */
	private String removeParentheses(String xx) {
		String xx1 = "";
		int len = xx.length();
		int nq = new Integer('"').intValue();
		int pa = new Integer('(').intValue();
		int pc = new Integer(')').intValue();

		String risultato = "";
		for (int x = 0; x < len; x++) {
			char ch = xx.charAt(x);
			if (ch == nq || ch == pa || ch == pc) {

			} else {
				risultato = new StringBuffer(risultato).append(
						xx.substring(x, x + 1)).toString();
			}
		}
		return risultato;
	}

	/**
	 * Returns 1 without any check when the offset-17 character of recordP is neither P nor Z.
	 * Otherwise it stores the application receipt version and the file version from offsets 462 to
	 * 467, drops the first two characters of each and compares the rest as integers: -9 when the
	 * file number is larger, 0 otherwise. A non-numeric remainder makes Integer.valueOf throw
	 * NumberFormatException, which getTesto does not catch. getTesto stops only on -9.
	 */
	public int controllaVersione(String recordP) {

		int ritorno = 0;

		if (recordP.substring(17, 18).equals("P")
				|| recordP.substring(17, 18).equals("Z")) {
			VersioneApplicazione appoVer1 = new VersioneApplicazione();
			this.versioneAppl = appoVer1.getVersioneRicevute();

			this.versioneFile = recordP.substring(462, 467).trim();

			Integer vf, va;

			vf = Integer.valueOf(this.versioneFile.substring(2));

			va = Integer.valueOf(this.versioneAppl.substring(2));

			if (vf.intValue() > va.intValue()) {
				ritorno = -9;
			}

		} else {

			ritorno = 1;

		}

		return ritorno;
	}

	/**
	 * Builds the certification section from the first five entries of CERTIF, so that list needs
	 * at least five elements or elementAt throws. Leaving out its four marker characters, the
	 * label is 29 characters wide, the same as the 29-space indent of the four following lines, so
	 * all five values start in one column.
	 */
	private String certificazioneText(String recordRQ) {

		StringBuffer xx = new StringBuffer();
		String wrapping = " ~2CERTIFICAZIONE TRIBUTARIA~1   ";
		String wrapping2 = "                             ";
		Vector certificazione = new Vector();

		certificazione = dati.getDatoVettore("CERTIF");

		xx.append(new StringBuffer(wrapping).append(
				(String) certificazione.elementAt(0)).append("\n").toString());
		xx.append(new StringBuffer(wrapping2).append(
				(String) certificazione.elementAt(1)).append("\n").toString());
		xx.append(new StringBuffer(wrapping2).append(
				(String) certificazione.elementAt(2)).append("\n").toString());
		xx.append(new StringBuffer(wrapping2).append(
				(String) certificazione.elementAt(3)).append("\n").toString());
		xx.append(new StringBuffer(wrapping2).append(
				(String) certificazione.elementAt(4)).append("\n").toString());

		return xx.toString();
	}

	/**
	 * Formats a list row from the code at offsets 38 to 54 and the 60-character name at 246 to
	 * 306. When the trimmed code has 16 characters, the name field is treated as two parts, the
	 * first 24 characters and the rest, each trimmed and joined with one space; "ALFA" padded to
	 * 24 followed by "BETA" reads "ALFA BETA". The row is two spaces, the untrimmed code, two
	 * spaces, the name and a trailing space.
	 */
	public String getDescrizioneElemento(String rec) {

		String cc = "";
		String xx = "";

		xx = rec.substring(246, 306);

		if (rec.substring(38, 54).trim().length() == 16) {
			xx = new StringBuffer(xx.substring(0, 24).trim()).append(" ")
					.append(xx.substring(24).trim()).toString();
		}
		cc = new StringBuffer("  ").append(rec.substring(38, 54)).append("  ")
				.append(xx.trim()).append(" ").toString();

		return cc;
	}

	public String getModello() {
		return modello;
	}

	/**
	 * Builds the closing note: a 1 at offset 555 selects the wording about controls on the
	 * complete declaration, and any other value selects the standard wording. The production date
	 * from NOTE_DATA_RICEV follows after a blank line.
	 */
	private String buildNoteRicevuta(String rec) {

		String xx = "";
		String xy = " L'Agenzia delle Entrate provvedera' ad eseguire sulla dichiarazione presentata";
		String xz = " i controlli previsti dalla  normativa vigente.";

		if (rec.substring(555, 556).equals("1")) {

			xy = " L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			xz = " tipo contabile, sulla dichiarazione completa.";
		}
		String nota = dati.getDato("NOTE_DATA_RICEV");

		nota = new StringBuffer("\n Comunicazione prodotta il ")
				.append(nota).toString();
		xx = new StringBuffer(xx).append("\n").append(xy).append("\n").append(
				xz).append("\n\n").append(nota).toString();

		return xx;
	}

	public String getSegnalazioni(String recordRQ, int out) {

		String segnalazioniStr = "";
		
		return segnalazioniStr;
	}

	/**
	 * Builds the declaration header block: model title line, protocol line and separator, then the
	 * subject's name and tax code under a heading chosen by model code. It reads PROT, CONTR_CF
	 * and CONTR_DENOM, so dati must already hold both records. For most codes it appends modello,
	 * so setTestataGenerale must run first. getTesto, the front-page builders and both header
	 * helpers all call it for the same receipt.
	 */
	private String getIntestazioneDichiarazione(String recordRQ) {

		String risultato = "";
		String yy1 = "";
		String wrapping2 = "";
		String separa = "\n --------------------------------------------------------------------------------------\n";
		String wrapping = " ~2DICHIARAZIONE PROTOCOLLO N.~1 ";
		String wrapping1a = " ~2DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.~1 ";
		String wrapping3 = " ~2MODELLO DI DICHIARAZIONE~1    ";

		String protocollo;
		// An R at offset 17 gives the protocol label and any other value the discarded-filing
		// label; both print the same PROT value.
		if (recordRQ.substring(17, 18).equals("R")) {
			protocollo = new StringBuffer(wrapping).append(
					dati.getDato("PROT")).toString();
		} else {
			protocollo = new StringBuffer(wrapping1a).append(
					dati.getDato("PROT")).toString();
		}

		// For codes starting with EL, DEF or DEP, the generic model label is replaced by a
		// specific title where one applies (DEF, DEP, ELI, ELP), and modello is not appended. Any
		// other EL code keeps the generic label alone.
		if (recordRQ.substring(27, 30).startsWith("EL")
				|| recordRQ.substring(27, 30).startsWith("DEF")
				|| recordRQ.substring(27, 30).startsWith("DEP")) {

			if (recordRQ.substring(27, 30).startsWith("DEF")) {
				wrapping3 = " ~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002\n DEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002~1    ";
			}

			if (recordRQ.substring(27, 30).startsWith("DEP")) {
				wrapping3 = " ~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002\n DEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002 E\n SUCCESSIVE MODIFICAZIONI.~1";
			}

			if (recordRQ.substring(27, 30).equals("ELI")) {
				wrapping3 = " ~2DICHIARAZIONE DI EMERSIONE DEL LAVORO IRREGOLARE 2003~1    ";
			}

			if (recordRQ.substring(27, 30).equals("ELP")) {
				wrapping3 = " ~2DICHIARAZIONE DI EMERSIONE PROGRESSIVA LAVORO IRREGOLARE 2003~1    ";
			}

			risultato = new StringBuffer(yy1).append("\n\n").append(wrapping3)
					.append("\n\n").append(protocollo).append(separa).toString();

		} else {

			// All other codes print the generic label followed by modello, then the protocol and
			// the separator.
			risultato = new StringBuffer(yy1).append("\n\n").append(wrapping3)
					.append(modello).toString();

			risultato = new StringBuffer(risultato).append("\n\n").append(
					protocollo).append(separa).toString();
		}

		String xx1 = "";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2DATI DEL CONTRIBUENTE~1       ";
		String wrapping6a = " ~2DATI DEL SOSTITUTO~1          ";
		String wrapping6b = " ~2DATI DEL DICHIARANTE~1        ";
		String wrapping6c = " ~2D'IMPOSTA~1                   ";
		String wrapping6d = " ~2DATI DELLA SOCIETA'~1         ";
		String wrapping6e = " ~2O ASSOCIAZIONE~1              ";
		String wrapping6f = " ~2DATI DELLA SOCIETA' O ENTE~1  ";
		String codFisc = " ";
		String denom = " ";

		String codfv1 = dati.getDato("CONTR_CF");
		String denomv1 = dati.getDato("CONTR_DENOM");

		// The subject heading depends on the code: 730, U50, codes starting with 77 and codes
		// starting with U6 each get their own, and any other code keeps the taxpayer heading. U50
		// and 77 codes also set scelta1, a second heading line, which moves the second name part
		// and the tax code below it.
		String scelta = wrapping6;
		String scelta1 = "";

		if (recordRQ.substring(27, 30).equals("730")) {
			scelta = wrapping6b;
		}
		if (recordRQ.substring(27, 30).equals("U50")) {
			scelta = wrapping6d;
			scelta1 = wrapping6e;
		}
		if (recordRQ.substring(27, 30).startsWith("77")) {
			scelta = wrapping6a;
			scelta1 = wrapping6c;
		}

		if (recordRQ.substring(27, 30).startsWith("U6")) {
			scelta = wrapping6f;
		}

		String wrapping8 = "";
		String wrapping7 = "";
		String wrapping7bis = "";
		// When CONTR_CF and CONTR_DENOM are both blank, code, name and label all stay empty and
		// only the headings print; when just one is present, the other shows "---". A 16-character
		// code selects the "Cognome e nome" label and the name split at 24 characters, which needs
		// a name value of at least 24 characters. Any other code selects "Denominazione" and the
		// trimmed name.
		if (!codfv1.trim().equals("") || !denomv1.trim().equals("")) {
			wrapping7 = "---";
			wrapping7bis = "---";

			if (!codfv1.trim().equals("")) {
				wrapping7 = codfv1;
			}
			if (!denomv1.trim().equals("")) {
				wrapping7bis = denomv1;
			}

			if (codfv1.trim().length() == 16) {
				wrapping8 = "Cognome e nome  : ";

				if (!denomv1.trim().equals("")) {
					wrapping7bis = new StringBuffer(denomv1
							.substring(0, 24).trim()).append(" ").append(
							denomv1.substring(24).trim()).toString();
				}

			} else {

				wrapping8 = "Denominazione   : ";
				if (!denomv1.trim().equals("")) {
					wrapping7bis = denomv1.trim();
				}
			}
		}

		denom = removeParentheses(wrapping7bis);

		Vector dd = new Vector();
		// Names longer than 39 characters are split by splitAtWidth; the first part follows the
		// label on the heading line.
		int ll = 39;
		if (denom.length() > ll) {
			dd = splitAtWidth(denom, ll);
		} else {
			dd.addElement(denom);
		}
		risultato = new StringBuffer(risultato).append(xx1).append(scelta)
				.append(wrapping8).append(dd.elementAt(0)).append("\n")
				.toString();

		// Without a second heading line, an overflowing name part gets its own line indented by 31
		// spaces, and the tax code follows on a line indented by 29. With a second heading line,
		// that line carries the overflow part, or the tax code directly when the name fit. The
		// result ends without a newline.
		if (scelta1.trim().equals("")) {
			if (dd.size() > 1) {

				risultato = new StringBuffer(risultato).append(
						wrapping_cont).append("  ").append(dd.elementAt(1))
						.append("\n").toString();
			}
			risultato = new StringBuffer(risultato).append(
					wrapping_cont).append("Codice fiscale  : ").append(
					wrapping7).toString();
		} else {
			if (dd.size() > 1) {

				risultato = new StringBuffer(risultato).append(scelta1).append(
						"  ").append(dd.elementAt(1)).append("\n").toString();
				risultato = new StringBuffer(risultato).append(
						wrapping_cont).append("Codice fiscale  : ").append(
						wrapping7).toString();
			} else {
				risultato = new StringBuffer(risultato).append(scelta1).append(
						"Codice fiscale  : ").append(wrapping7).toString();
			}
		}

		return risultato;

	}

	/**
	 * Builds the substitute block from offsets 1857 to 1873 (tax code) and 1873 to 1933
	 * (60-character name) of the given record. Unlike the subject block, blank fields leave both
	 * values at "---" and the label at "Denominazione"; a 16-character code switches the label and
	 * joins the two name parts split at 24. Names over 33 characters are split by splitAtWidth,
	 * with the overflow on the second heading line and the tax code below it, ending without a
	 * newline.
	 */
	private String getDatiSostituto(String recordP) {

		String risultato = "";
		String xx1 = "";

		String rootcf_xx = "";

		rootcf_xx = recordP.substring(0, 17);

		String numrel_xx = "";

		numrel_xx = recordP.substring(32, 38);

		String wrapping6a = " ~2DATI DEL SOSTITUTO~1          ";
		String wrapping6c = " ~2D'IMPOSTA~1                   ";
		String wrapping_cont = "                             ";
		String wrapping8 = "Denominazione  : ";
		String cons_codfis = recordP.substring(1857, 1873).trim();

		String cons_denomc = recordP.substring(1873, 1933);

		String codFisc = "---";
		String denomv = "---";

		String dep = cons_denomc;
		if (!cons_codfis.trim().equals("") || !cons_denomc.trim().equals("")) {
			if (!cons_codfis.trim().equals("")) {
				codFisc = cons_codfis;
			}
			if (!cons_denomc.trim().equals("")) {
				denomv = cons_denomc;
			}
			if (cons_codfis.trim().length() == 16) {
				wrapping8 = "Cognome e nome : ";
				if (!cons_denomc.trim().equals("")) {
					denomv = new StringBuffer(cons_denomc.substring(0, 24).trim())
							.append(" ").append(cons_denomc.substring(24).trim())
							.toString();

				}
			} else {

				wrapping8 = "Denominazione  : ";
				if (!cons_denomc.trim().equals("")) {
					denomv = cons_denomc.trim();
				}
			}
		}

		dep = removeParentheses(denomv);
		denomv = dep;

		Vector dd = new Vector();
		int ll = 33;
		if (denomv.length() > ll) {
			dd = splitAtWidth(denomv, ll);
		} else {
			dd.addElement(denomv);
		}
		risultato = new StringBuffer(risultato).append(xx1).append(wrapping6a)
				.append(wrapping8).append(dd.elementAt(0)).append("\n")
				.toString();

		if (dd.size() > 1) {

			risultato = new StringBuffer(risultato).append(wrapping6c).append(
					"  ").append(dd.elementAt(1)).append("\n").toString();

			risultato = new StringBuffer(risultato).append(wrapping_cont)
					.append("Codice fiscale : ").append(codFisc).toString();
		} else {
			risultato = new StringBuffer(risultato).append(wrapping6c).append(
					"Codice fiscale : ").append(codFisc).toString();
		}

		return risultato;

	}

	/**
	 * Returns the shared vector itself. getTesto assigns fresh vectors to the field rather than
	 * clearing it, so a vector obtained earlier is not changed by later receipts; after an output
	 * mode other than 1 the field holds two nulls.
	 */
	public Vector getSubHeader() {
		return subHeader;
	}

	/**
	 * Builds the service title plus a status line chosen by offset 560: 1 selects the notice that
	 * the transmission is experimental and not valid, and any other value selects the
	 * acknowledgement-of-receipt line. It opens the body, every front page and both page headers.
	 */
	private String getIntestazioneServizio(String recordRQ) {

		String wrapping = "";
		String wrapping2 = " \n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String wrapping3 = "";

		if (recordRQ.substring(560, 561).equals("1")) {
			wrapping3 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		} else {
			wrapping3 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}
		wrapping = new StringBuffer(wrapping).append(wrapping2).append(
				wrapping3).toString();

		return wrapping;

	}

	/**
	 * Returns the shared vector itself; setTestataGenerale empties and refills that same object,
	 * so a caller holding it always sees the heading of the most recent receipt.
	 */
	public Vector getTestataGenerale() {

		return testataLines;

	}

	public String getTestataLista() {
		return "   Codice Fiscale    Denominazione"; 
	}

	public String getTestataLista(String xx) {
		return "   Codice Fiscale    Denominazione"; 
	}

	private String getIntestazioneServizioBase(String recordRQ) {

		String wrapping = "";
		String wrapping2 = "\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String wrapping3 = "";

		if (recordRQ.substring(560, 561).equals("1")) {
			wrapping3 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		} else {
			wrapping3 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}
		wrapping = new StringBuffer(wrapping).append(wrapping2).append(
				wrapping3).toString();

		return wrapping;

	}

	/**
	 * Produces one receipt and updates versioniCont: every call counts as selected, a completed
	 * one as printed, and each early exit as errored. The front page chosen by model code is
	 * collected in sb and the body in TestoRiga; the options decide which of the two are returned.
	 * A newer file version returns an empty string. When the accounting data is empty or the
	 * irregularity list starts with ERRORE, the call returns an empty string for out 1 and the
	 * update message for other values.
	 */
	public String getTesto(String recordP, String recordRQ,
			ContatoriRicevute versioniCont, Integer out) {

		LogError.getLogError().debug("Ricevuta03 - getTesto: inizio ");

		BaseTelem.currentSystem = 4;
		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 1 ");
		String myTest = "";
		String risultato = "";
		String xx = "";
		String separa = "";
		StringBuffer risu = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		TestoRiga = new StringBuffer();
		int out1 = out.intValue();
		int fr = 0;
		ctrRighe = 0;

		// Counted before the version check, so receipts rejected below still count as selected.
		versioniCont.increaseRicevuteSelezionate();

		int contaContr = 0;

		// Only -9 stops here. A record whose offset-17 character is not P or Z returns 1 and is
		// processed without a version comparison.
		if (this.controllaVersione(recordP) == -9) {

			versioniCont.increaseRicevuteErrate();

			return risultato;
		}

		String codFisc = "";
		String denom = "";

		String codfc1 = recordRQ.substring(38, 54).trim();
		String denom1 = recordRQ.substring(246, 306);

		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 2 ");
		// The records and the call type must be set before the first getDato, because every later
		// lookup, here and in the builders, reads from them.
		dati.setRecordP(recordP);
		dati.setRecordR_Q(recordRQ);
		dati.setTipoChiamata("E");
		// respcf is later passed to getTesto730 as the code of the transmitting party.
		String respcf = dati.getDato("RESP_CF");
		String resptipo = dati.getDato("RESP_TIPO");
		String respden = dati.getDato("RESP_DENOM");
		String respprog = dati.getDato("RESP_PROG");

		boolean testo = true;

		boolean stam_righe = true;

		boolean bNoFront = false;
		boolean bNoCont = false;

		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 3 ");
		if (this.VOpzioni != null) {
			testo = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
			stam_righe = ((Boolean) VOpzioni.elementAt(1)).booleanValue();

		}

		if (!denom1.equals("")) {
			if (codfc1.trim().length() == 16) {
				denom = new StringBuffer(denom1.substring(0, 24).trim())
						.append(" ").append(denom1.substring(24).trim())
						.toString();
			} else {

				denom = denom1.trim();

			}
			denom1 = removeParentheses(denom);
		}

		// Fills modello and the heading lines that getIntestazioneDichiarazione reads, so it must
		// precede the front-page builders and the header helpers.
		this.setTestataGenerale(recordRQ);

		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 4 ");
		// No model code can match more than one of the prefixes tested below, so at most one
		// builder runs. A code matching none, such as one starting with SC, leaves the front page
		// empty. The U prefix covers U50, U60, U61, UNI and UNR as named in setTestataGenerale.
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("77")) {
			myTest = getTesto770(recordRQ);
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("ELI")
				|| recordRQ.substring(27, 30).toUpperCase().startsWith("ELP")) {
			myTest = this.getTestoELI(recordRQ); 
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVA")) {
			myTest = this.getTestoIva(recordRQ);
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVC")) {
			myTest = this.getTestoComunicazioneIva(recordRQ); 
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("730")) {
			myTest = this.getTesto730(recordRQ, respcf);
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("DEF")) {
			myTest = this.getTestoCondono(recordRQ);
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("DEP")) {
			myTest = this.getTestoCondono(recordRQ); 
		}

		if (recordRQ.substring(27, 30).toUpperCase().startsWith("U")) {
			myTest = this.getTestoUNI(recordRQ);
		}

		// Fresh vectors for this receipt; they must exist before the header helpers append to them
		// below.
		subHeader = new Vector();
		daPagH2 = new Vector();
		String a3 = "";
		// When the front page is left out, the body's opening service header is prefixed with ~S,
		// as the front-page builders prefix their own.
		if (testo == false) {
			a3 = "~S";
		}
		// With the front page kept, its continuation header is registered first, so subHeader
		// holds it ahead of the body's header.
		if (testo) {

			sb.append(myTest);

			if (bNoFront == false) {
				bNoFront = true;

				this.addFrontespizioHeader(recordRQ);
			}

		}
		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 5 ");
		// The body starts with its own service and declaration headers, followed by the
		// registration of the continuation header for body pages.
		this.addRiga(
				new StringBuffer(a3).append(
						this.getIntestazioneServizio(recordRQ)).toString(),

				out1);

		String separa1 = "\n --------------------------------------------------------------------------------------\n";
		String wrapping1 = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String wrapping1a = "                                  ~2DATI PRINCIPALI~1\n\n";

		String wrapping1a2 = "                                       ~2SEGNALAZIONI~1\n\n";
		String wrapping1c = "                                        ~2IRREGOLARITA'~1\n\n";

		String wrapping4 = "\n ~2RICEVUTA DI PRESENTAZIONE~1   ";
		String wrapping5 = "";
		String wrapping6 = "";

		this.addRiga(
				new StringBuffer("").append(
						this.getIntestazioneDichiarazione(recordRQ)).toString(),

				out1);

		if (bNoCont == false) {
			bNoCont = true;

			this.addContinuationHeader(recordRQ);
		}

		String maDataAcc = "";
		String maProtAcc = "";

		// The character at offset 54 selects where the acceptance date and protocol sit. For 1, a
		// date at 66 to 74; for 2, a date at 68 to 76 and a protocol at 55 to 80; for 3, a date at
		// 65 to 73 and a protocol at 55 to 73. A date field is skipped when blank or all zeros;
		// otherwise its eight characters print as two, two and four separated by slashes.
		if (recordRQ.substring(54, 55).trim().equals("1")) {
			if (!recordRQ.substring(66, 74).trim().equals("")
					&& !recordRQ.substring(66, 74).trim().equals("00000000")) {
				maDataAcc = new StringBuffer(recordRQ.substring(66, 68))
						.append("/").append(recordRQ.substring(68, 70)).append(
								"/").append(recordRQ.substring(70, 74))
						.toString();
			}

		} else if (recordRQ.substring(54, 55).trim().equals("2")) {
			if (!recordRQ.substring(68, 76).trim().equals("")
					&& !recordRQ.substring(68, 76).trim().equals("00000000")) {
				maDataAcc = new StringBuffer(recordRQ.substring(68, 70))
						.append("/").append(recordRQ.substring(70, 72)).append(
								"/").append(recordRQ.substring(72, 76))
						.toString();
			}
			if (!recordRQ.substring(55, 80).trim().equals("")) {
				maProtAcc = recordRQ.substring(55, 80).trim();
			}
		} else if (recordRQ.substring(54, 55).trim().equals("3")) {
			if (!recordRQ.substring(65, 73).trim().equals("")
					&& !recordRQ.substring(65, 73).trim().equals("00000000")) {
				maDataAcc = new StringBuffer(recordRQ.substring(65, 67))
						.append("/").append(recordRQ.substring(67, 69)).append(
								"/").append(recordRQ.substring(69, 73))
						.toString();
			}

			if (!recordRQ.substring(55, 73).trim().equals("")) {
				maProtAcc = recordRQ.substring(55, 73).trim();
			}
		}
		if (!recordRQ.substring(54, 55).trim().equals("0")
				&& !recordRQ.substring(54, 55).trim().equals("")) {

			if (!maDataAcc.trim().equals("")) {
				wrapping5 = new StringBuffer("Data ").append(maDataAcc)
						.toString();

			}
			if (!maProtAcc.trim().equals("")) {
				wrapping6 = new StringBuffer("Protocollo n.").append(maProtAcc)
						.toString();
			}

			// The presentation line is added only for 2 and 3, showing whichever of date and
			// protocol were found.
			if (recordRQ.substring(54, 55).trim().equals("3")
					|| recordRQ.substring(54, 55).trim().equals("2")) {
				this.addRiga(new StringBuffer(wrapping4).append(wrapping5)
						.append(" ").append(wrapping6).toString(), out1);
			}

		}

		// Models starting with 77 get the "DATI PRINCIPALI" title; all others get the
		// accounting-data title.
		this.addRiga(separa1, out1);
		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 6 ");

		if (recordRQ.substring(27, 30).startsWith("77")) {
			this.addRiga(wrapping1a, out1);
		} else {
			this.addRiga(wrapping1, out1);
		}

		String valore = "";

		// The tax-period value is left out for EL, DEF and DEP. IVC prints it after a label; other
		// codes print it as returned.
		if (!recordRQ.substring(27, 30).startsWith("EL")
				&& !recordRQ.substring(27, 30).startsWith("DEF")
				&& !recordRQ.substring(27, 30).startsWith("DEP")) {
			valore = dati.getDato("PERIMP");
			if (!valore.equals("")) {

				if (recordRQ.substring(27, 30).equals("IVC")) {
					this.addRiga(new StringBuffer(" Anno di imposta   : ")
							.append(valore).toString(), out1);
				} else {
					this.addRiga(valore, out1);

				}

			}
		}

		String codiceAttivita = "---";

		// IVC always gets an activity-code line, showing "---" when COD_ATT is blank.
		if (recordRQ.substring(27, 30).equals("IVC")) {
			valore = dati.getDato("COD_ATT");
			if (!valore.trim().equals("")) {
				codiceAttivita = valore.trim();
			}
			this.addRiga(new StringBuffer("\n Codice attivita'  : ").append(
					codiceAttivita).toString(), out1);
		}

		// For every code except DEF and DEP, sector-study and parameter lines appear only when
		// their values are non-empty, and a newline closes the group.
		if (!recordRQ.substring(27, 30).equals("DEF")
				&& !recordRQ.substring(27, 30).equals("DEP")) {

			String stud_sett = "";
			valore = dati.getDato("STUDISETTORE");
			if (!valore.equals("")) {

				this.addRiga(new StringBuffer("\n Studi di settore  : ")
						.append(valore).toString(), out1);

			}
			String param = "";
			valore = dati.getDato("PARAMETRI");
			if (!valore.equals("")) {

				this.addRiga(new StringBuffer("\n Parametri         : ")
						.append(valore).toString(), out1);

			}
			this.addRiga("\n", out1);
		}

		String quadCompXX = "";
		String quadCompConiuge = "";

		Vector quadCompYY = new Vector();
		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 7 ");

		// The compiled-sections block is printed for every code except IVC and those starting with
		// U; UNR is the one U code kept.
		boolean quadriComp = true;
		if (recordRQ.substring(27, 30).startsWith("IVC")) {
			quadriComp = false;
		}

		if (recordRQ.substring(27, 30).startsWith("U")) {
			quadriComp = false;
		}

		if (recordRQ.substring(27, 30).startsWith("UNR")) {
			quadriComp = true;
		}

		if (quadriComp == true) {

			valore = dati.getDato("QUADRI_C");

			// An IVA record with 1 at offset 92 adds "VO" to the compiled sections.
			if (recordRQ.substring(27, 30).equals("IVA")
					&& recordRQ.substring(92, 93).equals("1")) {

				valore = new StringBuffer(valore).append("VO ").toString();
			}

			quadCompXX = valore;

			// For a 730 with 1 at offset 549, the value holds two lists split at its last $: "A
			// B$C D" gives "A B" for the declarant and "C D" for the spouse. Without a $, the
			// spouse list is empty.
			if (recordRQ.substring(27, 30).equals("730")
					&& recordRQ.substring(549, 550).equals("1")) {

				if (!valore.equals("")) {

					if (valore.lastIndexOf("$") != -1) {

						quadCompXX = valore.substring(0, valore.lastIndexOf("$"));
						quadCompConiuge = valore.substring(valore
								.lastIndexOf("$") + 1);
					} else {
						quadCompConiuge = "";
					}

				}
			}

			// Lists over 64 characters are wrapped by splitWords. An empty value gives a
			// placeholder line, except for 77S, which prints nothing.
			quadCompYY.removeAllElements();
			if (!valore.equals("")) {
				if (quadCompXX.trim().length() > 64) {
					quadCompYY = splitWords(quadCompXX.trim(), 64);
				} else {
					quadCompYY.addElement(quadCompXX);
				}

			} else {
				if (!recordRQ.substring(27, 30).equals("77S")) {
					quadCompYY.addElement("non esistono quadri compilati");
				}
			}

			// The declarant list continues under a 37-space indent, the width of its label; the
			// spouse list is printed on one line without wrapping.
			if (recordRQ.substring(27, 30).equals("730")
					&& recordRQ.substring(549, 550).equals("1")) {

				this.addRiga(new StringBuffer(
						" Quadri compilati dal contribuente : ").append(
						quadCompYY.elementAt(0).toString()).append("\n")
						.toString(), out1);
				for (int t = 1; t < quadCompYY.size(); t++) {
					this.addRiga(new StringBuffer(
							"                                     ").append(
							quadCompYY.elementAt(t).toString()).append("\n")
							.toString(), out1);
				}

				if (quadCompConiuge.equals("")) {
					this.addRiga(
							" Quadri compilati dal coniuge      : non esistono quadri compilati\n",
							out1);
				} else {
					this.addRiga(new StringBuffer(
							" Quadri compilati dal coniuge      : ").append(
							quadCompConiuge).append("\n").toString(), out1);

				}

			} else {

				// Continuation lines are indented by 21 spaces, the width of the " Quadri
				// compilati  : " label.
				if (quadCompYY.size() > 0) {
					for (int t = 0; t < quadCompYY.size(); t++) {

						if (t == 0) {

							this.addRiga(new StringBuffer(
									" Quadri compilati  : ").append(
									quadCompYY.elementAt(t).toString()).append(
									"\n").toString(), out1);
						} else {
							this.addRiga(new StringBuffer(
									"                     ").append(
									quadCompYY.elementAt(t).toString()).append(
									"\n").toString(), out1);

						}

					}
				}

			}

		}

		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 8 ");
		// IVA records also print the declared sections from QUADRI_D, wrapped at 64 the same way,
		// with a placeholder when empty.
		if (recordRQ.substring(27, 30).equals("IVA")) {

			valore = dati.getDato("QUADRI_D");
			quadCompYY.removeAllElements();
			if (!valore.equals("")) {
				if (valore.trim().length() > 64) {
					quadCompYY = splitWords(valore.trim(), 64);
				} else {
					quadCompYY.addElement(valore);
				}

			} else {

				quadCompYY.addElement("non esistono quadri dichiarati");

			}

			for (int t = 0; t < quadCompYY.size(); t++) {

				if (t == 0) {
					this.addRiga(new StringBuffer(" Quadri dichiarati : ")
							.append(quadCompYY.elementAt(t).toString()).append(
									"\n").toString(), out1);
				} else {
					this.addRiga(new StringBuffer(
							"                     ").append(
							quadCompYY.elementAt(t).toString()).append("\n")
							.toString(), out1);

				}

			}

		}

		Vector accertamento = new Vector();

		// DEF and DEP print their accounting lines from DATI_CONT_CONDONO, one per line; an empty
		// list adds nothing.
		if (recordRQ.substring(27, 30).startsWith("DEF")
				|| recordRQ.substring(27, 30).startsWith("DEP")) {

			accertamento = dati.getDatoVettore("DATI_CONT_CONDONO");

			if (accertamento.size() == 0) {
			} else {
				for (int t = 0; t < accertamento.size(); t++) {
					if (t == 0) {
						this.addRiga((String) accertamento.elementAt(t), out1);
					} else {
						this.addRiga(
								new StringBuffer("\n").append(
										(String) accertamento.elementAt(t))
										.toString(), out1);
					}
				}
			}
		
		}

		// Every code except those starting with 77, DEF or DEP needs DATI_CONT. An empty list ends
		// the receipt as errored, and the headers already stored in subHeader and daPagH2 stay
		// there until the next getTesto.
		if (!recordRQ.substring(27, 30).startsWith("77")
				&& !recordRQ.substring(27, 30).startsWith("DEF")
				&& !recordRQ.substring(27, 30).startsWith("DEP")) {
			accertamento = dati.getDatoVettore("DATI_CONT");

			if (accertamento.size() == 0) {

				if (out.intValue() == 1) {
					risultato = "";
				} else {
					risultato = this.getMessaggioAggiornamento(recordRQ);
				}
				versioniCont.increaseRicevuteErrate();
				return risultato;
			} else {
				for (int t = 0; t < accertamento.size(); t++) {
					if (t == 0) {
						this.addRiga((String) accertamento.elementAt(t), out1);
					} else {
						this.addRiga(
								new StringBuffer("\n").append(
										(String) accertamento.elementAt(t))
										.toString(), out1);
					}
				}
			}
		}

		this.addRiga(separa1, out1);
		// An IRREG list whose first entry trims to ERRORE ends the receipt the same way. Any other
		// non-empty list is printed under the irregularities title, one trimmed entry per line,
		// closed by a separator.
		Vector irregolarita = dati.getDatoVettore("IRREG");
		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 9 ");
		if (irregolarita.size() > 0) {

			if (((String) irregolarita.elementAt(0)).trim().equals("ERRORE")) {

				if (out.intValue() == 1) {
					risultato = "";
				} else {
					risultato = this.getMessaggioAggiornamento(recordRQ);
				}

				versioniCont.increaseRicevuteErrate();
				return risultato;

			} else {

				this.addRiga(new StringBuffer("~S").append(wrapping1c)
						.toString(), out1);
				for (int t = 0; t < irregolarita.size(); t++) {

					this.addRiga(new StringBuffer(((String) irregolarita
							.elementAt(t)).trim()).append("\n").toString(),
							out1);

				}

				// This separator goes through the one-argument form, so its newlines are added to
				// ctrRighe.
				this.addRiga(separa1);

			}
		}

		// For every code not starting with EL, notices from SEGNAL are joined with newlines; the
		// section is added only when the joined text is not blank.
		if (!recordRQ.substring(27, 30).startsWith("EL")) {

			String segnalazioni = "";

			Vector statoDichiarazione = new Vector();

			Vector segnalaxx = new Vector();
			segnalaxx = dati.getDatoVettore("SEGNAL");

			String sss = "";
			if (segnalaxx.size() == 0) {
			} else {
				for (int t = 0; t < segnalaxx.size(); t++) {
					if (t == 0) {
						segnalazioni = new StringBuffer(segnalazioni).append(
								(String) segnalaxx.elementAt(t)).toString();
					} else {
						segnalazioni = new StringBuffer(segnalazioni).append(
								"\n").append(
								(String) segnalaxx.elementAt(t)).toString();
					}
				}

			}
			LogError.getLogError().debug("Ricevuta03 - getTesto: passo 10 ");
			if (!segnalazioni.trim().equals("")) {
				this.addRiga(new StringBuffer("~S").append(wrapping1a2)
						.toString(), out1);
				// Inside this block both tests hold, so the notices are preceded by a newline and
				// the ~S marker.
				if (!segnalazioni.trim().equals("")) {
					separa = new StringBuffer(separa).append("\n").toString();
				}
				if (!segnalazioni.trim().equals("")) {
					sss = "~S";
				}
				this.addRiga(new StringBuffer(separa).append(sss).append(
						segnalazioni).toString(), out1);
				this.addRiga(separa1);
			}

		}

		LogError.getLogError().debug("Ricevuta03 - getTesto: passo 11 ");
		// Closing part: service-centre and bank data, each after a blank line when present, then
		// the production date.
		valore = dati.getDato("CENTRO_SERVIZIO");
		if (!valore.trim().equals("")) {
			xx = new StringBuffer(xx).append("\n").append(valore).append("\n")
					.toString();
		}

		valore = dati.getDato("DATI_BANCA");
		if (!valore.trim().equals("")) {
			xx = new StringBuffer(xx).append("\n").append(valore).append("\n")
					.toString();
		}

		String dataProd = dati.getDato("NOTE_DATA_RICEV");

		dataProd = new StringBuffer(xx).append("\n Comunicazione prodotta il ")
				.append(dataProd).toString();

		// The receipt check code from HASH_RICEVUTA is added only for an R record longer than 2000
		// characters.
		if (recordRQ.substring(17, 18).equals("R")) {
			if (recordRQ.length() > 2000) {
				String haship = dati.getDato("HASH_RICEVUTA");
				dataProd = new StringBuffer(dataProd).append(
						"\n\n Codice di riscontro della ricevuta: ").append(
						haship).toString();
			}

		}

		this.addRiga(new StringBuffer("~S").append(dataProd).append("\n~S")
				.toString(), out1);

		// The options give front page only, body only, or both separated by a line holding "@#".
		// With both options false the result is empty, and it still goes through the output step
		// below.
		if (testo == true) {
			risultato = sb.toString();
		}
		if (stam_righe == true) {
			if (testo == true) {
				risultato = new StringBuffer(risultato).append("\n@#\n")
						.toString();
			}
			risultato = new StringBuffer(risultato).append(TestoRiga.toString())
					.toString();
		}

		// out 1 returns the assembled text as is. Any other value goes through a temporary file
		// and SectionSeparator. If any step throws, the receipt is counted as errored and an
		// empty text is returned.
		try {

			if (out1 != 1) {

				BufferedWriter outt = null;
				outt = new BufferedWriter(new FileWriter(this.tempFileName));

				outt.write(risultato);
				outt.close();

				// SectionSeparator receives the file name and both header vectors, and its exec
				// result replaces the joined text.
				SectionSeparator sep = new SectionSeparator(this.tempFileName,
						this.daPagH2, subHeader, false);
				// uscita 3: formato PDF
				if (out1 == 3) {
					sep.setFormatoPDF(true);
				} else {
					sep.setFormatoPDF(false);
				}
				risultato = sep.exec();
				(new File(this.tempFileName)).delete();

				// After a separated output the field is left with two null entries instead of this
				// receipt's headers.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}
		} catch (Throwable e) {
			versioniCont.increaseRicevuteErrate();
			return "";
		}

		// Only receipts that reach this point count as printed.
		versioniCont.increaseRicevuteStampate();

		LogError.getLogError().debug("Ricevuta03 - getTesto: fine ");
		return risultato;

	}

	/**
	 * Builds the 730 front page from recordP. The sections, each closed by a separator, are:
	 * service and declaration headers with the declarant box, spouse, representative or guardian,
	 * substitute, the transmitting party from cod_trasm, and declaration type. The closing note is
	 * added only when offset 17 is R. Each yes/no box prints SI for a 1 at its offset and NO
	 * otherwise.
	 */
	public String getTesto730(String recordP, String cod_trasm) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = "\n --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2DATI DEL CONIUGE~1            ";
		String wrapping6a = " ~2DATI DEL RAPPRESENTANTE O~1   ";
		String wrapping6b = " ~2TUTORE~1                      ";
		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";

		String rootcf_xx = "";

		rootcf_xx = recordP.substring(0, 17);

		String cons_codfis1a = "";
		String cons_denomc1a = "";
		String cons_codfis1 = "";
		String cons_denomc1 = "";

		String codfv = "";
		String denomv = "";

		// A spouse or representative is read only when its tax code is not blank, not sixteen
		// zeros and not a single 0. The spouse name is 44 characters at 1933 to 1977; the
		// representative name is 60 characters at 306 to 366.
		if (!recordP.substring(101, 117).trim().equals("")
				&& !recordP.substring(101, 117).trim().equals("0000000000000000")
				&& !recordP.substring(101, 117).trim().equals("0")) {
			cons_codfis1a = recordP.substring(101, 117).trim();
			cons_denomc1a = recordP.substring(1933, 1977);

		}

		if (!recordP.substring(230, 246).trim().equals("")
				&& !recordP.substring(230, 246).trim().equals("0000000000000000")
				&& !recordP.substring(230, 246).trim().equals("0")) {
			cons_codfis1 = recordP.substring(230, 246).trim();
			cons_denomc1 = recordP.substring(306, 366);

		}

		String numrel_xx = "";

		numrel_xx = recordP.substring(32, 38);

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		String wrapping8a = "";
		String cons_codfis = "---";
		String cons_denomc = "---";

		String ditta_individuale = "NO";
		if (recordP.substring(1853, 1854).trim().equals("1")) {
			ditta_individuale = "SI";
		}

		sb.append(this.getIntestazioneDichiarazione(recordP));

		sb.append("\n");

		sb.append(new StringBuffer(wrapping_cont).append("Casella dichiarante: ")
				.append(ditta_individuale).toString());

		sb.append(separa);

		String cons_eredita = "NO";
		if (recordP.substring(1854, 1855).trim().equals("1")) {
			cons_eredita = "SI";
		}

		String wrapping8 = "Cognome e nome : ";
		// The spouse's data replace the "---" defaults only when both code and name are present.
		// The name is then split at 24 and rejoined for a 16-character code, or trimmed under the
		// "Denominazione" label.
		if (!cons_codfis1a.trim().equals("")
				&& !cons_denomc1a.trim().equals("")) {
			if (!cons_codfis1a.trim().equals("")) {
				cons_codfis = cons_codfis1a;
			}
			if (!cons_denomc1a.trim().equals("")) {
				cons_denomc = cons_denomc1a;
			}

			if (cons_codfis1a.trim().length() == 16) {

				if (!cons_denomc1a.trim().equals("")) {
					cons_denomc = new StringBuffer(cons_denomc1a.substring(0,
							24).trim()).append(" ").append(
							cons_denomc1a.substring(24).trim()).toString();
				}
				wrapping8 = "Cognome e nome : ";
			}

			if (cons_codfis1a.trim().length() != 16) {

				wrapping8 = "Denominazione  : ";
				if (!cons_denomc1a.trim().equals("")) {
					cons_denomc = cons_denomc1a.trim();
				}
			}

		} else {
			wrapping8 = "Cognome e nome : ";

		}
		String cons_denomc1b = "";
		cons_denomc1b = removeParentheses(cons_denomc);
		cons_denomc = cons_denomc1b;

		sb
				.append(new StringBuffer(wrapping6)
						.append(wrapping8)
						.append(cons_denomc)
						.append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				"Codice fiscale : ").append(cons_codfis).append("\n")
				.toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				"Casella coniuge: ").append(cons_eredita).toString());

		sb.append(separa);

		String cons_ereditax = "NO";

		if (recordP.substring(1855, 1856).trim().equals("1")) {
			cons_ereditax = "SI";
		}

		wrapping8 = "Cognome e nome : ";

		String wrapping8b = "";
		cons_codfis = "---";
		cons_denomc = "---";

		// The representative block fills in as soon as either value is present, keeping "---" for
		// the missing one. Its name line follows the first heading line and its code follows the
		// second.
		if (cons_codfis1.trim().equals("") && cons_denomc1.trim().equals("")) {
			wrapping8b = "Cognome e nome : ";
		} else {
			if (!cons_codfis1.trim().equals("")) {
				cons_codfis = cons_codfis1;
			}
			if (!cons_denomc1.trim().equals("")) {
				cons_denomc = cons_denomc1;
			}

			if (cons_codfis1.trim().length() == 16) {

				if (!cons_denomc1.trim().equals("")) {
					cons_denomc = new StringBuffer(cons_denomc1.substring(0,
							24).trim()).append(" ").append(
							cons_denomc1.substring(24).trim()).toString();
				}
				wrapping8b = "Cognome e nome : ";
			}

			if (cons_codfis1.trim().length() != 16) {

				wrapping8b = "Denominazione  : ";
				if (!cons_denomc1.trim().equals("")) {
					cons_denomc = cons_denomc1.trim();
				}
			}

		}

		String cons_denomc1c = "";
		cons_denomc1c = removeParentheses(cons_denomc);
		cons_denomc = cons_denomc1c;
		sb
				.append(new StringBuffer(wrapping6a).append(wrapping8b).append(
						cons_denomc)
						.append("\n").toString());

		sb.append(new StringBuffer(wrapping6b).append(
				"Codice fiscale : ").append(cons_codfis).append("\n")
				.toString());

		sb.append(new StringBuffer(wrapping_cont).append(
				"Casella rappresentante: ").append(cons_ereditax).toString());

		sb.append(separa);

		// dati del sostituto
		sb.append(this.getDatiSostituto(recordP));
		sb.append(separa);

		String maDataAcc = "";
		cons_codfis = "---";
		// The transmitter code is printed when it is neither blank, sixteen zeros nor 0; otherwise
		// "---" is printed.
		if (!cod_trasm.trim().equals("")
				&& !cod_trasm.trim().equals("0000000000000000")
				&& !cod_trasm.trim().equals("0")) {
			cons_codfis = cod_trasm;

		}

		sb.append(new StringBuffer("~S").append(wrapping6c).append(
				"Codice fiscale del soggetto che ha trasmesso la \n")
				.toString());
		sb.append(new StringBuffer(wrapping6d).append(
				"dichiarazione: ").append(cons_codfis).toString());
		sb.append(separa);

		String cons_mode_presente = "NO";
		String inte_mode_presente = "NO";
		if (recordP.substring(548, 549).trim().equals("1")) {
			inte_mode_presente = "SI";
		}
		if (recordP.substring(1856, 1857).equals("1")) {
			cons_mode_presente = "SI";
		}
		sb.append(new StringBuffer("~S").append(wrapping6e).append(
				"Dichiarazione integrativa  : ").append(inte_mode_presente)
				.append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				"Dichiarazione rettificativa: ").append(
				cons_mode_presente).toString());


		sb.append(separa);
		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}


		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the front page for models starting with 77: service and declaration headers, the
	 * signer from the first three EREDE lines, then the signature section, presentation,
	 * conformity stamp and three TIPO_DICH lines. 770 codes list the ticked boxes from QUADRI_D
	 * wrapped at 37 characters, or "---" when empty. 77S codes print four lines of FIRMA_77S_SEZ1
	 * and six of FIRMA_77S_SEZ2 under the two section titles. Each list must hold at least as many
	 * entries as are read, or elementAt throws.
	 */
	public String getTesto770(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2RAPPRESENTANTE FIRMATARIO~1   ";
		String wrapping6a = " ~2DELLA DICHIARAZIONE~1         ";
		String wrapping6b = " ~2FIRMA DELLA DICHIARAZIONE~1   La presente dichiarazione e' composta da: ";  
		String wrapping6b2 = " ~2FIRMA DELLA DICHIARAZIONE~1   SEZ. I - TRASMISSIONE MOD. 770 SEMPLIFICATO ";  
		String separaSez2 = " ~1                            SEZ. II - TRASMISSIONE MOD. 770 SEMPLIFICATO IN DUE PARTI~1";

		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";

		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(new StringBuffer(this.getIntestazioneDichiarazione(recordP))
				.append("\n").toString());

		sb.append(separa);

		Vector erede = new Vector();

		erede = dati.getDatoVettore("EREDE");

		sb.append(new StringBuffer(wrapping6).append(
				(String) erede.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6a).append(
				(String) erede.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) erede.elementAt(2)).append("\n").toString());

		sb.append(separa);

		if (recordP.substring(27, 30).startsWith("770")) {

			String quadriD770 = dati.getDato("QUADRI_D");
			Vector appo = new Vector();
			appo.removeAllElements();

			sb.append(new StringBuffer(wrapping6b).append("\n").toString());
			if (!quadriD770.equals("")) {
				if (quadriD770.trim().length() > 37) {
					appo = splitWords(quadriD770.trim(), 37);
				} else {
					appo.addElement(quadriD770);
				}

			} else {

				appo.addElement("---");

			}

			for (int t = 0; t < appo.size(); t++) {

				if (t == 0) {

					sb.append(new StringBuffer(wrapping_cont).append(
							"Caselle barrate : ").append(
							appo.elementAt(t).toString()).append("\n")
							.toString());
				} else {
					sb.append(new StringBuffer(wrapping_cont).append(
							"   ").append(appo.elementAt(t).toString())
							.append("\n").toString());

				}

			}

		}

		if (recordP.substring(27, 30).startsWith("77S")) {

			Vector appo1 = new Vector();
			appo1 = dati.getDatoVettore("FIRMA_77S_SEZ1");
			
			sb.append(new StringBuffer(wrapping6b2).append("\n").toString());
					
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) appo1.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) appo1.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) appo1.elementAt(2)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) appo1.elementAt(3)).append("\n").toString());

			Vector appo2 = new Vector();
			appo2 = dati.getDatoVettore("FIRMA_77S_SEZ2");
						
			sb.append(new StringBuffer("\n").append(separaSez2).append("\n").toString());
			
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(2)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(3)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(4)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append( (String) appo2.elementAt(5)).append("\n").toString());

		}

		sb.append(separa);

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c).append(
				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		// Entries from the third one on follow under the 29-space indent, however many the list
		// holds.
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}


		sb.append(separa);


		sb.append(new StringBuffer("~S").append(
				this.getVistoConformita(recordP)).toString());
		sb.append(separa);


		Vector tipoDich = new Vector();
		tipoDich = dati.getDatoVettore("TIPO_DICH");

		sb.append(new StringBuffer("~S").append(wrapping6e).append(
				(String) tipoDich.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(2)).append("\n").toString());

		sb.append(separa);
		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the IVC front page: headers, VAT number when present, activity code, declarant from
	 * three EREDE lines, presentation, tax year from PERIMP and three TIPO_DICH lines, then the
	 * closing note for R records. The code-dependent blocks test for exactly IVC, which is the
	 * code getTesto passes here.
	 */
	public String getTestoComunicazioneIva(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";

		String wrapping6b = " ~2DATI DEL DICHIARANTE~1        ";
		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6b3 = " ~2ANNO DI IMPOSTA~1             ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";
		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(this.getIntestazioneDichiarazione(recordP));

		sb.append("\n");

		String partita_iva = dati.getDato("CONTR_PIVA");
		if (!partita_iva.trim().equals("")) {
			sb.append(new StringBuffer(wrapping_cont).append(
					"Partita IVA     : ").append(partita_iva).append("\n")
					.toString());

		}
		String codice_attivita = "---";
		String codice_attivita1 = dati.getDato("COD_ATT");
		if (!codice_attivita1.trim().equals("")) {
			codice_attivita = codice_attivita1.trim();
		}

		if (recordP.substring(27, 30).equals("IVC")) {
			sb.append(new StringBuffer(wrapping_cont).append(
					"Codice attivita': ").append(codice_attivita).append("\n")
					.toString());
		}

		sb.append(separa);
		Vector erede = new Vector();

		if (recordP.substring(27, 30).equals("IVC")) {

			erede = dati.getDatoVettore("EREDE");

			sb.append(new StringBuffer(wrapping6b).append(
					(String) erede.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(2)).append("\n").toString());

			sb.append(separa);

		}

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c).append(
				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}


		sb.append(separa);

		// ########## DATI DELLA DICHIARAZIONE

		Vector tipoDich = new Vector();
		tipoDich = dati.getDatoVettore("TIPO_DICH");

		sb.append(new StringBuffer("~S").append(wrapping6b3).append(
				dati.getDato("PERIMP")).toString());

		sb.append("\n\n");

		sb.append(new StringBuffer("~S").append(wrapping6e).append(
				(String) tipoDich.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(2)).append("\n").toString());


		sb.append(separa);
		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the front page for DEF and DEP codes. DEF prints the three EREDE lines as declarant
	 * data; DEP prints them as representative data under a two-line heading. Then come three lines
	 * of OPERAZIONI_STRAORDINARIE, five of FIRMA, the presentation lines, and the declaration type
	 * from TIPO_DICH_CONDONO: two lines for DEF and four for DEP.
	 */
	public String getTestoCondono(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2DATI DEL DICHIARANTE ~1       ";
		String wrapping6a = " ~2DATI DEL RAPPRESENTANTE O~1   ";
		String wrapping6a2 = " ~2DEL DICHIARANTE~1             ";
		String wrapping_cont2 = "                             ";
		String wrapping6b = " ~2FIRMA DELLA DICHIARAZIONE~1   ";
		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6c1 = " ~2OPERAZIONI STRAORDINARIE~1    ";
		String wrapping6d2 = " ~2TIPO DI DICHIARAZIONE~1       ";
		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(this.getIntestazioneDichiarazione(recordP));

		sb.append("\n");

		String partita_iva = dati.getDato("CONTR_PIVA");
		String imprendi_agr = dati.getDato("IMPR_AGR");

		String imprendi_agr1 = "NO";

		if (!partita_iva.trim().equals(""))
			sb.append(new StringBuffer(wrapping_cont).append(
					"Partita IVA     : ").append(partita_iva).append("\n")
					.toString());

		// The farmer box prints SI whenever IMPR_AGR is not blank, whatever its value.
		if (!imprendi_agr.trim().equals(""))
			sb.append(new StringBuffer(wrapping_cont).append(
					"Imprenditore agricolo : ").append("SI").append("\n")

					.toString());

		sb.append(separa);

		Vector erede = new Vector();

		erede = dati.getDatoVettore("EREDE");

		if (recordP.substring(27, 30).toUpperCase().startsWith("DEF")) {
			sb.append(new StringBuffer(wrapping6).append(
					(String) erede.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(2)).append("\n").toString());
		}

		if (recordP.substring(27, 30).toUpperCase().startsWith("DEP")) {
			sb.append(new StringBuffer(wrapping6a).append(
					(String) erede.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping6a2).append(
					(String) erede.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont2).append(
					(String) erede.elementAt(2)).append("\n").toString());
		}

		sb.append(separa);


		Vector erede1 = new Vector();
		erede1 = dati.getDatoVettore("OPERAZIONI_STRAORDINARIE");

		sb.append(new StringBuffer(wrapping6c1).append(
				(String) erede1.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) erede1.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) erede1.elementAt(2)).append("\n").toString());

		sb.append(separa);

		Vector firma = new Vector();
		firma = dati.getDatoVettore("FIRMA");

		sb.append(new StringBuffer(wrapping6b).append((String) firma
				.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) firma.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append((String) firma
				.elementAt(2)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append((String) firma
				.elementAt(3)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append((String) firma
				.elementAt(4)).append("\n").toString());

		sb.append(separa);

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c).append(

				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}

		sb.append(separa);

		Vector tipoDich = new Vector();
		tipoDich = dati.getDatoVettore("TIPO_DICH_CONDONO");

		sb.append(new StringBuffer("~S").append(wrapping6d2).append(

				(String) tipoDich.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(1)).append("\n").toString());

		if (recordP.substring(27, 30).toUpperCase().startsWith("DEP")) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(2)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(3)).append("\n").toString());

		}

		sb.append(separa);
		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the front page for ELI and ELP codes: the signer from three EREDE lines, ticked boxes
	 * from QUADRI_D wrapped at 37 characters or "---" when empty, the presentation lines, and a
	 * fixed note that amounts are in euro. Unlike the other builders, it adds no closing note.
	 */
	public String getTestoELI(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2RAPPRESENTANTE FIRMATARIO~1   ";
		String wrapping6a = " ~2DELLA DICHIARAZIONE~1         ";
		String wrapping6b = " ~2FIRMA DELLA DICHIARAZIONE~1   ";
		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";

		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(new StringBuffer(this.getIntestazioneDichiarazione(recordP))
				.append("\n").toString());

		sb.append(separa);

		Vector erede = new Vector();

		erede = dati.getDatoVettore("EREDE");

		sb.append(new StringBuffer(wrapping6).append(
				(String) erede.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6a).append(
				(String) erede.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) erede.elementAt(2)).append("\n").toString());

		sb.append(separa);

		String quadCompYY = "";

		quadCompYY = dati.getDato("QUADRI_D");
		Vector appo = new Vector();
		appo.removeAllElements();
		if (!quadCompYY.equals("")) {
			if (quadCompYY.trim().length() > 37) {
				appo = splitWords(quadCompYY.trim(), 37);
			} else {
				appo.addElement(quadCompYY);
			}

		} else {

			appo.addElement("---");

		}

		for (int t = 0; t < appo.size(); t++) {

			if (t == 0) {

				sb.append(new StringBuffer(wrapping6b).append(
						"Caselle barrate : ").append(
						appo.elementAt(t).toString()).append("\n").toString());
			} else {
				sb.append(new StringBuffer(wrapping_cont).append(
						"   ").append(appo.elementAt(t).toString()).append("\n")
						.toString());

			}

		}

		sb.append(separa);

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c).append(
				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}
		sb.append(separa);

		String wrapping8 = "";
		wrapping8 = "importi espressi in Euro";
		sb.append(new StringBuffer("~S").append(wrapping6e).append(

				wrapping8).append("\n").toString());
		sb.append(separa);

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the VAT front page. An IVA code adds the declarant other than the taxpayer from five
	 * EREDE lines, each after one line of its heading, plus the certification section. Every code
	 * prints the first FIRMA line, presentation and conformity stamp. The final block depends on
	 * the code: IVP prints the tax period and four TIPO_DICH lines, and any other code prints two.
	 */
	public String getTestoIva(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2DICHIARANTE DIVERSO DAL~1     ";
		String wrapping6a = " ~2CONTRIBUENTE ~1               ";
		String wrapping6b = " ~2rappresentante,~1             ";
		String wrapping6c = " ~2curatore fallimentare,~1      ";
		String wrapping6d = " ~2erede, etc. ~1                ";
		String wrapping6b2 = " ~2FIRMA DELLA DICHIARAZIONE~1   ";
		String wrapping6c2 = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";

		String wrapping6d2 = " ~2TELEMATICA~1                  ";

		String wrapping6e2 = " ~2PERIODO DI IMPOSTA~1          ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";

		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(this.getIntestazioneDichiarazione(recordP));

		sb.append("\n");

		String partita_iva = dati.getDato("CONTR_PIVA");

		if (!partita_iva.trim().equals("")) {
			sb.append(new StringBuffer(wrapping_cont).append(
					"Partita IVA     : ").append(partita_iva).append("\n")
					.toString());

		}

		sb.append(separa);

		if (recordP.substring(27, 30).equals("IVA")) {
			Vector erede = new Vector();
			erede = dati.getDatoVettore("EREDE");

			sb.append(new StringBuffer(wrapping6).append(
					(String) erede.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping6a).append(
					(String) erede.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping6b).append(
					(String) erede.elementAt(2)).append("\n").toString());
			sb.append(new StringBuffer(wrapping6c).append(
					(String) erede.elementAt(3)).append("\n").toString());
			sb.append(new StringBuffer(wrapping6d).append(
					(String) erede.elementAt(4)).append("\n").toString());

			sb.append(separa);

		}

		Vector firma = new Vector();
		firma = dati.getDatoVettore("FIRMA");

		sb.append(new StringBuffer(wrapping6b2).append((String) firma
				.elementAt(0)).append("\n").toString());

		sb.append(separa);

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c2).append(

				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d2).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}

		sb.append(separa);
		sb.append(new StringBuffer("~S").append(
				this.getVistoConformita(recordP)).toString());

		sb.append(separa);
		if (recordP.substring(27, 30).equals("IVA")) {
			sb.append(new StringBuffer("~S").append(
					this.certificazioneText(recordP)).toString());

			sb.append(separa);

		}

		Vector tipoDich = new Vector();
		tipoDich = dati.getDatoVettore("TIPO_DICH");

		if (recordP.substring(27, 30).equals("IVP")) {

			sb.append(new StringBuffer("~S").append(wrapping6e2).append(
					dati.getDato("PERIMP")).toString());
			sb.append("\n\n");
			sb.append(new StringBuffer("~S").append(wrapping6e).append(
					(String) tipoDich.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(1)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(2)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(3)).append("\n").toString());

		} else {
			sb.append(new StringBuffer("~S").append(wrapping6e).append(
					(String) tipoDich.elementAt(0)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) tipoDich.elementAt(1)).append("\n").toString());

		}

		sb.append(separa);
		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Builds the message shown instead of a receipt that needs an updated application. It uses the
	 * five-character model code at 27 to 32, the protocol root at 0 to 17 and, for R records, the
	 * number at 32 to 38, then the tax code and name formatted as in getDescrizioneElemento. Other
	 * records use the discarded-filing wording without the number.
	 */
	private String getMessaggioAggiornamento(String recordRQ) {
		String messaggio = "";

		String rootcfProtocol = recordRQ.substring(0, 17);
		String num_relazione = recordRQ.substring(32, 38);
		String codfc1 = recordRQ.substring(38, 54).trim();
		String denom1 = recordRQ.substring(246, 306);

		String codFisc = "";
		String wrapping8 = "";
		if (!denom1.equals("")) {
			if (codfc1.trim().length() == 16) {
				wrapping8 = "  cognome e nome : ";
				denom1 = new StringBuffer(denom1.substring(0, 24).trim())
						.append(" ").append(denom1.substring(24).trim())
						.toString();
			} else {

				wrapping8 = "  denominazione  : ";
				denom1 = denom1.trim();

			}
		}

		denom1 = removeParentheses(denom1);

		String wrapping_cont = "   codice fiscale : ";
		String wrapping7bis = "";

		if (recordRQ.substring(17, 18).trim().equals("R")) {
			wrapping7bis = new StringBuffer(
					"\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello ")
					.append(recordRQ.substring(27, 32)).append(
							" acquisita con protocollo\n ").append(
							rootcfProtocol).append(" - ").append(num_relazione)
					.append(" di : ").toString();

		} else {
			wrapping7bis = new StringBuffer(
					"\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello ")
					.append(recordRQ.substring(27, 32)).append(
							" scartata con protocollo\n dell'invio ").append(
							rootcfProtocol).append(" di : ").toString();

		}

		messaggio = messaggio + "\n";
		messaggio = new StringBuffer(messaggio).append(wrapping7bis).append(
				"\n\n").toString();
		messaggio = new StringBuffer(messaggio).append(wrapping_cont).append(
				codfc1).append("\n").toString();

		messaggio = new StringBuffer(messaggio).append(" ").append(wrapping8)
				.append(denom1).append("\n\n").toString();
		messaggio = new StringBuffer(messaggio)
				.append(
						" non pu\u00f2 essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".")
				.toString();

		return messaggio;

	}

	/**
	 * Builds the front page for codes starting with U. UNI swaps the signer heading for a
	 * three-line heir or receiver heading and prints five EREDE lines instead of three. Ticked
	 * boxes join QUADRI_D and QUADRI_D_770 with a space and wrap at 37 characters, with
	 * continuation lines indented 47 spaces to align under the label. Then come the first FIRMA
	 * line, presentation, conformity stamp, certification and six TIPO_DICH lines.
	 */
	public String getTestoUNI(String recordP) {

		String risultato = "";
		StringBuffer sb = new StringBuffer();

		String separa = " --------------------------------------------------------------------------------------\n";
		String wrapping_cont = "                             ";
		String wrapping6 = " ~2RAPPRESENTANTE FIRMATARIO~1   ";
		String wrapping6a = " ~2DELLA DICHIARAZIONE~1         ";
		String wrapping6a1 = " ~2                   ~1         ";

		if (recordP.substring(27, 30).equals("UNI")) {
			wrapping6 = " ~2EREDE, CURATORE~1             ";
			wrapping6a = " ~2FALLIMENTARE  O~1             ";
			wrapping6a1 = " ~2DELL'EREDITA', ETC.~1         ";
		}

		String wrapping6b = " ~2FIRMA DELLA DICHIARAZIONE~1   ";
		String wrapping6c = " ~2IMPEGNO ALLA PRESENTAZIONE~1  ";
		String wrapping6d = " ~2TELEMATICA~1                  ";
		String wrapping6e = " ~2TIPO DI DICHIARAZIONE~1       ";

		String rootcf_xx = "";

		sb.append(new StringBuffer("~S").append(
				this.getIntestazioneServizio(recordP)).toString());

		sb.append(this.getIntestazioneDichiarazione(recordP));

		sb.append("\n");

		String partita_iva = dati.getDato("CONTR_PIVA");

		if (!partita_iva.trim().equals(""))
			sb.append(new StringBuffer(wrapping_cont).append(
					"Partita IVA     : ").append(partita_iva).append("\n")
					.toString());

		sb.append(separa);

		Vector erede = new Vector();

		erede = dati.getDatoVettore("EREDE");

		sb.append(new StringBuffer(wrapping6).append(
				(String) erede.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6a).append(
				(String) erede.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6a1).append(
				(String) erede.elementAt(2)).append("\n").toString());

		if (recordP.substring(27, 30).equals("UNI")) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(3)).append("\n").toString());
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) erede.elementAt(4)).append("\n").toString());
		}

		sb.append(separa);

		String quadriD = "";
		String quadriD770 = "";

		quadriD = dati.getDato("QUADRI_D");
		quadriD770 = dati.getDato("QUADRI_D_770");

		Vector appo = new Vector();
		appo.removeAllElements();
		String quadCompYY = "";
		quadCompYY = new StringBuffer(quadriD.trim()).append(" ").append(
				quadriD770.trim()).toString();

		// When both parts are blank the joined value is a lone space, so the test trims it and
		// prints "---".
		if (!quadCompYY.trim().equals("")) {
			if (quadCompYY.trim().length() > 37) {
				appo = splitWords(quadCompYY.trim(), 37);
			} else {
				appo.addElement(quadCompYY);
			}

		} else {

			appo.addElement("---");

		}

		for (int t = 0; t < appo.size(); t++) {

			if (t == 0) {
				sb.append(new StringBuffer(wrapping6b).append(
						"Caselle barrate : ").append(
						appo.elementAt(t).toString()).append("\n").toString());
			} else {
				sb.append(new StringBuffer(wrapping_cont).append(
						"                  ").append(
						appo.elementAt(t).toString()).append("\n").toString());

			}
		}


		Vector firma = new Vector();
		firma = dati.getDatoVettore("FIRMA");

		sb.append(new StringBuffer(wrapping_cont).append((String) firma
				.elementAt(0)).append("\n").toString());

		sb.append(separa);

		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");

		sb.append(new StringBuffer("~S").append(wrapping6c).append(

				(String) presentazione.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping6d).append(
				(String) presentazione.elementAt(1)).append("\n").toString());
		for (int t = 2; t < presentazione.size(); t++) {
			sb.append(new StringBuffer(wrapping_cont).append(
					(String) presentazione.elementAt(t)).append("\n")
					.toString());
		}

		sb.append(separa);

		sb.append(new StringBuffer("~S").append(
				this.getVistoConformita(recordP)).toString());
		sb.append(separa);
		sb.append(new StringBuffer("~S").append(
				this.certificazioneText(recordP)).toString());


		sb.append(separa);

		Vector tipoDich = new Vector();
		tipoDich = dati.getDatoVettore("TIPO_DICH");

		sb.append(new StringBuffer("~S").append(wrapping6e).append(
				(String) tipoDich.elementAt(0)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(1)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(2)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(3)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(4)).append("\n").toString());
		sb.append(new StringBuffer(wrapping_cont).append(
				(String) tipoDich.elementAt(5)).append("\n").toString());

		sb.append(separa);

		if (recordP.substring(17, 18).equals("R")) {
			sb.append(new StringBuffer("~S").append(
					this.buildNoteRicevuta(recordP)).toString());
		}

		sb.append("\n~S");

		risultato = sb.toString();

		return risultato;

	}

	/**
	 * Returns the static file version from the last controllaVersione call on a P or Z record by
	 * any instance, or an empty string before one.
	 */
	public String getVersioneRicevutaFile() {
		return versioneFile;
	}

	/**
	 * Two lines from VISTO, the first after the heading and the second under the 29-space indent;
	 * the list needs at least two entries.
	 */
	private String getVistoConformita(String rec) {

		StringBuffer xx = new StringBuffer();
		String xy = " ~2VISTO DI CONFORMITA'~1        ";
		String xz = "                             ";

		Vector visto = new Vector();

		visto = dati.getDatoVettore("VISTO");

		xx.append(new StringBuffer(xy).append((String) visto.elementAt(0))
				.append("\n").toString());
		xx.append(new StringBuffer(xz).append((String) visto.elementAt(1))
				.append("\n").toString());

		return xx.toString();
	}

	public Vector getVOpzioni() {
		return VOpzioni;
	}

	private String formatQuadriCompilati(String xx, String yy) {

		String risultato = "";
		Vector quadCompYY = new Vector();
		quadCompYY.removeAllElements();

		String quadCompXX = "";
		if (!quadCompXX.equals("")) {
			if (quadCompXX.trim().length() > 64) {
				quadCompYY = splitWords(quadCompXX.trim(), 64);
			} else {
				quadCompYY.addElement(quadCompXX);
			}

		} else {
			quadCompYY.addElement("non esistono quadri compilati");
		}

		for (int t = 0; t < quadCompYY.size(); t++) {

			if (t == 0) {
				risultato = new StringBuffer(risultato).append(
						" Quadri compilati  : ").append(
						quadCompYY.elementAt(t).toString()).append("\n")
						.toString();

			} else {
				risultato = new StringBuffer(risultato).append(
						"                     ").append(
						quadCompYY.elementAt(t).toString()).append("\n")
						.toString();

			}
		}

		return risultato;

	}

	/**
	 * Registers the header for body pages: service header, "(segue)", declaration header and
	 * separator, with a 2 in daPagH2 at the same position; subHeader2 keeps a copy. Both vectors
	 * must exist, which getTesto ensures before calling it.
	 */
	private void addContinuationHeader(String recordRQ) {

		String bb = "";
		String header = new StringBuffer(
				this.getIntestazioneServizio(recordRQ)).append("\n").append(
				"                                     (segue)\n").append(
				this.getIntestazioneDichiarazione(recordRQ)).append(
				"\n --------------------------------------------------------------------------------------\n")
				.toString();
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));
		subHeader2 = header;

	}

	/**
	 * Registers the front-page header the same way, with "(segue frontespizio)" placed straight
	 * after the service header; subHeader2 is not touched.
	 */
	private void addFrontespizioHeader(String recordRQ) {

		String bb = "";
		String header = new StringBuffer(
				this.getIntestazioneServizio(recordRQ)).append(
				"                            (segue frontespizio)\n").append(
				this.getIntestazioneDichiarazione(recordRQ)).append(
				"\n --------------------------------------------------------------------------------------\n")
				.toString();
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));

	}

	/**
	 * Fills testataGenerale, testataLines and modello from the model code at offsets 27 to 30 of
	 * the record. Each known prefix sets one or two heading texts. An unknown prefix leaves both
	 * blank, so the headings hold only the agency name and modello is two spaces. DEF and DEP use
	 * shorter padding for their longer texts and replace modello with their full legal title.
	 */
	public void setTestataGenerale(String myrecordRQ) {
		this.testataGenerale = "";
		String datoIntestazione1 = "";
		String datoIntestazione2 = "";
		this.modello = "";

		String tipo = myrecordRQ.substring(27, 30);

		if (tipo.startsWith("DEF")) {
			datoIntestazione1 = "Integrazione e definizione per gli anni pregressi";
			datoIntestazione2 = "   Definizione dei ritardati od omessi versamenti";
		} else if (tipo.startsWith("DEP")) {
			datoIntestazione1 = "Dichiarazione per l'integrazione e definizione per gli anni";
			datoIntestazione2 = "  pregressi. Definizione dei ritardati od omessi versamenti";

		} else if (tipo.startsWith("77S")) {
			datoIntestazione1 = "                      770 2003";
			datoIntestazione2 = "                  SEMPLIFICATO";

		} else if (tipo.startsWith("770")) {
			datoIntestazione1 = "                       770 2003";
			datoIntestazione2 = "                      ORDINARIO";
		} else if (tipo.startsWith("ELI")) {
			datoIntestazione1 = "Emersione lavoro irregolare 2003"; 
		} else if (tipo.startsWith("IVA")) {
			datoIntestazione1 = "                       IVA 2003";
		} else if (tipo.startsWith("IVC")) {
			datoIntestazione1 = " Comunicazione annuale dati IVA";
		} else if (tipo.startsWith("ELP")) {
			datoIntestazione1 = "         Emersione  progressiva";
			datoIntestazione2 = "         lavoro irregolare 2003";
		} else if (tipo.startsWith("730")) {
			datoIntestazione1 = "                       730 2003";
		} else if (tipo.startsWith("SC")) {
			datoIntestazione1 = "   Scelte dell'8 per mille 2003";
		} else if (tipo.startsWith("U50")) {
			datoIntestazione1 = "                     UNICO 2003";
			datoIntestazione2 = "            SOCIETA' DI PERSONE";
		} else if (tipo.startsWith("U60")) {
			datoIntestazione1 = "                     UNICO 2003";
			datoIntestazione2 = "           SOCIETA' DI CAPITALI";
		} else if (tipo.startsWith("UNI")) {
			datoIntestazione1 = "                     UNICO 2003";
			datoIntestazione2 = "                PERSONE FISICHE";
		} else if (tipo.startsWith("UNR")) {
			datoIntestazione1 = "                     UNICO 2003";
			datoIntestazione2 = "  PERSONE FISICHE NON RESIDENTI";
		} else if (tipo.startsWith("U61")) {
			datoIntestazione1 = "                     UNICO 2003";
			datoIntestazione2 = "           ENTI NON COMMERCIALI";
		}

		this.testataGenerale = new StringBuffer(
				" ~2AGENZIA DELLE ENTRATE                            ").append(
				datoIntestazione1).append(
				"\n                                                 ").append(
				datoIntestazione2).toString();

		if (tipo.startsWith("DEF")) {
			this.testataGenerale = new StringBuffer(
					" ~2AGENZIA DELLE ENTRATE                  ").append(
					datoIntestazione1).append(
					"\n                                       ").append(
					datoIntestazione2).toString();
		}
		if (tipo.startsWith("DEP")) {
			this.testataGenerale = new StringBuffer(
					" ~2AGENZIA DELLE ENTRATE        ").append(
					datoIntestazione1).append(
					"\n                             ").append(
					datoIntestazione2).toString();
		}

		this.modello = new StringBuffer(datoIntestazione1.trim()).append("  ")
				.append(datoIntestazione2.trim()).toString();

		testataLines.removeAllElements();

		if (!tipo.startsWith("DEF") && !tipo.startsWith("DEP")) {
			testataLines
					.addElement(new String(
							new StringBuffer(
									" AGENZIA DELLE ENTRATE                            ")
									.append(datoIntestazione1).toString()));
			testataLines
					.addElement(new String(
							new StringBuffer(
									"                                                  ")
									.append(datoIntestazione2).toString()));
		} else {
			if (tipo.startsWith("DEF")) {
				this.modello = "~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002\nDEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002~1";

				testataLines
						.addElement(new String(
								new StringBuffer(
										" AGENZIA DELLE ENTRATE                ")
										.append(datoIntestazione1).toString()));
				testataLines
						.addElement(new String(
								new StringBuffer(
										"                                      ")
										.append(datoIntestazione2).toString()));
			}

			if (tipo.startsWith("DEP")) {
				this.modello = "~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002\nDEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002 E\nSUCCESSIVE MODIFICAZIONI.~1    ";
				testataLines
						.addElement(new String(
								new StringBuffer(
										" AGENZIA DELLE ENTRATE      ").append(
										datoIntestazione1).toString()));
				testataLines
						.addElement(new String(
								new StringBuffer(
										"                            ").append(
										datoIntestazione2).toString()));
			}

		}

	}
	/**
	 * Stores the options in the static field, so they apply to every instance's next getTesto
	 * until replaced.
	 */
	public void setVOpzioni(Vector vo) {
		VOpzioni = vo;
	}

}
