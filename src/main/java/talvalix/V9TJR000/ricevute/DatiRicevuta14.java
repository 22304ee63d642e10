/*
 * Turns a declaration, held as two fixed-width strings, into the text lines of its receipt.
 * Callers load the main record with setRecordR_Q, the auxiliary record with setRecordP and the
 * output mode with setTipoChiamata, then ask getDato for one string or getDatoVettore for a Vector
 * of lines, both by key. Each key routes to a private builder that slices fixed character ranges,
 * replaces blank or zero fields with "---", NO or an empty string, and formats amounts, counts and
 * dates through shared helpers. Mode "I" gives HTML breaks and "P" plain newlines. The error
 * listings leave asterisco and auxData set for later calls.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Every builder reads its fields at fixed positions on each call, so results follow the current
 * record and mode without caching; only chars, asterisco, auxData and visibilita keep values
 * between calls. Slices reach offset 2338 in line and 653 in auxRecord.
 */
public class DatiRicevuta14
{
  /**
   * @uml.property  name="chars"
   */
	private Vector chars;
	
	/**
	 * Separatore usato dal sistema operativo.
	 */
	private static String fileSeparator = File.separator;
	/**
	 * Returned unchanged by getModello; it starts as an empty string.
	 */
	private String bankData = "";
  
  /**
   * @uml.property  name="asterisco"
   */
	protected boolean asterisco = false;
 

  // record ausiliario con tipo e anno della certificazione
	// data
	private String auxRecord = "";
  // record principale, letto a posizioni fisse
	
	/**
	 * Linea della ricevuta da parsare.
	 */
	private String line = "";
	/**
	 * Output mode. "I" switches line breaks to <br> and, where used, markers to strong tags; other
	 * values keep newlines and the ~2/~1 markers, which a few builders also drop for "P". "E"
	 * selects the prog folder in caricaQuadri, the short espressa/non espressa form of the choice
	 * fields and a leading newline in getDatiSignificativi.
	 */
	private String mode = "";
	/**
	 * Prefix set through setDatiContUnico. getDatiContributiUnico keeps only codes that start with
	 * it and returns nothing when it is blank; getDato maps "R", "V" and "S" to quadri keys
	 * starting with U, IVA and 770.
	 */
	private String activityCode = "";
	/**
	 * Shared by the error listings and the fiscal code notes: erroriScarti and erroriRecord clear
	 * it, erroriRecord sets it to "1" when it lists error 0021. While it is "1",
	 * buildNoteDichiarazione skips the fiscal code notes for a Q record and fiscalCodeErrors uses
	 * the "I" prefix for it.
	 */
	private String auxData = "";
 // I: a capo HTML, P: a capo testo, E: solo espressa/non espressa
	private boolean visibilita = true;
	/**
	 * Holds the last DiaDecoder fetched by decodificaDiagnosi, which reassigns it on every call.
	 */
	private DiaDecoder decoder = null;


	/**
	* Wrap dei testi
	*/

	private java.util.Vector wrapWords(String nmstr, int maxLength)
	{
		// Splits nmstr into at most two lines for width maxLength: restStr is cut back to its last
		// space until it fits and becomes line one, and everything after that space becomes line
		// two, which may itself exceed maxLength. A string no longer than maxLength yields an
		// empty Vector, so callers add it themselves. Example with width 10: "ALFA BETA GAMMA"
		// shrinks to "ALFA BETA", giving "ALFA BETA" and "GAMMA".
		String restStr;
		int lastspace;
		java.util.Vector matrice = new java.util.Vector();
		boolean exitFG=false;
			
		lastspace = 0;
		exitFG=false;
			
		if (nmstr.length() > maxLength)
		{
			restStr= nmstr; 

			while ((restStr.length()>maxLength)&&((exitFG==false)))
			{
				lastspace = restStr.lastIndexOf(" ");
				// No space left in the prefix means the first word is too long: the original text
				// is cut hard at maxLength, so "ABCDEFGHIJKL MN" with width 10 gives "ABCDEFGHIJ"
				// and "KL MN", and the flag skips the normal split below.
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
			// lastspace still holds the position of the last cut, which is also its position in
			// nmstr because restStr is always a prefix of it.
			matrice.addElement(nmstr.substring(lastspace+1));
			}

		}

		return matrice;
	}

	// allinea a destra l'importo formattato, sostituendo gli zeri iniziali con spazi
	public String allineaImporto(String impo, int size)
	{
	
		// Builds a right-aligned amount of size columns plus ",00": formattaImporto adds thousands
		// dots, zeros are added on the left up to size, then leading zeros turn into spaces.
		// Example with size 16: "1234567" becomes "1.234.567", padded with 7 spaces and given
		// ",00", so "       1.234.567,00". Empty or zero input ends as "0,00" after trim, which
		// buildImportoRows tests. When the formatted input is longer than size only its first size
		// characters are kept.
		boolean nonZero=false;

		impo=formattaImporto(impo);

		char[] numero = new char[size];
		char[] zeroSign = new char[size];
	

		while(impo.length() < size) 
		{
			impo= new StringBuffer("0").append(impo).toString();
		}
				
		for (int i=0; i <size; i++) 
		{

			numero[i]=impo.substring(i, i+1).charAt(0) ;

 			// A character is kept once any non-zero character has been seen; before that, zeros
 			// become spaces, except at the last index so a zero amount still shows one digit. The
 			// dot and the minus sign count as non-zero, so zeros after them stay.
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

		// A value whose visible part is exactly "--" gets three leading spaces instead of the
		// ",00" suffix.
		if (impo.trim().equals("--"))
			impo= new StringBuffer("   ").append(impo).toString();
		else
			impo= new StringBuffer(impo).append(",00").toString();

	
		return impo;
	}

	public String allineaNumero(String impo, int size)
	{
						
		// Right-aligns a count in size columns with the same zero-to-space rule as allineaImporto,
		// without thousands dots or a decimal suffix. Example with size 8: "42" is padded to
		// "00000042" and returned as "      42"; "0" and an empty string both give "       0".
		// Callers that trim the result drop leading zeros, so "0007" ends as "7".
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
		// Each pass cuts at the last space inside the current width and drops that space; with no
		// space the cut is hard at the width. Lines after the first start with a newline and ten
		// spaces. The tail left after the loop is always added on a new indented line, so input of
		// 78 characters or fewer comes back as a newline, ten spaces and the text.
		String outputString="";
		String parola="";

		int endIndex=0;
		int righe=0;
		int blanksEncountered=0;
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

			// The space at the cut is skipped only when the line ended at a space; a hard cut
			// keeps every character.
			if (blanksEncountered==0) endIndex++;

			if (righe>0) 
			{
				outputString = new StringBuffer(outputString).append("\n").append(leading).toString();
			}

			outputString = new StringBuffer(outputString).append(parola).toString();

			righe++;		
			// After the first line the width drops to 68, which with the ten-space indent gives 78
			// columns again.
			lunghezza=68;

      			inputString=inputString.substring(endIndex);
			
		}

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

		// Each pass looks for the last space in the first lunghezza characters, trimmed, emits the
		// text before it trimmed, and continues after it. Example with lunghezza 7: "AAA BBB CCC"
		// emits "AAA", then "BBB CCC" fits and is added whole.
		java.util.Vector matrice = new java.util.Vector(); 

		int endIndex=0;
		

DoOutput:
	   	while (inputString.length()>lunghezza)
	    	{
			// A chunk with no space takes its first lunghezza characters as the final line; the
			// labelled break then ends the loop and the endIndex test below adds no remainder.
			if ((endIndex=inputString.substring(0,lunghezza).trim().lastIndexOf(delimiter))==-1) 
			{
				endIndex=lunghezza;
			}

			outputString=inputString.substring(0, endIndex).trim();	
			matrice.addElement(outputString);

			if (endIndex==lunghezza) break DoOutput;

      			inputString=inputString.substring(endIndex+1).trim();	
		}

		// endIndex stays 0 when the input already fitted, so the whole input becomes the only
		// line.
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
		// Returns an empty Vector unless the type at 27..30 starts with SC, CNM, U, 77, 730, IVA
		// or IVC. The taxpayer code comes from getCodiceFiscale, with its status digit at 618 and
		// sub-code at 616..618; the spouse code is read at 231..247 with status at 621 and
		// sub-code at 619..621. Status "3" reports an invalid code, status "2" with sub-code "03"
		// a code that is the base of an omocode, and any other "2" an unregistered code over two
		// lines.
		java.util.Vector output = new java.util.Vector();

		if ((line.substring(27,30).startsWith("SC"))||(line.substring(27,30).startsWith("CNM")) ||(line.substring(27,30).startsWith("U"))||(line.substring(27,30).startsWith("77"))||(line.substring(27,30).startsWith("730"))||(line.substring(27,30).startsWith("IVA"))||(line.substring(27,30).startsWith("IVC")))
		{ 	
				String codiceFiscale=getCodiceFiscale();
				getCodiceFiscale2();

				String riferimento="I";

				// The prefix joins the message text: "I" gives "Il codice ..." and "- i" gives "-
				// il codice ...". R records, and Q records while auxData is not "1", use the dash
				// form.
				if (line.substring(17,18).equals("R")||((line.substring(17,18).equals("Q"))&&(!(auxData.equals("1")))))
				{	
					riferimento="- i";
				}

				String tmpStr="";

			// 730 records also report the spouse. With tipoRicevuta "I" both status 3 and status 2
			// are reported with the "I" prefix; with any other type only status 2 is reported,
			// with the dash prefix.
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
				// Other record types report only the taxpayer, for both status 3 and status 2,
				// with the prefix chosen above.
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
		 // Builds the same messages as fiscalCodeErrors from the same positions and prefixes; the
		 // non-730 branch tests status 2 and 3 as alternatives, which yields the same lines since
		 // one digit matches at most one of them.
		 java.util.Vector output = new java.util.Vector();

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

		// Returns an empty string unless the protocol field at 2133..2156 is neither blank, "0"
		// nor 23 zeros. The protocol prints as its first 17 characters, " - " and the last 6; the
		// certificate counts at 2160..2168 and 2168..2176 are right-aligned to 8 columns and shown
		// only when not blank or zero.
		if (mode.equals("I")) a_capo="<br>";
		
		if ((!(line.substring(2133,2156).trim()).equals("")) && (!(line.substring(2133,2156).trim()).equals("0")) && (!(line.substring(2133,2156).trim()).equals("00000000000000000000000")))
		{
			intestazione=a_capo+" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con"+a_capo+" protocollo "+line.substring(2133,2150)+" - "+line.substring(2150,2156)+" ed e' composta da:";

	
			if (((!(line.substring(2160,2168).trim()).equals("")) && (!(line.substring(2160,2168).trim()).equals("0"))) && (!(line.substring(2160,2168).trim()).equals("00000000")))
			{
				records = new String(); records=allineaNumero(line.substring(2160,2168).trim(), 8);

				certLavoroDipendente= a_capo+"    Certificazioni lavoro dipendente e assimilati: "+records;
			}

			if (((!(line.substring(2168,2176).trim()).equals("")) && (!(line.substring(2168,2176).trim()).equals("0"))) && (!(line.substring(2168,2176).trim()).equals("00000000")))
			{
				records = new String(); records=allineaNumero(line.substring(2168,2176).trim(), 8);

				certLavoroAutonomo = a_capo+"    Certificazioni lavoro autonomo e provvigioni : "+records;
			}

			// Each "1" flag at 2156..2160 and at 2177 adds one quadro code; the first four carry
			// two trailing spaces, so flags 1,1,0,1 give "SS  ST  SX".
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

		// Groups characters in threes from the right with dots, keeping a leading minus sign. With
		// length 7 the first group has 7 % 3 = 1 character: "1234567" gives "1" + ".234" + ".567"
		// = "1.234.567". With length 6 the remainder is 0: "123456" gives "123.456". Values of up
		// to three characters come back unchanged. There is no decimal handling; every character
		// is grouped alike.
		String risultato ="";
		String prefisso = "";
		int lungStr;

		importo=importo.trim();
		
		// A blank importo after trimming comes back as an empty string.
		if (importo.startsWith("-"))
		{
			prefisso = importo.substring(0,1);
			importo=importo.substring(1);
		}


		lungStr = importo.length();

		if(lungStr > 3) 
		{
			int resto = lungStr%3;
			int count = lungStr/3;
	
			if(resto > 0) 	risultato = importo.substring(0,resto); 

			for(int i = 0, j = resto; i < count; i++) 
			{
				// When the length is a multiple of three there is no leading partial group, so the
				// first full group starts the result without a dot.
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
		// A choice is read only when the four characters at 2009..2013 are all "0"; then the
		// two-character code at 2007..2009 picks a name, with 01 to 09 also accepted as one digit
		// padded with a space, and 10 and 11 only in two-digit form. Any other code leaves "non
		// espressa".
		boolean sceltaNulla = true;
		String cvt_scelta="non espressa";


		if (!line.substring(2009,2010).equals("0"))  sceltaNulla=false;

		if (!line.substring(2010,2011).equals("0"))  sceltaNulla=false;

		if (!line.substring(2011,2012).equals("0"))  sceltaNulla=false;

		if (!line.substring(2012,2013).equals("0"))  sceltaNulla=false;




		partito="";
		if (sceltaNulla==true)
		{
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

		
		// For auxiliary code X10 or Q20, an auxiliary value at 145..161 starting with "2000", or
		// mode "E", only "espressa" or "non espressa" is returned; otherwise a chosen name
		// replaces the default.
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



  private String getDestinazioneCinquePerMille(){
    // Reads the block shown for the spouse in buildDestinazioneLines: signature digits at 2302 and
    // 2303, choice digit at 2289 and beneficiary code at 2290..2301.
    String destinazioneCinquePerMille = "non espressa";
    String bufferCinquePerMille       = "";
    String codiceCinquePerMille       = "";
    String a_capo                     = "\n";

    if(this.mode.equals("I")){
      a_capo="<br>";
    }
    if(this.mode.equals("P")){
      a_capo="\n";
    }

    // Se il primo carattere del campo "Presenza della firma sulla prima certificazione" =0 mentre il secondo è <> 0 --> Espressa con anomalia .
    if(line.substring(2302,2303).equals("0") && !line.substring(2303,2304).equals("0")){
      return " espressa con anomalia";
    }

    // The choice is read only when both signature digits are "0"; any other pair outside the
    // anomaly case leaves the buffer empty, which gives "non espressa". Choice digits 1 to 6 each
    // select a text; other digits give nothing.
    if(line.substring(2302,2303).equals("0") && line.substring(2303,2304).equals("0")){

      // Codice Fiscale del Beneficiario
      if(!line.substring(2290,2301).equals("00000000000") && !line.substring(2290,2301).trim().equals("") && !line.substring(2290,2301).trim().equals("0")){
        codiceCinquePerMille=line.substring(2290,2301);
      }

      if(line.substring(2289,2290).equals("1")){
        bufferCinquePerMille = new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ").append(a_capo).
        append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(a_capo).
        append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(a_capo).
        append("del D.Lgs. n. 460 del 1997").toString();
      }
      else if(line.substring(2289,2290).equals("2")){
        bufferCinquePerMille = "Finanziamento della ricerca scientifica e della universita'";
      }
      else if(line.substring(2289,2290).equals("3")){
        bufferCinquePerMille = "Finanziamento della ricerca sanitaria";
      }
      else if(line.substring(2289,2290).equals("6")){
        bufferCinquePerMille = new StringBuffer("Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali ").append(a_capo).
        append("e paesaggistici").toString();
      }
      else if(line.substring(2289,2290).equals("4")){
        bufferCinquePerMille = new StringBuffer("Sostegno delle attivita' sociali svolte dal comune di residenza ").append(a_capo).
        append("del contribuente").toString();
      }
      else if(line.substring(2289,2290).equals("5")){
        bufferCinquePerMille = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ").append(a_capo).
        append("fini sportivi dal CONI a norma di legge, che svolgono una ").append(a_capo).
        append("rilevante attivita' di interesse sociale").toString();
      }
    }


    // Per i tipi X10, Q20, l'anno 2000 o la modalita' E si indica solo se la scelta e' espressa
    
    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferCinquePerMille.trim().equals("")){
        destinazioneCinquePerMille=" espressa";
      }
      else{
        destinazioneCinquePerMille=" non espressa";
      }
    }
    else {
      if(!bufferCinquePerMille.trim().equals("")){
        destinazioneCinquePerMille = new StringBuffer(a_capo).append(bufferCinquePerMille).append(a_capo).append(" ").append(a_capo).
        append("Codice fiscale del beneficiario: ").append(codiceCinquePerMille).toString();
      }
    }
    
    return destinazioneCinquePerMille;
  }



	private String getDestinazioneVolontariato(){
		// Same rules as getDestinazioneCinquePerMille on the block at 2108..2122: signature digits
		// at 2120 and 2121, choice digit at 2108 and beneficiary code at 2109..2120, which prints
		// as "---" rather than empty when missing. getDato serves it as SCELTA_5MILLE1 and
		// buildDestinazioneLines shows it as the declarant's choice.
		String destinazioneVolontariato = "non espressa";
		String bufferVolontariato       = "";
		String codiceVolontariato       = "---";
		String a_capo                   = "\n";		
		
		if(this.mode.equals("I")){
			a_capo="<br>";
		}
		if(this.mode.equals("P")){
			a_capo="\n";
		}
		
		// Se il primo carattere del campo "Presenza della firma sulla prima certificazione" =0 mentre il secondo è <> 0 --> Espressa con anomalia .
		if(this.line.substring(2120,2121).equals("0") && !this.line.substring(2121,2122).equals("0")){
			return " espressa con anomalia";
		}
		
		if(this.line.substring(2120,2121).equals("0") && this.line.substring(2121,2122).equals("0")){
			
			// Codice Fiscale del Beneficiario
			if(!this.line.substring(2109,2120).equals("00000000000") && !this.line.substring(2109,2120).trim().equals("") && !this.line.substring(2109,2120).trim().equals("0")){
				codiceVolontariato=this.line.substring(2109,2120);
			}
			
			if(this.line.substring(2108,2109).equals("1")){
				bufferVolontariato = new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ").append(a_capo).
				append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(a_capo).
				append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(a_capo).
				append("del D.Lgs. n. 460 del 1997").toString();
			}
			else if(this.line.substring(2108,2109).equals("2")){
				bufferVolontariato = "Finanziamento della ricerca scientifica e della universita'";
			}
			else if(this.line.substring(2108,2109).equals("3")){
				bufferVolontariato = "Finanziamento della ricerca sanitaria";
			}
			else if(this.line.substring(2108,2109).equals("6")){
				bufferVolontariato = new StringBuffer("Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali ").append(a_capo).
				append("e paesaggistici").toString();
			}
			else if(this.line.substring(2108,2109).equals("4")){
				bufferVolontariato = new StringBuffer("Sostegno delle attivita' sociali svolte dal comune di residenza ").append(a_capo).
				append("del contribuente").toString();
			}
			else if(this.line.substring(2108,2109).equals("5")){
				bufferVolontariato = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ").append(a_capo).
				append("fini sportivi dal CONI a norma di legge, che svolgono una ").append(a_capo).
				append("rilevante attivita' di interesse sociale").toString();
			}
		}
		
		
		// Per i tipi X10, Q20, l'anno 2000 o la modalita' E si indica solo se la scelta e' espressa
		if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
			if(!bufferVolontariato.trim().equals("")){
				destinazioneVolontariato=" espressa";
			}
			else{
				destinazioneVolontariato=" non espressa";
			}
		}
		else {
			if(!bufferVolontariato.trim().equals("")){
				destinazioneVolontariato = new StringBuffer(a_capo).append(bufferVolontariato).append(a_capo).append(" ").append(a_capo).
				append("Codice fiscale del beneficiario: ").append(codiceVolontariato).toString();
			}
		}
		
		return destinazioneVolontariato;
	}


  private String getConfessioneReligiosa(){
    // A choice is read only when both signature digits at 2324 and 2325 are "0"; then the first
    // "1" among the twelve positions 2326..2337, checked left to right, decides, so a record with
    // two flags shows the earlier one.
    String confessioneReligiosa="non espressa";
    String bufferFirmaReligione = "";
    
    boolean valorizzato = true;

    // La scelta si legge solo se i campi della firma sulla religione sono entrambi = 0
    if(!line.substring(2324,2325).equals("0") || !line.substring(2325,2326).equals("0")){
      valorizzato = false;
    }

    if(valorizzato){
      if(line.substring(2326,2327).equals("1")){
        bufferFirmaReligione = "Stato";
      }
      else if(line.substring(2327,2328).equals("1")){
        bufferFirmaReligione = "Chiesa cattolica";
      }
      else if(line.substring(2328,2329).equals("1")){
        bufferFirmaReligione = "Unione Chiese cristiane avventiste del 7mo giorno";
      }
      else if(line.substring(2329,2330).equals("1")){
        bufferFirmaReligione = "Assemblee di Dio in Italia";
      }
      else if(line.substring(2330,2331).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
      }
      else if(line.substring(2331,2332).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Luterana in Italia";
      }
      else if(line.substring(2332,2333).equals("1")){
        bufferFirmaReligione = "Unione Comunita' Ebraiche Italiane";
      }
      else if(line.substring(2333,2334).equals("1")){ 
        bufferFirmaReligione = "Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
      }
      else if(line.substring(2334,2335).equals("1")){
        bufferFirmaReligione = "Chiesa Apostolica in Italia";
      }
      else if(line.substring(2335,2336).equals("1")){
        bufferFirmaReligione = "Unione Cristiana Evangelica Battista d'Italia";
      }
      else if(line.substring(2336,2337).equals("1")){
        bufferFirmaReligione = "Unione Buddhista Italiana";
      }
      else if(line.substring(2337,2338).equals("1")){
        bufferFirmaReligione = "Unione Induista Italiana";
      }
    }


    // Same summary rule as partyChoice: X10 or Q20, a "2000" prefix or mode "E" reduce the result
    // to espressa or non espressa, without the leading space used by the five-per-thousand
    // methods.
    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa="espressa";
      }
      else{
        confessioneReligiosa="non espressa";
      }
    }
    else {
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa = bufferFirmaReligione;
      }
    }

    return confessioneReligiosa;
  }



