package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * DatiRicevuta
 *
 * Questa classe, tramite i propri metodi, prepara e fornisce
 * i dati di interesse della ricevuta.
 */
public class DatiRicevuta14
{
	private Vector chars;
	
	/**
	 * Separatore usato dal sistema operativo.
	 */
	private static String fileSeparator = File.separator;
	
	private String bankData = "";
	
	private String auxRecord = "";
	
	/**
	 * Linea della ricevuta da parsare.
	 */
	private String line = "";
	
	private String mode = "";
	
	private String activityCode = "";
	
	private String auxData = "";
	
	private boolean enabled = true;
	
	/**
	 * Questo metodo fornisce le righe dei dati significativi relativi agli
	 * articoli 8, 9, 9-bis e 14 della legge n. 289 del 2002, con i relativi
	 * anni di imposta e importi da versare.
	 */
	private Vector getDatiSignificativi()
	{
		Vector result = new Vector();
		
		String line = this.line;
		String buffer = "";
		
		Vector auxVector = new Vector();
		
		int init = 1125;
		
		String areaA = "";
		String areaB = "";
		String anno = "";
		
		String importo = "";
		String nomeTributo = "";
		
		int i = 1;
		
		boolean flag1 = false;
		boolean flag2 = false;
		
		boolean flag3 = false;
		boolean flag4 = false;
		
		boolean flag5 = false;
		
		String indicatori1 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
		String indicatori2 = "imposta  ";
		
		String indicatori3 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
		
		String importoVersato = "\nImporto da versare: ";
		
		String art8 = "~2\nArt. 8 della legge n. 289 del 2002~1";
		String art9 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
		String art14 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
		String art91 = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
		
		// The record holds 20 slots of 31 characters each: an 8-character code, a 16-character
		// amount and 7 one-character flags. They start at offset 1125, so the line must reach
		// offset 1745.
		while (i < 21)
		{
			areaA = line.substring(init, init + 8).trim();
			// The untrimmed 8-character code is kept so that the year lookup below can read its
			// first two letters.
			areaA = line.substring(init, init + 8);
			if(!line.substring(init, init + 8).trim().equals(""))
			{
				// Only codes beginning with A, C, D or E produce output. Blank slots and any other
				// letter are skipped without adding a row.
				if (line.substring(init, init + 8).startsWith("A") || line.substring(init, init + 8).startsWith("D") || line.substring(init, init + 8).startsWith("C") || line.substring(init, init + 8).startsWith("E"))
				{
					// The heading is added once, before the first accepted slot. In mode "E" it
					// gets a leading newline.
					if (flag5 == false)
					{
						if (mode.equals("E"))
							result.addElement("\nDati significativi:");
						else
							result.addElement("Dati significativi:");
						
						flag5 = true;
					}
					
					// Each article heading is added only the first time its letter appears. A and
					// C also add the two column heading lines.
					if (line.substring(init, init + 8).startsWith("A") && flag1 == false)
					{
						result.addElement(art8);
						result.addElement(indicatori1);
						result.addElement(indicatori2);
						flag1 = true;
					}
					
					if (line.substring(init, init + 8).startsWith("C") && flag2 == false)
					{
						result.addElement(art9);
						result.addElement(indicatori3);
						result.addElement(indicatori2);
						flag2 = true;
					}
					
					if (line.substring(init, init + 8).startsWith("D") && flag3 == false)
					{
						result.addElement(art14);
						flag3 = true;
					}

					if (line.substring(init, init + 8).startsWith("E") && flag4 == false)
					{
						result.addElement(art91);
						flag4 = true;
					}

					
					// D and E slots show only the amount. A and C slots build a row with year,
					// amount and tax names.
					if (!line.substring(init, init + 8).startsWith("A") && !line.substring(init, init + 8).startsWith("C"))
					{
						buffer = line.substring(init + 8, init + 24).trim();
						buffer = allineaImporto(buffer, 16);
						result.addElement(importoVersato + buffer.trim());

					}
					else
					{
						// The seven flag characters follow the amount. Each one set to "1" appends
						// its name followed by " - ".
						if (line.substring(init + 24, init + 25).equals("1")) nomeTributo = nomeTributo + "Redditi - ";
						if (line.substring(init + 25, init + 26).equals("1")) nomeTributo = nomeTributo + "IVA - ";
						if (line.substring(init + 26, init + 27).equals("1")) nomeTributo = nomeTributo + "Sostituti - ";
						if (line.substring(init + 27, init + 28).equals("1")) nomeTributo = nomeTributo + "Contributi - ";
						if (line.substring(init + 28, init + 29).equals("1")) nomeTributo = nomeTributo + "Redd. esteri - ";
						if (line.substring(init + 29, init + 30).equals("1")) nomeTributo = nomeTributo + "Comma 3 bis, art.9 - ";
						if (line.substring(init + 30, init + 31).equals("1")) nomeTributo = nomeTributo + "Perdite - ";
						importo = "";
						
						// This cut relies on at least one flag being "1", so that a trailing " - "
						// exists. With flags "1100000" the text "Redditi - IVA - " becomes
						// "Redditi - IVA".
						importo = nomeTributo.substring(0, nomeTributo.lastIndexOf(" - ")).trim();
						String buffer1 = allineaImporto(line.substring(init + 8, init + 24).trim(), 16);
						// The name list is cleared here so the next slot starts empty.
						nomeTributo = "";
						
						// The second letter of the code selects the year, from A for 1996 to F for
						// 2001. Any other letter leaves anno as it was.
						if (areaA.startsWith("AA") || areaA.startsWith("CA")) anno = "1996";
						if (areaA.startsWith("AB") || areaA.startsWith("CB")) anno = "1997";
						if (areaA.startsWith("AC") || areaA.startsWith("CC")) anno = "1998";
						if (areaA.startsWith("AD") || areaA.startsWith("CD")) anno = "1999";
						if (areaA.startsWith("AE") || areaA.startsWith("CE")) anno = "2000";
						if (areaA.startsWith("AF") || areaA.startsWith("CF")) anno = "2001";
						
						areaB = buffer1;
						// A resulting row is "   1998   " followed by the aligned amount, "   "
						// and the tax names.
						areaB = "   " + anno + "   " + areaB + "   " + importo;
						result.addElement(areaB);
						
					}
					
				
				}
				
			}
			// This 31-character stride (8 + 16 + 7) must match the slot layout read above.
			init = init + 8 + 16 + 7;
		    
		    importo = "";
		    areaA = "";
			++i;
		}
		
		return result;
	}
	

