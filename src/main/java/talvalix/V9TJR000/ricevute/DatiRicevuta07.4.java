package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text lines of each receipt block from fixed-position records. All offsets are 0-based
 * substring bounds, so a record shorter than the highest offset read throws
 * StringIndexOutOfBoundsException. The three characters at 27-30 of dataRecord are the model code
 * that picks each layout.
 */
public class DatiRicevuta07 {
	private Vector layoutRows;
	private static String fileSeparator = File.separator;
	private String datiDenuncia = "";
	private String dataRecord = "";
	private boolean abilitato = true;
	private DiaDecoder decoder = null;

	/**
	 * Every key is tested, but the keys are distinct, so at most one branch runs. An unknown key
	 * returns an empty Vector, and a null key throws NullPointerException.
	 */
	public Vector getDatoVettore(String chiave) {
		Vector resultLines = new Vector();

		// elaborazione separatamente i blocchi della pagina HTML...
		// blocco QUADRO_AS
		if (chiave.equals("QUADRO_AS"))
			resultLines = getQuadroAs();
		// blocco TIPO_DICH
		if (chiave.equals("TIPO_DICH"))
			resultLines = getTipoDich();
		// blocco TIPO_DICH_UNI
		if (chiave.equals("TIPO_DICH_UNI"))
			resultLines = getTipoDichUni();
		// blocco TIPO_DICH_CONDONO
		if (chiave.equals("TIPO_DICH_CONDONO"))
			resultLines = getTipoDichCondono();
		// blocco OPERAZIONI_STRAORDINARIE
		if (chiave.equals("OPERAZIONI_STRAORDINARIE"))
			resultLines = getOperazioniStraordinarie();
		// blocco ADESIONE
		if (chiave.equals("ADESIONE"))
			resultLines = getAdesione();
		// blocco ADESIONE_VERS
		if (chiave.equals("ADESIONE_VERS"))
			resultLines = getAdesioneVers();
		// blocco DATI_SOCI
		if (chiave.equals("DATI_SOCI"))
			resultLines = getDatiSoci();
		// blocco DATI_SOGGETTI
		if (chiave.equals("DATI_SOGGETTI"))
			resultLines = getDatiSoggetti();
		// blocco FIRMA_ADESIONE
		if (chiave.equals("FIRMA_ADESIONE"))
			resultLines = getFirmaAdesione();
		// blocco FIRMA_INCARICATO
		if (chiave.equals("FIRMA_INCARICATO"))
			resultLines = getCF_incaricato();
		// blocco VISTO
		if (chiave.equals("VISTO"))
			resultLines = getVisto();
		// blocco CERTIF
		if (chiave.equals("CERTIF"))
			resultLines = getCertif();
		// blocco FIRMA_730
		if (chiave.equals("FIRMA_730"))
			resultLines = getFirma730();
		// blocco FIRMA
		if (chiave.equals("FIRMA"))
			resultLines = getFirmaSezione(0);
		// blocco FIRMA 77S
		if (chiave.equals("FIRMA_77S_SEZ1"))
			resultLines = getFirmaSezione(1);
		if (chiave.equals("FIRMA_77S_SEZ2"))
			resultLines = getFirmaSezione(2);
		if (chiave.equals("FIRMA_77S_SEZ3"))
			resultLines = getFirmaSezione(3);
		if (chiave.equals("FIRMA_77S_SEZ4"))
			resultLines = getFirmaSezione(4);
		// blocco EREDE
		if (chiave.equals("EREDE"))
			resultLines = getDatiErede();
		// blocco PRESENTAZIONE
		if (chiave.equals("PRESENTAZIONE"))
			resultLines = getPresentazione();
		// blocco PRESENTAZIONE_INPDAP
		if (chiave.equals("PRESENTAZIONE_INPDAP"))
			resultLines = legacyIntermediaryInfo();
		// blocco PRESENTAZIONE_UNI
		if (chiave.equals("PRESENTAZIONE_UNI"))
			resultLines = declarationInfo();
		// blocco SEGNAL
		if (chiave.equals("SEGNAL"))
			resultLines = collectWarnings();
		// blocco SEGNAL_INPDAP
		if (chiave.equals("SEGNAL_INPDAP"))
			resultLines = collectWarningsAlternate();
		// blocco DATI_CONT
		if (chiave.equals("DATI_CONT"))
			resultLines = getDatiCont();
		// blocco DATI_CONT_UNICO
		if (chiave.equals("DATI_CONT_UNICO"))
			resultLines = getDatiContUnico();
		// blocco IRREG
		if (chiave.equals("IRREG"))
			resultLines = buildErrori(0);
		// blocco IRREG_RICFILE
		if (chiave.equals("IRREG_RICFILE"))
			resultLines = buildErrori(1);
		// blocco IRREG INPDAP
		if (chiave.equals("IRREG_INPDAP"))
			resultLines = buildErroriPrecedenti(0);
		// blocco IRREG_RICFILE INPDAP
		if (chiave.equals("IRREG_RICFILE_INPDAP"))
			resultLines = buildErroriPrecedenti(1);
		// blocco RISCONTRO_RIC
		if (chiave.equals("RISCONTRO_RIC"))
			resultLines = getSecondaryPair();
		// blocco RISCONTRO_DICH
		if (chiave.equals("RISCONTRO_DICH"))
			resultLines = getRiscontroDich();
		// blocco SCELTA
		if (chiave.equals("SCELTA"))
			resultLines = buildDestinationNotice();
		// blocco SCELTA_DAUFF
		if (chiave.equals("SCELTA_DAUFF"))
			resultLines = buildChoiceLines();
		// blocco TIPO_COM
		if (chiave.equals("TIPO_COM"))
			resultLines = buildOptionLines();
		// blocco TRASPARENZA
		if (chiave.equals("TRASPARENZA"))
			resultLines = getArticoliTuir();
		// blocco TIPO_COM_IVD
		if (chiave.equals("TIPO_COM_IVD"))
			resultLines = getTipoComIvd();
		// blocco FIRMA_IVD
		if (chiave.equals("FIRMA_IVD"))
			resultLines = getFirmaIvd();
		// blocco PERIODO_IVD
		if (chiave.equals("PERIODO_IVD"))
			resultLines = getPeriodoIvd();
		// blocco AMM_DICH
		if (chiave.equals("AMM_DICH"))
			resultLines = getAmmDich();
		// blocco AMM_APP
		if (chiave.equals("AMM_APP"))
			resultLines = getAmmApp();
		// blocco SEDE_SERVIZIO
		if (chiave.equals("SEDE_SERVIZIO"))
			resultLines = getSedeServizio();
		// blocco FIRMA_INPDAP
		if (chiave.equals("FIRMA_INPDAP"))
			resultLines = getFirmaInpdap();
		// blocco FIRMA_INPDAP2
		if (chiave.equals("FIRMA_INPDAP2"))
			resultLines = getFirmaInpdap2();
		// blocco RAPPR_INPDAP
		if (chiave.equals("RAPPR_INPDAP"))
			resultLines = getRapprInpdap();
		// blocco ASSISTENZA FISCALE
		if (chiave.equals("ASSISTENZA_FISCALE"))
			resultLines = getAssistenzaFiscale();
		return resultLines;
	}

