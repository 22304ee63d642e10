/*
 * Builds the printable text of a receipt for a telematic submission from two fixed-width records,
 * recordP and recordR, reading recordR by column offsets. Each public entry point counts the
 * receipt as selected and stops early when controllaVersione rejects recordP. It then loads both
 * records into the shared DatiRicevuta13 helper and builds a communication body. When
 * irregularities or notices exist, it adds a notes section with headers, date, protocol number and
 * a closing line. Unless the format is 1, the result is paginated by SectionSeparator through a
 * temporary file. The static header vectors are shared by all instances and replaced on every
 * call.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Holds per-instance buffers and settings, plus static header vectors that every instance reads
 * and overwrites.
 */
public class Ricevuta13 
{
	
	private static String fileSeparator = File.separator ;
	
	/**
	 * Shared by all instances. It is set to a new empty vector before the headers are built, and
	 * to two null entries after a successful pagination.
	 */
	protected static Vector subHeader = new Vector() ;
	
	/**
	 * Stays null until the first call replaces it with an empty vector. It is passed to
	 * SectionSeparator together with subHeader.
	 */
	protected static Vector daPagH2 = null ;

	@SuppressWarnings("unchecked")
	private static Vector entries = new Vector() ;
		
	private String caseTitle = "" ;

	/**
	 * Reset to zero at the start of each text-building call.
	 */
	protected int ctrRighe = 0 ;

	/**
	 * Given a fresh buffer on each call. Its content is appended after the "@#" marker only when a
	 * notes section was built.
	 */
	protected StringBuffer TestoRiga ;

	/**
	 * A relative name, so the file is created in the working directory. It is written and deleted
	 * on every paginated call, and all instances use the same name.
	 */
	private String tempFileName = "ftstam";

	/**
	 * Reused across calls. Each entry point reloads it with setRecordP and setRecordR_Q before any
	 * getDato lookup, so lookups always refer to the current pair of records.
	 */
	private DatiRicevuta13 dati = new DatiRicevuta13() ;

	/**
	 * getTestoScelte switches between "E" output (with "~S" markers and newlines) and "I" output
	 * (with "<br>" and no markers). Any other value gets the "E" separators but not the "E"-only
	 * blocks.
	 */
	private String mode = "E" ;

	private boolean flag = false ;