  private String getConfessioneReligiosaSecondaria(){
    // Mirror of getConfessioneReligiosa on the other signature block: digits at 2309 and 2310 must
    // both be "0", and the twelve choice flags sit at 2311..2322 in the same order. getDato serves
    // it as SCELTA1 and buildDestinazioneLines shows it for the declarant.
    String confessioneReligiosa="non espressa";
    String bufferFirmaReligione = "";
    boolean presenzaReligioneSecondaria = true;

    // La scelta si legge solo se i campi della firma sulla seconda certificazione sono entrambi = 0
    if(!line.substring(2309,2310).equals("0") || !line.substring(2310,2311).equals("0")){
      presenzaReligioneSecondaria = false;
    }

    if(presenzaReligioneSecondaria){

      if(line.substring(2311,2312).equals("1")){
        bufferFirmaReligione = "Stato";
      }
      else if(line.substring(2312,2313).equals("1")){
        bufferFirmaReligione = "Chiesa cattolica";
      }
      else if(line.substring(2313,2314).equals("1")){
        bufferFirmaReligione = "Unione Chiese cristiane avventiste del 7mo giorno";
      }
      else if(line.substring(2314,2315).equals("1")){
        bufferFirmaReligione = "Assemblee di Dio in Italia";
      }
      else if(line.substring(2315,2316).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
      }
      else if(line.substring(2316,2317).equals("1")){
        bufferFirmaReligione = "Chiesa Evangelica Luterana in Italia";
      }
      else if(line.substring(2317,2318).equals("1")){
        bufferFirmaReligione = "Unione Comunita' Ebraiche Italiane";
      }
      else if(line.substring(2318,2319).equals("1")){
        bufferFirmaReligione = "Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
      }
      else if(line.substring(2319,2320).equals("1")){
        bufferFirmaReligione = "Chiesa Apostolica in Italia";
      }
      else if(line.substring(2320,2321).equals("1")){
        bufferFirmaReligione ="Unione Cristiana Evangelica Battista d'Italia";
        }
      else if(line.substring(2321,2322).equals("1")){
        bufferFirmaReligione ="Unione Buddhista Italiana";
      }
      else if(line.substring(2322,2323).equals("1")){
        bufferFirmaReligione ="Unione Induista Italiana";
      }
    }

    if(auxRecord.substring(60,63).equals("X10") || auxRecord.substring(60,63).equals("Q20") || auxRecord.substring(145,161).trim().startsWith("2000") || mode.equals("E")){
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa="espressa";
      }
      else{
        confessioneReligiosa="non espressa";
      }
    }
    else {
      if(!bufferFirmaReligione.trim().equals("")){
        confessioneReligiosa = bufferFirmaReligione;
      }
    }

    return confessioneReligiosa;
  }




  public Vector getAltriDati(){
    // Defaults are filled first, then lines are added only for the types that use them: U50 and
    // U60 get the large-taxpayer flag, U61 the ONLUS type and sector, U60 the ONLUS type, sector
    // and the end of group taxation. Any other type returns an empty Vector.
    Vector ris = new Vector();
    String grandiContribuenti ="NO";
    String tipoSoggOnlus = "---";
    String tipoSoggOnlus1 = "---";
    String settoreAttivOnlus ="---";
    String cessTassazDiGruppoSI = "NO";
    String cessTassazDiGruppoData = "---";
    
    
    if(this.line.substring(2170,2171).trim().equals("1")){
      grandiContribuenti="SI";
    }
    
    // Type codes 1, 2 and 3 are kept for U61; the U60 line accepts only 1 and 2, so a 3 prints as
    // "---" there.
    if(this.line.substring(2166,2167).trim().equals("1") || this.line.substring(2166,2167).trim().equals("2") || this.line.substring(2166,2167).trim().equals("3")){
      tipoSoggOnlus = this.line.substring(2166,2167);
    }
    if(this.line.substring(2166,2167).trim().equals("1") || this.line.substring(2166,2167).trim().equals("2")){
      tipoSoggOnlus1 = this.line.substring(2166,2167);
    }
    
    if((!this.line.substring(2167,2169).trim().equals("")) && (!this.line.substring(2167,2169).trim().equals("00")) && (!this.line.substring(2167,2169).trim().equals("0"))){
      settoreAttivOnlus = this.line.substring(2167,2169);
    }
    
    if(this.line.substring(2169,2170).trim().equals("1")){
      cessTassazDiGruppoSI = "SI";
    }
    
    // The six digits at 2160..2166 are read as year, month, day and printed day first with a "20"
    // century prefix, so YYMMDD becomes DD/MM/20YY; blank, "0" or six zeros leave "---".
    if((!this.line.substring(2160,2166).trim().equals("")) && (!this.line.substring(2160,2166).trim().equals("000000")) && (!this.line.substring(2160,2166).trim().equals("0"))){
      cessTassazDiGruppoData = new StringBuffer(this.line.substring(2164,2166)).append("/").append(this.line.substring(2162,2164)).append("/20").append(this.line.substring(2160,2162)).toString();
    }

    // Tests on the full three-character type, so U50, U60 and U61 are told apart exactly.
    if(this.line.substring(27,30).equals("U50") || this.line.substring(27,30).equals("U60")){
      
      ris.addElement(new StringBuffer("Grandi contribuenti: ").append(grandiContribuenti).toString());
      
    }
    
    if(this.line.substring(27,30).equals("U61")){
      
      ris.addElement(new StringBuffer("ONLUS: ").append(tipoSoggOnlus).
      append("   Settore di attivita': ").append(settoreAttivOnlus).toString());
    }
    
    if(this.line.substring(27,30).equals("U60")){
      
      ris.addElement(new StringBuffer("ONLUS - Tipo soggetto: ").append(tipoSoggOnlus1).
      append("   Settore di attivita': ").append(settoreAttivOnlus).toString());
      
      ris.addElement("Cessazione tassazione di gruppo:");
      ris.addElement(new StringBuffer("  - Quadro NI: ").append(cessTassazDiGruppoSI).toString());
      ris.addElement(new StringBuffer("  - Data     : ").append(cessTassazDiGruppoData).toString());
    }
    
    
    return ris;
  }



	private Vector getDenominazioneCodiceFiscale(){
		// Name at 403..463 and code at 392..403, trimmed, "---" when missing. A name longer than
		// 39 characters is split by wrapWords into two lines, the second indented 17 spaces to sit
		// under the value after the 17-character label.
		String codiceFiscaleEnteInpdap="---";
		String denominazione="---";
		
		if((!this.line.substring(392,403).trim().equals("")) && (!this.line.substring(392,403).trim().equals("0"))){
			codiceFiscaleEnteInpdap = this.line.substring(392,403).trim();
		}
		
		if(!this.line.substring(403,463).trim().equals("")){
			denominazione = this.line.substring(403,463).trim();
		}
		
		Vector vettoreRighe = new Vector();
		Vector app = new Vector();
		if(denominazione.length()>39){
			app=wrapWords(denominazione, 39);
		}
		else{
			app.addElement(denominazione);
		}
		
		vettoreRighe.addElement(new StringBuffer("Denominazione  : ").append(app.elementAt(0)).toString());
		if(app.size()>1){
			vettoreRighe.addElement(new StringBuffer("                 ").append(app.elementAt(1)).toString());
		}
		vettoreRighe.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscaleEnteInpdap).toString());
		return vettoreRighe;
	}

	private Vector getDatiEnteInpdap(){
		// Same layout as getDenominazioneCodiceFiscale with the name at 246..306 and the code at
		// 38..54, plus the codes at 89..96 and 96..103, each "---" when blank or "0".
		String codiceFiscaleEnteInpdap="---";
		String codiceMef="---";
		String codiceInpdap="---";
		String denominazione="---";
		
		if((!this.line.substring(38,54).trim().equals("")) && (!this.line.substring(38,54).trim().equals("0"))){
			codiceFiscaleEnteInpdap = this.line.substring(38,54).trim();
		}
		
		if(!this.line.substring(246,306).trim().equals("")){
			denominazione = this.line.substring(246,306).trim();
		}
		
		if((!this.line.substring(96,103).trim().equals("")) && (!this.line.substring(96,103).trim().equals("0"))){
			codiceMef = this.line.substring(96,103).trim();
		}
		
		if((!this.line.substring(89,96).trim().equals("")) && (!this.line.substring(89,96).trim().equals("0"))){
			codiceInpdap = this.line.substring(89,96).trim();
		}
		
		Vector vettoreRighe = new Vector();
		Vector app = new Vector();
		if(denominazione.length()>39){
			app=wrapWords(denominazione, 39);
		}
		else{
			app.addElement(denominazione);
		}
		
		vettoreRighe.addElement(new StringBuffer("Denominazione  : ").append(app.elementAt(0)).toString());
		if(app.size()>1){
			vettoreRighe.addElement(new StringBuffer("                 ").append(app.elementAt(1)).toString());
		}
		vettoreRighe.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscaleEnteInpdap).toString());
		vettoreRighe.addElement(new StringBuffer("Codice INPDAP  : ").append(codiceInpdap).toString());
		vettoreRighe.addElement(new StringBuffer("Codice MEF     : ").append(codiceMef).toString());
		return vettoreRighe;
	}


	private Vector getAssistenzaFiscale(){
		// The digit at 2249 picks the block: 1 and 3 print only the responsible code, 2 and 4 also
		// print the code at 2266..2277; any other value returns an empty Vector. Both codes fall
		// back to "---" when blank or all zeros.
		Vector datiAssistenzaFiscale = new Vector();

		String tipoAssistenzaFiscalePrestata = this.line.substring(2249,2250).trim();
		String codiceFiscaleResponsabile = "---";
		String codiceFiscaleCAF = "---";


		// Codice fiscale del responsabile: posizioni 2250-2265 alfanumerico 16
		if ((!this.line.substring(2250,2266).trim().equals("")) && (!this.line.substring(2250,2266).trim().equals("0")) && (!this.line.substring(2250,2266).trim().equals("0000000000000000"))){
			codiceFiscaleResponsabile = this.line.substring(2250,2266).trim();
		}

		// Codice fiscale del caf: posizioni 2266-2276 alfanumerico 11
		if ((!this.line.substring(2266,2277).trim().equals("")) && (!this.line.substring(2266,2277).trim().equals("0")) && (!this.line.substring(2266,2277).trim().equals("00000000000"))){
			codiceFiscaleCAF=this.line.substring(2266,2277).trim();
		}

		if (tipoAssistenzaFiscalePrestata.equals("1")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("2")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del CAF : ").append(codiceFiscaleCAF).toString());
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("3")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(codiceFiscaleResponsabile).toString());
		}
		else if (tipoAssistenzaFiscalePrestata.equals("4")){
			datiAssistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale dell'Associazione : ").append(codiceFiscaleCAF).toString());
			datiAssistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(codiceFiscaleResponsabile).toString());
		}
		return  datiAssistenzaFiscale;
	}


	public boolean getAster(){
		return (this.asterisco);
	}


	private String getCodiceCentroServizio(){
		// One character at 1884; blank or "0" return an empty string.
		String a_capo = "";
		String codiceCentroServizio = "";

		//Codice centro servizio:
		if (!this.line.substring(1884,1885).trim().equals("") && !this.line.substring(1884,1885).trim().equals("0")){
			String cpcsern = this.line.substring(1884,1885).trim();
			codiceCentroServizio = new StringBuffer("Codice del centro di servizio: ").append(cpcsern).toString();
		}
		return codiceCentroServizio;
	}

	private Vector getDatiProfessionista(){
		// Always returns four lines: the professional's code from 321..337 and, on the fourth
		// line, the code at 337..353, both trimmed and "---" when blank or "0".
		Vector vettoreRighe = new Vector();
		String cfProfessionista = "---";
		String codiceFiscalePartitaIva="---";

		if((!this.line.substring(337,353).trim().equals(""))&&(!this.line.substring(337,353).trim().equals("0"))){
			codiceFiscalePartitaIva=this.line.substring(337,353).trim();
		}
		if((!this.line.substring(321,337).trim().equals(""))&&(!this.line.substring(321,337).trim().equals("0"))){
			cfProfessionista=this.line.substring(321,337).trim();
		}

		vettoreRighe.addElement(new StringBuffer("Codice fiscale del professionista : ").append(cfProfessionista).toString());
		vettoreRighe.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		vettoreRighe.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		vettoreRighe.addElement(new StringBuffer("tenuto le scritture contabili : ").append(codiceFiscalePartitaIva).toString());
		return vettoreRighe;
	}

  public String getCF_Fusione(){
    // Returns the eleven characters at 1847..1858 untrimmed, or "---" when blank or zero;
    // getCodiceFiscaleRigo2 reads a wider slice from the same start.
    String annotazione = "---";
    
    if(!this.line.substring(1847,1858).trim().equals("") && !this.line.substring(1847,1858).trim().equals("00000000000") && !this.line.substring(1847,1858).trim().equals("0")){
      annotazione = this.line.substring(1847,1858);
    }
    return annotazione;
	}

/*
 * Reads fixed-width fields from line and auxRecord by character offset and formats them for the
 * receipt. Both start empty, so every getter throws StringIndexOutOfBoundsException until they
 * hold a activityCode long enough for the highest offset it reads.
 */
	
	
/***********************************************************************************************	
 * Blocco dei metodi relativi agli incaricati.
 ***********************************************************************************************/	
	public Vector getCF_incaricati(){
		// Five 16-character codes sit back to back at 1890..1970 and five one-character role codes
		// at 1970..1975, the n-th role belonging to the n-th code. A code that is blank, "0" or
		// sixteen zeros stays "---"; a role of 1 to 4 is shown after two spaces, anything else
		// stays "---". All five lines are always added.
		Vector info = new Vector();
		String cf1 = "---";
		String cf2 = "---";
		String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
		String riv1 = "---";
		String riv2 = "---";
		String riv3 = "---";
		String riv4 = "---";
		String riv5 = "---";
		
		
		String attestazione = "NO";
		
		if(line.substring(2171,2172).trim().equals("1"))
			attestazione = "SI";
	
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0"))){
			
		}
		else
			cf1 = line.substring(1890,1906);
			
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0"))){
			
		}
		else
			cf2 = line.substring(1906,1922);
			
		if((line.substring(1922,1938).trim().equals("")) || (line.substring(1922,1938).trim().equals("0000000000000000")) || (line.substring(1922,1938).trim().equals("0"))){
			
		}
		else
			cf3 = line.substring(1922,1938);
			
		if((line.substring(1938,1954).trim().equals("")) || (line.substring(1938,1954).trim().equals("0000000000000000")) || (line.substring(1938,1954).trim().equals("0"))){
			
		}
		else
			cf4 = line.substring(1938,1954);
			
		if((line.substring(1954,1970).trim().equals("")) || (line.substring(1954,1970).trim().equals("0000000000000000")) || (line.substring(1954,1970).trim().equals("0"))){
			
		}
		else
			cf5 = line.substring(1954,1970);
		
		if(line.substring(1970,1971).trim().equals("1") || line.substring(1970,1971).trim().equals("2") || line.substring(1970,1971).trim().equals("3") || line.substring(1970,1971).trim().equals("4"))
			riv1 = new StringBuffer("  ").append(line.substring(1970,1971)).toString();
		
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			riv2 = new StringBuffer("  ").append(line.substring(1971,1972)).toString();
		
		if(line.substring(1972,1973).trim().equals("1") || line.substring(1972,1973).trim().equals("2") || line.substring(1972,1973).trim().equals("3") || line.substring(1972,1973).trim().equals("4"))
			riv3 = new StringBuffer("  ").append(line.substring(1972,1973)).toString();
		
		if(line.substring(1973,1974).trim().equals("1") || line.substring(1973,1974).trim().equals("2") || line.substring(1973,1974).trim().equals("3") || line.substring(1973,1974).trim().equals("4"))
			riv4 = new StringBuffer("  ").append(line.substring(1973,1974)).toString();
		
		if(line.substring(1974,1975).trim().equals("1") || line.substring(1974,1975).trim().equals("2") || line.substring(1974,1975).trim().equals("3") || line.substring(1974,1975).trim().equals("4"))
			riv5 = new StringBuffer("  ").append(line.substring(1974,1975)).toString();
				
		// The attestation line comes first and appears only for activityCode types starting with U6 or
		// IRA. Offset 2171 equal to "1" gives SI; anything else gives NO.
		if((line.substring(27,30).startsWith("U6")) || (line.substring(27,30).startsWith("IRA")))
			info.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());		
		
		info.addElement(new StringBuffer("Soggetto: ").append(riv1).append("     Codice fiscale: ").append(cf1).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv2).append("     Codice fiscale: ").append(cf2).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv3).append("     Codice fiscale: ").append(cf3).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv4).append("     Codice fiscale: ").append(cf4).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv5).append("     Codice fiscale: ").append(cf5).toString());

		return info;
	}
	
	public Vector getCF_incaricatiIRAP(){
		Vector info = new Vector();
		String cf1 = "---";
		String cf2 = "---";
		String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
		String riv1 = "---";
		String riv2 = "---";
		String riv3 = "---";
		String riv4 = "---";
		String riv5 = "---";
		
		
		String attestazione = "NO";
		
		if(line.substring(2171,2172).trim().equals("1"))
			attestazione = "SI";
	
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0"))){
			
		}
		else
			cf1 = line.substring(1890,1906);
			
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0"))){
			
		}
		else
			cf2 = line.substring(1906,1922);
			
		if((line.substring(1922,1938).trim().equals("")) || (line.substring(1922,1938).trim().equals("0000000000000000")) || (line.substring(1922,1938).trim().equals("0"))){
			
		}
		else
			cf3 = line.substring(1922,1938);
			
		if((line.substring(1938,1954).trim().equals("")) || (line.substring(1938,1954).trim().equals("0000000000000000")) || (line.substring(1938,1954).trim().equals("0"))){
			
		}
		else
			cf4 = line.substring(1938,1954);
			
		if((line.substring(1954,1970).trim().equals("")) || (line.substring(1954,1970).trim().equals("0000000000000000")) || (line.substring(1954,1970).trim().equals("0"))){
			
		}
		else
			cf5 = line.substring(1954,1970);
		
		if(line.substring(1970,1971).trim().equals("1") || line.substring(1970,1971).trim().equals("2") || line.substring(1970,1971).trim().equals("3") || line.substring(1970,1971).trim().equals("4"))
			riv1 = new StringBuffer("  ").append(line.substring(1970,1971)).toString();
		
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			riv2 = new StringBuffer("  ").append(line.substring(1971,1972)).toString();
		
		if(line.substring(1972,1973).trim().equals("1") || line.substring(1972,1973).trim().equals("2") || line.substring(1972,1973).trim().equals("3") || line.substring(1972,1973).trim().equals("4"))
			riv3 = new StringBuffer("  ").append(line.substring(1972,1973)).toString();
		
		if(line.substring(1973,1974).trim().equals("1") || line.substring(1973,1974).trim().equals("2") || line.substring(1973,1974).trim().equals("3") || line.substring(1973,1974).trim().equals("4"))
			riv4 = new StringBuffer("  ").append(line.substring(1973,1974)).toString();
		
		if(line.substring(1974,1975).trim().equals("1") || line.substring(1974,1975).trim().equals("2") || line.substring(1974,1975).trim().equals("3") || line.substring(1974,1975).trim().equals("4"))
			riv5 = new StringBuffer("  ").append(line.substring(1974,1975)).toString();
				
		// Unlike getCF_incaricati, only U6 types get the attestation line here; IRA types get the
		// five lines alone.
		if(line.substring(27,30).startsWith("U6"))
			info.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());		
		
		info.addElement(new StringBuffer("Soggetto: ").append(riv1).append("     Codice fiscale: ").append(cf1).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv2).append("     Codice fiscale: ").append(cf2).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv3).append("     Codice fiscale: ").append(cf3).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv4).append("     Codice fiscale: ").append(cf4).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv5).append("     Codice fiscale: ").append(cf5).toString());

		return info;
	}
	
	public Vector getCF_incaricato(){
		// Returns an empty Vector unless the activityCode type starts with 77. Slot 2 is the appointee
		// and slot 1 the chairman. The role comes from the second code at 1971 and has no padding,
		// unlike getCF_incaricati.
		Vector info = new Vector();
				
		String incaricato = "---";
		String presidente = "---";
		String ruolo = "---";
		
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0")))
			incaricato = "---";
		else
			incaricato = line.substring(1906,1922);
			
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0")))
			presidente = "---";
		else
			presidente = line.substring(1890,1906);
		
		// Any role digit other than 1 to 4 leaves "---"; the code slots are the same 1890..1922
		// fields read by getCF_incaricati.
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			ruolo = line.substring(1971,1972);
				
		if(line.substring(27,30).startsWith("77")){
			info.addElement("Codice fiscale dell'incaricato della relazione di");
			info.addElement(new StringBuffer("revisione: ").append(incaricato).append("      Soggetto: ").append(ruolo).toString());
			info.addElement("Codice fiscale del presidente del collegio");
			info.addElement(new StringBuffer("sindacale: ").append(presidente).toString());
		}
			
		return info;
	}	
	
