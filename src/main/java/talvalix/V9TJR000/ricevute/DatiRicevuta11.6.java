/*
 * Turns fixed-width receipt records into lines of readable receipt text. Almost every value is a
 * substring at a fixed offset of receiptRecord; a few come from fornitura. Each helper swaps in a
 * placeholder such as "---" or "0" when its field is blank or zero, and returns either one String
 * or a Vector of lines. The two error-list builders walk five 106-character diagnostic slots and
 * decode each code through LeggiScarti, decodeDiagnosis or fiscalCodeErrors. They share the
 * asterisk flag and extraData with the rest of the class, and typeCode picks the line break they
 * use. A record shorter than the highest offset a method reads makes substring throw
 * StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.DiaDecoder;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta11{
	private static String fileSeparator = File.separator;
	/**
	 * Returned unchanged by getModello; no other method here reads it.
	 */
	private String buffer = "";
	/**
	 * Second record, read only by riepilogoFornitura (offsets 445-453) and getDescrizioneFornitura
	 * (523-553), so it must be at least 553 characters long.
	 */
	private String fornitura = "";
	/**
	 * Main record sliced by every other method; offsets reach 2307 (getPresenza730), so each
	 * method needs the record to cover its own highest offset.
	 */
	private String receiptRecord = "";
	/**
	 * "I" makes the error builders break lines with "<br>", any other value with "\n"; it is also
	 * passed to LeggiScarti.
	 */
	private String typeCode = "";
	/**
	 * Cleared at the start of both error builders; getElencoErroriRecord sets it to "1" when it
	 * meets error code 0021.
	 */
	private String extraData = "";
	private DiaDecoder decoder = null;

	/**
	 * Builds six lines: two fixed intro lines that carry the reference period, then one line for
	 * the count at 135-143 and lines for the three 3-character counts at 143-146, 146-149 and
	 * 149-152. Each non-blank count goes through allineaNumero with width 8; a blank one keeps the
	 * 8-character placeholder "     ---", so the labels stay lined up either way.
	 */
	private Vector riepilogoDenuncia(){
		Vector desc = new Vector();
		String sNumeroIscrittiAssicurati= "     ---";
		String sNumeroQuadriZ1= "     ---";
		String sNumeroQuadriZ2= "     ---";
		String sNumeroQuadriZ3= "     ---";
		String PeriodoRiferimento = "";
		String PeriodoRiferimentoAG = "";
		String LibraryExc = "La presente denuncia relativa al periodo";

		if (!receiptRecord.substring(135,143).trim().equals("")) sNumeroIscrittiAssicurati=allineaNumero(receiptRecord.substring(135,143).trim(),8);
		if (!receiptRecord.substring(143,146).trim().equals("")) sNumeroQuadriZ1=allineaNumero(receiptRecord.substring(143,146).trim(),8);
		if (!receiptRecord.substring(146,149).trim().equals("")) sNumeroQuadriZ2=allineaNumero(receiptRecord.substring(146,149).trim(),8);
		if (!receiptRecord.substring(149,152).trim().equals("")) sNumeroQuadriZ3=allineaNumero(receiptRecord.substring(149,152).trim(),8);
		// The period is built back to front: first "/" plus the four characters at 368-372, then
		// the two characters at 366-368 are put in front, so "03" and "2011" give "03/2011".
		PeriodoRiferimento = new StringBuffer().append("/").append(receiptRecord.substring(368,372)).toString();

		PeriodoRiferimento =  new StringBuffer(receiptRecord.substring(366,368)).append(PeriodoRiferimento).toString();

		PeriodoRiferimentoAG = new StringBuffer("di riferimento ").append(PeriodoRiferimento).append(" e' composta da:").toString();

		String sIscritti= new StringBuffer().append("numero iscritti INPDAP: ").append(sNumeroIscrittiAssicurati).toString();
		String row1= new StringBuffer().append("numero quadri Z1      : ").append(sNumeroQuadriZ1).toString();
		String row2= new StringBuffer().append("numero quadri Z2      : ").append(sNumeroQuadriZ2).toString();
		String row3= new StringBuffer().append("numero quadri Z3      : ").append(sNumeroQuadriZ3).toString();
		desc.addElement(LibraryExc);
		desc.addElement(PeriodoRiferimentoAG);
		desc.addElement(sIscritti);
		desc.addElement(row1);
		desc.addElement(row2);
		desc.addElement(row3);
		return desc;
	}
	/**
	 * Same six-line layout as riepilogoDenuncia, but the counts come from 152-169 and a blank
	 * count shows "       0" instead of "---". The first line names supply n. X of Y, taken from
	 * fornitura.
	 */
	private Vector riepilogoFornitura(){
		Vector desc = new Vector();
		String sNumeroIscrittiAssicurati= "       0";
		String sNumeroQuadriZ1= "       0";
		String sNumeroQuadriZ2= "       0";
		String sNumeroQuadriZ3= "       0";
		String sFornitura ="";
		String sFornitura1 = "";
		if (!receiptRecord.substring(152,160).trim().equals("")) sNumeroIscrittiAssicurati=allineaNumero(receiptRecord.substring(152,160).trim(),8);
		if (!receiptRecord.substring(160,163).trim().equals("")) sNumeroQuadriZ1=allineaNumero(receiptRecord.substring(160,163).trim(),8);
		if (!receiptRecord.substring(163,166).trim().equals("")) sNumeroQuadriZ2=allineaNumero(receiptRecord.substring(163,166).trim(),8);
		if (!receiptRecord.substring(166,169).trim().equals("")) sNumeroQuadriZ3=allineaNumero(receiptRecord.substring(166,169).trim(),8);
		// Both numbers are run through allineaNumero and then trimmed, so no padding reaches the
		// sentence built below.
		sFornitura = allineaNumero(fornitura.substring(445,449).trim(),8).trim();
		sFornitura1 = allineaNumero(fornitura.substring(449,453).trim(),8).trim();

		sFornitura = new StringBuffer("Il presente file, relativo alla fornitura n. ").append(sFornitura).append(" di ").append(sFornitura1).toString();
		String sTextFornitura = "della denuncia in oggetto, e' composto da:";
		String sIscritti= new StringBuffer().append("numero iscritti INPDAP: ").append(sNumeroIscrittiAssicurati).toString();
		String row1= new StringBuffer().append("numero quadri Z1      : ").append(sNumeroQuadriZ1).toString();
		String row2= new StringBuffer().append("numero quadri Z2      : ").append(sNumeroQuadriZ2).toString();
		String row3= new StringBuffer().append("numero quadri Z3      : ").append(sNumeroQuadriZ3).toString();

		desc.addElement(sFornitura);
		desc.addElement(sTextFornitura);
		desc.addElement(sIscritti);
		desc.addElement(row1);
		desc.addElement(row2);
		desc.addElement(row3);
		return desc;
	}
	private Vector numeroRighiCompilati(){
		Vector desc = new Vector();
		String numeroRighiCompilati = "---";
		String s1 = "";

		// Blank, "000" and "0" keep the "---" placeholder; any other text in the 8-character field
		// at 412-420 is formatted through allineaNumero and trimmed.
		if (!receiptRecord.substring(412,420).trim().equals("") && !receiptRecord.substring(412,420).trim().equals("000") && !receiptRecord.substring(412,420).trim().equals("0")){
			numeroRighiCompilati = allineaNumero(receiptRecord.substring(412,420).trim(),8).trim();
		}

		s1 = new StringBuffer("Numero dei righi compilati: ").append(numeroRighiCompilati).toString();
		desc.addElement(s1);
		return desc;
	}
