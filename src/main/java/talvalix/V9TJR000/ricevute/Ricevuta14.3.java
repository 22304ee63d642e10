package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds the text of a filing receipt from a fixed-width record. The mode field picks the markup:
 * "E" uses ~2/~1 for bold and ~S for a page break, "I" uses HTML, and in getTesto730 any mode
 * starting with "P" uses plain text.
 */
public class Ricevuta14 {

	private static String fileSeparator = File.separator;

	private static Vector cache = new Vector();

	private DatiRicevuta14 dati = new DatiRicevuta14();

	
	private String mode		= "E";
	
	private boolean modified = false;

	private String extraText          = "";

	
	/**
	 * Renders the 730 receipt. text_appo must be at least 2342 characters long, because fields are
	 * read by fixed offset up to that position; a shorter record throws
	 * StringIndexOutOfBoundsException. CF_trasmi must not be null.
	 */
	public String getTesto730(String text_appo, String CF_trasmi) {
		String text = "";
		StringBuffer sb = new StringBuffer();
		String header = "~2";

		String trailer = "~1";

		String nuovaPagina = "~S";
		String nuovaRiga = "\n";
		if ( mode.equals("I") ) {
			header = "<strong>";
			trailer = "</strong>";
			nuovaPagina = "";
			nuovaRiga = "<br>" ;
		}
		// In this method only, modes starting with "P" drop all markup. getTesto770 has no such
		// branch, so there those modes keep the "E" markers.
		if ( mode.startsWith("P") ) {
			header = "";
			trailer = "";
			nuovaPagina = "";
			nuovaRiga = "\n" ;
		}
		String linea =  nuovaRiga + "--------------------------------------------------------------------------------------" + nuovaRiga ;

		String spaziatura = "                            ";
		// Every section label is padded to the width of spaziatura, so continuation lines start in
		// the same column as the value after the label.
		String DATI_DICHIARANTE = header+"DATI DEL CONIUGE            "+trailer;
		String DATI_RAPPRESENTANTE = header + "DATI DEL RAPPRESENTANTE O   " + trailer;
		String DATI_TUTORE = header + "TUTORE                      " + trailer;
		String DATI_DICHIARANTE2 = header + "DATI DEL SOGGETTO CHE HA    " + trailer;
		String DATI_DICHIARANTE3 = header + "PRESTATO ASSISTENZA FISCALE " + trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE1 = header + "IMPEGNO ALLA PRESENTAZIONE  " + trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE2 = header + "TELEMATICA                  " + trailer;

		String TIPO_DI_DICHIARAZIONE = header+"TIPO DI DICHIARAZIONE       "+trailer;
		String NOTIFICAZIONE_DI_DICHIARANTE = header+"NOTIFICAZIONE DEGLI ATTI    "+trailer;
		String DICHIARANTE  = header+"DEL DICHIARANTE             "+trailer;
		String CONIUGE = header+"DEL CONIUGE                 "+trailer;
		
		String text2 = text_appo;

		String prot = text2.substring(0,17);
		
		String Cod_fiscale730Rapp = "";
		String Cognome730Rapp = "";
		
		String Cod_fiscale730Dich = "";
		String Cognome730Dich = "";

		// A blank, all-zero or "0" tax code counts as absent, and then the name field is not read
		// either. The same rule is used for the representative and for CF_trasmi.
		if ( (text2.substring(231,247).trim().equals("") || text2.substring(231,247).trim().equals("0000000000000000") || text2.substring(231,247).trim().equals("0")) ){
			Cod_fiscale730Dich = "";
			Cognome730Dich = "";
		}
		else{
			Cod_fiscale730Dich = text2.substring(231,247).trim();		
			// The name field is 44 characters (2123 to 2167). A 16-character tax code reads it
			// below as 24 characters of surname followed by the given name.
			Cognome730Dich = text2.substring(2123,2167);
		}
		if ((text2.substring(153,169).trim().equals("")) || (text2.substring(153,169).trim().equals("0000000000000000")) || (text2.substring(153,169).trim().equals("0"))){
			Cod_fiscale730Rapp = "";
			Cognome730Rapp = "";			
		}
		else{
			Cod_fiscale730Rapp = text2.substring(153,169).trim();		
			// The representative's name field is 60 characters (169 to 229).
			Cognome730Rapp = text2.substring(169,229);
		}

		String cod_modulo = text2.substring(32,38);

		//Indicazione del modello trasmesso
		if ( mode.equals("E") || mode.equals("P730") ) {
			sb.append(nuovaPagina + getIntestazioneDichiar(text2) );
		}

		String CF = "---";
		String NOME_COGNOME = "---";
		String casella_presenza_dich = "NO";
		
		// Presence boxes are single characters at 2168, 2169 and 2170; only "1" shows as SI.
		if (text2.substring(2168,2169).trim().equals("1")) {
			casella_presenza_dich = "SI";
		}
		

		sb.append(getTestoCont(text2));

		sb.append(nuovaRiga) ;
		
		sb.append( spaziatura + "Casella dichiarante: " + casella_presenza_dich) ;
		sb.append(linea);
		
		String casella_presenza_coniuge = "NO";
		if (text2.substring(2169,2170).trim().equals("1")) {
			casella_presenza_coniuge = "SI";
		}


		String sTitolo = "Cognome e nome  : ";

		// The spouse block is filled only when both the tax code and the name are present. The
		// representative block below needs just one of them.
		if (!Cod_fiscale730Dich.trim().equals("") && !Cognome730Dich.trim().equals("") ) {
			if (!Cod_fiscale730Dich.trim().equals("")) {
				CF = Cod_fiscale730Dich;
			}
			if (!Cognome730Dich.trim().equals("")) {
				NOME_COGNOME = Cognome730Dich;
			}

			// A 16-character tax code is treated as a person: "SURNAME NAME" with the padding
			// trimmed. Any other length is shown as a company name, trimmed as a whole.
			if (Cod_fiscale730Dich.trim().length()==16) {
				if (!Cognome730Dich.trim().equals("")) {
					NOME_COGNOME = Cognome730Dich.substring(0,24).trim() + " "+ Cognome730Dich.substring(24).trim();
				}
				sTitolo = "Cognome e nome  : ";
			}

			if (Cod_fiscale730Dich.trim().length()!=16 ) {
				sTitolo = "Denominazione   : ";
				if (!Cognome730Dich.trim().equals("")) {
					NOME_COGNOME = Cognome730Dich.trim();
				}
			}
		}
		else {
			
			sTitolo = "Cognome e nome  : ";
		}
		NOME_COGNOME = stripQuotesAndParens(NOME_COGNOME);

		sb.append( DATI_DICHIARANTE + sTitolo + NOME_COGNOME + nuovaRiga );
		sb.append( spaziatura + "Codice fiscale  : " + CF + nuovaRiga );
		sb.append( spaziatura + "Casella coniuge : " + casella_presenza_coniuge );
		sb.append( linea);
		String casella_presenza_rappresentante = "NO";
		if (text2.substring(2170,2171).trim().equals("1")) {
			casella_presenza_rappresentante = "SI";
		}

		sTitolo = "Cognome e nome  : ";

		NOME_COGNOME = "---";
		CF = "---";

		if (Cod_fiscale730Rapp.trim().equals("") && Cognome730Rapp.trim().equals("")) {
			sTitolo = "Cognome e nome  : ";
		} 
		else {
			if (!Cod_fiscale730Rapp.trim().equals("")) {
				CF = Cod_fiscale730Rapp;
			}
			if (!Cognome730Rapp.trim().equals("")) {
				NOME_COGNOME = Cognome730Rapp;
			}
			if (Cod_fiscale730Rapp.trim().length()==16) {
				if (!Cognome730Rapp.trim().equals("")) {
					NOME_COGNOME = Cognome730Rapp.substring(0,24).trim() + " "+ Cognome730Rapp.substring(24).trim();
				}
				sTitolo = "Cognome e nome  : ";
			}
			if (Cod_fiscale730Rapp.trim().length()!=16 ) {
				sTitolo = "Denominazione   : ";
				if (!Cognome730Rapp.trim().equals("")) {
					NOME_COGNOME = Cognome730Rapp.trim();
				}
			}
		}
		NOME_COGNOME = stripQuotesAndParens(NOME_COGNOME);

		sb.append( DATI_RAPPRESENTANTE + sTitolo + NOME_COGNOME + nuovaRiga  );
		sb.append( DATI_TUTORE + "Codice fiscale  : " + CF + nuovaRiga );
		sb.append(spaziatura + "Casella rappresentante: " + casella_presenza_rappresentante);
		sb.append( linea);

		sb.append(getContatoriSostituto(text2));
		sb.append( linea);

		Vector vTmpDich = new Vector();
		// ASSISTENZA_FISCALE must hold at least two elements, or elementAt throws. A third element
		// is optional and goes on its own line.
		vTmpDich = dati.getDatoVettore("ASSISTENZA_FISCALE");
		
		sb.append( nuovaPagina + DATI_DICHIARANTE2 + (String)vTmpDich.elementAt(0) + nuovaRiga );
		sb.append( nuovaPagina + DATI_DICHIARANTE3 + (String)vTmpDich.elementAt(1) );
		
		if (vTmpDich.size()>2 )
			sb.append( " " + nuovaRiga + spaziatura + (String)vTmpDich.elementAt(2));
	
		sb.append( linea );

		String CF_Trasmittente = "---";
		if (!CF_trasmi.trim().equals("") && !CF_trasmi.trim().equals("0000000000000000") && !CF_trasmi.trim().equals("0")) {
			CF_Trasmittente = CF_trasmi;
		}

		sb.append( nuovaPagina + DICHIARAZIONE_DI_TRASMISSIONE1 + "Codice fiscale del soggetto che ha trasmesso la " + nuovaRiga);
		sb.append( DICHIARAZIONE_DI_TRASMISSIONE2 + "dichiarazione   : " + CF_Trasmittente );

		sb.append( linea );
			
		String sITrasmett = "---";
		String sSitParticolari = "---";
		String sASbarrata = "NO";
		String sTREFFettuato = "---";

		if (text2.substring(2301,2302).trim().equals("1")) {
			sASbarrata = "SI";
		}

		if (!text2.substring(76,77).trim().equals("") && !text2.substring(76,77).trim().equals("0")) {
			sITrasmett = text2.substring(76,77).trim();
		}

		if (text2.substring(75,76).equals("1")){
		}

		if (text_appo.substring(2341,2342).equals("A")) {
			sTREFFettuato = "SI";
		}

		if (text2.substring(2339,2340).equals("1")) {
			sSitParticolari = "SI";
		}

		sb.append( nuovaPagina + TIPO_DI_DICHIARAZIONE + "Soggetto fiscalmente a carico di altri : " + sASbarrata + nuovaRiga );
		sb.append( spaziatura + "730 integrativo       : " + sITrasmett + nuovaRiga );
		sb.append( spaziatura + "730 senza sostituto   : " + sTREFFettuato + nuovaRiga );
		sb.append( spaziatura + "Situazioni particolari: " + sSitParticolari );

		sb.append( linea );
		if (mode.equals("E") ) {
			// The agency notice is added only in "E" mode and only when the character at position
			// 17 is "R".
			if ((text_appo.substring(17,18)).equals("R")) {
				sb.append( nuovaPagina +  getAvvisoAgenzia(text2));
			}
		}
		// The final newline and page break let consecutive receipts be concatenated.
		sb.append( nuovaRiga + nuovaPagina);
		return sb.toString();
	}
	
