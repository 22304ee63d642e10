package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds the printable text of a receipt or rejection notice from the fixed-width P record and R/Q
 * record, and updates the given counters.
 */
public class Ricevuta08 {

  private static String Separatore = File.separator;

  protected static Vector subHeader = new Vector();
  protected static Vector daPagH2 = null;
  private static Vector elencoAltriFornitori = new Vector();

  private java.lang.String testoTMP = "";
  protected int ctrRighe = 0;
  protected StringBuffer TestoRiga;
  /**
   * Relative path, so the file goes in the working directory and is overwritten for every receipt.
   */
  private String nomeFileTMP = "ftstam";
  private DatiRicevuta08 DatiRicevuta = new DatiRicevuta08();
  private String tipoChiamata = "E";
  private boolean pdf = false;

  public String getTestoParte1( String recordP , String recordRQ , ContatoriRicevute contatori, Integer tipoStampa  ) {
    BaseTelem.currentSystem=4;
    String testoComunicazioneConcordato = "";
    String trasmAltriDich = "";

    StringBuffer testo = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    // Auto-unboxing, so a null tipoStampa throws NullPointerException here.
    int tipo = tipoStampa;

    this.ctrRighe=0;
    contatori.increaseRicevuteSelezionate();
    // A return of -9 means the record version is rejected. The receipt is counted as an error, not
    // as printed, and produces no text.
    if(   controllaVersione(recordP) == -9) {
      contatori.increaseRicevuteErrate();
      return "";
    }

    // Fixed-position record: the fiscal code is at 38-54 (16 chars) and the name block at 246-306
    // (60 chars). For a 16-char code the first 24 chars are the surname and the rest the given
    // name, joined by one space; any other code length is a single trimmed denomination.
    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    String ContribuentePF = recordRQ.substring(246,306);
    this.DatiRicevuta.setRecordP( recordP );
    this.DatiRicevuta.setRecordR_Q( recordRQ );
    // The data holder always works in call type "E" here, whatever this instance's tipoChiamata
    // is.
    this.DatiRicevuta.setTipoChiamata("E");
    this.DatiRicevuta.getDato("RESP_CF");
    this.DatiRicevuta.getDato("RESP_TIPO");
    this.DatiRicevuta.getDato("RESP_DENOM");
    this.DatiRicevuta.getDato("RESP_PROG");
    if (! ContribuentePF.equals("")) {
       // codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
       if ( CodFiscDichiarante.trim().length() == 16 ) {
           ContribuentePF = ContribuentePF.substring(0,24).trim() + " " + ContribuentePF.substring(24).trim();
       } else {
           ContribuentePF = ContribuentePF.trim();
       }
    }
    stampaPuntiAlposto( ContribuentePF );
    setTestataGenerale(recordRQ);

    // Char 27-30 is the three-letter model code. Each check compares all three chars, so at most
    // one branch applies, and an unlisted code leaves the communication text empty.
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("CAP")
         )
    {
       testoComunicazioneConcordato = getTestoComunicazioneConcordato( recordRQ );
    }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("CCN")
         || recordRQ.substring(27, 30).toUpperCase().startsWith("CTR")
       )
    {
       testoComunicazioneConcordato = getTestoComunicazioneTassazione( recordRQ );
    }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("IVD")
         )
     {
    	testoComunicazioneConcordato = getTestoComunicazioneIVD( recordRQ );
     }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("AS1")
         )
     {
    	testoComunicazioneConcordato = getTestoAiutiStato( recordRQ );
     }

    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("SCE")
    		  || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS")
    		  )
     {
    	testoComunicazioneConcordato = getTestoScelte( recordRQ );
     }
    // These Vectors are static and shared by every instance. They are recreated here for each
    // receipt, and SectionSeparator below reads whatever they hold at that moment.
    subHeader=new Vector();
    daPagH2=new Vector();
    testo.append(testoComunicazioneConcordato);
    preparaIntestazioni( recordRQ );

    Vector vettIrreg = this.DatiRicevuta.getDatoVettore("IRREG");
    Vector vettSegnRic = this.DatiRicevuta.getDatoVettore("SEGNAL");
    boolean conSezioni = false;

    // Sections are built only when there is at least one signal or irregularity. Otherwise the
    // output is just the communication text.
    if ( vettSegnRic.size() != 0 || vettIrreg.size() > 0 ) {
        conSezioni = true;
        addRiga(  "" + checked( recordRQ ) , tipo );

        String rigaUguale = "\n--------------------------------------------------------------------------------------\n";
        String rigaSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
        String rigaIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";

        String rigaRiepilogativa1 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
        String trasm_data = "";
        String trasm_protoc = "";

        addRiga(  recordList( recordRQ ) , tipo );
        preparaIntestazioneSezione( recordRQ );

        String dataRicevuta = "";
        String NumProtoc = "";
        // Char 54 selects the layout: 1 has a DDMMYYYY date at 66-74, 2 has it at 68-76 with the
        // protocol at 55-80, and 3 has it at 65-73 with the protocol at 55-73. A blank or all-zero
        // date is skipped. For example, "DDMMYYYY" at 66-74 becomes "DD/MM/YYYY".
        if ( recordRQ.substring(54,55).trim().equals("1") ) {
            if ( !recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(66, 68) + "/" +
                    recordRQ.substring(68, 70) + "/" +
                    recordRQ.substring(70, 74);
            }
        }else if ( recordRQ.substring(54,55).trim().equals("2") ) {
                if ( !recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000") ) {
                     dataRicevuta =
                          recordRQ.substring(68, 70) + "/" +
                          recordRQ.substring(70, 72) + "/" +
                          recordRQ.substring(72, 76);
                }
             if ( !recordRQ.substring(55, 80).trim().equals("") ) {
                  NumProtoc = recordRQ.substring(55, 80).trim();
             }
        } else if (recordRQ.substring(54,55).trim().equals("3") ) {
            if ( !recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(65, 67) + "/" +
                    recordRQ.substring(67, 69) + "/" +
                    recordRQ.substring(69, 73);
            }
            if ( !recordRQ.substring(55, 73).trim().equals("") ) {
                 NumProtoc = recordRQ.substring(55, 73).trim();
            }
        }

        // Date and protocol are printed only for layouts 2 and 3. Layout 1 computes a date but
        // prints no summary line, and with both values blank the line is just the title.
        if ( !recordRQ.substring(54,55).trim().equals("0") && !recordRQ.substring(54,55).trim().equals("") ) {
            if ( !dataRicevuta.trim().equals("")) {
            	trasm_data = "Data " + dataRicevuta;
            }
            if ( !NumProtoc.trim().equals("") ) {
            	trasm_protoc = "Protocollo n." + NumProtoc;
            }
        	if (recordRQ.substring(54, 55).trim().equals("3")
        			|| recordRQ.substring(54, 55).trim().equals("2")) {
        		addRiga(rigaRiepilogativa1 + trasm_data + " "
        				+ trasm_protoc, tipo);
        	}
        }

    	addRiga(  rigaUguale , tipo );

        if (vettIrreg.size() > 0 ) {
            // A first irregularity of "ERRORE" aborts the receipt. The rows built so far are
            // dropped, it counts only as an error (it was already counted as selected), and print
            // type 1 gets an empty string instead of the version-error text.
            if ( ((String)vettIrreg.elementAt(0)).trim().equals("ERRORE") ) {
                String testoErrore;
                if (tipoStampa.intValue() == 1 ) testoErrore = "";
                else  testoErrore =  getTestoVersioneErrata( recordRQ );
                contatori.increaseRicevuteErrate();
                return testoErrore;
            }
            addRiga(  "~S" + rigaIrregolarita , tipo );
            for ( int t=0; t < vettIrreg.size(); t++) {
                addRiga(  ((String)vettIrreg.elementAt(t)).trim() + "\n" , tipo );
            }
            addRiga(  rigaUguale );
        }

        String altriFornit = "";
        String prefissoSegnal = "";
        if (vettSegnRic.size() != 0)
        {
            for (int i=0; i < vettSegnRic.size(); i++) {
               if (i == 0) altriFornit += ( (String)vettSegnRic.elementAt(i) );
               else altriFornit += "\n" + ( (String)vettSegnRic.elementAt(i) );
            }
        }
        if (!altriFornit.trim().equals("")) {
            addRiga(  "~S" + rigaSegnalazioni , tipo );
            if (!altriFornit.trim().equals("")) trasmAltriDich += "\n";
            if (!altriFornit.trim().equals("")) prefissoSegnal = "~S";
            addRiga(  trasmAltriDich + prefissoSegnal + altriFornit , tipo );
            addRiga(  rigaUguale );
        }

        String datagen= this.DatiRicevuta.getDato("NOTE_DATA_RICEV");
        String datagen1;
        // Char 17 is the record kind. "Q" is a rejection notice, and every other value is worded
        // as a receipt.
        if ( recordRQ.substring(17, 18).equals("Q") )
             datagen1= "\nComunicazione di scarto prodotta il "+ datagen;
        else
             datagen1= "\nComunicazione di avvenuto ricevimento prodotta il "+ datagen;
        if ( recordRQ.substring(17, 18).equals("R") ){
       		// The receipt check code is added only to "R" records longer than 2000 chars.
       		if ( recordRQ.length() > 2000 ){
       			String hashRicevutagen= this.DatiRicevuta.getDato("HASH_RICEVUTA");
       			datagen1+="\n\nCodice di riscontro della ricevuta: "+hashRicevutagen;
       		}
        }
        addRiga(  "~S" + datagen1  + "\n~S" , tipo );
    }
    contatori.increaseRicevuteStampate();

    String test = testo.toString();
    if ( conSezioni ) {
        // "@#" on its own line marks where the communication text ends and the section rows begin.
        // It is added only when sections exist.
        test = test + "\n@#\n";
        test = test + TestoRiga.toString();
    }

    try {
    	// Print type 1 returns the raw text with its "~" markers and the "@#" boundary. Any other
    	// type goes through SectionSeparator via a temporary file, with type 3 asking for PDF
    	// format.
    	if (tipo != 1){
            BufferedWriter out2 = new BufferedWriter( new FileWriter ( nomeFileTMP ) );
            out2.write(test);
            out2.close();
            SectionSeparator separatore = new SectionSeparator(nomeFileTMP, daPagH2, subHeader, false);
            if (tipo == 3) {
                separatore.setFormatoPDF(true);
            } else {
                separatore.setFormatoPDF(false);
            }
            test = separatore.exec();
            // After a successful separation, subHeader is left holding two null elements rather
            // than being emptied.
            new File(nomeFileTMP).delete();
            subHeader = new Vector();
            subHeader.addElement(null);
            subHeader.addElement(null);
    	}
    } catch ( Throwable e ) {
    }
    return test;
  }

  /**
   * Same flow as getTestoParte1, with three differences: the communication text always comes from
   * getTestoComunicazioneINPDAP, the data keys are IRREG_INPDAP and SEGNAL_INPDAP, and there is no
   * separator line before the irregularities.
   */
  public String getTestoParte1_INPDAP( String recordP , String recordRQ , ContatoriRicevute contatori, Integer tipoStampa  ) {
    BaseTelem.currentSystem=4;
    String trasmAltriDich = "";

    StringBuffer testo = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    int tipo = tipoStampa;

    this.ctrRighe=0;
    contatori.increaseRicevuteSelezionate();
    if(   controllaVersione(recordP) == -9) {
      contatori.increaseRicevuteErrate();
      return "";
    }

    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    String ContribuentePF = recordRQ.substring(246,306);
    this.DatiRicevuta.setRecordP( recordP );
    this.DatiRicevuta.setRecordR_Q( recordRQ );
    this.DatiRicevuta.setTipoChiamata("E");
    this.DatiRicevuta.getDato("RESP_CF");
    this.DatiRicevuta.getDato("RESP_TIPO");
    this.DatiRicevuta.getDato("RESP_DENOM");
    this.DatiRicevuta.getDato("RESP_PROG");
    if (! ContribuentePF.equals("")) {
       // codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
       if ( CodFiscDichiarante.trim().length() == 16 ) {
           ContribuentePF = ContribuentePF.substring(0,24).trim() + " " + ContribuentePF.substring(24).trim();
       } else {
           ContribuentePF = ContribuentePF.trim();
       }
    }
    stampaPuntiAlposto( ContribuentePF );
    setTestataGenerale(recordRQ);

    String testoComunicazioneINPDAP = getTestoComunicazioneINPDAP( recordP, recordRQ );
    subHeader=new Vector();
    daPagH2=new Vector();
    testo.append(testoComunicazioneINPDAP);
    preparaIntestazioni( recordRQ );

    Vector vettIrreg = this.DatiRicevuta.getDatoVettore("IRREG_INPDAP");
    Vector vettSegnRic = this.DatiRicevuta.getDatoVettore("SEGNAL_INPDAP");
    boolean conSezioni = false;

    if ( vettSegnRic.size() != 0 || vettIrreg.size() > 0 ) {
        conSezioni = true;
        addRiga(  "" + checked( recordRQ ) , tipo );

        String rigaUguale = "\n--------------------------------------------------------------------------------------\n";
        String rigaSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
        String rigaIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";

        String rigaRiepilogativa1 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
        String trasm_data = "";
        String trasm_protoc = "";

        addRiga(  recordListINPDAP( recordRQ ) , tipo );
        preparaIntestazioneSezione( recordRQ );

        String dataRicevuta = "";
        String NumProtoc = "";
        if ( recordRQ.substring(54,55).trim().equals("1") ) {
            if ( !recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(66, 68) + "/" +
                    recordRQ.substring(68, 70) + "/" +
                    recordRQ.substring(70, 74);
            }
        }else if ( recordRQ.substring(54,55).trim().equals("2") ) {
                if ( !recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000") ) {
                     dataRicevuta =
                          recordRQ.substring(68, 70) + "/" +
                          recordRQ.substring(70, 72) + "/" +
                          recordRQ.substring(72, 76);
                }
             if ( !recordRQ.substring(55, 80).trim().equals("") ) {
                  NumProtoc = recordRQ.substring(55, 80).trim();
             }
        } else if (recordRQ.substring(54,55).trim().equals("3") ) {
            if ( !recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(65, 67) + "/" +
                    recordRQ.substring(67, 69) + "/" +
                    recordRQ.substring(69, 73);
            }
            if ( !recordRQ.substring(55, 73).trim().equals("") ) {
                 NumProtoc = recordRQ.substring(55, 73).trim();
            }
        }

        if ( !recordRQ.substring(54,55).trim().equals("0") && !recordRQ.substring(54,55).trim().equals("") ) {
            if ( !dataRicevuta.trim().equals("")) {
            	trasm_data = "Data " + dataRicevuta;
            }
            if ( !NumProtoc.trim().equals("") ) {
            	trasm_protoc = "Protocollo n." + NumProtoc;
            }
        	if (recordRQ.substring(54, 55).trim().equals("3")
        			|| recordRQ.substring(54, 55).trim().equals("2")) {
        		addRiga(rigaRiepilogativa1 + trasm_data + " "
        				+ trasm_protoc, tipo);
        	}
        }

        if (vettIrreg.size() > 0 ) {
            // Same abort rule as the standard receipt. Here no separator line has been added yet.
            if ( ((String)vettIrreg.elementAt(0)).trim().equals("ERRORE") ) {
                String testoErrore;
                if (tipoStampa.intValue() == 1 ) testoErrore = "";
                else  testoErrore =  getTestoVersioneErrata( recordRQ );
                contatori.increaseRicevuteErrate();
                return testoErrore;
            }
            addRiga(  "~S" + rigaIrregolarita , tipo );
            for ( int t=0; t < vettIrreg.size(); t++) {
                addRiga(  ((String)vettIrreg.elementAt(t)).trim() + "\n" , tipo );
            }
            addRiga(  rigaUguale );
        }

        String altriFornit = "";
        String prefissoSegnal = "";
        if (vettSegnRic.size() != 0)
        {
            for (int i=0; i < vettSegnRic.size(); i++) {
               if (i == 0) altriFornit += ( (String)vettSegnRic.elementAt(i) );
               else altriFornit += "\n" + ( (String)vettSegnRic.elementAt(i) );
            }
        }
        if (!altriFornit.trim().equals("")) {
            addRiga(  "~S" + rigaSegnalazioni , tipo );
            if (!altriFornit.trim().equals("")) trasmAltriDich += "\n";
            if (!altriFornit.trim().equals("")) prefissoSegnal = "~S";
            addRiga(  trasmAltriDich + prefissoSegnal + altriFornit , tipo );
            addRiga(  rigaUguale );
        }

        String datagen= this.DatiRicevuta.getDato("NOTE_DATA_RICEV");
        String datagen1;
        if ( recordRQ.substring(17, 18).equals("Q") )
             datagen1= "\nComunicazione di scarto prodotta il "+ datagen;
        else
             datagen1= "\nComunicazione di avvenuto ricevimento prodotta il "+ datagen;
        if ( recordRQ.substring(17, 18).equals("R") ){
       		if ( recordRQ.length() > 2000 ){
       			String hashRicevutagen= this.DatiRicevuta.getDato("HASH_RICEVUTA");
       			datagen1+="\n\nCodice di riscontro della ricevuta: "+hashRicevutagen;
       		}
        }
        addRiga(  "~S" + datagen1  + "\n~S" , tipo );
    }
    contatori.increaseRicevuteStampate();

    String test = testo.toString();
    if ( conSezioni ) {
        test = test + "\n@#\n";
        test = test + TestoRiga.toString();
    }

    try {
    	if (tipo != 1){
            BufferedWriter out2 = new BufferedWriter( new FileWriter ( nomeFileTMP ) );
            out2.write(test);
            out2.close();
            SectionSeparator separatore = new SectionSeparator(nomeFileTMP, daPagH2, subHeader, false);
            if (tipo == 3) {
                separatore.setFormatoPDF(true);
            } else {
                separatore.setFormatoPDF(false);
            }
            test = separatore.exec();
            new File(nomeFileTMP).delete();
            subHeader = new Vector();
            subHeader.addElement(null);
            subHeader.addElement(null);
    	}
    } catch ( Throwable e ) {
    }
    return test;
  }

  /**
   * Builds the notice shown when the receipt cannot be produced because of an outdated application
   * version. Protocol comes from 0-17 and progressive from 32-38.
   */
  private String getTestoVersioneErrata( String recordRQ ) {
    String testoIniziale = "";
    String protocollo = recordRQ.substring(0, 17);
    String progressivo = recordRQ.substring(32, 38);
    String etichetta = "";
    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    String contraente;
    // The name block sits at 246-306 for model "INP" and at 77-137 otherwise. The same 16-char
    // fiscal code rule splits surname and name at 24.
    if ( recordRQ.substring(27, 30).trim().equals("INP") ) {
        contraente = recordRQ.substring(246, 306);
    } else {
        contraente = recordRQ.substring(77, 137);
    }
    if ( !contraente.equals("") ) {
        if ( CodFiscDichiarante.trim().length() == 16 ) {
            etichetta = "  cognome e nome : ";
            contraente = contraente.substring(0, 24).trim() + " " + contraente.substring(24).trim();
        } else {
            etichetta = "  denominazione  : ";
            contraente = contraente.trim();
        }
    }
    String contraenteStampa = stampaPuntiAlposto( contraente );
    String intestazione;
    // Receipts ("R") quote protocol and progressive. Any other kind is worded as a rejected
    // submission and quotes only the protocol.
    if ( recordRQ.substring(17, 18).trim().equals("R") ) {
        intestazione = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
                + recordRQ.substring(27, 32) + " acquisita con protocollo\n " + protocollo + " - "
                + progressivo + " di : ";
    } else {
        intestazione = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
                + recordRQ.substring(27, 32) + " scartata con protocollo\n dell'invio " + protocollo
                + " di : ";
    }
    String testoErrore = testoIniziale + "\n" + intestazione + "\n\n";
    testoErrore = testoErrore + "   codice fiscale : " + CodFiscDichiarante + "\n";
    testoErrore = testoErrore + " " + etichetta + contraenteStampa + "\n\n";
    return testoErrore
            + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
  }

  /**
   * Builds the text for the choice models "SCE" and "SCS".
   */
  public String getTestoScelte( String recordRQ ) {
    StringBuffer testo = new StringBuffer();
    String prefisso = "~S";
    String aCapo = "\n";
    // Call type "I" drops the "~" markers and breaks lines with "<br>".
    if ( tipoChiamata.equals("I") ) {
        prefisso = "";
        aCapo = "<br>";
    }
    String rigaUguale = "--------------------------------------------------------------------------------------\n";
    // The checked header and the outcome text are added only for call type "E", and the outcome
    // only for "R" records.
    if ( tipoChiamata.equals("E") ) {
        testo.append( prefisso + checked( recordRQ ) );
    }
    testo.append( recordList( recordRQ ) );
    testo.append( aCapo );
    testo.append( rigaUguale );
    if ( tipoChiamata.equals("E") && recordRQ.substring(17, 18).equals("R") ) {
        testo.append( prefisso + testoEsitoRicevuta( recordRQ ) );
    }
    testo.append( aCapo + prefisso );
    return testo.toString();
  }
}
