/*
 * Turns fixed-width text records into the lines of a receipt. getDato maps a key string to one
 * text value, and getDatoVettore maps a key to a Vector of lines. Both dispatch to helpers that
 * read fixed character offsets with substring out of the shared fields dataRecord and caseRecord.
 * Some helpers also read callType and codiceSegnalazione, so those fields must hold the record and
 * flags before any lookup. If dataRecord is still the initial empty string, every offset read
 * throws StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Dati della ricevuta: legge il record di esito e costruisce
 * le righe di testo che compongono la ricevuta.
 */


public class DatiRicevuta12{

	private static String fileSeparator=File.separator;

	private Vector fieldMappings;
	private String bankData="";
	/**
	 * Read only by getNoteDenominazione and getRespDenominazione, which take 60-character slices
	 * at offsets 164 and 82, so it must be at least 224 characters long.
	 */
	private String caseRecord="";
	/**
	 * Main record read at many fixed offsets, the highest shown being 2143, so a shorter record
	 * makes the deeper lookups throw.
	 */
	private String dataRecord="";
        /**
         * The value "E" only adds a leading newline to the "Dati significativi" header. It is also
         * passed to LeggiCodici together with the record's characters 27-31.
         */
        private String callType="";
	
	/**
	 * Used as a code prefix filter in getDatiContUnico. The exact values "R", "V" and "S" choose
	 * the quadri key prefix in getDato.
	 */
	private String codiceSegnalazione = "";
	private String extraRecord = "";
	
	private boolean hasForms = true;

