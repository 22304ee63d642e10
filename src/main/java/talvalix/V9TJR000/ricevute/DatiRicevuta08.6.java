package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

// DatiRicevuta08 carica i dati dei record A, B, C e costruisce l'insieme dei messaggi (errori,
// warnings ed avvertimenti) della ricevuta di controllo.

public class DatiRicevuta08 {

	private static String fileSeparator = File.separator;

	// Dati contributo.

		private String record0R0      = "";
		/**
		 * record0R0 and recordCR0 start empty. Every reader below takes fixed-position substrings,
		 * so calling one before the records are loaded throws StringIndexOutOfBoundsException.
		 * buildErrorMessages reads up to position 1807, so record0R0 must be at least that long
		 * there.
		 */
		private String recordCR0      = "";
		private String modello        = "";
		private String callType       = "";
		private String retry          = "";

//-------------------------------------------------------------------------------------
//	Invio avviso telematico.
//-------------------------------------------------------------------------------------

	public String getInvioAvvisoTelematico() {

		String label = "";

		return record0R0.substring(230,231).trim();
	}

//-------------------------------------------------------------------------------------------
//
//	Costruisce i messaggi di errore per la ricevuta di controllo.
//
//-------------------------------------------------------------------------------------------

		private Vector buildErrorMessages(int oldServizioId) {

			// Builds the message lines for the five error slots of record A, then optional
			// trailing notes. The result is a single-element vector "ERRORE" when a description
			// cannot be resolved. In that case any lines already collected are dropped.
			String recA            = record0R0;
			String linea           = "";
			// The error area holds five slots of 106 characters each. Slot i starts at 622 +
			// 106*(i-1), so slot 5 starts at 1046 and the area ends at 622 + 5*106 = 1152, which
			// is where the counts of further errors begin.
			int offsetErr          = 622;
			int servizioId         = oldServizioId;

			// The asterisk flag and retry are reset on every call, so they reflect only the slots
			// read here.
			setAsterisco(false);
			retry = "";

			String numErrori         = "";
			String numErroriR        = "";
			String dataRiferimento   = "";
			String orarioRiferimento = "";
			String erroreFormale     = "";
			String erroreSostanz     = "";
			String avvertimento      = "";
			int codMod               = 0;
			String var               = "";
			String sep               = "\n";

			Vector vetLinee          = new Vector();

			////////////////////////////////////////////

			if (callType.equals("I"))

				sep = "<br>";

			if (callType.equals("P"))

				sep = "\n";

			////////////////////////////////////////////

			String recordIniX     = recA.substring(18,27);
			String recordFineX    = recA.substring(605,614);

			// The header line is skipped when servizioId is 1. Only servizioId 1 also suppresses
			// the asterisk note and the trailing counts below.
			if ((!recA.substring(offsetErr+18,offsetErr+22).trim().equals("")) &&
			    (servizioId != 1)) {

				vetLinee.addElement("Record da "+recordIniX+"  a  "
													 +recordFineX
													 +sep+" "+sep);
			}

			String flagA      = "";

			for (int i = 1; i < 6; i++) {

				// A blank four-character code at +19..+23 marks an empty slot. It is skipped, but
				// offsetErr still advances by 106.
				if (!recA.substring(offsetErr+19,offsetErr+23).trim().equals("")) {

					// Integer.valueOf throws NumberFormatException if the trimmed code is not
					// numeric.
					int codiceErr = 
							  Integer.valueOf(recA.substring(offsetErr+19,offsetErr+23).trim()).intValue();

					String campo = "";

        //	Sintetico.

					if (codiceErr > 999) {

						String codiceErrore = recA.substring(27,32);
						int codVar          = offsetErr;
						String campoVariab  = recA.substring(codVar,codVar+105);

						String labelSint  = decodeDiagnosis(codiceErrore,campoVariab);

						// An empty diagnosis aborts the whole build, not just this slot.
						if (labelSint.equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}

						vetLinee.addElement("");		

						linea = labelSint;
						linea += (sep+" ");
							
						vetLinee.addElement(linea);		
					}
					else {
							
					//	Analitico.

						String codModAsString = "";

						if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("")) {

							if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000") &&
									!recA.substring(offsetErr+31,offsetErr+39).trim().equals("0"))

								codModAsString = "        N. Modulo: "+recA.substring(offsetErr+31,offsetErr+39).trim();
						}

						String progressC   = "        Codice campo: ";
						String sord        = "";
							
						// The two characters at +17..+19 give the record kind, with or without a
						// leading zero. 0 shows "rec. A" only when the module number is zero. 1
						// and 3 both show "rec. B".
						if (recA.substring(offsetErr+17,offsetErr+19).trim().equals("00") ||
								recA.substring(offsetErr+17,offsetErr+19).trim().equals("0")) {

							progressC = "        Progr. campo: ";

							if ( (recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000")) ||
									 (recA.substring(offsetErr+31,offsetErr+39).trim().equals("0")) )

								sord = " (rec. A)";
						}
						
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("01")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("1"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						String descTabMod  = "";
						String progCampASt = recA.substring(offsetErr+23,offsetErr+31).trim();

						// Code 0108 is labelled as record M, and its value line gets the three
						// characters at 366..369 as "sede".
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0108")) {

							  sord
									   = " (rec. M)";
							  descTabMod 
									   = " - sede: "+recA.substring(366,369);
						}

						// Code 0007 prints no field label and no field progress, and later prints
						// only its description.
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

								progCampASt = "";
								progressC   = "";
						}

						vetLinee.addElement("");		

						linea = "Codice errore: "
									+recA.substring(offsetErr+19,offsetErr+23).trim()
									+codModAsString
									+progressC
									+progCampASt
									+sord;

						vetLinee.addElement(linea);		

						// For kind 3 the description comes from the slot itself (+55..+90), and
						// the method returns at once. Later slots, the asterisk note and the
						// trailing counts are not produced.
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {

							String descr  = recA.substring(offsetErr+55,offsetErr+90).trim();	
							linea  = descr;
							linea += (sep+" ");
							vetLinee.addElement(linea);		

							return vetLinee;
						}

						String editCodErr = recA.substring(offsetErr+19,offsetErr+23).trim();
				
						// The description is looked up by the two characters at 30..32 of record
						// A, the edited error code and callType.
						LeggiScarti leggiscarti=
								new LeggiScarti(recA.substring(30,32),editCodErr, callType);

						String descr = leggiscarti.getDescrizione();

						if (descr.trim().equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}
					
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

							linea  = descr;
							linea += (sep+" ");	
							vetLinee.addElement(linea);		
						}
						else	{

							vetLinee.addElement(descr);		

							linea = "";

							flagA = "";

							var = recA.substring(offsetErr+39,offsetErr+71);

							// A "*" at +105 marks an error repeated more than once. It is honoured
							// only when servizioId is not 1.
							if ((servizioId != 1) && (recA.substring(offsetErr+105,offsetErr+106).trim().equals("*"))) {

								flagA = "  *";

								setAsterisco(true);
							}

							linea  = 
													"Valore: "+"["+var+descTabMod+"]"+flagA
													+sep+" ";

							vetLinee.addElement(linea);		
						}
					}
				}
	
				// Advances to the next 106-character slot: 622, 728, 834, 940, 1046.
				offsetErr += 106;
			}

      if (servizioId == 1) {
       
					return vetLinee;	
			}		
					
			if (getAster()) {
					
					vetLinee.addElement(" ");			

					linea  = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
										+sep+"volte.";
					vetLinee.addElement(linea);					
			}

			// Three digits at 1152..1155 count further formal errors. The parse is untrimmed, so
			// the field must be all digits. For example, "012" prints 12.
			if ((!recA.substring(1152,1155).trim().equals(""))&&
			    !recA.substring(1152,1155).trim().equals("000")) {
					
						
			vetLinee.addElement(" ");				

			linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1152,1155)).intValue()
						+" errori di tipo formale che comportano lo scarto della"
						+sep+"dichiarazione.";

			vetLinee.addElement(linea);					
			
			}		

			// Three digits at 1155..1158 count further fields with inconsistencies, parsed the
			// same way.
			if ((!recA.substring(1155,1158).trim().equals("")) &&
			    !recA.substring(1155,1158).trim().equals("000")) {
					
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1155,1158)).intValue()
										+" campi con incongruenze nei dati che comportano lo scarto"
										+sep+"della dichiarazione.";
					vetLinee.addElement(linea);					
			}		
					
			// Any non-zero character at 1806 adds the note that more errors are found by the
			// control software.
			if ((!recA.substring(1806,1807).trim().equals("")) &&
			    !recA.substring(1806,1807).trim().equals("0")) {
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori errori verificabili mediante il software di controllo.";

					vetLinee.addElement(linea);					
			}		

			return vetLinee;
		}