	/**
	 * Scopo di questo metodo e' fornire il dettaglio degli importi
	 * versati nell'ambito della ricevuta del Mod. Unico.
	 */
	private Vector getDatiContributiUnico()
	{
		Vector result = new Vector();
		
		String line = this.line;
		String rigo = "";
		// The five characters at offsets 27-32 of the record, together with mode, are passed to
		// LeggiCodici.
		LeggiCodici objCodici = new LeggiCodici(line.substring(27, 32), mode);
		Vector codici = objCodici.getCodici();
		Vector descrizioni = objCodici.getDescrizione();
		int init = 1125;
		String importo = "";
		String codice = "";
		
		int i = 1;
		
		int pos = 0;
		
		String buffer = "";
		
		if (pos == -1)
			return new Vector();

		// With no codes or a blank activityCode, the result is an empty Vector.
		if (codici.isEmpty() || activityCode.trim().equals(""))
			return new Vector();
		
		// This block has 30 slots of 24 characters (8-character code, 16-character amount)
		// starting at 1125. The line must reach offset 1845.
		while (i < 31)
		{
			if (!line.substring(init, init + 8).trim().equals(""))
				if (line.substring(init, init + 8).trim().startsWith(activityCode.trim()))
				{
					// The amount for code VA002001 is not aligned. It is only prefixed with five
					// spaces.
					if (line.substring(init, init + 8).startsWith("VA002001"))
						importo = "     " + line.substring(init + 8, init + 24).trim();
					else
						importo = allineaImporto(line.substring(init + 8, init + 24).trim(), 16);
					
					// Every listed code must appear in codici. Its index also selects the matching
					// description.
					pos = codici.indexOf(line.substring(init, init + 8));
					codice = codici.elementAt(pos).toString();
					rigo = descrizioni.elementAt(pos).toString();
					
					// The description is trimmed and the amount is appended with no separator.
					buffer = rigo.trim() + importo;
					rigo = "";
					
					result.addElement(buffer);
				}
			// This 24-character stride must match the slot layout above.
			init = init + 8 + 16;
		    
		    importo = "";
		    codice = "";
			++i;
		}
		
		return result;
	}
	