	/**
	 * The second name field is 60 characters at 164-224, so datiDenuncia must be at least 224
	 * characters long.
	 */
	private String getSecondoNominativoTestata() {
		return datiDenuncia.substring(164, 224);
	}

	/**
	 * The first name field is 60 characters at 82-142.
	 */
	private String getPrimoNominativoTestata() {
		return datiDenuncia.substring(82, 142);
	}

	/**
	 * Needs at least 306 characters. When the code at 38-54 trims to 16 characters, the
	 * 60-character name is split after column 24 and the two trimmed parts are joined by one
	 * space, e.g. "ROSSI" padded to 24 plus "MARIO" gives "ROSSI MARIO". The result keeps the code
	 * untrimmed between two-space pads and ends with one space.
	 */
	public String getDescrizioneElemento(String dato_elemento) {
		String ragsoc = "";
		String ragsoc_tmp = "";

		ragsoc_tmp = dato_elemento.substring(246, 306);
		if (dato_elemento.substring(38, 54).trim().length() == 16) {
			ragsoc_tmp = ragsoc_tmp.substring(0, 24).trim() + " " + ragsoc_tmp.substring(24).trim();
		}
		ragsoc = "  " + dato_elemento.substring(38, 54) + "  " + ragsoc_tmp.trim() + " ";

		return ragsoc;
	}