//-------------------------------------------------------------------------------------------
//
//	Costruisce i messaggi di errore (vedi analoga buildErrorMessages per i commenti)
//
//-------------------------------------------------------------------------------------------

		private Vector buildErrorMessages1(int oldServizioId) {

			// Same layout as buildErrorMessages, but the slots start at 578. The slots end at 578
			// + 5*106 = 1108, where the further-error counts begin. The last record number is read
			// from 80..89.
			String recA            = record0R0;
			String linea           = "";
			// Slot i starts at 578 + 106*(i-1): 578, 684, 790, 896, 1002.
			int offsetErr          = 578;
			int servizioId         = oldServizioId;

			setAsterisco(false);
			retry = "";

			String numErrori         = "";
			String numErroriR        = "";
			String dataRiferimento   = "";
			String orarioRiferimento = "";
			String erroreFormale     = "";
			String erroreSostanz     = "";
			String avvertimento      = "";
			int codMod               = 0;
			String var               = "";
			String sep               = "\n";

			Vector vetLinee          = new Vector();

			if (callType.equals("I"))

				sep = "<br>";

			if (callType.equals("P"))

				sep = "\n";

			String recordIniX     = recA.substring(18,27);
			String recordFineX    = recA.substring(80,89);

			if ((!recA.substring(offsetErr+18,offsetErr+22).trim().equals("")) &&
			    (servizioId != 1)) {

				vetLinee.addElement("Record da "+recordIniX+"  a  "
													 +recordFineX
													 +sep+" "+sep);
			}

			String flagA      = "";

			for (int i = 1; i < 6; i++) {

				if (!recA.substring(offsetErr+19,offsetErr+23).trim().equals("")) {

					int codiceErr = 
							  Integer.valueOf(recA.substring(offsetErr+19,offsetErr+23).trim()).intValue();

					String campo = "";

        //	Sintetico.

					if (codiceErr > 999) {

						String codiceErrore = recA.substring(27,32);
						int codVar          = offsetErr;
						String campoVariab  = recA.substring(codVar,codVar+105);

						String labelSint  = decodeDiagnosis(codiceErrore,campoVariab);

						if (labelSint.equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}

						vetLinee.addElement("");		

						linea = labelSint;
						linea += (sep+" ");
							
						vetLinee.addElement(linea);		
					}
					else {
							
					//	Analitico.

						String codModAsString = "";

						if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("")) {

							if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000") &&
									!recA.substring(offsetErr+31,offsetErr+39).trim().equals("0"))

								codModAsString = "        N. Modulo: "+recA.substring(offsetErr+31,offsetErr+39).trim();
						}

						String progressC   = "        Codice campo: ";
						String sord        = "";

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("00")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("0"))) {

							progressC = "        Progr. campo: ";

							if ( (recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000")) ||
									 (recA.substring(offsetErr+31,offsetErr+39).trim().equals("0")) )

								sord = " (rec. A)";
						}

						
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("01")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("1"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						String progCampASt = recA.substring(offsetErr+23,offsetErr+31).trim();

						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {
							
								progCampASt = "";
								progressC   = "";
						}

						vetLinee.addElement("");		

						linea = "Codice errore: "
									+recA.substring(offsetErr+19,offsetErr+23).trim()
									+codModAsString
									+progressC
									+progCampASt
									+sord;

						vetLinee.addElement(linea);		

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {

							String descr  = recA.substring(offsetErr+55,offsetErr+90).trim();	
							linea  = descr;
							linea += (sep+" ");
							vetLinee.addElement(linea);		

							return vetLinee;
						}

						String editCodErr = recA.substring(offsetErr+19,offsetErr+23).trim();
						
						// Code 0021 sets retry to "1". Its lines come from collectFiscalCodeErrors
						// instead of LeggiScarti, so this code can never produce "ERRORE" here.
						if (editCodErr.equals("0021")) {
				
							Vector vetCodFiscError = new Vector();
				
							retry  = "1";
							vetCodFiscError = collectFiscalCodeErrors(record0R0, "I");

							if (vetCodFiscError.size() != 0) {
				
								for (int iword = 0; iword < vetCodFiscError.size(); iword++) 

									vetLinee.addElement((String)vetCodFiscError.elementAt(iword));
							}
						}
						else {

							LeggiScarti leggiscarti=
									new LeggiScarti(recA.substring(30,32),editCodErr, callType);

							String descr = leggiscarti.getDescrizione();
									
							if (descr.trim().equals("")) {
									
								Vector aVector = new Vector();

								aVector.addElement("ERRORE");
									
								return aVector;
							}
											
							if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

								linea  = descr;
								linea += (sep+" ");	
								vetLinee.addElement(linea);		
							}
							else {
										
								vetLinee.addElement(descr);		

								linea = "";

								flagA = "";

								var = recA.substring(offsetErr+39,offsetErr+71);

								if ((servizioId != 1) && (recA.substring(offsetErr+105,offsetErr+106).trim().equals("*"))) {

									flagA = "  *";

									setAsterisco(true);
								}

								linea  = 
													"Valore: "+"["+var+"]"+flagA
													+sep+" ";

								vetLinee.addElement(linea);		
							}
						}
					}
				}
	
				offsetErr += 106;
			}

      if (servizioId == 1) {
       
					return vetLinee;	
			}		
					
			if (getAster()) {
					
					vetLinee.addElement(" ");			

					linea  = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
										+sep+"volte.";
					vetLinee.addElement(linea);					
			}

			// Counts at 1108..1111 and 1111..1114 must be all digits when not blank or "000".
			if ((!recA.substring(1108,1111).trim().equals(""))&&
			    !recA.substring(1108,1111).trim().equals("000")) {
					
						
			vetLinee.addElement(" ");				

			linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1108,1111)).intValue()
						+" errori di tipo formale che comportano lo scarto della"
						+sep+"dichiarazione.";

			vetLinee.addElement(linea);					
			
			}		

			if ((!recA.substring(1111,1114).trim().equals("")) &&
			    !recA.substring(1111,1114).trim().equals("000")) {
					
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1111,1114)).intValue()
										+" campi con incongruenze nei dati che comportano lo scarto"
										+sep+"della dichiarazione.";
					vetLinee.addElement(linea);					
			}		
					
			// In this layout the "further errors" flag is the single character at 554.
			if ((!recA.substring(554,555).trim().equals("")) &&
			    !recA.substring(554,555).trim().equals("0")) {
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori errori verificabili mediante il software di controllo.";

					vetLinee.addElement(linea);					
			}		

			return vetLinee;
		}