	/**
     * Scopo di questo metodo e' informare l'utente circa la compilazione o meno
     * del riquadro relativo ai soci o associati.
     */
    @SuppressWarnings("unchecked")
	private Vector getRiquadroSoci()
    {
        Vector result = new Vector();
        
        // The single flag at offset 418 decides between the two messages. Only "1" counts as
        // filled in.
        if (line.substring(418, 419).trim().equals("1")) {
            result.addElement("Il riquadro dei dati relativi ai soci o associati");
            result.addElement("risulta compilato");
        } else {
            result.addElement("Il riquadro dei dati relativi ai soci o associati");
            result.addElement("non risulta compilato");
        }
        
        return result;
    }
    
    /**
     * Scopo di questo metodo e' informare l'utente circa la compilazione o meno
     * del riquadro relativo alle successioni e trasformazioni.
     */
    @SuppressWarnings("unchecked")
	private Vector getRiquadroSuccessioni()
    {
        Vector result = new Vector();
        
        // Same rule as for the partners box, using the flag at offset 420.
        if (line.substring(420, 421).trim().equals("1")) {
            result.addElement("Il riquadro dei dati relativi alle successioni");
            result.addElement("e trasformazioni risulta compilato");
        } else {
            result.addElement("Il riquadro dei dati relativi alle successioni");
            result.addElement("e trasformazioni non risulta compilato");
        }
        
        return result;
    }
	
		
	/**
	 * Questo metodo fornisce alla classe cliente il valore del dato
	 * richiesto in forma di dato singolo, ossia di stringa.
	 * @param key String, rappresenta la chiave identificativa del dato richiesto.
	 */
	public String getDato(String key)
	{
		// Every key is tested in turn without else. An unknown key returns "", and a later
		// matching test replaces an earlier result.
		String data = "";
		
		if (key.equals("PROT"))
			data = getProtocollo();
		
		if (key.equals("CONTR_DENOM"))
			data = getDatiAnagrafici();

		if (key.equals("CONTR_CF"))
			data = getCodiceFiscale();

		if (key.equals("CONTR_PIVA"))
			data = getPartitaIva();

		if (key.equals("IMPR_AGR"))
			data = getTipoDeclaratoria();

		if (key.equals("COD_ATT"))
			data = getCodiceSegmento1863();

		if (key.equals("CONTR_DIC"))
			data = getDichiarante();

		if (key.equals("EREDE_DIC"))
			data = declarantRoleLabel();
		
		if (key.equals("NOTIFICAZIONE_1"))
			data = getCodiceFiscaleRigo1();
		
		if (key.equals("NOTIFICAZIONE_2"))
			data = getCodiceFiscaleRigo2();
		
		if (key.equals("PERIMP"))
			data = getTaxPeriod();

		if (key.equals("STUDISETTORE"))
			data = getAllegatiDescription(); 

		if (key.equals("INDICATORI"))
			data = getAllegatiUnico(); 

		if (key.equals("MOD730_4"))
			data = getPresenzaModello730();
		
		if (key.equals("DICHIARAZIONE_SOSTITUTIVA"))
			data = getDichiarazioneSostitutiva();
		
		if (key.equals("DICH_UNICO"))
			data = getDichiarazioneUnico();
		
		if (key.equals("SCELTA1"))
			data = getConfessioneReligiosaSecondaria();
		
		if (key.equals("SCELTA2"))
			data = getConfessioneReligiosa();
		
		if (key.equals("SCELTA_5MILLE1"))
			data = getDestinazioneVolontariato();
		
		if (key.equals("SCELTA_5MILLE2"))
			data = getDestinazioneCinquePerMille();

		if (key.equals("PARAMETRI"))
			data = getAllegatiGenerici();	

		// The selection key is the five characters at 27-32 plus the box letter, e.g. "C".
		if (key.equals("QUADRI_C"))
			data = buildSelectedQuadri(line.substring(27, 32) + "C");

		if (key.equals("QUADRI_D"))
			data = buildSelectedQuadri(line.substring(27, 32) + "D");
		
		if (key.equals("QUADRI_D_UNI"))
			data = buildNonZeroFields(line.substring(27, 32) + "D");
		
		// Only activity codes R, V and S set a value here. Any other code leaves data as "".
		if (key.equals("QUADRI_C_UNI"))
		{
			if (activityCode.equals("R"))
				data = buildSelectedQuadri("U" + line.substring(28, 32) + "C");

			if (activityCode.equals("V"))
				data = buildSelectedQuadri("IVA" + line.substring(30, 32) + "C");				

			if (activityCode.equals("S"))
				data = buildSelectedQuadri("770" + line.substring(30, 32) + "C");				
		}
		
		// With activityCode R, V or S, this block replaces the value already set for QUADRI_D_UNI
		// above.
		if (key.equals("QUADRI_D_UNI"))
		{
			if (activityCode.equals("R"))
				data = buildSelectedQuadri("U" + line.substring(28, 32) + "D");

			if (activityCode.equals("V"))
				data = buildSelectedQuadri("IVA" + line.substring(30, 32) + "D");				

			if (activityCode.equals("S"))
				data = buildSelectedQuadri("770" + line.substring(30, 32) + "D");				
		}
		
		if (key.equals("QUADRI_D_770"))
			data = buildSelectedQuadri("770" + line.substring(30, 32) + "D");		
		
		if (key.equals("QUADRO_SO"))
			data = getSoStatus();
	
		if (key.equals("QUADRO_AC"))
			data = getAcStatus();

		if (key.equals("QUADRI_IRAP")) // IRAP	
			data = getIrapStatus();
		
		if (key.equals("MODULO_RW"))
			data = getStatoModuloRW();
		
		if (key.equals("QUADRO_VO"))
			data = getVoStatus();			
		
		if (key.equals("DATI_BANCA"))
			data = buildPaccoLine();
		
		if (key.equals("CENTRO_SERVIZIO"))
			data = getCodiceCentroServizio();	

		if (key.equals("RESP_DENOM"))
			data = getRespDenominazione();	

		if (key.equals("RESP_CF"))
			data = getCaseCodice();	

		if (key.equals("RESP_PROG"))
			data = getPartCode();	

		if (key.equals("RESP_TIPO"))
			data = getRespTipo();	

		if (key.equals("NOTE_DENOM"))
			data = getNoteDenominazione();
		
		if (key.equals("NOTE_CF"))
			data = getCaseSlice145();

		if (key.equals("NOTE_PROG"))
			data = getAuxCode();

		if (key.equals("NOTE_TIPO"))
			data = getCodiceSezione();
		
		if (key.equals("NOTE_NOME_FILE"))
			data = getAnnotazioni();
		
		if (key.equals("NOTE_DATA_RICEV"))
			data = getDataVersione();

		if (key.equals("NOTE_VERSIONE"))
			data = getDataRicevuta();

		if (key.equals("NOTE_VERSIONE_DIC"))
			data = getDescrizioneVersione();

		if (key.equals("NOTE_ID"))
			data = getCampo1833();
		
		if (key.equals("HASH_RICEVUTA"))
			data = getNumeroFornitura();
				
		if (key.equals("INVIO_PREAVV_TEL"))
			data = getInvioAvvisoTelematico();
		
		if (key.equals("RICEZ_PREAVV_TEL"))
			data = getRicezioneAvvisoTelematico();
		
		if (key.equals("TIPO_SOGG_INCARICATO"))
			data = getFlagTipo();
		
		if (key.equals("PERIODO_FRUIZIONE"))
			data = getStatusCode();
		
		return data;
	}
	
