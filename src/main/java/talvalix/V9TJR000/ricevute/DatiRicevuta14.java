package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from the fixed-width record held in line (and auxRecord); every offset used
 * below assumes the record is long enough, otherwise substring throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta14
{
	private Vector elenco;
	private static String fileSeparator = File.separator;
	private String testoRicevuta = "";
	protected boolean asterisco = false;
	private String auxRecord = "";
	private String line = "";
	/**
	 * "I" makes buildModificationNote break lines with <br>; "E" makes partyChoice report only
	 * whether a choice was made, not which.
	 */
	private String mode = "";
	private String datoAusiliario = "";
	private String auxData = "";
	private boolean abilitato = true;
	private DiaDecoder decoder = null;


	/**
	* Wrap dei testi
	*/

	private java.util.Vector wrapWords(String nmstr, int maxLength)
	{
		String restStr;
		int lastspace;
		java.util.Vector matrice = new java.util.Vector();
		boolean exitFG=false;
			
		lastspace = 0;
		exitFG=false;
			
		// A text that already fits returns an empty vector, not a one-element one. The result
		// never has more than two elements, and the second may still exceed maxLength.
		if (nmstr.length() > maxLength)
		{
			restStr= nmstr; 

			// Cuts restStr back to its last space until it fits. restStr is always a prefix of
			// nmstr, so lastspace is also a valid index into nmstr. Example: "aaa bbb ccc" with
			// maxLength 8 gives "aaa bbb" and "ccc".
			while ((restStr.length()>maxLength)&&((exitFG==false)))
			{
				lastspace = restStr.lastIndexOf(" ");
				// No space left to break on: hard cut of the whole text at maxLength.
				if (lastspace==-1) 	
				{ 
					matrice.addElement(nmstr.substring(0,maxLength));
					matrice.addElement(nmstr.substring(maxLength)); 
					exitFG=true; 
				}
				else 
				{  
					restStr= restStr.substring(0,lastspace);
				}
			}

			if (exitFG==false)
			{
			matrice.addElement(restStr);
			matrice.addElement(nmstr.substring(lastspace+1));
			}

		}

		return matrice;
	}

	// allinea a destra l'importo formattato, sostituendo gli zeri iniziali con spazi
	public String allineaImporto(String impo, int size)
	{
	
		boolean nonZero=false;

		// Example: "1234567" with size 12 becomes "1.234.567", then "0001.234.567", then "
		// 1.234.567", and finally "   1.234.567,00".
		impo=formattaImporto(impo);

		char[] numero = new char[size];
		char[] zeroSign = new char[size];
	

		// Pads with zeros to size; an input longer than size keeps only its first size characters
		// in the loop below.
		while(impo.length() < size) 
		{
			impo= new StringBuffer("0").append(impo).toString();
		}
				
		for (int i=0; i <size; i++) 
		{

			numero[i]=impo.substring(i, i+1).charAt(0) ;

 			// Leading zeros become spaces, but the last position is always kept, so zero prints as
 			// "0" rather than blanks.
 			if (!((numero[i]=='0')&&(nonZero==false)&&(i<size-1)))
			{
				nonZero=true;
       				zeroSign[i] = numero[i];
			}
			else
			{
        			zeroSign[i] =  ' ';
			}

  		}

		impo = new String(zeroSign);

		// "--" gets three leading spaces instead of ",00", so it takes the same width as a
		// formatted amount.
		if (impo.trim().equals("--"))
			impo= new StringBuffer("   ").append(impo).toString();
		else
			impo= new StringBuffer(impo).append(",00").toString();

	
		return impo;
	}

	public String allineaNumero(String impo, int size)
	{
						
		char[] numero = new char[size];
		char[] zeroSign = new char[size];
		boolean nonZero=false;

		while(impo.length() < size) 
		{
			impo= new StringBuffer("0").append(impo).toString();
		}

		for (int i = 0; i < size; i++) 
		{

			numero[i]=impo.substring(i, i+1).charAt(0) ;

 			if (!((numero[i]=='0')&&(nonZero==false)&&(i<size-1)))
			{
				nonZero=true;
       				zeroSign[i] = numero[i];
			} 
			else
			{
        			zeroSign[i] =  ' ';
			}


  		}

		impo = new String(zeroSign);
	
		return impo;
	}


	// spezza il testo in righe (78 caratteri la prima, 68 le successive) rientrate di 10 spazi
	private String wrapText(String inputString)
	{
		String outputString="";
		String parola="";

		int endIndex=0;
		int righe=0;
		int blanksEncountered=0;
		// Continuation lines are 10 spaces plus 68 characters, the same 78-character width as the
		// first line.
		String leading="          "; int lunghezza=78;
		String delimiter=" ";

	    	while (inputString.length()>lunghezza)
	    	{
			blanksEncountered=0;

    			endIndex=inputString.substring(0,lunghezza).lastIndexOf(delimiter);

			if (endIndex==-1) 
			{
				endIndex=lunghezza;
				blanksEncountered=1;
			}

			parola=inputString.substring(0, endIndex);	

			// The space the line broke on is skipped, so the next line does not start with a
			// blank; a hard cut skips nothing.
			if (blanksEncountered==0) endIndex++;

			if (righe>0) 
			{
				outputString = new StringBuffer(outputString).append("\n").append(leading).toString();
			}

			outputString = new StringBuffer(outputString).append(parola).toString();

			righe++;		
			lunghezza=68;

      			inputString=inputString.substring(endIndex);
			
		}

		// The remainder always starts a new indented line, so text of 78 characters or fewer comes
		// back as a newline, 10 spaces and the text.
		if (inputString.length()>0)
		{
			outputString = new StringBuffer(outputString).append("\n").append(leading).append(inputString).toString();	
		}

		return outputString;
	}

	// divide il testo in righe di al massimo lunghezza caratteri, senza spazi ai bordi
	private java.util.Vector splitTrimmed(String inputString, int lunghezza)
	{
		String delimiter=" "; 
		String outputString=""; 

		java.util.Vector matrice = new java.util.Vector(); 

		int endIndex=0;
		

DoOutput:
	   	while (inputString.length()>lunghezza)
	    	{
			// The index comes from the trimmed window. It is always below lunghezza, so endIndex
			// equals lunghezza only when the window has no space.
			if ((endIndex=inputString.substring(0,lunghezza).trim().lastIndexOf(delimiter))==-1) 
			{
				endIndex=lunghezza;
			}

			outputString=inputString.substring(0, endIndex).trim();	
			matrice.addElement(outputString);

			// A window without spaces is cut at lunghezza, and the loop stops there; the text
			// after the cut is not added to the result.
			if (endIndex==lunghezza) break DoOutput;

      			inputString=inputString.substring(endIndex+1).trim();	
		}

		// Text that fits from the start is added whole, without trimming.
		if (endIndex!=lunghezza) 	matrice.addElement(inputString);


		return matrice;

	}


	// elimina virgolette e parentesi tonde
	private String stripParens(String s) 
	{	
		char c;

		String out = "";
		int len = s.length();

		for (int i = 0 ; i < len ; i++) 
		{
			c = s.charAt(i);

			if ((c!='"')&&(c!='(')&&(c!=')'))
				out = new StringBuffer(out).append(s.substring(i,i+1)).toString();
		}

		return out;
	}


	// messaggi sull'esito del controllo dei codici fiscali del contribuente e del coniuge
	private java.util.Vector fiscalCodeErrors(String dati, String tipoRicevuta)
	{	
		java.util.Vector output = new java.util.Vector();

		// Only record types whose code at 27..30 starts with one of these prefixes get fiscal code
		// messages; the others get an empty vector.
		if ((line.substring(27,30).startsWith("SC"))||(line.substring(27,30).startsWith("CNM")) ||(line.substring(27,30).startsWith("U"))||(line.substring(27,30).startsWith("77"))||(line.substring(27,30).startsWith("730"))||(line.substring(27,30).startsWith("IVA"))||(line.substring(27,30).startsWith("IVC")))
		{ 	
				String codiceFiscale=getCodiceFiscale();
				getCodiceFiscale2();

				String riferimento="I";

				// The prefix completes the message text: "I" + "l codice..." reads "Il codice...",
				// while "- i" gives a list item "- il codice...".
				if (line.substring(17,18).equals("R")||((line.substring(17,18).equals("Q"))&&(!(auxData.equals("1")))))
				{	
					riferimento="- i";
				}

				String tmpStr="";

			// 730 records also check the spouse code at 231..247, whose status is at 621 with its
			// detail at 619..621. Other types check only the taxpayer, whose status is at 618 with
			// its detail at 616..618.
			if (line.substring(27,30).startsWith("730"))
			{
				output = new java.util.Vector();
			
				if (tipoRicevuta.equals("I"))
				{

					tmpStr = "I";

					if (line.substring(618,619).equals("3")) 
					{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta errato"); 
					}
					if (line.substring(618,619).equals("2")) 
					{	
						if (line.substring(616,618).equals("03")) 
						{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice");
					}
					else
					{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
						output.addElement("  in anagrafe tributaria"); 
					}
					}

					tmpStr = "I";


					codiceFiscale=line.substring(231,247);

					if (line.substring(621,622).equals("3")) 
					{
						output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta errato");
					}
					if (line.substring(621,622).equals("2")) 
					{	
						if (line.substring(619,621).equals("03")) 
						{
							output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta base di omocodice"); 
						}
						else
						{
						output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] non risulta registrato");
						output.addElement("  in anagrafe tributaria"); 
						}
					}	
				}
				else
				{
					// For receipts other than "I", status "3" (errato) is not reported; only
					// status "2" is.
					tmpStr = "- i";

					
					if (line.substring(618,619).equals("2")) 
					{	
						if (line.substring(616,618).equals("03")) 
						{
							output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice"); 
						}
						else
						{
							output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
							output.addElement("  in anagrafe tributaria"); 
						}
					}	

				tmpStr = "- i";

	

					codiceFiscale=line.substring(231,247);
					
					 

					if (line.substring(621,622).equals("2")) 
					{	
					if (line.substring(619,621).equals("03")) 
					{
							output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta base di omocodice"); 
						}
						else
						{
						output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] non risulta registrato");
						output.addElement("  in anagrafe tributaria"); 
						}
					}	
				}
			}
			else
			{
				tmpStr = riferimento;

				if (line.substring(618,619).equals("3")) 
				{
					output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta errato");
				}
				if (line.substring(618,619).equals("2")) 
				{	 
					if (line.substring(616,618).equals("03")) 
					{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice"); 
					}
					else
					{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
						output.addElement("  in anagrafe tributaria"); 
					}
				}	
			}

			}
			
			return output;

	}

	private java.util.Vector fiscalCodeErrorsDetailed(String dati, String tipoRicevuta, String codiceUfficio)
	{
		 java.util.Vector output = new java.util.Vector();

		// Same record checks as fiscalCodeErrors, except that in the non-730 branch status "2" and
		// status "3" are exclusive branches.
		if ((line.substring(27,30).startsWith("SC"))||(line.substring(27,30).startsWith("CNM")) ||(line.substring(27,30).startsWith("U"))||(line.substring(27,30).startsWith("77"))||(line.substring(27,30).startsWith("730"))||(line.substring(27,30).startsWith("IVA"))||(line.substring(27,30).startsWith("IVC")))
		{ 	
				String codiceFiscale=getCodiceFiscale();
				getCodiceFiscale2();

				String riferimento="I";

				if (line.substring(17,18).equals("R")||((line.substring(17,18).equals("Q"))&&(!(auxData.equals("1")))))
				{	
					riferimento="- i";
				}

				String tmpStr="";

			   if (line.substring(27,30).startsWith("730"))
			   {

			   		 output = new java.util.Vector();
			
					if (tipoRicevuta.equals("I"))
					{
	
						tmpStr = "I";

						if (line.substring(618,619).equals("3")) 
						{
							output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta errato"); 
						}
						if (line.substring(618,619).equals("2")) 
						{	
							if (line.substring(616,618).equals("03")) 
							{
								output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice");
							}
							else
							{
								output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
								output.addElement("  in anagrafe tributaria"); 
							}
						}

						tmpStr = "I";

						codiceFiscale=line.substring(231,247);

						if (line.substring(621,622).equals("3")) 
						{	
							output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta errato");
						}

						if (line.substring(621,622).equals("2")) 
						{	
							if (line.substring(619,621).equals("03")) 
							{
								output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta base di omocodice"); 
							}
							else
							{
								output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] non risulta registrato");
								output.addElement("  in anagrafe tributaria"); 
							}
						}	
					}
					else
					{
						tmpStr = "- i";

					
						if (line.substring(618,619).equals("2")) 
						{	
							if (line.substring(616,618).equals("03")) 
							{
								output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice"); 
							}
							else
							{
								output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
								output.addElement("  in anagrafe tributaria"); 
							}
						}	

						tmpStr = "- i";


						codiceFiscale=line.substring(231,247);
					
						if (line.substring(621,622).equals("2")) 
						{	
							if (line.substring(619,621).equals("03")) 
							{
									output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] risulta base di omocodice"); 
							}
							else
							{
								output.addElement(tmpStr+"l codice fiscale del coniuge dichiarante ["+codiceFiscale+"] non risulta registrato");
								output.addElement("  in anagrafe tributaria"); 
							}
						}	
					}
				}
				else
				{
					tmpStr = riferimento;
					


					if (line.substring(618,619).equals("2")) 
					{	 
						if (line.substring(616,618).equals("03")) 
						{
							output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta base di omocodice"); 
						}
						else
						{
							output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] non risulta registrato");
							output.addElement("  in anagrafe tributaria"); 
						}
					}	
					else if (line.substring(618,619).equals("3")) 
					{
						output.addElement(tmpStr+"l codice fiscale del contribuente ["+codiceFiscale+"] risulta errato");
					}
				}
		    }

			return output;

	}

	// nota sulla dichiarazione che modifica parzialmente una precedente, con i conteggi e i quadri presenti
	private String buildModificationNote()
	{
		String note = "";
		String intestazione="";
		String records="";
		String certLavoroDipendente="";
		String certLavoroAutonomo = "";
		String quadri="";
		String tmpstring="";
		String a_capo = "\n";

		if (mode.equals("I")) a_capo="<br>";
		
		// The note is built only when the protocol at 2133..2156 is present, meaning not blank,
		// "0" or all zeros. It prints as 17 characters, a dash, then 6.
		if ((!(line.substring(2133,2156).trim()).equals("")) && (!(line.substring(2133,2156).trim()).equals("0")) && (!(line.substring(2133,2156).trim()).equals("00000000000000000000000")))
		{
			intestazione=a_capo+" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo "+line.substring(2133,2150)+" - "+line.substring(2150,2156)+" ed e' composta da:";

	
			if (((!(line.substring(2160,2168).trim()).equals("")) && (!(line.substring(2160,2168).trim()).equals("0"))) || (!(line.substring(2160,2168).trim()).equals("00000000")))
			{
				records = new String(); records=allineaNumero(line.substring(2160,2168).trim(), 8);

				certLavoroDipendente= a_capo+"    Certificazioni lavoro dipendente e assimilati: "+records;
			}

			if (((!(line.substring(2168,2176).trim()).equals("")) && (!(line.substring(2168,2176).trim()).equals("0"))) || (!(line.substring(2168,2176).trim()).equals("00000000")))
			{
				records = new String(); records=allineaNumero(line.substring(2168,2176).trim(), 8);

				certLavoroAutonomo = a_capo+"    Certificazioni lavoro autonomo e provvigioni : "+records;
			}

			// Flag characters at 2156..2159 and 2177 equal to "1" list the corresponding quadri in
			// this fixed order.
			if ((line.substring(2156,2157).trim()).equals("1")) quadri="SS  ";
			if ((line.substring(2157,2158).trim()).equals("1")) quadri=quadri+"ST  ";
			if ((line.substring(2158,2159).trim()).equals("1")) quadri=quadri+"SV  ";
			if ((line.substring(2159,2160).trim()).equals("1")) quadri=quadri+"SX";
			if ((line.substring(2177,2178).trim()).equals("1")) quadri=quadri+"SY";

			if (!quadri.equals("")) tmpstring = a_capo+"    Quadri: "+quadri;
							
			note=intestazione+certLavoroDipendente+certLavoroAutonomo+tmpstring;
		}

		return note;
	}

	// inserisce il punto come separatore delle migliaia
	public String formattaImporto (String importo)
	{

		String risultato ="";
		String prefisso = "";
		int lungStr;

		importo=importo.trim();
		
		// Precondition: importo must not be blank after trimming, since substring(0,1) throws on
		// an empty string.
		if (importo.substring(0,1).equals("-"))
		{
			prefisso = importo.substring(0,1);
			importo=importo.substring(1);
		}


		lungStr = importo.length();

		if(lungStr > 3) 
		{
			// Example: "-1234567" has 7 digits, so resto 1 and count 2, giving "1" + ".234" +
			// ".567" and then "-1.234.567". With resto 0, as in "123456", the first group has no
			// leading dot: "123.456".
			int resto = lungStr%3;
			int count = lungStr/3;
	
			if(resto > 0) 	risultato = importo.substring(0,resto); 

			for(int i = 0, j = resto; i < count; i++) 
			{
				if (resto==0 && i==0) 
				{
					risultato = new StringBuffer(risultato).append(importo.substring(j,j+3)).toString(); j += 3;
				} 
				else 
				{
					risultato = new StringBuffer(risultato).append('.').append(importo.substring(j,j+3)).toString(); j += 3;
				}
			}

		}
		else
		{
			risultato=importo;
		}


		if (prefisso.equals("-"))
		{
			risultato = new StringBuffer(prefisso).append(risultato).toString();
		}
	
		return risultato;
	}
	


	
	// descrizione della scelta del partito politico espressa nella dichiarazione
	private String partyChoice()
	{
		String  partito="";
		boolean sceltaNulla = true;
		String cvt_scelta="non espressa";


		// The party code at 2007..2009 is read only when all four characters at 2009..2012 are
		// "0".
		if (!line.substring(2009,2010).equals("0"))  sceltaNulla=false;

		if (!line.substring(2010,2011).equals("0"))  sceltaNulla=false;

		if (!line.substring(2011,2012).equals("0"))  sceltaNulla=false;

		if (!line.substring(2012,2013).equals("0"))  sceltaNulla=false;




		partito="";
		if (sceltaNulla==true)
		{
			// Codes 1 to 9 are accepted both as "0n" and as a blank-padded single digit; 10 and 11
			// are matched only in their two-digit form.
			if ((line.substring(2007,2009).equals("01")) || (line.substring(2007,2009).trim().equals("1"))  )
			{
				partito="Fratelli d'Italia"; 
			} 
			else if ((line.substring(2007,2009).equals("02")) || (line.substring(2007,2009).trim().equals("2")) )
			{ 
				partito="Lega Nord Indipendenza Padania"; 
			} 
			else if ((line.substring(2007,2009).equals("03")) || (line.substring(2007,2009).trim().equals("3")) )
			{
				partito="Movimento Politico Forza Italia"; 
			} 	
			else if ((line.substring(2007,2009).equals("04")) || (line.substring(2007,2009).trim().equals("4")))
			{
				partito="Partito Autonomista Trentino Tirolese"; 
			}
			else if ((line.substring(2007,2009).equals("05")) || (line.substring(2007,2009).trim().equals("5")) )
			{
				partito="Partito Democratico"; 
			} 
			else if ((line.substring(2007,2009).equals("06")) || (line.substring(2007,2009).trim().equals("6")))
			{
				partito="Partito Socialista Italiano"; 
			} 
			else if ((line.substring(2007,2009).equals("07")) || (line.substring(2007,2009).trim().equals("7")) )
			{
				partito="Sinistra Ecologia Liberta"; 
			} 
			else if ((line.substring(2007,2009).equals("08")) || (line.substring(2007,2009).trim().equals("8")) )
			{
				partito="Scelta Civica"; 
			} 
			else if ((line.substring(2007,2009).equals("09")) || (line.substring(2007,2009).trim().equals("9")))
			{
				partito="Sudtiroler Volkspartei"; 
			} 
			else if (line.substring(2007,2009).equals("10"))
			{
				partito="UDC"; 
			} 
			else if (line.substring(2007,2009).equals("11")) 
			{
				partito="Union Valdotaine"; 
			} 
		}

		
		// For these auxRecord markers, or in mode "E", only "espressa" or "non espressa" is
		// returned. Otherwise the party name is returned, or "non espressa" when there is none.
		// auxRecord must be at least 161 characters long.
		if ((auxRecord.substring(60,63).equals("X10"))||(auxRecord.substring(60,63).equals("Q20"))||(auxRecord.substring(145,161).trim().startsWith("2000")) || mode.equals("E")) 
		{
			if (!partito.trim().equals(""))
			{ 
				if (!partito.trim().equals("")) cvt_scelta="espressa";
			}
			else 
			{
				cvt_scelta="non espressa"; 
			}
						
		}
		else
		{
			if (!partito.trim().equals("")) cvt_scelta=partito;
		}
	
		
		return cvt_scelta;
	}



}
