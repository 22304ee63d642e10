/*
 * Turns a fixed-width receipt file into formatted text reports. Character 17 of each line marks
 * the record kind: P starts a transmission block, R and Q are document records listed as acquired
 * and rejected, and Z ends the data. Column ranges in these comments are Java substring bounds.
 * scriviFile stores the request type and paths in fields, checks the first line through
 * leggiPrimoRecord, then runs the list report (writeReport), the rejected-documents report
 * (writeRejectedReport) or, for "RR", writeAllReports, which chains all three into one file. In
 * "RR" mode writeAllReports opens the writer field once and shares it, so each sub-report skips
 * opening and closing it; "@&" lines from writeEndMarker separate the sections. Most paths return
 * 0 on success, 1 when the input is missing or unusable and 2 when reading or writing fails;
 * leggiPrimoRecord can also pass on the result of controllaVersione.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2006.BaseTelem;
import finanze.IDTE.generale2006.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class TestoRicevute06 extends Ricevuta06 {

    /**
     * Request code set by scriviFile: "RE", "RE1" and "RE2" choose list variants, "RF" the
     * rejected report and "RR" all reports in one file; many methods compare it to decide whether
     * the shared writer is opened, closed or marked.
     */
    private String requestType = "";
    private String inputFile = "";
    private String outputFile = "";
    private String spareText = "";
    /**
     * Raw six-character counts from the latest P record, stored by getDocNOK and getDocOK and
     * printed by writeReport right after; they are kept untrimmed here and trimmed only when
     * printed.
     */
    private String docsRejected = "";
    private String docsAccepted = "";
    private String formCode = "";
    /**
     * lineCount and heightUsed are reset at the start of writeRejectedReport; heightUsed then
     * grows by 5 when rejected details are listed.
     */
    private int lineCount = 0;
    private int heightUsed = 0;
    private static String fileSeparator4 = File.separator;
    /**
     * Opened per report in the single modes, but opened once by writeAllReports for "RR", so every
     * method that writes must check requestType before opening or closing it.
     */
    private BufferedWriter writer;
    /**
     * Fresh counters for each scriviFile call; passed into every receipt rendering in
     * writeReceipts and read back by buildErrorSummary.
     */
    private ContatoriRicevute receiptCounters = null;
    /**
     * When false, writeRejectedReport prints the section title with the file name before the
     * rejected details; when true, only two blank lines.
     */
    private boolean continuedPage = false;
    /**
     * headerLines and pageSizes are reused: getHeader and getPagine clear and refill them, so a
     * vector returned earlier changes on the next call.
     */
    private Vector headerLines = new Vector();
    private Vector pageSizes = new Vector();
    /**
     * Fixed page flags handed out by getPrintPage and getPrintLine; being static, they are shared
     * by all instances.
     */
    private static boolean printPage = true;
    private static boolean printLine = false;
    /**
     * Holds the record being decoded by buildRecordDetail, which reloads it on every call.
     */
    private DatiRicevuta06 receiptData = new DatiRicevuta06();
    private DiaDecoder diagnosisDecoder = null;
    /**
     * Two Booleans chosen by writeAllReports from the OP_RIC option and passed to each single
     * receipt.
     */
    private Vector VOpzioni = new Vector();

    /**
     * Splits text wider than width into at most two lines for the list report. It shortens a copy
     * to its last space until the copy fits, then pairs it with the original text after that
     * space: "AAAA BBBB CCCC" at width 10 gives "AAAA BBBB" and "CCCC". The second line is not
     * wrapped again and may exceed width. Text no longer than width yields an empty vector, so
     * callers only call it above the limit.
     */
    private Vector splitLines(String text, int width) {
		Vector lines = new Vector();
		int lastSpace = 0;
		int done = 0;
		String blank = "";
		if (text.length() > width) {
			String rest = text;
			while (rest.length() > width && done == 0) {
				lastSpace = rest.lastIndexOf(" ");
				// No space left in the shortened copy: the original is cut hard at width and the
				// rest becomes the second line, e.g. "AAAAAAAAAAAA BB" at width 10 gives ten A's
				// and "AA BB".
				if (lastSpace == -1) {
					lines.addElement(text.substring(0, width));
					lines.addElement(text.substring(width));
					done = 1;
				} else {
					rest = rest.substring(0, lastSpace);
				}
			}
			// lastSpace indexes a prefix of text, so it also marks the cut in the original; the
			// space itself is dropped.
			if (done == 0) {
				lines.addElement(rest);
				lines.addElement(text.substring(lastSpace + 1));
			}
		}
		return lines;
    }

    /**
     * Breaks text longer than 80 characters once, at the last space within the first 80 characters
     * (dropping that space) or hard at 80 if there is none, joining the parts with a newline and
     * one leading space. The tail is not wrapped again and can still exceed 80.
     */
    private String wrapLongLine(String text) {
		String sp = " ";
		String empty = "";
		String result;
		if (text.length() > 80) {
			int start = 0;
			int noSpace = 0;
			int breakAt = text.substring(0, 80).lastIndexOf(sp);
			if (breakAt == -1) {
				noSpace = 1;
				breakAt = 80;
			}
			String head = text.substring(0, breakAt);
			start = noSpace == 1 ? breakAt : breakAt + 1;
			String tail = text.substring(start);
			result = new StringBuffer(String.valueOf(head)).append("\n ")
					.append(tail).toString();
		} else {
			result = text;
		}
		return result;
    }

    /**
     * Trims the text and then removes every carriage return and line feed, including ones inside
     * it; used on the option value read from options.cfg.
     */
    private String stripNewlines(String text) {
		String result = "";
		String trimmed = text.trim();
		int length = trimmed.length();
		for (int idx = 0; idx < length; idx++) {
			if (!trimmed.substring(idx, idx + 1).equals("\r")
					&& !trimmed.substring(idx, idx + 1).equals("\n")) {
				result = new StringBuffer(String.valueOf(result))
						.append(trimmed.substring(idx, idx + 1)).toString();
			}
		}
		return result;
    }

    /**
     * Copies the text without any double quote or parenthesis (char codes 34, 40 and 41); names
     * pass through it before being printed.
     */
    private String stripQuotesAndParens2(String text) {
		String unused = "";
		int length = text.length();
		int quote = 34;
		int open = 40;
		int close = 41;
		String result = "";
		for (int idx = 0; idx < length; idx++) {
			char ch = text.charAt(idx);
			if (ch != quote && ch != open && ch != close) {
				result = new StringBuffer(String.valueOf(result))
						.append(text.substring(idx, idx + 1)).toString();
			}
		}
		return result;
    }

    /**
     * Returns an empty string unless receiptCounters reports failed receipts; otherwise it returns
     * a notice followed by totals of selected, printed and failed receipts.
     */
    private String buildErrorSummary() {
		String summary = "";
		if (receiptCounters.getRicevuteErrate() > 0) {
			String word = "la  ricevuta  selezionata  ";
			// Wording example: 3 selected with 1 failed picks the "alcune" phrase, 3 selected with
			// 3 failed picks the plural, and 1 of 1 keeps the singular default.
			if (receiptCounters.getRicevuteSelezionate() > receiptCounters
					.getRicevuteErrate()) {
				word = "alcune ricevute selezionate ";
			}
			if (receiptCounters.getRicevuteSelezionate() > 1
					&& receiptCounters.getRicevuteErrate() == receiptCounters
							.getRicevuteSelezionate()) {
				word = "le  ricevute  selezionate  ";
			}
			String notice = new StringBuffer(
					"\n                              ATTENZIONE !\n\n Non  \u00E8 stato possibile produrre  ")
					.append(word)
					.append("in quanto\n la versione  dell'applicazione utilizzata non  \u00E8 l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n")
					.toString();
			String totals = new StringBuffer(
					"                    Totale ricevute selezionate   : ")
					.append(receiptCounters.getRicevuteSelezionate())
					.append("\n\n                    Totale ricevute stampate      : ")
					.append(receiptCounters.getRicevuteStampate())
					.append("\n\n                    Totale ricevute non elaborate : ")
					.append(receiptCounters.getRicevuteErrate()).toString();
			summary = new StringBuffer(String.valueOf(notice)).append(totals)
					.toString();
		}
		return summary;
    }

    /**
     * Renders one rejected record for the rejected report: record range, tax code, name, a date
     * and protocol whose columns depend on the subtype in column 54, then the rejection reasons.
     * It loads the record into receiptData and sets the static BaseTelem.currentSystem to 4 before
     * asking receiptData for the "IRREG_RICFILE" list, so the reasons come from that object rather
     * than from the fields read here.
     */
    private String buildRecordDetail(String record) {
		StringBuffer buffer = new StringBuffer();
		String pad1 = "";
		String pad2 = "";
		String pad3 = "";
		String pad4 = "";
		String[] slots = new String[8];
		BaseTelem.currentSystem = 4;
		receiptData.setRecordR_Q(record);
		receiptData.setTipoChiamata("E");
		String recordFrom = record.substring(18, 27);
		String recordTo = record.substring(80, 89);
		String codiceFiscale = record.substring(38, 54);
		@SuppressWarnings("unused")
		String rawDenom2720 = record.substring(54, 79).trim();
		String denominazioneRaw = record.substring(246, 306);
		String pad5 = "";
		String labelNome = "";
		String nomeValue = "";
		// The name is shown only when the tax code is not blank; a 16-character code prints the
		// name field as two parts split at its 24th character, any other length prints it whole as
		// a denomination.
		if (!codiceFiscale.trim().equals("")) {
			String nomeSource = denominazioneRaw;
			String nome;
			if (codiceFiscale.trim().length() == 16) {
				labelNome = "Cognome e nome : ";
				nome = new StringBuffer(String
						.valueOf(denominazioneRaw.substring(0, 24).trim()))
						.append(" ").append(denominazioneRaw.substring(24).trim())
						.toString();
			} else {
				labelNome = "Denominazione  : ";
				nome = denominazioneRaw.trim();
			}
			nomeValue = stripQuotesAndParens2(nome);
		}
		String dataText = "";
		String protocollo = "";
		// Subtype 1 reads the date from 66-74, subtype 2 from 68-76 with a protocol in 55-80,
		// subtype 3 from 65-73 with a protocol in 55-73. The digits are printed as two, two and
		// four separated by slashes, e.g. "ddmmyyyy" becomes "dd/mm/yyyy". Any other subtype
		// leaves date and protocol empty.
		if (record.substring(54, 55).trim().equals("1")) {
			if (!record.substring(66, 74).trim().equals("")
					|| !record.substring(66, 74).trim().equals("00000000")) {
				dataText = new StringBuffer(String.valueOf(record.substring(66,
						68)))
						.append("/")
						.append(record.substring(68, 70))
						.append("/")
						.append(record.substring(70, 74))
						.toString();
			}
		} else if (record.substring(54, 55).trim().equals("2")) {
			if (!record.substring(68, 76).trim().equals("")
					|| !record.substring(68, 76).trim().equals("00000000")) {
				dataText = new StringBuffer(String.valueOf(record.substring(68,
						70)))
						.append("/")
						.append(record.substring(70, 72))
						.append("/")
						.append(record.substring(72, 76))
						.toString();
			}
			if (!record.substring(55, 80).trim().equals("")) {
				protocollo = record.substring(55, 80).trim();
			}
		} else if (record.substring(54, 55).trim().equals("3")) {
			if (!record.substring(65, 73).trim().equals("")
					|| !record.substring(65, 73).trim().equals("00000000")) {
				dataText = new StringBuffer(String.valueOf(record.substring(65,
						67)))
						.append("/")
						.append(record.substring(67, 69))
						.append("/")
						.append(record.substring(69, 73))
						.toString();
			}
			if (!record.substring(55, 73).trim().equals("")) {
				protocollo = record.substring(55, 73).trim();
			}
		}
		if (!dataText.trim().equals("")) {
			new StringBuffer("data : ").append(dataText).toString();
		}
		buffer.append(new StringBuffer("\n\n~2Record da ")
				.append(recordFrom).append("  a  ").append(recordTo)
				.append("     Codice fiscale ").append(codiceFiscale).toString());
		buffer.append(new StringBuffer("\n").append(labelNome)
				.append(nomeValue).toString());
		if (!dataText.trim().equals("")) {
			buffer.append("\n" + "data : " + dataText);
		}
		String pad6 = "";
		// The protocol line is printed for subtypes 2 and 3 even when the protocol is empty.
		if (record.substring(54, 55).trim().equals("2")
				|| record.substring(54, 55).trim().equals("3")) {
			buffer.append(new StringBuffer("\n")
					.append("Protocollo attribuito da banca o posta : ")
					.append(protocollo).toString());
		}
		buffer.append("\n\n~1Motivi di scarto :\n");
		Vector datoVettore = receiptData.getDatoVettore("IRREG_RICFILE");
		// An empty reason list leaves just the heading; a first entry of "ERRORE" replaces the
		// whole list with "non decodificabile".
		if (datoVettore.size() > 0) {
			if (!((String) datoVettore.elementAt(0)).trim().equals("ERRORE")) {
				for (int idx = 0; idx < datoVettore.size(); idx++) {
					buffer.append(new StringBuffer(String
							.valueOf(((String) datoVettore.elementAt(idx))
									.trim())).append("\n").toString());
				}
			} else {
				buffer.append("non decodificabile \n");
			}
		}
		return buffer.toString();
    }

    /**
     * Builds the heading for a P first record: title, model line, protocol number, transmission
     * time, document counts, a fixed control statement, the acknowledgement date and the technical
     * notes. Accepted (341-347) and rejected (347-353) counts must be numeric after trimming, or
     * Integer.valueOf throws NumberFormatException, which writeRejectedReport catches; the joint
     * count in 353-359 may be blank. It also refreshes the general header through
     * setTestataGenerale.
     */
    private String buildProtocolHeader(String record) {
		Object placeholder = null;
		StringBuffer buffer = new StringBuffer();
		String invioLabel = "~2INVIO PROTOCOLLO  N.~1 ";
		String dataTrasmLabel = "~2DATA DI TRASMISSIONE~1 ";
		String dichiarazioniLabel = "~2DICHIARAZIONI TOTALI~1      ";
		String comunicazioniLabel = "~2COMUNICAZIONI TOTALI~1      ";
		String accoltePrefix = "~2              ACCOLTE~1     ";
		String scartatePrefix = "~2              SCARTATE~1    ";
		String congiuntePrefix = "~2              CONGIUNTE~1   ";
		String modelloLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
		String tipoDocLabel = "~2TIPO DI DOCUMENTO~1  ";
		String protocolloValue = record.substring(0, 17);
		setTestataGenerale(record);
		buffer.append(new StringBuffer(String.valueOf(buildTitle(record)))
				.append("\n").toString());
		// The code in 27-30 picks the label: DEF, DEP, CTR and IVD print the model text alone;
		// CAP, CCN and INP use the "TIPO DI DOCUMENTO" label; everything else uses "MODELLO DI
		// DICHIARAZIONE".
		if (!record.substring(27, 30).startsWith("DEF")
				&& !record.substring(27, 30).startsWith("DEP")
				&& !record.substring(27, 30).startsWith("CTR")
				&& !record.substring(27, 30).startsWith("IVD")) {
			if (!record.substring(27, 30).startsWith("CAP")
					&& !record.substring(27, 30).startsWith("CCN")
					&& !record.substring(27, 30).startsWith("INP")) {
				buffer.append(new StringBuffer(String.valueOf(modelloLabel))
						.append(getModello()).append("\n\n").toString());
			} else {
				buffer.append(new StringBuffer(String.valueOf(tipoDocLabel))
						.append(getModello()).append("\n\n").toString());
			}
		} else {
			buffer.append(new StringBuffer(String.valueOf(getModello()))
					.append("\n\n").toString());
		}
		buffer.append(new StringBuffer(String.valueOf(invioLabel))
				.append(protocolloValue).append("\n\n").toString());
		String acquitiText = record.substring(341, 347).trim();
		Integer docOkCount = Integer.valueOf(acquitiText);
		new Integer(0);
		Integer congiunteCount = new Integer(0);
		String scartatiText = record.substring(347, 353).trim();
		Integer docNokCount = Integer.valueOf(scartatiText);
		String congiunteText = record.substring(353, 359).trim();
		if (!congiunteText.trim().equals("")) {
			congiunteCount = Integer.valueOf(congiunteText);
		}
		// The total is accepted plus rejected, e.g. 12 and 3 give 15.
		int totale = docOkCount.intValue() + docNokCount.intValue();
		int differenza = docNokCount.intValue() - congiunteCount.intValue();
		if (!record.substring(359, 365).trim().equals("")
				&& !record.substring(359, 365).trim().equals("0")
				&& !record.substring(359, 365).trim().equals("000000")) {
			Integer.valueOf(record.substring(359, 365).trim());
		}
		// Columns 38-46 hold year, month and day and are reordered to day/month/year, and 46-50
		// give hours and minutes; this value fills the DATA DI TRASMISSIONE line.
		String giornoTxt = record.substring(44, 46);
		String meseTxt = record.substring(42, 44);
		String annoTxt = record.substring(38, 42);
		String dataProd = new StringBuffer(String.valueOf(giornoTxt))
				.append("/").append(meseTxt).append("/")
				.append(annoTxt).toString();
		String oraTxt = record.substring(46, 48);
		String minTxt = record.substring(48, 50);
		record.substring(50, 52);
		String oraProd = new StringBuffer(String.valueOf(oraTxt)).append(":")
				.append(minTxt).toString();
		// Columns 52-60 use the same layout and fill the closing "PRODOTTA IL" line, followed by
		// the version from 460-462 when present.
		String giornoTrasm = record.substring(58, 60);
		String meseTrasm = record.substring(56, 58);
		String annoTrasm = record.substring(52, 56);
		String dataTrasm = new StringBuffer(String.valueOf(giornoTrasm))
				.append("/").append(meseTrasm).append("/")
				.append(annoTrasm).toString();
		String versione = "";
		if (!record.substring(460, 462).trim().equals("")) {
			versione = new StringBuffer("   versione n. ").append(
					record.substring(460, 462).trim()).toString();
		}
		buffer.append(new StringBuffer(String.valueOf(dataTrasmLabel))
				.append(dataProd).append("   ore ").append(oraProd)
				.append("\n\n").toString());
		// CAP, CCN, CTR, INP and IVD are counted as communications and others as declarations; the
		// same total is printed either way.
		if (record.substring(27, 30).startsWith("CAP")
				|| record.substring(27, 30).startsWith("CCN")
				|| record.substring(27, 30).startsWith("CTR")
				|| record.substring(27, 30).startsWith("INP")
				|| record.substring(27, 30).startsWith("IVD")) {
			buffer.append(
					new StringBuffer(String.valueOf(comunicazioniLabel))
							.append(allineaImporto(String.valueOf(totale), 6))
							.append("\n").toString());
		} else {
			buffer.append(
					new StringBuffer(String.valueOf(dichiarazioniLabel))
							.append(allineaImporto(String.valueOf(totale), 6))
							.append("\n").toString());
		}
		buffer.append(new StringBuffer(String.valueOf(accoltePrefix)).append(
				allineaImporto(acquitiText, 6)).append("\n").toString());
		buffer.append(new StringBuffer(String.valueOf(scartatePrefix)).append(
				allineaImporto(scartatiText, 6)).append("\n").toString());
		// The joint count line appears only for code 730 and prints the raw 359-365 field.
		if (record.substring(27, 30).toUpperCase().equals("730")) {
			buffer.append(new StringBuffer(String.valueOf(congiuntePrefix))
					.append(allineaImporto(record.substring(359, 365), 6))
					.append("\n").toString());
		}
		buffer.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
		buffer.append("trasmissione telematica dei documenti.\n");
		buffer
				.append(new StringBuffer(
						String
								.valueOf("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "))
						.append(dataTrasm).append(versione).append("~1")
						.toString());
		buffer.append(buildTechnicalNotes(record));
		return buffer.toString();
    }

    /**
     * Builds the heading for a first record that is not P: title, model line, protocol,
     * transmission time and the reason the whole file was rejected, then the production date and
     * technical notes. When 653-759 is not blank, the reason is decoded by decodeDiagnosis with
     * 27-32 as the decoder code. Otherwise the plain text in 365-445 is printed with a trailing
     * period. The record must reach column 759, or substring throws.
     */
    private String buildReceiptHeader(String record) {
		Object placeholder = null;
		StringBuffer buffer = new StringBuffer();
		String invioLabel = "~2INVIO PROTOCOLLO  N.~1 ";
		String dataTrasmLabel = "~2DATA DI TRASMISSIONE~1 ";
		String modelloLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
		String tipoDocLabel = "~2TIPO DI DOCUMENTO~1         ";
		String protocolloValue = record.substring(0, 17);
		setTestataGenerale(record);
		buffer.append(new StringBuffer(String.valueOf(buildTitle(record)))
				.append("\n").toString());
		// Only DEF and DEP print the model text alone here; CTR and IVD join CAP, CCN and INP
		// under the document-type label, unlike buildProtocolHeader.
		if (!record.substring(27, 30).startsWith("DEF")
				&& !record.substring(27, 30).startsWith("DEP")) {
			if (!record.substring(27, 30).startsWith("CAP")
					&& !record.substring(27, 30).startsWith("CCN")
					&& !record.substring(27, 30).startsWith("CTR")
					&& !record.substring(27, 30).startsWith("INP")
					&& !record.substring(27, 30).startsWith("IVD")) {
				buffer.append(new StringBuffer(String.valueOf(modelloLabel))
						.append(getModello()).append("\n\n").toString());
			} else {
				buffer.append(new StringBuffer(String.valueOf(tipoDocLabel))
						.append(getModello()).append("\n\n").toString());
			}
		} else {
			buffer.append(new StringBuffer(String.valueOf(getModello()))
					.append("\n\n").toString());
		}
		buffer.append(new StringBuffer(String.valueOf(invioLabel))
				.append(protocolloValue).append("\n\n").toString());
		formCode = record.substring(27, 32);
		String giornoTxt = record.substring(44, 46);
		String meseTxt = record.substring(42, 44);
		String annoTxt = record.substring(38, 42);
		String dataProd = new StringBuffer(String.valueOf(giornoTxt))
				.append("/").append(meseTxt).append("/")
				.append(annoTxt).toString();
		String oraTxt = record.substring(46, 48);
		String minTxt = record.substring(48, 50);
		record.substring(50, 52);
		String oraProd = new StringBuffer(String.valueOf(oraTxt)).append(":")
				.append(minTxt).toString();
		buffer.append(new StringBuffer(String.valueOf(dataTrasmLabel)).append(
				dataProd).append("   ore ").append(oraProd).append("\n")
				.toString());
		String scartoIntro = "\n~2Dai controlli eseguiti il file e\' stato SCARTATO per il seguente motivo :";
		String pad = "";
		if (!record.substring(653, 759).trim().equals("")) {
			String motivo = decodeDiagnosis(record.substring(27, 32), record
					.substring(653, 759));
			String motivoFinale;
			// decodeDiagnosis returns an empty string on any failure, which shows up here as
			// "ERRORE NON DECODIFICATO.".
			if (motivo.trim().equals("")) {
				motivoFinale = "ERRORE NON DECODIFICATO.";
			} else {
				motivoFinale = new StringBuffer(String.valueOf(motivo)).append(
						"").toString();
			}
			buffer.append(
					new StringBuffer(String.valueOf(scartoIntro)).append("\n")
							.append(motivoFinale).append("~1").toString());
		} else {
			String motivoPlain = record.substring(365, 445).trim();
			buffer.append(new StringBuffer(String.valueOf(scartoIntro))
					.append("\n").append(motivoPlain).append(".~1").toString());
		}
		String giornoTrasm = record.substring(58, 60);
		String meseTrasm = record.substring(56, 58);
		String annoTrasm = record.substring(52, 56);
		String dataTrasm = new StringBuffer(String.valueOf(giornoTrasm))
				.append("/").append(meseTrasm).append("/")
				.append(annoTrasm).toString();
		String versione = "";
		if (!record.substring(460, 462).trim().equals("")) {
			versione = new StringBuffer("   versione n. ").append(
					record.substring(460, 462).trim()).toString();
		}
		buffer
				.append(
						new StringBuffer(
								String
										.valueOf("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       "))
								.append(dataTrasm).append(versione).toString());
		buffer.append(new StringBuffer(String.valueOf(buildTechnicalNotes(
				record))).append("\n").toString());
		return buffer.toString();
    }

    /**
     * Stores the raw rejected count in docsRejected and returns it parsed; the six characters are
     * not trimmed first, so any space in them makes Integer.valueOf throw NumberFormatException.
     */
    public Integer getDocNOK(String record) {
		new Integer(0);
		docsRejected = record.substring(347, 353);
		return Integer.valueOf(record.substring(347, 353));
    }

    /**
     * Same as getDocNOK for the accepted count in 341-347, stored in docsAccepted.
     */
    public Integer getDocOK(String record) {
		new Integer(0);
		docsAccepted = record.substring(341, 347);
		return Integer.valueOf(record.substring(341, 347));
    }

    /**
     * Returns continuation-page headings for a section code: "RF" adds the rejected-list heading,
     * "RI" the lines of getSubHeader, "RE" the list heading with its two-line column titles, and
     * "RR" all of them in that order. Unknown codes give an empty vector; any error is printed and
     * the partly filled vector is returned.
     */
    public Vector getHeader(String type) {
		new Vector();
		String pad = "";
		try {
			headerLines.removeAllElements();
			if (type.equals("RF") || type.equals("RR")) {
				headerLines
						.addElement("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n");
			}
			if (type.equals("RI") || type.equals("RR")) {
				Vector subHeader = getSubHeader();
				for (int idx = 0; idx < subHeader.size(); idx++) {
					headerLines.addElement(subHeader.elementAt(idx));
				}
			}
			if (type.equals("RE") || type.equals("RR")) {
				String headerText = new StringBuffer(
						String
								.valueOf("\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n"))
						.append("~2Esito    Protocollo   Codice fiscale           Denominazione~1\n")
						.toString();
				String headerWithCols = new StringBuffer(String
						.valueOf(headerText)).append(
						"          ~2documenti~1").toString();
				headerLines.addElement(headerWithCols);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return headerLines;
    }

    /**
     * Fills pageSizes in the same section order as getHeader, with the value 2 once for "RF",
     * twice for "RI" and once for "RE", so "RR" yields four entries.
     */
    public Vector getPagine(String type) {
		try {
			pageSizes.removeAllElements();
			if (type.equals("RF") || type.equals("RR")) {
				pageSizes.addElement(new Integer(2));
			}
			if (type.equals("RI") || type.equals("RR")) {
				pageSizes.addElement(new Integer(2));
				pageSizes.addElement(new Integer(2));
			}
			if (type.equals("RE") || type.equals("RR")) {
				pageSizes.addElement(new Integer(2));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return pageSizes;
    }

    /**
     * Returns the general header last set by setTestataGenerale, which the report methods call
     * with each P or first record.
     */
    public Vector getPrintHeader() {
		return getTestataGenerale();
    }

    public boolean getPrintLine() {
		return printLine;
    }

    public boolean getPrintPage() {
		return printPage;
    }

    /**
     * Builds the framed technical-notes block: the sender's tax code (63-79) and name (82-142), an
     * optional supply number, an optional intermediary (tax code 145-161, name 164-224), the file
     * name (523-573) and the user identifier (232-332). Names follow the same rule as
     * buildRecordDetail: a 16-character tax code splits the name at its 24th character, any other
     * length prints it whole.
     */
    private String buildTechnicalNotes(String record) {
		Object placeholder = null;
		StringBuffer buffer = new StringBuffer();
		String separator = "\n\n---------------------------------------------------------------------------------------";
		buffer.append(new StringBuffer(String.valueOf(separator)).append("\n")
				.toString());
		String titleLine = "                                   ~2NOTE TECNICHE~1\n\n";
		String prefixLabel = "";
		String codFiscale = record.substring(63, 79);
		@SuppressWarnings("unused")
		String rawDenom6063 = record.substring(60, 63);
		String nomeRaw = record.substring(82, 142);
		@SuppressWarnings("unused")
		String rawField7982 = record.substring(79, 82);
		String codFiscaleSost = record.substring(145, 161);
		String denSost = record.substring(164, 224);
		@SuppressWarnings("unused")
		String rawField161 = record.substring(161, 164);
		String codiceForma = record.substring(142, 145);
		buffer.append(titleLine);
		buffer
				.append("Attestazione ai sensi dell\'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");
		// The intermediary block is printed when the code in 142-145 is "F30" or an intermediary
		// tax code is present.
		if (codiceForma.equals("F30") || !codFiscaleSost.trim().equals("")) {
			prefixLabel = "Invio effettuato da : ";
		}
		if (!record.substring(145, 161).trim().equals("")
				&& !record.substring(145, 161).trim().equals(codFiscale.trim())) {
			record.substring(145, 161).trim();
		}
		String labelNome = "";
		if (!nomeRaw.equals("")) {
			String nomeText;
			if (codFiscale.trim().length() == 16) {
				labelNome = "  cognome e nome : ";
				nomeText = new StringBuffer(String.valueOf(nomeRaw.substring(0,
						24).trim())).append(" ").append(
						nomeRaw.substring(24).trim()).toString();
			} else {
				labelNome = "  denominazione  : ";
				nomeText = nomeRaw.trim();
			}
			nomeRaw = stripQuotesAndParens2(nomeText);
		}
		Object placeholder1 = null;
		Object placeholder2 = null;
		// Columns 445-449 and 449-453 give the supply number and total, e.g. "00020003" prints
		// supply 2 of 3; blank, all zeros and "00010001" print nothing.
		if (!record.substring(445, 453).trim().equals("")
				&& !record.substring(445, 453).trim().equals("00000000")
				&& !record.substring(445, 453).trim().equals("00010001")) {
			Integer fornituraN = Integer.valueOf(record.substring(445, 449));
			Integer fornitureTotali = Integer
					.valueOf(record.substring(449, 453));
			buffer.append(new StringBuffer(
					"Il file e\' relativo alla fornitura n. ").append(
					fornituraN.intValue()).append(" delle ").append(
					fornitureTotali.intValue()).append(
					" totali dichiarate.\n\n").toString());
		}
		buffer.append(new StringBuffer("Responsabile della trasmissione:\n   ")
				.append(labelNome).append(nomeRaw).append("\n").toString());
		buffer.append(new StringBuffer("     codice fiscale : ").append(
				codFiscale).toString());
		buffer.append("\n\n");
		// labelNome is overwritten only when an intermediary tax code exists; with "F30" and no
		// intermediary, the block reuses the sender's label beside the untrimmed name field.
		if (!codFiscaleSost.trim().equals("")) {
			String nomeText;
			if (codFiscaleSost.trim().length() == 16) {
				labelNome = "  cognome e nome : ";
				nomeText = new StringBuffer(String.valueOf(denSost.substring(0,
						24).trim())).append(" ").append(
						denSost.substring(24).trim()).toString();
			} else {
				labelNome = "  denominazione  : ";
				nomeText = denSost.trim();
			}
			denSost = stripQuotesAndParens2(nomeText);
		}
		if (!prefixLabel.equals("")) {
			buffer.append(new StringBuffer(String.valueOf(prefixLabel))
					.append("\n   ").append(labelNome).append(denSost)
					.append("\n").toString());
			buffer.append(new StringBuffer("     codice fiscale : ").append(
					codFiscaleSost).toString());
			buffer.append("\n\n");
		}
		String nomeFile = record.substring(523, 573).trim();
		String identificativo = record.substring(232, 332).trim();
		String pad = "";
		if (!nomeFile.equals("")) {
			buffer.append(new StringBuffer("Nome del file: ")
					.append(nomeFile).append("\n").toString());
		}
		String identificativoFormattato;
		// Identifiers over 80 characters are wrapped once by wrapLongLine, and those over 30 start
		// on a new line after the label.
		if (identificativo.trim().length() > 80) {
			identificativoFormattato = wrapLongLine(identificativo.trim());
		} else {
			identificativoFormattato = identificativo.trim();
		}
		if (!identificativoFormattato.trim().equals("")) {
			if (identificativo.trim().length() > 30) {
				buffer
						.append(
								new StringBuffer(
										"\nIdentificativo del file attribuito dall\'utente: \n ")
										.append(identificativoFormattato)
										.append("\n").toString());
			} else {
				buffer
						.append(
								new StringBuffer(
										"\nIdentificativo del file attribuito dall\'utente: ")
										.append(identificativoFormattato)
										.append("\n").toString());
			}
		}
		buffer.append(separator);
		return buffer.toString();
    }

    /**
     * A "1" in column 467 swaps the standard acknowledgement heading for the trial-transmission
     * banner stating it is not valid for filing.
     */
    private String buildTitle(String record) {
		String pad1 = "";
		String titolo = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String pad2 = "";
		String testo;
		if (record.substring(467, 468).equals("1")) {
			testo = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		} else {
			testo = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}
		return new StringBuffer(String.valueOf(titolo)).append(testo)
				.toString();
    }

    /**
     * Reads options.cfg from the working directory and returns the text after the first space of
     * the last line containing "OP_RIC:", trimmed and without line breaks. A missing file gives an
     * empty string; an IOException is ignored and whatever value was found so far is returned.
     */
    private String readOptions() {
		String value = "";
		if (new File("options.cfg").exists()) {
			try {
				RandomAccessFile file = new RandomAccessFile("options.cfg", "r");
				Object placeholder = null;
				String line;
				while ((line = file.readLine()) != null) {
					if (line.indexOf("OP_RIC:") != -1) {
						value = line.substring(line.indexOf(" ") + 1);
						value = stripNewlines(value);
					}
				}
				file.close();
				return value;
			} catch (IOException e) {
				// swallow
			}
		}
		return value;
    }

    /**
     * Sets the static BaseTelem.currentSystem to 4, gets the DiaDecoder for the form code and
     * returns its trimmed decoding of the diagnosis. Any exception is printed and yields an empty
     * string, which callers treat as undecodable.
     */
    private String decodeDiagnosis(String code, String diagnosis) {
		BaseTelem.currentSystem = 4;
		String result = "";
		try {
			diagnosisDecoder = DiaDecoder.getInstance(code);
			result = diagnosisDecoder.decodificaDiagnostico(diagnosis).trim();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} catch (Exception e) {
			System.out.println(new StringBuffer("Exception : ").append(
					e.getMessage()).toString());
			e.printStackTrace();
			return result;
		}
    }

    /**
     * Writes the acquired/rejected document list. Each P record starts a block with a section
     * title chosen by requestType, the protocol, file name, readable document type, the two counts
     * and column titles. Each following R or Q record selected by requestType becomes one row, and
     * reading stops at the first Z record. In "RR" mode the shared writer stays open and a "@&"
     * marker precedes every block.
     */
    private int writeReport() throws IOException {
		String pad1 = "";
		String pad2 = "";
		Vector vector = new Vector();
		BufferedReader reader = null;
		int status = 0;
		int endFound = 0;
		new File(inputFile);
		new StringBuffer(50000);
		// Opening the writer here truncates the output file; in "RR" mode writeAllReports has
		// already opened it.
		if (!requestType.equals("RR")) {
			writer = new BufferedWriter(new FileWriter(outputFile));
		}
		try {
			reader = new BufferedReader(new FileReader(inputFile));
		} catch (FileNotFoundException e) {
			int notFound = 1;
			if (reader != null) reader.close();
			writer.close();
			return notFound;
		}
		try {
			for (String line = reader.readLine(); line != null; line = reader
					.readLine()) {
				// A line shorter than 2 characters ends the report, closing both streams and
				// returning 0.
				if (line.length() < 2) {
					System.out.println("lunghezza errata");
					int badLength = 1;
					reader.close();
					writer.close();
					return status;
				}
				if (line.substring(17, 18).equals("Z")) {
					endFound = 1;
				}
				if (endFound != 0) {
					reader.close();
					writer.close();
					return status;
				}
				if (line.substring(17, 18).equals("P")) {
					String protocollo = line.substring(0, 17);
					String pad3 = "";
					String tipoDoc;
					// When 30-32 is not numeric, parseLongValue throws and the raw code from 27-32
					// is printed; otherwise the type defaults to "code/digits" and known codes get
					// a readable name, e.g. "UNI" with "06" prints "Unico/2006 Persone fisiche".
					try {
						parseLongValue(line.substring(30, 32).trim());
						tipoDoc = new StringBuffer(String.valueOf(line
								.substring(27, 30)))
								.append("/").append(
										line.substring(30, 32)).toString();
						if (line.substring(27, 30).toUpperCase().equals("UNI")) {
							tipoDoc = new StringBuffer("Unico/20").append(
									line.substring(30, 32)).append(
									" Persone fisiche").toString();
						} else if (line.substring(27, 30).toUpperCase().equals(
								"U50")) {
							tipoDoc = new StringBuffer("Unico/20").append(
									line.substring(30, 32)).append(
									" Societa\' di persone ed\nequiparate")
									.toString();
						} else if (line.substring(27, 30).toUpperCase().equals(
								"U60")) {
							tipoDoc = new StringBuffer("Unico/20").append(
									line.substring(30, 32)).append(
									" Societa\' di capitali enti\ncommerciali ed equiparati")
									.toString();
						} else if (line.substring(27, 30).toUpperCase().equals(
								"U61")) {
							tipoDoc = new StringBuffer("Unico/20").append(
									line.substring(30, 32)).append(
									" Enti non commerciali ed\nequiparati")
									.toString();
						} else if (line.substring(27, 30).toUpperCase().equals(
								"77S")) {
							tipoDoc = new StringBuffer("770/20").append(
									line.substring(30, 32)).append(
									" Semplificato").toString();
						} else if (line.substring(27, 30).toUpperCase().equals(
								"770")) {
							tipoDoc = new StringBuffer("770/20").append(
									line.substring(30, 32)).append(" Ordinario")
									.toString();
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("SC")) {
							tipoDoc = "Scelte della destinazione dell\'8 e del 5 per mille 2006";
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("IVC")) {
							tipoDoc = "Comunicazione annuale dati IVA 2006";
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("CCN")) {
							tipoDoc = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("CTR")) {
							tipoDoc = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa\' di capitali";
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("INP")) {
							tipoDoc = "Comunicazione dati INPDAP 2006";
						} else if (line.substring(27, 30).toUpperCase()
								.startsWith("IVD")) {
							tipoDoc = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
						}
					} catch (NumberFormatException e) {
						tipoDoc = line.substring(27, 32);
					}
					new StringBuffer(String.valueOf(line.substring(44, 46)))
							.append("/").append(line.substring(42, 44))
							.append("/").append(
									line.substring(38, 42)).toString();
					line.substring(232, 332);
					Integer.valueOf(line.substring(341, 347));
					setTestataGenerale(line);
					if (requestType.equals("RR")) {
						writeEndMarker();
					}
					String nomeFile = line.substring(523, 573).trim();
					String sectionTitle = "";
					if (requestType.equals("RE") || requestType.equals("RR")) {
						sectionTitle = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
					}
					if (requestType.equals("RE1")) {
						sectionTitle = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
					}
					if (requestType.equals("RE2")) {
						sectionTitle = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
					}
					writer.write(sectionTitle);
					String protocolLine = new StringBuffer(
							"~2PROTOCOLLO DI RICEZIONE : ~1").append(protocollo)
							.toString();
					writer.write(new StringBuffer(String
							.valueOf(protocolLine)).append("\n").toString());
					String fileLine = new StringBuffer(
							"~2NOME DEL FILE       : ~1").append(nomeFile)
							.toString();
					writer.write(new StringBuffer(String.valueOf(fileLine))
							.append("\n").toString());
					String tipoLine = new StringBuffer(
							"~2TIPO DI DOCUMENTO   : ~1").append(tipoDoc)
							.toString();
					writer.write(new StringBuffer(String.valueOf(tipoLine))
							.append("\n").toString());
					// getDocOK and getDocNOK are called for their side effect of filling
					// docsAccepted and docsRejected, which the next lines print.
					@SuppressWarnings("unused")
					Integer docOk = getDocOK(line);
					@SuppressWarnings("unused")
					Integer docNok = getDocNOK(line);
					String acquisitiLine = new StringBuffer(
							"~2DOCUMENTI ACQUISITI : ~1").append(
							allineaImporto(docsAccepted.trim(), 6)).toString();
					writer.write(new StringBuffer(String
							.valueOf(acquisitiLine)).append("\n").toString());
					String scartatiLine = new StringBuffer(
							"~2DOCUMENTI SCARTATI  : ~1").append(
							allineaImporto(docsRejected.trim(), 6)).toString();
					writer.write(new StringBuffer(String
							.valueOf(scartatiLine)).append("\n").append("\n")
							.toString());
					String headerLine;
					// INP blocks get column titles for three tax codes instead of tax code and
					// name.
					if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
						writer
								.write(new StringBuffer(
										String
												.valueOf("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di"))
										.append("\n").toString());
						headerLine = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
					} else {
						writer
								.write(new StringBuffer(
										String
												.valueOf("~2Esito    Protocollo   Codice fiscale           Denominazione~1"))
										.append("\n").toString());
						headerLine = "          ~2documenti~1";
					}
					writer.write(new StringBuffer(String.valueOf(headerLine))
							.append("\n").toString());
				}
				// Row selection: "RE" and "RR" take both R and Q records, "RE1" only R and "RE2"
				// only Q; other request types list no rows.
				int matched = 0;
				if (line.substring(17, 18).equals("R")
						&& requestType.equals("RE1")) {
					matched = 1;
				}
				if (line.substring(17, 18).equals("R")
						&& requestType.equals("RE")) {
					matched = 1;
				}
				if (line.substring(17, 18).equals("Q")
						&& requestType.equals("RE2")) {
					matched = 1;
				}
				if (line.substring(17, 18).equals("Q")
						&& requestType.equals("RE")) {
					matched = 1;
				}
				if (line.substring(17, 18).equals("R")
						&& requestType.equals("RR")) {
					matched = 1;
				}
				if (line.substring(17, 18).equals("Q")
						&& requestType.equals("RR")) {
					matched = 1;
				}
				if (matched == 1) {
					String protocolValue = " ---- ";
					String esito = "scartato ";
					// R rows are marked acquired and show the six-character protocol from 32-38; Q
					// rows are marked rejected and show " ---- ".
					if (line.substring(17, 18).equals("R")) {
						esito = "acquisito";
					}
					if (line.substring(17, 18).equals("R")) {
						protocolValue = line.substring(32, 38);
					}
					String codFiscale = line.substring(38, 54);
					String denominazioneRaw = line.substring(246, 306);
					String nome;
					if (codFiscale.trim().length() == 16) {
						nome = new StringBuffer(String
								.valueOf(denominazioneRaw.substring(0, 24)
										.trim())).append(" ").append(
								denominazioneRaw.substring(24).trim())
								.toString();
					} else {
						nome = denominazioneRaw.trim();
					}
					String nomeDisplay = stripQuotesAndParens2(nome);
					vector.removeAllElements();
					// Names longer than 45 characters take two lines, the second indented to the
					// name column.
					if (nomeDisplay.length() > 45) {
						vector = splitLines(nomeDisplay, 45);
					} else {
						vector.addElement(nomeDisplay);
					}
					// INP rows print three codes from 38-54, 392-403 and 463-474; each is replaced
					// by "---" when blank or "0".
					if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
						String codice1 = "     ---   ";
						String codice2 = "     ---   ";
						String codice3 = "     ---   ";
						if (!line.substring(38, 54).trim().equals("")
								&& !line.substring(38, 54).trim().equals("0")) {
							codice1 = line.substring(38, 54).trim();
						}
						if (!line.substring(392, 403).trim().equals("")
								&& !line.substring(392, 403).trim()
										.equals("0")) {
							codice2 = line.substring(392, 403).trim();
						}
						if (!line.substring(463, 474).trim().equals("")
								&& !line.substring(463, 474).trim()
										.equals("0")) {
							codice3 = line.substring(463, 474).trim();
						}
						String riga = new StringBuffer(String.valueOf(esito))
								.append("  ").append(protocolValue).append(
										"         ").append(codice1).append(
										"           ").append(codice2).append(
										"         ").append(codice3).toString();
						writer.write(new StringBuffer(String.valueOf(riga))
								.append("\n").toString());
					} else {
						String riga = new StringBuffer(String.valueOf(esito))
								.append("  ").append(protocolValue).append(
										"     ").append(codFiscale).append("  ")
								.append(vector.elementAt(0)).toString();
						writer.write(new StringBuffer(String.valueOf(riga))
								.append("\n").toString());
						if (vector.size() > 1) {
							String secondLine = new StringBuffer(
									"                                        ")
									.append(vector.elementAt(1)).toString();
							writer.write(new StringBuffer(String
									.valueOf(secondLine)).append("\n")
									.toString());
						}
					}
				}
			}
			reader.close();
			// In "RR" mode the writer is left open for writeAllReports to close.
			if (!requestType.equals("RR")) {
				writer.close();
			}
			return status;
		} catch (IOException e) {
			e.printStackTrace();
			status = 2;
			reader.close();
			writer.close();
		}
		return status;
    }

    /**
     * Checks the first line: a missing file, an empty file or a first record other than P or Z
     * gives 1, a read error gives 2, and otherwise the result of controllaVersione on that line is
     * returned. The reader is closed in the body and again in finally; closing a BufferedReader a
     * second time has no effect.
     */
    public int leggiPrimoRecord(String fileName) {
		Object placeholder = null;
		int status = 0;
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(fileName));
			try {
				String firstLine = reader.readLine();
				if (firstLine == null) {
					status = 1;
				} else if (!firstLine.substring(17, 18).equals("P")
						&& !firstLine.substring(17, 18).equals("Z")) {
					status = 1;
				} else {
					status = controllaVersione(firstLine);
				}
				reader.close();
				return status;
			} catch (IOException e) {
				e.printStackTrace();
				status = 2;
				return status;
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException e) {
			status = 1;
			return status;
		}
	}

    /**
     * Any IOException escaping writeReport, such as an output file that cannot be created, becomes
     * status 1.
     */
    private int runReport() {
		int status;
		try {
			status = writeReport();
		} catch (IOException e) {
			status = 1;
		}
		return status;
    }

    /**
     * Stores the request and paths, creates fresh receipt counters and validates the first record;
     * only when that returns 0 does it run the report for the request type. Codes starting with
     * "RE" (including "RE1" and "RE2") run the list report, "RF" the rejected report and "RR" all
     * reports; any other code returns 0 without writing anything.
     */
    public int scriviFile(String requestTypeArg, String inputFileArg,
	    String outputFileArg) {
		int status = 0;
		requestType = requestTypeArg;
		inputFile = inputFileArg;
		outputFile = outputFileArg;
		receiptCounters = new ContatoriRicevute();
		int leggiPrimoRecord = leggiPrimoRecord(inputFile);
		if (leggiPrimoRecord == 0) {
			if (requestTypeArg.startsWith("RE")) {
				leggiPrimoRecord = runReport();
			}
			if (requestTypeArg.equals("RF")) {
				leggiPrimoRecord = writeRejectedReport();
			}
			if (requestTypeArg.equals("RR")) {
				leggiPrimoRecord = writeAllReports();
			}
		}
		return leggiPrimoRecord;
    }

    /**
     * Writes the "@&" line that separates sections in "RR" output; write errors are ignored.
     */
    private void writeEndMarker() {
		try {
			writer.write("@&\n");
		} catch (IOException e) {
			// swallow
		}
    }

    /**
     * Writes the rejected-documents report. The heading comes from the first record
     * (buildProtocolHeader for P, buildReceiptHeader otherwise). When that record is P and its
     * rejected count is nonzero, a detail block follows for every later Q record. The input is
     * read fully and closed before the writer is used; in "RR" mode the shared writer stays open.
     */
    private int writeRejectedReport() {
		int status = 0;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(inputFile));
			String pad1 = "";
			String pad2 = "";
			String pad3 = "";
			StringBuffer buffer = new StringBuffer();
			// 81 is the char code of 'Q', so only Q records get detail blocks.
			int tipoRecord = 81;
			heightUsed = 0;
			lineCount = 0;
			String firstLine = reader.readLine();
			// An empty file leaves firstLine null, so this call throws and the catch below returns
			// 2.
			firstLine.length();
			setTestataGenerale(firstLine);
			String headerText;
			if (firstLine.substring(17, 18).equals("P")) {
				headerText = buildProtocolHeader(firstLine);
			} else {
				headerText = buildReceiptHeader(firstLine);
			}
			// The rejected count from 347-353 is parsed untrimmed, so any space in it throws and
			// the method returns 2.
			int docCount = Integer.valueOf(firstLine.substring(347, 353))
					.intValue();
			String fileName = firstLine.substring(523, 573).trim();
			String pad4 = "";
			String body;
			if (docCount > 0 && firstLine.substring(17, 18).equals("P")) {
				heightUsed += 5;
				for (String line = reader.readLine(); line != null; line = reader
						.readLine()) {
					if (line.length() > 2
							&& line.substring(17, 18).charAt(0) == tipoRecord) {
						buffer.append(buildRecordDetail(line));
					}
				}
				body = buffer.toString();
			} else {
				body = "";
			}
			try {
				reader.close();
			} catch (IOException e) {
				return 1;
			}
			if (!requestType.equals("RR")) {
				writer = new BufferedWriter(new FileWriter(outputFile));
			}
			String pad5 = "";
			String sectionLabel;
			if (!continuedPage) {
				sectionLabel = new StringBuffer(
						"\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: ")
						.append(fileName).append("~1\n").toString();
			} else {
				sectionLabel = "\n\n";
			}
			if (!body.equals("")) {
				writer
						.write(new StringBuffer(String.valueOf(headerText))
								.append(sectionLabel).append(body).toString());
			} else {
				writer.write(headerText);
			}
			writer.write("\n");
			if (!requestType.equals("RR")) {
				writer.close();
			}
			return status;
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				reader.close();
			} catch (IOException ex) {
				return 1;
			}
			try {
				// On failure this deletes the partial output file and returns 2. It returns 1
				// instead if closing the input fails.
				writer.close();
				new File(outputFile).delete();
			} catch (Throwable t) {
				// swallow
			}
			return 2;
		}
    }

    /**
     * Writes one formatted receipt per R or Q record, each rendered by a single
     * TestoSingolaRicevuta06 from the latest P record, the current line, receiptCounters and the
     * value 3. The first receipt follows a "@&" marker and later ones are separated by form feeds.
     * After the loop, an error summary gets its own page if the counters report failures, then a
     * final newline follows. Reading stops at the first Z record or any record whose 27-30 starts
     * with "SC"; the shared writer is left open.
     */
    private int writeReceipts() throws IOException {
		int status = 0;
		int endFound = 0;
		new File(inputFile);
		new StringBuffer(50000);
		Ricevuta06 ricevuta = new TestoSingolaRicevuta06();
		BufferedReader reader = null;
		String last = "";
		String receiptText = "";
		int first;
		try {
			reader = new BufferedReader(new FileReader(inputFile));
			Object placeholder = null;
			first = 1;
		} catch (FileNotFoundException e) {
			int notFound = 1;
			if (reader != null) reader.close();
			writer.close();
			return notFound;
		}
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() < 2) {
					System.out.println("lunghezza errata");
					int badLength = 1;
					reader.close();
					return status;
				}
				if (line.substring(17, 18).equals("Z")) {
					endFound = 1;
				}
				if (line.substring(27, 30).startsWith("SC")) {
					endFound = 1;
				}
				if (endFound != 0) {
					break;
				}
				if (line.substring(17, 18).equals("P")) {
					setTestataGenerale(line);
					// last keeps the most recent P record, so each receipt is rendered against the
					// header of its own block.
					last = line;
				}
				if (!line.substring(17, 18).equals("R")
						&& !line.substring(17, 18).equals("Q")) {
					continue;
				}
				// The receipt text is produced only in "RR" mode, which is the only mode in which
				// scriviFile reaches this method.
				if (requestType.equals("RR")) {
					ricevuta.setVOpzioni(VOpzioni);
				}
				if (requestType.equals("RR")) {
					receiptText = ricevuta.getTesto(last, line, receiptCounters,
							new Integer(3));
				}
				if (first != 0) {
					if (requestType.equals("RR")) {
						writeEndMarker();
					}
					writer.write(receiptText);
					first = 0;
					continue;
				}
				writer.write(new StringBuffer().append('\f').append(receiptText)
						.toString());
			}
			String errorSummary = buildErrorSummary();
			if (!errorSummary.equals("")) {
				writer.write(new StringBuffer().append('\f').append(errorSummary)
						.toString());
			}
			// write(10) writes a single line feed character.
			writer.write(10);
			reader.close();
			return status;
		} catch (IOException e) {
			e.printStackTrace();
			status = 2;
			reader.close();
			writer.close();
		}
		return status;
    }

    /**
     * Builds the combined "RR" output: it picks the two option flags, opens the shared writer once
     * and runs the rejected report, the receipts and the list report in that order, returning the
     * first nonzero status. The writer is closed here only after runReport completes.
     */
    private int writeAllReports() {
		int pad = 0;
		String options = readOptions();
		VOpzioni.removeAllElements();
		// OP_RIC "1" gives true,false; "2" gives false,true; "3" and a missing or empty option
		// give true,true; any other value leaves VOpzioni empty.
		if (options.equals("1")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(false));
		}
		if (options.equals("2")) {
			VOpzioni.addElement(new Boolean(false));
			VOpzioni.addElement(new Boolean(true));
		}
		if (options.equals("3")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}
		if (options.equals("")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}
		int result;
		try {
			writer = new BufferedWriter(new FileWriter(outputFile));
			int rejectedStatus;
			if ((rejectedStatus = writeRejectedReport()) != 0) {
				return rejectedStatus;
			}
			int receiptsStatus;
			if ((receiptsStatus = writeReceipts()) != 0) {
				return receiptsStatus;
			}
			result = runReport();
			writer.close();
		} catch (IOException e) {
			result = 2;
		}
		return result;
    }

    /**
     * Parses trimmed text as a long and rethrows NumberFormatException; writeReport uses it only
     * as a numeric test on 30-32.
     */
    private long parseLongValue(String text) throws NumberFormatException {
		long value = 0L;
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			throw e;
		}
    }
}