	/**
	 * Scans 20 slots of 31 characters starting at offset 1125: an 8-character code, a 16-character
	 * amount and 7 one-character flags. Slot k starts at 1125 + (k-1)*31, so the last slot starts
	 * at 1714 and reads up to offset 1745. Only codes starting with A, C, D or E produce output.
	 * When no slot qualifies, the result is an empty Vector.
	 */
	private Vector getDatiSignificativi() {
  
   Vector datiSignificativi = new Vector();

   String esito = this.dataRecord;

   String ConsolidatoIntegrativoStr = "\nAnno di   Importo da versare   Imposte e contributi integrati";
   String ImpostaStr = "imposta  ";
   String ConsolidatoDefinitoStr = "\nAnno di   Importo da versare   Imposte e contributi definiti";
   String Tipologie = "";
   String StringaAnno = "";
   // i flag sotto consentono di stampare l'intestazione e,
   // per ciascun articolo, l'etichetta una volta sola
   int ContIntestazione = 0;
   int ContA = 0;
   int ContD = 0;
   int ContC = 0;
   int ContDD = 0;
   String Art8Str = "~2\nArt. 8 della legge n. 289 del 2002~1";
   String Art9Str = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
   String Art14Str = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
   String Art9bisStr = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";

   // cursore di posizionamento all'interno della riga di testo...
   for (int pos = 1125, k = 1; k < 21 ; k++)
   {
      // End of the 8-character code field of the current slot.
      int iX = pos + 8;
      // A blank slot, or one whose code starts with any other letter, adds nothing, but pos still
      // advances at the bottom of the loop.
      if (!esito.substring(pos, iX).trim().equals("") && (esito.substring(pos, iX).startsWith("A")
	|| esito.substring(pos, iX).startsWith("D") || esito.substring(pos, iX).startsWith("C") || esito.substring(pos, iX).startsWith("E")))
      {
       // The header is added before the first qualifying slot only, so a record with no matching
       // codes gets no header at all.
       if (ContIntestazione == 0)
       {
          if (callType.equals("E"))
          {
           datiSignificativi.addElement("\nDati significativi:");
          }
          else
          {
           datiSignificativi.addElement("Dati significativi:");
          }
          ContIntestazione = 1;
       }

       // A and C add an article title plus the two-line table heading for year/amount/type rows. D
       // and E below add only their article title, because they print a plain amount line instead.
       if( esito.substring(pos, iX).startsWith("A") && ContA == 0)
       {
          datiSignificativi.addElement(Art8Str);
          datiSignificativi.addElement(ConsolidatoIntegrativoStr);
          datiSignificativi.addElement(ImpostaStr);
          ContA = 1;
       }
       if( esito.substring(pos, iX).startsWith("C") && ContC == 0)
       {
          datiSignificativi.addElement(Art9Str);
          datiSignificativi.addElement(ConsolidatoDefinitoStr);
          datiSignificativi.addElement(ImpostaStr);
          ContC = 1;
       }
       if( esito.substring(pos, iX).startsWith("D") && ContD == 0)
       {
          datiSignificativi.addElement(Art14Str);
          ContD = 1;
       }
       if( esito.substring(pos, iX).startsWith("E") && ContDD == 0)
       {
          datiSignificativi.addElement(Art9bisStr);
          ContDD = 1;
       }

       // D and E entries: the amount is read from characters 8-23 of the slot and formatted by
       // allineaImporto to width 16.
       if (!esito.substring(pos, iX).startsWith("A") && !esito.substring(pos, iX).startsWith("C"))
       {
        String ImportoStr = allineaImporto(esito.substring(pos + 8, pos + 24).trim(), 16);
        datiSignificativi.addElement("\nImporto da versare: " + ImportoStr.trim());
       }
       else
       {
         // The seven flag characters at slot offsets 24-30 each append a label followed by " - "
         // when set to "1".
         if (esito.substring(pos+24,pos+25).equals("1"))
         {
          Tipologie = Tipologie + "Redditi - ";
         }
         if (esito.substring(pos+25,pos+26).equals("1"))
         {
          Tipologie = Tipologie + "IVA - ";
         }
         if (esito.substring(pos+26,pos+27).equals("1"))
         {
          Tipologie = Tipologie + "Sostituti - ";
         }
         if (esito.substring(pos+27,pos+28).equals("1"))
         {
          Tipologie = Tipologie + "Contributi - ";
         }
         if (esito.substring(pos+28,pos+29).equals("1"))
         {
          Tipologie = Tipologie + "Redd. esteri - ";
         }
         if (esito.substring(pos+29,pos+30).equals("1"))
         {
          Tipologie = Tipologie + "Comma 3 bis, art.9 - ";
         }
         if (esito.substring(pos+30,pos+31).equals("1"))
         {
          Tipologie = Tipologie + "Perdite - ";
         }
         // Strips the trailing separator, so flags at 24 and 25 give "Redditi - IVA - " and then
         // "Redditi - IVA". If no flag is "1", Tipologie is empty, lastIndexOf returns -1 and
         // substring(0, -1) throws StringIndexOutOfBoundsException.
         String TipologieStr = Tipologie.substring(0, Tipologie.lastIndexOf(" - ")).trim();
         String ImportoStr = allineaImporto(esito.substring(pos + 8, pos + 24).trim(), 16);

         // The second letter of the code picks the year: A through F map to 1996 through 2001.
         String AnnoPeriodoEr = esito.substring(pos, pos + 8);
         // StringaAnno is not reset per slot. A second letter outside A-F reuses the previous
         // row's year, or the empty string on the first row.
         if (AnnoPeriodoEr.startsWith("AA") || AnnoPeriodoEr.startsWith("CA"))
         {
           StringaAnno = "1996";
         }
 		 if (AnnoPeriodoEr.startsWith("AB") || AnnoPeriodoEr.startsWith("CB"))
         {
           StringaAnno = "1997";
         }
 		 if (AnnoPeriodoEr.startsWith("AC") || AnnoPeriodoEr.startsWith("CC"))
         {
           StringaAnno = "1998";
         }
 		 if (AnnoPeriodoEr.startsWith("AD") || AnnoPeriodoEr.startsWith("CD"))
         {
           StringaAnno = "1999";
         }
 		 if (AnnoPeriodoEr.startsWith("AE") || AnnoPeriodoEr.startsWith("CE"))
         {
           StringaAnno = "2000";
         }
 		 if (AnnoPeriodoEr.startsWith("AF") || AnnoPeriodoEr.startsWith("CF"))
         {
           StringaAnno = "2001";
         }
         
         String Riga = "   " + StringaAnno + "   " + ImportoStr + "   " + TipologieStr;
         // Cleared so the flags of this slot do not carry into the next A or C row.
         Tipologie = "";
         datiSignificativi.addElement(Riga);
       }
      }
      // Stride of 31 = code 8 + amount 16 + flags 7.
      pos = pos + 8 + 16 + 7;
    }
   return datiSignificativi;
  }