	// Lettere degli elementi compilati
	private String getQuadriLettere() {
		// Flags at 1970-1973 map to A-D and only "1" counts. Flags 1,0,1,0 give "A C ", with a
		// trailing space. If no flag is set the result is "---".
		String quadri_lettere = "";

		if (dataRecord.substring(1970, 1971).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "A ";
		}
		if (dataRecord.substring(1971, 1972).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "B ";
		}
		if (dataRecord.substring(1972, 1973).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "C ";
		}
		if (dataRecord.substring(1973, 1974).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "D ";
		}

		if (quadri_lettere.trim().equals("")) {
			quadri_lettere = "---";
		}

		return quadri_lettere;
	}

	// Blocco EREDE
	private Vector getDatiErede() {
		// Reads up to offset 1969. Blank or zero fields show "---". Model codes not listed at the
		// end produce an empty Vector.
		Vector lines_erede = new Vector();

		String Errede = dataRecord.substring(153, 169).trim();
		String EredeIva = dataRecord.substring(1958, 1969).trim();

		String EredeRagSoc = dataRecord.substring(169, 229);
		String apice = "";

		String CFeso = "---";
		String RAGeso = "---";

		String CodicePosi = "---";
		String DDataNomina = "---";
		String DDataperdita = "---";
		String DDataFinePrPEso = "---";
		String DFlagProcTermEso = "---";
		String saldoTrasferito = "---";

		// The 11 characters at 1958-1969 are shown as "Codice fiscale societa' dichiarante", but
		// only for IVC, IVD and AS1 models. Blank, "0" or eleven zeros show "---".
		saldoTrasferito = EredeIva;

		if (EredeIva.trim().equals("") || EredeIva.trim().equals("0") || EredeIva.trim().equals("00000000000")) {
			saldoTrasferito = EredeIva;
			saldoTrasferito = "---";
		}

		// With both code and name blank, the person label is used and the name stays "---".
		if (Errede.trim().equals("") && EredeRagSoc.trim().equals("")) {
			RAGeso = "---";
			apice = "Cognome e nome  : ";
		} else {

			// The code is shown only if it is not blank and not all zeros.
			if (!Errede.trim().equals("") && !Errede.trim().equals("0") && !Errede.trim().equals("0000000000000000")) {
				CFeso = Errede;
			}

			RAGeso = "---";
			if (EredeRagSoc.trim().equals("")) {
				RAGeso = "---";
			} else {
				RAGeso = EredeRagSoc;
			}

			// A 16-character code takes the "Cognome e nome" label, and the name is split at
			// column 24 as in getDescrizioneElemento. Any other non-blank length takes
			// "Denominazione" with the name trimmed as a whole.
			if (Errede.trim().length() == 16) {
				if (!EredeRagSoc.trim().equals("")) {
					RAGeso = EredeRagSoc.substring(0, 24).trim() + " " + EredeRagSoc.substring(24).trim();
				}
				apice = "Cognome e nome  : ";
			}

			if (Errede.trim().length() != 16) {
				apice = "Denominazione   : ";

				if (!EredeRagSoc.trim().equals("")) {
					RAGeso = EredeRagSoc.trim();
				}
			}
		}

		RAGeso = formattaDenominazione(RAGeso);

		// The two-character code is shown untrimmed. Blank, "0" and "00" all mean absent.
		if (dataRecord.substring(397, 399).trim().equals("") || dataRecord.substring(397, 399).trim().equals("00")
				|| dataRecord.substring(397, 399).trim().equals("0")) {
			CodicePosi = "---";
		} else {
			CodicePosi = dataRecord.substring(397, 399);
		}

		if (dataRecord.substring(368, 369).equals("1")) {
		}
		// The eight characters are split 2/2/4 with slashes. Blank, "0" or eight zeros show "---".
		if (dataRecord.substring(399, 407).equals("00000000") || dataRecord.substring(399, 407).trim().equals("")
				|| dataRecord.substring(399, 407).trim().equals("0")) {
			DDataNomina = "---";
		} else {
			DDataNomina = dataRecord.substring(399, 401) + "/" + dataRecord.substring(401, 403) + "/"
					+ dataRecord.substring(403, 407);
		}

		// The field at 1941 is printed as the start of the procedure and the one at 1949 as its
		// end.
		if (dataRecord.substring(1941, 1949).equals("00000000") || dataRecord.substring(1941, 1949).trim().equals("")) {
			DDataFinePrPEso = "---";
		} else {
			DDataFinePrPEso = dataRecord.substring(1941, 1943) + "/" + dataRecord.substring(1943, 1945) + "/"
					+ dataRecord.substring(1945, 1949);
		}

		if (dataRecord.substring(1949, 1957).equals("00000000") || dataRecord.substring(1949, 1957).trim().equals("")) {
			DDataperdita = "---";
		} else {
			DDataperdita = dataRecord.substring(1949, 1951) + "/" + dataRecord.substring(1951, 1953) + "/"
					+ dataRecord.substring(1953, 1957);
		}

		// Only "1" means the procedure is still open. Any other value shows "---".
		if (dataRecord.substring(1957, 1958).equals("1")) {
			DFlagProcTermEso = "SI";
		} else {
			DFlagProcTermEso = "---";
		}

		// IVA and UNI also print the procedure dates. The other models print only name, code and
		// charge. IVC, IVD and AS1 omit the name line.
		if (dataRecord.substring(27, 30).equals("IVA")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data nomina    : " + DDataNomina);
			lines_erede.addElement("Data inizio procedura o decesso del contribuente: " + DDataFinePrPEso);
			lines_erede.addElement("Data fine procedura   : " + DDataperdita);
			lines_erede.addElement("Procedura non ancora terminata: " + DFlagProcTermEso);
		} else if (dataRecord.substring(27, 30).equals("CNM")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi);
		} else if (dataRecord.substring(27, 30).startsWith("77")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
		} else if (dataRecord.substring(27, 30).equals("UNI")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
			lines_erede.addElement("Data inizio procedura : " + DDataFinePrPEso);
			lines_erede.addElement("Data fine procedura   : " + DDataperdita);
			lines_erede.addElement("Procedura non ancora terminata: " + DFlagProcTermEso);
		} else if (dataRecord.substring(27, 30).equals("U60") || dataRecord.substring(27, 30).equals("U50")
				|| dataRecord.substring(27, 30).equals("U61")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
		} else if (dataRecord.substring(27, 30).startsWith("IVC") || dataRecord.substring(27, 30).startsWith("IVD")
				|| dataRecord.substring(27, 30).startsWith("AS1")) {
			if (dataRecord.substring(27, 30).startsWith("AS1")) {
				lines_erede.addElement("Codice fiscale del sottoscrittore : " + CFeso);
			} else {
				lines_erede.addElement("Codice fiscale  : " + CFeso);
			}
			lines_erede.addElement("Codice carica   : " + CodicePosi);
			lines_erede.addElement("Codice fiscale societa' dichiarante : " + saldoTrasferito);
		}
		return lines_erede;
	} // getDatiErede

	// Descrizione del dichiarante secondo il tipo di modello
	private String getDescrizioneDichiarante() {
		String dichiarante = "";

		String DD1 = "Dichiarante diverso dal";
		String DD2 = "contribuente";
		String DD3 = "(rappresentante,";
		String DD4 = "curatore fallimentare,";
		String DD5 = "erede, etc.)";

		String DA1 = "Dati del rappresentante o";
		String DA2 = "tutore";

		String CC1 = "Rappresentante firmatario";
		String CC2 = "della dichiarazione";

		String CE1 = "Erede, curatore";
		String CE2 = "fallimentare  o";
		String CE3 = "dell'eredit\u00E0, etc.";

		String DI1 = "Dati del dichiarante";

		String DCO1 = "Dati del rappresentante";
		String DCO2 = "firmatario della";
		String DCO3 = "comunicazione";

		if (dataRecord.substring(27, 30).equals("CAP") || dataRecord.substring(27, 30).equals("CCN")
				|| dataRecord.substring(27, 30).equals("CTR")) {
			dichiarante = DCO1 + "<br>" + DCO2 + "<br>" + DCO3;
		}

		if (dataRecord.substring(27, 30).equals("IVC") || dataRecord.substring(27, 30).equals("DEF")
				|| dataRecord.substring(27, 30).equals("DEP")) {
			dichiarante = DI1;
		}

		if (dataRecord.substring(27, 30).equals("IVA")) {
			dichiarante = DD1 + "<br>" + DD2 + "<br>" + DD3 + "<br>" + DD4 + "<br>" + DD5;
		}

		if (dataRecord.substring(27, 30).equals("730")) {
			dichiarante = DA1 + "<br>" + DA2;
		}

		if (dataRecord.substring(27, 30).equals("UNI")) {
			dichiarante = CE1 + "<br>" + CE2 + "<br>" + CE3;
		}

		if (dataRecord.substring(27, 30).startsWith("77")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		if (dataRecord.substring(27, 30).startsWith("U6") || dataRecord.substring(27, 30).startsWith("U5")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		if (dataRecord.substring(27, 30).startsWith("EL")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		return dichiarante;
	} // getDescrizioneDichiarante

	// Blocco FIRMA
	private Vector getFirmaSezione(int block) {

		Vector lines_firma_sezione = new Vector();
		// Placeholders are 8 characters long, the same width passed to allineaNumero, so absent
		// and present counts line up.
		String cert_dipen = "     ---";
		String cert_lavoro = "     ---";

		String cert_dipen_semestre_1 = "     ---";
		String cert_lavoro_semestre_1 = "     ---";

		String cert_dipen_semestre_2 = "     ---";
		String cert_lavoro_semestre_2 = "     ---";

		String cert_dipen_trasf = "     ---";
		String cert_lavoro_trasf = "     ---";
		String cert_dipen_trasf_CF = "---";

		// The presence flag at 1909 is copied only into the section chosen at 1892. Other sections
		// stay "NO".
		String presenzaMod770 = "NO";
		String presenzaMod770_s1 = "NO";
		String presenzaMod770_s3 = "NO";
		String presenzaMod770_s4 = "NO";

		String moduliIVA_flag = "---";

		if (dataRecord.substring(27, 30).startsWith("77S")) {

			if (dataRecord.substring(1909, 1910).trim().equals("1")) {
				presenzaMod770 = "SI";
			}

			if (!dataRecord.substring(1893, 1901).trim().equals("")) {
				cert_dipen_semestre_1 = dataRecord.substring(1893, 1901).trim();
				cert_dipen_semestre_1 = allineaNumero(cert_dipen_semestre_1, 8);
			}

			if (!dataRecord.substring(1901, 1909).trim().equals("")) {
				cert_lavoro_semestre_1 = dataRecord.substring(1901, 1909).trim();
				cert_lavoro_semestre_1 = allineaNumero(cert_lavoro_semestre_1, 8);
			}

			// The digit at 1892 picks the single section (1-4) that owns the counts read at
			// 1893-1909. Every other section keeps the placeholders. Section 3 takes only the
			// employee count and section 4 only the self-employed count.
			if (dataRecord.substring(1892, 1893).trim().equals("1")) {
				cert_dipen = cert_dipen_semestre_1;
				cert_lavoro = cert_lavoro_semestre_1;
				presenzaMod770_s1 = presenzaMod770;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("2")) {
				cert_dipen_semestre_2 = cert_dipen_semestre_1;
				cert_lavoro_semestre_2 = cert_lavoro_semestre_1;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("3")) {
				cert_dipen_trasf = cert_dipen_semestre_1;
				presenzaMod770_s3 = presenzaMod770;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("4")) {
				cert_lavoro_trasf = cert_lavoro_semestre_1;
				presenzaMod770_s4 = presenzaMod770;
			}

			// Values longer than 37 characters after trimming go to spezzaInRighe with width 37.
			// Shorter ones are kept untrimmed as one line. An empty value gives a single "---".
			String quadri_barrati = getDato("QUADRI_D");
			Vector quadri_lines_dummy = new Vector();
			quadri_lines_dummy.removeAllElements();

			if (!quadri_barrati.equals("")) {
				if (quadri_barrati.trim().length() > 37) {
					quadri_lines_dummy = spezzaInRighe(quadri_barrati.trim(), 37);
				} else {
					quadri_lines_dummy.addElement(quadri_barrati);
				}
			} else {
				quadri_lines_dummy.addElement("---");
			}

			if (block == 1) {

				// The ticked boxes are listed only in the section chosen at 1892. Other sections
				// print "---".
				if (dataRecord.substring(1892, 1893).trim().equals("1")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}
				lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s1);
				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen);
				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro);

			}

			// Section 2 prints only the two counts, with no boxes and no presence line.
			if (block == 2) {
				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen_semestre_2);
				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro_semestre_2);
			}

			if (block == 3) {

				if (dataRecord.substring(1892, 1893).trim().equals("3")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}

				if (block == 3)
					lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s3);

				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen_trasf);

				// The 16-character code at 1910-1926 is shown only when it is not blank or zero
				// and section 3 is the one chosen at 1892.
				if (!(dataRecord.substring(1910, 1926).trim().equals("") || dataRecord.substring(1910, 1926).trim().equals("0000000000000000")
						|| dataRecord.substring(1910, 1926).trim().equals("0"))
						&& dataRecord.substring(1892, 1893).trim().equals("3")) {
					cert_dipen_trasf_CF = dataRecord.substring(1910, 1926).trim();
				}
				lines_firma_sezione.addElement("Codice fiscale del soggetto che presenta la restante");
				lines_firma_sezione.addElement("parte della dichiarazione: " + cert_dipen_trasf_CF);

			}

			if (block == 4) {

				if (dataRecord.substring(1892, 1893).trim().equals("4")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}

				if (block == 4)
					lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s4);

				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro_trasf);

				String cert_lavoro_trasf_CF = "---";

				// Same rule as section 3, but tied to selector "4".
				if (!(dataRecord.substring(1910, 1926).trim().equals("") || dataRecord.substring(1910, 1926).trim().equals("0000000000000000")
						|| dataRecord.substring(1910, 1926).trim().equals("0"))
						&& dataRecord.substring(1892, 1893).trim().equals("4")) {
					cert_lavoro_trasf_CF = dataRecord.substring(1910, 1926).trim();

				}

				lines_firma_sezione.addElement("Codice fiscale del soggetto che presenta la restante");
				lines_firma_sezione.addElement("parte della dichiarazione: " + cert_lavoro_trasf_CF);

			}
		}
		if (dataRecord.substring(27, 30).startsWith("U") || dataRecord.substring(27, 30).startsWith("IVA"))
		{
			// Blank, "0" or eight zeros at 468-476 show "---". Otherwise the trimmed value is
			// printed.
			if (dataRecord.substring(468, 476).trim().equals("") || dataRecord.substring(468, 476).trim().equals("00000000")
					|| dataRecord.substring(468, 476).trim().equals("0"))
			{
				moduliIVA_flag = "---";
			} else {
				moduliIVA_flag = dataRecord.substring(468, 476).trim();
			}

			lines_firma_sezione.addElement("Numero di moduli IVA: " + moduliIVA_flag);
		}

		return lines_firma_sezione;
	} // getFirmaSezione

	// Blocco FIRMA 730
	private Vector getFirma730() {
		String AutorizzaSX = "NO";
		String AutorizzaDX = "NO";
		Vector lines_firma730_sezione = new Vector();

		// Position 98 is the declarant's flag and 577 the spouse's flag. Only "1" gives "SI".
		if (dataRecord.substring(98, 99).trim().equals("1")) {
			AutorizzaDX = "SI";
		}
		if (dataRecord.substring(577, 578).trim().equals("1")) {
			AutorizzaSX = "SI";
		}

		lines_firma730_sezione.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
		lines_firma730_sezione.addElement("al soggetto che presta l'assistenza fiscale: " + AutorizzaDX);

		lines_firma730_sezione.addElement("Richiesta del coniuge di inviare l'avviso telematico");
		lines_firma730_sezione.addElement("al soggetto che presta l'assistenza fiscale: " + AutorizzaSX);

		return lines_firma730_sezione;
	} // getFirma730

	// Blocco FIRMA_ADESIONE
	private Vector getFirmaAdesione() {
		Vector assenso_adesione = new Vector();

		String AssensoAdesione = "NO";
		// Only "1" at 419 gives "SI". Any other value, including blank, gives "NO".
		if (dataRecord.substring(419, 420).trim().equals("1")) {
			AssensoAdesione = "SI";
		}

		assenso_adesione.addElement("Assenso ad aderire al concordato da parte dei soci");
		assenso_adesione.addElement("o associati: " + AssensoAdesione);

		return assenso_adesione;
	} // getFirmaAdesione

	// Blocco INPDAP
	private Vector getFirmaInpdap() {
		Vector lines_firma_INPDAP = new Vector();
		String Ziscrit = "     ---";
		String Z1 = "     ---";
		String Z2 = "     ---";
		String z3 = "     ---";

		if (!dataRecord.substring(135, 143).trim().equals("")) {
			z3 = dataRecord.substring(135, 143).trim();
			z3 = allineaNumero(z3, 8);
		}
		if (!dataRecord.substring(143, 146).trim().equals("")) {
			Z1 = dataRecord.substring(143, 146).trim();
			Z1 = allineaNumero(Z1, 8);
		}
		if (!dataRecord.substring(146, 149).trim().equals("")) {
			Z2 = dataRecord.substring(146, 149).trim();
			Z2 = allineaNumero(Z2, 8);
		}
		if (!dataRecord.substring(149, 152).trim().equals("")) {
			Ziscrit = dataRecord.substring(149, 152).trim();
			Ziscrit = allineaNumero(Ziscrit, 8);
		}

		// The period is two characters, a slash and four characters, and it is not checked for
		// blanks. An empty field prints as spaces around the slash.
		String DataDomEmaUnica = dataRecord.substring(366, 368) + "/" + dataRecord.substring(368, 372);

		String riga1 = "La presente denuncia relativa al periodo";
		String riga2 = "di riferimento " + DataDomEmaUnica + " e\' composta da:";
		String riga3 = "numero iscritti INPDAP: " + z3;
		String riga4 = "numero quadri Z1      : " + Z1;
		String riga5 = "numero quadri Z2      : " + Z2;
		String riga6 = "numero quadri Z3      : " + Ziscrit;

		lines_firma_INPDAP.addElement(riga1);
		lines_firma_INPDAP.addElement(riga2);
		lines_firma_INPDAP.addElement(riga3);
		lines_firma_INPDAP.addElement(riga4);
		lines_firma_INPDAP.addElement(riga5);
		lines_firma_INPDAP.addElement(riga6);

		return lines_firma_INPDAP;
	} // getFirmaInpdap

} // fine DatiRicevuta07