//-------------------------------------------------------------------------------------------
//
//	Modello 730/4..
//
//-------------------------------------------------------------------------------------------

	private String describe730Model() {

		String label = "";

		// The model code is the three characters at 27..30. The label is produced only for 730
		// models whose flag at 406 is "1"; otherwise it is empty.
		String modello   = record0R0.substring(27,30);				

		if ((modello.startsWith("730")) && (record0R0.substring(406,407).equals("1")))

			label = "Presenza dei dati relativi al modello 730/4";

	 return label;
	}

//-------------------------------------------------------------------------------------
//	Ritorna il modello.
//-------------------------------------------------------------------------------------

	public String getModello() {
	
		return modello;
	}

//-------------------------------------------------------------------------------------
//	Modulo RW.
//-------------------------------------------------------------------------------------
	
	private String getModuloRwStatus() {

		// A "1" or "2" at 603 means present. Any other value, including blank, means absent.
		String label = "Modulo RW assente";

			if ((record0R0.substring(603,604).equals("1")) ||
					(record0R0.substring(603,604).equals("2"))) 
					
				  label  = "Modulo RW presente"; 

		return label;
	}

//-------------------------------------------------------------------------------------
//	Ritorna il caso.
//-------------------------------------------------------------------------------------
		
	private String getCaseValue() {

		String label = "";

		// The case text is the 30 characters at 523..553 of record C, trimmed.
		label = recordCR0.substring(523,553);															
		label     = label.trim();

		return label;
	}