  /**
   * Lists the description and amount of every slot whose code starts with codiceSegnalazione.
   * LeggiCodici is built from characters 27-31 and callType. Its two vectors are used as parallel
   * lists looked up by the same index. Scans 30 slots of 24 characters from offset 1125, so the
   * last slot starts at 1821 and reads up to 1845.
   */
  private Vector getDatiContUnico()
  {
   Vector datiContUnico = new Vector();

   String esito = this.dataRecord;

   LeggiCodici lc = new LeggiCodici(esito.substring(27,32),callType);
   Vector CodiciEsitoUniGen = lc.getCodici();
   Vector DescrizioneEsitoUniGen = lc.getDescrizione();

   // Returns an empty Vector when LeggiCodici yields no codes or codiceSegnalazione is blank.
   if (!CodiciEsitoUniGen.isEmpty() && !codiceSegnalazione.trim().equals(""))
   {
    for (int pos2 = 1125, k = 1; k < 31 ; k++)
    {
      int iX = pos2 + 8;
      // Prefix match on the trimmed code, so codiceSegnalazione "R" selects a code such as
      // "RN018001".
      if (!esito.substring(pos2, iX).trim().equals("")
         && esito.substring(pos2, iX).trim().startsWith(codiceSegnalazione.trim()))
      {
       String Importo_Str;
       // These two codes keep their raw amount text behind five spaces instead of the
       // allineaImporto formatting.
       if (!esito.substring(pos2, iX).startsWith("VA002001")
          && !esito.substring(pos2, iX).startsWith("RN018001"))
       {
        Importo_Str = allineaImporto(esito.substring(pos2+8,pos2 + 24).trim(), 16);
       }
       else
       {
        Importo_Str = "     " + esito.substring(pos2+8,pos2 + 24).trim();
       }

       // Looks up the untrimmed 8-character code. A matching slot whose code is not in the list
       // gives index -1, and elementAt then throws ArrayIndexOutOfBoundsException.
       int indice = CodiciEsitoUniGen.indexOf(esito.substring(pos2, iX));
       String StringaTmp = CodiciEsitoUniGen.elementAt(indice).toString();
       // The description is trimmed and the amount is appended directly, so the amount's own
       // padding provides the spacing.
       StringaTmp = DescrizioneEsitoUniGen.elementAt(indice).toString();              
       datiContUnico.addElement(StringaTmp.trim() + Importo_Str);
      }

       // Stride of 24 = code 8 + amount 16; these slots have no flag characters, unlike the ones
       // in getDatiSignificativi.
       pos2 = pos2 + 8 + 16;
    }
    return datiContUnico;
   }
   return new Vector();
  }



  /**
   * Always returns two lines built from the flag at offset 418. Any value other than "1",
   * including a blank, reports the box as not filled in.
   */
  private Vector getDatiSoci()
  {

   Vector datiSoci = new Vector();

   if (dataRecord.substring(418, 419).trim().equals("1"))
   {
    datiSoci.addElement("Il riquadro dei dati relativi ai soci o associati");
    datiSoci.addElement("risulta compilato");
   }
   else
   {
    datiSoci.addElement("Il riquadro dei dati relativi ai soci o associati");
    datiSoci.addElement("non risulta compilato");
   }
    return datiSoci;

  }


