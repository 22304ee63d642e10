package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Formats the fixed-width records P and R_Q into receipt lines. Every reader takes fixed character
 * positions, so both records must be set before any reader runs. A record shorter than the highest
 * offset read (2177 in R_Q, 483 in P) makes substring throw StringIndexOutOfBoundsException. Flags
 * come out as "SI"/"NO", and absent values as "---".
 */
public class DatiRicevuta15
{
	/**
	 * Filled by loadQuadri with the text of the matching lines, in file order.
	 */
	private Vector caratteri;
	private static String fileSeparator = File.separator;
	protected boolean asterisco = false;
	private String recP = "";
	private String recR_Q = "";
	/**
	 * "E" selects the file path under "prog"; any other value uses the root directory.
	 */
	private String tipoChiamata = "";
	private String codiceFiltro="";
	private finanze.IDTE.generale2015.DiaDecoder decoder  = null;



	/**
	 * Legge i flag della dichiarazione (correttiva, integrativa, eventi eccezionali) dai dati del record
	 *
	 * @return esito lettura
	 */
	private Vector getFlagsDichiarazione() {
		String correttiva = "NO";
		String eventi = "NO";
		if (recR_Q.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}

		String integrativa = "NO";
		if (recR_Q.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}

		String favore = "NO";
		if (recR_Q.substring(1830, 1831).equals("1")) {
			favore = "SI";
		}

		String art2 = "NO";
		if (recR_Q.substring(2173, 2174).equals("1")) {
			art2 = "SI";
		}

		String parziale = "NO";
		if (recR_Q.substring(2176, 2177).equals("1")) {
			parziale = "SI";
		}

		// Blank, "0" and "00" all count as no exceptional event.
		if (!recR_Q.substring(389, 391).trim().equals("") && !recR_Q.substring(389, 391).trim().equals("0") && !recR_Q.substring(389, 391).trim().equals("00")) {
			// For IVC types the event flag is shown as "SI"; for other types the two-character
			// code itself is shown.
			if (recR_Q.substring(27, 30).startsWith("IVC")) {
				eventi = "SI";
			}else {
				eventi = recR_Q.substring(389, 391).trim();
			}

		}



		if (!recR_Q.substring(2134, 2157).trim().equals("") && !recR_Q.substring(2134, 2157).trim().equals("0") && !recR_Q.substring(2134, 2157).trim().equals("00000000000000000000000")) {
		}

	//-----------------------------------------------
		String contabilita = "NO";
		String gruppoIva = "NO";

		String regione="---";
		if (!recR_Q.substring(1975, 1977).trim().equals("00") && !recR_Q.substring(1975, 1977).trim().equals("0") && !recR_Q.substring(1975, 1977).trim().equals("")) {
			// The untrimmed two characters are kept, so " 5" is shown with its leading space.
			regione=recR_Q.substring(1975, 1977);
	}
		if (recR_Q.substring(2111, 2112).trim().equals("1")) {
			contabilita = "SI";
		}

		if (recR_Q.substring(2112, 2113).trim().equals("1")) {
			gruppoIva = "SI";
		}

		//Quadri: controlli senza effetto sul risultato
		if (recR_Q.substring(380, 381).trim().equals("1")) {
		}

		if (recR_Q.substring(381, 382).trim().equals("1")) {
		}

		if (recR_Q.substring(382, 383).trim().equals("1")) {
		}

		if (recR_Q.substring(384, 385).trim().equals("1")) {
		}

		if (recR_Q.substring(385, 386).trim().equals("1")) {
		}

		if (recR_Q.substring(386, 387).trim().equals("1")) {
		}

		if (recR_Q.substring(388, 389).trim().equals("1")) {
		}

		if (recR_Q.substring(383, 384).trim().equals("1")) {
		}

		if (recR_Q.substring(387, 389).equals("1")) {
		}
	//-----------------------------------------------
		Vector vectores=new Vector();



		// The three-character type code decides which lines are produced. An unrecognised type
		// returns an empty Vector.
		if (recR_Q.substring(27, 30).equals("IVA")) {
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
		}
		else
		if (recR_Q.substring(27, 30).equals("IRA")) {
			vectores.addElement(new StringBuffer("Codice regione o provincia autonoma  : " + regione).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: " + art2).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}
		else
		if (recR_Q.substring(27, 30).startsWith("IVC")) {
			vectores.addElement(new StringBuffer("Contabilita' separata     : " + contabilita).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
			vectores.addElement("Comunicazione di ente o societa' aderente ");
			vectores.addElement(new StringBuffer("ad un gruppo IVA: " + gruppoIva).toString());
		}
		else
		if(recR_Q.substring(27, 30).startsWith("77S")){
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : " + parziale).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}
		else
		if (recR_Q.substring(27, 30).startsWith("770")) {
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}

		return vectores;
	}





	/**
	 * Legge il <b>Dati riservata</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getDatiRiservata() {
		String datosRiseravda = "NO";
		String formaIntegrazione = "NO";
		String formaModificativa = "NO";
		String formaValoreEliminare = "---";


		if (recR_Q.substring(544, 545).trim().equals("1")) {
			datosRiseravda = "SI";
		}

		if (recR_Q.substring(545, 546).trim().equals("1")) {
			formaIntegrazione = "SI";
		}

		Vector vectores = new Vector();

		vectores.addElement(new StringBuffer("Dichiarazione riservata: " + datosRiseravda).toString());
		vectores.addElement(new StringBuffer("Integrazione redditi da partecipazione: " + formaIntegrazione).toString());



		// Only DEP declarations add the three extra lines. The first two lines are always present.
		if (recR_Q.substring(27, 30).startsWith("DEP")) {
			if (recR_Q.substring(546, 547).trim().equals("1")) {
				formaModificativa = "SI";
			}


			// The 16-character amount is shown only when it is not blank or all zeros, formatted
			// by allineaImporto with width 16.
			if (!recR_Q.substring(528, 544).trim().equals("") && !recR_Q.substring(528, 544).trim().equals("0") && !recR_Q.substring(528, 544).trim().equals("0000000000000000")) {
				formaValoreEliminare = allineaImporto(recR_Q.substring(528, 544).trim(), 16);
			}


			vectores.addElement(new StringBuffer("Dichiarazione modificativa: " + formaModificativa).toString());
			vectores.addElement("Importo risultante da precedente integrazione");
			vectores.addElement(new StringBuffer("e definizione: " + formaValoreEliminare).toString());
		}
		return vectores;
	}

	/**
	 * Legge il <b>Eventi/Correttiva</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getEventiCorrettiva() {
		String correttiva = "NO";
		String eventi = "NO";

		if (recR_Q.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}


		// Any non-blank, non-zero character at position 463 counts as an exceptional event.
		if (!recR_Q.substring(463, 464).trim().equals("") && !recR_Q.substring(463, 464).trim().equals("0") && !recR_Q.substring(463, 464).trim().equals("0")) {
			eventi = "SI";
		}


		Vector vectores = new Vector();
		vectores.addElement(new StringBuffer("Eventi eccezionali                  : " + eventi).toString());
		vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini: " + correttiva).toString());
		//-----------------------------------------------
		return vectores;
	}

	/**
	 * Legge il <b>Dati IVD</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getDatiIVD() {
		String correttiva = "NO";
		String evetto = "NO";

		if (recR_Q.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}


		// Blank, "0" and "00" count as no event.
		if (!recR_Q.substring(421, 423).trim().equals("") && !recR_Q.substring(421, 423).trim().equals("0") && !recR_Q.substring(421, 423).trim().equals("00")) {
			evetto = "SI";
		}


		Vector vectores = new Vector();
		// Only IVD records produce lines; any other type returns an empty Vector.
		if(recR_Q.substring(27, 30).equals("IVD")){
			vectores.addElement( new StringBuffer("Dichiarazione correttiva nei termini: "+correttiva).toString());
			vectores.addElement( new StringBuffer("Eventi eccezionali                  : "+evetto).toString());
		}
	return vectores;
	}

	/**
	 * Legge il <b>Quadri compilati</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getFlagsQuadri() {
		String eventi = "NO";
		String correttiva = "NO";
		if (recR_Q.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}

		String integrativa = "NO";
		if (recR_Q.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}

		String art2 = "NO";
		if (recR_Q.substring(2173, 2174).equals("1")) {
			art2 = "SI";
		}
		String favore = "NO";
		if (recR_Q.substring(1830, 1831).equals("1")) {
			favore = "SI";
		}
		if (!recR_Q.substring(389, 391).trim().equals("") && !recR_Q.substring(389, 391).trim().equals("0") && !recR_Q.substring(389, 391).trim().equals("00")) {
			eventi = recR_Q.substring(389, 391).trim();
		}

		String quadroRedditi = "NO";
		String quadroIVA = "NO";
		String quadroRW = "NO";
		String quadroVOE = "NO";
		String quadroAC = "NO";
		String quadroParameti = "NO";
		String quadroIndicat = "NO";
		String quadroStudi = "NO";
		String accise = "";
		String consolidato = "NO";
		String trasparenza = "NO";
		String consIn = "NO";
		String consMondiale = "NO";
		String trust = "---";
		String addres = "NO";
		if (!recR_Q.substring(380, 381).trim().equals("0") && !recR_Q.substring(380, 381).trim().equals("")) {
			// Each section flag keeps the actual character with a leading space, so '2' is shown
			// as " 2". Blank or '0' is shown as "NO".
			quadroRedditi = new StringBuffer(" ").append(recR_Q.substring(380, 381)).toString();
		}

		if (!recR_Q.substring(382, 383).trim().equals("0") && !recR_Q.substring(382, 383).trim().equals("")) {
			quadroIVA = new StringBuffer(" ").append(recR_Q.substring(382, 383)).toString();
		}

		if (!recR_Q.substring(384, 385).trim().equals("0") && !recR_Q.substring(384, 385).trim().equals("")) {
			quadroRW = new StringBuffer(" ").append(recR_Q.substring(384, 385)).toString();
		}

		if (!recR_Q.substring(385, 386).trim().equals("0") && !recR_Q.substring(385, 386).trim().equals("")) {
			quadroVOE = new StringBuffer(" ").append(recR_Q.substring(385, 386)).toString();
		}

		if (!recR_Q.substring(386, 387).trim().equals("0") && !recR_Q.substring(386, 387).trim().equals("")) {
			quadroAC = new StringBuffer(" ").append(recR_Q.substring(386, 387)).toString();
		}

		if (!recR_Q.substring(388, 389).trim().equals("0") && !recR_Q.substring(388, 389).trim().equals("")) {
			quadroParameti = new StringBuffer(" ").append(recR_Q.substring(388, 389)).toString();
		}

		// Indicatori is read from position 383 and Studi di settore from 387.
		if (!recR_Q.substring(383, 384).trim().equals("0") && !recR_Q.substring(383, 384).trim().equals("")) {
			quadroIndicat = new StringBuffer(" ").append(recR_Q.substring(383, 384)).toString();
		}

		if (!recR_Q.substring(387, 388).trim().equals("0") && !recR_Q.substring(387, 388).trim().equals("")) {
			quadroStudi = new StringBuffer(" ").append(recR_Q.substring(387, 388)).toString();
		}


		if (recR_Q.substring(391, 392).trim().equals("1")) {
			consolidato = "SI";
		}

		if (recR_Q.substring(392, 393).trim().equals("1")) {
			trasparenza = "SI";
		}

		if (recR_Q.substring(393, 394).trim().equals("1")) {
			consIn = "SI";
		}

		if (recR_Q.substring(394, 395).trim().equals("1")) {
			consMondiale = "SI";
		}

		if (!recR_Q.substring(602, 603).trim().equals("") && !recR_Q.substring(602, 603).trim().equals("0")) {
			trust = recR_Q.substring(602, 603);
		}

		// Both '1' and '2' count as "SI".
		if (recR_Q.substring(381, 382).trim().equals("1") || recR_Q.substring(381, 382).trim().equals("2")) {
			addres = "SI";
		}


		Vector vectores = new Vector();

		// Only CNM and types starting with "U" produce lines; any other type gets an empty Vector.
		if(recR_Q.substring(27, 30).equals("CNM")){
			vectores.addElement(new StringBuffer("Consolidato nazionale                : "+consIn).toString());
			vectores.addElement(new StringBuffer("Consolidato mondiale                 : "+consMondiale).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : "+correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: "+favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : "+integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: "+art2).toString());
		}
		else
		if (recR_Q.substring(27, 30).startsWith("U")) {
			vectores.addElement(new StringBuffer("Redditi  : " + quadroRedditi + "   IVA: " + quadroIVA).toString());

			String quadroRW60 = "";
			// U60 omits the Modulo RW column.
			if (!recR_Q.substring(27, 30).trim().equals("U60")) {
				quadroRW60 = new StringBuffer("Modulo RW: ").append(quadroRW).append("   ").append("Quadro VO: ").append(quadroVOE).append("   ").toString();
			}
			else {
				quadroRW60 = new StringBuffer("Quadro VO: ").append(quadroVOE).append("   ").toString();
			}


			vectores.addElement(new StringBuffer(quadroRW60).append("Quadro AC: ").append(quadroAC).toString());

			// U61 gets a Trust line instead of the Indicatori column.
			if (recR_Q.substring(27, 30).trim().equals("U61")) {
				vectores.addElement(new StringBuffer("Studi di settore: ").append(quadroStudi).append("   Parametri: ").append(quadroParameti).toString());
				vectores.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			else {

				vectores.addElement(new StringBuffer("Studi di settore: ").append(quadroStudi).append("   Parametri: ").append(quadroParameti).append("   Indicatori: ").append(quadroIndicat).toString());
			}

			// Only U60 adds the IRES, consolidato and Trust lines.
			if (recR_Q.substring(27, 30).trim().equals("U60")) {
				vectores.addElement(new StringBuffer("Addizionale IRES: ").append(addres).toString());
				vectores.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
				vectores.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}

			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());

			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: " + art2).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());

		}


		return vectores;
	}





	/**
	 * Recupera il <b>Codice modulo</b> dal record
	 *
	 * @return Codice modulo
	 */
	private String getCodiceModulo() {
		String codice = "";
		// A single character, trimmed, so a blank position gives "".
		codice = recR_Q.substring(100, 101).trim();
		return codice;
	}

	/**
	 * Recupera il <b>Codice tipo</b> dal record P
	 *
	 * @return Codice tipo
	 */
	private String getCodiceTipo() {
		String codice = "";
		// Three characters, not trimmed.
		codice = recP.substring(60, 63);
		return codice;
	}

	/**
	 * Legge il <b>articoli TUIR</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getArticoliTuir() {
		String art115 = "NO";
		String art116 = "NO";

		// Only '1' counts as "SI" for either article.
		if (recR_Q.substring(406, 407).trim().equals("1")) {
			art115 = "SI";
		}


		if (recR_Q.substring(407, 408).trim().equals("1")) {
			art116 = "SI";
		}


		Vector vectores = new Vector();
		vectores.addElement(new StringBuffer("Art. 115 del TUIR: " + art115).toString());
		vectores.addElement(new StringBuffer("Art. 116 del TUIR: " + art116).toString());
		//-----------------------------------------------
	return vectores;
	}

	/**
	 * Recupera il <b>Data riferimento</b> dal record P
	 * @return Data riferimento
	 */
	private String getDataRiferimento() {
		String data = "";
		// Integer.valueOf drops leading zeros from the first three two-digit fields, so "010203"
		// becomes "1.2.3". The next three fields are copied as they are: "AABBCCCC" gives " del
		// AA/BB/CCCC". A blank or non-numeric field in 468-473 throws NumberFormatException.
		data = new StringBuffer().append(Integer.valueOf(recP.substring(468, 470)).intValue()).append(".").append(Integer.valueOf(recP.substring(470, 472)).intValue()).append(
		".").append(Integer.valueOf(recP.substring(472, 474)).intValue()).append(" del ").append(recP.substring(474, 476)).append("/").append(
		recP.substring(476, 478)).append("/").append(recP.substring(478, 482)).toString();
	return data;
	}

	/**
	 * Restituisce la descrizione della versione del software (controllo o compilazione)
	 * @return Descrizione della versione
	 */
	private String getDescrizioneVersione() {
		String data = "";
		// Only '1' selects the control software. Any other value, including blank, selects the
		// compilation software.
		if (recP.substring(482, 483).equals("1")) {
			data = "Versione e data del software di controllo";
		}

		else {
			data = "Versione e data del software di compilazione";
		}

	return data;
	}

	/**
	 * Recupera i <b>Codici fiscali</b> di responsabile C.A.F., C.A.F. e professionista dal record
	 *
	 * @return Codici fiscali
	 */
	private Vector getCodiciFiscali() {
		String codice = "---";
		String cod622FiscCaf = "---";
		String responsabileCAF = "---";
		String principioNaturale = "---";
		// Blank or all-zero fields (16 characters for the code, 11 for the C.A.F. code) are
		// treated as missing.
		if (!recR_Q.substring(292, 308).trim().equals("") && !recR_Q.substring(292, 308).trim().equals("0000000000000000") && !recR_Q.substring(292, 308).trim().equals("0")) {
			codice = recR_Q.substring(292, 308).trim();
		}


		if (!recR_Q.substring(308, 319).trim().equals("") && !recR_Q.substring(308, 319).trim().equals("00000000000") && !recR_Q.substring(308, 319).trim().equals("0")) {
			cod622FiscCaf = recR_Q.substring(308, 319).trim();
		}

		// Con il codice fiscale del C.A.F. il codice letto e' del responsabile, altrimenti del professionista
		Vector vectores = new Vector();
		// This relies on the "---" placeholder set above. If that placeholder changes, this test
		// must change with it.
		if (!cod622FiscCaf.trim().equals("---")) {
			responsabileCAF = codice;
		} else {
			principioNaturale = codice;
		}
		vectores.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: " + responsabileCAF).toString());
		vectores.addElement(new StringBuffer("Codice fiscale C.A.F.: " + cod622FiscCaf).toString());
		vectores.addElement(new StringBuffer("Codice fiscale professionista     : " + principioNaturale).toString());

	return vectores;
	}


	private String decodificaVuota(String cosa, String vuota) {
		String risultato = "";
		return risultato;
	}

	private String decodificaDiagnostico(String theDecoder, String numeroDiagnostico) {
		String risultato = "";
		// The decoder field is replaced on every call. Any exception is printed and "" is
		// returned, so a failure looks the same as an empty decoding.
		try {
			decoder = finanze.IDTE.generale2015.DiaDecoder.getInstance(theDecoder);
			risultato = decoder.decodificaDiagnostico(numeroDiagnostico).trim();
		}
	catch (IOException e) {
			e.printStackTrace();
	} catch (Exception e1) {
		System.out.println(new StringBuffer("Exception lettura decoder: ").append(e1.getMessage()).toString());
		e1.printStackTrace();
	}

	return risultato;
	}

	/**
	 * Carica i quadri presenti nel modulo dal file con le stampe
	 *
	 * @param codiceModulo : Modello di cui caricare i quadri
	 */
	private void loadQuadri(String codiceModulo) {
		// The Vector is reset first, so a missing or empty file leaves it empty instead of holding
		// the previous module's lines.
		caratteri = new Vector();
		String codiceQuadro = "";
		String tmpQuadro = "";

		String fileName = "";
		// Only "E" selects the path under "prog". For codiceModulo "ABC123" the file name ends in
		// "quadri12.txt". substring(3, 5) needs at least 5 characters.
		if(tipoChiamata.equals("E"))
			fileName = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(
			codiceModulo.substring(3, 5)).append(".txt").toString();
		else
			fileName = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codiceModulo.substring(
			3, 5)).append(".txt").toString();

		if (!new File(fileName).exists()) {
			return;
		}

		try {
			String L = null;
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			StringBuffer sbuf = new StringBuffer();
			L = br.readLine();
			if (L == null) {
				return;
			}
			long cont = 0;
			String decoded = "";
			String q1 = "xxxxxx";
			String q2 = "xxxxxx";

			//Estraiamo solo i quadri necessari
			while (L != null) {
				// Lines are matched on their first 6 characters, so codiceModulo must be 6
				// characters long to match at all. A line shorter than 6 characters throws, and
				// the catch below ends the load, keeping only the lines collected so far.
				if (L.substring(0, 6).equals(codiceModulo) || L.substring(0, 6).equals(q1 )|| L.substring(0, 6).equals(q2))  {
					cont++;
					// For codiceModulo "ABC123", the line "ABC123  QUADRO " adds "QUADRO".
					tmpQuadro = L.substring(6).trim();
					caratteri.addElement(tmpQuadro);
				}

				L = br.readLine();
			}
			br.close();
		} catch (Throwable t) {
		}

	return;
	}

	/**
	 * Restituisce il testo dei quadri compilati per il modello richiesto
	 *
	 * @param codiceModulo : Modello di cui recuperare i quadri
	 * @param mformatData : Formato dei dati dei quadri
	 *
	 * @return Quadri compilati
	 */
	private String buildQuadriText(String codiceModulo, String mformatData) {
		String risultato = "";
		String quadriText  = "";
		Vector atestify = new Vector();
		atestify.removeAllElements();
		if (!quadriText.equals("")) {
			if (quadriText.trim().length() > 64) {
				atestify = splitTrimmed(quadriText.trim(), 64);
			} else {
				atestify.addElement(quadriText);
			}

		} else {
			atestify.addElement("non esistono quadri compilati");
		}

		for (int i = 0; i < atestify.size(); i++) {
			// The first line carries the 20-character label. Later lines are indented by 20 spaces
			// so they align under it.
			if (i == 0)
				risultato = new StringBuffer(risultato).append("Quadri compilati  : ").append(atestify.elementAt(i).toString()).append("\n").toString();
			else
			risultato = new StringBuffer(risultato).append("                    ").append(atestify.elementAt(i).toString()).append("\n").toString();
		}//<for i

	return risultato;
	}

	/**
	 * Imposta il flag <b>asterisco</b>
	 */
	private void setAsterisco(boolean aster) {
		this.asterisco = aster;
	}

	/**
	 * Imposta i dati del contribuente per il modello unico
	 */
	public void setDatiContUnico(String CodiceFiltro) {
		this.codiceFiltro = CodiceFiltro;
	}

	public void setRecordP(String record) {
		recP = record;
	}

	public void setRecordR_Q(String record) {
		recR_Q = record;
	}

	public void setTipoChiamata(String tipo) {
		tipoChiamata = tipo;
	}
}