//-----------------------------------------------------------------------------------------
//
//	Operazione straordinaria.
//
//-----------------------------------------------------------------------------------------
	
	private Vector getOperazioneStraordinaria() {

	 	Vector  operStraord     = new Vector();
	 	String  RECA            = " ";
	 	String  campoOperAlfa   = " ";
	 	String  campoOperNum    = " ";
	 	String  codFiscOper     = "---";
	 	String  partIVAOper     = "---";
	 	String  dataOpStr       = " ";

		RECA = record0R0;																

		// Blank, "0" and eleven zeros are treated as absent and shown as "---".
		campoOperAlfa = RECA.substring(1853,1864).trim();
		campoOperNum  = RECA.substring(1864,1875).trim();

		if (!campoOperAlfa.trim().equals("") && 
					!campoOperAlfa.trim().equals("0") && 
							!campoOperAlfa.trim().equals("00000000000")) 
		{

			codFiscOper = campoOperAlfa;
		}

		if (!campoOperNum.trim().equals("") &&
					!campoOperNum.trim().equals("0") && 
							!campoOperNum.trim().equals("00000000000")) 
		{

			partIVAOper = campoOperNum;
		}

		dataOpStr = "---";

		// The date is stored as DDMMYYYY at 1875..1883 and shown as DD/MM/YYYY.
		if (!RECA.substring(1875,1883).equals("00000000") && 
				 !RECA.substring(1875,1883).trim().equals("") &&
						!RECA.substring(1875,1883).trim().equals("0")) 
		{

				dataOpStr = RECA.substring(1875,1877)+"/"
								  +RECA.substring(1877,1879)+"/"
									+RECA.substring(1879,1883);
		}

		operStraord.addElement("Codice fiscale  : "
													 +codFiscOper);
		operStraord.addElement("Partita IVA     : "
													 +partIVAOper);
		operStraord.addElement("Data dell'operazione straordinaria : "
													 +dataOpStr);

		return operStraord;
	}