  /**
   * Same two-line pattern as getDatiSoci, but reads the flag at offset 420.
   */
  private Vector getDatiSuccessioni()
  {

   Vector datiSoci = new Vector();

   if (dataRecord.substring(420, 421).trim().equals("1"))
   {
    datiSoci.addElement("Il riquadro dei dati relativi alle successioni");
    datiSoci.addElement("e trasformazioni risulta compilato");
   }
   else
   {
    datiSoci.addElement("Il riquadro dei dati relativi alle successioni");
    datiSoci.addElement("e trasformazioni non risulta compilato");
   }
    return datiSoci;

  }
/**
 *costruisce e/o recupera il valore specifico da inserire nel quadro
 *@param dato è il codice interno del dato che la classe è interessata a costruire
 *@return ritorna il valore specifico del dato specificato in input
 */
    
public String getDato(String dato)
{
 // Returned unchanged when no key matches, so an unknown key yields the empty string.
 String datoDaRitornare = "";
 // The checks are independent ifs with no else, so every comparison runs and the last matching
 // block decides the value.
 if(dato.equals("PROT"))
 {
 datoDaRitornare=this.getProtocollo();
 } 
 if(dato.equals("CONTR_DENOM"))
 {
 datoDaRitornare=this.getDenominazioneContribuente();
 } 
 if(dato.equals("CONTR_CF"))
 {
 datoDaRitornare=this.getCodiceFiscaleContribuente();
 } 

 if(dato.equals("CONTR_PIVA"))
 {
 datoDaRitornare=this.getCodiceFiscaleDichiarante();
 } 

 if(dato.equals("IMPR_AGR"))
 {
 datoDaRitornare=this.getDeclarationFlag();
 } 

 if(dato.equals("COD_ATT"))
 {
 datoDaRitornare=this.getCodiceUfficio();
 }

 if(dato.equals("CONTR_DIC")) 
 {
 datoDaRitornare=this.getContribuenteDichiarante();
 } 
 if(dato.equals("EREDE_DIC"))
 {
 datoDaRitornare=this.getRoleDescription();
 } 
 if(dato.equals("NOTIFICAZIONE_1"))
 {
 datoDaRitornare=this.getCodiceFiscaleDelegato();
 } 
 if(dato.equals("NOTIFICAZIONE_2"))
 {
 datoDaRitornare=this.getCodiceFiscaleSocieta();
 } 

 if(dato.equals("PERIMP"))
 {
 datoDaRitornare=this.getTaxPeriod();
 } 
 
 if(dato.equals("STUDISETTORE"))
 {
  datoDaRitornare=this.getStudiSettore();
 }
 if(dato.equals("INDICATORI"))
 {
  datoDaRitornare=this.getAttachmentsNote();
 }

 if(dato.equals("MOD730_4"))
 {
  datoDaRitornare=this.getModello730Presence();
 }
 if(dato.equals("DICHIARAZIONE_SOSTITUTIVA"))
 {
  datoDaRitornare=this.getDichiarazioneSostitutiva();
 }
 if(dato.equals("DICH_UNICO"))
 {
  datoDaRitornare=this.getDichUnico();
 }
 if(dato.equals("SCELTA1"))
 {
  datoDaRitornare=this.getOttoPerMilleSecondo();
 }
 if(dato.equals("SCELTA2"))
 {
  datoDaRitornare=this.getOttoPerMille();
 }
 if(dato.equals("SCELTA_5MILLE1"))
 {
  datoDaRitornare=this.charityDestination();
 } 
 if(dato.equals("SCELTA_5MILLE2"))
 {
  datoDaRitornare=this.charityDestinationNote();
 } 
 if(dato.equals("PARAMETRI"))
 {
  datoDaRitornare=this.getAttachmentsNoteU();
 }

 if(dato.equals("QUADRI_C"))
 {
  // The quadri key is the five characters 27-31 of the record followed by C or D.
  datoDaRitornare = this.getSelectedQuadriText(dataRecord.substring(27,32)+"C");
 }
 if(dato.equals("QUADRI_D"))
 {
  datoDaRitornare = this.getSelectedQuadriText(dataRecord.substring(27,32)+"D");
 }
 if(dato.equals("QUADRI_D_UNI"))
 {
  datoDaRitornare = this.getNonZeroFieldsText(dataRecord.substring(27,32)+"D");
 }
 if(dato.equals("QUADRI_C_UNI"))
 {

  // The prefix depends on codiceSegnalazione: "R" gives "U" plus characters 28-31, "V" gives "IVA"
  // plus characters 30-31, and "S" gives "770" plus characters 30-31, each followed by "C". Any
  // other value leaves the empty string.
  if (codiceSegnalazione.equals("R"))
  {
   datoDaRitornare = this.getSelectedQuadriText("U"+dataRecord.substring(28,32)+"C");
  }
  if (codiceSegnalazione.equals("V"))
  {
   datoDaRitornare = this.getSelectedQuadriText("IVA"+dataRecord.substring(30,32)+"C");
  }
  if (codiceSegnalazione.equals("S"))
  {
   datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"C");
  }
 }
 // Because QUADRI_D_UNI is tested again here, the result of getNonZeroFieldsText above is kept
 // only when codiceSegnalazione is none of R, V or S. Otherwise this block replaces it.
 if(dato.equals("QUADRI_D_UNI"))
 {
  if (codiceSegnalazione.equals("R"))
  {
   datoDaRitornare = this.getSelectedQuadriText("U"+dataRecord.substring(28,32)+"D");
  }
  if (codiceSegnalazione.equals("V"))
  {
   datoDaRitornare = this.getSelectedQuadriText("IVA"+dataRecord.substring(30,32)+"D");
  }
  if (codiceSegnalazione.equals("S"))
  {
   datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"D");
  }
 } 

 // Always builds the 770 key from characters 30-31, whatever codiceSegnalazione holds.
 if(dato.equals("QUADRI_D_770"))
 {
  datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"D");
 } 
 if(dato.equals("QUADRO_SO"))
 {
  datoDaRitornare = this.getSoCheckboxStatus();
 } 
 if(dato.equals("QUADRO_AC"))
 {
  datoDaRitornare = this.getAcStatus();
 } 
 
 if(dato.equals("QUADRI_IRAP"))
 {
  datoDaRitornare = this.getIrapStatus();
 } 
 
 if(dato.equals("MODULO_RW"))
 {
  datoDaRitornare = this.getModuloRwStatus();
 }
 
 if(dato.equals("QUADRO_VO"))
 {
  datoDaRitornare = this.getVoStatus();
 } 
 
 if(dato.equals("DATI_BANCA"))
 {
  datoDaRitornare = this.buildPackageInfo();
 }
 if(dato.equals("CENTRO_SERVIZIO"))
 {
  datoDaRitornare = this.getCodiceCentroServizio();
 }

 if(dato.equals("RESP_DENOM")) 
 {
  datoDaRitornare = this.getRespDenominazione();
 } 
 if(dato.equals("RESP_CF")) 
 {
  datoDaRitornare = this.getCodiceFornitura();
 } 
 if(dato.equals("RESP_PROG")) 
 {
  datoDaRitornare = this.getTypeCode();
 } 
 if(dato.equals("RESP_TIPO")) 
 {
  datoDaRitornare = this.getRespTipo();
 } 

 if(dato.equals("NOTE_DENOM")) 
 {
  datoDaRitornare = this.getNoteDenominazione();
 } 
 if(dato.equals("NOTE_CF")) 
 {
  datoDaRitornare = this.getDataRiferimento();
 } 
 if(dato.equals("NOTE_PROG")) 
 {
  datoDaRitornare = this.getNoteProg();
 } 
 if(dato.equals("NOTE_TIPO")) 
 {
  datoDaRitornare = this.getFornituraType();
 } 
 if(dato.equals("NOTE_NOME_FILE")) 
 {
  datoDaRitornare = this.getCaseText();
 } 
 if(dato.equals("NOTE_DATA_RICEV")) 
 {
  datoDaRitornare = this.getDataVersione();
 } 
 if(dato.equals("NOTE_VERSIONE")) 
 {
  datoDaRitornare = this.formatDataDichiarazione();
 } 
 if(dato.equals("NOTE_VERSIONE_DIC")) 
 {
  datoDaRitornare = this.getVersioneLabel();
 } 
 if(dato.equals("NOTE_ID")) 
 {
  datoDaRitornare = this.getTransmissionCode();
 } 
 if(dato.equals("HASH_RICEVUTA")) 
 {
  datoDaRitornare = this.getReference();
 }

 if(dato.equals("INVIO_PREAVV_TEL")) 
 {
  datoDaRitornare = this.getInvioAvvisoTelematico();
 } 

 if(dato.equals("RICEZ_PREAVV_TEL")) 
 {
  datoDaRitornare = this.getRicezioneAvvisoTelematico();
 }

 if(dato.equals("TIPO_SOGG_INCARICATO")) 
 {
  datoDaRitornare = this.getRecordType();
 } 
 if(dato.equals("PERIODO_FRUIZIONE")) 
 {
  datoDaRitornare = this.getStatusCode2();
 } 