/***********************************************************************************************
 * Blocco dei metodi locali.
 ***********************************************************************************************/
	
	private String getCaseSlice145(){
		// Untrimmed auxiliary slice 145..161, the same field the choice methods test for a leading
		// "2000"; served as NOTE_CF.
		String care = "";
		care = auxRecord.substring(145,161);		
		return care;
	}

	private String getCodiceFiscaleRigo1(){
		// Code at 1831..1847, returned untrimmed; blank, sixteen zeros or eleven zeros, including
		// eleven zeros padded with spaces, give "---".
		String codice = "---";
		if((line.substring(1831,1847).trim().equals("")) || (line.substring(1831,1847).trim().equals("0000000000000000")) || (line.substring(1831,1847).trim().equals("00000000000")))
			codice = "---";
		else
			codice = line.substring(1831,1847);
		
		return codice;
	}
	
	private String getCodiceFiscaleRigo2(){
		// Same test on 1847..1863.
		String codice = "---";
		if((line.substring(1847,1863).trim().equals("")) || (line.substring(1847,1863).trim().equals("0000000000000000")) || (line.substring(1847,1863).trim().equals("00000000000")))
			codice = "---";
		else
			codice = line.substring(1847,1863);
		
		return codice;
	}

	private String getCaseCodice(){
		// Untrimmed auxiliary slice 63..79, served as RESP_CF.
		String care = "";
		care = auxRecord.substring(63,79);	
		return care;
	}
	
	private String getCodiceSegmento1863(){
		// Trimmed six characters at 1863..1869, served as COD_ATT.
		return line.substring(1863,1869).trim();
	}
	
	private String getCodiceFiscale(){
		// Trimmed code at 38..54; fiscalCodeErrors quotes it in its messages.
		return line.substring(38,54).trim();
	}
	
	private String getDatiAnagrafici(){
		// Untrimmed 60-character slice at 77..137, served as CONTR_DENOM.
		return line.substring(77,137);
	}
		
	
	private String getIntestazione(){
		// Starts from the taxpayer heading and lets a matching test overwrite it; the tests are
		// disjoint on the type code, so at most one applies. Two-line headings are joined with
		// <br> whatever the mode.
		String intestazione = "";
		
		String i1 = "Dati del contribuente";
		String i2 = "Dati del sostituto";
		String i3 = "Dati del dichiarante";
		String i4 = "d'imposta";
		String i5 = "Dati della società";
		String i6 = "o associazione";
		String i7 = "Dati della società";
		String i8 = "o ente consolidante";
		String i9 = "Dati della società o ente";
		
		intestazione = i1;
		
		if(line.substring(27,30).equals("730"))
			intestazione = i3;
		
		if(line.substring(27,30).equals("U50"))
			intestazione = new StringBuffer(i5).append("<br>").append(i6).toString();
			
		if(line.substring(27,30).startsWith("77"))
			intestazione = new StringBuffer(i2).append("<br>").append(i4).toString();
		
		if(line.substring(27,30).startsWith("U6"))
			intestazione = i9;
		
		if((line.substring(27,30).startsWith("CCN")) || (line.substring(27,30).startsWith("CTR")))
			intestazione = new StringBuffer(i7).append("<br>").append(i8).toString();
		
		return intestazione;
	}
	
	private String getPartitaIva(){
		// VAT number at 247..258 untrimmed, "---" when blank, "0" or eleven zeros.
		String partitaIva = "---";
		
		if((line.substring(247,258).trim().equals("")) || (line.substring(247,258).trim().equals("0")) || (line.substring(247,258).trim().equals("00000000000")))
			partitaIva = "---";
		else
			partitaIva = line.substring(247,258);
		
		// For DEF03 and DEP03, read at 27..32, the placeholder becomes an empty string.
		if((partitaIva.equals("---")) && (line.substring(27,32).equals("DEF03")))
			partitaIva = "";
		
		if((partitaIva.equals("---")) && (line.substring(27,32).equals("DEP03")))
			partitaIva = "";
				
		return partitaIva;
	}
	
	private String getDataVersione(){
		// The default date comes from the auxiliary record, 52..56 year, 56..58 month, 58..60 day,
		// printed DD/MM/YYYY; the default index is auxiliary 460..462.
		String versione = "";
		String data = "";
		String indice = "";
		
		data = new StringBuffer(auxRecord.substring(58,60)).append("/").append(auxRecord.substring(56,58)).append("/").append(auxRecord.substring(52,56)).toString();
		indice = auxRecord.substring(460,462).trim();
					
		// Flag "1" at 1810 keeps the auxiliary date but takes the index at 1811..1813, always
		// printing "  versione n. " even when that index is blank.
		if((line.substring(1810,1811).equals("1"))){
			indice = line.substring(1811,1813).trim();
			versione = new StringBuffer(versione).append(data).append("  versione n. ").append(indice).toString();
		}
		else{		
			// Otherwise a non-blank, non-zero YYYYMMDD date at 1813..1821 replaces the auxiliary
			// date, together with the index at 1811..1813; without an index only the date is
			// printed. When that date is missing the auxiliary date and index stay.
			if(!(line.substring(1813,1821).trim().equals("") || line.substring(1813,1821).trim().equals("00000000"))){
				data = new StringBuffer(line.substring(1819,1821)).append("/").append(line.substring(1817,1819)).append("/").append(line.substring(1813,1817)).toString();
				indice = "";
				
				if(!line.substring(1811,1813).trim().equals(""))
					indice = line.substring(1811,1813).trim();
			}
				
			if(indice.equals(""))
				versione = new StringBuffer(versione).append(data).toString();
			else
				versione = new StringBuffer(versione).append(data).append("  versione n. ").append(indice).toString();
		}
		
		return versione;
	}	
	
	private Vector getCategorieReddito(){
		// Draws twelve check boxes from the flags at 406..418, one flag per box in order; "1"
		// marks the box, anything else shows "|_|". Empty strings separate the groups, and the
		// first line's spacing differs for mode "I".
		String apt = "~2";		
		String cht = "~1";	
		
		
		if(mode.equals("I")){
			apt = "<strong>"; 
			cht = "</strong>";
		}
		
		if(mode.equals("P")){
			apt = ""; 
			cht = "";
		}
		
		
		// The X is wrapped in the mode's markers, e.g. "|<strong>X</strong>|" in mode "I".
		String X = new StringBuffer("|").append(apt).append("X").append(cht).append("|").toString();
		String casella = "|_|";
		String spazio1 = "";
		String spazio2 = "";
		
		
		Vector quadro = new Vector();
		
		String casellaUno = casella;
		String casellaDue = casella;
		String casellaTre = casella;
		String casellaQuattro = casella;
		String casellaCinque = casella;
		String casellaSei = casella;
		String casellaSette = casella;
		String casellaOtto = casella;
		String casellaNove = casella;
		String casellaDieci = casella;
		String casellaUndici = casella;
		String casellaDodici = casella;
		
		if(line.substring(406,407).trim().equals("1"))	casellaUno = X;
		if(line.substring(407,408).trim().equals("1"))	casellaDue = X;
		if(mode.equals("I"))
			quadro.addElement(new StringBuffer("Categoria di redditi: Impresa ").append(casellaUno).append("  Lavoro autonomo ").append(casellaDue).toString());
		else
			quadro.addElement(new StringBuffer("Categoria di redditi:   Impresa ").append(casellaUno).append("   Lavoro autonomo ").append(casellaDue).toString());

		quadro.addElement(spazio1);
		
		
		if(line.substring(408,409).trim().equals("1"))	casellaTre = X;
		quadro.addElement(new StringBuffer(casellaTre).append(apt).append(" A").append(cht).append("      Ricavi o compensi 2001 dichiarati in misura").toString());
		quadro.addElement("           adeguata o che non necessitano di adeguamento");
		quadro.addElement(spazio1);
		
		
		if(line.substring(409,410).trim().equals("1"))	casellaQuattro = X;
		quadro.addElement(new StringBuffer(casellaQuattro).append(apt).append(" B").append(cht).append("      Adeguamento ai sensi dell'art.7 legge 289/02").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(410,411).trim().equals("1"))	casellaCinque = X;
		if(line.substring(411,412).trim().equals("1"))	casellaSei = X;
		quadro.addElement(new StringBuffer(casellaCinque).append(apt).append(" C/IVA").append(cht).append("  Adeguamento ai sensi dell'art.8 legge 289/02").toString());
		quadro.addElement(new StringBuffer(casellaSei).append(apt).append(" C/IIDD").append(cht).append(" ").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(412,413).trim().equals("1"))	casellaSette = X;
		if(line.substring(413,414).trim().equals("1"))	casellaOtto = X;
		quadro.addElement(new StringBuffer(casellaSette).append(apt).append(" D/IVA").append(cht).append("  Adeguamento ai sensi dell'art.9 legge 289/02").toString());
		quadro.addElement(new StringBuffer(casellaOtto).append(apt).append(" D/IIDD").append(cht).append(" ").toString());
		quadro.addElement(spazio1);
			
		
		if(line.substring(414,415).trim().equals("1"))	casellaNove = X;
		quadro.addElement(new StringBuffer(casellaNove).append(apt).append(" E").append(cht).append("      Adeguamento ai sensi dell'art.16 legge 289/02").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(415,416).trim().equals("1"))	casellaDieci = X;
		quadro.addElement(new StringBuffer(casellaDieci).append(apt).append(" F").append(cht).append("      Adeguamento per altra definizione ").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(416,417).trim().equals("1"))	casellaUndici = X;
		quadro.addElement(new StringBuffer(casellaUndici).append(apt).append(" G").append(cht).append("      Adeguamento ai sensi degli art. 2, comma 52,").toString());
		quadro.addElement("           legge 350/03 ");
		quadro.addElement(spazio1);
		
		
		if(line.substring(417,418).trim().equals("1"))	casellaDodici = X;
		quadro.addElement(new StringBuffer(casellaDodici).append(apt).append(" H").append(cht).append("      Adeguamento previo versamento").toString());
		
		return quadro;
	}


	// Righe dei versamenti: importo, data, azienda e CAB/sportello
	private Vector buildImportoRows() {
	// Always starts with the header; then up to four payment rows are read from 34-character
	// blocks at 418, 452, 486 and 520: amount 16, date 8 as DDMMYYYY, then two 5-character codes.
	// A block that is blank or all zeros adds no row.
	Vector vInps = new Vector();
	// Se la riga del versamento è vuota il dato non viene considerato
	String impEnte = " --- ";
	String impStatoC = " --- ";
	String dataA = "    ---   ";
	String cParziale = "                ---";
	String cParzialeAppoggio = "";

	// Blocco versamenti
	if (mode.equals("I")) 
	{
		vInps.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
	} 
	else 
	{
		vInps.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
	}

	// 1° riga
	if (line.substring(418, 452).trim().equals("") || line.substring(418, 452).trim().equals("0000000000000000000000000000000000")) 
	{
	} 
	else 
	{
		// Only "0", "00000" or 16 zeros after trim count as zero here. Other zero spellings go
		// through allineaImporto and are caught by the "0,00" check below.
		if (line.substring(418, 434).trim().equals("") || line.substring(418, 434).trim().equals("00000") || line.substring(418, 434).trim().equals("0") || line.substring(418, 434).trim().equals("0000000000000000")) 
			{
				cParziale="";
			} 
		else 
			{
				cParziale = line.substring(418, 434).trim();
			}
		// allineaImporto turns an empty amount into "0,00", which the check further down swaps for
		// the dashed placeholder, so every zero spelling ends as "---".
		cParziale = allineaImporto(cParziale,16);
		if (line.substring(434, 442).trim().equals("") || line.substring(434, 442).trim().equals("00000") || line.substring(434, 442).trim().equals("0")) 
		{
			dataA = "    ---   ";
		} 
		else 
		{
			// Day, month and year are cut at fixed widths and joined with slashes, so DDMMYYYY
			// prints as DD/MM/YYYY.
			dataA = new StringBuffer(line.substring(434, 436).trim()).append("/"
					+ line.substring(436, 438).trim() + "/" + line.substring(438, 442).trim()).toString();
		}	
			if (line.substring(442, 447).trim().equals("") || line.substring(442, 447).trim().equals("00000") || line.substring(442, 447).trim().equals("0")) 
			{
			} 
			else 
			{
				impEnte = line.substring(442, 447).trim();
			}
			if (line.substring(447, 452).trim().equals("") || line.substring(447, 452).trim().equals("00000") || line.substring(447, 452).trim().equals("0")) 
			{
			} 
			else 
			{
				impStatoC = line.substring(447, 452).trim();
			}
			if (cParziale.trim().equals("0,00"))
				cParziale = "                ---";
			
			// Column spacing is fixed: amount, two spaces, date, three spaces, first code, seven
			// spaces, second code; mode "I" adds five leading spaces.
			cParzialeAppoggio = cParziale + "  " + dataA + "   " + impEnte + "       " + impStatoC;
			if (mode.equals("I")) 
			{
				vInps.addElement("     " + cParzialeAppoggio);
			}
			else
			{
				vInps.addElement(cParzialeAppoggio);
			}
	}
	//	 2° riga
	// ogni riga riparte dai valori di default
	impEnte = " --- ";
	impStatoC = " --- ";
	if (line.substring(452, 486).trim().equals("") || line.substring(452, 486).trim().equals("0000000000000000000000000000000000")) 
	{
	} 
	else 
	{
		if (line.substring(452, 468).trim().equals("") || line.substring(452, 468).trim().equals("00000") || line.substring(452, 468).trim().equals("0") || line.substring(452, 468).trim().equals("0000000000000000")) 
		{
			cParziale ="";
		} 
		else 
		{
			cParziale = line.substring(452, 468).trim();
		}
		cParziale = allineaImporto(cParziale,16);
		if (line.substring(468, 476).trim().equals("") || line.substring(468, 476).trim().equals("00000") || line.substring(468, 476).trim().equals("0")) 
		{
			dataA = "    ---   ";
		} 
		else 
		{
			dataA = new StringBuffer(line.substring(468, 470).trim()).append("/"
					+ line.substring(470, 472).trim() + "/" + line.substring(472, 476).trim()).toString();
		}	
			if (line.substring(476, 481).trim().equals("") || line.substring(476, 481).trim().equals("00000") || line.substring(476, 481).trim().equals("0")) 
			{
			} else 
			{
				impEnte = line.substring(476, 481).trim();
			}
			if (line.substring(481, 486).trim().equals("") || line.substring(481, 486).trim().equals("00000") || line.substring(481, 486).trim().equals("0")) 
			{
			} else 
			{
				impStatoC = line.substring(481, 486).trim();
			}
			if (cParziale.trim().equals("0,00"))
				cParziale = "                ---";
			
			cParzialeAppoggio = cParziale + "  " + dataA + "   " + impEnte + "       " + impStatoC;
			
			if (mode.equals("I")) 
			{
				vInps.addElement("     " + cParzialeAppoggio);
			}
			else
			{
				vInps.addElement(cParzialeAppoggio);
			}
	}
	//    3° riga
	impEnte = " --- ";
	impStatoC = " --- ";
	if (line.substring(486, 520).trim().equals("") || line.substring(486, 520).trim().equals("0000000000000000000000000000000000")) 
	{
	} 
	else 
	{
		if (line.substring(486, 502).trim().equals("") || line.substring(486, 502).trim().equals("00000") || line.substring(486, 502).trim().equals("0") || line.substring(486, 502).trim().equals("0000000000000000")) 
		{
			cParziale ="";
		} 
		else 
		{
			cParziale = line.substring(486, 502).trim();
		}
		cParziale = allineaImporto(cParziale,16);
		if (line.substring(502, 510).trim().equals("") || line.substring(502, 510).trim().equals("00000") || line.substring(502, 510).trim().equals("0")) 
		{
			dataA = "    ---   ";
		} 
		else 
		{
			dataA = new StringBuffer(line.substring(502, 504).trim()).append("/"
					+ line.substring(504, 506).trim() + "/" + line.substring(506, 510).trim()).toString();
		}	
			if (line.substring(510, 515).trim().equals("") || line.substring(510, 515).trim().equals("00000") || line.substring(510, 515).trim().equals("0")) 
			{
			} else 
			{
				impEnte = line.substring(510, 515).trim();
			}
			if (line.substring(515, 520).trim().equals("") || line.substring(515, 520).trim().equals("00000") || line.substring(515, 520).trim().equals("0")) 
			{
			} else 
			{
				impStatoC = line.substring(515, 520).trim();
			}
			if (cParziale.trim().equals("0,00"))
				cParziale = "                ---";
			
			cParzialeAppoggio = cParziale + "  " + dataA + "   " + impEnte + "       " + impStatoC;
			
			if (mode.equals("I")) 
			{
				vInps.addElement("     " + cParzialeAppoggio);
			}
			else
			{
				vInps.addElement(cParzialeAppoggio);
			}
	}
	// 4° riga
	impEnte = " --- ";
	impStatoC = " --- ";
	if (line.substring(520, 554).trim().equals("") || line.substring(520, 554).trim().equals("0000000000000000000000000000000000")) 
	{
	} 
	else 
	{
		if (line.substring(520, 536).trim().equals("") || line.substring(520, 536).trim().equals("00000") || line.substring(520, 536).trim().equals("0") || line.substring(520, 536).trim().equals("0000000000000000")) 
		{
			cParziale ="";
		} 
		else 
		{
			cParziale = line.substring(520, 536).trim();
		}	
		cParziale = allineaImporto(cParziale,16);
		if (line.substring(536, 544).trim().equals("") || line.substring(536, 544).trim().equals("00000") || line.substring(536, 544).trim().equals("0")) 
		{
			dataA = "    ---   ";
		} 
		else 
		{
			dataA = new StringBuffer(line.substring(536, 538).trim()).append("/"
					+ line.substring(538, 540).trim() + "/" + line.substring(540, 544).trim()).toString();
		}	
			if (line.substring(544, 549).trim().equals("") || line.substring(544, 549).trim().equals("00000") || line.substring(544, 549).trim().equals("0")) 
			{
			} 
			else 
			{
				impEnte = line.substring(544, 549).trim();
			}
			if (line.substring(549, 554).trim().equals("") || line.substring(549, 554).trim().equals("00000") || line.substring(549, 554).trim().equals("0")) 
			{
			} 
			else 
			{
				impStatoC = line.substring(549, 554).trim();
			}
			if (cParziale.trim().equals("0,00"))
				cParziale = "                ---";
			
			cParzialeAppoggio = cParziale + "  " + dataA + "   " + impEnte + "       " + impStatoC;
			
			if (mode.equals("I")) 
			{
				vInps.addElement("     " + cParzialeAppoggio);
			}
			else
			{
				vInps.addElement(cParzialeAppoggio);
			}
	}
	return (vInps);
}