	/**
	 * Renders the 770 receipt. text_appo must reach position 2180. The dati vectors must have the
	 * sizes used below, or elementAt throws ArrayIndexOutOfBoundsException.
	 */
	public String getTesto770(String text_appo) {
		String text = "";
		StringBuffer sb = new StringBuffer();
		String header = "~2";

		String trailer = "~1";

		String nuovaPagina = "~S";
		String nuovaRiga = "\n";
		if ( mode.equals("I") ) {
			header = "<strong>";
			trailer = "</strong>";
			nuovaPagina = "";
			nuovaRiga = "<br>" ;
		}
		
		// Unlike the 730 receipt, this separator always ends with "\n", even in HTML mode.
		String linea =  "--------------------------------------------------------------------------------------\n";
		String spaziatura = "                            ";
		
		String DATI_DICHIARANTE = header+"RAPPRESENTANTE FIRMATARIO   "+trailer;
		String CODICE_FISCALE = header+"DELLA DICHIARAZIONE         "+trailer;
		String FIRMA_DICH2 = header+"FIRMA DELLA DICHIARAZIONE   "+trailer+
				"La presente dichiarazione e' composta da: ";
		String FIRMA_DICH3 = header+"FIRMA DELLA DICHIARAZIONE   "+trailer;
		String REDAZIONE_DICHIARAZIONE = header+"REDAZIONE DELLA             "+trailer;
		String DICHIARAZIONE_SEMPL = header+"DICHIARAZIONE               "+trailer;
		
		String SEZIONE_I = header+"                            "+trailer+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ";
		String SEZIONE_II = header+"                            "+trailer+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON";
		String SEZIONE_II_BIS = header+"                            "+trailer+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO";
		String SEZIONE_III = header+"                            "+trailer+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		String SEZIONE_III_BIS = header+"                            "+trailer+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
		String SEZIONE_IV = header+"                            "+trailer+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		String SEZIONE_IV_BIS = header+"                            "+trailer+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";
		
		String DICHIARAZIONE_DI_TRASMISSIONE1 = header+"IMPEGNO ALLA PRESENTAZIONE  "+trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE2 = header+"TELEMATICA                  "+trailer;
		
		String TIPO_DI_DICHIARAZIONE = header+"TIPO DI DICHIARAZIONE       "+trailer;
		String NOTIFICAZIONE_DI_DICHIARANTE = header+"NOTIFICAZIONE DEGLI ATTI    "+trailer;

		String text2 = text_appo;

		// STAMPO INTESTAZIONE

		if (mode.equals("E")) {
			sb.append( nuovaPagina + getIntestazioneDichiar(text2) );
		}
		
		sb.append(getTestoCont(text2) + nuovaRiga);
		
		sb.append( linea);

		Vector vTmpEred= new Vector();		
		vTmpEred  = dati.getDatoVettore("EREDE");		
		
		// EREDE must hold at least three elements.
		sb.append( DATI_DICHIARANTE + (String)vTmpEred.elementAt(0) + nuovaRiga );
		sb.append( CODICE_FISCALE + (String)vTmpEred.elementAt(1) + nuovaRiga);
		sb.append( spaziatura + (String)vTmpEred.elementAt(2) + nuovaRiga );

		sb.append( linea);
								
		String aviso_telematico = "NO";
		
		Vector vTmpTipoDich = new Vector();
		
		String Dich_Cor_Int = "---";
		String PresDichiarazione = "---";
		String AttFirmaDich = "---";

		// Only "1" or "2" is shown. Any other value leaves "---".
		if (((String)text_appo.substring( 2178,2179)).equals("1") || ((String)text_appo.substring( 2178,2179)).equals("2")) {
			Dich_Cor_Int = ((String)text_appo.substring( 2178,2179));
		}

		if (((String)text_appo.substring( 2179,2180)).equals("1") ) {
			AttFirmaDich = "SI";
		}
		
		// A two-character field where blank, "0" or "00" means not filled in. The "77S" branch
		// repeats this check with "--" as the default.
		if (!((String)text_appo.substring( 2005,2007)).trim().equals("") && !((String)text_appo.substring( 2005,2007)).trim().equals("0") && !((String)text_appo.substring( 2005,2007)).trim().equals("00")) {
			PresDichiarazione = ((String)text_appo.substring( 2005,2007)).trim();
		}
		
		
			// The model type at 27 to 30 picks the signature section. A type matching neither
			// "770" nor "77S" prints no signature section, only the common parts that follow.
			if ((text_appo.substring(27,30)).startsWith("770")) {
				
				String dato = dati.getDato("QUADRI_D");
				Vector v = new Vector();
				v.removeAllElements();		
				sb.append( FIRMA_DICH2 + nuovaRiga);

				if (!dato.equals("")) {
					// Text longer than 37 characters is wrapped by splitWords. The first piece
					// carries the label, and later pieces are indented three more spaces.
					if (dato.trim().length()>37){
						v = splitWords(dato.trim(), 37);                   	                     								
					}
					else{
						v.addElement(dato);
					}
				}
				else {				
					v.addElement("---");	
				}
				for (int i = 0; i<v.size(); i++) {
					if (i==0) {
						sb.append( spaziatura + "Caselle barrate : "  + (v.elementAt(i)).toString() + nuovaRiga);                					
					}
					else{
						sb.append( spaziatura + "   " + (v.elementAt(i)).toString() + nuovaRiga + " ");
					}						
				}								
			    					
				sb.append(nuovaRiga + spaziatura + "Casi di non trasmissione dei quadri ST, SV e/o SX: " + Dich_Cor_Int + nuovaRiga);
					
				if (dati.getInvioAvvisoTelematico().equals("1")) {
					aviso_telematico = "SI";
				}
							
				sb.append( nuovaRiga + spaziatura + "Invio avviso telematico all'intermediario: " + aviso_telematico + nuovaRiga);
				sb.append( nuovaRiga + spaziatura + "Situazioni particolari: " + PresDichiarazione +nuovaRiga + nuovaRiga);
				sb.append( spaziatura + "Attestazione: " + AttFirmaDich + nuovaRiga + nuovaRiga);
			
				Vector vFrimaIncarichi = new Vector();
				vFrimaIncarichi = dati.getDatoVettore("FIRMA_INCARICATI");
				for (int i=0; i<vFrimaIncarichi.size(); i++) {
					sb.append( spaziatura + (vFrimaIncarichi.elementAt(i)).toString() + nuovaRiga );
				}
			}

			
			if ((text_appo.substring( 27,30) ).startsWith("77S")) {
				sb.append( REDAZIONE_DICHIARAZIONE + "Casi di non trasmissione dei quadri ST, SV e/o SX: " + Dich_Cor_Int + nuovaRiga);
				sb.append( DICHIARAZIONE_SEMPL + nuovaRiga);
			
				Vector vFrimaIncarichi = new Vector();
				// The four 77S sections need at least 4, 3, 5 and 5 elements respectively.
				vFrimaIncarichi = dati.getDatoVettore("FIRMA_77S_SEZ1");
				sb.append( SEZIONE_I + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(0) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(1) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(2) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(3) + nuovaRiga);							
			
				Vector vFrimaIncarichi2 = new Vector();
				vFrimaIncarichi2 = dati.getDatoVettore("FIRMA_77S_SEZ2");
				sb.append( nuovaRiga + SEZIONE_II);
				sb.append( nuovaRiga + SEZIONE_II_BIS + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(0) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(2) + nuovaRiga);
			
				Vector vFrimaIncarichi3 = new Vector();
				vFrimaIncarichi3=dati.getDatoVettore("FIRMA_77S_SEZ3");
				sb.append( nuovaRiga + SEZIONE_III);									
				sb.append( nuovaRiga + SEZIONE_III_BIS + nuovaRiga);										
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(0) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(2) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(3) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(4) + nuovaRiga);
			
				Vector vFrimaIncarichi4 = new Vector();
				vFrimaIncarichi4=dati.getDatoVettore("FIRMA_77S_SEZ4");
				sb.append( nuovaRiga + SEZIONE_IV);
				sb.append( nuovaRiga + SEZIONE_IV_BIS + nuovaRiga);						
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(0) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(2) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(3) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(4) + nuovaRiga);
				sb.append( linea);
					