	/**
	 * Questo metodo fornisce alla classe cliente il valore del dato
	 * richiesto in forma di dato multi, cioe' di vettore.
	 * @param key String, rappresenta la chiave identificativa del dato richiesto.
	 */
	@SuppressWarnings("unchecked")
	public Vector getDatoVettore(String key)
	{
		// An unknown key returns an empty Vector, never null.
		Vector data = new Vector();
		
		if (key.equals("QUADRO_AS"))
			data = getAsEntries();
	
		if (key.equals("TIPO_DICH"))
			data = getFlagDichiarazione();
		
		if (key.equals("TIPO_DICH_UNI"))
			data = getFlagQuadri();

		if (key.equals("TIPO_DICH_CONDONO"))
			data = getFlagRiservata();
		
		if (key.equals("OPERAZIONI_STRAORDINARIE"))
			data = riepilogoSoggetto();

		if (key.equals("ADESIONE"))
			data = getCategorieReddito();

		if (key.equals("ADESIONE_VERS"))
			data = buildImportoRows();
        
        if (key.equals("DATI_SOCI"))
            data = getRiquadroSoci();
        
        if (key.equals("DATI_SOGGETTI"))
            data = getRiquadroSuccessioni();

		if (key.equals("FIRMA_ADESIONE"))
			data = concordatoConsentLines();

		if (key.equals("FIRMA_INCARICATO"))
			data = getCF_incaricato();
		
		if (key.equals("FIRMA_INCARICATI"))
			data = getCF_incaricati();

		if (key.equals("ALTRI_DATI"))
			data = getAltriDati();

		if (key.equals("VISTO"))
			data = getCodiciFiscali();

		if (key.equals("CERTIF"))
			data = getDatiProfessionista();

		if (key.equals("FIRMA_730"))
			data = assistanceNoticeLines();

		if (key.equals("FIRMA"))
			data = moduleSectionLines(0);

		if (key.equals("FIRMA_77S_SEZ1"))
			data = moduleSectionLines(1);

		if (key.equals("FIRMA_77S_SEZ2"))
			data = moduleSectionLines(2);

		if (key.equals("FIRMA_77S_SEZ3"))
			data = moduleSectionLines(3);

		if (key.equals("FIRMA_77S_SEZ4"))
			data = moduleSectionLines(4);

		if (key.equals("EREDE"))
			data = ownerDetailLines();

		if (key.equals("EREDE_IRAP"))
			data = fiscalDataLines();

		if (key.equals("PRESENTAZIONE"))
			data = getIntermediaryInfo();
		
		if (key.equals("PRESENTAZIONE_INPDAP"))
			data = getPreparerInfo();

		if (key.equals("PRESENTAZIONE_UNI"))
			data = getCommitmentInfo();	

		if (key.equals("SEGNAL"))
			data = buildAvvisiDichiarazione();

		if (key.equals("SEGNAL_INPDAP"))
			data = buildNoteDichiarazione();

		if (key.equals("DATI_CONT"))
			data = buildQuadriSections();
		
		if (key.equals("DATI_CONT_UNICO"))
			data = getDatiContributiUnico();
		
		if (key.equals("IRREG"))
			data = erroriScarti(0);

		if (key.equals("IRREG_RICFILE"))
			data = erroriScarti(1);
		
		if (key.equals("IRREG_INPDAP"))
			data = erroriRecord(0);

		if (key.equals("IRREG_RICFILE_INPDAP"))
			data = erroriRecord(1);
		
		if (key.equals("RISCONTRO_RIC"))
			data = getAuxPairB();
		
		if (key.equals("RISCONTRO_DICH"))
			data = getRiscontroDichiarazione();
		
		if (key.equals("SCELTA_SCE"))
			data = buildDestinazioneHtmlLines();
		
		if (key.equals("SCELTA_SCP"))
			data = buildDestinazioneDuePerMilleLines();
		
		if (key.equals("SCELTA"))
			data = buildDestinazioneNoticeLines();

		if (key.equals("SCELTA_DAUFF"))
			data = buildDestinazioneLines();

		if (key.equals("TIPO_COM"))
			data = getOpzioniCcn();

		if (key.equals("TRASPARENZA"))
			data = getArticoliTuir();
		
		if (key.equals("TIPO_COM_IVD"))
			data = getFlagIvd();

		if (key.equals("FIRMA_IVD"))
			data = numeroRigheCompilate();

		if (key.equals("PERIODO_IVD"))
			data = getYearMonth();

		if (key.equals("AMM_DICH"))
			data = getDatiEnteInpdap();

		if (key.equals("AMM_APP"))
			data = getDenominazioneCodiceFiscale();

		if (key.equals("SEDE_SERVIZIO"))
			data = buildDatiSostitutoLines();

		if (key.equals("FIRMA_INPDAP"))
			data = riepilogoDenuncia();

		if (key.equals("FIRMA_INPDAP2"))
			data = getFirmaInpdap2();

		if (key.equals("RAPPR_INPDAP"))
			data = getRappresentanteInpdap();

		if (key.equals("ASSISTENZA_FISCALE"))
			data = getAssistenzaFiscale();

		return data;
	}
	