/*****************************************************************************
* Dati del mittente (codice aggiuntivo)
******************************************************************************/
	private String getCodiceAggiuntivo(){
		String dato="";
		// A 39-character field at 2000-2039, trimmed; a blank field returns "".
		dato = receiptRecord.substring(2000,2039).trim();
		return dato;
	}
/*****************************************************************************
* Dati del soggetto incaricato
******************************************************************************/

	private String getCodiceIncaricato(){

		String dato = "";
		// The check only skips the assignment, so a blank 20-character field at 1833-1853 yields
		// "" just as it would without it.
		if (!receiptRecord.substring(1833,1853).trim().equals("")) dato = receiptRecord.substring(1833,1853).trim();
		return dato;
	}
	/**
	 * Returns the trimmed character at 89 only when the form code at 27-30 starts with "DE"; any
	 * other record gives "".
	 */
	private String getTipoModulo(){
		String tipoModulo = "";
		if (receiptRecord.substring(27,30).startsWith("DE")){
			if (receiptRecord.substring(89,90).trim().equals("1")){

			}
			tipoModulo = receiptRecord.substring(89,90).trim();
	}
	return tipoModulo;
}

	private String getNotaAllegati() {
		String allegati = "";
		// The note appears only when the code at 27-30 starts with UNI, U60 or U50 and the flag at
		// 2124 is exactly "1"; otherwise it is "".
		if ((receiptRecord.substring(27,30).startsWith("UNI") || receiptRecord.substring(27,30).startsWith("U60") || receiptRecord.substring(27,30).startsWith("U50")) && receiptRecord.substring(2124,2125).equals("1")) allegati = "allegati alla dichiarazione";
		return allegati;
	}
	public String getInvioAvvisoTelematico(){
			String NUMComuni = "";
			// Single character at 230, trimmed, so a space comes back as "".
			NUMComuni = receiptRecord.substring(230,231).trim();
			return NUMComuni;
	}
	private Vector getElencoErrori(int TipoRicevuta){
	/*
	resitusce un Vector con il testo iniziale, il testo della decodifica degli errori, e il testo finale;
	puo' restituire un Vector vuoto o con un Element = [ERRORE] se vi sono errori irrecuperabili nel buffer
	*/
	Vector desc = new Vector();
	String time = "";
	String date = "";
	String errore1 = "";
	String numeroErrore = "";
	String occorrenza = "";
	String errore3 = "";
	String CAMPO = "";
	String SCARTO = "";
	String CONTROLLO = "";
	String TOTALE = "";
	// Diagnostic slots start at 622 and are 106 characters each: 105 characters of data and one
	// asterisk flag at +105. Five slots end at 622+5*106=1152, exactly where the first trailer
	// count begins.
	String subBuffer = receiptRecord;
	int newPosition = 622;
	// Resets shared state first, so an asterisk or extraData left by an earlier call cannot leak
	// into this list.
	setAsterisco(false);
	extraData="";
	String InvioConTimbro="";
	String NumeroModuloRicorrente = "";
	String Progressivo = "";
	String TextOccorrenza = "";
	int numeroCampoInt = 0;
	String a_capo = "\n";
	if (typeCode.equals("I")) a_capo = "<br>";
	if (typeCode.equals("P")) a_capo = "\n";
	// RecordDa and RecordA feed the header line; the 20-character identifier at 54-74 replaces
	// that header for some records.
	String RecordDa = subBuffer.substring(18,27);
	String RecordA = subBuffer.substring(605,614);
	String IdentificativoDICHIARAZIONE = subBuffer.substring(54,74);
	String s = "";
	// The header is written only when the first slot's offset +18..+22 (640-644) is not blank and
	// TipoRicevuta is not 1.
	if (!subBuffer.substring(newPosition+18,newPosition+22).trim().equals("") && TipoRicevuta!=1){
		// The identifier line is chosen when the trimmed identifier is exactly 5 characters long
		// and the code at 27-32 starts with "IRA11"; every other case prints the record range.
		if (IdentificativoDICHIARAZIONE.trim().length()==5 && receiptRecord.substring(27,32).startsWith("IRA11") && TipoRicevuta!=1) {
			s = new StringBuffer("Identificativo dichiarazione: ").append(IdentificativoDICHIARAZIONE).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);
		}else{
			s = new StringBuffer("Record da ").append(RecordDa).append("  a  ").append(RecordA).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);
		}
	}
	for (int i=1; i<6; i++){
		// A slot whose 4-character code at +19..+23 is blank adds nothing, but newPosition still
		// moves on by 106 below.
		if (!subBuffer.substring(newPosition+19,newPosition+23).trim().equals("")){
			// Integer.valueOf throws NumberFormatException if the trimmed code is not a plain
			// integer.
			int LunghezzaCAMPO = Integer.valueOf(subBuffer.substring(newPosition+19,newPosition+23).trim()).intValue();
			// Codes above 999 send the form code at 27-32 and the whole 105-character slot to
			// decodeDiagnosis. An empty result drops every line gathered so far and returns a
			// one-element Vector holding "ERRORE".
			if (LunghezzaCAMPO > 999) {
				String Errori = decodeDiagnosis(subBuffer.substring(27,32), subBuffer.substring(newPosition,newPosition+105));
				if (Errori.equals("")){
				  Vector errore = new Vector();
				  errore.addElement("ERRORE");
				  return errore;
				}
				String Errori1 = Errori;
					desc.addElement("");
					s = new StringBuffer().append(Errori1).append(a_capo).toString();
					desc.addElement(new StringBuffer().append(s).append(" ").toString());
			}else{
			String codiceErrore = subBuffer.substring(newPosition+19,newPosition+23).trim();
			String NumeroModulo = "";
			// The module number at +31..+39 is shown only when it is not blank, "0" or "00000000".
			if (!subBuffer.substring(newPosition+31,newPosition+39).trim().equals("") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0")) NumeroModulo = new StringBuffer("        N. Modulo: ").append(subBuffer.substring(newPosition+31,newPosition+39).trim()).toString();
			String CodiceCampo = "        Codice campo: ";
			String recordA = "";
			// The record-type code at +17..+19 picks the label. For "00" the label is "Progr.
			// campo", and "(rec. A)" is added only when the module number is zero; "01" and "03"
			// give "(rec. B)".
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("00") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("0")){
				CodiceCampo = "        Progr. campo: ";
				if (subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") || subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0"))
				{ recordA = " (rec. A)"; }
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("01") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("1")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			String Record = "";
			String CampoErrato = subBuffer.substring(newPosition+23,newPosition+31).trim();
			String SEDE = "";
			// Error 0108 is tagged "(rec. M)" and gets the sede text from the fixed offsets
			// 2277-2280, which do not depend on the slot.
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0108")){
				recordA = " (rec. M)";
				SEDE = new StringBuffer(" - sede: ").append(subBuffer.substring(2277,2280)).toString();
			}
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
				CampoErrato = "";
				CodiceCampo = "";
			}
			// Type "05" drops the field label, the field code and the record tag, leaving only the
			// error code and the module number.
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("05") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("5") ){
				CampoErrato = "";
				CodiceCampo = "";
				recordA = "";
			}
			desc.addElement("");
			// Example: code "0010", module "00000003", type "01" and field "00000012" give "Codice
			// errore: 0010        N. Modulo: 00000003        Progr. campo: 00000012 (rec. B)".
			s = new StringBuffer().append("Codice errore: ").append(codiceErrore).append(NumeroModulo).append(CodiceCampo).append(CampoErrato).append(recordA).toString();
			desc.addElement(s);
			// Type "03" adds the free text at +55..+90 and returns at once, so later slots and all
			// trailer notes are left out.
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				String descrizioneErrore = subBuffer.substring(newPosition+55,newPosition+90).trim();
				desc.addElement(new StringBuffer().append(descrizioneErrore).append(a_capo).append(" ").toString());
				return desc;

			}else{
				// The description is looked up from the two characters at 30-32, the trimmed code
				// and typeCode. An empty description aborts the list with "ERRORE" in the same way
				// as the diagnosis path.
				String ErroreDecodificato = new LeggiScarti(receiptRecord.substring(30,32),codiceErrore, typeCode).getDescrizione();
				if (ErroreDecodificato.trim().equals("")) {
					Vector errore = new Vector();
					errore.addElement("ERRORE");
					return errore;
				}
				// Error 0007 gets only its description, with no "Valore" line.
				if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
					desc.addElement(new StringBuffer().append(ErroreDecodificato).append(a_capo).append(" ").toString());
				}else{
					desc.addElement(ErroreDecodificato);
					String xProgressivo = "";
					// The value at +39..+71 is 32 characters and is not trimmed, so its padding
					// shows inside the brackets.
					CampoErrato = subBuffer.substring(newPosition+39,newPosition+71);
					String asteriskVector = "";
					if (TipoRicevuta != 1){
							// A "*" at +105 marks a repeated error and sets the shared flag that
							// makes the closing note appear; this happens only when TipoRicevuta
							// is not 1.
							if (subBuffer.substring(newPosition+105,newPosition+106).trim().equals("*")) {asteriskVector = "  *";
								setAsterisco(true);
							}
					}
					desc.addElement(new StringBuffer().append("Valore: [").append(CampoErrato).append(SEDE).append("]").append(asteriskVector).append(a_capo).append(" ").toString());
				}
			}
		} // end else se lunghezzaCampo > 999
		}
		newPosition = newPosition + 106;
	}
	// TipoRicevuta 1 gets only the slot lines, without the asterisk note and the trailer counts.
	if(TipoRicevuta==1){
		return desc;
	}
	if (getAster()) {
	desc.addElement(" ");
	desc.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(a_capo).append("volte.").toString());
	}
	CAMPO = "";
	SCARTO = "";
	// Each count is parsed without trimming, so "007" prints as 7, while blank and "000" add
	// nothing.
	if (!receiptRecord.substring(1152,1155).trim().equals("") && !receiptRecord.substring(1152,1155).trim().equals("000")) {CAMPO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1152,1155)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(a_capo).append("dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(CAMPO);
	}
	if (!receiptRecord.substring(1155,1158).trim().equals("") && !receiptRecord.substring(1155,1158).trim().equals("000")) {SCARTO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1155,1158)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(a_capo).append("della dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(SCARTO);

	}
	CONTROLLO = "";
	TOTALE = "";
	// Any single character at 1806 other than blank or "0" adds the control-software note.
	if (!receiptRecord.substring(1806,1807).trim().equals("") && !receiptRecord.substring(1806,1807).trim().equals("0")) {CONTROLLO = "Esistono ulteriori errori verificabili mediante il software di controllo.";
		desc.addElement(" ");
		desc.addElement(CONTROLLO);
	}
	return desc;
	}
	/**
	 * Works like getElencoErrori with a different layout. The slots start at 578, and the header
	 * is always the record range with RecordA at 80-89. There is no sede text, error 0021 goes
	 * through fiscalCodeErrors, and the trailer fields sit at 1108, 1111 and 554.
	 */
	private Vector getElencoErroriRecord(int TipoRicevuta){
	/*
	resitusce un Vector con il testo iniziale, il testo della decodifica degli errori, e il testo finale;
	puo' restituire un Vector vuoto o con un Element = [ERRORE] se vi sono errori irrecuperabili nel buffer
	*/
	Vector desc = new Vector();
	String time = "";
	String date = "";
	String errore1 = "";
	String numeroErrore = "";
	String occorrenza = "";
	String errore3 = "";
	String CAMPO = "";
	String SCARTO = "";
	String CONTROLLO = "";
	String TOTALE = "";
	String subBuffer = receiptRecord;
	// Five 106-character slots from 578 end at 578+530=1108, where the first trailer count starts.
	int newPosition = 578;
	setAsterisco(false);
	extraData="";
	String InvioConTimbro="";
	String NumeroModuloRicorrente = "";
	String Progressivo = "";
	String TextOccorrenza = "";
	int numeroCampoInt = 0;
	String a_capo = "\n";
	if (typeCode.equals("I")) a_capo = "<br>";
	if (typeCode.equals("P")) a_capo = "\n";
	String RecordDa = subBuffer.substring(18,27);
	String RecordA = subBuffer.substring(80,89);

	String s = "";
	if (!subBuffer.substring(newPosition+18,newPosition+22).trim().equals("") && TipoRicevuta!=1){

			s = new StringBuffer("Record da ").append(RecordDa).append("  a  ").append(RecordA).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);

	}
	for (int i=1; i<6; i++){
		if (!subBuffer.substring(newPosition+19,newPosition+23).trim().equals("")){
			int LunghezzaCAMPO = Integer.valueOf(subBuffer.substring(newPosition+19,newPosition+23).trim()).intValue();
			if (LunghezzaCAMPO > 999) {
				String Errori = decodeDiagnosis(subBuffer.substring(27,32), subBuffer.substring(newPosition,newPosition+105));
				if (Errori.equals("")){
				  Vector errore = new Vector();
				  errore.addElement("ERRORE");
				  return errore;
				}
				String Errori1 = Errori;
					desc.addElement("");
					s = new StringBuffer().append(Errori1).append(a_capo).toString();
					desc.addElement(new StringBuffer().append(s).append(" ").toString());
			}else{
			String codiceErrore = subBuffer.substring(newPosition+19,newPosition+23).trim();
			String NumeroModulo = "";
			if (!subBuffer.substring(newPosition+31,newPosition+39).trim().equals("") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0")) NumeroModulo = new StringBuffer("        N. Modulo: ").append(subBuffer.substring(newPosition+31,newPosition+39).trim()).toString();
			String CodiceCampo = "        Codice campo: ";
			String recordA = "";
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("00") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("0")){
				CodiceCampo = "        Progr. campo: ";
				if (subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") || subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0"))
				{ recordA = " (rec. A)"; }
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("01") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("1")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			String Record = "";
			String CampoErrato = subBuffer.substring(newPosition+23,newPosition+31).trim();
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
				CampoErrato = "";
				CodiceCampo = "";
			}
			desc.addElement("");
			s = new StringBuffer().append("Codice errore: ").append(codiceErrore).append(NumeroModulo).append(CodiceCampo).append(CampoErrato).append(recordA).toString();
			desc.addElement(s);
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				String descrizioneErrore = subBuffer.substring(newPosition+55,newPosition+90).trim();
				desc.addElement(new StringBuffer().append(descrizioneErrore).append(a_capo).append(" ").toString());
				return desc;

			}else{
			// Code 0021 sets extraData to "1" and copies every line of
			// fiscalCodeErrors(receiptRecord, "I") into the list. The "I" is fixed and does not
			// follow typeCode. No "ERRORE" check and no "Valore" line apply on this path.
			if(codiceErrore.equals("0021")){
				Vector desc1 = new Vector();
				extraData = "1";
				desc1 = fiscalCodeErrors(receiptRecord, "I");
				if (desc1.size()!=0){
					for (int q=0;q<desc1.size();q++){
						s = (String)desc1.elementAt(q);
						desc.addElement(s);
					}
				}
			}else{
				String ErroreDecodificato = new LeggiScarti(receiptRecord.substring(30,32),codiceErrore, typeCode).getDescrizione();
				if (ErroreDecodificato.trim().equals("")) {
					Vector errore = new Vector();
					errore.addElement("ERRORE");
					return errore;
				}
				if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
					desc.addElement(new StringBuffer().append(ErroreDecodificato).append(a_capo).append(" ").toString());
				}else{
					desc.addElement(ErroreDecodificato);
					String xProgressivo = "";
					CampoErrato = subBuffer.substring(newPosition+39,newPosition+71);
					String asteriskVector = "";
					if (TipoRicevuta != 1){
							if (subBuffer.substring(newPosition+105,newPosition+106).trim().equals("*")) {asteriskVector = "  *";
								setAsterisco(true);
							}
					}
					// Same value line as in getElencoErrori, but without the sede text.
					desc.addElement(new StringBuffer().append("Valore: [").append(CampoErrato).append("]").append(asteriskVector).append(a_capo).append(" ").toString());
				}
			}
				}
		} // end else se lunghezzaCampo > 999
		}
		newPosition = newPosition + 106;
	}
	if(TipoRicevuta==1){
		return desc;
	}
	if (getAster()) {
	desc.addElement(" ");
	desc.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(a_capo).append("volte.").toString());
	}
	CAMPO = "";
	SCARTO = "";
	if (!receiptRecord.substring(1108,1111).trim().equals("") && !receiptRecord.substring(1108,1111).trim().equals("000")) {CAMPO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1108,1111)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(a_capo).append("dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(CAMPO);
	}
	if (!receiptRecord.substring(1111,1114).trim().equals("") && !receiptRecord.substring(1111,1114).trim().equals("000")) {SCARTO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1111,1114)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(a_capo).append("della dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(SCARTO);

	}
	CONTROLLO = "";
	TOTALE = "";
	// The control-software flag here is at 554, before the slot area.
	if (!receiptRecord.substring(554,555).trim().equals("") && !receiptRecord.substring(554,555).trim().equals("0")) {CONTROLLO = "Esistono ulteriori errori verificabili mediante il software di controllo.";
		desc.addElement(" ");
		desc.addElement(CONTROLLO);
	}
	return desc;
 }

	private String getPresenza730(){
		String presenza730 = "";
		// The text is returned only when the code at 27-30 starts with "730" and the flag at 2306
		// is "1".
		if (receiptRecord.substring(27,30).startsWith("730") && receiptRecord.substring(2306,2307).equals("1"))
		{ presenza730 = "Presenza dei dati relativi al modello 730/4"; }
		return presenza730;
	}
	public String getModello(){
		return buffer;
	}

	private String getStatoModuloRW(){
		String presenzaRW = "Modulo RW assente";
		// "1" or "2" at 603 means present; any other character, a blank included, means absent.
		if(receiptRecord.substring(603,604).equals("1") || (receiptRecord.substring(603,604).equals("2")))
		{ presenzaRW = "Modulo RW presente"; }
		return presenzaRW;
	}
	private String getDescrizioneFornitura(){

		String dato = "";
		// Trimmed 30-character field of fornitura at 523-553; wrapping it in a StringBuffer does
		// not change the value.
		dato = new StringBuffer().append(fornitura.substring(523,553).trim()).toString();
		return dato;
	}