private String buildPaccoLine() {
    	// Returns an empty string when progressive (1869..1876), pack number (1876..1879) and CAB
    	// (1879..1884) are all blank. Otherwise progressive and CAB fall back to "---" when blank,
    	// while the pack number prints as read, even if empty.
    	String stringPacco="";
    	String st_progressivo="---";
    	String st_cab_pacco="---";
    	String st_n_pacco="---"; 	
    	String linea = this.line;
		
    	if(!((linea.substring(1869, 1876)).trim().equals(""))||!((linea.substring(1876, 1879)).trim().equals(""))||!((linea.substring(1879, 1884)).trim().equals("")))
    	{		
			st_n_pacco=(linea.substring(1876, 1879)).trim();
			if(!((linea.substring(1869, 1876)).trim().equals("")))
    		{
				st_progressivo=(linea.substring(1869, 1876)).trim();
			}
			if(!((linea.substring(1879, 1884)).trim().equals("")))
			{
				st_cab_pacco=(linea.substring(1879, 1884)).trim();
			}	
			stringPacco= new StringBuffer("Pacco n. ").append(st_n_pacco).append("   Progressivo n. ").append(st_progressivo)
							.append("   CAB ").append(st_cab_pacco).toString();
    	}
    			
		return stringPacco; 	
 }

	// Dati significativi: quadri dichiarati e compilati con i relativi campi e importi
	private Vector buildDatiSignificativi() {
		// Builds the quadri and codes section: first it lists the code prefixes (vTipi) that apply
		// to this record type, then for each prefix scans thirty 24-character pairs from 1158, an
		// 8-character code and a 16-character amount, and prints every code starting with that
		// prefix with its description from LeggiCodici and its amount. The section heading is
		// written once, before the first matching code.
		Vector vDati = new Vector();
		String linea = this.line;
		String nome = "";
		String descrizione = "";
		String rientro = "~S";
		String aCapo = "\n";
		if (mode.equals("I")) {
			rientro = "";
			aCapo = "<br>";
		}
		if (mode.equals("P")) {
			rientro = "";
			aCapo = "\n";
		}
		Vector vRighe = new Vector();
		Vector vCodici = null;
		Vector vDescrizioni = null;
		// 77 types get no code table, and no branch below adds a prefix for them, so the scan loop
		// never runs and the null table is never read.
		if (!linea.substring(27, 30).startsWith("77")) {
			LeggiCodici codici = new LeggiCodici(linea.substring(27, 32), mode);
			vCodici = codici.getCodici();
			vDescrizioni = codici.getDescrizione();
		}
		Vector vTipi = new Vector();
		Vector vTitoli = new Vector();
		vTipi.removeAllElements();
		vTitoli.removeAllElements();
		// For U types each section flag adds a prefix and a title: redditi from 380 or text at
		// 517..557, IVA from 382 or 601, RW from 384 or 603 (not for U60), AC from 386 or 598, VO
		// from 385 or 597. Every title but the redditi one carries the rientro marker.
		if (linea.substring(27, 30).startsWith("U")) {
			if (linea.substring(380, 381).equals("1") || !linea.substring(517, 557).trim().equals("")) {
				// U60 redditi codes use prefix G when the flag at 391 is "1", T when the flag at
				// 392 is "1", and R otherwise.
				if (linea.substring(27, 30).startsWith("U60") && this.line.substring(391, 392).trim().equals("1")) {
					vTipi.addElement("G");
				} else if (linea.substring(27, 30).startsWith("U60") && this.line.substring(392, 393).trim().equals("1")) {
					vTipi.addElement("T");
				} else {
					vTipi.addElement("R");
				}
				vTitoli.addElement(aCapo + "- Redditi");
			}
			if (linea.substring(382, 383).equals("1") || linea.substring(382, 383).equals("2")
					|| linea.substring(601, 602).trim().equals("1")) {
				vTipi.addElement("V");
				vTitoli.addElement(aCapo + rientro + "- Iva");
			}
			if (!linea.substring(27, 30).equals("U60") && (linea.substring(384, 385).equals("1")
					|| linea.substring(384, 385).equals("2") || linea.substring(603, 604).trim().equals("1"))) {
				vTipi.addElement("W");
				vTitoli.addElement(aCapo + rientro + "- Modulo RW");
			}
			if (linea.substring(386, 387).equals("1") || linea.substring(386, 387).equals("2")
					|| linea.substring(598, 599).trim().equals("1")) {
				vTipi.addElement("AC");
				vTitoli.addElement(aCapo + rientro + "- Quadro AC");
			}
			if (linea.substring(385, 386).equals("1") || linea.substring(385, 386).equals("2")
					|| linea.substring(597, 598).trim().equals("1")) {
				vTipi.addElement("VO");
				vTitoli.addElement(aCapo + rientro + "- Quadro VO");
			}
			visibilita = true;
			if (vTipi.size() == 0) {
				visibilita = false;
			}
		} else {
			// Non-U types get one empty title; titles are hidden for them anyway through
			// nascondiTitolo.
			vTitoli.addElement("");
		}
		// Each of these maps a type to one prefix: IRA to I, IVA to V, IVC to CD, 730 to PL, CNM
		// to CN.
		if (linea.substring(27, 30).startsWith("IRA")) {
			vTipi.addElement("I");
		}
		if (linea.substring(27, 30).startsWith("IVA")) {
			vTipi.addElement("V");
		}
		if (linea.substring(27, 30).startsWith("IVC")) {
			vTipi.addElement("CD");
		}
		if (linea.substring(27, 30).startsWith("730")) {
			vTipi.addElement("PL");
		}
		if (linea.substring(27, 30).startsWith("CNM")) {
			vTipi.addElement("CN");
		}
		int inizio = 1158;
		String codiceVuoto = "";
		String descrizioneVuota = "";
		int contatore = 0;
		String importo = "";
		int t = 0;
		int numero = 1;
		int titoloScritto = 0;
		int intestazioneScritta = 0;
		int nascondiTitolo = 0;
		// Titles and quadri lists are skipped for non-U types and for UNR.
		if (!linea.substring(27, 30).trim().startsWith("U")) {
			nascondiTitolo = 1;
		}
		if (linea.substring(27, 30).trim().startsWith("UNR")) {
			nascondiTitolo = 1;
		}
		for (; t < vTipi.size(); t++) {
			// 30 campi da 8 caratteri di codice seguiti da 16 di importo
			int pos = 1158;
			// Code k sits at 1158 + 24 × (k − 1); code 2 is at 1182..1190 with its amount at
			// 1190..1206.
			for (int campo = 1; campo < 31; campo++) {
				linea.substring(pos, pos + 8).trim();
				// A non-blank code is considered only while the code table has entries.
				if (!linea.substring(pos, pos + 8).trim().equals("") && !vCodici.isEmpty()) {
					int indice = -2;
					// indice stays -2 for codes of another prefix, which later means skip; a
					// matching code sets it to its table position or -1.
					if (linea.substring(pos, pos + 8).startsWith((String) vTipi.elementAt(t))) {
						if (intestazioneScritta == 0) {
							vDati.addElement(aCapo + "Dati significativi:");
							intestazioneScritta = 1;
						}
						// The title for a prefix is written before its first matching code; for V
						// the declared quadri follow, then, for every prefix other than K, the
						// compiled quadri, each list wrapped at 60 characters.
						if (titoloScritto == 0 && nascondiTitolo == 0) {
							titoloScritto = 1;
							vDati.addElement((String) vTitoli.elementAt(t));
							if (((String) vTipi.elementAt(t)).equals("V")) {
								String dichiarati = buildSelectedQuadri("IVA" + linea.substring(30, 32) + "D");
								vRighe.removeAllElements();
								if (!dichiarati.equals("")) {
									if (dichiarati.trim().length() > 60) {
										vRighe = splitTrimmed(dichiarati.trim(), 60);
									} else {
										vRighe.addElement(dichiarati);
									}
								} else {
									vRighe.addElement("non esistono quadri dichiarati");
								}
								for (int r = 0; r < vRighe.size(); r++) {
									if (r == 0) {
										vDati.addElement("  Quadri dichiarati : " + vRighe.elementAt(r).toString());
									} else {
										vDati.addElement("                      " + vRighe.elementAt(r).toString());
									}
								}
							}
							if (!((String) vTipi.elementAt(t)).equals("K")) {
								String chiave = linea.substring(27, 32) + "C";
								if (((String) vTipi.elementAt(t)).equals("V")) {
									chiave = "IVA" + linea.substring(30, 32) + "C";
								}
								if (((String) vTipi.elementAt(t)).equals("S")) {
									chiave = "770" + linea.substring(30, 32) + "C";
								}
								if (((String) vTipi.elementAt(t)).equals("I")) {
									chiave = "IRA" + linea.substring(30, 32) + "C";
								}
								String compilati = buildSelectedQuadri(chiave);
								vRighe.removeAllElements();
								if (!compilati.equals("")) {
									if (compilati.trim().length() > 60) {
										vRighe = splitTrimmed(compilati.trim(), 60);
									} else {
										vRighe.addElement(compilati);
									}
								} else {
									vRighe.addElement("non esistono quadri compilati");
								}
								for (int r = 0; r < vRighe.size(); r++) {
									if (r == 0) {
										vDati.addElement("  Quadri compilati  : " + vRighe.elementAt(r).toString());
									} else {
										vDati.addElement("                      " + vRighe.elementAt(r).toString());
									}
								}
							} else if (linea.substring(602, 603).equals("1") || linea.substring(602, 603).equals("2")) {
								vDati.addElement("  Quadri IRAP presenti");
							}
						}
						// Amounts for code VA002001 print as read after five spaces instead of
						// being aligned.
						if (linea.substring(pos, pos + 8).startsWith("VA002001")) {
							importo = "     " + linea.substring(pos + 8, pos + 24).trim();
						} else {
							importo = allineaImporto(linea.substring(pos + 8, pos + 24).trim(), 16);
						}
						indice = vCodici.indexOf(linea.substring(pos, pos + 8));
					}
					// A matching code missing from the table makes the whole section empty: a
					// message goes to standard output and an empty Vector is returned.
					if (indice == -1 || vCodici.isEmpty()) {
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2) {
						String codice = vCodici.elementAt(indice).toString();
						String desc = vDescrizioni.elementAt(indice).toString();
						// The description from its seventh character on is printed between the
						// code and the amount.
						vDati.addElement("  " + codice + " " + desc.substring(6) + " " + importo);
					}
				}
				pos = pos + 8 + 16;
			}
			// Reset so the next prefix writes its own title.
			titoloScritto = 0;
			// S, W, AC and VO prefixes end with a fixed trailer: the compiled quadri for S, or the
			// status line from getDato for W, AC and VO.
			if (((String) vTipi.elementAt(t)).equals("S")) {
				vDati.addElement((String) vTitoli.elementAt(t));
				String compilati = buildSelectedQuadri("770" + linea.substring(30, 32) + "C");
				vRighe.removeAllElements();
				if (!compilati.equals("")) {
					if (compilati.trim().length() > 60) {
						vRighe = splitTrimmed(compilati.trim(), 60);
					} else {
						vRighe.addElement(compilati);
					}
				} else {
					vRighe.addElement("non esistono quadri compilati");
				}
				for (int r = 0; r < vRighe.size(); r++) {
					if (r == 0) {
						vDati.addElement("  Quadri compilati  : " + vRighe.elementAt(r).toString());
					} else {
						vDati.addElement("                      " + vRighe.elementAt(r).toString());
					}
				}
			}
			if (((String) vTipi.elementAt(t)).equals("W")) {
				vDati.addElement((String) vTitoli.elementAt(t));
				vDati.addElement("  " + getDato("MODULO_RW"));
			}
			if (((String) vTipi.elementAt(t)).equals("AC")) {
				vDati.addElement((String) vTitoli.elementAt(t));
				vDati.addElement("  " + getDato("QUADRO_AC"));
			}
			if (((String) vTipi.elementAt(t)).equals("VO")) {
				vDati.addElement((String) vTitoli.elementAt(t));
				vDati.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		// Added only when the U branch found no section flag.
		if (!visibilita) {
			vDati.addElement("Non risultano quadri compilati");
		}
		return vDati;
	}

/*
 * DatiRicevuta
 *
 * Questa classe, tramite i propri metodi, prepara e fornisce
 * i dati di interesse della ricevuta.
 */
	
	/**
	 * Questo metodo fornisce le righe dei dati significativi relativi agli
	 * articoli 8, 9, 9-bis e 14 della legge n. 289 del 2002, con i relativi
	 * anni di imposta e importi da versare.
	 */
	private Vector getDatiSignificativi()
	{
		// Scans twenty 31-character blocks from 1125: an 8-character code, a 16-character amount
		// and seven one-character tax flags. Codes starting with A, C, D or E are reported, others
		// are skipped. The first reported block adds the heading, and the first block of each
		// letter adds its article header.
		Vector result = new Vector();
		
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
		
		while (i < 21)
		{
			// areaA keeps the untrimmed code, whose first two letters choose the year below.
			areaA = line.substring(init, init + 8).trim();
			areaA = line.substring(init, init + 8);
			if(!line.substring(init, init + 8).trim().equals(""))
			{
				if (line.substring(init, init + 8).startsWith("A") || line.substring(init, init + 8).startsWith("D") || line.substring(init, init + 8).startsWith("C") || line.substring(init, init + 8).startsWith("E"))
				{
					if (flag5 == false)
					{
						if (mode.equals("E"))
							result.addElement("\nDati significativi:");
						else
							result.addElement("Dati significativi:");
						
						flag5 = true;
					}
					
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

					
					// D and E blocks print only the aligned amount; A and C blocks print a row
					// with year, amount and the names of the flagged taxes.
					if (!line.substring(init, init + 8).startsWith("A") && !line.substring(init, init + 8).startsWith("C"))
					{
						buffer = line.substring(init + 8, init + 24).trim();
						buffer = allineaImporto(buffer, 16);
						result.addElement(importoVersato + buffer.trim());

					}
					else
					{
						if (line.substring(init + 24, init + 25).equals("1")) nomeTributo = nomeTributo + "Redditi - ";
						if (line.substring(init + 25, init + 26).equals("1")) nomeTributo = nomeTributo + "IVA - ";
						if (line.substring(init + 26, init + 27).equals("1")) nomeTributo = nomeTributo + "Sostituti - ";
						if (line.substring(init + 27, init + 28).equals("1")) nomeTributo = nomeTributo + "Contributi - ";
						if (line.substring(init + 28, init + 29).equals("1")) nomeTributo = nomeTributo + "Redd. esteri - ";
						if (line.substring(init + 29, init + 30).equals("1")) nomeTributo = nomeTributo + "Comma 3 bis, art.9 - ";
						if (line.substring(init + 30, init + 31).equals("1")) nomeTributo = nomeTributo + "Perdite - ";
						importo = "";
						
						// The trailing " - " is cut; with no flag set the names stay empty. With
						// flags "1100000" the text "Redditi - IVA - " becomes "Redditi - IVA".
						if (nomeTributo.lastIndexOf(" - ") != -1)
							importo = nomeTributo.substring(0, nomeTributo.lastIndexOf(" - ")).trim();
						String buffer1 = allineaImporto(line.substring(init + 8, init + 24).trim(), 16);
						nomeTributo = "";
						
						// The second letter A to F of an A or C code maps to consecutive years,
						// starting from AA or CA.
						if (areaA.startsWith("AA") || areaA.startsWith("CA")) anno = "1996";
						if (areaA.startsWith("AB") || areaA.startsWith("CB")) anno = "1997";
						if (areaA.startsWith("AC") || areaA.startsWith("CC")) anno = "1998";
						if (areaA.startsWith("AD") || areaA.startsWith("CD")) anno = "1999";
						if (areaA.startsWith("AE") || areaA.startsWith("CE")) anno = "2000";
						if (areaA.startsWith("AF") || areaA.startsWith("CF")) anno = "2001";
						
						areaB = buffer1;
						areaB = "   " + anno + "   " + areaB + "   " + importo;
						result.addElement(areaB);
						
					}
					
				
				}
				
			}
			// Block n starts at 1125 + 31 × (n − 1), so block 3 starts at 1187.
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
		// Lists the codes of this record that start with activityCode, with description and
		// amount, from thirty 24-character pairs starting at 1125. The code table comes from
		// LeggiCodici keyed on the type at 27..32 and the mode.
		Vector result = new Vector();
		
		String rigo = "";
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

		// An empty table or a blank activityCode gives an empty Vector before any pair is read.
		if (codici.isEmpty() || activityCode.trim().equals(""))
			return new Vector();
		
		while (i < 31)
		{
			if (!line.substring(init, init + 8).trim().equals(""))
				if (line.substring(init, init + 8).trim().startsWith(activityCode.trim()))
				{
					// Amounts for VA002001 print as read after five spaces; others go through
					// allineaImporto.
					if (line.substring(init, init + 8).startsWith("VA002001"))
						importo = "     " + line.substring(init + 8, init + 24).trim();
					else
						importo = allineaImporto(line.substring(init + 8, init + 24).trim(), 16);
					
					// A listed code missing from codici gives an empty Vector. Its index also
					// selects the matching description.
					pos = codici.indexOf(line.substring(init, init + 8));
					if (pos == -1)
						return new Vector();
					codice = codici.elementAt(pos).toString();
					rigo = descrizioni.elementAt(pos).toString();
					
					// The trimmed description is joined directly to the amount, which
					// allineaImporto already pads to 16 columns plus ",00".
					buffer = rigo.trim() + importo;
					rigo = "";
					
					result.addElement(buffer);
				}
			// Pairs here are 24 characters apart from 1125, unlike the 31-character blocks of
			// getDatiSignificativi at the same start.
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
        
        // A "1" at 418 gives the compiled wording, anything else the not-compiled one; both cases
        // return two lines.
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
        
        // Same test on the flag at 420.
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
		// Unknown keys return an empty string. Every test runs, with no else, so when two blocks
		// match one key the later assignment wins.
		String data = "";
		
		if (key.equals("PROT"))
			data = getReceiptTitle();
		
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
			data = getIntestazione();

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

		if (key.equals("QUADRI_C"))
			data = buildSelectedQuadri(line.substring(27, 32) + "C");

		if (key.equals("QUADRI_D"))
			data = buildSelectedQuadri(line.substring(27, 32) + "D");
		
		// QUADRI_D_UNI matches twice: this call lists the non-zero fields of the type key, and the
		// block further down replaces it with the declared quadri when activityCode is R, V or S.
		if (key.equals("QUADRI_D_UNI"))
			data = buildNonZeroFields(line.substring(27, 32) + "D");
		
		if (key.equals("QUADRI_C_UNI"))
		{
			// The key stays six characters long: "U", the four characters at 28..32 and "C",
			// matching the six-character code compared by caricaQuadri.
			if (activityCode.equals("R"))
				data = buildSelectedQuadri("U" + line.substring(28, 32) + "C");

			if (activityCode.equals("V"))
				data = buildSelectedQuadri("IVA" + line.substring(30, 32) + "C");				

			if (activityCode.equals("S"))
				data = buildSelectedQuadri("770" + line.substring(30, 32) + "C");				
		}
		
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
			data = getCodiceQuadro();	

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
		// Unknown keys return an empty Vector; as in getDato each test runs in turn, and the
		// builder for the matching key replaces the empty default.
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
			data = buildDatiSignificativi();
		
		if (key.equals("DATI_CONT_UNICO"))
			data = getDatiContributiUnico();
		
		// condono (legge 289/2002) data of the DEF and DEP models
		if (key.equals("DATI_CONT_CONDONO"))
			data = getDatiSignificativi();
		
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
			data = getAuxPairA();
		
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
			data = riepilogoFornitura();

		if (key.equals("RAPPR_INPDAP"))
			data = getTaxpayerName();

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
		// Untrimmed 60-character auxiliary slice at 164..224.
		res = auxRecord.substring(164, 224);
		return res;
	}
	
	/**
	 * Fornisce la denominazione del responsabile.
	 */
	private String getRespDenominazione()
	{
		String res = "";
		
		// Untrimmed 60-character auxiliary slice at 82..142.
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
		
		// Reads its own line argument, not the field. The name is the 60 characters at 246..306;
		// when the code at 38..54 has 16 non-blank characters, the first 24 name characters and
		// the rest are trimmed and joined with one space. The result is two spaces, the untrimmed
		// code, two spaces, the name and a trailing space.
		dataC = line.substring(246, 246 + 60);
		
		if (line.substring(38, 38 + 16).trim().length() == 16)
			dataC = dataC.substring(0, 24).trim() + " " + dataC.substring(24).trim();
		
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
		
		if (line.substring(1970, 1971).trim().equals("1"))
			dato = dato + "A ";
		
		if (line.substring(1971, 1972).trim().equals("1"))
			dato = dato + "B ";
		
		if (line.substring(1972, 1973).trim().equals("1"))
			dato = dato + "C ";
		
		if (line.substring(1973, 1974).trim().equals("1"))
			dato = dato + "D ";
		
		// Letters keep a trailing space, so flags at 1970 and 1972 give "A C "; with no flag set
		// the result is "---".
		if (dato.trim().equals(""))
			dato = "---";
		
		return dato;
	}
	
	private String getCodiceFiscale2()
	{
		String data = "";
		
		// Trimmed 16 characters at 153..169.
		data = line.substring(153, 153 + 16).trim();
		
		return data;
	}
		
	private String getDichiarazioneUnico()
	{
		String data = "";
		
		// One character at 2143, or an empty string when blank.
		if (!line.substring(2143, 2144).trim().equals(""))
			data = line.substring(2143, 2144);
		
		return data;
	}


	private Vector ownerDetailLines() {
		// Describes the signer other than the taxpayer: code at 153..169, name at 169..229, role
		// code at 397..399, DDMMYYYY dates at 399..407, 1977..1985 and 1985..1993, and the company
		// code at 2099..2110 for IVA and IVC or 1994..2005 for other types. The record type
		// decides which lines are returned; a type not listed below returns an empty Vector.
		final Vector luogo = new Vector();
		final String stringaNR = this.line;
		final String nomePer = this.line.substring(153, 169).trim();
		String desTitolo = "";
		String valOut21 = "---";
		String valOut23 = "---";
		String valOut28 = "---";
		String valOut29 = "---";
		final String dal169_229 = stringaNR.substring(169, 229);
		final String titolo_2 = "Denominazione   : ";
		String valCF = "";
		if (this.line.substring(27, 30).equals("IVA") || this.line.substring(27, 30).equals("IVC")) {
			valCF = stringaNR.substring(2099, 2110).trim();
		} else {
			valCF = stringaNR.substring(1994, 2005).trim();
		}
		if (!valCF.trim().equals("") && !valCF.trim().equals("0") && !valCF.trim().equals("00000000000")) {
			valOut29 = valCF;
		}
		// A 16-character code marks a person: the name is split after 24 characters and labelled
		// as surname and name; any other code length uses the company label and the trimmed name.
		// With code and name both blank the person label is used with "---".
		if (!nomePer.trim().equals("") || !dal169_229.trim().equals("")) {
			if (!nomePer.trim().equals("") && !nomePer.trim().equals("0") && !nomePer.trim().equals("0000000000000000")) {
				valOut21 = nomePer;
			}
			if (!dal169_229.trim().equals("")) {
				valOut23 = dal169_229;
			}
			if (nomePer.trim().length() == 16) {
				if (!dal169_229.trim().equals("")) {
					valOut23 = String.valueOf(dal169_229.substring(0, 24).trim()) + " " + dal169_229.substring(24).trim();
				}
				desTitolo = "Cognome e nome  : ";
			}
			if (nomePer.trim().length() != 16) {
				desTitolo = titolo_2;
				if (!dal169_229.trim().equals("")) {
					valOut23 = dal169_229.trim();
				}
			}
		} else {
			desTitolo = "Cognome e nome  : ";
		}
		// Quotes and parentheses are removed from the name before it is printed.
		valOut23 = stripParens(valOut23);
		String valCategoria = "---";
		if (!stringaNR.substring(397, 399).trim().equals("") && !stringaNR.substring(397, 399).trim().equals("00")
				&& !stringaNR.substring(397, 399).trim().equals("0")) {
			valCategoria = stringaNR.substring(397, 399);
		}
		// Art. 74 bis flag at 2110; below, the flag at 1993 gives SI only for "1".
		String art741 = "NO";
		if (stringaNR.substring(2110, 2111).equals("1")) {
			art741 = "SI";
		}
		String data1 = "---";
		if (!stringaNR.substring(399, 407).equals("00000000") && !stringaNR.substring(399, 407).trim().equals("")
				&& !stringaNR.substring(399, 407).trim().equals("0")) {
			data1 = String.valueOf(stringaNR.substring(399, 401)) + "/" + stringaNR.substring(401, 403) + "/"
					+ stringaNR.substring(403, 407);
		}
		String data2 = "---";
		if (!stringaNR.substring(1977, 1985).equals("00000000") && !stringaNR.substring(1977, 1985).trim().equals("")) {
			data2 = String.valueOf(stringaNR.substring(1977, 1979)) + "/" + stringaNR.substring(1979, 1981) + "/"
					+ stringaNR.substring(1981, 1985);
		}
		String data3 = "---";
		if (!stringaNR.substring(1985, 1993).equals("00000000") && !stringaNR.substring(1985, 1993).trim().equals("")) {
			data3 = String.valueOf(stringaNR.substring(1985, 1987)) + "/" + stringaNR.substring(1987, 1989) + "/"
					+ stringaNR.substring(1989, 1993);
		}
		final String tipoFallimento = stringaNR.substring(1993, 1994);
		if (tipoFallimento.equals("1")) {
			valOut28 = "SI";
		}
		// Each type gets its own subset and order of lines; IVA prints the most, and IVC and IVD
		// omit the name line.
		if (this.line.substring(27, 30).equals("IVA")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data nomina    : " + data1);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
			luogo.addElement("Art. 74 bis     : " + art741);
			luogo.addElement("Data inizio procedura o decesso del contribuente: " + data2);
			luogo.addElement("Data fine procedura   : " + data3);
			luogo.addElement("Procedura non ancora terminata: " + valOut28);
		} else if (this.line.substring(27, 30).equals("CNM")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).startsWith("77")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
		} else if (this.line.substring(27, 30).equals("UNI")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
			luogo.addElement("Data inizio procedura : " + data2);
			luogo.addElement("Data fine procedura   : " + data3);
			luogo.addElement("Procedura non ancora terminata: " + valOut28);
			luogo.addElement("Codice fiscale societa' o ente dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).equals("U60") || this.line.substring(27, 30).equals("U50")
				|| this.line.substring(27, 30).equals("U61") || this.line.substring(27, 30).equals("UNR") || this.line.substring(27, 30).equals("AS1")
				|| this.line.substring(27, 30).equals("CAP") || this.line.substring(27, 30).equals("CCN") || this.line.substring(27, 30).equals("CTR")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).startsWith("IVC") || this.line.substring(27, 30).startsWith("IVD")) {
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		}
		return luogo;
	}

	private String declarantRoleLabel() {
		// Picks the heading for the signer block from the type code; the tests are disjoint, and
		// lines are joined with <br> whatever the mode. Types not listed give an empty string.
		String valOut = "";
		final String hh = "<br>";
		final String valUno = "Dichiarante diverso dal";
		final String valDue = "contribuente";
		final String valTre = "(rappresentante,";
		final String valQuattro = "curatore fallimentare,";
		final String valCinque = "erede, etc.)";
		final String valSei = "Dati del rappresentante o";
		final String valSette = "tutore";
		final String valOtto = "Rappresentante firmatario";
		final String valNove = "della dichiarazione";
		final String valDieci = "Erede, curatore";
		final String valUndici = "fallimentare  o";
		final String valDodici = "dell'eredit\u00e0, etc.";
		final String valTredici = "Dati del dichiarante";
		final String valQuattordici = "Dati del rappresentante";
		final String valQuindici = "firmatario della";
		final String valSedici = "comunicazione";
		if (this.line.substring(27, 30).equals("CAP") || this.line.substring(27, 30).equals("CCN") || this.line.substring(27, 30).equals("CTR")) {
			valOut = String.valueOf(valQuattordici) + hh + valQuindici + hh + valSedici;
		}
		if (this.line.substring(27, 30).equals("IVC") || this.line.substring(27, 30).equals("DEF") || this.line.substring(27, 30).equals("DEP")) {
			valOut = valTredici;
		}
		if (this.line.substring(27, 30).equals("IVA")) {
			valOut = String.valueOf(valUno) + hh + valDue + hh + valTre + hh + valQuattro + hh + valCinque;
		}

		if (this.line.substring(27, 30).equals("730")) {
			valOut = String.valueOf(valSei) + hh + valSette;
		}
		if (this.line.substring(27, 30).equals("UNI")) {
			valOut = String.valueOf(valDieci) + hh + valUndici + hh + valDodici;
		}
		if (this.line.substring(27, 30).startsWith("77")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		if (this.line.substring(27, 30).startsWith("U6") || this.line.substring(27, 30).startsWith("U5")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		if (this.line.substring(27, 30).startsWith("EL")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		return valOut;
	}

	private Vector fiscalDataLines() {
		// Variant of ownerDetailLines served as EREDE_IRAP: the name is the 44 characters at
		// 169..213, the company code the 11 at 213..224, and the same seven lines are returned for
		// every record type.
		final Vector carica = new Vector();
		final String stringaNR = this.line;
		final String nomePer = this.line.substring(153, 169).trim();
		final String dal213_224 = stringaNR.substring(213, 224).trim();
		final String dal169_213 = stringaNR.substring(169, 213);
		String desTitolo = "";
		String valOut21 = "---";
		String valOut22 = "---";
		String data1 = "---";
		String data2 = "---";
		String data3 = "---";
		String valOut28 = "---";
		String valOut29 = "---";
		final String titolo_2 = "Denominazione   : ";
		if (!dal213_224.trim().equals("") && !dal213_224.trim().equals("0") && !dal213_224.trim().equals("00000000000")) {
			valOut29 = dal213_224;
		}
		if (!nomePer.trim().equals("") || !dal169_213.trim().equals("")) {
			if (!nomePer.trim().equals("") && !nomePer.trim().equals("0") && !nomePer.trim().equals("0000000000000000")) {
				valOut21 = nomePer;
			}
			if (!dal169_213.trim().equals("")) {
				valOut22 = dal169_213;
			}
			if (nomePer.trim().length() == 16) {
				if (!dal169_213.trim().equals("")) {
					valOut22 = String.valueOf(dal169_213.substring(0, 24).trim()) + " " + dal169_213.substring(24).trim();
				}
				desTitolo = "Cognome e nome  : ";
			}
			if (nomePer.trim().length() != 16) {
				desTitolo = titolo_2;
				if (!dal169_213.trim().equals("")) {
					valOut22 = dal169_213.trim();
				}
			}
		} else {
			desTitolo = "Cognome e nome  : ";
		}
		valOut22 = stripParens(valOut22);
		String valCategoria = "---";
		if (!stringaNR.substring(397, 399).trim().equals("") && !stringaNR.substring(397, 399).trim().equals("00")
				&& !stringaNR.substring(397, 399).trim().equals("0")) {
			valCategoria = stringaNR.substring(397, 399);
		}
		if (stringaNR.substring(2110, 2111).equals("1")) {
		}
		data1 = "---";
		if (!stringaNR.substring(399, 407).equals("00000000") && !stringaNR.substring(399, 407).trim().equals("")
				&& !stringaNR.substring(399, 407).trim().equals("0")) {
			data1 = String.valueOf(stringaNR.substring(399, 401)) + "/" + stringaNR.substring(401, 403) + "/"
					+ stringaNR.substring(403, 407);
		}
		data2 = "---";
		if (!stringaNR.substring(1977, 1985).equals("00000000") && !stringaNR.substring(1977, 1985).trim().equals("")) {
			data2 = String.valueOf(stringaNR.substring(1977, 1979)) + "/" + stringaNR.substring(1979, 1981) + "/"
					+ stringaNR.substring(1981, 1985);
		}
		data3 = "---";
		if (!stringaNR.substring(1985, 1993).equals("00000000") && !stringaNR.substring(1985, 1993).trim().equals("")) {
			data3 = String.valueOf(stringaNR.substring(1985, 1987)) + "/" + stringaNR.substring(1987, 1989) + "/"
					+ stringaNR.substring(1989, 1993);
		}
		final String tipoFallimento = stringaNR.substring(1993, 1994);
		if (tipoFallimento.equals("1")) {
			valOut28 = "SI";
		}
		// The code line comes before the name line here, the reverse of ownerDetailLines.
		carica.addElement("Codice fiscale  : " + valOut21);
		carica.addElement(String.valueOf(desTitolo) + valOut22);
		carica.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
		carica.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		carica.addElement("Data inizio procedura : " + data2);
		carica.addElement("Data fine procedura   : " + data3);
		carica.addElement("Procedura non ancora terminata: " + valOut28);
		return carica;
	}

	private Vector moduleSectionLines(final int tipoControllo) {
		// tipoControllo 0 serves FIRMA and 1 to 4 the four 77S sections. For 77S records the digit
		// at 2099 names the section the record belongs to, and the counts at 2100..2108 and
		// 2108..2116 and the presence flag at 2116 are copied only into that section's slots, so
		// other sections print "---" or NO.
		final Vector pvati = new Vector();
		final String uno = "1";
		final String due = "2";
		final String tre = "3";
		final String quattro = "4";
		String echoCheck = "";
		String echoCheck_2 = "     ---";
		String echoCheck_3 = "     ---";
		String echoCheck_4 = "     ---";
		String echoCheck_5 = "     ---";
		String echoCheck_6 = "     ---";
		String echoCheck_7 = "     ---";
		String echoCheck_8 = "     ---";
		String echoCheck_9 = "     ---";
		String echoCheck6 = "NO";
		String echoCheck6_1 = "NO";
		String echoCheck6_2 = "NO";
		String echoCheck6_3 = "NO";
		String echoCheck13 = "--";
		// Two-character code at 389..391, printed as situazioni particolari for IVA records; "--"
		// when blank or zero.
		if (!this.line.substring(389, 391).trim().equals("") && !this.line.substring(389, 391).trim().equals("0")
				&& !this.line.substring(389, 391).trim().equals("00")) {
			echoCheck13 = this.line.substring(389, 391).trim();

		}
		if (this.line.substring(27, 30).startsWith("77S")) {
			if (this.line.substring(2116, 2117).trim().equals("1")) {
				echoCheck6 = "SI";
			}
			if (!this.line.substring(2100, 2108).trim().equals("")) {
				echoCheck_2 = allineaNumero(this.line.substring(2100, 2108).trim(), 8);
			}
			if (!this.line.substring(2108, 2116).trim().equals("")) {
				echoCheck_3 = allineaNumero(this.line.substring(2108, 2116).trim(), 8);
			}
			// Section 1 takes both counts and the flag, section 2 both counts, section 3 the first
			// count and the flag, section 4 the second count and the flag.
			if (this.line.substring(2099, 2100).trim().equals(uno)) {
				echoCheck_4 = echoCheck_2;
				echoCheck_5 = echoCheck_3;
				echoCheck6_1 = echoCheck6;
			}
			if (this.line.substring(2099, 2100).trim().equals(due)) {
				echoCheck_6 = echoCheck_2;
				echoCheck_7 = echoCheck_3;
			}
			if (this.line.substring(2099, 2100).trim().equals(tre)) {
				echoCheck_8 = echoCheck_2;
				echoCheck6_2 = echoCheck6;
			}
			if (this.line.substring(2099, 2100).trim().equals(quattro)) {
				echoCheck_9 = echoCheck_3;
				echoCheck6_3 = echoCheck6;
			}
			// The checked boxes come from the QUADRI_D key, split at 37 characters, and are
			// printed only in the section matching the record's own section digit.
			echoCheck = this.getDato("QUADRI_D");
			Vector barrateC = new Vector();
			barrateC.removeAllElements();
			if (!echoCheck.equals("")) {
				// long values are split into lines of at most 37 characters
				if (echoCheck.trim().length() > 37) {
					barrateC = this.splitTrimmed(echoCheck.trim(), 37);
				} else {
					barrateC.addElement(echoCheck);
				}
			} else {
				barrateC.addElement("---");
			}

			if (tipoControllo == 1) {
				if (this.line.substring(2099, 2100).trim().equals(uno)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}

					}

				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				pvati.addElement("Presenza modello 770 Ordinario 20" + this.line.substring(30, 32) + ": " + echoCheck6_1);
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_4);
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_5);
			}
			if (tipoControllo == 2) {
				if (this.line.substring(2099, 2100).trim().equals(due)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}
				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_6);
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_7);
			}
			if (tipoControllo == 3) {
				if (this.line.substring(2099, 2100).trim().equals(tre)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}


				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				if (tipoControllo == 3) {
					pvati.addElement("Presenza modello 770 Ordinario 20" + this.line.substring(30, 32) + ": " + echoCheck6_2);
				}
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_8);
				String interme = "---";
				// Sections 3 and 4 also print the code at 2117..2133 of whoever presents the rest
				// of the declaration, only when the record belongs to that section.
				if (!this.line.substring(2117, 2133).trim().equals("")
						&& !this.line.substring(2117, 2133).trim().equals("0000000000000000")
						&& !this.line.substring(2117, 2133).trim().equals("0")
						&& this.line.substring(2099, 2100).trim().equals(tre)) {
					interme = this.line.substring(2117, 2133).trim();
				}
				pvati.addElement("Codice fiscale del soggetto che presenta la restante");
				pvati.addElement("parte della dichiarazione: " + interme);
			}
			if (tipoControllo == 4) {
				if (this.line.substring(2099, 2100).trim().equals(quattro)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}


				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				if (tipoControllo == 4) {
					pvati.addElement("Presenza modello 770 Ordinario 20" + this.line.substring(30, 32) + ": " + echoCheck6_3);
				}
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_9);
				String interme = "---";
				if (!this.line.substring(2117, 2133).trim().equals("")
						&& !this.line.substring(2117, 2133).trim().equals("0000000000000000")
						&& !this.line.substring(2117, 2133).trim().equals("0")
						&& this.line.substring(2099, 2100).trim().equals(quattro)) {
					interme = this.line.substring(2117, 2133).trim();
				}
				pvati.addElement("Codice fiscale del soggetto che presenta la restante");
				pvati.addElement("parte della dichiarazione: " + interme);
			}
		}
		// U records whose flag at 261 is not "1", and IVA records, also get the module count at
		// 478..486.
		if (!this.line.substring(261, 262).equals(uno) && this.line.substring(27, 30).startsWith("U")) {
			echoCheck = "---";
			if (!this.line.substring(478, 486).trim().equals("") && !this.line.substring(478, 486).trim().equals("00000000")
					&& !this.line.substring(478, 486).trim().equals("0")) {
				echoCheck = this.line.substring(478, 486).trim();
			}
			pvati.addElement("Numero di moduli IVA: " + echoCheck);
		}
		if (this.line.substring(27, 30).startsWith("IVA")) {
			echoCheck = "---";
			if (!this.line.substring(478, 486).trim().equals("") && !this.line.substring(478, 486).trim().equals("00000000")
					&& !this.line.substring(478, 486).trim().equals("0")) {
				echoCheck = this.line.substring(478, 486).trim();
			}
			pvati.addElement("Numero di moduli IVA: " + echoCheck);
		}
		// Every call adds the telematic notice answer from 230; the studies notice from 2176 is
		// printed only for U records without the 261 flag.
		echoCheck = "NO";
		if (this.getInvioAvvisoTelematico().equals("1")) {
			echoCheck = "SI";
		}
		pvati.addElement("Invio avviso telematico all'intermediario: " + echoCheck);
		echoCheck = "NO";
		if (this.getInvioAvvisoTelematicoStudi().equals("1")) {
			echoCheck = "SI";
		}
		if (this.line.substring(27, 30).startsWith("U") && !this.line.substring(261, 262).equals(uno)) {
			pvati.addElement("Invio comunicazione telematica anomalie dati studi di");
			pvati.addElement("settore all'intermediario: " + echoCheck);
		}
		if (this.line.substring(27, 30).startsWith("IVA")) {
			pvati.addElement("Situazioni particolari: " + echoCheck13);
		}
		return pvati;
	}

	private Vector assistanceNoticeLines() {
		final Vector noticia = new Vector();
		// Two fixed questions, each answered SI only for "1": the declarant's request at 98 and
		// the spouse's at 577.
		String echoCheck = "NO";
		String echoCheck_2 = "NO";
		if (this.line.substring(98, 99).trim().equals("1")) {
			echoCheck_2 = "SI";
		}
		if (this.line.substring(577, 578).trim().equals("1")) {
			echoCheck = "SI";
		}
		noticia.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
		noticia.addElement("al soggetto che presta l'assistenza fiscale: " + echoCheck_2);
		noticia.addElement("Richiesta del coniuge di inviare l'avviso telematico");
		noticia.addElement("al soggetto che presta l'assistenza fiscale: " + echoCheck);
		return noticia;
	}

	private Vector concordatoConsentLines() {
		// Consent flag at 419; SI only for "1".
		String echoCheck_2 = "NO";
		final Vector asenso = new Vector();
		if (this.line.substring(419, 420).trim().equals("1")) {
			echoCheck_2 = "SI";
		}
		asenso.addElement("Assenso ad aderire al concordato da parte dei soci");
		asenso.addElement("o associati: " + echoCheck_2);
		return asenso;
	}


  private Vector riepilogoDenuncia()
  {
    Vector vector = new Vector();
    // Counts are right-aligned to eight columns: members at 135..143 and three quadri counts of
    // three characters each at 143..152; blank fields print "     ---". The reference period is
    // month 366..368 and year 368..372.
    String numero_quadri_Z1 = "     ---";
    String numero_quadri_Z2 = "     ---";
    String numero_quadri_Z3 = "     ---";
    String numero_iscritti = "     ---";
    if(!line.substring(135, 143).trim().equals(""))
      numero_iscritti = allineaNumero(line.substring(135, 143).trim(), 8);
    if(!line.substring(143, 146).trim().equals(""))
      numero_quadri_Z1 = allineaNumero(line.substring(143, 146).trim(), 8);
    if(!line.substring(146, 149).trim().equals(""))
      numero_quadri_Z2 = allineaNumero(line.substring(146, 149).trim(), 8);
    if(!line.substring(149, 152).trim().equals(""))
      numero_quadri_Z3 = allineaNumero(line.substring(149, 152).trim(), 8);
    String mese_e_anno = (new StringBuffer(String.valueOf(line.substring(366, 368))))
        .append("/").append(line.substring(368, 372)).toString();
    String riepilogo_denuncia_0 = "La presente denuncia relativa al periodo";
    String riepilogo_denuncia = (new StringBuffer("di riferimento ")).append(mese_e_anno).append(" e' composta da:").toString();
    String riepilogo_denuncia_1 = (new StringBuffer("numero iscritti INPDAP: ")).append(numero_iscritti).toString();
    String riepilogo_denuncia_2 = (new StringBuffer("numero quadri Z1      : ")).append(numero_quadri_Z1).toString();
    String riepilogo_denuncia_3 = (new StringBuffer("numero quadri Z2      : ")).append(numero_quadri_Z2).toString();
    String riepilogo_denuncia_4 = (new StringBuffer("numero quadri Z3      : ")).append(numero_quadri_Z3).toString();
    vector.addElement(riepilogo_denuncia_0);
    vector.addElement(riepilogo_denuncia);
    vector.addElement(riepilogo_denuncia_1);
    vector.addElement(riepilogo_denuncia_2);
    vector.addElement(riepilogo_denuncia_3);
    vector.addElement(riepilogo_denuncia_4);
    return vector;
  }


  private Vector riepilogoFornitura()
  {
    Vector vector = new Vector();
    // Like riepilogoDenuncia but read from 152..169, with blank counts shown as an aligned 0.
    // Supply number and year come from auxiliary 445..449 and 449..453; allineaNumero followed by
    // trim drops leading zeros, so "0007" becomes "7".
    String numero_quadri_Z1 = "       0";
    String numero_quadri_Z2 = "       0";
    String numero_quadri_Z3 = "       0";
    String numero_iscritti = "       0";
    String mese_e_anno = "";
    String numero_di_fornitura = "";
    if(!line.substring(152, 160).trim().equals(""))
      numero_iscritti = allineaNumero(line.substring(152, 160).trim(), 8);
    if(!line.substring(160, 163).trim().equals(""))
      numero_quadri_Z1 = allineaNumero(line.substring(160, 163).trim(), 8);
    if(!line.substring(163, 166).trim().equals(""))
      numero_quadri_Z2 = allineaNumero(line.substring(163, 166).trim(), 8);
    if(!line.substring(166, 169).trim().equals(""))
      numero_quadri_Z3 = allineaNumero(line.substring(166, 169).trim(), 8);
    String n_fornitura = allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim();
    String anno_fornitura = allineaNumero(auxRecord.substring(449, 453).trim(), 8).trim();
    String riepilogo_fornitura_0 = (new StringBuffer("Il presente file, relativo alla fornitura n. ")).append(n_fornitura).append(" di ").append(anno_fornitura).toString();
    String riepilogo_fornitura_1 = "della denuncia in oggetto, e' composto da:";
    String riepilogo_fornitura = (new StringBuffer("numero iscritti INPDAP: ")).append(numero_iscritti).toString();
    String riepilogo_fornitura_2 = (new StringBuffer("numero quadri Z1      : ")).append(numero_quadri_Z1).toString();
    String riepilogo_fornitura_3 = (new StringBuffer("numero quadri Z2      : ")).append(numero_quadri_Z2).toString();
    String riepilogo_fornitura_4 = (new StringBuffer("numero quadri Z3      : ")).append(numero_quadri_Z3).toString();
    vector.addElement(riepilogo_fornitura_0);
    vector.addElement(riepilogo_fornitura_1);
    vector.addElement(riepilogo_fornitura);
    vector.addElement(riepilogo_fornitura_2);
    vector.addElement(riepilogo_fornitura_3);
    vector.addElement(riepilogo_fornitura_4);
    return vector;
  }


  private Vector numeroRigheCompilate()
  {
    Vector vector = new Vector();
    // Number of compiled lines at 412..420, right-aligned then trimmed, so "00000012" prints as
    // "12"; blank, "0" or "000" give "---".
    String numero_di_righi_compilati = "---";
    if(!line.substring(412, 420).trim().equals("") && !line.substring(412, 420).trim().equals("000") && !line.substring(412, 420).trim().equals("0"))
      numero_di_righi_compilati = allineaNumero(line.substring(412, 420).trim(), 8).trim();
    String numero_righi = (new StringBuffer("Numero dei righi compilati: ")).append(numero_di_righi_compilati).toString();
    vector.addElement(numero_righi);
    return vector;
  }

  private String getNumeroFornitura()
  {
    String numero_fornitura = "";
    // Trimmed 39 characters at 2000..2039, served as HASH_RICEVUTA.
    numero_fornitura = line.substring(2000, 2039).trim();
    return numero_fornitura;
  }


  private String getCampo1833()
  {
    String campoOmis = "";
    // Trimmed 20 characters at 1833..1853, or empty.
    if(!line.substring(1833, 1853).trim().equals(""))
      campoOmis = line.substring(1833, 1853).trim();
    return campoOmis;
  }

  private String getTipoDeclaratoria()
  {
    // Only types starting with DE return anything: the trimmed character at 89.
    String tipoDeclaratoria = "";
    if(line.substring(27, 30).startsWith("DE"))
    {
      if(line.substring(89, 90).trim().equals("1"));
      tipoDeclaratoria = line.substring(89, 90).trim();
    }
    return tipoDeclaratoria;
  }


  private String getAllegatiUnico()
  {
    String allegati = "";
    // Attachment note for UNI, U60 and U50 records whose flag at 2124 is "1"; empty otherwise.
    if((line.substring(27, 30).startsWith("UNI") || line.substring(27, 30).startsWith("U60") || line.substring(27, 30).startsWith("U50")) && line.substring(2124, 2125).equals("1"))
      allegati = "allegati alla dichiarazione";
    return allegati;
  }


  public String getInvioAvvisoTelematico()
  {
    String avvisotelematico = "";
    // Trimmed flag at 230; moduleSectionLines prints SI only when it is "1".
    avvisotelematico = line.substring(230, 231).trim();
    return avvisotelematico;
  }


  public String getInvioAvvisoTelematicoStudi()
  {
    String avvisotelematico = "";
    // Trimmed flag at 2176, read the same way by moduleSectionLines.
    avvisotelematico = line.substring(2176, 2177).trim();
    return avvisotelematico;
  }


  // Reads up to five diagnostic blocks of 106 characters each, starting at offset 622.
  private Vector erroriScarti(int caso)
  {
    // caso 0 builds the full listing for IRREG; caso 1 (IRREG_RICFILE) drops the header line, the
    // "*" markers and the trailing notes.
    Vector vector = new Vector();
    String istruzioni = "";
    int contatore = 622;
    // Both flags start clean on each call, so an earlier listing leaves no "*" note or auxData
    // value behind.
    setAsterisco(false);
    auxData = "";
    String dati0 = "";
    String dati1 = "";
    String dati2 = "";
    String dati3 = "";
    String dati4 = "";
    String dati5 = "";
    String dati6 = "";
    int conta = 0;
    String carapace = "\n";
    if(mode.equals("I"))
      carapace = "<br>";
    if(mode.equals("P"))
      carapace = "\n";
    // The header names the record range from 18..27 to 605..614.
    String from = line.substring(18, 27);
    String to = line.substring(605, 614);
    String av = line.substring(54, 74);
    if(!line.substring(contatore + 18, contatore + 22).trim().equals("") && caso != 1)
    {
      // IRA11 records with a five-character identifier at 54..74 print that identifier instead of
      // the range.
      if(av.trim().length() == 5 && line.substring(27, 32).startsWith("IRA11") && caso != 1)
        vector.addElement((new StringBuffer("Identificativo dichiarazione: ")).append(av).append(carapace).append(" ").append(carapace).toString());
      else
        vector.addElement((new StringBuffer("Record da ")).append(from).append("  a  ").append(to).append(carapace).append(" ").append(carapace).toString());
    }
    // Five blocks of 106 characters from 622; block n starts at 622 + 106 × (n − 1), so the fifth
    // ends at 1152, where the count fields begin. A block with a blank code at +19..+23 is
    // skipped.
    for(int i = 1; i < 6; i++)
    {
      if(!line.substring(contatore + 19, contatore + 23).trim().equals(""))
      {
        // Integer.valueOf throws NumberFormatException if the trimmed code is not numeric.
        int cc = Integer.valueOf(line.substring(contatore + 19, contatore + 23).trim()).intValue();
        String notice_azio9 = "";
        // Codes above 999 are decoded from the whole 105-character block by decodificaDiagnosi; an
        // empty decoding replaces the whole result with a single "ERRORE" line.
        if(cc > 999)
        {
          String mess = decodificaDiagnosi(line.substring(27, 32), line.substring(contatore, contatore + 105));
          if(mess.equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          vector.addElement("");
          vector.addElement((new StringBuffer(String.valueOf(mess))).append(carapace).append(" ").toString());
        } else
        {
          String numero_scarto = line.substring(contatore + 19, contatore + 23).trim();
          String n_modulo = "";
          // The module number at +31..+39 is shown only when not blank or zero.
          if(!line.substring(contatore + 31, contatore + 39).trim().equals("") && !line.substring(contatore + 31, contatore + 39).trim().equals("00000000") && !line.substring(contatore + 31, contatore + 39).trim().equals("0"))
            n_modulo = (new StringBuffer("        N. Modulo: ")).append(line.substring(contatore + 31, contatore + 39).trim()).toString();
          String insert = "        Codice campo: ";
          String record = "";
          // The record kind at +17..+19 sets the field label and record letter: 00 gives the
          // progressive label and, when the module field is 0 or eight zeros, record A; 01 and 03
          // give record B.
          if(line.substring(contatore + 17, contatore + 19).trim().equals("00") || line.substring(contatore + 17, contatore + 19).trim().equals("0"))
          {
            insert = "        Progr. campo: ";
            if(line.substring(contatore + 31, contatore + 39).trim().equals("00000000") || line.substring(contatore + 31, contatore + 39).trim().equals("0"))
              record = " (rec. A)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("01") || line.substring(contatore + 17, contatore + 19).trim().equals("1"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          String natura = "";
          String n_campo = line.substring(contatore + 23, contatore + 31).trim();
          // Code 0108 marks record M and adds the three characters at 2277..2280 to the value
          // line.
          if(line.substring(contatore + 19, contatore + 23).equals("0108"))
          {
            record = " (rec. M)";
            natura = (new StringBuffer(" - sede: ")).append(line.substring(2277, 2280)).toString();
          }
          // Code 0007 drops the field label and number, and later prints its description alone.
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
          {
            n_campo = "";
            insert = "";
          }
          // Kind 05 drops field label, number and record letter.
          if(line.substring(contatore + 17, contatore + 19).trim().equals("05") || line.substring(contatore + 17, contatore + 19).trim().equals("5"))
          {
            n_campo = "";
            insert = "";
            record = "";
          }
          vector.addElement("");
          vector.addElement((new StringBuffer("Codice errore: ")).append(numero_scarto).append(n_modulo).append(insert).append(n_campo).append(record).toString());
          // Kind 03 prints the text at +55..+90 and returns at once, so later blocks and the
          // trailing notes are not added.
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            String progr_campo_inc = line.substring(contatore + 55, contatore + 90).trim();
            vector.addElement((new StringBuffer(String.valueOf(progr_campo_inc))).append(carapace).append(" ").toString());
            return vector;
          }
          // The description comes from LeggiScarti keyed on the suffix at 30..32, the code and the
          // mode; an empty description gives the single "ERRORE" line.
          LeggiScarti tab = new LeggiScarti(line.substring(30, 32), numero_scarto, mode);
          String scarto = tab.getDescrizione();
          if(scarto.trim().equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
            vector.addElement((new StringBuffer(String.valueOf(scarto))).append(carapace).append(" ").toString());
          else
          {
            vector.addElement(scarto);
            String limi = "";
            String valo = line.substring(contatore + 39, contatore + 71);
            String azio8 = "";
            // A "*" at +105 marks a repeated error; it is shown and recorded in asterisco only for
            // caso 0.
            if(caso != 1 && line.substring(contatore + 105, contatore + 106).trim().equals("*"))
            {
              azio8 = "  *";
              setAsterisco(true);
            }
            vector.addElement((new StringBuffer("Valore: [")).append(valo).append(natura).append("]").append(azio8).append(carapace).append(" ").toString());
          }
        }
      }
      contatore += 106;
    }

    // caso 1 stops here, before the notes.
    if(caso == 1)
      return vector;
    if(getAster())
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'")).append(carapace).append("volte.").toString());
    }
    // The counts at 1152..1155 and 1155..1158 print as integers, so "007" shows 7; blank or "000"
    // adds nothing.
    if(!line.substring(1152, 1155).trim().equals("") && !line.substring(1152, 1155).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1152, 1155)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(carapace).append("dichiarazione.").toString());
    }
    if(!line.substring(1155, 1158).trim().equals("") && !line.substring(1155, 1158).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1155, 1158)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(carapace).append("della dichiarazione.").toString());
    }
    // A non-zero flag at 1806 adds the note about errors found by the control software.
    if(!line.substring(1806, 1807).trim().equals("") && !line.substring(1806, 1807).trim().equals("0"))
    {
      vector.addElement(" ");
      vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    return vector;
  }

  // Reads up to five diagnostic blocks of 106 characters each, starting at offset 578.
  private Vector erroriRecord(int caso)
  {
    // Same block layout as erroriScarti but from 578, so the five blocks end at 1108; the range
    // end is read at 80..89, the trailing counts at 1108..1114 and the flag at 554.
    Vector vector = new Vector();
    String istruzioni = "";
    int contatore = 578;
    setAsterisco(false);
    auxData = "";
    String dati0 = "";
    String dati1 = "";
    String dati2 = "";
    String dati3 = "";
    String dati4 = "";
    String dati5 = "";
    String dati6 = "";
    int conta = 0;
    String carapace = "\n";
    if(mode.equals("I"))
      carapace = "<br>";
    if(mode.equals("P"))
      carapace = "\n";
    String from = line.substring(18, 27);
    String to = line.substring(80, 89);
    if(!line.substring(578 + 18, 578 + 22).trim().equals("") && caso != 1)
      vector.addElement((new StringBuffer("Record da ")).append(from).append("  a  ").append(to).append(carapace).append(" ").append(carapace).toString());
    for(int i = 1; i < 6; i++)
    {
      if(!line.substring(contatore + 19, contatore + 23).trim().equals(""))
      {
        int cc = Integer.valueOf(line.substring(contatore + 19, contatore + 23).trim()).intValue();
        if(cc > 999)
        {
          String notice_azio9 = "";
          String mess = decodificaDiagnosi(line.substring(27, 32), line.substring(contatore, contatore + 105));
          if(mess.equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          vector.addElement("");
          vector.addElement((new StringBuffer(String.valueOf(mess))).append(carapace).append(" ").toString());
        } else
        {
          String numero_scarto = line.substring(contatore + 19, contatore + 23).trim();
          String n_modulo = "";
          if(!line.substring(contatore + 31, contatore + 39).trim().equals("") && !line.substring(contatore + 31, contatore + 39).trim().equals("00000000") && !line.substring(contatore + 31, contatore + 39).trim().equals("0"))
            n_modulo = (new StringBuffer("        N. Modulo: ")).append(line.substring(contatore + 31, contatore + 39).trim()).toString();
          String insert = "        Codice campo: ";
          String record = "";
          if(line.substring(contatore + 17, contatore + 19).trim().equals("00") || line.substring(contatore + 17, contatore + 19).trim().equals("0"))
          {
            insert = "        Progr. campo: ";
            if(line.substring(contatore + 31, contatore + 39).trim().equals("00000000") || line.substring(contatore + 31, contatore + 39).trim().equals("0"))
              record = " (rec. A)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("01") || line.substring(contatore + 17, contatore + 19).trim().equals("1"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          String n_campo = line.substring(contatore + 23, contatore + 31).trim();
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
          {
            n_campo = "";
            insert = "";
          }
          vector.addElement("");
          vector.addElement((new StringBuffer("Codice errore: ")).append(numero_scarto).append(n_modulo).append(insert).append(n_campo).append(record).toString());
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            String progr_campo_inc = line.substring(contatore + 55, contatore + 90).trim();
            vector.addElement((new StringBuffer(String.valueOf(progr_campo_inc))).append(carapace).append(" ").toString());
            return vector;
          }
          // Error 0021 is expanded into the fiscal code messages instead of a table description;
          // auxData is set to "1" first, so fiscalCodeErrors uses the "I" prefix for Q records and
          // buildNoteDichiarazione later sees the value.
          if(numero_scarto.equals("0021"))
          {
            Vector vector2 = new Vector();
            auxData = "1";
            vector2 = fiscalCodeErrors(line, "I");
            if(vector2.size() != 0)
            {
              for(int oo = 0; oo < vector2.size(); oo++)
                vector.addElement((String)vector2.elementAt(oo));

            }
          } else
          {
            LeggiScarti tab = new LeggiScarti(line.substring(30, 32), numero_scarto, mode);
            String scarto = tab.getDescrizione();
            if(scarto.trim().equals(""))
            {
              Vector vector1 = new Vector();
              vector1.addElement("ERRORE");
              return vector1;
            }
            if(line.substring(contatore + 19, contatore + 23).equals("0007"))
              vector.addElement((new StringBuffer(String.valueOf(scarto))).append(carapace).append(" ").toString());
            else
            {
              vector.addElement(scarto);
              String limi = "";
              String valo = line.substring(contatore + 39, contatore + 71);
              String azio8 = "";
              if(caso != 1 && line.substring(contatore + 105, contatore + 106).trim().equals("*"))
              {
                azio8 = "  *";
                setAsterisco(true);
              }
              vector.addElement((new StringBuffer("Valore: [")).append(valo).append("]").append(azio8).append(carapace).append(" ").toString());
            }
          }
        }
      }
      contatore += 106;
    }

    if(caso == 1)
      return vector;
    if(getAster())
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'")).append(carapace).append("volte.").toString());
    }
    if(!line.substring(1108, 1111).trim().equals("") && !line.substring(1108, 1111).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1108, 1111)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(carapace).append("dichiarazione.").toString());
    }
    if(!line.substring(1111, 1114).trim().equals("") && !line.substring(1111, 1114).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1111, 1114)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(carapace).append("della dichiarazione.").toString());
    }
    if(!line.substring(554, 555).trim().equals("") && !line.substring(554, 555).trim().equals("0"))
    {
      vector.addElement(" ");
      vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    return vector;
  }


  private String getPresenzaModello730()
  {
    String dati730 = "";
    // Note shown only for 730 records whose flag at 2306 is "1"; "2" at the same place drives a
    // notice in buildAvvisiDichiarazione.
    if(line.substring(27, 30).startsWith("730") && line.substring(2306, 2307).equals("1"))
      dati730 = "Presenza dei dati relativi al modello 730/4";
    return dati730;
  }

  public String getModello()
  {
    // Returns bankData as stored.
    return bankData;
  }

  private String getStatoModuloRW()
  {
    String stato_modulo_RW = "";
    stato_modulo_RW = "Modulo RW assente";
    // Flag at 603: "1" or "2" means present.
    if(line.substring(603, 604).equals("1") || line.substring(603, 604).equals("2"))
      stato_modulo_RW = (new StringBuffer("Modulo RW presente")).toString();
    return stato_modulo_RW;
  }

  private String getAnnotazioni()
  {
    String annotazioniComunicatiRicevuti = "";
    // Trimmed auxiliary slice 523..553, served as NOTE_NOME_FILE.
    annotazioniComunicatiRicevuti = auxRecord.substring(523, 553).trim();
    return annotazioniComunicatiRicevuti;
  }


  private Vector riepilogoSoggetto()
  {
    Vector vector_operazioni = new Vector();
    // Always three lines: code at 1853..1864, VAT number at 1864..1875 and a DDMMYYYY date at
    // 1875..1883, each "---" when blank or zero.
    String f_cf = line.substring(1853, 1864).trim();
    String f_piva = this.line.substring(1864, 1875).trim();
    String operaz_straord = "---";
    String p_iva = "---";
    String cod_f = "---";
    if(!f_cf.trim().equals("") && !f_cf.trim().equals("0") && !f_cf.trim().equals("00000000000"))
      cod_f = f_cf;
    if(!f_piva.trim().equals("") && !f_piva.trim().equals("0") && !f_piva.trim().equals("00000000000"))
      p_iva = f_piva;
    if(!line.substring(1875, 1883).equals("00000000") && !line.substring(1875, 1883).trim().equals("") && !line.substring(1875, 1883).trim().equals("0"))
      operaz_straord = (new StringBuffer(String.valueOf(line.substring(1875, 1877)))).append("/").append(line.substring(1877, 1879)).append("/").append(line.substring(1879, 1883)).toString();
    cod_f = (new StringBuffer("Codice fiscale  : ")).append(cod_f).toString();
    p_iva = (new StringBuffer("Partita IVA     : ")).append(p_iva).toString();
    operaz_straord = (new StringBuffer("Data dell'operazione straordinaria : ")).append(operaz_straord).toString();
    vector_operazioni.addElement(cod_f);
    vector_operazioni.addElement(p_iva);
    vector_operazioni.addElement(operaz_straord);
    return vector_operazioni;
  }


  private String getAllegatiGenerici()
  {
    String allegati = "";
    // Attachment note for U records whose flag at 599 is "1".
    if(line.substring(599, 600).equals("1") && line.substring(27, 30).startsWith("U"))
      allegati = "allegati alla dichiarazione";
    return allegati;
  }

    private String getAuxCode() {
        String s = "";
        // Untrimmed auxiliary slice 161..164, served as NOTE_PROG.
        s = auxRecord.substring(161, 164);
        return s;
    }
    private String getPartCode() {
        String s = "";
        // Untrimmed auxiliary slice 79..82, served as RESP_PROG.
        s = auxRecord.substring(79, 82);
        return s;
    }
    private String getReceiptTitle() {
        String s = "";
        // s1 is the 17-character protocol and s2 the six characters at 32..38.
        String s1 = line.substring(0, 17);
        String s2 = line.substring(32, 38);
        String s3 = "";
        // The protocol's first six characters are read as YYMMDD and printed as DD/MM/20YY.
        String s11 = new StringBuffer(String.valueOf(s1.substring(4, 6))).append("/").append(s1.substring(2, 4)).append("/20").append(s1.substring(0, 2)).toString();
        // Only R records get the date text; any other record returns the bare protocol.
        if (line.substring(17, 18).equals("R")) {
            // INP types take the transmission digit from 54, other types from 604; 2, 3 or 4 give
            // "trasmessa", anything else "presentata".
            if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
                if (line.substring(54, 55).trim().equals("2") || line.substring(54, 55).trim().equals("3") || line.substring(54, 55).trim().equals("4")) {
                    s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  trasmessa il ").append(s11).toString();
                } else {
                    s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  presentata il ").append(s11).toString();
                }
            } else if (line.substring(604, 605).trim().equals("2") || line.substring(604, 605).trim().equals("3") || line.substring(604, 605).trim().equals("4")) {
                s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  trasmessa il ").append(s11).toString();
            } else {
                s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  presentata il ").append(s11).toString();
            }
        } else {
            s = s1;
        }
        return s;
    }
    private String buildSelectedQuadri(String s) {
        String s1 = s;
        String s2 = "";
        // Loads into chars the descriptors whose six-character code equals s, then lists the label
        // of every descriptor whose field in line trims to "1", each followed by one space.
        caricaQuadri(s1);
        int i = 0;
        int j = 0;
        String s4 = "";
        String s5 = "";
        String s6 = "";
        int k = 0;
        for (int l = 0; l < chars.size(); l++) {
            String s7 = chars.elementAt(l).toString();
            // The first eight characters are two four-digit offsets, so an entry starting
            // "04060407" reads the flag at 406..407.
            int i1 = Integer.valueOf(s7.substring(0, 4)).intValue();
            int j1 = Integer.valueOf(s7.substring(4, 8)).intValue();
            String s8 = line.substring(i1, j1).trim();
            if (s8.equals("1")) {
                String s9 = "";
                String s10 = "";
                // For 730 records the last character of each entry is a marker: it is cut from the
                // label, and the first label whose marker is "C" is preceded by "$".
                if (line.substring(27, 30).equals("730")) {
                    s10 = s7.substring(8, s7.length() - 1);
                    if (s7.substring(s7.length() - 1).equals("C") && k == 0) {
                        s9 = "$";
                        k = 1;
                    }
                } else {
                    s10 = s7.substring(8);
                }
                // 730 labels starting with H are left out, with a message on standard output.
                if (line.substring(27, 30).equals("730") && s10.trim().startsWith("H")) {
                    System.out.println(new StringBuffer("presensa quadro H impostato : <").append(s10).append(">. Il quadro viene eliminato.").toString());
                    String s12 = "";
                } else {
                    s2 = new StringBuffer(String.valueOf(s2)).append(s9).append(s10).append(" ").toString();
                }
            }
        }
        return s2;
    }
    private String getIrapStatus() {
        String s = "Quadri IRAP assenti";
        // Flag at 602: "1" or "2" means present; getFlagQuadri shows the same position as trust.
        if (line.substring(602, 603).equals("1") || line.substring(602, 603).equals("2")) {
            s = "Quadri IRAP presenti";
        }
        return s;
    }
    private String buildNonZeroFields(String s) {
        String s1 = s;
        String s2 = "";
        // Loads descriptors for s as buildSelectedQuadri does, then appends "label:value " for
        // every field whose trimmed value is not exactly "0"; blank fields therefore appear too,
        // and the value prints untrimmed.
        caricaQuadri(s1);
        int i = 0;
        int j = 0;
        String s4 = "";
        String s5 = "";
        String s6 = "";
        for (int k = 0; k < chars.size(); k++) {
            String s7 = chars.elementAt(k).toString();
            int l = Integer.valueOf(s7.substring(0, 4)).intValue();
            int i1 = Integer.valueOf(s7.substring(4, 8)).intValue();
            String s8 = line.substring(l, i1).trim();
            if (!s8.equals("0")) {
                String s9 = "";
                String s10 = "";
                s10 = s7.substring(8);
                s2 = new StringBuffer(String.valueOf(s2)).append(s9).append(s10).append(":").append(line.substring(l, i1)).append(" ").toString();
            }
        }
        return s2;
    }
    private String getAcStatus() {
        String s = "Quadro AC assente";
        // Flag at 598: "1" or "2" means present.
        if (line.substring(598, 599).equals("1") || line.substring(598, 599).equals("2")) {
            s = "Quadro AC presente";
        }
        return s;
    }
    private String getSoStatus() {
        String s = "Casella quadro SO: NO";
        // Flag at 91; only "1" gives SI.
        if (line.substring(91, 92).equals("1")) {
            s = "Casella quadro SO: SI";
        }
        return s;
    }
    private String getVoStatus() {
        String s = "Quadro VO assente";
        // Flag at 597: "1" or "2" means present.
        if (line.substring(597, 598).equals("1") || line.substring(597, 598).equals("2")) {
            s = "Quadro VO presente";
        }
        return s;
    }
    private String getTaxPeriod() {
        String s = "";
        // IVC records return only the four-character year at 137..141, or empty when blank or
        // zero.
        if (line.substring(27, 30).equals("IVC")) {
            if (line.substring(137, 141).trim().equals("") || line.substring(137, 141).trim().equals("0000")) {
                ;
            } else {
                s = line.substring(137, 141);
            }
        } else if (line.substring(137, 145).trim().equals("") || line.substring(137, 145).trim().equals("00000000") || line.substring(145, 153).trim().equals("") || line.substring(145, 153).trim().equals("00000000")) {
            ;
        } else {
            // Other records need both YYYYMMDD dates, 137..145 and 145..153, printed as DD/MM/YYYY
            // - DD/MM/YYYY; either one missing gives an empty string.
            s = new StringBuffer("Periodo di imposta: ").append(line.substring(143, 145)).append("/").append(line.substring(141, 143)).append("/").append(line.substring(137, 141)).append(" - ").append(line.substring(151, 153)).append("/").append(line.substring(149, 151)).append("/").append(line.substring(145, 149)).toString();
        }
        return s;
    }
    private String getStatusCode() {
        String s = "";
        // One character at 1969; blank or "0" give "---".
        if (line.substring(1969, 1970).trim().equals("") || line.substring(1969, 1970).trim().equals("0")) {
            s = "---";
        } else {
            s = line.substring(1969, 1970).trim();
        }
        return s;
    }
    private Vector getYearMonth() {
        Vector vector = new Vector();
        String s = "---";
        String s1 = "---";
        // Year at 408..412 and month at 406..408, each "---" when blank or zero, joined on one
        // line.
        if (line.substring(408, 412).trim().equals("") || line.substring(408, 412).trim().equals("0000") || line.substring(408, 412).trim().equals("0")) {
            ;
        } else {
            s = line.substring(408, 412);
        }
        if (line.substring(406, 408).trim().equals("") || line.substring(406, 408).trim().equals("00") || line.substring(406, 408).trim().equals("0")) {
            ;
        } else {
            s1 = line.substring(406, 408);
        }
        vector.addElement(new StringBuffer("Anno: ").append(s).append("      Mese: ").append(s1).toString());
        return vector;
    }
    private Vector getIntermediaryInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s3 = "---";
        // Intermediary code at 263..279, "---" when blank or zero.
        if (s.substring(263, 279).trim().equals("") || s.substring(263, 279).trim().equals("0000000000000000") || s.substring(263, 279).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(263, 279).trim();
        }
        // The commitment date depends on the digit at 604: 1 or 4 read 283..291, 2 reads 368..376,
        // 3 reads 365..373, each DDMMYYYY; other digits keep "---".
        if (s.substring(604, 605).trim().equals("1") || s.substring(604, 605).trim().equals("4")) {
            if (s.substring(283, 291).trim().equals("") || s.substring(283, 291).trim().equals("00000000") || s.substring(283, 291).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(283, 285))).append("/").append(s.substring(285, 287)).append("/").append(s.substring(287, 291)).toString();
            }
        } else if (s.substring(604, 605).trim().equals("2")) {
            if (s.substring(368, 376).trim().equals("") || s.substring(368, 376).trim().equals("00000000") || s.substring(368, 376).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(368, 370))).append("/").append(s.substring(370, 372)).append("/").append(s.substring(372, 376)).toString();
            }
            if (s.substring(355, 380).trim().equals("")) {
                ;
            } else {
                s.substring(355, 380).trim();
            }
        } else if (s.substring(604, 605).trim().equals("3")) {
            if (s.substring(365, 373).trim().equals("") || s.substring(365, 373).trim().equals("00000000") || s.substring(365, 373).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(365, 367))).append("/").append(s.substring(367, 369)).append("/").append(s.substring(369, 373)).toString();
            }
            if (s.substring(355, 365).trim().equals("")) {
                ;
            } else {
                s.substring(355, 365).trim();
            }
        }
        String s6 = "";
        String s7 = "";
        // Preparer lines depend on the type: CCN, CTR and IVC read flags at 280 and 281 with their
        // own wording, other types read one digit at 279 where 1 and 2 pick the two lines. Empty
        // lines are not added.
        if (line.substring(27, 30).equals("CCN")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Comunicazione predisposta dalla consolidante";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CTR")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Comunicazione predisposta dall'interessato";
            }
        } else if (line.substring(27, 30).equals("IVC")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        } else {
            if (s.substring(279, 280).equals("1")) {
                s6 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(279, 280).equals("2")) {
                s7 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s3).toString());
        if (!s6.equals("")) {
            vector.addElement(s6);
        }
        if (!s7.equals("")) {
            vector.addElement(s7);
        }
        return vector;
    }
    private Vector getPreparerInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s2 = "---";
        // Same structure as getIntermediaryInfo on another layout: code at 117..133, mode digit at
        // 54, dates at 177..185, 68..76 or 65..73, and preparer flags at 133 and 134 for every
        // type.
        if (s.substring(117, 133).trim().equals("") || s.substring(117, 133).trim().equals("0000000000000000") || s.substring(117, 133).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(117, 133).trim();
        }
        if (s.substring(54, 55).trim().equals("1") || s.substring(54, 55).trim().equals("4")) {
            if (s.substring(177, 185).trim().equals("") || s.substring(177, 185).trim().equals("00000000") || s.substring(177, 185).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(177, 179))).append("/").append(s.substring(179, 181)).append("/").append(s.substring(181, 185)).toString();
            }
        } else if (s.substring(54, 55).trim().equals("2")) {
            if (s.substring(68, 76).trim().equals("") || s.substring(68, 76).trim().equals("00000000") || s.substring(68, 76).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(68, 70))).append("/").append(s.substring(70, 72)).append("/").append(s.substring(72, 76)).toString();
            }
            if (s.substring(55, 80).trim().equals("")) {
                ;
            } else {
                s.substring(55, 80).trim();
            }
        } else if (s.substring(54, 55).trim().equals("3")) {
            if (s.substring(65, 73).trim().equals("") || s.substring(65, 73).trim().equals("00000000") || s.substring(65, 73).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(65, 67))).append("/").append(s.substring(67, 69)).append("/").append(s.substring(69, 73)).toString();
            }
            if (s.substring(55, 73).trim().equals("")) {
                ;
            } else {
                s.substring(55, 73).trim();
            }
        }
        String s5 = "";
        String s6 = "";
        if (line.substring(27, 30).equals("CAP")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dal contribuente";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CCN")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dalla consolidante";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CTR")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dall'interessato";
            }
        } else {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        }
        if (s.substring(188, 189).equals("1")) {
            ;
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s2).toString());
        if (!s5.equals("")) {
            vector.addElement(s5);
        }
        if (!s6.equals("")) {
            vector.addElement(s6);
        }
        return vector;
    }
    private Vector getCommitmentInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s3 = "---";
        // The preparer line always appears; it keeps this placeholder when the digit at 279 is
        // neither 1 nor 2.
        String s6 = "Impegno a presentare in via telematica la dichiarazione:--";
        String s7 = "NO";
        String s8 = "NO";
        if (s.substring(263, 279).trim().equals("") || s.substring(263, 279).trim().equals("0000000000000000") || s.substring(263, 279).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(263, 279).trim();
        }
        // Code and commitment date follow the same positions and rules as getIntermediaryInfo.
        if (s.substring(604, 605).trim().equals("1") || s.substring(604, 605).trim().equals("4")) {
            if (s.substring(283, 291).trim().equals("") || s.substring(283, 291).trim().equals("00000000") || s.substring(283, 291).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(283, 285))).append("/").append(s.substring(285, 287)).append("/").append(s.substring(287, 291)).toString();
            }
        } else if (s.substring(604, 605).trim().equals("2")) {
            if (s.substring(368, 376).trim().equals("") || s.substring(368, 376).trim().equals("00000000") || s.substring(368, 376).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(368, 370))).append("/").append(s.substring(370, 372)).append("/").append(s.substring(372, 376)).toString();
            }
            if (s.substring(355, 380).trim().equals("")) {
                ;
            } else {
                s.substring(355, 380).trim();
            }
        } else if (s.substring(604, 605).trim().equals("3")) {
            if (s.substring(365, 373).trim().equals("") || s.substring(365, 373).trim().equals("00000000") || s.substring(365, 373).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(365, 367))).append("/").append(s.substring(367, 369)).append("/").append(s.substring(369, 373)).toString();
            }
            if (s.substring(355, 365).trim().equals("")) {
                ;
            } else {
                s.substring(355, 365).trim();
            }
        }
        // Telematic notice answers come from 282 for the declaration and 2177 for the studies
        // notice; SI only for "1".
        String s9 = getRicezioneAvvisoTelematico();
        if (s9.equals("1")) {
            s7 = "SI";
        }
        String s10 = getRicezioneAvvisoTelematicoStudi();
        if (s10.equals("1")) {
            s8 = "SI";
        }
        if (s.substring(279, 280).equals("1")) {
            s6 = "Dichiarazione predisposta dal contribuente";
        }
        if (s.substring(279, 280).equals("2")) {
            s6 = "Dichiarazione predisposta dal soggetto che la trasmette";
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s3).toString());
        vector.addElement(s6);
        vector.addElement(new StringBuffer("Ricezione avviso telematico: ").append(s7).toString());
        // The studies line is added only for U records whose flag at 261 is not "1".
        if (line.substring(27, 30).startsWith("U")) {
            String s11 = this.line.substring(261, 262);
            if (!s11.equals("1")) {
                vector.addElement("Ricezione comunicazione telematica anomalie dati studi di");
                vector.addElement(new StringBuffer("settore: ").append(s8).toString());
            }
        }
        return vector;
    }
    public String getRicezioneAvvisoTelematico() {
        String s = "";
        // Trimmed flag at 282.
        s = line.substring(282, 283).trim();
        return s;
    }
    public String getRicezioneAvvisoTelematicoStudi() {
        String s = "";
        // Trimmed flag at 2177.
        s = line.substring(2177, 2178).trim();
        return s;
    }
    private Vector getTaxpayerName() {
        Vector vector = new Vector();
        String s = line;
        // Code at 230..246 and name at 306..366; as in ownerDetailLines, a 16-character code
        // splits the name after 24 characters under the person label, any other length prints the
        // trimmed name under the company label, and both blank give the person label with "---".
        String s1 = s.substring(230, 246).trim();
        String s2 = s.substring(306, 366);
        String s3 = "";
        String s4 = "---";
        String s5 = "---";
        if (s1.trim().equals("") && s2.trim().equals("")) {
            s3 = "Cognome e nome  : ";
        } else {
            if (!s1.trim().equals("")) {
                s4 = s1;
            }
            if (!s2.trim().equals("")) {
                s5 = s2;
            }
            if (s1.trim().length() == 16) {
                if (!s2.trim().equals("")) {
                    s5 = new StringBuffer(String.valueOf(s2.substring(0, 24).trim())).append(" ").append(s2.substring(24).trim()).toString();
                }
                s3 = "Cognome e nome  : ";
            }
            if (s1.trim().length() != 16) {
                s3 = "Denominazione   : ";
                if (!s2.trim().equals("")) {
                    s5 = s2.trim();
                }
            }
        }
        // Only the name and code lines are returned.
        String s6 = stripParens(s5);
        String s7 = s.substring(366, 368);
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(s6).toString());
        vector.addElement(new StringBuffer("Codice fiscale  : ").append(s4).toString());
        return vector;
    }
    private Vector getAuxPairA() {
        String s = "";
        String s1 = "";
        // Two trimmed 20-character auxiliary values at 573..593 and 593..613, served as
        // RISCONTRO_DICH.
        s = auxRecord.substring(573, 593).trim();
        s1 = auxRecord.substring(593, 613).trim();
        Vector vector = new Vector();
        vector.addElement(s);
        vector.addElement(s1);
        return vector;
    }
    private Vector getAuxPairB() {
        String s = "";
        String s1 = "";
        // The next two, 613..633 and 633..653, served as RISCONTRO_RIC.
        s = auxRecord.substring(613, 633).trim();
        s1 = auxRecord.substring(633, 653).trim();
        Vector vector = new Vector();
        vector.addElement(s);
        vector.addElement(s1);
        return vector;
    }
    // Two fixed-width 40-character AS entries starting at offset 1158
    private Vector getAsEntries() {
        Vector vector = new Vector();
        String s = line;
        String s12 = "";
        int i = 0;
        int j = 0;
        String s3 = "";
        String s4 = "";
        String s5 = "";
        String s6 = "";
        int k = 0;
        String s7 = "---";
        String s8 = "";
        int l = 1158;
        // Each entry: type at 0, DDMMYYYY date at 1..9, number at 9..15, article at 15..21 with
        // suffix 21..27, comma at 27..33 with suffix 33..39, letter at 39. An entry whose type is
        // blank or "0" is skipped; the second one, when printed, follows a blank line.
        String s9 = s.substring(l, l + 40);
        for (int i1 = 0; i1 < 2; i1++) {
            if (i1 > 0) {
                s9 = s.substring(l, l + 40);
            }
            if (!s9.substring(0, 1).trim().equals("") && !s9.substring(0, 1).trim().equals("0")) {
                if (i1 > 0) {
                    vector.addElement(" ");
                }
                String s10 = s9.substring(0, 1).trim();
                String s11 = new StringBuffer(String.valueOf(s9.substring(1, 3))).append("/").append(s9.substring(3, 5)).append("/").append(s9.substring(5, 9)).toString();
                // Integer.valueOf drops leading zeros, so number "000012" prints 12; a blank
                // number field throws NumberFormatException.
                int j1 = Integer.valueOf(s9.substring(9, 15).trim()).intValue();
                int k1 = Integer.valueOf(s9.substring(15, 21).trim()).intValue();
                // A blank or zero suffix leaves the bare article; otherwise both are joined with
                // "-", so article 13 with suffix "bis" gives "13-bis".
                if (s9.substring(21, 27).trim().equals("") || s9.substring(21, 27).trim().equals("0")) {
                    s12 = new StringBuffer("").append(k1).toString();
                } else {
                    String s14 = s9.substring(21, 27).trim();
                    s12 = new StringBuffer().append(k1).append("-").append(s14).toString();
                }
                int l1 = Integer.valueOf(s9.substring(27, 33).trim()).intValue();
                if (s9.substring(33, 39).trim().equals("") || s9.substring(33, 39).trim().equals("0")) {
                    s4 = new StringBuffer("").append(l1).toString();
                } else {
                    String s13 = s9.substring(33, 39).trim();
                    s4 = new StringBuffer().append(l1).append("-").append(s13).toString();
                }
                if (s9.substring(39, 40).trim().equals("")) {
                    ;
                } else {
                    s7 = s9.substring(39, 40).trim();
                }
                vector.addElement(new StringBuffer("AS").append(i1 + 1).toString());
                vector.addElement(new StringBuffer("Tipologia: ").append(s10).append("   Data: ").append(s11).toString());
                vector.addElement(new StringBuffer("Num. ").append(j1).append("  Art. ").append(s12).append("  Comma ").append(s4).append("  Lett. ").append(s7).toString());
            }
            // The second entry starts 40 characters later, at 1198.
            l += 40;
        }
        return vector;
    }


	private Vector buildDestinazioneLines() {

		// Only 730 and UNI records produce lines; any other type returns an empty Vector.
		String lp1 = "~2";
		String lp2 = "~1";
		String cr = "\n";

		if (mode.equals("I")) {
			lp1 = "<strong>";
			lp2 = "</strong>";
			cr = "<br>";
		}

		String prefix1 = "    DICHIARANTE: ";
		String prefix2 = "    CONIUGE    : ";

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;

		Vector buf = new Vector();
		String s, s1;

		// 730
		String f730 = line.substring(27, 30);
		// 730 records show the declarant's eight-per-thousand choice from
		// getConfessioneReligiosaSecondaria and five-per-thousand choice from
		// getDestinazioneVolontariato; when the flag at 247 is "1" the spouse lines follow, from
		// getConfessioneReligiosa and getDestinazioneCinquePerMille.
		if (f730.equals("730")) {

			s = getConfessioneReligiosaSecondaria();
			buf.addElement(cr + cr + descr1 + descr2 + descr3);
			buf.addElement(cr + prefix1 + s);

			if (line.substring(247, 248).equals("1")) {
				s = getConfessioneReligiosa();
				buf.addElement(cr + prefix2 + s);
			}

			buf.addElement(cr + " ");

			// 5xMILLE 
			String descr4 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
			String descr5 = lp1 + "DEL CINQUE PER MILLE " + lp2;
			String descr6 = lp1 + "DELL'IRPEF" + lp2;

			s = getDestinazioneVolontariato();
			buf.addElement(cr + " " + cr + descr4 + descr5 + descr6);
			buf.addElement(cr + prefix1 + s);
			if (line.substring(247, 248).equals("1")) {
				s1 = getDestinazioneCinquePerMille();
				buf.addElement(cr + prefix2 + s1);
			}
		}

		// UNIFICATO
		f730 = line.substring(27, 30);

		// UNI records show only the two taxpayer choices, without the DICHIARANTE prefix.
		if (f730.equals("UNI")) {
			s = getConfessioneReligiosaSecondaria();
			buf.addElement(cr + cr + descr1 + descr2 + descr3);
			buf.addElement(cr + s);

			buf.addElement(cr + " ");

			// 5xMILLE 
			String descr4 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
			String descr5 = lp1 + "DEL CINQUE PER MILLE " + lp2;
			String descr6 = lp1 + "DELL'IRPEF" + lp2;

			s = getDestinazioneVolontariato();
			buf.addElement(cr + " " + cr + descr4 + descr5 + descr6);
			buf.addElement(cr + s);
		}

		return buf;
	}

	private Vector buildDestinazioneNoticeLines() {

		// Same two taxpayer choices for every record type, followed by a two-line note; markers
		// follow mode "I" or the ~2/~1 default.
		String lp1 = "~2";
		String lp2 = "~1";
		String cr = "\n";
		String s = "";

		if (mode.equals("I")) {
			lp1 = "<strong>";
			lp2 = "</strong>";
			cr = "<br>";
		}

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getConfessioneReligiosaSecondaria();

		Vector buf = new Vector();
		buf.addElement(cr + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		// 5xMILLE 
		descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		descr2 = lp1 + "DEL CINQUE PER MILLE " + lp2;
		descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getDestinazioneVolontariato();
		buf.addElement(cr + " " + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		buf.addElement(cr + " " + cr + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		buf.addElement(cr + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");
		return buf;
	}

	private Vector buildDestinazioneHtmlLines() {

		String s = "";
		// Always HTML, whatever the mode; the same two taxpayer choices without the closing note.
		String lp1 = "<strong>";
		String lp2 = "</strong>";
		String cr = "<br>";

		// 8xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DELL'OTTO PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getConfessioneReligiosaSecondaria();

		Vector buf = new Vector();
		buf.addElement(cr + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		// 5xMILLE 
		descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		descr2 = lp1 + "DEL CINQUE PER MILLE " + lp2;
		descr3 = lp1 + "DELL'IRPEF" + lp2;
		s = getDestinazioneVolontariato();
		buf.addElement(cr + " " + cr + descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		return buf;
	}

	private Vector buildDestinazioneDuePerMilleLines() {

		String s = "";
		String lp1 = "<strong>";
		String lp2 = "</strong>";
		String cr = "<br>";

		// 2xMILLE 
		String descr1 = lp1 + "SCELTA PER LA DESTINAZIONE " + lp2;
		String descr2 = lp1 + "DEL 2 PER MILLE " + lp2;
		String descr3 = lp1 + "DELL'IRPEF" + lp2;
		// Heading and the two-per-thousand answer from partyChoice, always as HTML.
		s = partyChoice();

		Vector buf = new Vector();
		buf.addElement(descr1 + descr2 + descr3);
		buf.addElement(cr + s);

		return buf;
	}

	private Vector buildDatiSostitutoLines() {

		String s = "";
		String d = "";
		String i = "";
		String m = "";

		// Code at 463..474, name at 488..548, MEF code at 481..488 and INPDAP code at 474..481,
		// each "---" when blank or zero; the name wraps at 39 characters as in getDatiEnteInpdap.
		if (line.substring(463, 474).trim().equals("")|| line.substring(463, 474).trim().equals("0"))
			s = "---";
		else
			s = line.substring(463, 474).trim();
		if (line.substring(488, 548).trim().equals(""))
			d = "---";
		else
			d = line.substring(488, 548).trim();
		if (line.substring(481, 488).trim().equals("")|| line.substring(481, 488).trim().equals("0"))
			m = "---";
		else
			m = line.substring(481, 488).trim();
		if (line.substring(474, 481).trim().equals("")|| line.substring(474, 481).trim().equals("0"))
			i = "---";
		else {
			i = line.substring(474, 481).trim();
		}
		Vector buf = new Vector();
		Vector row = new Vector();

		if (d.length() > 39) {
			row = wrapWords(d, 39);
		} else {
			row.addElement(d);
		}
		buf.addElement("Denominazione  : " + row.elementAt(0));
		if (row.size() > 1)
			buf.addElement("                 " + row.elementAt(1));

		buf.addElement("Codice fiscale : " + s);
		buf.addElement("Codice INPDAP  : " + i);
		buf.addElement("Codice MEF     : " + m);
		return buf;
	}

	private Vector buildAvvisiDichiarazione() {

		// Collects notices in a fixed order: 730-only flags, UNI-only flags, the U studies flag,
		// five-per-thousand anomalies, conformity and confirmation, residence, transmission and
		// format flags, split transmission, the IVA reminders, the U studies warnings and the 77S
		// modification note.
		String line1 = "\n";
		if (mode.equals("I"))
			line1 = "<br>";

		Vector av = new Vector();
		String line730 = line;
		String s = "";
		Vector buf = new Vector();
		// 730 flags: joint declaration at 2167, "2" at 2306, exemptions at 2304 and 2305, and the
		// confirmed representative code at 2307 for R records.
		if (line730.substring(27, 30).startsWith("730")) {

			if (line730.substring(2167, 2168).equals("1")) {
				av.addElement("- Dichiarazione congiunta");
			}
			if (line.substring(2306, 2307).equals("2")) {
				av.addElement("- Casella assenza dati modello 730/4 impostata per assenza importi "+line1 +
						"  da conguagliare a cura del sostituto d'imposta");
			}
			if (line730.substring(2304, 2305).equals("1")) {
				av.addElement("- Dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			}
			if (line730.substring(2305, 2306).equals("1")) {
				av.addElement("- Coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			}
			if (line730.substring(2307, 2308).equals("1") && line730.substring(17, 18).equals("R"))
				av.addElement("- Codice fiscale del rappesentante, tutore o altro confermato");

		}

		if (line730.substring(27, 30).startsWith("UNI")) {

			if (line730.substring(2125, 2126).equals("1")) {
				av.addElement("- Dichiarazione oggetto di controllo dei documenti esibiti");
			}
			if (line730.substring(2172, 2173).equals("1")) {
				av.addElement("- Avviso: il contribuente risulta titolare di una partita IVA attiva in "+line1 +
				"  Anagrafe Tributaria");
			}
		}

		if (line730.substring(27, 30).startsWith("U")) {
			if (line730.substring(2126, 2127).equals("1")) {
				av.addElement("- Non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini "+line1 +
				"  della presentazione degli studi di settore");
			}

		}

		s="";
		if ((line730.substring(27, 30).startsWith("UNI")) ||
			line730.substring(27, 30).startsWith("730")) {		
			if (line730.substring(2122, 2123).equals("1")) {
				av.addElement("- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "+line1 +
				"  del codice fiscale dell'ente beneficiario da parte del dichiarante");
			}	
			if (line730.substring(2308, 2309).equals("1")) {
				av.addElement("- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "+
				line1 + "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge");
			}
		}	
		
		// When flag 1807 is set or the record is Q, the confirmation flag at 74 picks the
		// confirmed wording; without it only flag 1807 gives the plain wording.
		if (line730.substring(1807, 1808).equals("1")
				|| line730.substring(17, 18).equals("Q")) {
			if (line730.substring(74, 75).equals("1")) {
				av.addElement("- Dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else {
				if (line730.substring(1807, 1808).equals("1"))
					av.addElement("- Dichiarazione non conforme alle specifiche");
			}
		}

		// R records with the flag at 74 also report the confirmation.
		if (line730.substring(74, 75).equals("1")
				&& line730.substring(17, 18).equals("R"))
			av.addElement("- Dichiarazione confermata");

		// Non-730 R records read the confirmed representative flag at 258 instead of 2307.
		if (line730.substring(258, 259).equals("1")
				&& line730.substring(17, 18).equals("R") && !line730.substring(27, 30).startsWith("730"))
			av.addElement("- Codice fiscale del rappesentante, tutore o altro confermato");

		if (((line730.substring(27, 30).startsWith("UNI")) || (line730.substring(27, 30).startsWith("IRA")))
				&& (line730.substring(2123, 2124).equals("1")))
			av.addElement("- Dichiarazione presentata da soggetto non residente");

		if (line730.substring(615, 616).equals("1"))
			av.addElement("- Dichiarazione trasmessa in via sperimentale");

		if (line730.substring(1885, 1886).equals("1"))
			av.addElement("- Dichiarazione con formato errato");

		if (line730.substring(1888, 1889).equals("1"))
			av.addElement("- Dichiarazione con il modello contenuto nel protocollo errato");

		if (line730.substring(1886, 1887).equals("1"))
			av.addElement("- Dichiarazione con incoerenza nei dati dichiarati");

		if (line730.substring(1887, 1888).equals("1"))
			av.addElement("- Comunicazione situazioni particolari");

		if (line730.substring(1889, 1890).equals("1"))
			av.addElement("- Dichiarazione smarrita");

		// A split transmission, flag 614, adds the supply number from auxiliary 445..449 without
		// leading zeros.
		if (line730.substring(614, 615).equals("1"))
			av.addElement(line1
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ line1
					+ " dichiarazione suddivisa in piu' parti."
					+ line1
					+ " La presente ricevuta si riferisce alla fornitura n. "
					+ allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim() + ".");

		int dataFlusso;
		// The first six characters are parsed as an integer, and the extra IVA note is added only
		// when that value is below 140301; Integer.valueOf throws NumberFormatException if they
		// are not digits.
		dataFlusso = Integer.valueOf(line730.substring(0, 6)).intValue();
		if (line730.substring(27, 30).startsWith("IVA")) {
			av.addElement("\n" + "Si ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici " + "\n"
				+ "controlli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 " + "\n"
				+ "del decreto legge n.78 del 2009.");
			if (dataFlusso < 140301) {
				 av.addElement("\n" + "Inoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la "
				 + "\n" + "presentazione della dichiarazione IVA entro il mese di febbraio esonera dalla " + "\n" +	 "presentazione della comunicazione dati IVA.");
			}
		}

		String strQuote;
		s = "";
		strQuote = "";

		// U records get one of two long warnings for flags 2174 and 2175, joined with "\n"
		// whatever the mode.
		if (line730.substring(27, 30).startsWith("U")) {
			if (line730.substring(2174, 2175).equals("1")) {
				strQuote = "\n"
					+ "ATTENZIONE:     non risulta presentato il modello dei dati  rilevanti ai fini della";
				strQuote = strQuote
					+ "\n"
					+ "applicazione degli studi di settore e  non risulta indicata una causa di esclusione";
				strQuote = strQuote
					+ "\n"
					+ "dalla compilazione  di tale modello  sebbene,  nel quadro contabile del reddito  di";
				strQuote = strQuote
					+ "\n"
					+ "impresa, sia stato indicato un codice attivita' per  il quale risulta approvato uno";
				strQuote = strQuote
					+ "\n"
					+ "studio di settore. Si invita a verificare la correttezza del comportamento adottato";
				strQuote = strQuote
					+ "\n"
					+ "ed a trasmettere, se previsto, il modello dei dati rilevanti ai fini degli studi di";
				strQuote = strQuote
					+ "\n"
					+ "settore.   Si ricorda  che, nelle i potesi  previste dall'articolo 13  del  decreto";
				strQuote = strQuote
					+ "\n"
					+ "legislativo n. 472 del 1997, \u00e8 possibile regolarizzare,mediante il ravvedimento, le";
				strQuote = strQuote
					+ "\n"
					+ "violazioni  commesse  in sede  di  presentazione  della  dichiarazione,  nonch\u00e9  di";
				strQuote = strQuote
					+ "\n" + "pagamento delle somme dovute.";

				av.addElement(strQuote);
			}
			if (line730.substring(2175, 2176).equals("1")) {
				strQuote = "\n"
					+ "ATTENZIONE:     non risulta presentato  il modello dei dati  rilevanti ai fini della";
				strQuote = strQuote
					+ "\n"
					+ "applicazione degli studi di settore e  non  risulta indicata una causa di esclusione";
				strQuote = strQuote
					+ "\n"
					+ "dalla compilazione  di tale modello  sebbene,  nel  quadro contabile del reddito  di";
				strQuote = strQuote
					+ "\n"
					+ "lavoro  autonomo,  sia  stato  indicato  un codice attivita'  per il  quale  risulta";
				strQuote = strQuote
					+ "\n"
					+ "approvato  uno  studio  di settore.   Si invita  a  verificare  la  correttezza  del";
				strQuote = strQuote
					+ "\n"
					+ "comportamento adottato  ed a trasmettere, se previsto, il modello dei dati rilevanti";
				strQuote = strQuote
					+ "\n"
					+ "ai fini degli studi di settore. Si ricorda che, nelle ipotesi previste dall'articolo";
				strQuote = strQuote
					+ "\n"
					+ "13 del decreto legislativo  n. 472 del 1997,  \u00e8 possibile regolarizzare, mediante il";
				strQuote = strQuote
					+ "\n"
					+ "ravvedimento,  le violazioni commesse  in sede di presentazione della dichiarazione,";
				strQuote = strQuote + "\n" + "nonch\u00e9 di pagamento delle somme dovute.";
 
				av.addElement(strQuote);
			}

		}
		
		// 77S records end with the modification note when buildModificationNote returns text.
		if (line.substring(27, 30).equals("77S")) {
			s = buildModificationNote();
			if (!s.trim().equals(""))
				av.addElement(s);
		}

		return av;

	}

	private String getAllegatiDescription() {
		String allegati = "";
		
		// Attachment note for U records whose flag at 600 is "1".
		if (line.substring(600, 601).equals("1")
				&& line.substring(27, 30).startsWith("U")) {
			allegati = "allegati alla dichiarazione";
		}
  
		return allegati;
	}

  
	private Vector buildNoteDichiarazione() {

		// Notes served as SEGNAL_INPDAP, with their flags at 543..577 instead of the positions
		// read by buildAvvisiDichiarazione.
		String line1 = "\n";
		if (mode.equals("I"))
			line1 = "<br>";

		Vector note = new Vector();
		String line720 = line;
		Vector buf = new Vector();
		Vector cferr;

		// Fiscal code notes come first for R records, 730 records and Q records whose auxData is
		// not "1"; erroriRecord sets auxData, so calling IRREG_INPDAP first can remove them for Q
		// records.
		if ((line720.substring(17, 18).equals("R")) ||
			 (line720.substring(27, 30).startsWith("730")) ||
			 ((line720.substring(17, 18).equals("Q")) && (!auxData.equals("1")))){
			cferr = fiscalCodeErrors(line, "S");
			if (cferr.size() != 0) {
				for (int i = 0; i < cferr.size(); i++)
					note.addElement((String) cferr.elementAt(i));
			}
		}

		if (line720.substring(549, 550).equals("1"))
			note.addElement("- dichiarazione congiunta");

		// Same conformity logic as buildAvvisiDichiarazione with flags 556 and 559.
		if (line720.substring(556, 557).equals("1")
				|| line720.substring(17, 18).equals("Q")) {
			if (line720.substring(559, 560).equals("1")) {
				note.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else {
				if (line720.substring(556, 557).equals("1"))
					note.addElement("- dichiarazione non conforme alle specifiche");
			}
		}

		if (line720.substring(559, 560).equals("1")
				&& line720.substring(17, 18).equals("R"))
			note.addElement("- dichiarazione confermata");

		if (line720.substring(543, 544).equals("1"))
			note.addElement("- dichiarazione presentata da soggetto non residente");

		if (line720.substring(560, 561).equals("1"))
			note.addElement("- dichiarazione trasmessa in via sperimentale");

		if (line720.substring(564, 565).equals("1"))
			note.addElement("- dichiarazione con formato errato");

		if (line720.substring(565, 566).equals("1"))
			note.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		if (line720.substring(566, 567).equals("1"))
			note.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		if (line720.substring(567, 568).equals("1"))
			note.addElement("- comunicazione situazioni particolari");

		if (line720.substring(576, 577).equals("1"))
			note.addElement("- dichiarazione smarrita");

		// A split transmission, flag 555, adds the same supply note.
		if (line720.substring(555, 556).equals("1"))
			note.addElement(line1
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ line1
					+ " dichiarazione suddivisa in piu' parti."
					+ line1
					+ " La presente ricevuta si riferisce alla fornitura n. "
					+ allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim() + ".");

		String s1="";		
		if (line.substring(27, 30).equals("77S")) {
			s1 = buildModificationNote();
			if (!s1.trim().equals(""))
				note.addElement(s1);
		}


		return note;

	}

/*
 * Builds the text lines of a receipt from two fixed-width records: the P record (auxRecord) and
 * the R/Q record (line). Positions are 0-based with exclusive ends, and the record type code sits
 * at 27..30. The setters must run before the getters. A shorter record makes substring throw.
 */

  private Vector getOpzioniCcn(){
    String opzione = "NO";
    String rinnovo = "NO";
    String mancatoRinnovo = "NO";
    String interruzione = "NO";
    String perditaEfficacia = "NO";
    String conferma = "NO";
    // Four flags at 408..412, each SI only for "1". CCN records label the last two as mancato
    // rinnovo and interruzione, every other type as perdita di efficacia and conferma; four lines
    // are always returned.
    Vector flagCcn = new Vector();
    if(line.substring(27,30).equals("CCN")){
      if(line.substring(408,409).trim().equals("1")){
        opzione = "SI";
      }//end if
      if(line.substring(409,410).trim().equals("1")){
        rinnovo  = "SI";
      }//end if
      if(line.substring(410,411).trim().equals("1")){
        mancatoRinnovo = "SI";
      }//end if
      if(line.substring(411,412).trim().equals("1")){
        interruzione = "SI";
      }//end if
      flagCcn.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
      flagCcn.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
      flagCcn.addElement(new StringBuffer("Mancato rinnovo: ").append(mancatoRinnovo).toString());
      flagCcn.addElement(new StringBuffer("Interruzione: ").append(interruzione).toString());
    }//end if
    else{
      if(line.substring(408,409).trim().equals("1")){
        opzione = "SI";
      }//end if
      if(line.substring(409,410).trim().equals("1")){
        rinnovo  = "SI";
      }//end if
      if(line.substring(410,411).trim().equals("1")){
        perditaEfficacia = "SI";
      }//end if
      if(line.substring(411,412).trim().equals("1")){
        conferma = "SI";
      }//end if
      flagCcn.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
      flagCcn.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
      flagCcn.addElement(new StringBuffer("Perdita di efficacia: ").append(perditaEfficacia).toString());
      flagCcn.addElement(new StringBuffer("Conferma: ").append(conferma).toString());
    }//end else
    return flagCcn;
  }//end getOpzioniCcn

 
  
  private String getCodiceSezione(){

    String codiceSezione = "";
    // Untrimmed auxiliary slice 143..145, served as NOTE_TIPO.
    codiceSezione = auxRecord.substring(143,145);
    
    return codiceSezione;

  }//end getCodiceSezione

  private Vector getFlagDichiarazione(){
    // Reads the declaration flags and returns lines for IVA, IRA, IVC, 77S and 770 records; other
    // types get an empty Vector. IVA and IRA match the whole three-character type, the others its
    // prefix.
    String correttiva = "NO";
    String eventiEccezionali = "NO";
    if(line.substring(75,76).equals("1")){
      correttiva = "SI";
    }//end if
    String integrativa = "NO";
    if(line.substring(76,77).equals("1")){
      integrativa = "SI";
    }//end if
    
    String integrativaFavore = "NO";
    if(line.substring(1830,1831).equals("1")){
      integrativaFavore = "SI";
    }//end if
    
    String integrativaArt2 = "NO";
    if(line.substring(2173,2174).equals("1")){
      integrativaArt2 = "SI";
    }//end if
    
    String correttivaParziale = "NO";
    if(line.substring(2176,2177).equals("1")){
      correttivaParziale = "SI";
    }//end if
    
    // The code at 389..391 prints as read, except for IVC, where any code gives SI.
    if(!(line.substring(389,391).trim().equals("")) && !(line.substring(389,391).trim().equals("0")) && !(line.substring(389,391).trim().equals("00"))){
      if (line.substring(27,30).startsWith("IVC")){
           eventiEccezionali="SI";
      }
      else{
        eventiEccezionali = line.substring(389,391).trim();
      }
    }//end if

    String contabilitaSeparata = "NO";
    
    if((!line.substring(2134,2157).trim().equals("")) && (!line.substring(2134,2157).trim().equals("0")) && (!line.substring(2134,2157).trim().equals("00000000000000000000000"))){
        
    }

    String gruppoIva = "NO";
    String codiceRegione = "---";
    // Region code at 1975..1977, "---" when blank or zero; only IRA prints it.
    if(!((line.substring(1975,1977).trim().equals("00")) || line.substring(1975,1977).trim().equals("0") || line.substring(1975,1977).trim().equals(""))){
      codiceRegione = line.substring(1975,1977);
    }//end if
    if (line.substring(2111,2112).trim().equals("1")){
         contabilitaSeparata="SI";
    }
      
    if (line.substring(2112,2113).trim().equals("1")){
         gruppoIva="SI";
    }
    
    if(line.substring(380,381).trim().equals("1")){
    
    }//end if
    if(line.substring(381,382).trim().equals("1")){
    
    }//end if
    if(line.substring(382,383).trim().equals("1")){
    
    }//end if    
    if(line.substring(384,385).trim().equals("1")){
    
    }//end if
    if(line.substring(385,386).trim().equals("1")){
    
    }//end if
    if(line.substring(386,387).trim().equals("1")){
    
    }//end if
    if(line.substring(388,389).trim().equals("1")){
    
    }//end if
    if(line.substring(383,384).trim().equals("1")){
    
    }//end if
    if(line.substring(387,389).equals("1")){
    
    }//end if
    
    Vector flagDichiarazione = new Vector();
    
    if((line.substring(27,30)).equals("IVA")){
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
    }//end if
    else{
      if((line.substring(27,30)).equals("IRA")){
        flagDichiarazione.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(codiceRegione).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());

        flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
      }//end if
      else{
        if(line.substring(27,30).startsWith("IVC")){ 
          flagDichiarazione.addElement(new StringBuffer("Contabilita' separata     : ").append(contabilitaSeparata).toString());
          flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
          flagDichiarazione.addElement("Comunicazione di ente o societa' aderente ");
          flagDichiarazione.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIva).toString());  
        }//end if
        else{
          if(line.substring(27,30).startsWith("77S")){
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(correttivaParziale).toString());
            flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
          }//end if
          else{
            if(line.substring(27,30).startsWith("770")){
              
              flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
              flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
              flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
            }//end if
          }//end else
        }//end else
      }//end else
    }//end else

    return flagDichiarazione;
  }//end getFlagDichiarazione

  private Vector getFlagRiservata(){
    String riservata = "NO";
    String integrazione = "NO";
    String modificativa = "NO";
    String importo = "---";
    if(line.substring(544,545).trim().equals("1")){
      riservata = "SI";
    }//end if
    if(line.substring(545,546).trim().equals("1")){
      integrazione = "SI";
    }//end if
    
    // Flags at 544 and 545 always give two lines; DEP records add the flag at 546 and the amount
    // at 528..544, aligned by allineaImporto, or "---" when zero.
    Vector flagRiservata = new Vector();
    flagRiservata.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
    flagRiservata.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integrazione).toString());
    if(line.substring(27,30).startsWith("DEP")){
      if(line.substring(546,547).trim().equals("1")){
        modificativa = "SI";
      }//end if

      if(!(line.substring(528,544).trim().equals("")) && !(line.substring(528,544).trim().equals("0")) && !(line.substring(528,544).trim().equals("0000000000000000"))){
        importo = allineaImporto(line.substring(528,544).trim(),16);
      }//end if
      flagRiservata.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());  
      flagRiservata.addElement("Importo risultante da precedente integrazione");
      flagRiservata.addElement(new StringBuffer("e definizione: ").append(importo).toString());
    }//end if
    
    return flagRiservata;
  }//end getFlagRiservata

  private Vector getFlagIvd(){
      
    String correttiva = "NO";
    String eventiEccezionali = "NO";

    // Only IVD records get lines: correction flag at 420 and a non-zero code at 421..423 shown as
    // SI.
    if(line.substring(420,421).equals("1")){
      correttiva = "SI";
    }//end if
    if(!(line.substring(421,423).trim().equals("")) && !(line.substring(421,423).trim().equals("0")) && !(line.substring(421,423).trim().equals("00"))){
      eventiEccezionali = "SI";
    }//end if
    Vector flagIvd = new Vector();

    if(line.substring(27,30).equals("IVD")){
      flagIvd.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(correttiva).toString());
      flagIvd.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventiEccezionali).toString());
    }//end if

    return flagIvd;

  }//end getFlagIvd

  private Vector getFlagQuadri(){
    // CNM records get six lines on consolidation, correction and supplementary flags; U records
    // get the section flags and the declaration flags; other types get an empty Vector.
    String correttiva = "NO";
    String eventiEccezionali = "NO";
    if(line.substring(75,76).equals("1")){
      correttiva = "SI";
    }//end if
    String integrativa = "NO";
    if(line.substring(76,77).equals("1")){
      integrativa = "SI";
    }//end if
    String integrativaArt2 = "NO";
    if(line.substring(2173,2174).equals("1")){
      integrativaArt2 = "SI";
    }//end if
    String integrativaFavore = "NO";
    if(line.substring(1830,1831).equals("1")){
      integrativaFavore = "SI";
    }//end if
    if(!(line.substring(389,391).trim().equals("")) && !(line.substring(389,391).trim().equals("0")) && !(line.substring(389,391).trim().equals("00"))){
      eventiEccezionali = line.substring(389,391).trim();
    }//end if
    String redditi = "NO";
    String iva = "NO";    String moduloRw = "NO";
    String quadroVo = "NO";
    String quadroAc = "NO";
    String parametri = "NO";
    String indicatori = "NO";
    String studiSettore = "NO";
    String trust = "---";
    String consolidato = "NO";
    String trasparenza = "NO";
    String consolidatoNazionale = "NO";
    String consolidatoMondiale = "NO";
    String addizionaleIres = "NO";

    // Section flags print the raw digit after a space, so "2" at 382 shows as " 2"; blank or "0"
    // keep NO.
    if(!(line.substring(380,381).trim().equals("0")) && !(line.substring(380,381).trim().equals(""))){
      redditi = new StringBuffer(" ").append(line.substring(380,381)).toString();
    }//end if
    if(!(line.substring(382,383).trim().equals("0")) && !(line.substring(382,383).trim().equals(""))){
      iva = new StringBuffer(" ").append(line.substring(382,383)).toString();
    }//end if

    if(!(line.substring(384,385).trim().equals("0")) && !(line.substring(384,385).trim().equals(""))){
      moduloRw = new StringBuffer(" ").append(line.substring(384,385)).toString();
    }//end if
    if(!(line.substring(385,386).trim().equals("0")) && !(line.substring(385,386).trim().equals(""))){
      quadroVo = new StringBuffer(" ").append(line.substring(385,386)).toString();
    }//end if
    if(!(line.substring(386,387).trim().equals("0")) && !(line.substring(386,387).trim().equals(""))){
      quadroAc = new StringBuffer(" ").append(line.substring(386,387)).toString();
    }//end if
    if(!(line.substring(388,389).trim().equals("0")) && !(line.substring(388,389).trim().equals(""))){
      parametri = new StringBuffer(" ").append(line.substring(388,389)).toString();
    }//end if
    
    if(!(line.substring(383,384).trim().equals("0")) && !(line.substring(383,384).trim().equals(""))){
      indicatori = new StringBuffer(" ").append(line.substring(383,384)).toString();
    }//end if
    if(!(line.substring(387,388).trim().equals("0")) && !(line.substring(387,388).trim().equals(""))){
      studiSettore = new StringBuffer(" ").append(line.substring(387,388)).toString();
    }//end if
    if(line.substring(391,392).trim().equals("1")){
      consolidato = "SI";
    }//end if
    if(line.substring(392,393).trim().equals("1")){
      trasparenza = "SI";
    }//end if
    if(line.substring(393,394).trim().equals("1")){
      consolidatoNazionale = "SI";
    }//end if
    if(line.substring(394,395).trim().equals("1")){
      consolidatoMondiale = "SI";
    }//end if
    
    // Trust shows the raw character at 602 when not blank or "0", else "---".
    if(!(line.substring(602,603).trim().equals("")) && !(line.substring(602,603).trim().equals("0"))){
      trust = line.substring(602,603);
    }//end if

    if(line.substring(381,382).trim().equals("1") || line.substring(381,382).trim().equals("2")){
      addizionaleIres = "SI";
    }//end if

    Vector flagQuadri = new Vector();

    if(line.substring(27,30).equals("CNM")){
      flagQuadri.addElement(new StringBuffer("Consolidato nazionale                : ").append(consolidatoNazionale).toString());
      flagQuadri.addElement(new StringBuffer("Consolidato mondiale                 : ").append(consolidatoMondiale).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());
    }//end if
    else{
      if(line.substring(27,30).startsWith("U")){
        flagQuadri.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
        String flag = "";
        // U60 has no RW entry; U61 shows trust next to the studies line, and U60 adds the IRES,
        // consolidation and trust lines.
        if(!line.substring(27,30).trim().equals("U60")){
          flag = new StringBuffer("Modulo RW: ").append(moduloRw).append("   ").append("Quadro VO: ").append(quadroVo).append("   ").toString();
        }//end if
        else{
          flag = new StringBuffer("Quadro VO: ").append(quadroVo).append("   ").toString();
        }//end else
        flag = new StringBuffer(String.valueOf(flag)).append("Quadro AC: ").append(quadroAc).toString();
        flagQuadri.addElement(flag);
        if(line.substring(27,30).trim().equals("U61")){
          flagQuadri.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   ").append("Parametri: ").append(parametri).toString());
          flagQuadri.addElement(new StringBuffer("Trust: ").append(trust).toString());

        }//end if
        else{
          flagQuadri.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   ").append("Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());
        }//end else
        if(line.substring(27,30).trim().equals("U60")){
           flagQuadri.addElement(new StringBuffer("Addizionale IRES: ").append(addizionaleIres).toString());
           flagQuadri.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
           flagQuadri.addElement(new StringBuffer("Trust: ").append(trust).toString());
        }//end if
        flagQuadri.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());
        flagQuadri.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
      }//end if
    }//end else
    return flagQuadri;
  }//end getFlagQuadri

  private String getFlagTipo(){
    // Trimmed flag at 100, served as TIPO_SOGG_INCARICATO.
    return line.substring(100,101).trim();
  }//end getFlagTipo

  private String getCodiceQuadro(){
    String codiceQuadro = "";
    // Auxiliary slice 60..63, the code the choice methods compare with X10 and Q20.
    codiceQuadro = auxRecord.substring(60,63);
    return codiceQuadro;
  }//end getCodiceQuadro

  private Vector getArticoliTuir(){
    String art115 = "NO";
    String art116 = "NO";
    // Flags at 406 and 407, SI only for "1".
    if(line.substring(406,407).trim().equals("1")){
      art115 = "SI";
    }//end if
    if(line.substring(407,408).trim().equals("1")){
      art116 = "SI";
    }//end if
    Vector articoliTuir = new Vector();
    articoliTuir.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
    articoliTuir.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
    return articoliTuir;
  }//end getArticoliTuir

  private String getDataRicevuta(){
    String dataRicevuta = "";
    // Three two-digit parts at auxiliary 468..474 are parsed as integers and joined with dots,
    // then " del " and the date 474..482 as DD/MM/YYYY; parts "01", "02", "03" give "1.2.3". A
    // non-numeric part throws NumberFormatException.
    dataRicevuta = new StringBuffer().append(Integer.valueOf(auxRecord.substring(468,470)).intValue()).append(".").append(Integer.valueOf(auxRecord.substring(470,472)).intValue()).append(".").append(Integer.valueOf(auxRecord.substring(472,474)).intValue()).append(" del ").append(auxRecord.substring(474,476)).append("/").append(auxRecord.substring(476,478)).append("/").append(auxRecord.substring(478,482)).toString();
    return dataRicevuta;
  }//end getDataRicevuta

  private String getDescrizioneVersione(){
    String descrizioneVersione;
    // Flag at auxiliary 482 picks which software the version line names.
    if(auxRecord.substring(482,483).equals("1")){
      descrizioneVersione =  "Versione e data del software di controllo";
    }//end if
    else{
      descrizioneVersione = "Versione e data del software di compilazione";
    }//end else
    return descrizioneVersione;
  }//end getDescrizioneVersione

  private Vector getCodiciFiscali(){
    String codiceFiscaleA = "---";
    String codiceFiscaleCaf = "---";
    String codiceFiscaleProfessionista = "---";
    String codiceFiscaleResponsabile = "---";
    // The code at 292..308 goes to the responsible line when a CAF code at 308..319 is present,
    // otherwise to the professional line; the other line keeps "---".
    if(!(line.substring(292,308).trim().equals("")) && !(line.substring(292,308).trim().equals("0000000000000000")) && !(line.substring(292,308).trim().equals("0"))){
      codiceFiscaleA = line.substring(292,308).trim();
    }//end if
    if(!(line.substring(308,319).trim().equals("")) && !(line.substring(308,319).trim().equals("00000000000")) && !(line.substring(308,319).trim().equals("0"))){
      codiceFiscaleCaf = line.substring(308,319).trim();
    }//end if
    Vector codiciFiscali = new Vector();
    if(!codiceFiscaleCaf.trim().equals("---")){
      codiceFiscaleResponsabile = codiceFiscaleA;
    }//end if
    else{
      codiceFiscaleProfessionista = codiceFiscaleA;
    }//end else
    codiciFiscali.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(codiceFiscaleResponsabile).toString());
    codiciFiscali.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(codiceFiscaleCaf).toString());
    codiciFiscali.addElement(new StringBuffer("Codice fiscale professionista     : ").append(codiceFiscaleProfessionista).toString());
    return codiciFiscali;
  }//end getCodiciFiscali

  private String getStringaVuota(String blanks, String campo){
    // Returns an empty string for any arguments.
    return "";
  }//end getStringaVuota

  protected String decodificaDiagnosi(String pathDecoder, String diagnosi){
    // pathDecoder is the five-character type code from 27..32; the decoder for it is fetched and
    // asked to decode the block. Any exception is printed and the empty default returned, which
    // the error listings turn into "ERRORE".
    String diagnosiDecodificata = "";
    try {
      decoder = DiaDecoder.getInstance(pathDecoder);
      diagnosiDecodificata = decoder.decodificaDiagnostico(diagnosi).trim();
    }//end try
    catch(IOException e){
      e.printStackTrace();
    }//end catch
    catch(Exception e){
    System.out.println("Exception lettura decoder: " +e.getMessage());
      e.printStackTrace();
    }//end catch
    return diagnosiDecodificata;
  }//end decodificaDiagnosi

  
 /**
 * @param codiceQuadro
 * @roseuid 0
 */