				if (dati.getInvioAvvisoTelematico().equals("1")) {
					aviso_telematico = "SI";
				}
				sb.append( FIRMA_DICH3 + "Invio avviso telematico all'intermediario: " + aviso_telematico + nuovaRiga);

				String pres_dich2 = "--";
				if (!((String)text_appo.substring( 2005,2007)).trim().equals("") && !((String)text_appo.substring( 2005,2007)).trim().equals("0") && !((String)text_appo.substring( 2005,2007)).trim().equals("00")) {
					pres_dich2 = ((String)text_appo.substring( 2005,2007)).trim();
				}
				sb.append( nuovaRiga + spaziatura + "Situazioni particolari: " + pres_dich2 + nuovaRiga + nuovaRiga);

				sb.append( spaziatura + "Attestazione: " + AttFirmaDich + nuovaRiga + nuovaRiga);

				Vector vFrimaIncarichi5 = new Vector();
				vFrimaIncarichi5 = dati.getDatoVettore("FIRMA_INCARICATI");
				for (int i=0; i<vFrimaIncarichi5.size(); i++) {
					sb.append( spaziatura + (vFrimaIncarichi5.elementAt(i)).toString() + nuovaRiga );
				}
			}
		
        	
		sb.append( linea);
		
		Vector vTmpEventiRilevanti = new Vector();		
		vTmpEventiRilevanti  = dati.getDatoVettore("PRESENTAZIONE_UNI");


		// PRESENTAZIONE_UNI needs at least two elements. The first two follow the two-line label,
		// and any further ones are indented.
		sb.append( nuovaPagina + DICHIARAZIONE_DI_TRASMISSIONE1 + (String)vTmpEventiRilevanti.elementAt(0) + nuovaRiga );
		sb.append( DICHIARAZIONE_DI_TRASMISSIONE2 + (String)vTmpEventiRilevanti.elementAt(1) + nuovaRiga);
		
		for (int i=2; i<vTmpEventiRilevanti.size();i++)
			sb.append( spaziatura + (String)vTmpEventiRilevanti.elementAt(i) + nuovaRiga);

		sb.append( linea);
		
		// VISTO DI CONFORMITA'
		
		sb.append( nuovaPagina + getVistoConformitaText(text2) );
	
		sb.append( linea );

		// TIPO_DICH needs at least one element.
		Vector vTmpTipoDich1 = dati.getDatoVettore("TIPO_DICH");
    	
		sb.append( nuovaPagina + TIPO_DI_DICHIARAZIONE + (String)vTmpTipoDich1.elementAt(0) + nuovaRiga);
		
		for (int i=1; i<vTmpTipoDich1.size();i++)
			sb.append( spaziatura + (String)vTmpTipoDich1.elementAt(i) + nuovaRiga);

		sb.append( linea);
		
		if (mode.equals("E") ) {
			if ((text_appo.substring(17,18)).equals("R")) {
				sb.append( nuovaPagina +  getAvvisoAgenzia(text2) );				
			}
		}
		sb.append( nuovaRiga + nuovaPagina);
		return sb.toString();
	}
}
