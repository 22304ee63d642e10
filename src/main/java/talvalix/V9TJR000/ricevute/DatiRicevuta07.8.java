package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Builds receipt text lines from two fixed-position records: record P in datiDenuncia and record
 * R/Q in dataRecord. All positions are zero-based substring offsets, so each record must reach the
 * highest offset read, or substring throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta07  
{
	
	private Vector layoutRows;
	private static String fileSeparator = File.separator;
	
	
	protected boolean asterisco = false;
	
	private String datiDenuncia = "";
	private String dataRecord = "";
	private String formatCode = "";
	private String datiContUnico = "";
	
	private DiaDecoder decoder = null;
	
	
	private Vector getDatiDeposito()
	{
		String dichRiservata = "NO";
		String integrazioneRedditiPartecis = "NO";
		String dichModificativa = "NO";
		String importo = "---";
		
		
		Vector vDatiDeposito = new Vector();
		if ((dataRecord.substring(544,545).trim()).equals("1")) dichRiservata = "SI";
		if ((dataRecord.substring(545,546).trim()).equals("1")) integrazioneRedditiPartecis = "SI";
		vDatiDeposito.addElement("Dichiarazione riservata: "+dichRiservata);
		vDatiDeposito.addElement("Integrazione redditi da partecipazione: "+integrazioneRedditiPartecis);
		// Chars 27 to 30 of record R/Q hold the model code. Only a code starting with "DEP" adds
		// the modifying-declaration flag and the amount lines.
		if (dataRecord.substring(27,30).startsWith("DEP"))
		{
		 if ((dataRecord.substring(546,547).trim()).equals("1")) dichModificativa = "SI";
		 // The 16-char amount shows "---" when it is blank, "0" or sixteen zeros. Any other value
		 // is passed on with width 16.
		 if ( (dataRecord.substring(528,544).trim()).equals("") ||
			 (dataRecord.substring(528,544).trim()).equals("0") ||
			 (dataRecord.substring(528,544).trim()).equals("0000000000000000") ) importo = "---";
		 else importo = allineaImporto(dataRecord.substring(528,544).trim(),16);
		 vDatiDeposito.addElement("Dichiarazione modificativa: "+dichModificativa);
		 vDatiDeposito.addElement("Importo risultante da precedente integrazione");
		 vDatiDeposito.addElement("e definizione: "+importo);
		}
	
		
	
		return vDatiDeposito;
	}
	
	private Vector getDichiarazioniCorrettive()
	{
			String dichCorrettivaNeiTermini = "NO";
			String eventoEccezionale = "NO";
		
			// This flag is compared without trim, so " 1" does not count as SI here.
			if (dataRecord.substring(420,421).equals("1"))  dichCorrettivaNeiTermini = "SI";
			if ( (dataRecord.substring(421,423).trim()).equals("") ||
				 (dataRecord.substring(421,423).trim()).equals("0") ||
				 (dataRecord.substring(421,423).trim()).equals("00") ) eventoEccezionale = "NO";
			else  eventoEccezionale = "SI";
			
			Vector vDichCorrettive = new Vector();
		
			if (dataRecord.substring(27,30).equals("IVD"))
			{
			 vDichCorrettive.addElement("Dichiarazione correttiva nei termini: "+dichCorrettivaNeiTermini);
			 vDichCorrettive.addElement("Eventi eccezionali                  : "+eventoEccezionale);
			}
		
		return vDichCorrettive;
	}
	
	
	
	private Vector getDichiarazioniModulo()
	{
	String consolidatoNazionale = "NO";
	String consolidatoMondiale = "NO";
	String eventoEccezionale = "NO";
	String integraz_a_favore = "NO";
	String integraz = "NO";
	String dichCorrettivaNeiTermini = "NO";
	
	if (dataRecord.substring(75,76).equals("1")) dichCorrettivaNeiTermini = "SI";
	if (dataRecord.substring(76,77).equals("1")) integraz = "SI";
	if (dataRecord.substring(1830,1831).equals("1")) integraz_a_favore = "SI";
	
	// Unlike getDichiarazioniCorrettive, a non-empty exceptional-event code is shown as the
	// trimmed code itself (e.g. "3"), not as "SI".
	if ( (dataRecord.substring(389,391).trim()).equals("") ||
		 (dataRecord.substring(389,391).trim()).equals("0") ||
		 (dataRecord.substring(389,391).trim()).equals("00") ) eventoEccezionale = "NO";
	else eventoEccezionale = dataRecord.substring(389,391).trim();
	
	
	
	String flagRedditi = "NO";
	String flagIrap = "NO";
	String flagIva = "NO";
	String flagQuadroAC = "NO";
	String flagQuadroVO = "NO";
	String flagQuadroRW = "NO";
	String flagIndicatori = "";
	String flagParametri = "NO";
	String flagStudiSettori = "NO";
	String flagConsolidato = "NO";
	String flagTrasparenza = "NO";
	
	
	
	// A flag that is neither "0" nor blank is shown as its raw char after one space, e.g. "2"
	// gives " 2". Otherwise it shows "NO". The record order is 380 Redditi, 381 Irap, 382 IVA, 383
	// Indicatori, 384 RW, 385 VO, 386 AC, 387 Studi, 388 Parametri, which differs from the order
	// of the lines below.
	if ( !(dataRecord.substring(380,381).trim()).equals("0") && !(dataRecord.substring(380,381).trim()).equals(""))
	flagRedditi = " "+dataRecord.substring(380,381); else flagRedditi = "NO";

	if ( !(dataRecord.substring(381,382).trim()).equals("0") && !(dataRecord.substring(381,382).trim()).equals("")) 
	flagIrap = " "+dataRecord.substring(381,382); else flagIrap = "NO";

	if ( !(dataRecord.substring(382,383).trim()).equals("0") && !(dataRecord.substring(382,383).trim()).equals("")) 
	flagIva = " "+dataRecord.substring(382,383); else flagIva = "NO";

	if ( !(dataRecord.substring(386,387).trim()).equals("0") && !(dataRecord.substring(386,387).trim()).equals("") ) 
	flagQuadroAC = " "+dataRecord.substring(386,387); else flagQuadroAC = "NO";
	
	if ( !(dataRecord.substring(385,386).trim()).equals("0") && !(dataRecord.substring(385,386).trim()).equals("")) 
	flagQuadroVO = " "+dataRecord.substring(385,386); else flagQuadroVO = "NO";
	
	if ( !(dataRecord.substring(384,385).trim()).equals("0") && !(dataRecord.substring(384,385).trim()).equals("")) 
   	flagQuadroRW = " "+dataRecord.substring(384,385); else flagQuadroRW = "NO";
	
	if ( !(dataRecord.substring(388,389).trim()).equals("0") && !(dataRecord.substring(388,389).trim()).equals("")) 
	flagParametri = " "+dataRecord.substring(388,389); else flagParametri = "NO";
	
	if ( !(dataRecord.substring(387,388).trim()).equals("0") && !(dataRecord.substring(387,388).trim()).equals("")) 
	flagStudiSettori = " "+dataRecord.substring(387,388); else flagStudiSettori = "NO";
	
	if ( !(dataRecord.substring(383,384).trim()).equals("0") && !(dataRecord.substring(383,384).trim()).equals("")) 
	flagIndicatori = " "+dataRecord.substring(383,384); else flagIndicatori = "NO";
	
	
	if ((dataRecord.substring(391,392).trim()).equals("1")) flagConsolidato = "SI";
	if ((dataRecord.substring(392,393).trim()).equals("1")) flagTrasparenza = "SI";
			
	
	if ((dataRecord.substring(393,394).trim()).equals("1")) consolidatoNazionale = "SI";
	if ((dataRecord.substring(394,395).trim()).equals("1")) consolidatoMondiale = "SI";		
	
	
	Vector vDichiarazioniModulo = new Vector();
	
	// CNM is tested first. Any code that is neither CNM nor starts with "U" returns an empty
	// vector.
	if (dataRecord.substring(27,30).equals("CNM"))
	{
	// modello consolidato
	 vDichiarazioniModulo.addElement("Consolidato nazionale                : "+consolidatoNazionale);
	 vDichiarazioniModulo.addElement("Consolidato mondiale                 : "+consolidatoMondiale);
	 vDichiarazioniModulo.addElement("Dichiarazione correttiva nei termini : "+dichCorrettivaNeiTermini);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa a favore: "+integraz_a_favore);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa : "+integraz);
	 
	}
	else if (dataRecord.substring(27,30).startsWith("U")) // modelli unici
	{
	vDichiarazioniModulo.addElement("Redditi  : "+flagRedditi+"   Irap: "+flagIrap+"   IVA: "+flagIva);
	String s = "";
	// Model U60 has no Modulo RW, so its line starts with Quadro VO.
	if ( !(dataRecord.substring(27,30).trim()).equals("U60"))
	{
	 s = "Modulo RW: "+flagQuadroRW+"   "+"Quadro VO: "+flagQuadroVO+"   ";
	} 
	else
    {
	 s = "Quadro VO: "+flagQuadroVO+"   ";
    }
	 vDichiarazioniModulo.addElement(s+"Quadro AC: "+flagQuadroAC);
	// gli indicatori solo nel caso non sia modello 61
	if ( (dataRecord.substring(27,30).trim()).equals("U61")  ) 
	{
	 vDichiarazioniModulo.addElement("Studi di settore: "+flagStudiSettori+"   "+"Parametri: "+flagParametri);
	}
	else
	{
	 vDichiarazioniModulo.addElement("Studi di settore: "+flagStudiSettori+"   "+"Parametri: "+flagParametri+"   "+"Indicatori: "+flagIndicatori);
	}
	// solo nel caso sia modello 60 (solo per i modelli UNICO)
	if ( (dataRecord.substring(27,30).trim()).equals("U60") )
	{
	vDichiarazioniModulo.addElement("Consolidato     : "+flagConsolidato+"   Trasparenza: "+flagTrasparenza);
	} 
	 vDichiarazioniModulo.addElement("Dichiarazione correttiva nei termini : "+dichCorrettivaNeiTermini);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa a favore: "+integraz_a_favore);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa : "+integraz);
	 vDichiarazioniModulo.addElement("Eventi eccezionali        : "+eventoEccezionale);
	}
	 
	return vDichiarazioniModulo;
	}

	
	
	
	/**
	* Restituisce il flag in posizione 100 del record R/Q
	*/
	private String getFlagCodice()
	{
	 String s="";
	 return dataRecord.substring(100,101).trim();
	}
	
	
	/**
	* Restituisce il codice modulo dal record P
	*/
	private String getCodiceModulo()
	{
	 String s="";
	 return datiDenuncia.substring(60,63);
	}
	
	

	
	private Vector getArticoliTuir()
	{
	 String art_115_TUIR ="NO";
	 String art_116_TUIR ="NO"; 
	 if ((dataRecord.substring(406,407).trim()).equals("1")) art_115_TUIR = "SI";
 	 if ((dataRecord.substring(407,408).trim()).equals("1")) art_116_TUIR = "SI";
	 Vector righeArticoliTuir = new Vector();
	 righeArticoliTuir.addElement("Art. 115 del TUIR: "+art_115_TUIR);
	 righeArticoliTuir.addElement("Art. 116 del TUIR: "+art_116_TUIR);
	
	 return righeArticoliTuir;
	}
	
	 
	
	private String getDataRiferimento()
	{
	 String dataRiferimento = "";
	 
	 // The version parts pass through Integer.valueOf, which drops leading zeros: "010203" gives
	 // "1.2.3". The date part is copied as is, e.g. "15032008" gives "15/03/2008". Non-numeric
	 // version digits throw NumberFormatException.
	 dataRiferimento = new StringBuffer().append(Integer.valueOf(datiDenuncia.substring(468,470)).intValue()).append(".")
				.append(Integer.valueOf(datiDenuncia.substring(470,472)).intValue()).append(".")
				.append(Integer.valueOf(datiDenuncia.substring(472,474)).intValue()).append(" del ")
				.append(datiDenuncia.substring(474,476)).append("/").append(datiDenuncia.substring(476,478)).append("/")
				.append(datiDenuncia.substring(478,482)).toString();
	 return dataRiferimento;
	}
	
	
	private String getDescrizioneVersione()
	{
	 String descrizione = "";
	 // Only "1" at position 482 selects the control-software wording.
	 if (datiDenuncia.substring(482,483).equals("1" )) descrizione = "Versione e data del software di controllo";
	 else      descrizione = "Versione e data del software di compilazione";
	 
	 return descrizione;
	}
	
	private Vector getCodiciFiscali()
	{
	 String cf_RespCAF = "---";
	 String cf_CAF ="---";
	 String cf_Professionista = "---";
	 String cf_NonReperito = "---";
	 // Chars 292 to 308 hold a 16-char code and chars 308 to 319 an 11-char one. Blank, "0" or
	 // all-zero values stay "---".
	 if ( !(dataRecord.substring(292,308).trim()).equals("") && 
		  !(dataRecord.substring(292,308).trim()).equals("0000000000000000") &&
		  !(dataRecord.substring(292,308).trim()).equals("0") ) cf_RespCAF = dataRecord.substring(292,308).trim();
	 
	 
	 if ( !(dataRecord.substring(308,319).trim()).equals("") && 
		  !(dataRecord.substring(308,319).trim()).equals("00000000000") &&
		  !(dataRecord.substring(308,319).trim()).equals("0") ) cf_CAF = dataRecord.substring(308,319).trim();
	 
	 Vector righeCodFiscali = new Vector();
	 
	 // When a CAF code is present, the 16-char code is shown as the CAF manager. Otherwise it is
	 // shown as the professional. The line not chosen keeps "---".
	 if (!cf_CAF.trim().equals("---")) cf_NonReperito = cf_RespCAF; else cf_Professionista = cf_RespCAF;
	 
	 righeCodFiscali.addElement("Codice fiscale responsabile C.A.F.: "+cf_NonReperito);
	 righeCodFiscali.addElement("Codice fiscale C.A.F.: "+cf_CAF);
	 righeCodFiscali.addElement("Codice fiscale professionista     : "+cf_Professionista);
	 
	 
	 return righeCodFiscali;
	}
	
	
	
	private void setAsterisco(boolean x)
	{
	 this.asterisco = x;	
	}
	
	
	
	public void setRecordP(String dati)
	{
		this.datiDenuncia = dati;
	}

	public void setRecordR_Q(String datiContribuente)
	{
		this.dataRecord = datiContribuente;
	}
	
	public void setTipoChiamata(String tipoLav){
		this.formatCode = tipoLav;
	}
	
	public void setDatiContUnico(String datiContUnico){
		this.datiContUnico = datiContUnico;
	}
	
	
	/**
	 * Metodo che decodifica il diagnostico per l'anno d'imposta indicato
	 * @param annoImposta
	 * @param codDiagnostico
	 * @return il diagnostico decodificato, stringa vuota in caso di errore
	 */
	private String decodificaDiagnostico(String annoImposta, String codDiagnostico)
	{
		String decCodDiagnostico = "";
		try 
		{
			// The decoder is fetched again on every call. Any failure leaves the result as "".
			decoder = DiaDecoder.getInstance(annoImposta);
			decCodDiagnostico = decoder.decodificaDiagnostico(codDiagnostico).trim();
			
		} catch (IOException e) 
		{
			e.printStackTrace();
		} catch (Exception e) 
		{
			System.out.println("Exception : "+e.getMessage());
			e.printStackTrace();
		}
		
		return decCodDiagnostico;
	}
	
	