	/**
	 * Fornisce la denominazione da riportare nelle note.
	 */
	private String getNoteDenominazione()
	{
		String res = "";
		// This takes 60 untrimmed characters from auxRecord, which must be at least 224 characters
		// long.
		res = auxRecord.substring(164, 224);
		return res;
	}
	
	/**
	 * Fornisce la denominazione del responsabile.
	 */
	private String getRespDenominazione()
	{
		String res = "";
		
		// This takes 60 untrimmed characters, offsets 82-142 of auxRecord.
		res = auxRecord.substring(82, 142);
		return res;
	}
	
	/**
	 * Questo metodo assembla la descrizione di un elemento, composta dal
	 * codice e dalla denominazione contenuti nella riga fornita.
	 * @param line String, riga di dati da cui estrarre la descrizione.
	 */
	public String getDescrizioneElemento(String line)
	{
		String dataA = "";
		String dataB = "";		
		String dataC = "";
		
		dataC = line.substring(246, 246 + 60);
		
		// When the 16-character field at offset 38 is completely filled, the 60-character name is
		// split after its first 24 characters. The two parts are joined by one space, so "ROSSI"
		// padded to 24 followed by "MARIO" gives "ROSSI MARIO".
		if (line.substring(38, 38 + 16).trim().length() == 16)
			dataC = dataC.substring(0, 24).trim() + " " + dataC.substring(24).trim();
		
		// The result is two spaces, the untrimmed 16-character field, two spaces, the name and a
		// trailing space.
		dataA = "  " + line.substring(38, 38 + 16);
		dataB = "  " + dataC.trim() + " ";
		return dataA + dataB;
	}
	