private void caricaQuadri(String codiceQuadro) {
   // chars is replaced before anything else, so a missing or unreadable file leaves it empty and
   // the callers list nothing.
   chars = new Vector();
 
   String preDesc = "";
   String descrizione = "";
 
   // apre il file contenutene le descrizioni dei quadri e ne fa il caricamento
   // nel vettore
   String path = "";
   
   // The file name uses characters 3..5 of the key, the suffix copied from 30..32; mode "E" looks
   // under a prog folder of the root, other modes directly after the root and a separator.
   if(mode.equals("E")){
      path = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(codiceQuadro.substring(3,5)).append(".txt").toString();
   }else{
     
     path = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codiceQuadro.substring(3,5)).append(".txt").toString(); 
   }//end if
 
    File libro = new File(path);
    if(!libro.exists()){
      return;
    }//end if
    try {
      java.io.RandomAccessFile file = null;
      file = null;
      if(true){
        BufferedReader inp = new BufferedReader(new FileReader(path));
        try {
        StringBuffer s = new StringBuffer();
        String rec = "";
        rec = inp.readLine();
        if(rec == null){
          return;
        }//end if
        long key = 0L;
        String tipoRiga = "";
        String auxCodice01="xxxxxx";
        String auxCodice02="xxxxxx";
        while(true){
          if(rec == null){
            break;
          }//end if
          // Keeps the trimmed text after the first six characters of each line whose first six
          // match. A line shorter than six characters throws here, and the Throwable catch ends
          // loading with the entries read so far.
          if(rec.substring(0,6).equals(codiceQuadro) || rec.substring(0,6).equals(auxCodice01) || rec.substring(0,6).equals(auxCodice02)){
            key++;
            tipoRiga = rec.substring(6).trim();
            chars.addElement(tipoRiga);
          }//end if
          rec = inp.readLine();
        }//end while
        } finally {
        // The reader is closed in finally, also when the loop exits through an exception.
        inp.close();
        }
      }//end if
    }catch(Throwable t) {

    }//end try

  }//end caricaQuadri






  private String getQuadriCompilati(String localLinea,String tipo){
    String quadro = "";
    String quadriCompilati="";
    Vector elencoQuadri=new Vector();
    elencoQuadri.removeAllElements();
    quadriCompilati="";
    if(!quadriCompilati.equals("")){
      if(quadriCompilati.trim().length() > 64){
        elencoQuadri= splitTrimmed(quadriCompilati.trim(),64);
      }//end if
      else{
        elencoQuadri.addElement(quadriCompilati);
      }//end else
   }
   else{
     elencoQuadri.addElement("non esistono quadri compilati");
   }
    
    for(int i=0;i<elencoQuadri.size();i++){
      if(i==0){
        quadro = new StringBuffer(String.valueOf(quadro)).append("Quadri compilati  : ").append(elencoQuadri.elementAt(i).toString()).append("\n").toString();
      }//end if
      else{
        quadro = new StringBuffer(String.valueOf(quadro)).append("                    ").append(elencoQuadri.elementAt(i).toString()).append("\n").toString();
      }//end else
    }//end for
    return quadro;
  }//end getQuadriCompilati

  /**
   * @param newAsterisco
   * @roseuid 0
   */
  private void setAsterisco(boolean newAsterisco) {
    asterisco = newAsterisco;
  }

  public void setDatiContUnico(String localDatiContUnico){
    // Stores the prefix read by getDatiContributiUnico and the QUADRI_*_UNI keys; it is not
    // cleared between records.
    activityCode=localDatiContUnico;
  }//end setDatiContUnico

  public void setRecordP(String localRecord){
    // Stores the auxiliary record read by the note, version, supply and choice methods.
    auxRecord = localRecord;
  }//end setRecordP

  /**
   * Supplies line, read by all the flag and fiscal code methods.
   */
  public void setRecordR_Q(String localLinea){
    // Replacing it does not clear chars, asterisco, auxData or visibilita.
    line = localLinea;
  }//end setRecordR_Q

  public void setTipoChiamata(String localTipoChiamata){
    // The mode is read on each builder call, so a change affects every later request.
    mode=localTipoChiamata;
  }//end setTipoChiamata
}
