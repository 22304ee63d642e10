package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.BaseTelem;
import java.io.File;
import java.util.Vector;

public class Ricevuta08 {
	private static String fileSeparator = File.separator;
	private static Vector elenco = new Vector();
	private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();
	private String tipoChiamata = "E";
	protected StringBuffer TestoRiga;
	private boolean enabled = false;
	private String pendingText = "";
	/**
	 * Builds the header text for CCN and CTR records, which are routed here from
	 * getTestoInternet_ALL. It reads only from datiRicevuta, so that object must already hold the
	 * current records. The EREDE vector needs at least three elements, TIPO_COM at least one and
	 * PRESENTAZIONE at least two, otherwise Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getTestoComunicazioneTassazione(String recordP) {
		/****				per document web					;****/
		String testoFinale = "";
		String recordRQ = recordP;
		StringBuffer testoRiga = new StringBuffer();
		String INFOSTRONG = "~2";
		String FINEINFOSTRONG = "~1";
		String SOCIETASTRONG = "~S";
		String ACAPO = "\n";
		String LINEA = "--------------------------------------------------------------------------------------\n";
		// Twenty-eight spaces, the same width as every padded label below (for example "DATI DEL
		// RAPPRESENTANTE" is 23 characters plus 5 spaces), so continuation lines line up under the
		// first value.
		String IS = "                            ";
		// In mode "I" the tilde markers become HTML tags and line breaks become <br>; mode "E"
		// keeps the markers and "\n".
		if (tipoChiamata.equals("I")) {
			INFOSTRONG  = "<strong>";
			FINEINFOSTRONG  = "</strong>";
			SOCIETASTRONG = "";
			ACAPO  = "<br>";
		}
		String INTRODUZIONE = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE PROTOCOLLO N. ").append(FINEINFOSTRONG).toString();
		String INTRODUZIONE2 = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(FINEINFOSTRONG).toString();
		String INFO_SOCIETA_UNO = new StringBuffer(INFOSTRONG).append("DATI DELLA SOCIETA'         ").append(FINEINFOSTRONG).toString();
		String INFO_SOCIETA_DUE = new StringBuffer(INFOSTRONG).append("O ENTE CONSOLIDANTE         ").append(FINEINFOSTRONG).toString();
		String RAPPRESENTANTE = new StringBuffer(INFOSTRONG).append("DATI DEL RAPPRESENTANTE     ").append(FINEINFOSTRONG).toString();
		String FIRMATARIO = new StringBuffer(INFOSTRONG).append("FIRMATARIO DELLA            ").append(FINEINFOSTRONG).toString();
		String COMUNICAZIONE = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE               ").append(FINEINFOSTRONG).toString();
		String TIPO_COM_UNO = new StringBuffer(INFOSTRONG).append("TIPO DI COMUNICAZIONE       ").append(FINEINFOSTRONG).toString();
		String PRESENTAZIONE_UNO = new StringBuffer(INFOSTRONG).append("IMPEGNO ALLA PRESENTAZIONE  ").append(FINEINFOSTRONG).toString();
		String PRESENTAZIONE_DUE = new StringBuffer(INFOSTRONG).append("TELEMATICA                  ").append(FINEINFOSTRONG).toString();
		String TRASPARENZA = new StringBuffer(INFOSTRONG).append("REGIME DI TRASPARENZA       ").append(FINEINFOSTRONG).toString();
		Vector vRagsoc = new Vector();
		Vector vInfo = new Vector();
		Vector vComunicazione = new Vector();
		Vector vPresentazione = new Vector();
		if (tipoChiamata.equals("E")) {
			testoRiga.append(new StringBuffer(SOCIETASTRONG).append(buildSubtitle(recordP)).toString());
		}
		testoRiga.append(buildTitle(recordP));
		testoRiga.append(ACAPO);
		testoRiga.append(LINEA);
		vRagsoc = datiRicevuta.getDatoVettore("EREDE");
		testoRiga.append(new StringBuffer(RAPPRESENTANTE).append(vRagsoc.elementAt(0)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(FIRMATARIO).append(vRagsoc.elementAt(1)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(COMUNICAZIONE).append(vRagsoc.elementAt(2)).append(ACAPO).toString());
		testoRiga.append(LINEA);
		vComunicazione = datiRicevuta.getDatoVettore("TIPO_COM");
		testoRiga.append(new StringBuffer(TIPO_COM_UNO).append(vComunicazione.elementAt(0)).append(ACAPO).toString());
		for (int i = 1; i < vComunicazione.size(); i++) {
			testoRiga.append(new StringBuffer(IS).append(vComunicazione.elementAt(i)).append(ACAPO).toString());
		}
		testoRiga.append(LINEA);
		/**** TRASPARENZA PER CTR ****;****/
		if (recordP.substring(27, 30).toUpperCase().startsWith("CTR")) {
			vInfo = datiRicevuta.getDatoVettore("TRASPARENZA");
			testoRiga.append(new StringBuffer(TRASPARENZA).append(vInfo.elementAt(0)).append(ACAPO).toString());
			for (int i = 1; i < vInfo.size(); i++) {
				testoRiga.append(new StringBuffer(IS).append(vInfo.elementAt(i)).append(ACAPO).toString());
			}
			testoRiga.append(LINEA);
		}
		vPresentazione = datiRicevuta.getDatoVettore("PRESENTAZIONE");
		testoRiga.append(new StringBuffer(SOCIETASTRONG).append(PRESENTAZIONE_UNO).append(vPresentazione.elementAt(0)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(PRESENTAZIONE_DUE).append(vPresentazione.elementAt(1)).append(ACAPO).toString());
		for (int i = 2; i < vPresentazione.size(); i++) {
			testoRiga.append(new StringBuffer(IS).append(vPresentazione.elementAt(i)).append(ACAPO).toString());
		}
		testoRiga.append(LINEA);
		// Character 17 being "R" marks an accepted record; the note is added only in mode "E".
		if (tipoChiamata.equals("E") && recordRQ.substring(17, 18).equals("R")) {
			testoRiga.append(new StringBuffer(SOCIETASTRONG).append(buildNote(recordP)).toString());
		}
		testoRiga.append(new StringBuffer(ACAPO).append(SOCIETASTRONG).toString());
		return testoRiga.toString();
	}
	/**
	 * INP records get their own layout, and every other type goes through getTestoInternet_ALL.
	 */
	public String getTestoInternet(String recordP, String recordRQ) {
		String testo = "";
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("INP")) {
			testo = getTestoInternet_INPDAP(recordP, recordRQ);
		} else {
			testo = getTestoInternet_ALL(recordP, recordRQ);
		}
		return testo;
	} // getTestoInternet
	public String getTestoInternet_ALL(String recordP, String recordRQ) {
	    // Sets a static field shared by every user of BaseTelem, before any text is built.
	    BaseTelem.currentSystem = 4;
		String testoFinale = "";
		String file = "";
		String file1 = "";
		String nota = "";
		StringBuffer testoRiga = new StringBuffer();
		TestoRiga = new StringBuffer();
		int unRigo = 2;
		pendingText = "";
		// P730 viene trattato come chiamata P
		if (tipoChiamata.startsWith("P730")) {
			pendingText = "P730";
			setTipoChiamata("P");
		}
		/**** per document web ;****/
		String INFOSTRONG = "~2";
		String FINEINFOSTRONG = "~1";
		String SOCIETASTRONG = "~S";
		String ACAPO = "\n";
		if (tipoChiamata.equals("I")) {
			INFOSTRONG = "<strong>";
			FINEINFOSTRONG = "</strong>";
			SOCIETASTRONG = "";
			ACAPO = "<br>";
		}
		// This check comes after the "I" check and matches by prefix, so any mode starting with
		// "P" ends up with no markers and "\n" line breaks.
		if (tipoChiamata.startsWith("P")) {
			INFOSTRONG = "";
			FINEINFOSTRONG = "";
			SOCIETASTRONG = "";
			ACAPO = "\n";
		}
		// The records and the mode must be loaded into datiRicevuta before any getDato or
		// getDatoVettore call, including the builders chosen below.
		datiRicevuta.setRecordP(recordP);
		datiRicevuta.setRecordR_Q(recordRQ);
		boolean addInfoP = true;
		datiRicevuta.setTipoChiamata(tipoChiamata);
		String codiceFiscaleResponsabile = datiRicevuta.getDato("RESP_CF");
		this.setTestataGenerale(recordRQ);
		/**** switch su tipo comunicazione ;****/
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("77")) {
			file = getTesto770(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVA")) {
			file = getTestoIva(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVC")) {
			file = getTestoComunicazioneIva(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("U")) {
			file = getTestoUNI(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CAP")) {
			file = getTestoComunicazioneConcordato(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CCN")) {
			file = getTestoComunicazioneTassazione(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CTR")) {
			file = getTestoComunicazioneTassazione(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVD")) {
			file = getTestoComunicazioneIVD(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("SCE") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS")) {
			file = getTestoScelte(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CNM")) {
			file = getTestoCNM(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("73")) {
			file = getTesto730(recordRQ, codiceFiscaleResponsabile);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("AS1")) {
			file = getTestoAiutiStato(recordRQ);
		}
		if (addInfoP) {
			/**** carta intestata generale ;****/
			testoRiga.append(file);
			testoRiga.toString();
		}
		/**** separatore ;****/
		String perTesto = new StringBuffer(ACAPO).append(
				"--------------------------------------------------------------------------------------").append(ACAPO).toString();
		String titolo1 = new StringBuffer(INFOSTRONG).append(
				"                             DATI CONTABILI PRINCIPALI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String titolo1R = new StringBuffer(INFOSTRONG).append(
				"                                 DATI PRINCIPALI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String segnalazioni = new StringBuffer(INFOSTRONG).append(
				"                                      SEGNALAZIONI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String irregolarita = new StringBuffer(INFOSTRONG).append(
				"                                       IRREGOLARITA'").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String notetecniche = new StringBuffer(INFOSTRONG).append(
				"                                       NOTE TECNICHE").append(FINEINFOSTRONG).append(ACAPO).append(ACAPO).toString();
		String DATA = new StringBuffer(ACAPO).append(INFOSTRONG).append("RICEVUTA DI PRESENTAZIONE   ").append(FINEINFOSTRONG).toString();
		// substring(27, 32) needs a record of at least 32 characters. The listed types have no
		// main-data section.
		if (!recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN") && !recordRQ.substring(27, 32).startsWith("CTR")
				&& !recordRQ.substring(27, 32).startsWith("IVD")) {
			/**** 770, tipo 770, quadri, dati contabili ;****/
			if (recordRQ.substring(27, 30).startsWith("77")) {
				addRiga(titolo1R, unRigo);
			} else {
				addRiga(titolo1, unRigo);
			}
			/**** anno imposta ;****/
			String anno = "";
			// EL, DEF and DEP records print no tax year. For IVC, the year gets a label; for the
			// other types, it is printed bare.
			if (recordRQ.substring(27, 30).startsWith("EL") || 
				recordRQ.substring(27, 30).startsWith("DEF") || 
				recordRQ.substring(27, 30).startsWith("DEP")) {
				// nop - niente
			} else {
				anno = datiRicevuta.getDato("PERIMP");
				if (!anno.equals("")) {
					if (recordRQ.substring(27, 30).equals("IVC")) {
						anno = new StringBuffer("Anno di imposta   : ").append(anno).toString();
						addRiga(anno, unRigo);
					} else {
						addRiga(anno, unRigo);
					} // IVC
					addRiga(new StringBuffer(ACAPO).append(" ").append(ACAPO).toString(), unRigo);
				}
			}
			// Shown when COD_ATT is blank.
			String codiceAttivita = "---";
			if (recordRQ.substring(27, 30).equals("IVC")) {
				/**** cod att,studi di settore,indicatori di settore;****/
				String datoAttivita = datiRicevuta.getDato("COD_ATT");
				if (!datoAttivita.trim().equals("")) {
					codiceAttivita = datoAttivita.trim();
				}
				codiceAttivita = new StringBuffer(ACAPO).append("Codice attivita'  : ").append(codiceAttivita).toString();
				addRiga(codiceAttivita, unRigo);
			} // IVC
			if (!recordRQ.substring(27, 30).equals("SC") && !recordRQ.substring(27, 30).equals("DEF") && !recordRQ.substring(27, 30).equals("DEP")) {
				String studiSettori = "";
				studiSettori = datiRicevuta.getDato("STUDISETTORE");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Studi di settore  : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				studiSettori = "";
				studiSettori = datiRicevuta.getDato("PARAMETRI");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Parametri         : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				studiSettori = "";
				studiSettori = datiRicevuta.getDato("INDICATORI");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Indicatori        : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				addRiga(ACAPO, unRigo);
			}
			if (recordRQ.substring(27, 30).equals("730")) {
				String MOD = "";
				MOD = datiRicevuta.getDato("MOD730_4");
				if (!MOD.equals("")) {
					addRiga(MOD, unRigo);
					addRiga(new StringBuffer(ACAPO).append(" ").append(ACAPO).toString(), unRigo);
				}
			}
		}
		String tipoComu = "";
		String quadri = "";
		String quadriC = "";
		Vector quadriComunicati = new Vector();
		if (!recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("INP") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN")
				&& !recordRQ.substring(27, 32).startsWith("CTR") && !recordRQ.substring(27, 32).startsWith("IVD")) {
			// IVC and the U types skip the filled-in sections. UNR is then switched back on, so
			// this check must stay after the "U" one.
			boolean dachFare = true;
			if (recordRQ.substring(27, 30).startsWith("IVC")) {
				dachFare = false;
			}
			if (recordRQ.substring(27, 30).startsWith("U")) {
				dachFare = false;
			}
			if (recordRQ.substring(27, 30).startsWith("UNR")) {
				dachFare = true;
			}
			if (dachFare) {
				quadri = datiRicevuta.getDato("QUADRI_C");
				// For IVA records, a "1" at character 597 appends "VO ", so the record must be at
				// least 598 characters long.
				if (recordRQ.substring(27, 30).equals("IVA") && recordRQ.substring(597, 598).equals("1")) {
					quadri = new StringBuffer(quadri).append("VO ").toString();
				}
				quadriC = quadri;
				String quadriConiuge = "";
				// For a 730 with a "1" at character 247, the list is split at the last "$": "A B$C
				// D" gives "A B" for the taxpayer and "C D" for the spouse. Without a "$", the
				// whole list counts as the taxpayer's and the spouse has none.
				if (recordRQ.substring(27, 30).equals("730") && recordRQ.substring(247, 248).equals("1")) {
					if (!quadri.equals("")) {
						if (quadri.lastIndexOf("$") != -1) {
							quadriC = quadri.substring(0, quadri.lastIndexOf("$"));
							quadriConiuge = quadri.substring(quadri.lastIndexOf("$") + 1);
						} else {
							quadriConiuge = "";
						} // else se esite una $
					} // not empty
				} // 730 - QUADRI
				quadriComunicati.removeAllElements();
				if (!quadri.equals("")) {
					// Lists longer than 64 characters after trimming are split by wrapLines at
					// width 64. Shorter ones stay on one line.
					if (quadri.trim().length() > 64) {
						quadriComunicati = wrapLines(quadri.trim(), 64);
					} else {
						quadriComunicati.addElement(quadriC);
					}
				} else {
					// 770s in quadri non c'è nulla quindi no quadro:
					if (!recordRQ.substring(27, 30).equals("77S")) {
						quadriComunicati.addElement("non esistono quadri compilati");
					}
				}
				// The joint 730 layout prints only the first element for the taxpayer.
				if (recordRQ.substring(27, 30).equals("730") && recordRQ.substring(247, 248).equals("1")) {
					addRiga(new StringBuffer("Quadri compilati dal contribuente : ").append(quadriComunicati.elementAt(0).toString()).append(ACAPO).toString(), unRigo);
					if (quadriConiuge.equals("")) {
						addRiga(new StringBuffer("Quadri compilati dal coniuge      : non esistono quadri compilati").append(ACAPO).toString(), unRigo);
					} else {
						addRiga(new StringBuffer("Quadri compilati dal coniuge      : ").append(quadriConiuge).append(ACAPO).toString(), unRigo);
					}
				} else {
					if (quadriComunicati.size() > 0) {
						for (int i = 0; i < quadriComunicati.size(); i++) {
							if (i == 0) {
								addRiga(new StringBuffer("Quadri compilati  : ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
							} else {
								addRiga(new StringBuffer("                    ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
							} // quadri multipli
						} // for quadri
					}
				} // 730 - QUADRI
			}
		}
		/**** quadri dichiarati IVA ;****/
		if (recordRQ.substring(27, 30).equals("IVA")) {
			quadri = datiRicevuta.getDato("QUADRI_D");
			quadriComunicati.removeAllElements();
			if (!quadri.equals("")) {
				if (quadri.trim().length() > 64) {
					quadriComunicati = wrapLines(quadri.trim(), 64);
				} else {
					quadriComunicati.addElement(quadri);
				}
			} else {
				quadriComunicati.addElement("non esistono quadri dichiarati");
			}
			if (quadriComunicati.size() > 0) {
				for (int i = 0; i < quadriComunicati.size(); i++) {
					if (i == 0) {
						addRiga(new StringBuffer("Quadri dichiarati : ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
					} else {
						addRiga(new StringBuffer("                    ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
					}
				}
			}
		}
		if (!recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN") && !recordRQ.substring(27, 32).startsWith("CTR")
				&& !recordRQ.substring(27, 32).startsWith("IVD")) {
			/*** DATI CONT. ***/
			Vector vector = new Vector();
			// DEF and DEP take their figures from the DATI_CONT_CONDONO vector. An empty vector
			// prints nothing.
			if (recordRQ.substring(27, 30).startsWith("DEF") || recordRQ.substring(27, 30).startsWith("DEP")) {
				vector = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
				if (vector.size() != 0) {
					for (int i = 0; i < vector.size(); i++) {
						if (i == 0) {
							addRiga((String) vector.elementAt(i), unRigo);
						} // if
						else {
							addRiga(new StringBuffer(ACAPO).append((String) vector.elementAt(i)).toString(), unRigo);
						}
					} // for
				} // if condono
			} // condoni
			// For every type except 77, DEF and DEP, an empty DATI_CONT vector makes the whole
			// method return an empty string, discarding the header as well.
			if (!recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("DEF") && !recordRQ.substring(27, 30).startsWith("DEP")) {
				vector = datiRicevuta.getDatoVettore("DATI_CONT");
				if (vector.size() != 0) {
					for (int i = 0; i < vector.size(); i++) {
						if (i == 0) {
							addRiga((String) vector.elementAt(i), unRigo);
						} // if
						else {
							addRiga(new StringBuffer(ACAPO).append((String) vector.elementAt(i)).toString(), unRigo);
						}
					} // for
				} // if
				else {
					return "";
				}
			}
			addRiga(perTesto, unRigo);
		}
		// SCE and SCS records list their choices instead of accounting data.
		if (recordRQ.substring(27, 32).startsWith("SC")) {
			Vector vector = new Vector();
			vector = datiRicevuta.getDatoVettore("SCELTA_SCE");
			for (int i = 0; i < vector.size(); i++) {
				nota = (String) vector.elementAt(i);
				addRiga(new StringBuffer(ACAPO).append(nota).toString(), unRigo);
			}
			addRiga(perTesto);
		}
		/**** dati irregolarita' ;****/
		Vector vector = datiRicevuta.getDatoVettore("IRREG");
		if (vector.size() > 0) {
			addRiga(new StringBuffer(SOCIETASTRONG).append(irregolarita).toString(), unRigo);
			for (int i = 0; i < vector.size(); i++) {
				nota = (String) vector.elementAt(i);
				addRiga(new StringBuffer(nota).append(ACAPO).toString(), unRigo);
			} // for
			addRiga(perTesto);
		} // irregolarita'
		/**** segnalazioni ;****/
		vector = new Vector();
		vector = datiRicevuta.getDatoVettore("SEGNAL");
		nota = "";
		String formatazione = "";
		if (vector.size() != 0) {
			for (int i = 0; i < vector.size(); i++) {
				if (i == 0) {
					nota = new StringBuffer(nota).append((String) vector.elementAt(i)).toString();
				} // if
				else {
					nota = new StringBuffer(nota).append(ACAPO).append((String) vector.elementAt(i)).toString();
				}
			} // for
		} // if
		if (!nota.trim().equals("")) {
			addRiga(new StringBuffer(SOCIETASTRONG).append(segnalazioni).toString(), unRigo);
			if (!nota.trim().equals("")) {
				file1 = new StringBuffer(file1).append(ACAPO).toString();
			}
			if (!nota.trim().equals("")) {
				formatazione = SOCIETASTRONG;
			}
			addRiga(new StringBuffer(file1).append(formatazione).append(nota).toString(), unRigo);
			addRiga(perTesto);
		} // c'è un qualcosa
		/**** centro di servizio ;****/
		String uff = datiRicevuta.getDato("CENTRO_SERVIZIO");
		if (!uff.trim().equals("")) {
			addRiga(new StringBuffer(ACAPO).append(uff).append(ACAPO).toString(), unRigo);
		}
		/*** dati banca ***/
		String banca = datiRicevuta.getDato("DATI_BANCA");
		if (!banca.trim().equals("")) {
			addRiga(new StringBuffer(ACAPO).append(banca).append(ACAPO).toString(), unRigo);
		}
		String intestazioneCDR = new StringBuffer(INFOSTRONG).append("CODICE DI RISCONTRO DELLA   ").append(FINEINFOSTRONG).toString();
		String intestazioneD = new StringBuffer(INFOSTRONG).append("DICHIARAZIONE               ").append(FINEINFOSTRONG).toString();
		String intestazioneR = new StringBuffer(INFOSTRONG).append("RICEVUTA                    ").append(FINEINFOSTRONG).toString();
		// The check codes appear only in mode "I". Each vector must hold a code at index 0 and its
		// label value at index 1.
		if (tipoChiamata.equals("I")) {
			vector = new Vector();
			vector = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
			if (!((String) vector.elementAt(0)).trim().equals("")) {
				addRiga(new StringBuffer(intestazioneCDR).append((String) vector.elementAt(0)).append(ACAPO).toString(), unRigo);
				addRiga(new StringBuffer(intestazioneD).append((String) vector.elementAt(1)).append(ACAPO).toString(), unRigo);
				addRiga(perTesto);
			}
			vector = new Vector();
			vector = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
			if (!((String) vector.elementAt(0)).trim().equals("")) {
				addRiga(new StringBuffer(intestazioneCDR).append((String) vector.elementAt(0)).append(ACAPO).toString(), unRigo);
				addRiga(new StringBuffer(intestazioneR).append((String) vector.elementAt(1)).append(ACAPO).toString(), unRigo);
				addRiga(perTesto);
			}
		}
		/**** data ricevuta ;****/
		String ricevuta;
		String dataRicevuta = datiRicevuta.getDato("NOTE_DATA_RICEV");
		// A "Q" at character 17 marks a rejected record. Any other value gets the acknowledgement
		// wording.
		if (recordRQ.substring(17, 18).equals("Q")) {
			ricevuta = new StringBuffer(ACAPO).append("Comunicazione di scarto prodotta il ").append(dataRicevuta).toString();
			addRiga(ricevuta);
		} // scarto
		else {
			ricevuta = new StringBuffer(ACAPO).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicevuta).toString();
			addRiga(ricevuta);
		}
		/**** codice di riscontro ricevuta ;****/
		if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000) {
			uff = datiRicevuta.getDato("HASH_RICEVUTA");
			if (!uff.equals("")) {
				String hashR = new StringBuffer(testoFinale).append(ACAPO).append(ACAPO).append("Codice di riscontro della ricevuta: ").append(uff).toString();
			}
		} // ricevuta
		testoFinale = testoRiga.toString();
		// The header text from the type builder comes first, followed by the content of the
		// TestoRiga field, which this call emptied at its start.
		return (new StringBuffer(testoFinale)).append(TestoRiga.toString()).toString();
	} // getTestoInternet
}