	//*******************
	// D I C H I A R A Z I O N E   S O S T I T U T I V A
	//*******************
	
	/**
	 * Fornisce le lettere da A a D dei flag impostati per la dichiarazione
	 * sostitutiva, oppure "---" se nessuno risulta impostato.
	 */
	private String getDichiarazioneSostitutiva()
	{
		String dato = "";
		
		// Offsets 1970-1973 map to letters A-D. With the first and third flags set, the result is
		// "A C " including the trailing space.
		if (line.substring(1970, 1971).trim().equals("1"))
			dato = dato + "A ";
		
		if (line.substring(1971, 1972).trim().equals("1"))
			dato = dato + "B ";
		
		if (line.substring(1972, 1973).trim().equals("1"))
			dato = dato + "C ";
		
		if (line.substring(1973, 1974).trim().equals("1"))
			dato = dato + "D ";
		
		// "---" is returned when none of the four flags is "1".
		if (dato.trim().equals(""))
			dato = "---";
		
		return dato;
	}
	
	private String getCodiceFiscale2()
	{
		String data = "";
		
		data = line.substring(153, 153 + 16).trim();
		
		return data;
	}
		
	private String getDichiarazioneUnico()
	{
		String data = "";
		
		// A blank character at offset 2143 gives "". Otherwise that single character is returned
		// untrimmed.
		if (!line.substring(2143, 2144).trim().equals(""))
			data = line.substring(2143, 2144);
		
		return data;
	}
	
}
