package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Builds the receipt texts, with text markers or in html
 * depending on the output mode.
 */
public class Ricevuta09
{

	private static String fileSeparator = File.separator;

	private static Vector recordList = new Vector();

	private DatiRicevuta09 datiRicevuta09 = new DatiRicevuta09();

	/**
	 * "I" switches every builder to html tags and <br>. "E" adds the banner and, for records with
	 * "R" at index 17, the notice. Any other value keeps the text markers but adds neither.
	 */
	private String outputMode = "E";

	private boolean isFeeNoteOn = false;
	
	/**
	 * Builds a receipt of submission for
	 * <i>Comunicazione Concordato</i>.
	 * 
	 * @param recordIvi	The record of the submission
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneConcordato(String recordIvi)
	{
		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		// These text markers are the defaults. Html mode replaces them with tags and <br>, and
		// empties nt_.
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(outputMode.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		// This separator ends with "\n" in both modes.
		String breakLine =  "--------------------------------------------------------------------------------------\n";
		// 28 spaces, equal to the padded width of each label, so continuation lines line up under
		// the first value.
		String spaziOpzioniCotto = "                            ";	
		String tipoDicDes[] = new String[10];
		tipoDicDes[0] = it+"COMUNICAZIONE PROTOCOLLO N. "+it_;
		tipoDicDes[1] = it+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+it_;
		tipoDicDes[2] = it+"DATI DEL CONTRIBUENTE       "+it_;
		tipoDicDes[3] = it+"DATI DEL RAPPRESENTANTE     "+it_;
		tipoDicDes[4] = it+"FIRMATARIO DELLA            "+it_;
		tipoDicDes[5] = it+"COMUNICAZIONE               "+it_;
		tipoDicDes[6] = it+"IMPEGNO ALLA PRESENTAZIONE  "+it_;
		tipoDicDes[7] = it+"TELEMATICA                  "+it_;
		tipoDicDes[8] = it+"MODALITA\' DI ADEGUAMENTO    "+it_;
		tipoDicDes[9] = it+"DATI RELATIVI AI SOCI       "+it_;
		String tipoCodCotto[] = new String[4];
		tipoCodCotto[0] = it+"O ASSOCIATI                 "+it_;
		tipoCodCotto[1] = it+"FIRMA DELLA COMUNICAZIONE   "+it_;
		tipoCodCotto[2] = it+"SUCCESSIONI E               "+it_;
		tipoCodCotto[3] = it+"TRASFORMAZIONI              "+it_;

		// Build header
		tmp = recordIvi;
	
		if(outputMode.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildFullText(tmp));
		st.append(enter);

				
		String appo = "";
		// The Partita IVA line is printed only when CONTR_PIVA is non-blank. getDato must not
		// return null here, or trim throws.
		if(!(appo = datiRicevuta09.getDato("CONTR_PIVA")).trim().equals(""))
			st.append(spaziOpzioniCotto+"Partita IVA     : "+appo+enter);
		st.append(breakLine);

		// Dati del rappresentante/contribuente
		Vector datiRappresentante = new Vector();
		datiRappresentante = datiRicevuta09.getDatoVettore("EREDE");
		// EREDE must hold at least three elements, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		st.append(tipoDicDes[3]+((String)datiRappresentante.elementAt(0))+enter);
		st.append(tipoDicDes[4]+((String)datiRappresentante.elementAt(1))+enter);
		st.append(tipoDicDes[5]+((String)datiRappresentante.elementAt(2))+enter);
		st.append(breakLine);

		// Dati sulla modalita' adeguamento
		Vector datiAdesione = new Vector();
		datiAdesione = datiRicevuta09.getDatoVettore("ADESIONE");
		// Only the first element carries the label. An empty ADESIONE vector prints no line, just
		// the separator.
		for(int j = 0; j < datiAdesione.size(); j++)
		{
			if(j == 0)
				st.append(tipoDicDes[8]+((String)datiAdesione.elementAt(0))+enter);
			else
				st.append(spaziOpzioniCotto+((String)datiAdesione.elementAt(j))+enter);
		}
		st.append(breakLine);			
		
		// Dati dei soggetti
		Vector datiSoggetti = new Vector();
		datiSoggetti = datiRicevuta09.getDatoVettore("DATI_SOGGETTI");
		// DATI_SOGGETTI must hold at least two elements, and so must DATI_SOCI below.
		st.append(tipoCodCotto[2]+((String)datiSoggetti.elementAt(0))+enter);
		st.append(tipoCodCotto[3]+((String)datiSoggetti.elementAt(1))+enter);
		st.append(breakLine);		

		// Dati dei soci
		Vector datiSoci = new Vector();
		datiSoci = datiRicevuta09.getDatoVettore("DATI_SOCI");
		st.append(tipoDicDes[9]+((String)datiSoci.elementAt(0))+enter);
		st.append(tipoCodCotto[0]+((String)datiSoci.elementAt(1))+enter);
		st.append(breakLine);		
				
		// Firma e presentazione
		Vector presentazione = new Vector();
		presentazione = datiRicevuta09.getDatoVettore("PRESENTAZIONE");
		// PRESENTAZIONE must hold at least two elements. Elements from index 2 on become indented
		// lines.
		st.append(nt_+tipoDicDes[6]+((String)presentazione.elementAt(0))+enter);
		st.append(tipoDicDes[7]+((String)presentazione.elementAt(1))+enter);
		for(int k = 2; k < presentazione.size(); k++)
			st.append(spaziOpzioniCotto+((String)presentazione.elementAt(k))+enter);
		// After this separator the notice follows only in "E" mode and only when index 17 of the
		// record is "R". The record must then be at least 18 characters long.
		st.append(breakLine);		

		// Notice
		if(outputMode.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		// The closing nt_ is empty in html mode.
		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}

	/**
	 * Builds a receipt of submission for
	 * <i>Denuncia INPDAP</i>.
	 * 
	 * @param recordIvi	The record checked for the signature on more submissions
	 * @param inviaInpdap	The record the header and the notice are built from
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneINPDAP(String recordIvi, String inviaInpdap)
	{
		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(outputMode.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		String breakLine =  "--------------------------------------------------------------------------------------\n";
		String spaziOpzioniCotto = "                            ";	
		String tipoDicDes[] = new String[1000];

		// Comunicazione del protocollo
		tipoDicDes[0] = it+"DENUNCIA PROTOCOLLO N. "+it_;
		tipoDicDes[1] = it+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+it_;
		tipoDicDes[2] = it+"DATI AMMINISTRAZIONE O      "+it_;
		tipoDicDes[3] = it+"ENTE DICHIARANTE            "+it_;
		tipoDicDes[4] = it+"DATI AMMINISTRAZIONE O      "+it_;
		tipoDicDes[5] = it+"ENTE DI APPARTENENZA        "+it_;
		tipoDicDes[6] = it+"DATI SEDE DI SERVIZIO       "+it_;
		tipoDicDes[7] = it+"RAPPRESENTANTE FIRMATARIO   "+it_;
		tipoDicDes[8] = it+"DELLA DENUNCIA              "+it_;
		tipoDicDes[9] = it+"IMPEGNO ALLA PRESENTAZIONE  "+it_;
		tipoDicDes[10] = it+"TELEMATICA                  "+it_;
		tipoDicDes[11] = it+"FIRMA DELLA DENUNCIA        "+it_;
		tipoDicDes[12] = it+"DENUNCIA SU PIU\' INVII      "+it_;
		

				
		// Build header
		tmp = inviaInpdap;
	
		// Banner, header and notice all come from inviaInpdap. recordIvi is read only for the
		// multi-submission signature check.
		if(outputMode.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildShortHeader(tmp));
		


		// Dati dell'amministrazione dichiarante
		Vector datiAmministrazioneDichiarante = new Vector();
		datiAmministrazioneDichiarante = datiRicevuta09.getDatoVettore("AMM_DICH");
		st.append(tipoDicDes[2]+((String)datiAmministrazioneDichiarante.elementAt(0))+enter);
		st.append(tipoDicDes[3]+((String)datiAmministrazioneDichiarante.elementAt(1))+enter);
		// Elements from index 2 on are continuation lines. Fewer than two elements throws.
		for(int j = 2; j < datiAmministrazioneDichiarante.size(); j++)
			st.append(spaziOpzioniCotto+((String)datiAmministrazioneDichiarante.elementAt(j))+enter);
		st.append(breakLine);

		
		// Dati dell'amministrazione di appartenenza
		Vector datiAmministrazioneAppartenenza = new Vector();
		datiAmministrazioneAppartenenza = datiRicevuta09.getDatoVettore("AMM_APP");
		st.append(tipoDicDes[4]+((String)datiAmministrazioneAppartenenza.elementAt(0))+enter);
		st.append(tipoDicDes[5]+((String)datiAmministrazioneAppartenenza.elementAt(1))+enter);
		for(int i = 2; i < datiAmministrazioneAppartenenza.size(); i++)
			st.append(spaziOpzioniCotto+((String)datiAmministrazioneAppartenenza.elementAt(i))+enter);	
		st.append(breakLine);			
		
		// Dati sulla sede di servizio
		Vector datiSedeServizio= new Vector();
		datiSedeServizio = datiRicevuta09.getDatoVettore("SEDE_SERVIZIO");
		st.append(tipoDicDes[6]+((String)datiSedeServizio.elementAt(0))+enter);
		// SEDE_SERVIZIO must hold at least one element.
		for(int k = 1; k < datiSedeServizio.size(); k++)
			st.append(spaziOpzioniCotto+((String)datiSedeServizio.elementAt(k))+enter);
		st.append(breakLine);		


		// Dati relativi al rappresentante firmatario 
		Vector datiRappresentanteSocio= new Vector();
		datiRappresentanteSocio = datiRicevuta09.getDatoVettore("RAPPR_INPDAP");
		st.append(nt_+tipoDicDes[7]+((String)datiRappresentanteSocio.elementAt(0))+enter);
		st.append(tipoDicDes[8]+((String)datiRappresentanteSocio.elementAt(1))+enter);
		st.append(breakLine);		

				
		// Firma della denuncia 
		Vector datiFirma= new Vector();
		datiFirma = datiRicevuta09.getDatoVettore("FIRMA_INPDAP");
		st.append(nt_+tipoDicDes[11]+((String)datiFirma.elementAt(0))+enter);
		// FIRMA_INPDAP must hold at least six elements. A blank line follows the second one.
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(1))+enter+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(2))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(3))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(4))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(5))+enter);
		st.append(breakLine);

		// Presentazione
		Vector datiPresentazione= new Vector();
		datiPresentazione = datiRicevuta09.getDatoVettore("PRESENTAZIONE_INPDAP");
		st.append(nt_+tipoDicDes[9]+((String)datiPresentazione.elementAt(0))+enter);
		st.append(tipoDicDes[10]+((String)datiPresentazione.elementAt(1))+enter);
		for(int l = 2; l < datiPresentazione.size(); l++)
			st.append(spaziOpzioniCotto+((String)datiPresentazione.elementAt(l))+enter);
		st.append(breakLine);
		
		// Firma della denuncia su piu' invii
		if(!(recordIvi.substring(445,453).trim().equals(""))&&
		   !(recordIvi.substring(445,453).trim().equals("00000000"))&&
		   !(recordIvi.substring(445,451).trim().equals("00010001")))
		{

		
			// This block is reached only when the eight characters at 445..452 of recordIvi are
			// neither blank nor "00000000". recordIvi must therefore be at least 453 characters
			// long.
			Vector datiFirma_INPDAP= new Vector();
			// FIRMA_INPDAP2 must hold at least six elements, with the same layout as FIRMA_INPDAP.
			datiFirma_INPDAP = datiRicevuta09.getDatoVettore("FIRMA_INPDAP2");
			st.append(nt_+tipoDicDes[12]+((String)datiFirma_INPDAP.elementAt(0))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(1))+enter+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(2))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(3))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(4))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(5))+enter);
			
			st.append(breakLine);
		
		}
		// Notice 
		if(outputMode.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}

	/**
	 * Builds a receipt of submission for
	 * <i>Comunicazione IVA</i>.
	 * 
	 * @param recordIvi	The record of the submission
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneIva(String recordIvi)
	{

		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(outputMode.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		// Here the separator ends with enter, so in html mode it ends with <br>.
		String breakLine = new StringBuffer("--------------------------------------------------------------------------------------").append(enter).toString();
		String spaz = "                            ";	
		String tipoDicDes[] = new String[600];
		// Padding follows the closing marker, so only the visible text counts toward the
		// 28-character width. For example, "DATI DEL CONTRIBUENTE" is 21 characters plus 7 spaces.
		tipoDicDes[0] = new StringBuffer(it).append("DICHIARAZIONE PROTOCOLLO N.").append(it_).append(" ").toString();
		tipoDicDes[1] = new StringBuffer(it).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.").append(it_).append(" ").toString();
		tipoDicDes[2] = new StringBuffer(it).append("DATI DEL CONTRIBUENTE").append(it_).append("       ").toString();
		tipoDicDes[3] = new StringBuffer(it).append("DATI DEL DICHIARANTE").append(it_).append("        ").toString();
		tipoDicDes[4] = new StringBuffer(it).append("FIRMA DELLA DICHIARAZIONE").append(it_).append("   ").toString();
		tipoDicDes[5] = new StringBuffer(it).append("IMPEGNO ALLA PRESENTAZIONE").append(it_).append("  ").toString();
		tipoDicDes[6] = new StringBuffer(it).append("TELEMATICA").append(it_).append("                  ").toString();
		tipoDicDes[7] = new StringBuffer(it).append("ANNO DI IMPOSTA").append(it_).append("             ").toString();
		tipoDicDes[8] = new StringBuffer(it).append("TIPO DI DICHIARAZIONE").append(it_).append("       ").toString();
		
		// Build header
		tmp = recordIvi;
	
		if(outputMode.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildFullText(tmp));
		st.append(enter);

				
		String appo = "";
		if(!(appo = datiRicevuta09.getDato("CONTR_PIVA")).trim().equals(""))
			st.append(spaz+"Partita IVA     : "+appo+enter);

		// "---" is shown when COD_ATT is blank.
		String attivita = "---";
		if(!(appo = datiRicevuta09.getDato("COD_ATT")).trim().equals(""))
			attivita = appo.trim();



		// The Codice attivita line is printed only for records with "IVC" at index 27..29.
		// recordIvi must be at least 30 characters long.
		if(!recordIvi.substring(27, 30).equals("IVC"))
		{
		}

		else
		{
			st.append(spaz+"Codice attivita': "+attivita+enter);
		}


		st.append(breakLine);

		// The dichiarante section is also printed only for "IVC" records. EREDE must then hold at
		// least three elements.
		if(recordIvi.substring(27,30).equals("IVC"))
		{
			// Dati del dichiarante
			Vector datiDichiarante = new Vector();
			datiDichiarante = datiRicevuta09.getDatoVettore("EREDE");
			st.append(tipoDicDes[3]+((String)datiDichiarante.elementAt(0))+enter);
			st.append(spaz+((String)datiDichiarante.elementAt(1))+enter);
			st.append(spaz+((String)datiDichiarante.elementAt(2))+enter);
			st.append(breakLine);
		}


		// Firma e presentazione
		Vector presentazione = new Vector();
		presentazione = datiRicevuta09.getDatoVettore("PRESENTAZIONE");
		st.append(nt_+tipoDicDes[5]+((String)presentazione.elementAt(0))+enter);
		st.append(tipoDicDes[6]+((String)presentazione.elementAt(1))+enter);
		for(int k = 2; k < presentazione.size(); k++)
			st.append(spaz+((String)presentazione.elementAt(k))+enter);
		st.append(breakLine);

		// Anno di riferimento
		Vector tipoDicDett = new Vector();
		// TIPO_DICH must hold at least four elements.
		tipoDicDett = datiRicevuta09.getDatoVettore("TIPO_DICH");

		// The PERIMP value gets no enter of its own. The next append supplies it, followed by a
		// line holding a single space.
		st.append(nt_+tipoDicDes[7]+datiRicevuta09.getDato("PERIMP"));
		st.append(enter+" "+enter);
		st.append(nt_+ tipoDicDes[8]+((String) tipoDicDett.elementAt(0))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(1))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(2))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(3))+enter);
		st.append(breakLine);

		// Notice
		if(outputMode.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}
}