return datoDaRitornare;
}

    /**
 *costruisce e/o recupera il valore specifico da inserire nel quadro
 *@param dato è il codice interno del dato che la classe è interessata a costruire
 *@return ritorna il valore specifico del dato specificato in input
 */
    
public Vector getDatoVettore(String dato)
{
 // Returned when no key matches, so an unknown key yields an empty Vector.
 Vector datoDaRitornare = new Vector();

 if(dato.equals("QUADRO_AS"))
 {
 datoDaRitornare = this.getAsEntries();
 }

 if(dato.equals("TIPO_DICH")) 
 {
 datoDaRitornare = this.getTipoDich();
 } 

 if(dato.equals("TIPO_DICH_UNI")) 
 {
 datoDaRitornare = this.buildConsolidatoFlags();
 } 

 if(dato.equals("TIPO_DICH_CONDONO")) 
 {
 datoDaRitornare = this.buildRiservataInfo();
 } 


 if(dato.equals("OPERAZIONI_STRAORDINARIE"))
 {
 datoDaRitornare=this.getTaxpayerInfo();
 } 
 if(dato.equals("ADESIONE"))
 {
 datoDaRitornare=this.buildAdjustmentLines();
 } 
 if(dato.equals("ADESIONE_VERS"))
 {
 datoDaRitornare=this.buildPaymentLines();
 } 
 if(dato.equals("DATI_SOCI"))
 {
 datoDaRitornare=this.getDatiSoci();
 }
 if(dato.equals("DATI_SOGGETTI"))
 {
 datoDaRitornare=this.getDatiSuccessioni();
 } 
 if(dato.equals("FIRMA_ADESIONE"))
 {
 datoDaRitornare=this.buildConcordatoLines();
 } 
 if(dato.equals("FIRMA_INCARICATO"))
 {
 datoDaRitornare=this.getCF_incaricato();
 } 
 if(dato.equals("FIRMA_INCARICATI_IRAP"))
 {
 datoDaRitornare=this.getCF_incaricatiIRAP();
 }
 if(dato.equals("ALTRI_DATI"))
 {
 datoDaRitornare=this.getAltriDati();
 }
 if(dato.equals("VISTO"))
 {
 datoDaRitornare=this.buildCodiciFiscali();
 }
 if(dato.equals("CERTIF"))
 {
 datoDaRitornare=this.getCodiceProfessionista();
 }
 if(dato.equals("FIRMA_730"))
 {
 datoDaRitornare=this.buildAvvisoTelematicoLines();
 }


 if(dato.equals("FIRMA"))
 {
 // FIRMA and the four FIRMA_77S_SEZ keys share one builder and differ only in the integer passed
 // to it.
 datoDaRitornare=this.buildQuadroLines(0);
 }
 
 if(dato.equals("FIRMA_77S_SEZ1"))
 {
 datoDaRitornare=this.buildQuadroLines(1);
 } 
 if(dato.equals("FIRMA_77S_SEZ2"))
 {
 datoDaRitornare=this.buildQuadroLines(2);
 } 
 if(dato.equals("FIRMA_77S_SEZ3"))
 {
 datoDaRitornare=this.buildQuadroLines(3);
 } 
 if(dato.equals("FIRMA_77S_SEZ4"))
 {
 datoDaRitornare=this.buildQuadroLines(4);
 } 
  
 if(dato.equals("EREDE"))
 {
 datoDaRitornare=this.buildRecipientLines();
 } 

 if(dato.equals("EREDE_IRAP"))
 {
 datoDaRitornare=this.getEredeIrap();
 } 

 
 if(dato.equals("PRESENTAZIONE"))
 {
 datoDaRitornare=this.getIntermediaryDetails();
 } 
 if(dato.equals("PRESENTAZIONE_INPDAP"))
 {
 datoDaRitornare=this.getDeclarationDetails();
 } 
 if(dato.equals("PRESENTAZIONE_UNI"))
 {
 datoDaRitornare=this.getTransmissionDetails();
 } 
 if(dato.equals("SEGNAL"))
 {
 datoDaRitornare=this.buildWarningLines();
 } 
 if(dato.equals("SEGNAL_INPDAP"))
 {
 datoDaRitornare=this.buildNoticeLines();
 } 

 if(dato.equals("DATI_CONT"))
 {
 datoDaRitornare=this.buildDeclaredFormsLines();
 } 

 if(dato.equals("DATI_CONT_UNICO"))
 {
 datoDaRitornare=this.getDatiContUnico();
 } 
 if(dato.equals("IRREG"))
 {
 // The IRREG variants pair two builders with 0 or 1, so the ordinary and RICFILE receipts share
 // the same code.
 datoDaRitornare=this.buildErrorMessages(0);
 } 
 if(dato.equals("IRREG_RICFILE"))
 {
 datoDaRitornare=this.buildErrorMessages(1);
 } 
 if(dato.equals("IRREG_INPDAP"))
 {
 datoDaRitornare=this.buildShortErrorMessages(0);
 } 

 if(dato.equals("IRREG_RICFILE_INPDAP"))
 {
 datoDaRitornare=this.buildShortErrorMessages(1);
 } 

 if(dato.equals("RISCONTRO_RIC"))
 {
 datoDaRitornare=this.getSecondDeclarantFields();
 } 
 if(dato.equals("RISCONTRO_DICH"))
 {

 datoDaRitornare=this.getFirstDeclarantFields();

 } 
 
 if(dato.equals("SCELTA_SCE"))
 {
 datoDaRitornare=this.buildHtmlFooterLines();
 }
 if(dato.equals("SCELTA"))
 {
 datoDaRitornare=this.buildFooterLines();
 } 

 if(dato.equals("SCELTA_DAUFF")) 
 {
 datoDaRitornare=this.buildDestinazioneLines();
 } 

 if(dato.equals("TIPO_COM")) 
 {
 datoDaRitornare=this.buildOpzioniLines();
 } 
 
 if(dato.equals("TRASPARENZA")) 
 {
 datoDaRitornare=this.buildTuirArticles();
 } 

 if(dato.equals("TIPO_COM_IVD")) 
 {
 datoDaRitornare=this.buildIvdFlags();
 } 

 if(dato.equals("FIRMA_IVD")) 
 {
 datoDaRitornare=this.getFilledRowsLines();
 } 

 if(dato.equals("PERIODO_IVD")) 
 {
 datoDaRitornare=this.getYearMonth();
 } 
 
 if(dato.equals("AMM_DICH"))
 {
 datoDaRitornare=this.getDatiInpdap();
 } 

 if(dato.equals("AMM_APP"))
 {
 datoDaRitornare=this.getDenominazioneSoggetto();
 } 
 
 if(dato.equals("SEDE_SERVIZIO")) 
 {
 datoDaRitornare=this.buildAnagraficaLines();
 } 
 if(dato.equals("FIRMA_INPDAP"))
 {
 datoDaRitornare=this.buildSummaryLines();
 } 

 
 if(dato.equals("FIRMA_INPDAP2")) 
 {
 datoDaRitornare=this.getFirmaInpdap2();
 } 

 if(dato.equals("RAPPR_INPDAP")) 
 {
 datoDaRitornare=this.getNameAndCodeDetails();
 } 

 if(dato.equals("ASSISTENZA_FISCALE")) 
 {
 datoDaRitornare=this.getAssistenzaFiscale();
 } 
 return datoDaRitornare;
}    


 /**
  * ritorna la denominazione della delega.
  * @return la denominazione della delega
  */
 private String getNoteDenominazione(){
 	String tipiDichiarazione=""; 
 	// Characters 164-223 of caseRecord, 60 characters, returned untrimmed so the padding is kept.
 	return caseRecord.substring(164,224); 
 }

 /**
  * ritorna la denominazione del responsabile.
  * @return la denominazione del responsabile
  */
 private String getRespDenominazione(){
 	String tipiDichiarazione=""; 
 	// Characters 82-141 of caseRecord, 60 characters, returned untrimmed.
 	return caseRecord.substring(82,142); 
 }

 /**
  * ritorna codice e descrizione dell'elemento contenuto nel record
  * @param dataRecord il record da cui leggere l'elemento
  */
 public String getDescrizioneElemento(String dataRecord){
  String appoggio = "";
  String appoggio2 = "";
  String DescrizioneElemento = dataRecord.substring(246,306);


  // Only when the code fills all 16 characters is the description split at position 24. Each part
  // is trimmed and they are joined by a single space, which removes the padding between them.
  if (dataRecord.substring(38, 54).trim().length() == 16)
  {
   String oneString = DescrizioneElemento.substring(0,24).trim() + " " + DescrizioneElemento.substring(24).trim();
   DescrizioneElemento = oneString;
  }
  // The result is two spaces, the untrimmed code, two spaces, the trimmed description and a
  // trailing space.
  appoggio = "  " + dataRecord.substring(38, 54) + "  " + DescrizioneElemento.trim() + " ";
  return appoggio;
 }
 

 /**
  * ritorna le caselle barrate della dichiarazione sostitutiva. 
  * @return le lettere delle caselle barrate, oppure "---"
  */
 private String getDichiarazioneSostitutiva(){
 	// Flags at offsets 1970-1973 map to letters A-D, each added with a trailing space. For
 	// example, flags set at 1970 and 1973 give "A D ".
 	String dichiarazioniSostitutive = ""; 
 	if (this.dataRecord.substring(1970,1971).trim().equals("1")){
	 	dichiarazioniSostitutive += "A ";
 	}
 	if (this.dataRecord.substring(1971,1972).trim().equals("1")){
	 	dichiarazioniSostitutive += "B ";
 	}
 	if (this.dataRecord.substring(1972,1973).trim().equals("1")){
	 	dichiarazioniSostitutive += "C ";
 	}
 	if (this.dataRecord.substring(1973,1974).trim().equals("1")){
	 	dichiarazioniSostitutive += "D ";
 	}
 	// When no flag is "1", the placeholder "---" is returned instead of an empty string.
 	if (dichiarazioniSostitutive.trim().equals(""))
 	{
   dichiarazioniSostitutive = "---";
 	}
 	return dichiarazioniSostitutive; 
 }
 
 
 /**
  * Returns characters 153-168 of dataRecord with the surrounding blanks removed.
  */
 private String getCodiceFiscaleTrimmed(){
 	return this.dataRecord.substring(153,169)
 			.trim();
 }
 
  /**
  * ritorna il carattere della dichiarazione unica, se valorizzato.
  * @return il valore letto, oppure stringa vuota
  */
 private String getDichUnico(){
 	// Reads the single character at offset 2143. A blank character yields the empty string;
 	// otherwise that character is returned as is.
 	String dichUnico = ""; 
 	if (!this.dataRecord.substring(2143,2144).trim().equals("")){
	 	dichUnico = this.dataRecord.substring(2143,2144);
 	}
 	return dichUnico; 
 }

	}
