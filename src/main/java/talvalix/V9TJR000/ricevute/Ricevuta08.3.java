package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

// This file shows one part of the Ricevuta08 class: the methods that build the text of the
// 730 and 770 receipts, plus the static and instance fields they use. The members below are
// declared in the other parts of the class and are used here:
//   private Vector wrapLines(String text, int width)
//   private String stripPunctuation(String text)
//   private String buildNote(String text)
//   private String formatVisto(String text)
//   private String buildDichiaranteSection(String text)
//   private String buildRappresentanteSection(String text)
//   private String buildIntestazioneSection(String text)
public class Ricevuta08
{
	private static String fileSeparator = File.separator;
	private static Vector elenco = new Vector();
	private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();
	/**
	 * Output mode read by both builders. "I" gives HTML tags and <br>, any value starting with "P"
	 * gives plain text with no markers, and anything else, including the default "E", gives the
	 * ~2, ~1 and ~S markers. Only "E" adds the header and the notes.
	 */
	private String tipoChiamata = "E";
	private boolean enabled = false;
	private String pendingText = "";

	/**
	 * Builds the 730 receipt from the fixed-width record pDati. pDati must hold at least 251
	 * characters, or substring throws StringIndexOutOfBoundsException. It must hold 1984 when the
	 * code fiscale at 231..247 is present, because the name is then read from 1940..1984.
	 */
	public String getTesto730(String pDati, String CFtrasmittente)
	{
		StringBuffer lTestoRicevuta = new StringBuffer();
		String lMorseStrong = "~2";
		String lMorseNoStrong = "~1";
		String lMorseUnderline = "~S";
		String lEnter = "\n";
		if (this.tipoChiamata.equals("I"))
		{
			lMorseStrong = "<strong>";
			lMorseNoStrong = "</strong>";
			lMorseUnderline = "";
			lEnter = "<br>";
		}
		// "P730" starts with "P", so it lands here with no markup. It still gets the header below,
		// which other "P" values do not.
		if (this.tipoChiamata.startsWith("P"))
		{
			lMorseStrong = "";
			lMorseNoStrong = "";
			lMorseUnderline = "";
			lEnter = "\n";
		}
		// The separator starts and ends with lEnter. It therefore also closes the line before it,
		// which is why several lines below are appended without a trailing lEnter.
		String lLinea = new StringBuffer(String.valueOf(lEnter)).append("--------------------------------------------------------------------------------------").append(lEnter).toString();
		// 28 spaces, the same width as each padded bold label, so continuation lines line up under
		// the value column.
		String lTab = "                            ";
		String lConiuge = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL CONIUGE            ").append(lMorseNoStrong).toString();
		String lTutore = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL RAPPRESENTANTE O   ").append(lMorseNoStrong).toString();
		String lTipoChiamata = new StringBuffer(String.valueOf(lMorseStrong)).append("TUTORE                      ").append(lMorseNoStrong).toString();
		String lDichiarazione = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL SOGGETTO CHE HA    ").append(lMorseNoStrong).toString();
		String lPagamento = new StringBuffer(String.valueOf(lMorseStrong)).append("PRESTATO ASSISTENZA FISCALE ").append(lMorseNoStrong).toString();
		String lRecupero = new StringBuffer(String.valueOf(lMorseStrong)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(lMorseNoStrong).toString();
		String lCompilazione = new StringBuffer(String.valueOf(lMorseStrong)).append("TELEMATICA                  ").append(lMorseNoStrong).toString();
		String lNote = new StringBuffer(String.valueOf(lMorseStrong)).append("TIPO DI DICHIARAZIONE       ").append(lMorseNoStrong).toString();
		String lDich = new StringBuffer(String.valueOf(lMorseStrong)).append("NOTIFICAZIONE DEGLI ATTI    ").append(lMorseNoStrong).toString();
		String lDichRid = new StringBuffer(String.valueOf(lMorseStrong)).append("DEL DICHIARANTE             ").append(lMorseNoStrong).toString();
		String lConiugeRid = new StringBuffer(String.valueOf(lMorseStrong)).append("DEL CONIUGE                 ").append(lMorseNoStrong).toString();
		String lProvenienzaDati = pDati.substring(0, 17);
		String lCFrappresentante = "";
		String lNOMErappresentante = "";
		String lCFdichiarante = "";
		String lNOMEdichiarante = "";
		// A code fiscale counts as present only if it is not blank, not sixteen zeros and not "0".
		// This record's 16 characters at 231..247 and 44-character name at 1940..1984 fill the
		// DATI DEL CONIUGE block below.
		if ((!pDati.substring(231, 247).trim().equals("")) && 
				(!pDati.substring(231, 247).trim().equals(
						"0000000000000000")) && 
				(!pDati.substring(231, 247).trim().equals(
						"0"))) {
			lCFdichiarante = pDati.substring(231, 247).trim();
			lNOMEdichiarante = pDati.substring(1940, 1984);
		}
		// Same presence test for the 16 characters at 153..169. The name here is the 60 characters
		// at 169..229.
		if ((!pDati.substring(153, 169).trim().equals("")) && 
				(!pDati.substring(153, 169).trim().equals(
						"0000000000000000")) && 
				(!pDati.substring(153, 169).trim().equals(
						"0"))) {
			lCFrappresentante = pDati.substring(153, 169).trim();
			lNOMErappresentante = pDati.substring(169, 229);
		}
		String lModuloFirma = pDati.substring(32, 38);
		if ((this.tipoChiamata.equals("E")) || (this.tipoChiamata.equals("P730"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildIntestazioneSection(pDati)).toString());
		}
		String lCFconiug = "";
		lCFconiug = "---";
		String lNOMEconiug = "";
		lNOMEconiug = "---";
		String lDpassar = "NO";
		if (pDati.substring(248, 249).trim().equals("1")) {
			lDpassar = "SI";
		}
		lTestoRicevuta.append(buildDichiaranteSection(pDati));
		lTestoRicevuta.append(lEnter);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella dichiarante: ").append(lDpassar).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpre = "";
		lCFimpre = this.datiRicevuta.getDato("NOTIFICAZIONE_1");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpre).append(lEnter).toString());
		lTestoRicevuta.append(lDichRid);
		lTestoRicevuta.append(lLinea);
		String lDpassco = "NO";
		if (pDati.substring(249, 250).trim().equals("1")) {
			lDpassco = "SI";
		}
		String lLconiugNome = "Cognome e nome  : ";
		// Both code fiscale and name must be non-blank, otherwise both keep the "---"
		// placeholders. Inside this branch the two inner non-blank checks are therefore always
		// true.
		if ((!lCFdichiarante.trim().equals("")) && (!lNOMEdichiarante.trim().equals("")))
		{
			if (!lCFdichiarante.trim().equals("")) {
				lCFconiug = lCFdichiarante;
			}
			if (!lNOMEdichiarante.trim().equals("")) {
				lNOMEconiug = lNOMEdichiarante;
			}
			// A 16-character code is printed as a person. The first 24 characters of the name
			// field are joined by one space to the trimmed rest. The field is always 44
			// characters, so substring(0, 24) cannot fail.
			if (lCFdichiarante.trim().length() == 16)
			{
				if (!lNOMEdichiarante.trim().equals("")) {
					lNOMEconiug = new StringBuffer(String.valueOf(lNOMEdichiarante.substring(0, 24).trim())).append(" ").append(lNOMEdichiarante.substring(24).trim()).toString();
				}
				lLconiugNome = "Cognome e nome  : ";
			}
			// Any other length, such as an 11-character code, is printed as "Denominazione" with
			// the whole field trimmed.
			if (lCFdichiarante.trim().length() != 16)
			{
				lLconiugNome = "Denominazione   : ";
				if (!lNOMEdichiarante.trim().equals("")) {
					lNOMEconiug = lNOMEdichiarante.trim();
				}
			}
		}
		else
		{
			lLconiugNome = "Cognome e nome  : ";
		}
		lNOMEconiug = stripPunctuation(lNOMEconiug);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lConiuge)).append(lLconiugNome).append(lNOMEconiug).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Codice fiscale  : ").append(lCFconiug).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella coniuge : ").append(lDpassco).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpco = "";
		lCFimpco = this.datiRicevuta.getDato("NOTIFICAZIONE_2");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpco).append(lEnter).toString());
		lTestoRicevuta.append(lConiugeRid);
		lTestoRicevuta.append(lLinea);
		String lFcaric = "NO";
		if (pDati.substring(250, 251).trim().equals("1")) {
			lFcaric = "SI";
		}
		String lLnomerest = "Cognome e nome  : ";
		String lNOMErest = "---";
		String lCFrest = "---";
		// Unlike the spouse block, this branch is entered when either the code or the name is
		// non-blank, and the missing one stays "---". A blank code has length 0, so it falls into
		// the "Denominazione" case.
		if ((lCFrappresentante.trim().equals("")) && (lNOMErappresentante.trim().equals("")))
		{
			lLnomerest = "Cognome e nome  : ";
		}
		else
		{
			if (!lCFrappresentante.trim().equals("")) {
				lCFrest = lCFrappresentante;
			}
			if (!lNOMErappresentante.trim().equals("")) {
				lNOMErest = lNOMErappresentante;
			}
			if (lCFrappresentante.trim().length() == 16)
			{
				if (!lNOMErappresentante.trim().equals("")) {
					// The field is always 60 characters here, so the split at 24 is safe.
					lNOMErest = new StringBuffer(String.valueOf(lNOMErappresentante.substring(0, 24).trim())).append(" ").append(lNOMErappresentante.substring(24).trim()).toString();
				}
				lLnomerest = "Cognome e nome  : ";
			}
			if (lCFrappresentante.trim().length() != 16)
			{
				lLnomerest = "Denominazione   : ";
				if (!lNOMErappresentante.trim().equals("")) {
					lNOMErest = lNOMErappresentante.trim();
				}
			}
		}
		lNOMErest = stripPunctuation(lNOMErest);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTutore)).append(lLnomerest).append(lNOMErest).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTipoChiamata)).append("Codice fiscale  : ").append(lCFrest).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella rappresentante: ").append(lFcaric).toString());
		lTestoRicevuta.append(lLinea);
		lTestoRicevuta.append(buildRappresentanteSection(pDati));
		lTestoRicevuta.append(lLinea);
		Vector lDesc = new Vector();
		lDesc = this.datiRicevuta.getDatoVettore("ASSISTENZA_FISCALE");
		// ASSISTENZA_FISCALE must hold at least two elements, or elementAt throws. A third one is
		// printed on its own indented line.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lDichiarazione).append((String)lDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lPagamento).append((String)lDesc.elementAt(1)).toString());
		if (lDesc.size() > 2) {
			lTestoRicevuta.append(new StringBuffer(" ").append(lEnter).append(lTab).append((String)lDesc.elementAt(2)).toString());
		}
		lTestoRicevuta.append(lLinea);
		String lCFimp = "---";
		// Same blank or zero test as the record codes. A value that passes is printed untrimmed.
		if ((CFtrasmittente.trim().equals("")) || (CFtrasmittente.trim().equals("0000000000000000")) || (CFtrasmittente.trim().equals("0"))) {
			lCFimp = "---";
		} else {
			lCFimp = CFtrasmittente;
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lRecupero).append("Codice fiscale del soggetto che ha trasmesso la ").append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lCompilazione)).append("dichiarazione   : ").append(lCFimp).toString());
		lTestoRicevuta.append(lLinea);
		String lNumInteg = "---";
		String lRip = "NO";
		// The single character at 76 is shown as is, with blank or "0" shown as "---".
		if ((pDati.substring(76, 77).trim().equals("")) || (pDati.substring(76, 77).trim().equals("0"))) {
			lNumInteg = "---";
		} else {
			lNumInteg = pDati.substring(76, 77).trim();
		}
		// The character at 75 is compared untrimmed, so only an exact "1" gives "SI".
		if (pDati.substring(75, 76).equals("1")) {
			lRip = "SI";
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lNote).append("Dichiarazione integrativa  : ").append(lNumInteg).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Dichiarazione rettificativa: ").append(lRip).toString());
		lTestoRicevuta.append(lLinea);
		// Notes appear only in "E" mode and only when the character at 17 is "R".
		if ((this.tipoChiamata.equals("E")) && (pDati.substring(17, 18).equals("R"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildNote(pDati)).toString());
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lMorseUnderline).toString());
		return lTestoRicevuta.toString();
	}

	/**
	 * Builds the 770 receipt. This method has no "P" branch, so "P" values fall back to the ~
	 * markers. pDati needs at least 30 characters for the model check below, plus whatever the
	 * section builders read.
	 */
	public String getTesto770(String pDati)
	{
		String lCFdestin = "";
		StringBuffer lTestoRicevuta = new StringBuffer();
		String lMorseStrong = "~2";
		String lMorseNoStrong = "~1";
		String lMorseUnderline = "~S";
		String lEnter = "\n";
		if (this.tipoChiamata.equals("I"))
		{
			lMorseStrong = "<strong>";
			lMorseNoStrong = "</strong>";
			lMorseUnderline = "";
			lEnter = "<br>";
		}
		// This separator always ends in "\n", even in "I" mode, and has no leading break. Every
		// line before it therefore ends with its own lEnter.
		String lLinea = "--------------------------------------------------------------------------------------\n";
		String lTab = "                            ";
		String lFirma = new StringBuffer(String.valueOf(lMorseStrong)).append("RAPPRESENTANTE FIRMATARIO   ").append(lMorseNoStrong).toString();
		String lFirma1 = new StringBuffer(String.valueOf(lMorseStrong)).append("DELLA DICHIARAZIONE         ").append(lMorseNoStrong).toString();
		String lFirma2 = new StringBuffer(String.valueOf(lMorseStrong)).append("FIRMA DELLA DICHIARAZIONE   ").append(lMorseNoStrong).append("La presente dichiarazione e' composta da: ").toString();
		String lFirma2a = new StringBuffer(String.valueOf(lMorseStrong)).append("FIRMA DELLA DICHIARAZIONE   ").append(lMorseNoStrong).toString();
		String lFirma3 = new StringBuffer(String.valueOf(lMorseStrong)).append("REDAZIONE DELLA             ").append(lMorseNoStrong).append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();
		String lFirma4 = new StringBuffer(String.valueOf(lMorseStrong)).append("DICHIARAZIONE               ").append(lMorseNoStrong).toString();
		String lFirma5 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();
		String lFirma6 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SUCCESSIVO INVIO DI ST E SX NEL MODELLO 770 ORDINARIO").toString();
		String lFirma7 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String lFirma8 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();
		String lFirma9 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String lFirma10 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();
		String lRecupero = new StringBuffer(String.valueOf(lMorseStrong)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(lMorseNoStrong).toString();
		String lCompilazione = new StringBuffer(String.valueOf(lMorseStrong)).append("TELEMATICA                  ").append(lMorseNoStrong).toString();
		String lNote = new StringBuffer(String.valueOf(lMorseStrong)).append("TIPO DI DICHIARAZIONE       ").append(lMorseNoStrong).toString();
		String lDich = new StringBuffer(String.valueOf(lMorseStrong)).append("NOTIFICAZIONE DEGLI ATTI    ").append(lMorseNoStrong).toString();
		String lProvenienzaDati = pDati;
		// The header is added only in "E" mode, not for "P730" as in the 730 receipt.
		if (this.tipoChiamata.equals("E")) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildIntestazioneSection(pDati)).toString());
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(buildDichiaranteSection(pDati))).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpre = "";
		lCFimpre = this.datiRicevuta.getDato("NOTIFICAZIONE_1");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpre).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		Vector lDesc = new Vector();
		// EREDE must hold at least three elements.
		lDesc = this.datiRicevuta.getDatoVettore("EREDE");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma)).append((String)lDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma1)).append((String)lDesc.elementAt(1)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lDesc.elementAt(2)).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		String lRet1 = "NO";
		Vector lVettDesc = new Vector();
		// Characters 27..30 pick the signature layout. "770" lists the ticked boxes and "77S"
		// prints the four sections. Any other value skips both blocks and prints only the common
		// sections.
		if ((pDati.substring(27, 30)).startsWith("770"))
		{
			String lQuadriD = this.datiRicevuta.getDato("QUADRI_D");

			Vector quadriDVettore = new Vector();
			quadriDVettore.removeAllElements();

			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma2)).append(lEnter).toString());
			if (!lQuadriD.equals(""))
			{
				// A trimmed value longer than 37 characters is wrapped at 37. A shorter one is
				// added untrimmed as a single line, and an empty value shows "---".
				if (lQuadriD.trim().length() > 37) {
					quadriDVettore = wrapLines(lQuadriD.trim(), 37);
				} else {
					quadriDVettore.addElement(lQuadriD);
				}
			}
			else {
				quadriDVettore.addElement("---");
			}
			// The first line carries the "Caselle barrate" label. The following lines are indented
			// 3 more spaces.
			for (int i = 0; i < quadriDVettore.size(); i++) {
				if (i == 0) {
					lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Caselle barrate : ").append(quadriDVettore.elementAt(i).toString()).append(lEnter).toString());
				} else {
					lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("   ").append(quadriDVettore.elementAt(i).toString()).append(lEnter).append(" ").toString());
				}
			}
			// Only an exact "1" prints "SI". lRet1 is reset per call, so the two model branches
			// cannot both set it.
			if (this.datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
				lRet1 = "SI";
			}
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lTab).append("Invio avviso telematico all'intermediario: ").append(lRet1).append(lEnter).toString());

			Vector cf_incaricato = this.datiRicevuta.getCF_incaricato();

			for (int i = 0; i < cf_incaricato.size(); i++) {
				lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append(cf_incaricato.elementAt(i).toString()).append(lEnter).toString());
			}
		}
		if ((pDati.substring(27, 30)).startsWith("77S"))
		{
			lVettDesc = new Vector();
			// SEZ1 must hold at least four elements, SEZ2 three, and SEZ3 and SEZ4 five each, or
			// elementAt throws.
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ1");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma4)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ2");
			// These section titles start with lEnter rather than ending with it. The next line's
			// leading lEnter closes them.
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma5).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma6).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ3");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma7).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma8).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(4)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ4");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma9).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma10).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(4)).append(lEnter).toString());
			lTestoRicevuta.append(lLinea);
			if (this.datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
				lRet1 = "SI";
			}
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma2a)).append("Invio avviso telematico all'intermediario: ").append(lRet1).append(lEnter).toString());

			Vector cf_incaricato = this.datiRicevuta.getCF_incaricato();

			for (int i = 0; i < cf_incaricato.size(); i++) {
				lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append(cf_incaricato.elementAt(i).toString()).append(lEnter).toString());
			}
		}
		lTestoRicevuta.append(lLinea);
		lVettDesc = new Vector();
		// PRESENTAZIONE_UNI needs at least two elements. Any extra elements each go on their own
		// indented line.
		lVettDesc = this.datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lRecupero).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lCompilazione)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
		for (int h = 2; h < lVettDesc.size(); h++) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(h)).append(lEnter).toString());
		}
		lTestoRicevuta.append(lLinea);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(formatVisto(pDati)).toString());
		lTestoRicevuta.append(lLinea);
		// TIPO_DICH must hold at least three elements.
		lVettDesc = this.datiRicevuta.getDatoVettore("TIPO_DICH");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lNote).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());

		lTestoRicevuta.append(lLinea);
		if ((this.tipoChiamata.equals("E")) && (pDati.substring(17, 18).equals("R"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildNote(pDati)).toString());
		}
		// Both receipts end with a line break followed by the underline marker, which is empty in
		// "I" and "P" modes.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lMorseUnderline).toString());
		return lTestoRicevuta.toString();
	}
}