/***
* Carica dal file dei quadri le righe di layout del quadro richiesto
* 
*/
	
	private void loadQuadriFile(String quadro)
	{
	 layoutRows = new Vector();
	 String codQuadro = quadro;
	 String codModello = "";
	 String codVersione = "";
	 String nomeFile = "";
	 
	 
	// il path del file dei layout dipende dal tipo di chiamata
	if ( formatCode.equals("E") )
	{
	 // For type "E" no separator is added between the root and "prog". The file name uses chars 3
	 // to 5 of the code, e.g. "RQAB12" gives "quadriB1.txt", so the code needs at least 5 chars.
	 nomeFile = CurrentDirectory.getRoot()+"prog"+fileSeparator+"quadri"+codQuadro.substring(3,5)+".txt";
	} 
	else
	{
	 nomeFile = CurrentDirectory.getRoot()+fileSeparator+"quadri"+codQuadro.substring(3,5)+".txt";
	}
	 
	File f = new File(nomeFile);
	// A missing file leaves layoutRows empty, never null.
	if ( !f.exists())
	{
	 return;
	}  
	
	try
	{
	 String str = null;
	 BufferedReader in = null;
	 in = new BufferedReader(new FileReader(nomeFile));
	 StringBuffer sRiga = new StringBuffer();
	 sRiga = new StringBuffer();
	 String riga = in.readLine();
	 if (riga == null) return;
	 long contatore = 0;
	 
	 String nuovaRiga = "";
	 String codiceQuadro = "";
	 String codiceQuadro_1 = "xxxxxx";
	 String codiceQuadro_2 = "xxxxxx";
	 	

	 while (riga!=null)
	 {
		 // A line matches on its first 6 chars, and the rest is kept trimmed. A line shorter than
		 // 6 chars throws. The catch below then ends loading, and the rows read so far stay in
		 // layoutRows.
		 if ( riga.substring(0,6).equals(codQuadro) ||
			 riga.substring(0,6).equals(codiceQuadro_1) ||
			 riga.substring(0,6).equals(codiceQuadro_2) )
		 {
		  contatore = contatore + 1;	
		  nuovaRiga = (riga.substring(6)).trim();
		  
		  layoutRows.addElement(nuovaRiga);
		 }
		 riga = in.readLine();	 
	}
	in.close();
	
	} catch (Throwable t){

		
	}
	
	}
	
	
	/**********
	* Metodo che restituisce i quadri compilati
	* @return
	*************/
	private String buildQuadriCompilati(String codQuadro, String codQuadre)
	{
	String quadriCompilati = "";
	String rigaLunga = ""; 
	Vector v = new Vector();
	v.removeAllElements();
	 
	 if (! (rigaLunga.equals(""))) 
	 {	
	  if (rigaLunga.trim().length() > 64) 
	  {
	  	v = splitChunks(rigaLunga.trim(),64);
	  }
	  else 
	  {
	   v.addElement(rigaLunga);
	  }
	 } 
	 else 
	 {
	  v.addElement("non esistono quadri compilati");
	 }
	
	 
  	for (int f=0 ; f < v.size(); f++)
  	{
  		// Only the first chunk gets the 20-char label "Quadri compilati  : ". Later chunks are
  		// indented by 20 spaces so that they align under it.
  		if ( f==0 ) quadriCompilati = quadriCompilati+"Quadri compilati  : "+v.elementAt(f).toString()+"\n";
  		else 
  		{
  			quadriCompilati = quadriCompilati+"                    "+v.elementAt(f).toString()+"\n";
  		}
  			
  	}
	
   return quadriCompilati;
	}
	

}