//---------------------------------------------------------------------------------------
//
//	Allegati.
//
//---------------------------------------------------------------------------------------

	private String getAllegatiNote() {

		// Only models whose code starts with "U" and that have "1" at 599 get the attachments
		// label.
		String modello = record0R0.substring(599,600);					

		String label = "";
		
		if (modello.equals("1")) {

			if (record0R0.substring(27,30).startsWith("U")) {

					label = "allegati alla dichiarazione";
			}																												
		}

	return label;													

	}

//---------------------------------------------------------------------------------------
//
//	Periodo di imposta.
//
//---------------------------------------------------------------------------------------
		private String getPeriodoImposta() {

		String label = "";																		
		
		// For IVC only the four-character year at 137..141 is shown, and without a prefix.
		if (record0R0.substring(27,30).equals("IVC")) {	

			if ((!record0R0.substring(137,141).trim().equals(""))&&
					(!record0R0.substring(137,141).trim().equals("0000")))

				label = record0R0.substring(137,141);
		}

		else 
		{					

			// Both dates must be present and not all zeros. Each is stored as YYYYMMDD (137..145
			// and 145..153) and shown as DD/MM/YYYY - DD/MM/YYYY.
			if ((!record0R0.substring(137,145).trim().equals("")) &&
						(!record0R0.substring(137,145).trim().equals("00000000")) &&
								(!record0R0.substring(145,153).trim().equals("")) &&
										(!record0R0.substring(145,153).trim().equals("00000000")))

				label = "Periodo di imposta: "
				
																+record0R0.substring(143,145)+"/"
																		+record0R0.substring(141,143)+"/"
																				+record0R0.substring(137,141)
																						+" - "

																						+record0R0.substring(151,153)+"/"
																								+record0R0.substring(149,151)+"/"
																										+record0R0.substring(145,149);		
		}

		return label;
	}

//-----------------------------------------------------------------------------------------
//
//	Stato estero.
//
//-----------------------------------------------------------------------------------------

	private String getCodiceStato() {				// 1969,1970
					
		String campoVariab  = "";								

		String label;

		// A single character at 1969. Blank or "0" is shown as "---".
		if ((!record0R0.substring(1969,1970).trim().equals("")) &&
					(!record0R0.substring(1969,1970).trim().equals("0")))

				label = record0R0.substring(1969,1970).trim();

		else

				label = "---";

		return label;
	}

//------------------------------------------------------------------------------------------
//
//	Recupera Anno/Mese.
//
//------------------------------------------------------------------------------------------

	private Vector getAnnoMese() {

		Vector annoMese = new Vector();				// vettore riga anno mese

		String anno      = "---";
		String meseNum   = "---";		
		
		// Year at 408..412 and month at 406..408 are each checked on their own. Either one may
		// show "---" while the other is filled.
		if ((!record0R0.substring(408,412).trim().equals("")) &&                 // anno
					  (!record0R0.substring(408,412).trim().equals("0000")) &&     
					          (!record0R0.substring(408,412).trim().equals("0")))
					     
			anno  = record0R0.substring(408,412);	

			if ((!record0R0.substring(406,408).trim().equals("")) &&                   // mese
					    (!record0R0.substring(406,408).trim().equals("00")) &&          
					          (!record0R0.substring(406,408).trim().equals("0")))
					     
			meseNum = record0R0.substring(406,408);												

		annoMese.addElement("Anno: "+anno+"      Mese: "
							+meseNum);

		return annoMese;
	}