	/**
	 * Returns "" when controllaVersione gives -9. When the first irregularity is "ERRORE" it
	 * returns only the obsolete-version message, or "" if flagPDF is 1. Otherwise it returns the
	 * body text, followed by the notes when present, paginated unless flagPDF is 1. flagPDF is
	 * unboxed at once, so a null value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public String getTestoParte1
	(
		String recordP,
		String recordR,
		ContatoriRicevute ricevute,
		Integer flagPDF
	)
	{					
		// Assigns a static field shared across the application, so the value stays in effect after
		// this method returns.
		BaseTelem.currentSystem = 4;
		String testo = "" ; 
		String irregolarita = "" ;
		String segnalazioni = "" ;
		String separatore = "" ;
		StringBuffer primaParte = new StringBuffer() ;
		StringBuffer secondaParte = new StringBuffer() ;

		TestoRiga = new StringBuffer() ;

		int formato = flagPDF ;

		ctrRighe = 0 ;

		int i;
		
		// Counted before any check, so every call adds one here. Only the error exits add to the
		// error count, and only the full path adds to the printed count.
		ricevute.increaseRicevuteSelezionate();

	
			int cv = controllaVersione(recordP);
		
			// On this early exit the records are never loaded into dati, so it still holds the
			// previous receipt's data.
			if (cv  == -9)
			{
				ricevute.increaseRicevuteErrate();
				return testo;			
			}

			// recordR must be at least 306 characters long, or these slices throw
			// StringIndexOutOfBoundsException. Columns 38-54 give a 16-character code and columns
			// 246-306 a 60-character name.
			String CFRichiedente = recordR.substring(38,54).trim();
			String DenRichiedente = recordR.substring(246,306);
			// The two records must be set before the getDato lookups below, which read from them.
			dati.setRecordP(recordP);
			dati.setRecordR_Q(recordR);
			dati.setTipoChiamata("E");
			dati.getDato("RESP_CF");
			String tipo_soggetto_richiedente = dati.getDato("RESP_TIPO");
			String denominazioneRichiedente  = dati.getDato("RESP_DENOM");
			dati.getDato("RESP_PROG");

			
			boolean frontespizio = false;
			boolean continuazione = false;
			boolean sezRicevuta = false;
			boolean noteFinali = false;

			String numero_protocollo = "";

			String testoRicevuta = ""; 	
			
				
				if (!DenRichiedente.equals("")) {
					// a 16-character fiscal code denotes a natural person: surname and name are split at column 24
					if (CFRichiedente.trim().length() == 16) {
						// For example, "ROSSI" padded to 24 characters followed by "MARIO" becomes
						// "ROSSI MARIO".
						DenRichiedente = DenRichiedente.substring(0,24).trim() + " " + DenRichiedente.substring(24).trim();
					} else {
						DenRichiedente = DenRichiedente.trim();
					}
				}
				stripDelimiters(DenRichiedente);

				setTestataGenerale(recordR);

				// These are independent ifs on the upper-cased code in columns 27-30, so lowercase
				// codes also match. Each code is matched by at most one test, and an unmatched
				// code leaves testo as "".
				if ( recordR.substring(27,30).toUpperCase().startsWith("CAP") )
				 {
					testo = getTestoComunicazioneConcordato( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("CCN") || recordR.substring(27,30).toUpperCase().startsWith("CTR"))
				 {
					testo = getTestoComunicazioneTassazione( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("IVD") )
				 {
					testo = getTestoComunicazioneIVD( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("AS1") )
				 {
					testo = getTestoAiutiStato( recordR );
				 }

				if ( recordR.substring(27,30).toUpperCase().startsWith("SCE") || recordR.substring(27,30).toUpperCase().startsWith("SCS")
					|| recordR.substring(27,30).toUpperCase().startsWith("SCC") )
				 {
					testo = getTestoScelte( recordR );
				 }




				// Gives this receipt fresh header vectors. These are the ones handed to
				// SectionSeparator at the end.
				subHeader = new Vector();
				daPagH2 = new Vector();
				separatore = "";

				primaParte.append( testo );

				
				// frontespizio is always false at this point, so the front-page header is added
				// exactly once per call.
				if (!frontespizio) {
					frontespizio = true;
					addFrontespizioHeader(recordR);
				}	

				// Both lookups must return non-null vectors, because size() is called on them
				// straight away.
				Vector irreg = dati.getDatoVettore("IRREG");
				Vector segnal = dati.getDatoVettore("SEGNAL");

				// When both vectors are empty, no notes section is built and the result is the
				// body text alone.
				if (segnal.size() != 0 || irreg.size() > 0){
				noteFinali = true;
				
				addRiga(separatore + buildTransmissionNotice(recordR), formato);
				
								
				String sognriga = "\n--------------------------------------------------------------------------------------\n";
				String titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
				String titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
				
				if (!sezRicevuta) {
					sezRicevuta = true;
					String	msgtestatadocumento = 
					"\n" +
					"~2RICEVUTA DI PRESENTAZIONE~1   ";
					String datastampa = "";
					String data = "";
					String protrich = "";

					addRiga(buildTaxpayerHeader(recordR), formato);

					if (!continuazione) {
						continuazione = true;
						addContinuationHeader(recordR);
					}					
					

					// The request type in column 54 chooses where the ddmmyyyy date sits. Type 1
					// reads columns 66-74, type 2 reads 68-76 with the protocol at 55-80, and type
					// 3 reads 65-73 with the protocol at 55-73. For example, "15032013" becomes
					// "15/03/2013", while a blank date or "00000000" leaves the date empty.
					if (recordR.substring(54,55).trim().equals("1")) {
						if (recordR.substring(66,74).trim().equals("") || recordR.substring(66,74).trim().equals("00000000")) {
						} else {
							data = recordR.substring(66, 68) + "/"
							+ recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 74);
						}
						
					} else if (recordR.substring(54,55).trim().equals("2")) {
						if (recordR.substring(68,76).trim().equals("") || recordR.substring(68,76).trim().equals("00000000")) {
						} else {
							data = recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 72) + "/"
							+ recordR.substring(72, 76);				
						}
						
						if (recordR.substring(55,80).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55, 80).trim();
						}						

					} else if (recordR.substring(54,55).trim().equals("3")) {
						if (recordR.substring(65,73).trim().equals("") || recordR.substring(65,73).trim().equals("00000000")) {				
						} else {
							data = recordR.substring(65,67)+ "/"
							+ recordR.substring(67,69)	+ "/" 
							+ recordR.substring(69,73);
						}					

						if (recordR.substring(55,73).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55,73).trim();
						}
					}
					
					// Type "0" or a blank type clears both parts, even though a date may have been
					// read above.
					if (recordR.substring(54,55).trim().equals("0") || recordR.substring(54,55).trim().equals("")) {
						data 	= "";
						protrich = "";
					} else {

						if (!data.trim().equals("")) {
							data 	= "Data " + data;
						}
						
						if (!numero_protocollo.trim().equals("")) {
							protrich = "Protocollo n." + numero_protocollo;
						}	
					}
					
					// The document heading with date and protocol is written only for types 2 and
					// 3, so a type-1 date is read but never printed.
					if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2")) {				
						addRiga(msgtestatadocumento + data + " " + protrich, formato);
					}
					
					addRiga(sognriga, formato);
				}
				
				if (irreg.size()>0) {
					// "ERRORE" as the first irregularity means everything built so far is dropped.
					// The call returns only the message and counts an error, not a printed
					// receipt.
					if (((String)irreg.elementAt(0)).trim().equals("ERRORE")) {
						String messaggio;
						if (flagPDF.intValue() == 1) {
							messaggio = "";
						} else {
							messaggio = messaggioVersioneObsoleta(recordR);
						}
						ricevute.increaseRicevuteErrate();
						return messaggio;

					} else {
						addRiga("~S" + titoloIrregolarita, formato);
						for (i = 0; i < irreg.size(); i++) {
							addRiga(((String)irreg.elementAt(i)).trim() + '\n', formato);
						}
						addRiga(sognriga);
					}
				}
				String segn = "";
				String riga = "";
				// Joins the notices with newlines and no trailing newline, so ["A","B"] becomes
				// "A\nB".
				if (segnal.size()!=0) {
					for (i = 0; i < segnal.size(); i++) {
						if (i==0) {
							segn += ((String)segnal.elementAt(i));
						} else {
							segn += '\n' + ((String)segnal.elementAt(i));
						}
					}
				}
				// The inner tests repeat the outer one, so riga is always "\n~S" when the notices
				// are printed.
				if (!segn.trim().equals("")) {
					addRiga("~S" + titoloSegnalazioni , formato);
					if (!segn.trim().equals("")) {
						riga += '\n';
					}
					if (!segn.trim().equals("")) {
						riga += "~S";
					}
					addRiga(riga + segn, formato);
					addRiga(sognriga);
				}
				
				// Column 17 holds the receipt kind: "Q" produces the rejection wording and any
				// other letter the acknowledgment wording.
				String	dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
				if (recordR.substring(17,18).equals("Q")) {
					testoRicevuta = "\nComunicazione di scarto prodotta il "+dataRicevuta	;
				} else {
					testoRicevuta = "\nComunicazione di avvenuto ricevimento prodotta il "+dataRicevuta;
				}
				
							
				// The check-code line is added only for "R" receipts whose record is longer than
				// 2000 characters.
				if (recordR.substring(17,18).equals("R")) {
					if ( recordR.length() > 2000 ) 
					{	
						String sezCodRiscontro = "Codice di riscontro della ricevuta: " + dati.getDato("HASH_RICEVUTA");
						testoRicevuta = testoRicevuta + '\n' + '\n' + sezCodRiscontro;
				    }
				}	

				addRiga("~S" +testoRicevuta + "\n~S", formato);
				
				}
				
				
				// Counted before pagination, so the receipt counts as printed even if the
				// paginating block fails.
				ricevute.increaseRicevuteStampate();				

				String finale = primaParte.toString();
				
				// The "@#" marker is inserted only when notes exist. Without notes, TestoRiga's
				// content is not included in the result.
				if (noteFinali) {
					// marker between the communication text and the notes
					finale += "\n@#\n";
					
					finale += TestoRiga.toString();							
				}
				
				try {
					// paginate the text through a temporary file
					if (formato != 1) {
						// Format 1 skips this block and returns the marked-up text. Format 3 asks
						// for PDF layout, and any other value for plain layout.
						FileWriter f = null;
						BufferedWriter b = null;
						f = new FileWriter( tempFileName );
						b  = new BufferedWriter(f);
						b.write(finale);
						b.close();
						talvalix.V9TJU000.utility.SectionSeparator sep = 
							new talvalix.V9TJU000.utility.SectionSeparator(tempFileName,
									daPagH2, subHeader, false);
						if (formato == 3) {
							sep.setFormatoPDF(true);
						} else {
							sep.setFormatoPDF(false);
						}
						// finale is replaced only if exec returns. Any Throwable thrown in this
						// block is caught, and the unpaginated text is returned instead.
						finale = sep.exec();
						(new File(tempFileName)).delete();
						// After a successful pagination, the shared subHeader is left holding two
						// null entries until the next call replaces it.
						subHeader = new Vector();
						subHeader.addElement(null);
						subHeader.addElement(null);
					}
				} catch (Throwable e) {
				}

				return finale;
			
	}
	
	
	
	/**
	 * Follows the same steps and counter rules as getTestoParte1. The differences: the body always
	 * comes from getTestoComunicazioneINPDAP, the notes use the IRREG_INPDAP and SEGNAL_INPDAP
	 * vectors, the taxpayer block comes from buildInpdapText, and no separator line follows the
	 * document heading.
	 */
	@SuppressWarnings("unchecked")
	public String getTestoParte1_INPDAP
	(
		String recordP,
		String recordR,
		ContatoriRicevute ricevute,
		Integer flagPDF
	)
	{					
		// Assigns a static field shared across the application, so the value stays in effect after
		// this method returns.
		BaseTelem.currentSystem = 4;
		String testo = "" ; 
		String irregolarita = "" ;
		String segnalazioni = "" ;
		String separatore = "" ;
		StringBuffer primaParte = new StringBuffer() ;
		StringBuffer secondaParte = new StringBuffer() ;

		TestoRiga = new StringBuffer() ;

		int formato = flagPDF ;

		ctrRighe = 0 ;

		int i;
		
		ricevute.increaseRicevuteSelezionate();

	
			// Same rule as the other entry point: -9 returns "" and counts an error before recordR
			// is read.
			int cv = controllaVersione(recordP);
		
			if (cv  == -9)
			{
				ricevute.increaseRicevuteErrate();
				return testo;			
			}

			// recordR must be at least 306 characters long, or these slices throw
			// StringIndexOutOfBoundsException.
			String CFRichiedente = recordR.substring(38,54).trim();
			String DenRichiedente = recordR.substring(246,306);
			dati.setRecordP(recordP);
			dati.setRecordR_Q(recordR);
			dati.setTipoChiamata("E");
			dati.getDato("RESP_CF");
			String tipo_soggetto_richiedente = dati.getDato("RESP_TIPO");
			String denominazioneRichiedente  = dati.getDato("RESP_DENOM");
			dati.getDato("RESP_PROG");

			
			boolean frontespizio = false;
			boolean continuazione = false;
			boolean sezRicevuta = false;
			boolean noteFinali = false;

			String numero_protocollo = "";

			String testoRicevuta = ""; 	
			
				
				if (!DenRichiedente.equals("")) {
					// a 16-character fiscal code denotes a natural person: surname and name are split at column 24
					if (CFRichiedente.trim().length() == 16) {
						DenRichiedente = DenRichiedente.substring(0,24).trim() + " " + DenRichiedente.substring(24).trim();
					} else {
						DenRichiedente = DenRichiedente.trim();
					}
				}
				stripDelimiters(DenRichiedente);

				setTestataGenerale(recordR);

				// Unlike getTestoParte1, there is no dispatch on columns 27-30, and this builder
				// receives both records.
				testo = getTestoComunicazioneINPDAP( recordP, recordR );

				subHeader = new Vector();
				daPagH2 = new Vector();
				separatore = "";

				primaParte.append( testo );

				
				if (!frontespizio) {
					frontespizio = true;
					addFrontespizioHeader(recordR);
				}	

				// Both lookups must return non-null vectors, because size() is called on them
				// straight away.
				Vector irreg = dati.getDatoVettore("IRREG_INPDAP");
				Vector segnal = dati.getDatoVettore("SEGNAL_INPDAP");

				if (segnal.size() != 0 || irreg.size() > 0){
				noteFinali = true;
				
				addRiga(separatore + buildTransmissionNotice(recordR), formato);
				
								
				String sognriga = "\n--------------------------------------------------------------------------------------\n";
				String titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
				String titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
				
				if (!sezRicevuta) {
					sezRicevuta = true;
					String	msgtestatadocumento = 
					"\n" +
					"~2RICEVUTA DI PRESENTAZIONE~1   ";
					String datastampa = "";
					String data = "";
					String protrich = "";

					addRiga(buildInpdapText(recordR), formato);

					if (!continuazione) {
						continuazione = true;
						addContinuationHeader(recordR);
					}					
					

					// Uses the same date and protocol columns per request type as getTestoParte1.
					// For example, "15032013" becomes "15/03/2013".
					if (recordR.substring(54,55).trim().equals("1")) {
						if (recordR.substring(66,74).trim().equals("") || recordR.substring(66,74).trim().equals("00000000")) {
						} else {
							data = recordR.substring(66, 68) + "/"
							+ recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 74);
						}
						
					} else if (recordR.substring(54,55).trim().equals("2")) {
						if (recordR.substring(68,76).trim().equals("") || recordR.substring(68,76).trim().equals("00000000")) {
						} else {
							data = recordR.substring(68, 70) + "/"
							+ recordR.substring(70, 72) + "/"
							+ recordR.substring(72, 76);				
						}
						
						if (recordR.substring(55,80).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55, 80).trim();
						}						

					} else if (recordR.substring(54,55).trim().equals("3")) {
						if (recordR.substring(65,73).trim().equals("") || recordR.substring(65,73).trim().equals("00000000")) {				
						} else {
							data = recordR.substring(65,67)+ "/"
							+ recordR.substring(67,69)	+ "/" 
							+ recordR.substring(69,73);
						}					

						if (recordR.substring(55,73).trim().equals("")) {
						} else {
							numero_protocollo = recordR.substring(55,73).trim();
						}
					}
					
					if (recordR.substring(54,55).trim().equals("0") || recordR.substring(54,55).trim().equals("")) {
						data 	= "";
						protrich = "";
					} else {

						if (!data.trim().equals("")) {
							data 	= "Data " + data;
						}
						
						if (!numero_protocollo.trim().equals("")) {
							protrich = "Protocollo n." + numero_protocollo;
						}	
					}
					
					// Only types 2 and 3 print the heading. No dashed separator line is added
					// after it in this variant.
					if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2")) {				
						addRiga(msgtestatadocumento + data + " " + protrich, formato);
					}
					
				}
				
				if (irreg.size()>0) {
					// "ERRORE" discards the built text and returns only the obsolete-version
					// message, or "" when flagPDF is 1.
					if (((String)irreg.elementAt(0)).trim().equals("ERRORE")) {
						String messaggio;
						if (flagPDF.intValue() == 1) {
							messaggio = "";
						} else {
							messaggio = messaggioVersioneObsoleta(recordR);
						}
						ricevute.increaseRicevuteErrate();
						return messaggio;

					} else {
						addRiga("~S" + titoloIrregolarita, formato);
						for (i = 0; i < irreg.size(); i++) {
							addRiga(((String)irreg.elementAt(i)).trim() + '\n', formato);
						}
						addRiga(sognriga);
					}
				}
				String segn = "";
				String riga = "";
				// Joins the notices with newlines and no trailing newline, so ["A","B"] becomes
				// "A\nB".
				if (segnal.size()!=0) {
					for (i = 0; i < segnal.size(); i++) {
						if (i==0) {
							segn += ((String)segnal.elementAt(i));
						} else {
							segn += '\n' + ((String)segnal.elementAt(i));
						}
					}
				}
				if (!segn.trim().equals("")) {
					addRiga("~S" + titoloSegnalazioni , formato);
					if (!segn.trim().equals("")) {
						riga += '\n';
					}
					if (!segn.trim().equals("")) {
						riga += "~S";
					}
					addRiga(riga + segn, formato);
					addRiga(sognriga);
				}
				
				String	dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
				// Column 17: "Q" produces the rejection wording and any other letter the
				// acknowledgment wording.
				if (recordR.substring(17,18).equals("Q")) {
					testoRicevuta = "\nComunicazione di scarto prodotta il "+dataRicevuta	;
				} else {
					testoRicevuta = "\nComunicazione di avvenuto ricevimento prodotta il "+dataRicevuta;
				}
				
							
				if (recordR.substring(17,18).equals("R")) {
					if ( recordR.length() > 2000 ) 
					{	
						String sezCodRiscontro = "Codice di riscontro della ricevuta: " + dati.getDato("HASH_RICEVUTA");
						testoRicevuta = testoRicevuta + '\n' + '\n' + sezCodRiscontro;
				    }
				}	

				addRiga("~S" +testoRicevuta + "\n~S", formato);
				
				}
				
				
				// Counted before pagination, so the receipt counts as printed even if the
				// paginating block fails.
				ricevute.increaseRicevuteStampate();				

				String finale = primaParte.toString();
				
				if (noteFinali) {
					// marker between the communication text and the notes
					finale += "\n@#\n";
					
					finale += TestoRiga.toString();							
				}
				
				try {
					// paginate the text through a temporary file
					if (formato != 1) {
						FileWriter f = null;
						BufferedWriter b = null;
						f = new FileWriter( tempFileName );
						b  = new BufferedWriter(f);
						b.write(finale);
						b.close();
						talvalix.V9TJU000.utility.SectionSeparator sep = 
							new talvalix.V9TJU000.utility.SectionSeparator(tempFileName,
									daPagH2, subHeader, false);
						if (formato == 3) {
							sep.setFormatoPDF(true);
						} else {
							sep.setFormatoPDF(false);
						}
						finale = sep.exec();
						(new File(tempFileName)).delete();
						subHeader = new Vector();
						subHeader.addElement(null);
						subHeader.addElement(null);
					}
				} catch (Throwable e) {
				}

				return finale;
			
	}



	/**
	 * Builds the warning text that replaces a receipt. It uses the 17-character protocol from
	 * columns 0-17, the 6-character date from columns 32-38, the code from columns 38-54 and a
	 * name whose position depends on the record type.
	 */
	private String messaggioVersioneObsoleta(String recordR) 
	{
		String testo = "" ;
		String protocollo = recordR.substring(0,17) ;
		String data = recordR.substring(32,38) ;
		String tipo_info = "";
		String cognome_nome = "";
		String cod_fisc_soggetto = recordR.substring(38,54).trim();
		String denominazioneSoggetto = "";
		String allegato = "";
		String stringaParziale = "";

		// "INP" records keep the name in columns 246-306, and all others in columns 77-137.
		if (recordR.substring(27,30).trim().equals("INP")) { 
			denominazioneSoggetto = recordR.substring(246,306);
		} else { 
			denominazioneSoggetto = recordR.substring(77,137);
		}
		
		if (!denominazioneSoggetto.equals("")){				
			// A 16-character code gets the "cognome e nome" label with surname and name split at
			// column 24. Any other length gets the "denominazione" label.
			if (cod_fisc_soggetto.trim().length() == 16){				
				tipo_info = "  cognome e nome : ";						
				denominazioneSoggetto = denominazioneSoggetto.substring(0,24).trim()+" "+denominazioneSoggetto.substring(24).trim();
			} else {						
				tipo_info = "  denominazione  : ";
				denominazioneSoggetto = denominazioneSoggetto.trim();				
			}			
		}
		
		stringaParziale = stripDelimiters(denominazioneSoggetto);
		
		// "R" receipts show the acquisition protocol with its date. Other receipts show the
		// rejected submission's protocol without a date.
		if (recordR.substring(17,18).trim().equals("R")) { 
			testo = "\n" +
			 "                              ATTENZIONE !\n\n " +
				"La ricevuta relativa alla dichiarazione modello " +
				recordR.substring(27,32) + " acquisita con protocollo\n " +
				protocollo + " - " + data + " di : ";
		} else { 
			testo = "\n" +
			"                              ATTENZIONE !\n\n " +
				"La ricevuta relativa alla dichiarazione modello " +
				recordR.substring(27,32) + " scartata con protocollo\n "+
				"dell'invio "+protocollo+
				" di : ";
		}
		
		// Adds blank lines around the heading before the code, name and update notice are
		// appended.
		testo = "\n" + testo + "\n" + "\n" ;
		testo += "   codice fiscale : "+ cod_fisc_soggetto+"\n";
		testo += " "+tipo_info+stringaParziale+"\n"+"\n";
		testo += " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";

		
		return testo;
	}
	

	
	/**
	 * Builds the body for the "SCE", "SCS" and "SCC" codes. In "E" mode it starts with the
	 * transmission notice, then the taxpayer header and a dashed line, and adds buildNotice only
	 * for "R" receipts. In "I" mode it omits both notices and uses "<br>" without markers.
	 */
	public String getTestoScelte(String recordR)
	{
		String testo = "" ;
		StringBuffer testoScelte = new StringBuffer() ;

		String specialA = "~S" ;
		String carrReturn = "\n" ;

		if ( mode.equals( "I" ) )
		{
			specialA = "" ;
			carrReturn = "<br>" ;
		}

		// Ends with "\n" even in "I" mode, where the other breaks use "<br>".
		String sognriga = "--------------------------------------------------------------------------------------\n";
		String recordRicevuta = recordR;

		if ( mode.equals( "E" ) )
		{
			testoScelte.append( specialA + buildTransmissionNotice(recordRicevuta) );
		}

		testoScelte.append( buildTaxpayerHeader(recordRicevuta) );

		testoScelte.append( carrReturn );

		testoScelte.append( sognriga );

		// Column 17 must be "R", so rejected "Q" receipts never get this notice.
		if ( mode.equals( "E" ) && recordRicevuta.substring(17,18).equals("R")) 
		{
			testoScelte.append( specialA + buildNotice(recordRicevuta) );
		}

		// Ends with a line break followed by the marker in "E" mode, or just "<br>" in "I" mode.
		testoScelte.append( carrReturn + specialA );

		testo = testoScelte.toString();
		
		return testo;
	}
}
