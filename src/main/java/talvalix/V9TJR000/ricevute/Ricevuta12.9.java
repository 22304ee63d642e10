package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds receipt text from two fixed-position records, P and R/Q. The static vectors below are
 * shared by every instance, so calls must not overlap.
 */
public class Ricevuta12 {

// costante contenente file separator in funzione del S.O.
    private static String fileSeparator = java.io.File.separator;
    /**
     * Holds the page sub-headers read by SectionSeparator. Each receipt call replaces it before
     * the headers are rebuilt.
     */
    protected static Vector subHeader = new Vector();
    protected static Vector daPagH2 = null;
    private static Vector cache = new Vector();
    private String footerText = "";
    protected int ctrRighe = 0;
    protected StringBuffer TestoRiga;
    private String nomeFileOutput = "ftstam";
    private DatiRicevuta12 dati = new DatiRicevuta12();
    private String mode = "E";
    private boolean verbose = false;

    
    /**
     * Counts every call as selected. Returns "" and counts an error when controllaVersione gives
     * -9. When nomeDaStampare is 1, returns the raw text with its "@#" section. Any other value
     * runs the text through SectionSeparator, and 3 selects PDF format.
     */
    public String getTestoParte1(String recordP, String recordR, ContatoriRicevute ctr,Integer nomeDaStampare) {
        	// This writes a static field of BaseTelem, so it affects every other user of that
        	// class.
        	BaseTelem.currentSystem = 4;
        	String BLK = "";
        	String NL = "\n";
        	String SS = "~S";
        	String message = "";
        	String msgIRREG = "";
        	String msgERROR = "";
        	StringBuffer b = new StringBuffer();
        	new StringBuffer();
        	TestoRiga = new StringBuffer();
        	int nomeRicevuta = nomeDaStampare.intValue();
        	this.ctrRighe = 0;

        	ctr.increaseRicevuteSelezionate();

        	// The version check runs before recordR is read or loaded into dati, so a -9 result
        	// leaves dati holding the previous receipt.
        	int err = controllaVersione(recordP);
        	if(err==-9) {
            	    ctr.increaseRicevuteErrate();
            	    return BLK;
        	} 

        	// recordR must be at least 306 characters, or the substrings below throw
        	// StringIndexOutOfBoundsException.
        	String cig = recordR.substring(38,54).trim();				
        	String bpt = recordR.substring(246,306);

        	dati.setRecordP(recordP);
        	dati.setRecordR_Q(recordR);
        	dati.setTipoChiamata("E");

        	String cfr = dati.getDato("RESP_CF");
        	String tiprs = dati.getDato("RESP_TIPO");
        	String denomr = dati.getDato("RESP_DENOM");
        	String progr = dati.getDato("RESP_PROG");
        	int cont = 0;
        	int casaconv = 0;
        	int nota = 0;
        	if (!bpt.equals("")) {
            	// A 16-character code means the name field is split at column 24 and the two parts
            	// are joined with one space, e.g. "ROSSI" and "MARIO", each padded, give "ROSSI
            	// MARIO". Any other code keeps the whole field trimmed.
            	if (cig.trim().length() == 16) {
                	bpt = bpt.substring(0,24).trim() + " " + bpt.substring(24).trim();
            	} else {
                	bpt = bpt.trim();
            	}
        	}
        	String nomec = removeQuotesAndParens(bpt);
        	setTestataGenerale(recordR);
		// Columns 27-30 select the main text. The prefixes are disjoint, so at most one branch
		// applies, and with no match message stays "".
		if (recordR.substring(27, 30).toUpperCase().startsWith("CAP")) {
			message = getTestoComunicazioneConcordato(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("CCN")
			|| recordR.substring(27, 30).toUpperCase().startsWith("CTR")) {
			message = getTestoComunicazioneTassazione(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVD")) {
			message = getTestoComunicazioneIVD(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("AS1")) {
			message = getTestoAiutiStato(recordR);
		}
		if(recordR.substring(27,30).toUpperCase().startsWith("SCE") ||
			recordR.substring(27,30).toUpperCase().startsWith("SCS")){
			message = getTestoScelte(recordR);
		}
	
		// Both header vectors are reset here because initPageHeaders and initDetailHeaders fill
		// them for this receipt only.
		subHeader = new Vector();
		daPagH2 = new Vector();
		msgIRREG = "";
		b.append(message);
		// casaconv and nota start at 0 in every call, so each header init runs exactly once per
		// receipt.
		if (casaconv==0) {
			casaconv=1;
			initPageHeaders(recordR);
		}
		Vector irreg = dati.getDatoVettore("IRREG");
		Vector segnal = dati.getDatoVettore("SEGNAL");
		boolean notaInclusa = false;
       	// The note block after "@#" is built only when there is at least one irregularity or
       	// signal. Otherwise only the main text is returned.
       	if ((segnal.size() != 0) || (irreg.size() > 0)) {
			notaInclusa = true;
			String SEPARATORE =
			"\n--------------------------------------------------------------------------------------\n";
			String TITOLOSEGNALAZIONI = 
			"                                      ~2SEGNALAZIONI~1\n\n";
			String TITOLOIRREGOLARITA = "                                       ~2IRREGOLARITA'~1\n\n";
			String TITOLORICEVUTA = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
			String MSGDATA = "";
			String MSGPROTOCOLLO = "";

			addRiga(
				msgIRREG + buildTransmissionStatus(recordR),
				nomeRicevuta);

			addRiga(buildReceiptDetail(recordR),nomeRicevuta);
			if (nota==0) {
			    nota=1;
			    initDetailHeaders(recordR);
			}

			String DATARIC = "";
			String NUMERORIC = "";
			// Column 54 selects the layout. Flag 1 has its date at 66-74. Flag 2 has its date at
			// 68-76 and its number at 55-80. Flag 3 has its date at 65-73 and its number at 55-73.
			// Digits are split 2-2-4 with slashes, e.g. "12345678" gives "12/34/5678". A blank or
			// all-zero date is left empty.
			if (recordR.substring(54, 55).trim().equals("1")) {
			    if (
				!recordR.substring(66, 74).trim().equals("") &&
					!recordR.substring(66, 74).trim().equals(
						"00000000")) {
				DATARIC = 
					recordR.substring(66, 68) +
					"/" +
					recordR.substring(68, 70) +
					"/" +
					recordR.substring(70, 74);
			    }
			}
			else {
			    if (recordR.substring(54, 55).trim().equals("2")) {
				if (
					!recordR.substring(68, 76).trim().equals("") &&
						!recordR.substring(68, 76).trim().equals(
							"00000000")) {
				    DATARIC = 
					recordR.substring(68, 70) +
					"/" +
					recordR.substring(70, 72) +
					"/" +
					recordR.substring(72, 76);
				}
				if (
					!recordR.substring(55, 80).trim().equals(
						"")) {
				    NUMERORIC = recordR.substring(55, 80).trim();
				}
			    } else {
				if (recordR.substring(54, 55).trim().equals("3")) {
				    if (
					!recordR.substring(65, 73).trim().equals("") &&
						!recordR.substring(65, 73).trim().equals(
							"00000000")) {
					DATARIC = 
						recordR.substring(65, 67) +
						"/" +
						recordR.substring(67, 69) +
						"/" +recordR.substring(69, 73);
				    }
				    if (
					!recordR.substring(55, 73).trim().equals(
						"")) {
					NUMERORIC = recordR.substring(55, 73).trim();
				    }
				}
			    }
			}
			if (!recordR.substring(54, 55).trim().equals("0") &&
				!recordR.substring(54, 55).trim().equals("")) {

			    if (!DATARIC.trim().equals("")) {
				MSGDATA = "Data " + DATARIC;
			    }
			    if (!NUMERORIC.trim().equals("")) {
				MSGPROTOCOLLO = "Protocollo n." + NUMERORIC;
			    }
			    // The title line is added only for flags 2 and 3.
			    if (recordR.substring(54, 55).trim().equals("3") ||
				    recordR.substring(54, 55).trim().equals("2")) {
				addRiga(TITOLORICEVUTA + MSGDATA + " " +
					MSGPROTOCOLLO, nomeRicevuta);
			    }

			}
			addRiga(SEPARATORE,nomeRicevuta);
			if (irreg.size() > 0) {
                     // An "ERRORE" first entry ends the call early. Lines already added are
                     // discarded, the receipt is counted as an error and not as printed, and the
                     // obsolete-version text is returned, or "" when nomeDaStampare is 1.
                     if (((String) irreg.elementAt(0)).trim().equals("ERRORE")) {
				if (nomeDaStampare.intValue() == 1) 
					msgERROR="";
				else
               		msgERROR = getTestoVersioneObsoleta(recordR);
				ctr.increaseRicevuteErrate();
				return msgERROR;
			    }

			    addRiga(SS + TITOLOIRREGOLARITA,nomeRicevuta);
			    for (int j = 0; j < irreg.size(); j++) {
			    addRiga(((String)irreg.elementAt(j)).trim() + "\n",nomeRicevuta);
			    }
			    addRiga(SEPARATORE);
			}
			
			String MSG = "";
			String MSGSEGNAL = "";
			if (segnal.size() != 0) {
			    // Signals are joined with "\n" between entries, with no trailing newline.
			    for (int i = 0; i < segnal.size(); i++) {
			    	if ( i==0) 
                     MSG = MSG + (String) segnal.elementAt(i);
			    	else
			    		MSG = MSG + "\n" + (String) segnal.elementAt(i);
			    		
			        }
			}
			// A vector holding only blank strings yields a blank join, so no signal section is
			// written.
			if (!MSG.trim().equals(""))  {
			addRiga(SS + TITOLOSEGNALAZIONI,nomeRicevuta);
			if (!MSG.trim().equals(""))  {
				MSGSEGNAL += "\n";
			}
			if (!MSG.trim().equals(""))  {
			MSGSEGNAL += SS;
			}
			addRiga(MSGSEGNAL + MSG,nomeRicevuta);
			addRiga(SEPARATORE);
			}

			String datari = dati.getDato("NOTE_DATA_RICEV");
			String testochk = "";
			// Column 17 set to "Q" gets the reject wording; any other value gets the
			// acknowledgement wording.
			if (recordR.substring(17, 18).equals("Q"))
				testochk = msgIRREG + "\nComunicazione di scarto prodotta il " + datari;
			else
				testochk = msgIRREG + "\nComunicazione di avvenuto ricevimento prodotta il " + datari;

			// The check code is added only for "R" records longer than 2000 characters.
			if (recordR.substring(17, 18).equals("R") &&
				    recordR.length() > 2000){
					String infoTimbro = dati.getDato("HASH_RICEVUTA");
					testochk += "\n\nCodice di riscontro della ricevuta: " + infoTimbro;
			}

			addRiga(SS + testochk + NL + SS,nomeRicevuta);
		}
		ctr.increaseRicevuteStampate();
		message = b.toString();
		// le righe aggiunte seguono il testo principale dopo il separatore "@#"
		if (notaInclusa) {
			message = message + "\n@#\n" + TestoRiga.toString();
		}
		try {
			// The output file name is fixed, so two concurrent calls would overwrite each other's
			// file.
			if (nomeRicevuta != 1) {
				String nomeFile = message;
				String nomeReport = null;
				nomeReport = nomeFileOutput;
				BufferedWriter out = new BufferedWriter(new FileWriter(nomeReport));
				out.write(nomeFile);
				out.close();
				SectionSeparator splitter = new SectionSeparator(nomeReport,daPagH2,subHeader,false);
				if (nomeDaStampare.intValue() == 3) {
					splitter.setFormatoPDF(true);
					message = splitter.exec();
				} else {
					splitter.setFormatoPDF(false);
					message = splitter.exec();					
				}
				File ff = new File(nomeReport);
				ff.delete();
				// Leaves subHeader with two null entries for any later reader of the static field.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}
		} catch (Throwable t) {}
		return message;
	}
	
	/**
	 * Same flow as getTestoParte1, so changes must be mirrored in both. The differences: main text
	 * comes from getTestoComunicazioneINPDAP, the vectors come from the _INPDAP keys,
	 * buildProtocolBlock replaces buildReceiptDetail, and no separator is added before the
	 * irregularities.
	 */
	public String getTestoParte1_INPDAP(String recordP, String recordR, ContatoriRicevute ctr,Integer nomeDaStampare) {
	    	BaseTelem.currentSystem = 4;
	    	String BLK = "";
	    	String NL = "\n";
	    	String SS = "~S";
	    	String message = "";
	    	String msgIRREG = "";
	    	String msgERROR = "";
	    	StringBuffer b = new StringBuffer();
	    	new StringBuffer();
	    	TestoRiga = new StringBuffer();
	    	int nomeRicevuta = nomeDaStampare.intValue();
	    	this.ctrRighe = 0;

	    	ctr.increaseRicevuteSelezionate();

	    	int err = controllaVersione(recordP);
	    	if(err==-9) {
	        	    ctr.increaseRicevuteErrate();
	        	    return BLK;
	    	} 

	    	String cig = recordR.substring(38,54).trim();				
	    	String bpt = recordR.substring(246,306);

	    	dati.setRecordP(recordP);
	    	dati.setRecordR_Q(recordR);
	    	dati.setTipoChiamata("E");

	    	String cfr = dati.getDato("RESP_CF");
	    	String tiprs = dati.getDato("RESP_TIPO");
	    	String denomr = dati.getDato("RESP_DENOM");
	    	String progr = dati.getDato("RESP_PROG");
	    	int cont = 0;
	    	int casaconv = 0;
	    	int nota = 0;
	    	if (!bpt.equals("")) {
	        	if (cig.trim().length() == 16) {
	            	bpt = bpt.substring(0,24).trim() + " " + bpt.substring(24).trim();
	        	} else {
	            	bpt = bpt.trim();
	        	}
	    	}
	    	String nomec = removeQuotesAndParens(bpt);
	    	setTestataGenerale(recordR);
	    	message=getTestoComunicazioneINPDAP(recordP,recordR);
		
			subHeader = new Vector();
			daPagH2 = new Vector();
			msgIRREG = "";
			b.append(message);
			if (casaconv==0) {
				casaconv=1;
				initPageHeaders(recordR);
			}
			Vector irreg = dati.getDatoVettore("IRREG_INPDAP");
			Vector segnal = dati.getDatoVettore("SEGNAL_INPDAP");
			boolean notaInclusa = false;
	       	if ((segnal.size() != 0) || (irreg.size() > 0)) {
				notaInclusa = true;
				String SEPARATORE =
				"\n--------------------------------------------------------------------------------------\n";
				String TITOLOSEGNALAZIONI = 
				"                                      ~2SEGNALAZIONI~1\n\n";
				String TITOLOIRREGOLARITA = "                                       ~2IRREGOLARITA'~1\n\n";
				String TITOLORICEVUTA = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
				String MSGDATA = "";
				String MSGPROTOCOLLO = "";

				addRiga(
					msgIRREG + buildTransmissionStatus(recordR),
					nomeRicevuta);

				addRiga(buildProtocolBlock(recordR),nomeRicevuta);
				if (nota==0) {
				    nota=1;
				    initDetailHeaders(recordR);
				}

				String DATARIC = "";
				String NUMERORIC = "";
				if (recordR.substring(54, 55).trim().equals("1")) {
				    if (
					!recordR.substring(66, 74).trim().equals("") &&
						!recordR.substring(66, 74).trim().equals(
							"00000000")) {
					DATARIC = 
						recordR.substring(66, 68) +
						"/" +
						recordR.substring(68, 70) +
						"/" +
						recordR.substring(70, 74);
				    }
				}
				else {
				    if (recordR.substring(54, 55).trim().equals("2")) {
					if (
						!recordR.substring(68, 76).trim().equals("") &&
							!recordR.substring(68, 76).trim().equals(
								"00000000")) {
					    DATARIC = 
						recordR.substring(68, 70) +
						"/" +
						recordR.substring(70, 72) +
						"/" +
						recordR.substring(72, 76);
					}
					if (
						!recordR.substring(55, 80).trim().equals(
							"")) {
					    NUMERORIC = recordR.substring(55, 80).trim();
					}
				    } else {
					if (recordR.substring(54, 55).trim().equals("3")) {
					    if (
						!recordR.substring(65, 73).trim().equals("") &&
							!recordR.substring(65, 73).trim().equals(
								"00000000")) {
						DATARIC = 
							recordR.substring(65, 67) +
							"/" +
							recordR.substring(67, 69) +
							"/" +recordR.substring(69, 73);
					    }
					    if (
						!recordR.substring(55, 73).trim().equals(
							"")) {
						NUMERORIC = recordR.substring(55, 73).trim();
					    }
					}
				    }
				}
				if (!recordR.substring(54, 55).trim().equals("0") &&
					!recordR.substring(54, 55).trim().equals("")) {

				    if (!DATARIC.trim().equals("")) {
					MSGDATA = "Data " + DATARIC;
				    }
				    if (!NUMERORIC.trim().equals("")) {
					MSGPROTOCOLLO = "Protocollo n." + NUMERORIC;
				    }
				    if (recordR.substring(54, 55).trim().equals("3") ||
					    recordR.substring(54, 55).trim().equals("2")) {
					addRiga(TITOLORICEVUTA + MSGDATA + " " +
						MSGPROTOCOLLO, nomeRicevuta);
				    }

				}
				if (irreg.size() > 0) {
	                     if (((String) irreg.elementAt(0)).trim().equals("ERRORE")) {
					if (nomeDaStampare.intValue() == 1) 
						msgERROR="";
					else
	               		msgERROR = getTestoVersioneObsoleta(recordR);
					ctr.increaseRicevuteErrate();
					return msgERROR;
				    }

				    addRiga(SS + TITOLOIRREGOLARITA,nomeRicevuta);
				    for (int j = 0; j < irreg.size(); j++) {
				    addRiga(((String)irreg.elementAt(j)).trim() + "\n",nomeRicevuta);
				    }
				    addRiga(SEPARATORE);
				}

				String MSG = "";
				String MSGSEGNAL = "";
				if (segnal.size() != 0) {
				    for (int i = 0; i < segnal.size(); i++) {
				    	if ( i==0) 
		                     MSG = MSG + (String) segnal.elementAt(i);
				    	else
				    		MSG = MSG + "\n" + (String) segnal.elementAt(i);
				    		
				        }
				}
				if (!MSG.trim().equals(""))  {
				addRiga(SS + TITOLOSEGNALAZIONI,nomeRicevuta);
				if (!MSG.trim().equals(""))  {
					MSGSEGNAL += "\n";
				}
				if (!MSG.trim().equals(""))  {
				MSGSEGNAL += SS;
				}
				addRiga(MSGSEGNAL + MSG,nomeRicevuta);
				addRiga(SEPARATORE);
				}
	
				String datari = dati.getDato("NOTE_DATA_RICEV");
				String testochk = "";
				if (recordR.substring(17, 18).equals("Q"))
					testochk = msgIRREG + "\nComunicazione di scarto prodotta il " + datari;
				else
					testochk = msgIRREG + "\nComunicazione di avvenuto ricevimento prodotta il " + datari;
			
				if (recordR.substring(17, 18).equals("R") &&
					    recordR.length() > 2000){
						String infoTimbro = dati.getDato("HASH_RICEVUTA");
						testochk += "\n\nCodice di riscontro della ricevuta: " + infoTimbro;
				}
	
				addRiga(SS + testochk + NL + SS,nomeRicevuta);
			}
			ctr.increaseRicevuteStampate();
			message = b.toString();
			// le righe aggiunte seguono il testo principale dopo il separatore "@#"
			if (notaInclusa) {
				message = message + "\n@#\n" + TestoRiga.toString();
			}
			try {
				if (nomeRicevuta != 1) {
					String nomeFile = message;
					String nomeReport = null;
					nomeReport = nomeFileOutput;
					BufferedWriter out = new BufferedWriter(new FileWriter(nomeReport));
					out.write(nomeFile);
					out.close();
					SectionSeparator splitter = new SectionSeparator(nomeReport,daPagH2,subHeader,false);
					if (nomeDaStampare.intValue() == 3) {
						splitter.setFormatoPDF(true);
						message = splitter.exec();
					} else {
						splitter.setFormatoPDF(false);
						message = splitter.exec();					
					}
					File ff = new File(nomeReport);
					ff.delete();
					subHeader = new Vector();
					subHeader.addElement(null);
					subHeader.addElement(null);
				}
			} catch (Throwable t) {}
			return message;
	}

	/**
	 * Genera il testo da stampare quando la versione dell'applicazione non e' l'ultima disponibile
	 * @param recordR il record Q/R
	 * @return il testo da stampare
	 */
	private String getTestoVersioneObsoleta(String recordR) {
		String BLK = "";
		String REC = recordR;
		String protr = REC.substring(0, 17);
		String datrim = REC.substring(32, 38);
		String cl3 = "";
		String cg = REC.substring(38, 54).trim();
		String bpt1;
		// "INP" records carry the name at columns 246-306; all others carry it at 77-137.
		if (REC.substring(27, 30).trim().equals("INP"))
			bpt1 = REC.substring(246, 306);
		else
			bpt1 = REC.substring(77, 137);

		if (!bpt1.equals("")) {
			// Uses the same 24-column name split as the receipt text and picks the matching label.
			if (cg.trim().length() == 16) {
				cl3 = "  cognome e nome : ";
				bpt1 = bpt1.substring(0, 24).trim() + " " + bpt1.substring(24).trim();
			} else {
				cl3 = "  denominazione  : ";
				bpt1 = bpt1.trim();
			}
		}
		String nomeca = removeQuotesAndParens(bpt1);

		String msg;
		// "R" records print the protocol with the date from columns 32-38. Other records print the
		// protocol only.
		if (REC.substring(17, 18).trim().equals("R"))
			msg = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
				+ REC.substring(27, 32)
				+ " acquisita con protocollo\n "
				+ protr
				+ " - "
				+ datrim
				+ " di : ";
		else
			msg = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
				+ REC.substring(27, 32)
				+ " scartata con protocollo\n dell'invio "
				+ protr
				+ " di : ";

		String msgs = BLK + "\n" + msg + "\n\n";
		msgs = msgs + "   codice fiscale : " + cg + "\n";
		msgs = msgs + " " + cl3 + nomeca + "\n\n";

		String msgs2 = 
			" non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";

		return msgs + msgs2;
	}

	/**
	 * Mode "I" drops the "~S" markers and uses "<br>" for NL. The dash line still ends in "\n".
	 */
	public String getTestoScelte(String recordR) {
        
		String msgs ="";
		StringBuffer buf2 = new StringBuffer();
		String SS = "~S";
		String NL = "\n";
		if (mode.equals("I")) {
			SS = "";
			NL = "<br>";			
		}

		String STARSE = "--------------------------------------------------------------------------------------\n";
		String rec = "";

		rec = recordR;

		// Only mode "E" prefixes the transmission status.
		if (mode.equals("E")) {
			buf2.append( SS + buildTransmissionStatus(rec));
			buf2.append(buildReceiptDetail(rec));
		}
		else buf2.append(buildReceiptDetail(rec));
		buf2.append(NL);
		buf2.append(STARSE);
		// The footer is added only in mode "E" and only for "R" records.
		if ((mode.equals("E"))&&(rec.substring(17, 18).equals("R"))){
			buf2.append(SS + buildFooterText(rec));
		}
		buf2.append(NL+SS);
		msgs=buf2.toString();
		return msgs;
	}
}