//------------------------------------------------------------------------------------------
//
//	Recupera Intermediario.
//
//------------------------------------------------------------------------------------------

	private Vector getIntermediario() {	

		Vector CodFiscInterm = new Vector();			// vettore codice fiscale intermediario, data impegno

		String RECA      = " ";

		String CF        = "---";
		String data      = "---";													
		String text      = "---";

		String textaster = "";
		String textsint  = "";

		RECA = record0R0;																

		// Blank, "0" and sixteen zeros at 263..279 leave the intermediary code as "---".
		if ((!RECA.substring(263,279).trim().equals("")) &&
			    (!RECA.substring(263,279).trim().equals("0000000000000000")) &&
						 (!RECA.substring(263,279).trim().equals("0")))

				CF = RECA.substring(263,279).trim();

		// The character at 604 selects where the commitment date is stored. For 1 or 4 it is at
		// 283..291, for 2 at 368..376, and for 3 at 365..373. All are DDMMYYYY shown as
		// DD/MM/YYYY.
		String tipoModRw = RECA.substring(604,605);				

		if ((tipoModRw.trim().equals("1")) || (tipoModRw.trim().equals("4"))) {

			if ((!RECA.substring(283,291).trim().equals("")) &&
						(!RECA.substring(283,291).trim().equals("00000000")) &&
									(!RECA.substring(283,291).trim().equals("0")))

					data = RECA.substring(283,285)+"/"
									 +RECA.substring(285,287)+"/"
									 +RECA.substring(287,291);
		}
		else {

		  if (tipoModRw.trim().equals("2")) {

				if ((!RECA.substring(368,376).trim().equals("")) &&
							(!RECA.substring(368,376).trim().equals("00000000")) &&
										(!RECA.substring(368,376).trim().equals("0")))

						data = RECA.substring(368,370)+"/"
										 +RECA.substring(370,372)+"/"
										 +RECA.substring(372,376);
		
				if ((!RECA.substring(355,380).trim().equals("")))

						text = RECA.substring(355,380).trim();
			}
			else {
						
				if (tipoModRw.trim().equals("3")) {

					if ((!RECA.substring(365,373).trim().equals("")) &&
								(!RECA.substring(365,373).trim().equals("00000000")) &&
											(!RECA.substring(365,373).trim().equals("0")))

							data = RECA.substring(365,367)+"/"
											 +RECA.substring(367,369)+"/"
											 +RECA.substring(369,373);
			
					if ((!RECA.substring(355,365).trim().equals("")))

							text = RECA.substring(355,365).trim();
				}
			}
		}

		String impegno       = "Dichiarazione predisposta dal soggetto che la trasmette";
		String impegnoContrib      = "Dichiarazione predisposta dal contribuente";
		String commPredContr = "Comunicazione predisposta dal soggetto che la trasmette";
		String commPredDich  = "Comunicazione predisposta dall'interessato";
		String commPredCons  = "Comunicazione predisposta dalla consolidante";
		
		int posImpegno = 279;

		CodFiscInterm.addElement("Codice fiscale dell'intermediario: "+CF);						
		CodFiscInterm.addElement("Data dell'impegno: "+data);									

		// CCN, CTR and IVC read two independent flags at 280 and 281, so both lines may appear.
		// Other models read one character at 279: "1" or "2" selects one line, never both.
		if  (RECA.substring(27,30).equals("CCN")) {

			if (RECA.substring(280,281).equals("1"))

				textsint = commPredCons;

			if (RECA.substring(281,282).equals("1"))

				textaster = commPredContr;		
		}
		else {

			if  (RECA.substring(27,30).equals("CTR")) {

				if (RECA.substring(280,281).equals("1"))

					textsint = commPredContr;

				if (RECA.substring(281,282).equals("1"))

					textaster = commPredDich;		
			}
			else {
							
				if (RECA.substring(27,30).equals("IVC")) {

					if (RECA.substring(280,281).equals("1"))

						textsint = impegnoContrib;
					
					if (RECA.substring(281,282).equals("1"))

						textaster = impegno;
				}
				else {

					if (RECA.substring(posImpegno,posImpegno+1).equals("1"))

						textsint = impegnoContrib;
					
					if (RECA.substring(posImpegno,posImpegno+1).equals("2"))

						textaster = impegno;		
				}
			}
		}

		// Lines are added only when set, so the vector has two to four elements.
		if (!textsint.equals(""))	

				CodFiscInterm.addElement(textsint);									

		if (!textaster.equals(""))	

				CodFiscInterm.addElement(textaster);									

		return CodFiscInterm;
	}

}