/*****************************************************************************
* Dati dell'operazione straordinaria
******************************************************************************/

 	private Vector getDatiOperazioneStraordinaria(){
 		// Always returns three labelled lines: tax code, VAT number and operation date, each shown
 		// as "---" when its field is empty.
 		Vector desc = new Vector();

 		String codiceFiscale = receiptRecord.substring(1853,1864).trim();
 		String partitaIva = receiptRecord.substring(1864,1875).trim();
 		String dataOperazione = "---";

 		String CodiceFiscale = "---";
 		String partIva = "---";

		// Both 11-character fields count as empty when blank, "0" or "00000000000".
		if (!codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals("0") && !codiceFiscale.trim().equals("00000000000")){
			CodiceFiscale = codiceFiscale;
		}
		if (!partitaIva.trim().equals("") && !partitaIva.trim().equals("0") && !partitaIva.trim().equals("00000000000")){
			partIva = partitaIva;
		}

		// The 8-character field at 1875-1883 is split 2/2/4 with slashes, so "15032011" becomes
		// "15/03/2011"; blank, "0" and "00000000" keep "---".
		if (!receiptRecord.substring(1875,1883).equals("00000000") && !receiptRecord.substring(1875,1883).trim().equals("") && !receiptRecord.substring(1875,1883).trim().equals("0")){
			dataOperazione = new StringBuffer().append(receiptRecord.substring(1875,1877)).append("/").append(receiptRecord.substring(1877,1879)).append("/").append(receiptRecord.substring(1879,1883)).toString();
		}
		desc.addElement(new StringBuffer("Codice fiscale  : ").append(CodiceFiscale).toString());
		desc.addElement(new StringBuffer("Partita IVA     : ").append(partIva).toString());
		desc.addElement(new StringBuffer("Data dell'operazione straordinaria : ").append(dataOperazione).toString());
	return desc;
	}
	private String getNotaAllegatiU(){
		String allegati = "";
		// Uses the flag at 599 and any code starting with "U". getNotaAllegati reads a different
		// flag, at 2124, for a narrower set of codes.
		if (receiptRecord.substring(599,600).equals("1") && receiptRecord.substring(27,30).startsWith("U"))
		{allegati = "allegati alla dichiarazione";}
		return allegati;
	}
	private String getPeriodoImposta(){
			String periodoImposta = "";
			// For "IVC" it returns the raw four characters at 137-141, without a label, unless
			// they are blank or "0000".
			if (receiptRecord.substring(27,30).equals("IVC")){
				if (!receiptRecord.substring(137,141).trim().equals("") && !receiptRecord.substring(137,141).trim().equals("0000")){
					periodoImposta = receiptRecord.substring(137,141);
				}
			}else{
				// Otherwise both 8-character dates at 137 and 145 must be present and non-zero.
				// Each one is reordered from the order of its four, two and two characters, so
				// "20110101" and "20111231" give "01/01/2011 - 31/12/2011".
				if (!receiptRecord.substring(137,145).trim().equals("") && !receiptRecord.substring(137,145).trim().equals("00000000") && !receiptRecord.substring(145,153).trim().equals("") && !receiptRecord.substring(145,153).trim().equals("00000000")){
					periodoImposta = new StringBuffer("Periodo di imposta: ").append(receiptRecord.substring(143,145)).append("/").append(receiptRecord.substring(141,143)).append("/").append(receiptRecord.substring(137,141)).append(" - ").append(receiptRecord.substring(151,153)).append("/").append(receiptRecord.substring(149,151)).append("/").append(receiptRecord.substring(145,149)).toString();
				}
			}
			return periodoImposta;
	}
	private String getCodiceOpzione(){
		String CodiceOpzione = "";
		// The one character at 1969 is returned trimmed; blank or "0" gives "---".
		if (!receiptRecord.substring(1969,1970).trim().equals("") && !receiptRecord.substring(1969,1970).trim().equals("0")) {
			CodiceOpzione = receiptRecord.substring(1969,1970).trim();
		}else{
			CodiceOpzione = "---";
		}
		return CodiceOpzione;
	}

		/**
		 * The month field (406-408) comes before the year field (408-412) in the record, but the
		 * line prints the year first, e.g. "Anno: 2011      Mese: 03"; blank or zero parts show
		 * "---".
		 */
		private Vector getAnnoMese(){
			Vector desc = new Vector();
			String annoRiversato = "---";
			String meseRiversato = "---";
			if (!receiptRecord.substring(408,412).trim().equals("") && !receiptRecord.substring(408,412).trim().equals("0000") && !receiptRecord.substring(408,412).trim().equals("0")){
				annoRiversato = receiptRecord.substring(408,412);
			}
			if (!receiptRecord.substring(406,408).trim().equals("") && !receiptRecord.substring(406,408).trim().equals("00") && !receiptRecord.substring(406,408).trim().equals("0")){
				meseRiversato = receiptRecord.substring(406,408);
			}
			desc.addElement(new StringBuffer("Anno: ").append(annoRiversato).append("      Mese: ").append(meseRiversato).toString());
			return desc;
		}



}
