/*
 * Turns two fixed-width text records, recordRQ and recordP, into the labelled text pieces of a
 * receipt. Every field is cut with Java substring bounds such as 38..54, where the end is
 * exclusive. A caller first sets both records, the call type and, when needed, a prefix filter
 * through the setters. It then asks getDato for a single string, or getDatoVettore for a Vector of
 * lines, by key; each key dispatches to one private builder. Most builders print "---" or "NO" for
 * blank or zero fields, format amounts and counts with allineaImporto and allineaNumero, and pick
 * layouts from the model code at recordRQ 27..30. Call type "I" makes builders emit HTML tags,
 * other types keep "\n" and the "~2"/"~1" markers, and some builders also read LeggiCodici,
 * LeggiScarti, DiaDecoder or a quadri text file.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2005.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.LocalClassLoader;

public class DatiRicevuta05 extends DatiRicevuta04
{
  /**
   * Bound pairs and labels read from the quadri file. caricaQuadri replaces this list on each call
   * and quadriCompilati reads it right after, so it only holds the entries for the latest prefix
   * requested. Each entry is the matched line minus its first six characters, trimmed: four digits
   * of start, four digits of end, then the label.
   */
  private Vector quadriLines;

	/**
	 * Platform path separator, used when caricaQuadri builds the quadri file path.
	 */
	private static String fileSeparator = File.separator;

  /**
   * Starts empty and is only returned by getModello; no builder in this class assigns it.
   */
  private String modello;
	/**
	 * Cleared at the start of erroriScarti and set when an error slot carries the "*" mark.
	 * getAster reports it, so it only reflects the last erroriScarti call.
	 */
	protected boolean asterisco;
	/**
	 * Record read by the note*, responsabile*, riscontro* and version builders, and by checks in
	 * sceltaDestinazione, dataRicevuta and segnalazioni. It must be set with setRecordP before
	 * those keys are asked for, since an empty string makes substring throw.
	 */
	private String recordP;
	/**
	 * Main record, which nearly every builder reads. Positions 27..30 hold the model code that
	 * picks layouts, and 27..32 is passed as the supply code to LeggiCodici and the diagnostic
	 * decoder. It must reach the highest position a requested key reads, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String recordRQ;
	/**
	 * Output mode, compared with "I", "P" and "E". "I" switches markers to HTML and "P" keeps
	 * plain newlines. "E" changes the quadri file path, the condono heading spacing and the scelta
	 * display.
	 */
	private String tipoChiamata;
	/**
	 * Prefix filter for DATI_CONT_UNICO; as "R", "V" or "S" it also selects the prefix for
	 * QUADRI_C_UNI and QUADRI_D_UNI. When it is blank, DATI_CONT_UNICO returns nothing.
	 */
	private String filtroDati;
	/**
	 * Starts true. datiContabili recomputes it only for U models other than UNR, so for other
	 * models its closing "Non risultano quadri compilati" line depends on what an earlier call
	 * left.
	 */
	private boolean quadriPresenti;

	/**
	 * Reassigned on every decodificaDiagnostico call to the instance for that supply code; it
	 * stays null until the first diagnostic above 999 is met.
	 */
	private DiaDecoder decoder;									// decodificatore dei diagnostici
	
	/**
	 * Starts every string empty so the getters never see null; the records still have to be set
	 * before any key is asked for.
	 */
	public DatiRicevuta05() 
	{
		this.modello = "";
		this.asterisco = false;
		this.recordP = "";
		this.recordRQ = "";
		this.tipoChiamata = "";
		this.filtroDati = "";
		this.quadriPresenti = true;
		this.decoder = null;
	}


	/**
	 * Splits s into exactly two lines when it is longer than linelen, and returns an empty Vector
	 * otherwise. It cuts the prefix back at its last space until it fits: "ALFA BETA GAMMA" with 9
	 * gives "ALFA BETA" and "GAMMA". If a prefix has no space left, the original string is cut
	 * hard: "ABCDEFGHIJKL" with 5 gives "ABCDE" and "FGHIJKL". The second line is the whole
	 * remainder and is not wrapped again.
	 */
	private  Vector splitText(
			String s,
			int linelen)
	{
		Vector resultLines= new Vector();
		int j=0;
		boolean interrompiWhile = false;
		String substring2="";
		// When s already fits, nothing is added; the callers in this class only call it for text
		// over the limit.
		if (s.length()>linelen)
		{
			String substringa=s;
			while ((substringa.length()>linelen)&&(!interrompiWhile))
			{
				// j keeps the last space found, so once the loop ends the second line starts just
				// after that space.
				j=substringa.lastIndexOf(" ");
				if (j==-1)
				{
					resultLines.addElement(s.substring(0,linelen));
					resultLines.addElement(s.substring(linelen));
					interrompiWhile = true;
				}
				else
					substringa=substringa.substring(0,j);
			}
			if (!interrompiWhile)
			{
				resultLines.addElement(substringa);
				resultLines.addElement(s.substring(j+1));
			}
		}
 
		return resultLines;
	}

	/**
	 * Right-aligns an amount in lun columns and appends ",00". formattaImporto adds thousands
	 * dots, the result is left-padded with zeros to lun, and leading zeros turn into spaces except
	 * in the last column. With "1234567" and 16, "1.234.567" gets seven pad zeros that become
	 * spaces, giving seven spaces and "1.234.567,00"; "0" gives fifteen spaces and "0,00". Text
	 * longer than lun keeps only its first lun characters, and a blank input makes formattaImporto
	 * throw.
	 */
	public String allineaImporto(String stringa, int lun)
		{
			String out="";						// stringa di uscita
			String stringa2=formattaImporto(stringa);
				
			char[] vettIn=new char[lun];
			char[] vettOut=new char[lun];
            
            while(stringa2.length()<lun) stringa2=new StringBuffer("0").append(stringa2).toString();

			boolean fatto=false;				// settata a true alla prima cifra significativa
			
			for (int i=0;i<lun;i++)
				{
					vettIn[i]=stringa2.substring(i,i+1).charAt(0);
					if((vettIn[i]=='0')&&(!fatto)&&(i<lun-1))
					{
						vettOut[i]=' ';
					}
					else
					{
						fatto=true;
						vettOut[i]=vettIn[i];
					}
				}
				
				String outstring = new String(vettOut);
				// A value that shows as "--" after blanking gets three leading spaces instead of
				// ",00", keeping the width at lun + 3.
				if (outstring.trim().equals("--"))
					out=new StringBuffer("   ").append(outstring).toString();
				else
					out=new StringBuffer(outstring).append(",00").toString();
			return out;
		}



	/**
	 * Same blanking as allineaImporto, without dots or decimals. "12" with 8 gives six spaces and
	 * "12"; "0" or "" gives seven spaces and "0", because the last column is never blanked. Text
	 * longer than lun keeps its first lun characters.
	 */
	public String allineaNumero(String stringa, int lun)
		{
			String out="";						// stringa di uscita
			char[] vettIn=new char[lun];
			char[] vettOut=new char[lun];
            
            while(stringa.length()<lun) stringa=new StringBuffer("0").append(stringa).toString();

			boolean fatto=false;				// settata a true alla prima cifra significativa
			
			for (int i=0;i<lun;i++)
				{
					vettIn[i]=stringa.substring(i,i+1).charAt(0);
					// The i<lun-1 test keeps the last column, so an all-zero value still shows one
					// "0".
					if((vettIn[i]=='0')&&(!fatto)&&(i<lun-1))
					{
						vettOut[i]=' ';
					}
					else
					{
						fatto=true;
						vettOut[i]=vettIn[i];
					}
				}
				
				out= new String(vettOut);

			return out;
		}
	
	
   /**
    * Wraps text for a fixed-width page: the first line holds up to 78 characters and each further
    * line up to 68. Lines are joined by "\n" plus ten spaces, so 10 + 68 keeps continuation lines
    * within 78 columns. Breaks fall on the last space inside the limit, which is dropped; with no
    * space, the text is cut at the limit. Input of 78 characters or fewer comes back as "\n", ten
    * spaces and the text, because the tail is always appended with that prefix.
    */
   private String wrapText(String sInput)
    {
			
			String sResult="";
	
			int idx;							// cursore di allineamento
			int len;							// lunghezza riga corrispondente alla colonna disponibile
			int count;
			int parsec;
			String substringa;
			String st;

			count=0;
			len=78;
			
			while(sInput.length()>len ) {
				parsec=0;
				idx=sInput.substring(0,len).lastIndexOf(" ");
				if(idx==-1)							// non c'e' spazio per allineare...
				{
					parsec=1;
					idx=len;
				}
			
					substringa=sInput.substring(0,idx);
					// parsec tells a space cut from a hard cut: idx moves past the break only
					// after a space, so a hard cut keeps every character.
					if (parsec==0) {idx++;}
					
					if(count>0)	
						{sResult=new StringBuffer(sResult).append("\n          ").toString();}
								
					sResult=new StringBuffer(sResult).append(substringa).toString();
					
					count++;						// incrementa il contatore delle righe
					st=sInput.substring(idx);			// elimina la substringa e cambia stringa
					sInput = st;
					len=68;										// per la seconda riga!
			}
			
			if(sInput.length()>0) 									// c'e' ancora qualcosa da stampare
				{
					sResult=new StringBuffer(sResult).append("\n          ").append(sInput).toString();
					}
					
				return (sResult);
						
    }

	   /**
	    * Breaks sInput into lines of at most len characters, at the last space of each prefix.
	    * With "AA BB CC DD" and 5, the prefix "AA BB" breaks after "AA", then "BB CC" breaks after
	    * "BB", leaving "CC DD". The lines are therefore "AA", "BB" and "CC DD". A prefix with no
	    * space is cut hard at len, and input of len characters or fewer comes back as a single
	    * line.
	    */
	   private Vector wrapWords(String sInput, int len)
    {
			
		String output = " ";
		
		String ss="";
		String ss1="";

		Vector vv = new Vector();

		int idx=0;							// cursore di allineamento

			ss1=sInput;
			while (ss1.length()>len)
			{
				// The index comes from the trimmed prefix but is applied to ss1. Every call in
				// this class passes trimmed text and ss1 is trimmed after each cut, so the two
				// positions agree.
				idx=ss1.substring(0,len).trim().lastIndexOf(output);
				if (idx==-1)
				{
					idx=len;
				}
			
				vv.addElement(ss1.substring(0,  idx).trim());					// stampa allineata!

				// After a space cut the space itself is skipped; after a hard cut nothing is
				// skipped.
				if (idx!=len)
					ss1=ss1.substring(idx+1).trim();
				else
					ss1=ss1.substring(idx).trim();
			}
				
				// The tail is added unless the last cut was hard and left nothing, which avoids an
				// empty final line.
				if ((idx!=len)||(!ss1.equals("")))							// se entra in questo caso la parola e' gia' uscita
					vv.addElement(ss1);
				
				return vv;
						
    }
		
		/**
		 * Builds the "modifica parzialmente" note for segnalazioni, or returns "" when the
		 * 23-character field at 207..230 is blank or zero. tipoDichiarazione uses the same test
		 * for its "parziale" labels. The note quotes 207..224 and 224..230, then adds two counts
		 * (9 digits at 153..162, 8 at 162..170), each only when non-zero. Last comes a "Quadri"
		 * line from the flags at 151 and 152: both set gives "ST  SX", only 152 gives "SX".
		 */
		private String notaModifica()	{
			String out="";
			String temp="";
			String quadri="";	//valore barrato dai quadri
			
			if(
				(recordRQ.substring(207,230).trim().equals(""))||
				(recordRQ.substring(207,230).trim().equals("0"))||
				(recordRQ.substring(207,230).trim().equals("00000000000000000000000"))
				)
			{
			}
			else
			{
				temp="\n La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo "+recordRQ.substring(207,224)+" - "+recordRQ.substring(224,230)+" ed e' composta da:";
				out = temp;
			
				// linea 2
				
				if((recordRQ.substring(153,162).trim().equals(""))||
					(recordRQ.substring(153,162).trim().equals("0"))||
					(recordRQ.substring(153,162).trim().equals("00000000"))||(recordRQ.substring(153,162).trim().equals("000000000")))
				{
		
				} else
					{		
					temp=allineaNumero(recordRQ.substring(153,162).trim(),9);
					temp ="\n    Certificazioni lavoro dipendente e assimilati: "+temp;
					out = out+temp;
				}
	
				// linea 3
				
				if((recordRQ.substring(162,170).trim().equals(""))||
					(recordRQ.substring(162,170).trim().equals("0"))||
					(recordRQ.substring(162,170).trim().equals("00000000")))
				{		
				} else
					{		
					temp=allineaNumero(recordRQ.substring(162,170).trim(),8);
					temp="\n    Certificazioni lavoro autonomo e provvigioni : "+temp;
					out = out+temp;
				}
					
				// linea 4
				
				quadri="";	
				if(recordRQ.substring(151,152).trim().equals("1"))
				{		
					quadri="ST  ";
					}
				if(recordRQ.substring(152,153).trim().equals("1"))
				{		
					quadri=new StringBuffer(quadri).append("SX").toString();
					}
					
				if(!quadri.equals(""))
					{	
						temp="\n    Quadri: "+quadri;
						out=out+temp;
						}									
			}	//fine check campi presenti			
			return out;
			}	
	  
  	/**
  	 * Returns s with every double quote and parenthesis removed, comparing each character code
  	 * with 34, 40 and 41; "ALFA (BETA)" becomes "ALFA BETA". eredeInfo and rappresentanteInpdap
  	 * pass names through it before printing.
  	 */
  	private String stripParens(String s)
		{
			int len;
	   	String temp="";

   				len=s.length();								// prende la lunghezza totale della stringa
					String ss="";
					int i;
					int j;
					char a;
					int d=34;		// '"' 
					int e=40;		// '(' 
					int f=41;		// ')' 
					
					for (i=0;i<len;i++) {
						a=s.charAt(i);
						j=a;
						if ((j!=d)&&(j!=e)&&(j!=f)){
							ss=new StringBuffer(ss).append(s.substring(i,i+1)).toString();
						}
					}
					s = ss;
					temp=s;
			return temp;
		}
		
	/**
	 * Inserts a dot every three characters from the right, keeping a leading "-" outside the
	 * groups. "1234567" has length 7, so resto is 1 and giri is 2: "1" opens the string and two
	 * dotted groups follow, giving "1.234.567". Input of three characters or fewer comes back
	 * unchanged. Characters are not checked to be digits, and an empty or all-blank input throws
	 * at substring(0,1).
	 */
	public String formattaImporto(String stringa)
		{
			int len;
			String temp="";
  		String ss="";
			String est = "";
			String rimanenza = "";
			String sIn="";
			String sNeg="";
   		temp=stringa.trim();
      if (temp.substring(0,1).equals("-"))
				{
			 	 sNeg=temp.substring(0,1);
				 sIn=temp.substring(1);
				}
			else
				{sIn=temp;}
			int giri;
			int resto;
			int punto;
			
			len=sIn.length();								// prende la lunghezza totale della stringa
   		if(len>3)														// con piu' di 3 cifre
			{	
		 		resto = len%3;
		    giri = len/3;
			 	punto = 0;
				if (resto>0)
 		  		ss = sIn.substring(0,resto);
				punto = resto;
		  for (int i=0;i<giri;i++)
				{
					// With resto 0 there is no leading partial group, so the first full group must
					// not get a dot: "123456" becomes "123.456".
					if ((resto==0)&&(i==0))
					{
						ss = new StringBuffer(ss).append(sIn.substring(punto,punto+3)).toString();
						punto+=3;
					}
					else
					{
						ss = new StringBuffer(ss).append('.').append(sIn.substring(punto,punto+3)).toString();
						punto+=3;
					}
				}
			}
			else
			{
				ss=sIn;
			}
			
			if (sNeg.equals("-"))
			{
				ss = new StringBuffer(sNeg).append(ss).toString();			
			}
			return ss;
		}


		
		/**
		 * Returns two or three lines: the tax code at 392..403 ("---" when blank or "0") and the
		 * name at 403..463 ("---" when blank). A name over 39 characters is split by splitText
		 * into two lines. The second line is indented 17 spaces to sit under the value after
		 * "Denominazione  : ".
		 */
		private Vector amministrazioneInfo() 
		{
			String codfis="---";
			String denominazione = "---";
			Vector vInfo = new Vector();

			if((!recordRQ.substring(392,403).trim().equals(""))&&(!recordRQ.substring(392,403).trim().equals("0")))
				codfis = recordRQ.substring(392,403).trim();
					
			if(!recordRQ.substring(403,463).trim().equals(""))
				denominazione = recordRQ.substring(403,463).trim();
		
				
			Vector vRighe = new Vector();	
			if (denominazione.length()>39)
					vRighe = splitText(denominazione, 39);
			else
				vRighe.addElement(denominazione);
				
				vInfo.addElement("Denominazione  : " + vRighe.elementAt(0));
				if (vRighe.size() > 1) vInfo.addElement("                 " + vRighe.elementAt(1));
				vInfo.addElement("Codice fiscale : " + codfis);

			return vInfo;

		}	





		/**
		 * Same layout as amministrazioneInfo, with the tax code at 38..54, the name at 246..306
		 * and two seven-character codes at 96..103 and 89..96. Each is "---" when blank or "0";
		 * the method returns four or five lines.
		 */
		private Vector dichiaranteInfo() 
		{
			String codfis="---";
			String denominazione = "---";
			String MEF = "---";
			String INPDAP= "---";

			Vector vInfo = new Vector();

			if((!recordRQ.substring(38,54).trim().equals(""))&&(!recordRQ.substring(38,54).trim().equals("0")))
				codfis = recordRQ.substring(38,54).trim();
					
			if(!recordRQ.substring(246,306).trim().equals(""))
				denominazione = recordRQ.substring(246,306).trim();
		
			if(
				(!recordRQ.substring(96,103).trim().equals(""))&&
				(!recordRQ.substring(96,103).trim().equals("0")))
			{
				MEF=recordRQ.substring(96,103).trim();
				}
			if(
				(!recordRQ.substring(89,96).trim().equals(""))&&
				(!recordRQ.substring(89,96).trim().equals("0")))
			{
				INPDAP=recordRQ.substring(89,96).trim();
				}
				
			Vector vRighe = new Vector();	
			if (denominazione.length()>39)
					vRighe = splitText(denominazione, 39);
			else
				vRighe.addElement(denominazione);
				
				vInfo.addElement("Denominazione  : " + vRighe.elementAt(0));
				if (vRighe.size() > 1) vInfo.addElement("                 " + vRighe.elementAt(1));
				vInfo.addElement("Codice fiscale : " + codfis);
				vInfo.addElement("Codice INPDAP  : " + INPDAP);
				vInfo.addElement("Codice MEF     : " + MEF);

			return vInfo;

		}	






// Restituisce il valore di asterisco, impostato da erroriScarti.
	public boolean getAster() 
	{
		return asterisco;
	}
	
		/**
		 * Returns "Codice del centro di servizio: " and the single character at 575, or "" when
		 * that character is blank or "0".
		 */
		private String centroServizio() 
		{
			String cds = "";
			String out = "";

			if(
				(!recordRQ.substring(575,576).trim().equals(""))&&
				(!recordRQ.substring(575,576).trim().equals("0")))
			{
				cds=recordRQ.substring(575,576).trim();

			out = "Codice del centro di servizio: "+cds;
					}
							
			return out;
		}






		/**
		 * Returns five fixed lines. They hold the tax codes at 1857..1873 and 1896..1912 ("---"
		 * when blank or "0"), then the visto and firma flags at 1873 and 1874, shown as SI only
		 * when "1".
		 */
		private Vector certificatoreInfo() 
		{
			String cfCertificatore="---";
			String cfSottovoce="---";
			String firmaCertificatore = "NO";
			String vistoCertificatore = "NO";
			
			Vector vInfo = new Vector();

			if((!recordRQ.substring(1896,1912).trim().equals(""))&&(!recordRQ.substring(1896,1912).trim().equals("0")))
				cfSottovoce = recordRQ.substring(1896,1912).trim();
			if(!recordRQ.substring(1857,1873).trim().equals(""))
				if((!recordRQ.substring(1857,1873).trim().equals("0")))
					cfCertificatore = recordRQ.substring(1857,1873).trim();
			
			if(recordRQ.substring(1874,1875).equals("1"))
					firmaCertificatore = "SI";
			if(recordRQ.substring(1873,1874).equals("1"))
					vistoCertificatore = "SI";
			// visto e firma certificatore distinti solo per IVA
			if(!recordRQ.substring(27,30).startsWith("IVA"))
					vistoCertificatore=firmaCertificatore;
			
										
				vInfo.addElement("Codice fiscale del professionista : "+ cfCertificatore);
				vInfo.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
				vInfo.addElement("certificatore  che ha predisposto la dichiarazione  e ");
				vInfo.addElement("tenuto le scritture contabili : "+ cfSottovoce);
				vInfo.addElement("Visto : "+vistoCertificatore+"                     Firma : "+ firmaCertificatore);                                  
		
			return vInfo;

		}	




		/**
		 * Returns recordP 145..161 untrimmed, 16 characters; sceltaDestinazione tests the same
		 * field for a "2000" prefix.
		 */
		private String noteCodiceFiscale() 
		{
			String temp="";
			temp = recordP.substring(145,161);
			return temp;
		}	



		/**
		 * Returns recordP 63..79 untrimmed, 16 characters.
		 */
		private String responsabileCodiceFiscale() 
		{
			String temp="";
			temp = recordP.substring(63,79);
			return temp;
		}	


		/**
		 * Returns recordRQ 369..374, trimmed.
		 */
		private String codiceAttivita() 
		{
			String codice="";
			codice = recordRQ.substring(369,374).trim();
			return codice;
		}


		/**
		 * Returns recordRQ 38..54, trimmed, the same field dichiaranteInfo prints as tax code.
		 */
		private String contribuenteCodiceFiscale() 
		{
			String temp="";
			temp = recordRQ.substring(38,54).trim();
			return temp;
		}	






		/**
		 * Returns recordRQ 246..306 untrimmed, the whole 60-character name field.
		 */
		private String denominazioneRaw() 
		{
			String temp="";
			temp = recordRQ.substring(246,306);
			return temp;
		}	

		
		/**
		 * Picks the heading for the taxpayer block from the model code at 27..30; any other model
		 * keeps "Dati del contribuente". The checks do not exclude each other, so a later match
		 * replaces an earlier one. Two-line headings are joined with "<br>" whatever the call
		 * type. Any code starting with "U6" gets the single-line company heading, while "U50" must
		 * match exactly.
		 */
		private String contribuenteDichiarante() 
		{
			String temp="";
			String a1 ="Dati del contribuente";
			String a2 ="Dati del sostituto";
			String c1 ="Dati del dichiarante";
			String c2 ="d'imposta";
			String u1 ="Dati della societ\u00e0";
			String u2 ="o associazione";
			String u3 ="Dati della societ\u00e0";
			String u4 ="o ente consolidante";
			String u5 ="Dati della societ\u00e0 o ente";
			temp = a1;
			
			if (recordRQ.substring(27,30).equals("730"))
				temp = c1;
			if (recordRQ.substring(27,30).equals("U50"))
				temp = new StringBuffer(u1).append("<br>").append(u2).toString();
			if (recordRQ.substring(27,30).startsWith("77"))
				temp = new StringBuffer(a2).append("<br>").append(c2).toString();
			if (recordRQ.substring(27,30).startsWith("U6"))
				temp = u5;
			if ((recordRQ.substring(27,30).startsWith("CCN"))||
				(recordRQ.substring(27,30).startsWith("CTR")))
				temp = new StringBuffer(u3).append("<br>").append(u4).toString();
			return temp;
		}	


		
			/**
			 * Returns the 11 characters at 392..403 untrimmed when they are not blank or zero,
			 * else "---". For supply codes "DEF03" and "DEP03" at 27..32, the fallback is ""
			 * instead of the placeholder.
			 */
			private String contribuentePartitaIva() 
		{
			String temp="";
			
			temp = "---";			
			if((!recordRQ.substring(392,403).trim().equals(""))&&
				(!recordRQ.substring(392,403).trim().equals("0"))&&
				(!recordRQ.substring(392,403).trim().equals("00000000000")))
				
				temp = recordRQ.substring(392,403);
				
			if ((temp.equals("---"))&&(recordRQ.substring(27,32).equals("DEF03")))
				temp="";
				
			if ((temp.equals("---"))&&(recordRQ.substring(27,32).equals("DEP03")))
				temp="";
				
			return temp;
		}	


		/**
		 * Builds the receipt date line. By default the date is recordP 52..60, stored as YYYYMMDD
		 * and printed DD/MM/YYYY, with the version from recordP 460..462. When recordRQ 1114 is
		 * "1", the version comes from recordRQ 1115..1117 and "versione n." is always printed.
		 * Otherwise a non-zero date at recordRQ 1117..1125 replaces the date and sets the version
		 * from 1115..1117 or to nothing. "versione n." is then printed only when a version
		 * remains.
		 */
		private String dataRicevuta()
		{
			String temp="";
			String out2="";
			String versione = "";
			String data=new StringBuffer(recordP.substring(58,60)).append("/").append(recordP.substring(56,58)).append("/").append(recordP.substring(52,56)).toString();		// costituisce la data di ricezione
			versione=recordP.substring(460,462).trim();

			// verifica da quale campo prendere data e versione
			if(recordRQ.substring(1114,1115).equals("1"))	
			{
				versione = recordRQ.substring(1115,1117).trim();
				out2 = new StringBuffer(temp).append(data).append("  versione n. ").append(versione).toString();
  	    }
			else
  	    {
 	 			 	if ((!recordRQ.substring(1117,1125).trim().equals(""))&&
 	 			 			(!recordRQ.substring(1117,1125).trim().equals("00000000")))
 	 			 					 			 		
					{
						data=new StringBuffer(recordRQ.substring(1123,1125)).append("/").append(recordRQ.substring(1121,1123)).append("/").append(recordRQ.substring(1117,1121)).toString();		// costituisce la data di ricezione
						versione="";
						if (!recordRQ.substring(1115,1117).trim().equals(""))
							versione=recordRQ.substring(1115,1117).trim();
 	 			 	}
						if (versione.equals("")) {
							out2 = new StringBuffer(temp).append(data).toString();
						}else{
							out2 = new StringBuffer(temp).append(data).append("  versione n. ").append(versione).toString();
						}
  	    }
  	    			return out2;
		}

	/**
	 * Builds 21 fixed lines of tick boxes from one-character flags at 406 through 417; a box is
	 * ticked only when its flag is "1". 406 and 407 are the two income categories, then 408 is A
	 * and 409 is B. 410 and 411 are the two C lines, 412 and 413 the two D lines, and 414 to 417
	 * are E, F, G and H. Call type "I" uses one space less in the first line.
	 */
	private Vector adesioneCategorie()
		{
			// a1 and a2 wrap letters in bold markers: "~2" and "~1", or <strong> for call type
			// "I". A ticked box is "|X|" with the same markers around X; an empty one is "|_|".
			String a1="~2";
			String a2="~1";
			if (tipoChiamata.equals("I"))
				{
				a1="<strong>";
				a2="</strong>";
				}
			String X =  new StringBuffer("|").append(a1).append("X").append(a2).append("|").toString();
			String O =  "|_|";
			String out="";

			Vector vVettore = new Vector();		

			String voce0=O;		// imprese
			String voce1=O;		// lavoro autonomo
			if(recordRQ.substring(406,407).trim().equals("1"))
				{
				voce0=X;
				}
			if(recordRQ.substring(407,408).trim().equals("1"))
				{
				voce1=X;
				}

			if (tipoChiamata.equals("I"))	
				vVettore.addElement("Categoria di redditi: Impresa "+voce0+"  Lavoro autonomo "+voce1);
			else
				vVettore.addElement("Categoria di redditi:   Impresa "+voce0+"   Lavoro autonomo "+voce1);
			vVettore.addElement("");
			
			String voce2=O;		
			if(recordRQ.substring(408,409).trim().equals("1"))
				voce2=X;
			out=voce2+ a1+" A"+a2+"      Ricavi o compensi 2001 dichiarati in misura";
			vVettore.addElement(out);
			out="           adeguata o che non necessitano di adeguamento";
			vVettore.addElement(out);
			vVettore.addElement("");
			
			String voce3=O;		
			if(recordRQ.substring(409,410).trim().equals("1"))
				voce3=X;
			out=voce3+a1+" B"+a2+"      Adeguamento ai sensi dell'art.7 legge 289/02";
			vVettore.addElement(out);	
			vVettore.addElement("");
			
			String voce4=O;		
			if(recordRQ.substring(410,411).trim().equals("1"))
				voce4=X;
			String voce4b=O;		
			if(recordRQ.substring(411,412).trim().equals("1"))
				voce4b=X;
			vVettore.addElement(voce4+a1+" C/IVA"+a2+"  Adeguamento ai sensi dell'art.8 legge 289/02");	
			vVettore.addElement(voce4b+a1+" C/IIDD"+a2+" ");
			vVettore.addElement("");
			
			String voce5=O;		
			if(recordRQ.substring(412,413).trim().equals("1"))
				voce5=X;
			String voce5b=O;		
			if(recordRQ.substring(413,414).trim().equals("1"))
				voce5b=X;
			vVettore.addElement(voce5+a1+" D/IVA"+a2+"  Adeguamento ai sensi dell'art.9 legge 289/02");	
			vVettore.addElement(voce5b+a1+" D/IIDD"+a2+" ");
			vVettore.addElement("");
			
			String voce6=O;		
			if(recordRQ.substring(414,415).trim().equals("1"))
				voce6=X;
			vVettore.addElement(voce6+a1+" E"+a2+"      Adeguamento ai sensi dell'art.16 legge 289/02");	
			vVettore.addElement("");
			
			String voce7=O;		
			if(recordRQ.substring(415,416).trim().equals("1"))
				voce7=X;
			vVettore.addElement(voce7 + a1+" F"+a2+"      Adeguamento per altra definizione ");	
			vVettore.addElement("");
			
			String voce8=O;		
			if(recordRQ.substring(416,417).trim().equals("1"))
				voce8=X;
			vVettore.addElement(voce8+a1+" G"+a2+"      Adeguamento ai sensi degli art. 2, comma 52,");	
			vVettore.addElement("           legge 350/03 ");	
			vVettore.addElement("");

			String voce9=O;		
			if(recordRQ.substring(417,418).trim().equals("1"))
				voce9=X;
			vVettore.addElement(voce9+a1+" H"+a2+"      Adeguamento previo versamento");	
		
			
			return (vVettore);
		}

	
	/**
	 * Builds a header plus up to four payment rows from 34-character blocks at 418, 452, 486 and
	 * 520. Each block holds a 16-character amount, an 8-character date printed as first two, next
	 * two and last four characters, and two 5-character codes. A block that is blank or all zeros
	 * adds no row, and inside a row each blank or zero part shows a placeholder. The amount
	 * placeholder is 16 spaces plus "---", the same 19 columns allineaImporto(...,16) returns, so
	 * rows stay aligned.
	 */
	private Vector adesioneVersamenti()
		{
			String imp1="                ---";
			String imp2="                ---";
			String imp3="                ---";
			String imp4="                ---";
			String valore1="";
			String valore2="";
			String valore3="";
			String valore4="";
			String data="    ---   ";
			String data2="    ---   ";
			String data3="    ---   ";
			String data4="    ---   ";
			String temp=" --- ";
			String temp2=" --- ";
			String temp3=" --- ";
			String temp4=" --- ";
			String temp5=" --- ";
			String temp6=" --- ";
			String temp7=" --- ";
			String temp8=" --- ";
				
			String a="";
			Vector vVettore = new Vector();		
			if (tipoChiamata.equals("I"))			
				vVettore.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
			else
								vVettore.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
			if((recordRQ.substring(418,452).trim().equals(""))||
					(recordRQ.substring(418,452).trim().equals("0000000000000000000000000000000000")))
					{
						
					}
					else
					{
						if ((!recordRQ.substring(418,434).trim().equals(""))&&
							(!recordRQ.substring(418,434).trim().equals("00000"))&&
							(!recordRQ.substring(418,434).trim().equals("0"))&&
							(!recordRQ.substring(418,434).trim().equals("0000000000000000")))
							valore1=recordRQ.substring(418,434).trim();
		
						if (!valore1.equals("")) imp1 = allineaImporto(valore1,16);
						if ((!recordRQ.substring(434,442).trim().equals(""))&&
							(!recordRQ.substring(434,442).trim().equals("00000"))&&
							(!recordRQ.substring(434,442).trim().equals("0")))
	 			 				data = new StringBuffer(recordRQ.substring(434,436).trim()).append("/").append(recordRQ.substring(436,438).trim()).append("/").append(recordRQ.substring(438,442).trim()).toString();
						if ((!recordRQ.substring(442,447).trim().equals(""))&&
							(!recordRQ.substring(442,447).trim().equals("00000"))&&
							(!recordRQ.substring(442,447).trim().equals("0")))
								temp=recordRQ.substring(442,447).trim();
						if ((!recordRQ.substring(447,452).trim().equals(""))&&
							(!recordRQ.substring(447,452).trim().equals("00000"))&&
							(!recordRQ.substring(447,452).trim().equals("0")))
								temp2=recordRQ.substring(447,452).trim();
						if (imp1.equals("0,00"))
							imp1 = "                ---";
						// Call type "I" shifts each row five spaces to match its header.
						if (tipoChiamata.equals("I"))
							a = "     ";
						else 
							a="";
						vVettore.addElement(a+imp1+"  "+data +"   "+temp+"       "+temp2);
					}
			if((recordRQ.substring(452,486).trim().equals(""))||
					(recordRQ.substring(452,486).trim().equals("0000000000000000000000000000000000")))
					{
						
					}
					else
					{
						if ((!recordRQ.substring(452,468).trim().equals(""))&&
							(!recordRQ.substring(452,468).trim().equals("00000"))&&
							(!recordRQ.substring(452,468).trim().equals("0"))&&
							(!recordRQ.substring(452,468).trim().equals("0000000000000000")))
							valore2=recordRQ.substring(452,468).trim();
								
						if (!valore2.equals("")) imp2 = allineaImporto(valore2,16);
						if ((!recordRQ.substring(468,476).trim().equals(""))&&
							(!recordRQ.substring(468,476).trim().equals("00000"))&&
							(!recordRQ.substring(468,476).trim().equals("0")))
	 			 				data2 = new StringBuffer(recordRQ.substring(468,470).trim()).append("/").append(recordRQ.substring(470,472).trim()).append("/").append(recordRQ.substring(472,476).trim()).toString();
						if ((!recordRQ.substring(476,481).trim().equals(""))&&
							(!recordRQ.substring(476,481).trim().equals("00000"))&&
							(!recordRQ.substring(476,481).trim().equals("0")))
								temp3=recordRQ.substring(476,481).trim();
						if ((!recordRQ.substring(481,486).trim().equals(""))&&
							(!recordRQ.substring(481,486).trim().equals("00000"))&&
							(!recordRQ.substring(481,486).trim().equals("0")))
								temp4=recordRQ.substring(481,486).trim();
						if (imp2.equals("0,00"))
							imp2 = "                ---";
						if (tipoChiamata.equals("I"))
							a = "     ";
						else 
							a="";
		
						vVettore.addElement(a+imp2+"  "+data2 +"   "+temp3+"       "+temp4);
					}
					
			if((recordRQ.substring(486,520).trim().equals(""))||
					(recordRQ.substring(486,520).trim().equals("0000000000000000000000000000000000")))
					{
						
					}
					else
					{
						if ((!recordRQ.substring(486,502).trim().equals(""))&&
							(!recordRQ.substring(486,502).trim().equals("00000"))&&
							(!recordRQ.substring(486,502).trim().equals("0"))&&
							(!recordRQ.substring(486,502).trim().equals("0000000000000000")))
						valore3=recordRQ.substring(486,502).trim();
						if (!valore3.equals("")) imp3 = allineaImporto(valore3,16);
						if ((!recordRQ.substring(502,510).trim().equals(""))&&
							(!recordRQ.substring(502,510).trim().equals("00000"))&&
							(!recordRQ.substring(502,510).trim().equals("0")))
	 			 				data3 = new StringBuffer(recordRQ.substring(502,504).trim()).append("/").append(recordRQ.substring(504,506).trim()).append("/").append(recordRQ.substring(506,510).trim()).toString();
						if ((!recordRQ.substring(510,515).trim().equals(""))&&
							(!recordRQ.substring(510,515).trim().equals("00000"))&&
							(!recordRQ.substring(510,515).trim().equals("0")))
								temp5=recordRQ.substring(510,515).trim();
						if ((!recordRQ.substring(515,520).trim().equals(""))&&
							(!recordRQ.substring(515,520).trim().equals("00000"))&&
							(!recordRQ.substring(515,520).trim().equals("0")))
								temp6=recordRQ.substring(515,520).trim();
						if (tipoChiamata.equals("I"))
							a = "     ";
						else 
							a="";
						if (imp3.equals("0,00"))
							imp3 = "                ---";
						vVettore.addElement(a+imp3+"  "+data3 +"   "+temp5+"       "+temp6);
					}		
			if((recordRQ.substring(520,554).trim().equals(""))||
					(recordRQ.substring(520,554).trim().equals("0000000000000000000000000000000000")))
					{
						
					}
					else
					{
						if ((!recordRQ.substring(520,536).trim().equals(""))&&
							(!recordRQ.substring(520,536).trim().equals("00000"))&&
							(!recordRQ.substring(520,536).trim().equals("0"))&&
							(!recordRQ.substring(520,536).trim().equals("0000000000000000")))
						valore4=recordRQ.substring(520,536).trim();
						if (!valore4.equals("")) imp4 = allineaImporto(valore4,16);
						if ((!recordRQ.substring(536,544).trim().equals(""))&&
							(!recordRQ.substring(536,544).trim().equals("00000"))&&
							(!recordRQ.substring(536,544).trim().equals("0")))
	 			 				data4 = new StringBuffer(recordRQ.substring(536,538).trim()).append("/").append(recordRQ.substring(538,540).trim()).append("/").append(recordRQ.substring(540,544).trim()).toString();
						if ((!recordRQ.substring(544,549).trim().equals(""))&&
							(!recordRQ.substring(544,549).trim().equals("00000"))&&
							(!recordRQ.substring(544,549).trim().equals("0")))
								temp7=recordRQ.substring(544,549).trim();
						if ((!recordRQ.substring(549,554).trim().equals(""))&&
							(!recordRQ.substring(549,554).trim().equals("00000"))&&
							(!recordRQ.substring(549,554).trim().equals("0")))
								temp8=recordRQ.substring(549,554).trim();
						if (imp4.equals("0,00"))
							imp4 = "                ---";
						if (tipoChiamata.equals("I"))
							a = "     ";
						else 
							a="";
						vVettore.addElement(a+imp4+"  "+data4 +"   "+temp7+"       "+temp8);
					}			
			return (vVettore);
		}



	/**
	 * Builds the "Pacco ... Progressivo ... CAB" line when any of 1979..1986, 1986..1989 or
	 * 1989..1994 is non-blank; otherwise it returns "". The progressive and the CAB part fall back
	 * to "---" when blank, while the pacco part is printed as found, even when empty.
	 */
	private String datiBanca()
	{
  		String recordTmp=recordRQ;
		String out="";
		String progressivo="---";
		String cab = "---";
		
		
  		if (
				(!recordTmp.substring(1979,1986).trim().equals(""))||
				(!recordTmp.substring(1986,1989).trim().equals(""))||
				(!recordTmp.substring(1989,1994).trim().equals(""))
				)
			{		
				String pacco=recordTmp.substring(1986,1989).trim();
				if (!recordTmp.substring(1979,1986).trim().equals(""))
  	 	  	{
 	 	  		progressivo =recordTmp.substring(1979,1986).trim();
  	 		}
 	 			if (!recordTmp.substring(1989,1994).trim().equals(""))
 	    	{
					cab=recordTmp.substring(1989,1994).trim();
					}
				out="Pacco n. "+pacco+"   Progressivo n. "+progressivo+"   CAB "+cab;
		}
		return out;
	}


		/**
		 * Lists the coded amounts of the record, grouped by section. For U models other than UNR,
		 * sections come from flags, each with a title in titolo at the same index; for IVA, 77,
		 * IVC, 730, UNR and CNM, the model code alone sets one section. Thirty 24-character slots
		 * from 1125 (8-character code, 16-character amount) are scanned once per section. Every
		 * slot whose code starts with the section type adds the code, its description from
		 * LeggiCodici and the amount. After each section, S, W, AC and VO sections add their own
		 * title and text.
		 */
		private Vector datiContabili()
		{
			Vector vVettore = new Vector();		

			String recordTmp=recordRQ;
			String temp="";
			String temp2="";
			String icona1="~S";
			String a_a = "\n";

			// tolgo l'asterisco all'icona
			if (tipoChiamata.equals("I"))
			{
				icona1 = "";
				a_a = "<br>";
			}

			if (tipoChiamata.equals("P"))
			{
				icona1 = "";
				a_a = "\n";
			}

			Vector vv1 = new Vector();		
			Vector vv2 = null;
			Vector vv3 = null;
							
			// carica i codici

			if (!recordRQ.substring(27,30).startsWith("77")){
			LeggiCodici fd = new LeggiCodici(recordRQ.substring(27,32), tipoChiamata);
			
			vv2 = fd.getCodici();
			vv3 = fd.getDescrizione();
			}

			// Prima di tutto in base al modello vede quali quadri sono previsti
			//    e carica una tabella

			Vector tipo = new Vector();
			Vector titolo = new Vector();
			tipo.removeAllElements();
			titolo.removeAllElements();

			// For U models except UNR, a section is kept when its box flag is "1" or a related
			// field is set (Irap, for example, uses 545 or 481). U60 never gets the RW section.
			if ((recordRQ.substring(27,30).startsWith("U"))&&(!recordRQ.substring(27,30).startsWith("UNR")))
			{
				if ((recordRQ.substring(544,545).equals("1"))||(!recordRQ.substring(419,459).trim().equals("")))
					{
						tipo.addElement("R");
						titolo.addElement(new StringBuffer(a_a).append("- Redditi").toString());
						}
				if ((recordRQ.substring(545,546).equals("1"))||(recordRQ.substring(481,482).trim().equals("1")))
					{
						tipo.addElement("I");
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Irap").toString());
						}
				if ((recordRQ.substring(546,547).equals("1"))||(recordRQ.substring(480,481).trim().equals("1")))
					{
						tipo.addElement("V");
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Iva").toString());
						}	
				if ((recordRQ.substring(547,548).equals("1"))||(!recordRQ.substring(459,479).trim().equals("")))
					{
						tipo.addElement("S");
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Sostituto").toString());
						}	
				if (
						!recordRQ.substring(27,30).equals("U60") &&
						((recordRQ.substring(1912,1913).equals("1"))||(recordRQ.substring(1884,1885).trim().equals("1")))
					)	
					{
						tipo.addElement("W");
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Modulo RW").toString());
						}
				if((recordRQ.substring(94,95).equals("1"))||(recordRQ.substring(95,96).trim().equals("1")))
					{
						tipo.addElement("AC");
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Quadro AC").toString());
						}		
				if((recordRQ.substring(91,92).equals("1"))||(recordRQ.substring(92,93).trim().equals("1")))	
					{
						tipo.addElement("VO");		
						titolo.addElement(new StringBuffer(a_a).append(icona1).append("- Quadro VO").toString());
						}
				
				// With no flagged section the tipo list stays empty. The scan is then skipped, and
				// only the closing "Non risultano quadri compilati" line is added.
				quadriPresenti = true;		 
				if (tipo.size()==0)
					quadriPresenti = false;	
			}
			else				
				titolo.addElement("");
				
				
			// per i modelli diversi da UNICO il tipo di quadro dipende dal modello

			if (recordRQ.substring(27,30).startsWith("IVA"))
			{
				tipo.addElement("V");
				}
			
			if (recordRQ.substring(27,30).startsWith("77"))
			{
				tipo.addElement("S");
				}
			
			if (recordRQ.substring(27,30).startsWith("IVC"))
			{
				tipo.addElement("CD");
				}
	
			if (recordRQ.substring(27,30).startsWith("730"))
			{
				tipo.addElement("PL");
				}
				
			if (recordRQ.substring(27,30).startsWith("UNR"))
			{
				tipo.addElement("R");
				}
			if (recordRQ.substring(27,30).startsWith("CNM"))
			{
				tipo.addElement("CN");
				}
							
			// cerca i dati da presentare in base ad un vettore.
			
			int k;
			int ii;
			int quanti;
			String a1="";
			String a2="";
			int j=0;	
			String stringa1="";
			String stringa2="";
			boolean inizio = false;
			boolean intestazione=false;
			boolean senzadati=false;
				    
				k=0;
				
				// senzadati is true for every non-U model and for UNR. It suppresses the
				// per-section titles and quadri lists, leaving the heading and the coded lines.
				if (!recordRQ.substring(27,30).trim().startsWith("U"))
						{
							senzadati = true;
						}
						
				if (recordRQ.substring(27,30).trim().startsWith("UNR"))
					senzadati = true;
							
				// ciclare su tutti 30 i quadri che sono nel vettore 
				for (int p=0;p<tipo.size();p++)			// tutti i tipi di quadri
					{
					// k restarts at the first slot for each section, since a slot may belong to
					// any of them.
					k=1125;
					for (int l=1;l<31;l++)			// tutti i 30 spazi di quadro
						{    				
							// Blank slots are stepped over by the 8 + 16 characters of one slot,
							// and so is every slot when no code table was loaded.
							if((recordRQ.substring(k,k+8).trim().equals(""))||(vv2==null)||(vv2.isEmpty()))
								{
									k=k+8+16;
								}
							else
								{
									// ii = -2 marks a slot whose code belongs to another section,
									// so no line is added for it below.
									ii=-2;
									if((recordRQ.substring(k,k+8).startsWith((String)tipo.elementAt(p))))	// stessi tipi...
									{
	 		 							if (intestazione==false)
	 		 							{
											// The "Dati significativi:" heading is added once per
											// call, before the first matching slot of any section;
											// IVP models get it without the leading break.
											if (!recordRQ.substring(27,30).equals("IVP"))
													vVettore.addElement(new StringBuffer(a_a).append("Dati significativi:").toString());
											else
													vVettore.addElement("Dati significativi:");
			 		 								intestazione=true;
	 		 							}
										// inizio limits the title and quadri lists to the first
										// matching slot of each section; it is reset after each
										// section's scan.
										if ((inizio==false)&&(senzadati==false))
											{
											inizio=true;
												vVettore.addElement(((String)titolo.elementAt(p)));
											
											if (((String)tipo.elementAt(p)).equals("V"))
												{

													// The IVA section first lists the declared quadri
													// for prefix "IVA05D". They are wrapped at 60
													// characters, with continuation lines indented 22
													// spaces to sit under the value.
													String quadro = quadriCompilati("IVA05D");
													vv1.removeAllElements();
													if (!quadro.equals(""))
														{
														if (quadro.trim().length()>60)
															vv1 = wrapWords(quadro.trim(), 60);
														else
															vv1.addElement(quadro);
														}
													else
														{
														vv1.addElement("non esistono quadri dichiarati");
														}

													for (int m =0; m<vv1.size();m++)
														{
														if (m==0)
															vVettore.addElement(new StringBuffer("  Quadri dichiarati : ").append((vv1.elementAt(m).toString())).toString());
														else
															vVettore.addElement(new StringBuffer("                      ").append(vv1.elementAt(m).toString()).toString());
														}
												}

											if (!((String)tipo.elementAt(p)).equals("I"))
												{
														// The compiled quadri use the supply code plus "C",
														// replaced by fixed prefixes for IVA and S sections.
														// The Irap section only states presence, from the
														// flag at 481.
														String quad = new StringBuffer(recordRQ.substring(27,32)).append("C").toString();
														if (((String)tipo.elementAt(p)).equals("V"))
															quad = "IVA05C";												

														if (((String)tipo.elementAt(p)).equals("S"))
															quad = "77005C";												
	
														String quadro = quadriCompilati(quad);
														vv1.removeAllElements();
														if (!quadro.equals(""))
														{
														if (quadro.trim().length()>60)
															vv1 = wrapWords(quadro.trim(), 60);
														else
															vv1.addElement(quadro);
														}
													else
														{
														vv1.addElement("non esistono quadri compilati");
														}

													for (int m =0; m<vv1.size();m++)
														{
														if (m==0)
															vVettore.addElement(new StringBuffer("  Quadri compilati  : ").append(vv1.elementAt(m).toString()).toString());
														else
															vVettore.addElement(new StringBuffer("                      ").append(vv1.elementAt(m).toString()).toString());
														}
												}
											else
												{
													if (recordRQ.substring(481,482).equals("1"))
														vVettore.addElement("  Quadri IRAP presenti");
													}												
											}	
													
								
										// The VA002001 value is shown as stored after five spaces
										// instead of being formatted as an amount.
										if(recordRQ.substring(k,k+8).startsWith("VA002001"))
											stringa2=new StringBuffer("     ").append(recordRQ.substring(k+8,k+24).trim()).toString();
									 	else 								
										// allinea importo
										stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
										// ii is the code's index in vv2, which lines up with its
										// description in vv3.
										ii=vv2.indexOf(recordRQ.substring(k,k+8));												
									}									

									// A code missing from the table discards everything built so
									// far: "tabellaCodici vuota" is printed and an empty Vector is
									// returned.
									if ((ii==-1)||(vv2.isEmpty()))
										{
										System.out.println("tabellaCodici vuota ");
										return new Vector();
										}
									else
										if (ii!=-2){
										stringa1=vv2.elementAt(ii).toString();
										String descrizione=vv3.elementAt(ii).toString();
										// The description is printed from its seventh character
										// on.
										vVettore.addElement("  "+stringa1+" "+descrizione.substring(6)+" "+stringa2);
										}	
								
									k=k+8+16;
								}
							}
						inizio = false;

				// scrive quadri S o solo quadri

						if (((String)tipo.elementAt(p)).equals("S"))
							{
								vVettore.addElement(((String)titolo.elementAt(p)));

									String quadro = quadriCompilati("77005C");
									vv1.removeAllElements();
									if (!quadro.equals(""))
										{
										if (quadro.trim().length()>60)
											vv1 = wrapWords(quadro.trim(), 60);
										else
											vv1.addElement(quadro);
										}
									else
										{
										vv1.addElement("non esistono quadri compilati");
										}

									for (int m =0; m<vv1.size();m++)
										{
										if (m==0)
											vVettore.addElement(new StringBuffer("  Quadri compilati  : ").append(vv1.elementAt(m).toString()).toString());
										else
											vVettore.addElement(new StringBuffer("                      ").append(vv1.elementAt(m).toString()).toString());
										}
							}
						// W, AC and VO sections end with the presence text from getDato, indented
						// three spaces.
						if (((String)tipo.elementAt(p)).equals("W"))
							{
								vVettore.addElement(((String)titolo.elementAt(p)));
								vVettore.addElement(new StringBuffer("   ").append(getDato("MODULO_RW")).toString());
							}
						if (((String)tipo.elementAt(p)).equals("AC"))
							{
								vVettore.addElement(((String)titolo.elementAt(p)));
								vVettore.addElement(new StringBuffer("   ").append(getDato("QUADRO_AC")).toString());
							}
						if (((String)tipo.elementAt(p)).equals("VO"))
							{
								vVettore.addElement(((String)titolo.elementAt(p)));
								vVettore.addElement(new StringBuffer("   ").append(getDato("QUADRO_VO")).toString());
							}
					}


	if (quadriPresenti==false)
		vVettore.addElement("Non risultano quadri compilati");

	return vVettore;
	}




		/**
		 * Lists the condono rows for DEF models from twenty 31-character slots at 1125: an
		 * 8-character code, a 16-character amount and 7 flag characters. Only codes starting with
		 * A, C, D or E are shown; other codes and blank slots are skipped. The "Dati
		 * significativi:" heading and one heading per letter are added on first use, and A and C
		 * also get column titles. A and C rows show a year label, the amount and the labels of the
		 * set flags; D and E rows show only the amount.
		 */
		private Vector datiCondonoDefinizione()
		{
			Vector vVettore = new Vector();		

			String recordTmp=recordRQ;
			String stringa="";
			String out="";
			Vector vv1 = new Vector();		
			String intestazione="\nAnno di   Importo da versare   Imposte e contributi integrati";
			String intestazione2="imposta  ";
			String intestazione3="\nAnno di   Importo da versare   Imposte e contributi definiti";

			int k;
			int j=0;	
			String stringa1="";
			String stringa2="";
			String anno="";
			boolean interegrazione=false;
			boolean definizione=false;					
			boolean definizione2=false;					
			boolean art14=false;					
			boolean art9=false;	
			int l;			
			String GaA = "~2\nArt. 8 della legge n. 289 del 2002~1";
			String GaC = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
			String GaD = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
			String GaE = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
				
				
				// Slots step by 8 + 16 + 7 = 31 characters, so twenty slots cover 1125 to 1745.
				k=1125;
				for (l=1;l<21;l++)			// tutti i 20 spazi di quadro
				{
					stringa1=recordRQ.substring(k,k+8).trim();
					if((recordRQ.substring(k,k+8).trim().equals(""))||
							 ((!recordRQ.substring(k,k+8).startsWith("A"))&&
							(!recordRQ.substring(k,k+8).startsWith("D"))&&
							(!recordRQ.substring(k,k+8).startsWith("C"))&&
							(!recordRQ.substring(k,k+8).startsWith("E"))
							)
						 )
					{
					}
					else
					{					
						if (interegrazione==false)
						{
							// Call type "E" puts a line break before the heading.
							if (!tipoChiamata.equals("E"))
								vVettore.addElement("Dati significativi:");
							else
								vVettore.addElement("\n"+"Dati significativi:");
							interegrazione = true;
						}
						if (((recordRQ.substring(k,k+8).startsWith("A")))&&(definizione==false))
						{
							definizione=true;
							vVettore.addElement(GaA);
							vVettore.addElement(intestazione);
							vVettore.addElement(intestazione2);
						}
						if (((recordRQ.substring(k,k+8).startsWith("C")))&&(definizione2==false))
						{
							definizione2=true;
							vVettore.addElement(GaC);
							vVettore.addElement(intestazione3);
							vVettore.addElement(intestazione2);
						}
						if 
						((recordRQ.substring(k,k+8).startsWith("D"))&&(art14==false))
						{
							art14=true;
							vVettore.addElement(GaD);
						}
						if 
						((recordRQ.substring(k,k+8).startsWith("E"))&&(!art9))
						{
							art9=true;
							vVettore.addElement(GaE);
						}
						
						if((recordRQ.substring(k,k+8).startsWith("A"))||(recordRQ.substring(k,k+8).startsWith("C")))
						{
							// The break ends the loop after its first pass, so h stays 0 and the
							// seven flags read are at k+24 through k+30, one label each. Flags
							// "1100000" give "Redditi - IVA - ".
							for (int h = 0; h<=7; h++)
							{
								if(recordRQ.substring(k+24+h,k+25+h).equals("1"))
									out=new StringBuffer(out).append("Redditi - ").toString();
								if(recordRQ.substring(k+25+h,k+26+h).equals("1"))
									out=new StringBuffer(out).append("IVA - ").toString();
								if(recordRQ.substring(k+26+h,k+27+h).equals("1"))
									out=new StringBuffer(out).append("Sostituti - ").toString();
								if(recordRQ.substring(k+27+h,k+28+h).equals("1"))
									out=new StringBuffer(out).append("Contributi - ").toString();
								if(recordRQ.substring(k+28+h,k+29+h).equals("1"))
									out=new StringBuffer(out).append("Redd. esteri - ").toString();
								if(recordRQ.substring(k+29+h,k+30+h).equals("1"))
									out=new StringBuffer(out).append("Comma 3 bis, art.9 - ").toString();
								if(recordRQ.substring(k+30+h,k+31+h).equals("1"))
									out=new StringBuffer(out).append("Perdite - ").toString();
								break;											
							}			
					
							// The label is cut at the last " - " separator; with no flag set it is
							// empty.
							String causale =(out.lastIndexOf(" - ")==-1) ? "" : out.substring(0,out.lastIndexOf(" - ")).trim();
							stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
							stringa1=recordRQ.substring(k,k+8);
							// The second letter of the code, A through F, picks the year label in
							// the listed order. Any other letter keeps the previous row's year,
							// since anno is not reset.
							if ((stringa1.startsWith("AA"))||(stringa1.startsWith("CA")))
							{
								anno="1996";
							}
							if ((stringa1.startsWith("AB"))||(stringa1.startsWith("CB")))
							{
								anno="1997";
							}
							if ((stringa1.startsWith("AC"))||(stringa1.startsWith("CC")))
							{
								anno="1998";
							}
							if ((stringa1.startsWith("AD"))||(stringa1.startsWith("CD")))
							{
								anno="1999";
							}
							if ((stringa1.startsWith("AE"))||(stringa1.startsWith("CE")))
							{
								anno="2000";
							}
							if ((stringa1.startsWith("AF"))||(stringa1.startsWith("CF")))
							{
								anno="2001";
							}
							vVettore.addElement("   "+anno+"   "+stringa2+"   "+causale);
							out="";
						} else
						{
							stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
							// D and E rows carry only the trimmed amount, on a line of their own.
							vVettore.addElement("\nImporto da versare: "+stringa2.trim());
						
						}
						out="";
					}
					k=k+8+16+7;

				 }
	
			return vVettore;
		}	


		/**
		 * Same slot scan as datiCondonoDefinizione, for the other condono models. A rows show
		 * year, amount and flag labels, and C rows show year and flag labels without the amount.
		 * Codes starting with C1 go instead to a "Riepilogo degli importi dovuti" block whose
		 * heading is added once. Each summary line is labelled by its C105, C106 or C107 prefix
		 * and ends with the amount.
		 */
		private Vector datiCondonoIntegrazione()
		{
			Vector vVettore = new Vector();		

			String recordTmp=recordRQ;
			String stringa="";
			String out="";
			Vector vv1 = new Vector();		
			String intestazione="\nAnno di   Importo da versare   Imposte e contributi integrati";
			String intestazione2="imposta  ";
			String intestazione4="\nRiepilogo degli importi dovuti:";
			String intestazione3="\nAnno di   Imposte e contributi definiti";

			int k;
			int j=0;	
			String stringa1="";
			String stringa2="";
			String anno="";
			boolean interegrazione=false;
			boolean definizione=false;					
			boolean definizione2=false;					
			boolean definizione3=false;					
			boolean art14=false;					
			boolean art9=false;	
			int l;			
			String GaA = "~2\nArt. 8 della legge n. 289 del 2002~1";
			String GaC = "~2\nArt. 9  della legge n. 289 del 2002~1";
			String GaD = "~2\nArt. 14 della legge n. 289 del 2002~1";
			String GaE = "~2\nArt. 9-bis della legge n. 289 del 2002~1";
				
				
				k=1125;
				for (l=1;l<21;l++)			// tutti i 20 spazi di quadro
				{
					stringa1=recordRQ.substring(k,k+8).trim();
					if((recordRQ.substring(k,k+8).trim().equals(""))||
							 ((!recordRQ.substring(k,k+8).startsWith("A"))&&
							(!recordRQ.substring(k,k+8).startsWith("D"))&&
							(!recordRQ.substring(k,k+8).startsWith("C"))&&
							(!recordRQ.substring(k,k+8).startsWith("E"))
							)
						 )
					{
					}
					else
					{					
						if (interegrazione==false)
						{
							if (!tipoChiamata.equals("E"))
								vVettore.addElement("Dati significativi:");
							else
								vVettore.addElement("\n"+"Dati significativi:");
							interegrazione = true;
						}
						
						if (((recordRQ.substring(k,k+8).startsWith("A")))&&(definizione==false))
						{
							definizione=true;
							vVettore.addElement(GaA);
							vVettore.addElement(intestazione);
							vVettore.addElement(intestazione2);
						}
						// C1 codes do not open the C heading, because they belong to the summary
						// block.
						if (((recordRQ.substring(k,k+8).startsWith("C")))&&
								(!(recordRQ.substring(k,k+8).startsWith("C1")))&&(definizione2==false))
						{
							definizione2=true;
							vVettore.addElement(GaC);
							vVettore.addElement(intestazione3);
							vVettore.addElement(intestazione2);
						}
						if 
						((recordRQ.substring(k,k+8).startsWith("D"))&&(art14==false))
						{
							art14=true;
							vVettore.addElement(GaD);
						}
						if 
						((recordRQ.substring(k,k+8).startsWith("E"))&&(!art9))
						{
							art9=true;
							vVettore.addElement(GaE);
						}
						
						// D and E rows carry only their amount.
						if((!recordRQ.substring(k,k+8).startsWith("A"))&&
						(!recordRQ.substring(k,k+8).startsWith("C")))
						{
							stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
							stringa=new StringBuffer("\nImporto da versare: ").append(stringa2.trim()).toString();
							vVettore.addElement(stringa);
						}
						else if (!recordRQ.substring(k,k+8).startsWith("C1"))
						{		
							// As in datiCondonoDefinizione, the break leaves a single pass with h
							// at 0.
							for (int h = 0; h<=7; h++)
							{
								if(recordRQ.substring(k+24+h,k+25+h).equals("1"))
									out=new StringBuffer(out).append("Redditi - ").toString();
								if(recordRQ.substring(k+25+h,k+26+h).equals("1"))
									out=new StringBuffer(out).append("IVA - ").toString();
								if(recordRQ.substring(k+26+h,k+27+h).equals("1"))
									out=new StringBuffer(out).append("Sostituti - ").toString();
								if(recordRQ.substring(k+27+h,k+28+h).equals("1"))
									out=new StringBuffer(out).append("Contributi - ").toString();
								if(recordRQ.substring(k+28+h,k+29+h).equals("1"))
									out=new StringBuffer(out).append("Redd. esteri - ").toString();
								if(recordRQ.substring(k+29+h,k+30+h).equals("1"))
									out=new StringBuffer(out).append("Comma 3 bis, art.9 - ").toString();
								if(recordRQ.substring(k+30+h,k+31+h).equals("1"))
									out=new StringBuffer(out).append("Perdite - ").toString();
								break;											
							}			
							
							String causale =(out.lastIndexOf(" - ")==-1) ? "" : out.substring(0,out.lastIndexOf(" - ")).trim();
							stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
							stringa1=recordRQ.substring(k,k+8);
							if ((stringa1.startsWith("AA"))||(stringa1.startsWith("CA")))
							{
								anno="1996";
							}
							if ((stringa1.startsWith("AB"))||(stringa1.startsWith("CB")))
							{
								anno="1997";
							}
							if ((stringa1.startsWith("AC"))||(stringa1.startsWith("CC")))
							{
								anno="1998";
							}
							if ((stringa1.startsWith("AD"))||(stringa1.startsWith("CD")))
							{
								anno="1999";
							}
							if ((stringa1.startsWith("AE"))||(stringa1.startsWith("CE")))
							{
								anno="2000";
							}
							if ((stringa1.startsWith("AF"))||(stringa1.startsWith("CF")))
							{
								anno="2001";
							}
							if (recordRQ.substring(k,k+8).startsWith("A"))
								stringa = new StringBuffer("   ").append(anno).append("   ").append(stringa2).append("   ").append(causale).toString(); 
							else 
								if (!recordRQ.substring(k,k+8).startsWith("C1"))
						stringa = new StringBuffer("   ").append(anno).append("   ").append(causale).toString(); 
							out="";
							vVettore.addElement(stringa);
						
						}
						else
						{
							stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
							if (definizione3==false)
							{
								vVettore.addElement(intestazione4);
								definizione3=true;
							}
							// Each summary prefix has a fixed-width label, so the amounts line up
							// in one column.
							if (recordRQ.substring(k,k+8).startsWith("C105"))
								stringa=new StringBuffer("   Redditi - Comma 3 bis, art.9 ").append(stringa2).toString();
							if (recordRQ.substring(k,k+8).startsWith("C106"))
								stringa=new StringBuffer("   IVA                          ").append(stringa2).toString();
							if (recordRQ.substring(k,k+8).startsWith("C107"))
								stringa=new StringBuffer("   Perdite                      ").append(stringa2).toString();
							vVettore.addElement(stringa);
						}
					}
					k=k+8+16+7;

				 }
	
			return vVettore;
		}	




		/**
		 * Returns the coded amounts whose codes start with filtroDati, from the same thirty
		 * 24-character slots at 1125 that datiContabili reads. Each line is the trimmed
		 * description followed directly by the amount in 19 columns. An empty Vector comes back
		 * when the code table is empty, when the filter is blank, or as soon as a matching code is
		 * missing from the table.
		 */
		private Vector datiContUnicoLines()
		{
			// estrae solo i dati di UNICO che iniziano con il filtro impostato
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			LeggiCodici fd = new LeggiCodici(recordRQ.substring(27,32), tipoChiamata);
			Vector vv2 = fd.getCodici();
			Vector vv3 = fd.getDescrizione();			
			String out = "";
			int k;
			int ii=0;
			String stringa1="";
			String stringa2="";
			String di=""; 
			
			// Controlla prima che ci siano i codici
			if ( ii==-1||(vv2.isEmpty()))
											return vVettore=new Vector();
			if (filtroDati.trim().equals("")) return new Vector();

			k=1125;
				for (int l=1;l<31;l++)			// tutti i 30 spazi di quadro
				{

					if(
						(recordRQ.substring(k,k+8).trim().equals(""))||
						(!recordRQ.substring(k,k+8).trim().startsWith(filtroDati.trim()))
						)
					{
						k=k+8+16;
					}
					else								
					{ 			 													  		 									
						// As in datiContabili, VA002001 keeps its stored value.
						if(recordRQ.substring(k,k+8).startsWith("VA002001"))
							stringa2=new StringBuffer("     ").append(recordRQ.substring(k+8,k+24).trim()).toString();
					 	else							
						stringa2=allineaImporto(recordRQ.substring(k+8,k+24).trim(),16);
						ii=vv2.indexOf(recordRQ.substring(k,k+8));												

						if (ii==-1) return new Vector();
						stringa1=vv2.elementAt(ii).toString();
						di= vv3.elementAt(ii).toString();
						vVettore.addElement(di.trim()+stringa2);

						k=k+8+16;
						}
					}

			return vVettore;
		}



		/**
		 * Returns two lines stating whether the flag at 418 is "1".
		 */
		private Vector datiSoci()
		{
			Vector vVettore = new Vector();		
			if (recordRQ.substring(418,419).trim().equals("1"))
			{
				vVettore.addElement("Il riquadro dei dati relativi ai soci o associati");
				vVettore.addElement("risulta compilato");
			}
			else
			{
				vVettore.addElement("Il riquadro dei dati relativi ai soci o associati");
				vVettore.addElement("non risulta compilato");
			
			
			}
			return vVettore;
		}	


		/**
		 * Returns two lines stating whether the flag at 420 is "1".
		 */
		private Vector datiSoggetti()
		{
			Vector vVettore = new Vector();		
			if (recordRQ.substring(420,421).trim().equals("1"))
			{
				vVettore.addElement("Il riquadro dei dati relativi alle successioni");
				vVettore.addElement("e trasformazioni risulta compilato");
			}
			else
			{
				vVettore.addElement("Il riquadro dei dati relativi alle successioni");
				vVettore.addElement("e trasformazioni non risulta compilato");
			
			
			}
			return vVettore;
		}	


	/**
	 * Maps a key to one string. The checks run in sequence without else, each key matches one
	 * branch, and an unknown key returns "". For QUADRI_C and QUADRI_D, the prefix passed to
	 * quadriCompilati is the supply code at 27..32 plus "C" or "D".
	 */
	public String getDato(String campo) 
	{
		String temp = "";
		
		if (campo.equals("PROT")) temp=protocollo();
	  if (campo.equals("CONTR_DENOM")) temp=denominazioneRaw();
 	  if (campo.equals("CONTR_CF")) temp=contribuenteCodiceFiscale();
  	if (campo.equals("CONTR_PIVA")) temp=contribuentePartitaIva();
	  if (campo.equals("IMPR_AGR")) temp=imprAgricola();
	  if (campo.equals("COD_ATT")) temp=codiceAttivita();
	  if (campo.equals("CONTR_DIC")) temp=contribuenteDichiarante();
  	if (campo.equals("EREDE_DIC")) temp=ruoloDichiarante();
		if (campo.equals("PERIMP")) temp=periodoImposta();
		if (campo.equals("STUDISETTORE")) temp=studiSettore();
		// 730 models keep the choice at other positions, so sceltaDestinazione730 reads them.
		if (campo.equals("SCELTA"))
  	{
  		if (recordRQ.substring(27,30).equals("730"))
  			temp = sceltaDestinazione730();
  		else 	
  			temp = sceltaDestinazione();
  	}
		if (campo.equals("PARAMETRI")) temp=allegatiParametri();
		if (campo.equals("QUADRI_C")) temp=quadriCompilati(new StringBuffer(recordRQ.substring(27,32)).append("C").toString());

		if (campo.equals("QUADRI_D")) temp=quadriCompilati(new StringBuffer(recordRQ.substring(27,32)).append("D").toString());
		
		// per le ripartizioni
 		if (campo.equals("QUADRI_C_UNI")) 
 		{ 		
			// The model part of the supply code is replaced while positions 30..32 are kept. With
			// supply code "UNIxy", "R" gives "UNIxyC", "V" gives "IVAxyC" and "S" gives "770xyC";
			// any other filter leaves "".
			if (filtroDati.equals("R"))
	 	 		temp=quadriCompilati(new StringBuffer("U").append(recordRQ.substring(28,32)).append("C").toString());
			if (filtroDati.equals("V"))
	 	 		temp=quadriCompilati(new StringBuffer("IVA").append(recordRQ.substring(30,32)).append("C").toString());
			if (filtroDati.equals("S"))
	 	 		temp=quadriCompilati(new StringBuffer("770").append(recordRQ.substring(30,32)).append("C").toString());
		}
		// per le ripartizioni

 		if (campo.equals("QUADRI_D_UNI"))
 		{ 		
			if (filtroDati.equals("R"))
	 	 		temp=quadriCompilati(new StringBuffer("U").append(recordRQ.substring(28,32)).append("D").toString());
			if (filtroDati.equals("V"))
	 	 		temp=quadriCompilati(new StringBuffer("IVA").append(recordRQ.substring(30,32)).append("D").toString());
			if (filtroDati.equals("S"))
	 	 		temp=quadriCompilati(new StringBuffer("770").append(recordRQ.substring(30,32)).append("D").toString());
		}


		// Uses the 770 prefix whatever the model.
		if (campo.equals("QUADRI_D_770")) temp=quadriCompilati(new StringBuffer("770").append(recordRQ.substring(30,32)).append("D").toString());


		if (campo.equals("QUADRO_SO")) temp=quadroSo();
		if (campo.equals("QUADRO_AC")) temp=quadroAc();
		if (campo.equals("QUADRI_IRAP")) temp=quadriIrapText();
		if (campo.equals("MODULO_RW")) temp=moduloRw();
		if (campo.equals("QUADRO_VO")) temp=quadroVo();
		if (campo.equals("DATI_BANCA")) temp=datiBanca();
		if (campo.equals("CENTRO_SERVIZIO")) temp=centroServizio();

		if (campo.equals("RESP_DENOM")) temp=responsabileDenominazione();
		if (campo.equals("RESP_CF")) temp=responsabileCodiceFiscale();
		if (campo.equals("RESP_PROG")) temp=responsabileProgressivo();
		if (campo.equals("RESP_TIPO")) temp=responsabileTipo();

		if (campo.equals("NOTE_DENOM")) temp=noteDenominazione();
		if (campo.equals("NOTE_CF")) temp=noteCodiceFiscale();
		if (campo.equals("NOTE_PROG")) temp=noteProgressivo();
		if (campo.equals("NOTE_TIPO")) temp=noteTipo();
		if (campo.equals("NOTE_NOME_FILE")) temp=noteNomeFile();
		if (campo.equals("NOTE_DATA_RICEV")) temp=dataRicevuta();
		if (campo.equals("NOTE_VERSIONE")) temp=noteVersione();
		if (campo.equals("NOTE_VERSIONE_DIC")) temp=noteVersioneDichiarazione();
		if (campo.equals("NOTE_ID")) temp=noteId();
		if (campo.equals("HASH_RICEVUTA")) temp=hashRicevuta();
		return temp;
	}
	
		

	/**
	 * Maps a key to a Vector of lines in the same sequential way; an unknown key returns an empty
	 * Vector. FIRMA through FIRMA_77S_SEZ4 pass 0 to 4 to firmaSezione. DATI_CONT_CONDONO picks
	 * the definition builder for DEF models and the integration builder for the rest.
	 */
	public Vector getDatoVettore(String campo) 
	{
		Vector temp = new Vector();
		
		if (campo.equals("TIPO_DICH")) temp = tipoDichiarazione();
		if (campo.equals("TIPO_DICH_CONDONO")) temp = tipoDichiarazioneCondono();
		if (campo.equals("OPERAZIONI_STRAORDINARIE")) temp = operazioniStraordinarie();
		if (campo.equals("ADESIONE")) temp = adesioneCategorie();
		if (campo.equals("ADESIONE_VERS")) temp = adesioneVersamenti();
		if (campo.equals("DATI_SOCI")) temp = datiSoci();
		if (campo.equals("DATI_SOGGETTI")) temp = datiSoggetti();
		if (campo.equals("FIRMA_ADESIONE")) temp = firmaAdesione();

		if (campo.equals("VISTO")) temp = visto();
		if (campo.equals("CERTIF")) temp = certificatoreInfo();
		if (campo.equals("FIRMA")) temp = firmaSezione(0);
		if (campo.equals("FIRMA_77S_SEZ1")) temp = firmaSezione(1);
		if (campo.equals("FIRMA_77S_SEZ2")) temp = firmaSezione(2);
		if (campo.equals("FIRMA_77S_SEZ3")) temp = firmaSezione(3);
		if (campo.equals("FIRMA_77S_SEZ4")) temp = firmaSezione(4);
		if (campo.equals("EREDE")) temp = eredeInfo();
		if (campo.equals("PRESENTAZIONE")) temp = presentazione();
		if (campo.equals("SEGNAL")) temp=segnalazioni();

		if (campo.equals("DATI_CONT")) temp=datiContabili();
		if (campo.equals("DATI_CONT_UNICO")) temp=datiContUnicoLines();
		if (campo.equals("DATI_CONT_CONDONO"))
		{
			if(recordRQ.substring(27,30).startsWith("DEF"))
			temp=datiCondonoDefinizione();
			else
			temp=datiCondonoIntegrazione();
		}
		

		// IRREG passes 0 and IRREG_RICFILE passes 1; 1 drops the record range line, the "*" marks
		// and the closing notes.
		if (campo.equals("IRREG")) temp=erroriScarti(0);
		if (campo.equals("IRREG_RICFILE")) temp=erroriScarti(1);
		if (campo.equals("RISCONTRO_RIC")) temp=riscontroRicevuta();
		if (campo.equals("RISCONTRO_DICH")) temp=riscontroDichiarazione();
		if (campo.equals("SCELTA")) temp=sceltaDestinazioneBlocco();
		if (campo.equals("TIPO_COM")) temp=tipoComunicazione();
		if (campo.equals("TRASPARENZA")) temp=trasparenza();
		if (campo.equals("TIPO_COM_IVD")) temp=tipoComunicazioneIvd();
		if (campo.equals("FIRMA_IVD")) temp=firmaIvd();
		if (campo.equals("PERIODO_IVD")) temp=periodoIvd();
		if (campo.equals("AMM_DICH")) temp=dichiaranteInfo();
		if (campo.equals("AMM_APP")) temp=amministrazioneInfo();

		
		if (campo.equals("SEDE_SERVIZIO")) temp=sedeServizio();

		// Modello INPDAP
		if ((campo.equals("FIRMA_INPDAP"))) temp=firmaInpdap();
		if ((campo.equals("FIRMA_INPDAP2"))) temp=firmaInpdapFornitura();
		if ((campo.equals("RAPPR_INPDAP"))) temp=rappresentanteInpdap();

		return temp;
	}
	
	


		/**
		 * Returns recordP 164..224 untrimmed, 60 characters.
		 */
		private String noteDenominazione()
		{
			String temp="";
			temp = recordP.substring(164,224);
			return temp;
		}	

		/**
		 * Returns recordP 82..142 untrimmed, 60 characters.
		 */
		private String responsabileDenominazione()
		{
			String temp="";
			temp = recordP.substring(82,142);
			return temp;
		}	


		/**
		 * Formats a list entry from any record laid out like recordRQ. The result is two spaces,
		 * the 16 characters at 38..54 untrimmed, two spaces, the name from 246..306 and a trailing
		 * space. A code that trims to 16 characters rejoins the name as its first 24 characters, a
		 * space and the rest: "ALFA" padded to 24, then "BETA", gives "ALFA BETA".
		 */
		public String getDescrizioneElemento(String recordTmp)
		 {
	  	  int len;
  	  	String temp="";
  	  	String temp2="";
   	  	String den=""; 
   	  	den=recordTmp.substring(246,306);
  			if (recordTmp.substring(38,54).trim().length()==16)
			{
				// concatena nome e cognome
				den=new StringBuffer(den.substring(0,24).trim()).append(" ").append(den.substring(24).trim()).toString();
			}
			
    		return "  "+recordTmp.substring(38,54)+"  "+den.trim()+" ";
    	}


		/**
		 * Rows for the heir or representative. A 16-character tax code marks a person: the
		 * 60-character name is joined as its first 24 characters, a space and the rest, under
		 * "Cognome e nome". Other codes use "Denominazione". The rows depend on the model: IVA and
		 * UNI get five; U50, U60, U61, UNR, CAP, CCN and CTR three; IVC and IVD three without the
		 * name; 77 and CNM three without the date; any other model none.
		 */
		private Vector eredeInfo() 
		{
		Vector vVettore = new Vector();
		String recordTmp=recordRQ;

		String cfErede=recordTmp.substring(230,246).trim();
		// The 11 characters at 1885..1896 are shown only for IVC and IVD models, as the declaring
		// company's code.
		String cfDic=recordTmp.substring(1885,1896).trim();
		String nomErede=recordTmp.substring(306,366);
		String testo="";
		String cf="---";
		String den = "---";
		String cfDic2 = "---";
		if ((!cfDic.trim().equals(""))&&
			(!cfDic.trim().equals("0"))&&
			(!cfDic.trim().equals("00000000000")))
			cfDic2=cfDic;	
        // With both code and name blank, the label stays "Cognome e nome" and both values stay
        // "---".
        if((cfErede.trim().equals(""))&&(nomErede.trim().equals("")))
        	{
			testo="Cognome e nome  : ";
        	} 
		else
        	{
  			if (!cfErede.trim().equals(""))
  			{
   				// A code that is "0" or sixteen zeros counts as missing and keeps "---".
   				if ((!cfErede.trim().equals("0"))&&(!cfErede.trim().equals("0000000000000000")))
				cf=cfErede;
				}
  			if (!nomErede.trim().equals(""))
   			den=nomErede;
  			if (cfErede.trim().length()==16)
  				{
  				if (!nomErede.trim().equals(""))
  					den=new StringBuffer(nomErede.substring(0,24).trim()).append(" ").append(nomErede.substring(24).trim()).toString();
  				// concatena nome e cognome
  				testo="Cognome e nome  : ";
  				}
				if (cfErede.trim().length()!=16)
					{
 	   			testo="Denominazione   : ";
 		   		if (!nomErede.trim().equals(""))
 					den=nomErede.trim();
					}
					}
					
			// Quotes and parentheses are removed from the name whichever label it got.
			den =stripParens(den);
				
			String carica = "---";
   		// The role code at 366..368 keeps its two raw characters; blank, "0" or "00" show "---".
   		if ((!recordTmp.substring(366,368).trim().equals(""))&&
			(!recordTmp.substring(366,368).trim().equals("00"))&&
			(!recordTmp.substring(366,368).trim().equals("0")))
   			carica=recordTmp.substring(366,368);
   		if (recordTmp.substring(368,369).equals("1")) {}
			
			String data="---";			
				// Each date field is printed as its first two, next two and last four characters
				// joined by "/", or as "---" when blank or zero. 169..177 is the date shown next
				// to the role.
				if ((recordTmp.substring(169,177).equals("00000000"))||
					(recordTmp.substring(169,177).trim().equals(""))||
					(recordTmp.substring(169,177).trim().equals("0"))
				)	
				{
				}
				else 			
					data=new StringBuffer(recordTmp.substring(169,171)).append("/").append(recordTmp.substring(171,173)).append("/").append(recordTmp.substring(173,177)).toString();
			
			String data2="---";			
				if ((recordTmp.substring(375,383).equals("00000000"))||
					(recordTmp.substring(375,383).trim().equals("")))	
					{}
				else 			
					data2=new StringBuffer(recordTmp.substring(375,377)).append("/").append(recordTmp.substring(377,379)).append("/").append(recordTmp.substring(379,383)).toString();

			String data3="---";			
				if (
					(recordTmp.substring(383,391).equals("00000000"))||
					(recordTmp.substring(383,391).trim().equals("")))	
					{}
				else 			
					data3=new StringBuffer(recordTmp.substring(383,385)).append("/").append(recordTmp.substring(385,387)).append("/").append(recordTmp.substring(387,391)).toString();

					
   			// IVA and UNI get the same five lines and differ only in the label of the role date.
   			if(this.recordRQ.substring(27,30).equals("IVA"))
   			{
				vVettore.addElement(new StringBuffer(testo).append(den).toString());
				vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
				vVettore.addElement(new StringBuffer("Codice carica   : ").append( carica).append("       Data nomina    : ").append( data).toString());
				vVettore.addElement(new StringBuffer("Data inizio procedura : ").append( data2).toString());
				vVettore.addElement(new StringBuffer("Data fine procedura   : ").append( data3).toString());					
   			}
   			else if ((!this.recordRQ.substring(27,30).startsWith("77"))&&
   						(!this.recordRQ.substring(27,30).equals("CNM")))
   			{
   				if (this.recordRQ.substring(27,30).equals("UNI"))
   				{
					vVettore.addElement(new StringBuffer(testo).append(den).toString());
					vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
					vVettore.addElement(new StringBuffer("Codice carica   : ").append( carica).append("       Data carica    : ").append( data).toString());
					vVettore.addElement(new StringBuffer("Data inizio procedura : ").append( data2).toString());
					vVettore.addElement(new StringBuffer("Data fine procedura   : ").append( data3).toString());					
   				}
   			else if ((!this.recordRQ.substring(27,30).equals("U60"))&&
   						(!this.recordRQ.substring(27,30).equals("U50"))&&
   						(!this.recordRQ.substring(27,30).equals("U61"))&&(!this.recordRQ.substring(27,30).equals("UNR"))&&
   						(!this.recordRQ.substring(27,30).equals("CAP"))&&(!this.recordRQ.substring(27,30).equals("CCN"))&&(!this.recordRQ.substring(27,30).equals("CTR")))	
		
					{
   						if ((this.recordRQ.substring(27,30).startsWith("IVC"))||
   							(this.recordRQ.substring(27,30).startsWith("IVD")))
   						{
				   			vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
				   			vVettore.addElement(new StringBuffer("Codice carica   : ").append( carica).toString());
				   			vVettore.addElement(new StringBuffer("Codice fiscale societa' dichiarante : ").append( cfDic2).toString());
				   			
   						}
   				
   					} 
   				else
   				{						

					vVettore.addElement(new StringBuffer(testo).append(den).toString());
					vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
					vVettore.addElement(new StringBuffer("Codice carica   : ").append( carica).append("       Data carica    : ").append( data).toString());
					
   				}
				}
   			else
   			{
				vVettore.addElement(new StringBuffer(testo).append(den).toString());
				vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
				vVettore.addElement(new StringBuffer("Codice carica   : ").append( carica).toString());
   			}
    	return vVettore;
    	}
    	
    /**
     * Returns the heading for the declarant block by model, joined with "<br>" when it spans
     * several lines; other models get "". The checks are independent. Models starting with U5, U6,
     * 77 or EL share the same signatory heading.
     */
    private String ruoloDichiarante()
	{
		String testo ="";

		String r1="Dichiarante diverso dal";
		String r2="contribuente";
		String r3="(rappresentante,";
		String r4="curatore fallimentare,";
		String r5="erede, etc.)";
		String d1="Dati del rappresentante o";
		String d2="tutore";
		String d3="Rappresentante firmatario";
		String d4="della dichiarazione";
		String d6="Erede, curatore";
		String d7="fallimentare  o";
		String d8="dell'eredit\u00e0, etc.";
		String d9="Dati del dichiarante";
		String dA="Dati del rappresentante";
		String dB="firmatario della";
		String dC="comunicazione";

		if((recordRQ.substring(27,30).equals("CAP")||recordRQ.substring(27,30).equals("CCN")||
							recordRQ.substring(27,30).equals("CTR")))
				testo =new StringBuffer(dA).append("<br>").append(dB).append("<br>").append(dC).toString();
		if((recordRQ.substring(27,30).equals("IVC")||recordRQ.substring(27,30).equals("DEF"))||
							recordRQ.substring(27,30).equals("DEP"))
				testo = d9;

		if(recordRQ.substring(27,30).equals("IVA"))
					testo =new StringBuffer(r1).append("<br>").append(r2).append("<br>").append(r3).append("<br>").append(r4).append("<br>").append(r5).toString();
        if(recordRQ.substring(27,30).equals("730"))
         	testo =new StringBuffer(d1).append("<br>").append(d2).toString();
        if((recordRQ.substring(27,30).equals("UNI")))
					testo =new StringBuffer(d6).append("<br>").append(d7).append("<br>").append(d8).toString();
				if(recordRQ.substring(27,30).startsWith("77"))
					testo =new StringBuffer(d3).append("<br>").append(d4).toString();
        if((recordRQ.substring(27,30).startsWith("U6"))||(recordRQ.substring(27,30).startsWith("U5")))
         	testo =new StringBuffer(d3).append("<br>").append(d4).toString();
        if((recordRQ.substring(27,30).startsWith("EL")))
         	testo =new StringBuffer(d3).append("<br>").append(d4).toString();
      return testo;
		}   		



	/**
	 * For 77S models, the field at 185 picks which of four sections gets the two counts at
	 * 135..143 and 143..151 and the presence flag at 186. tipoFirma then chooses the section to
	 * print; sections 1, 3 and 4 list the ticked boxes from getDato("QUADRI_D"), wrapped at 37,
	 * only when 185 selects them. Sections 3 and 4 show the tax code at 1896..1912 under the same
	 * condition, and tipoFirma 0 prints nothing from this block. After it, U and IVA models add
	 * the module count at 1813..1821 for any tipoFirma.
	 */
	private Vector firmaSezione(int tipoFirma)
		{
			Vector vVettore = new Vector();		
			String recordTmp=recordRQ;
			String cfResp= "---";
			String liv10 = "NO";
			String liv11 = "     ---";
			String liv12 = "     ---";
			String liv10b = "NO";
			String liv11b = "NO";
			String liv12b = "NO";
			String quadri = "";			
			String certificatoreDipa = "     ---";			
			String certificatoreAuta = "     ---";			
			String certificatoreDipb = "     ---";			
			String certificatoreAutb = "     ---";			
			String certificatoreDipc = "     ---";			
			String certificatoreAutc = "     ---";			
			String temp="---";
	  	if(recordRQ.substring(27,30).startsWith("77S"))
			{
				
				if(recordRQ.substring(186,187).trim().equals("1"))
					liv10 = "SI";				
				if(!recordRQ.substring(135,143).trim().equals(""))
					liv11=allineaNumero(recordRQ.substring(135,143).trim(),8);
				if(!recordRQ.substring(143,151).trim().equals(""))
					liv12=allineaNumero(recordRQ.substring(143,151).trim(),8);
				if(recordRQ.substring(185,186).trim().equals("1"))
					{
					certificatoreDipa=liv11;
					certificatoreAuta=liv12;
					liv10b=liv10;
					}	
				// With 185 set to "2", only section 2 shows counts, and sections 1, 3 and 4 show
				// "---" and "NO". Section 2 has no presence line at all.
				if(recordRQ.substring(185,186).trim().equals("2"))
					{
					certificatoreDipb=liv11;
					certificatoreAutb=liv12;
					}	
				if(recordRQ.substring(185,186).trim().equals("3"))
					{
					certificatoreDipc=liv11;
					liv11b=liv10;
					}	
				if(recordRQ.substring(185,186).trim().equals("4"))
					{
					certificatoreAutc=liv12;
					liv12b=liv10;
					}	
					
					quadri = getDato("QUADRI_D");
					Vector vv1 = new Vector();		
					vv1.removeAllElements();
					if (!quadri.equals(""))
					{
						if (quadri.trim().length()>37)
							vv1 = wrapWords(quadri.trim(), 37);
						else
							vv1.addElement(quadri);
					}
					else
					{
						vv1.addElement("---");
					}
					if(tipoFirma==1)
					{
					if(recordRQ.substring(185,186).trim().equals("1"))
					{
						for (int m =0; m<vv1.size();m++)
						{
							if (vv1.size()>0)
								vVettore.addElement(new StringBuffer("Caselle barrate : ").append(vv1.elementAt(m).toString()).toString());
							else
								vVettore.addElement("Caselle barrate : ---");
						}
					}					
					else
					{
						vVettore.addElement("Caselle barrate : ---");
					}
					vVettore.addElement("Presenza modello 770 Ordinario 2005: "+ liv10b);
					vVettore.addElement("Certificazioni lavoro dipendente e assimilati: "+certificatoreDipa);
					vVettore.addElement("Certificazioni lavoro autonomo e provvigioni : "+certificatoreAuta);
					}
					if(tipoFirma==2)
					{
					vVettore.addElement("Certificazioni lavoro dipendente e assimilati: "+certificatoreDipb);
					vVettore.addElement("Certificazioni lavoro autonomo e provvigioni : "+certificatoreAutb);
					}
					if(tipoFirma==3)
					{
					if(recordRQ.substring(185,186).trim().equals("3"))
					{
						for (int m =0; m<vv1.size();m++)
						{
							if (vv1.size()>0)
								vVettore.addElement(new StringBuffer("Caselle barrate : ").append(vv1.elementAt(m).toString()).toString());
							else
								vVettore.addElement("Caselle barrate : ---");
						}
					}					
					else
					{
						vVettore.addElement("Caselle barrate : ---");
					}
					if(tipoFirma==3)
					vVettore.addElement("Presenza modello 770 Ordinario 2005: "+ liv11b);
					vVettore.addElement("Certificazioni lavoro dipendente e assimilati: "+certificatoreDipc);

					if ((!recordRQ.substring(1896,1912).trim().equals(""))&&
						(!recordRQ.substring(1896,1912).trim().equals("0000000000000000"))&&
						(!recordRQ.substring(1896,1912).trim().equals("0")))
					{		
						if(recordRQ.substring(185,186).trim().equals("3"))
							cfResp= recordRQ.substring(1896,1912).trim();
					}
					vVettore.addElement("Codice fiscale del soggetto che presenta la restante");
					vVettore.addElement("parte della dichiarazione: "+cfResp);
				
					}
					if(tipoFirma==4)
					{
					if(recordRQ.substring(185,186).trim().equals("4"))
					{
						for (int m =0; m<vv1.size();m++)
						{
							if (vv1.size()>0)
								vVettore.addElement(new StringBuffer("Caselle barrate : ").append(vv1.elementAt(m).toString()).toString());
							else
								vVettore.addElement("Caselle barrate : ---");
						}
					}					
					else
					{
						vVettore.addElement("Caselle barrate : ---");
					}
					if(tipoFirma==4)
					vVettore.addElement("Presenza modello 770 Ordinario 2005: "+ liv12b);
					vVettore.addElement("Certificazioni lavoro autonomo e provvigioni : "+certificatoreAutc);
					cfResp="---";
					if ((!recordRQ.substring(1896,1912).trim().equals(""))&&
						(!recordRQ.substring(1896,1912).trim().equals("0000000000000000"))&&
						(!recordRQ.substring(1896,1912).trim().equals("0")))
					{		
						if(recordRQ.substring(185,186).trim().equals("4"))
							cfResp= recordRQ.substring(1896,1912).trim();
					}
					vVettore.addElement("Codice fiscale del soggetto che presenta la restante");
					vVettore.addElement("parte della dichiarazione: "+cfResp);

				
					}
				}
		if      (
				(recordRQ.substring(27,30).startsWith("U"))||(recordRQ.substring(27,30).startsWith("IVA"))
			)
		{
				if( (!recordRQ.substring(1813,1821).trim().equals(""))&&
					(!recordRQ.substring(1813,1821).trim().equals("00000000"))&&
					(!recordRQ.substring(1813,1821).trim().equals("0"))
					)
						{
							temp=recordRQ.substring(1813,1821).trim();
						}
			vVettore.addElement("Numero di moduli IVA: "+temp);
		}
		return vVettore;
		}
			

	
		/**
		 * Returns two lines with the consent flag at 419 shown as SI or NO.
		 */
		private Vector firmaAdesione()
		{
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			String a = "NO";
			if(recordTmp.substring(419,420).trim().equals("1"))
				a="SI";
				
			vVettore.addElement("Assenso ad aderire al concordato da parte dei soci");
			vVettore.addElement("o associati: "+a);
			return vVettore;
		}



		/**
		 * Returns six lines. The period line joins 366..368 and 368..372 with "/". Four counts
		 * follow: 8 characters at 135..143, then 3 characters each at 143..146, 146..149 and
		 * 149..152, each right-aligned in 8 columns or "---" when blank.
		 */
		private Vector firmaInpdap()
		{
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			String t2 = "     ---";
			String t3 = "     ---";
			String t4 = "     ---";
			String t5 = "     ---";
			String a2="La presente denuncia relativa al periodo";
			String a3="di riferimento ";
			
			if(!recordTmp.substring(135,143).trim().equals(""))
				{
		 			t2=allineaNumero(recordTmp.substring(135,143).trim(),8);
		 			}
			if(!recordTmp.substring(143,146).trim().equals(""))
						{
							t3=allineaNumero(recordTmp.substring(143,146).trim(),8);
						}					
			if(!recordTmp.substring(146,149).trim().equals(""))
						{
							t4=allineaNumero(recordTmp.substring(146,149).trim(),8);
						}					
			if(!recordTmp.substring(149,152).trim().equals(""))
						{
							t5=allineaNumero(recordTmp.substring(149,152).trim(),8);
						}				

				a3=new StringBuffer(a3).append(recordTmp.substring(366,368)).append("/").append(recordTmp.substring(368,372)).toString();
				
				t2=new StringBuffer("numero iscritti INPDAP: ").append( t2).toString();
				t3=new StringBuffer("numero quadri Z1      : ").append( t3).toString();
				t4=new StringBuffer("numero quadri Z2      : ").append( t4).toString();
				t5=new StringBuffer("numero quadri Z3      : ").append( t5).toString();
				a3=new StringBuffer(a3).append(" e' composta da:").toString();
				
				vVettore.addElement(a2);
				vVettore.addElement(a3);
				vVettore.addElement(t2);
				vVettore.addElement(t3);
				vVettore.addElement(t4);
				vVettore.addElement(t5);


			return vVettore;
		}	
	
		/**
		 * Like firmaInpdap, but the counts are at 152..160, 160..163, 163..166 and 166..169 and
		 * default to "       0". The first line names the supply number and total from recordP
		 * 445..449 and 449..453. allineaNumero plus trim strips their leading zeros, so "0003"
		 * gives "3" and a blank field gives "0".
		 */
		private Vector firmaInpdapFornitura()
		{
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			String t2 = "       0";
			String t3 = "       0";
			String t4 = "       0";
			String t5 = "       0";
			String a1="";
			String a2="";
			String a3="";
			String a4="";
			if(!recordTmp.substring(152,160).trim().equals(""))
				{
		 			t2=allineaNumero(recordTmp.substring(152,160).trim(),8);
		 			}
			if(!recordTmp.substring(160,163).trim().equals(""))
						{
							t3=allineaNumero(recordTmp.substring(160,163).trim(),8);
						}					
			if(!recordTmp.substring(163,166).trim().equals(""))
						{
							t4=allineaNumero(recordTmp.substring(163,166).trim(),8);
						}					
			if(!recordTmp.substring(166,169).trim().equals(""))
						{
							t5=allineaNumero(recordTmp.substring(166,169).trim(),8);
						}				
			a1 =allineaNumero(recordP.substring(445,449).trim(),8).trim();
			a2= allineaNumero(recordP.substring(449,453).trim(),8).trim();
			
			a3 = new StringBuffer("Il presente file, relativo alla fornitura n. ").append(a1).append(" di ").append(a2).toString();
			a4 = "della denuncia in oggetto, e' composto da:";
			t2=new StringBuffer("numero iscritti INPDAP: ").append(t2).toString();
			t3=new StringBuffer("numero quadri Z1      : ").append(t3).toString();
			t4=new StringBuffer("numero quadri Z2      : ").append(t4).toString();
			t5=new StringBuffer("numero quadri Z3      : ").append(t5).toString();
				
				vVettore.addElement(a3);
				vVettore.addElement(a4);
				vVettore.addElement(t2);
				vVettore.addElement(t3);
				vVettore.addElement(t4);
				vVettore.addElement(t5);

			return vVettore;
		}	


		/**
		 * Returns one line with the row count at 412..420, leading zeros removed, or "---" when
		 * blank or zero.
		 */
		private Vector firmaIvd()
		{
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			String temp = "---";
			
  			if(
					(!recordTmp.substring(412,420).trim().equals(""))&&
					(!recordTmp.substring(412,420).trim().equals("000"))&&
					(!recordTmp.substring(412,420).trim().equals("0"))
				)
				{
			 		temp=allineaNumero(recordTmp.substring(412,420).trim(),8);
			 		temp=temp.trim();
					}
			vVettore.addElement("Numero dei righi compilati: "+ temp);

			return vVettore;
		}	

		/**
		 * Returns recordRQ 2000..2039, trimmed; this key needs the record to reach position 2039.
		 */
		private String hashRicevuta()
		{
			String t1 = recordRQ.substring(2000,2039).trim();
		
		return t1;
	}




		/**
		 * Returns recordRQ 1833..1853, trimmed, or "" when blank.
		 */
		private String noteId()
		{
			String temp="";
			
			if(!recordRQ.substring(1833,1853).trim().equals(""))
				{
			 			temp=recordRQ.substring(1833,1853).trim();
					}
					
			return temp;
		}	





		/**
		 * Returns the trimmed flag at 89 for models starting with "DE", else "".
		 */
		private String imprAgricola()
	{
		String temp="";
  	if (recordRQ.substring(27,30).startsWith("DE"))
   	{
   		if(recordRQ.substring(89,90).trim().equals("1"))
   	  {
   	    }
  	temp = recordRQ.substring(89,90).trim();
  	}
		return temp;
  }		



		/**
		 * Builds the error list from five 106-character slots at 578..1108, each with a diagnostic
		 * number at k+19..k+23. Numbers above 999 are decoded by decodificaDiagnostico; lower ones
		 * get a field reference, a LeggiScarti description, the value and an optional "*" mark. An
		 * empty text from either source returns a Vector holding only "ERRORE". tipo 0 adds a
		 * record range line, the "*" notes and closing notes from the counts at 1108 and 1111 and
		 * the flag at 554; tipo 1 leaves these out. A non-numeric diagnostic number throws
		 * NumberFormatException.
		 */
		private Vector erroriScarti(int tipo) 
		{
			Vector vVettore = new Vector();
			String recordTmp=recordRQ;
			String s1,s2,sfinale;
			int k;
			String errore="";	
			String record1 = "";
			String record2 = "";
			String field ="";
			String a="\n";
			
			int code=0;
			
			if (tipoChiamata.equals("I"))
			{
				a = "<br>";
			}

			if (tipoChiamata.equals("P"))
			{
				a = "\n";
			}
			
			k=578;
			// Clearing the flag here makes getAster reflect only this call.
			setAsterisco(false);
				
				record1 = recordRQ.substring(18,27);
				record2 = recordRQ.substring(80,89);				
				// The range line quotes 18..27 and 80..89 and needs the first slot's k+18..k+22 to
				// be non-blank.
				if((!recordRQ.substring(k+18,k+22).trim().equals("")) && (tipo!=1))
				{
						vVettore.addElement(new StringBuffer("Record da ").append( record1).append("  a  ").append( record2).append(a).append(" ").append(a).toString());
				}
				 					
				// Slots with a blank number are skipped, but k still advances by 106, so each slot
				// stays in place.
				for (int l=1;l<6;l++)			// tutti i 5 spazi di errore
				{
					if(!recordRQ.substring(k+19,k+23).trim().equals(""))
						{
							code=Integer.valueOf(recordRQ.substring(k+19,k+23).trim()).intValue();
							sfinale="";
							if (code>999)			
							{
								// The 105 characters before the "*" column are passed to the
								// decoder, with the supply code at 27..32.
								sfinale = decodificaDiagnostico(recordRQ.substring(27,32),recordRQ.substring(k,k+105));
								if (sfinale.equals("")){
									Vector vv1 = new Vector();
									vv1.addElement("ERRORE");
									return vv1;
									}
							
								vVettore.addElement("");
								vVettore.addElement(sfinale+a+" ");
							}
							else
							{								
								errore=recordRQ.substring(k+19,k+23).trim();
								s2="";
								if(
									(!recordRQ.substring(k+31,k+39).trim().equals(""))&&
									(!recordRQ.substring(k+31,k+39).trim().equals("00000000"))&&
									(!recordRQ.substring(k+31,k+39).trim().equals("0"))
									)
									s2=new StringBuffer("        N. Modulo: ").append( recordRQ.substring(k+31,k+39).trim()).toString();
								s1="        Codice campo: ";
								sfinale="";
								// The kind at k+17..k+19 picks the reference label. "00" gives a
								// field progressive, plus " (rec. A)" when the module number is
								// zero; "01" and "03" give " (rec. B)". Any other kind keeps
								// "Codice campo".
								if((recordRQ.substring(k+17,k+19).trim().equals("00"))||
									(recordRQ.substring(k+17,k+19).trim().equals("0")))
								{	
									s1="        Progr. campo: ";
									if((recordRQ.substring(k+31,k+39).trim().equals("00000000"))||
										(recordRQ.substring(k+31,k+39).trim().equals("0")))
											sfinale=" (rec. A)";
								}

								if((recordRQ.substring(k+17,k+19).trim().equals("01"))||
									(recordRQ.substring(k+17,k+19).trim().equals("1")))
								{	
									s1="        Progr. campo: ";
									sfinale=" (rec. B)";
								}
								if((recordRQ.substring(k+17,k+19).trim().equals("03"))||
									(recordRQ.substring(k+17,k+19).trim().equals("3")))
								{	
									s1="        Progr. campo: ";
									sfinale=" (rec. B)";
								}
									s1=new StringBuffer(s1).append( recordRQ.substring(k+23,k+31).trim()).toString();
			
								// Number "0007" drops the field reference and, further down, the
								// value line.
								if(recordRQ.substring(k+19,k+23).equals("0007"))
									s1="";
								vVettore.addElement("");	
								vVettore.addElement(new StringBuffer("Codice errore: ").append(errore).append(s2).append(s1).append(sfinale).toString());

								// Kind "03" ends the whole list here with the text at k+55..k+90,
								// so later slots and the closing notes are not shown.
								if((recordRQ.substring(k+17,k+19).trim().equals("03"))||
									(recordRQ.substring(k+17,k+19).trim().equals("3")))
								{
									sfinale=recordRQ.substring(k+55,k+90).trim();
									vVettore.addElement(sfinale+a+" ");										
									return vVettore;
								}

								sfinale="";
								// The description is looked up by positions 30..32 of recordRQ,
								// the diagnostic number and the call type.
								LeggiScarti fd = new LeggiScarti(recordRQ.substring(30,32),(errore),tipoChiamata);	
								sfinale=fd.getDescrizione(); 
								if (sfinale.trim().equals("")) {
									Vector vv1 = new Vector();
									vv1.addElement("ERRORE");
									return vv1;
									}
								if(recordRQ.substring(k+19,k+23).equals("0007"))
									{vVettore.addElement(new StringBuffer(sfinale).append(a).append(" ").toString());	}
								else	
								{
									vVettore.addElement(sfinale);
									s2="";
									field=recordRQ.substring(k+39,k+71);
									s1="";		// rimuove il simbolo *
									if (tipo!=1)
									{
				  					// The "*" at k+105 marks a repeated error; with tipo 1 it is
				  					// never shown and the flag is never set.
				  					if(recordRQ.substring(k+105,k+106).trim().equals("*"))
										{										
			 								s1="  *";
			 								setAsterisco(true);
											}
									}	 				
				 				vVettore.addElement(new StringBuffer("Valore: [").append( field).append("]").append(s1).append(a).append(" ").toString());
									}
								}
						}
				// 578 + 5 × 106 = 1108, so the slots end exactly where the formal error count
				// begins.
				k=k+106; 	
				}

				if (tipo==1) 	
					return vVettore;
				

				if (getAster())
				{
					vVettore.addElement(" ");
					vVettore.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(a).append("volte.").toString());
				}

			// Three-character counts at 1108..1111 and 1111..1114 add a note when they are not
			// blank or "000"; they are parsed as integers, so "012" prints 12.
			k=1108;																	// errori di tipo formale
			if(
					(!recordRQ.substring(k,k+3).trim().equals(""))&&
					(!recordRQ.substring(k,k+3).trim().equals("000"))
				)		
				{
							vVettore.addElement(" ");
							vVettore.addElement(new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(recordRQ.substring(k,k+3)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(a).append("dichiarazione.").toString());
				}
    	k=1111;
			if(
					(!recordRQ.substring(k,k+3).trim().equals(""))&&
					(!recordRQ.substring(k,k+3).trim().equals("000"))
				)
				{			// ulteriori errori di tipo incongruenze nei dati
							vVettore.addElement(" ");
							vVettore.addElement(new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(recordRQ.substring(k,k+3)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(a).append("della dichiarazione.").toString());
				}
				k=554;
			if(
					(!recordRQ.substring(k,k+1).trim().equals(""))&&
					(!recordRQ.substring(k,k+1).trim().equals("0"))
				)
				{			// ulteriori errori verificabili con il software di controllo
							vVettore.addElement(" ");
							vVettore.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
				}			
			return vVettore;
		}   	
			

	public String getModello()
	{
			return modello;
	}

	/**
	 * Returns presence text from the flag at 1884.
	 */
	private String moduloRw()
	{
		String temp="Modulo RW assente";
		
		if(recordRQ.substring(1884,1885).equals("1"))
			temp="Modulo RW presente";
			
		return temp;
	}

    
    
	/**
	 * Returns recordP 523..553, trimmed.
	 */
	private String noteNomeFile() 
	{	
		String temp="";
		temp=recordP.substring(523,553).trim();
		return temp;
	}
	  
  	    

/**
 * Returns three lines. They hold the 11-character codes at 1853..1864 and 1864..1875 ("---" when
 * blank or zero), then the date at 1875..1883 as first two, next two and last four characters.
 */
private Vector operazioniStraordinarie() 
{
		Vector vVettore = new Vector();
		String recordTmp=recordRQ;
		String cfEred=recordTmp.substring(1853,1864).trim();
		String pivaEred=recordTmp.substring(1864,1875).trim();
		String a1 = "---";
		String a2= "---";
		
					
		if((!cfEred.trim().equals(""))&&
			(!cfEred.trim().equals("0"))&&
			(!cfEred.trim().equals("00000000000")))
			a1=cfEred;
			
		if((!pivaEred.trim().equals(""))&&
			(!pivaEred.trim().equals("0"))&&
			(!pivaEred.trim().equals("00000000000")))
			a2=pivaEred;
			
			String data2=" ";			
				if ((recordTmp.substring(1875,1883).equals("00000000"))||
					(recordTmp.substring(1875,1883).trim().equals(""))||
					(recordTmp.substring(1875,1883).trim().equals("0"))
				)
						data2="---";
				else		
 			 			data2=new StringBuffer(recordTmp.substring(1875,1877)).append("/").append(recordTmp.substring(1877,1879)).append("/").append(recordTmp.substring(1879,1883)).toString();
			vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( a1).toString());
			vVettore.addElement(new StringBuffer("Partita IVA     : ").append( a2).toString());
			vVettore.addElement(new StringBuffer("Data dell'operazione straordinaria : ").append( data2).toString());
					
			return vVettore;
}		

/**
 * Returns "allegati alla dichiarazione" for U models whose flag at 96 is "1", else "".
 */
private String allegatiParametri() 
	{
			String temp="";
  		if(( recordRQ.substring(96,97).equals("1"))&&(recordRQ.substring(27,30).startsWith("U")))
  		{
   			temp = "allegati alla dichiarazione";
   		}
			return temp;
  	}
	
	
		/**
		 * For IVC models, returns the raw 4 characters at 403..407, or "" when blank or "0000".
		 * For other models, both 8-character fields at 403..411 and 411..419 must be non-blank and
		 * non-zero, or "" is returned. Each field is stored as YYYYMMDD and printed DD/MM/YYYY,
		 * giving "Periodo di imposta: start - end".
		 */
		private String periodoImposta() 
		{
			String out="";
			String recordTmp=recordRQ;
			
			if (recordTmp.substring(27,30).equals("IVC"))
			{
 			 				if ((!recordTmp.substring(403,407).trim().equals(""))&&
 			 			 			(!recordTmp.substring(403,407).trim().equals("0000")))
						out=recordTmp.substring(403,407);

			}
      else
        {
      		if (((!recordTmp.substring(403,411).trim().equals(""))&&
      			  	(!recordTmp.substring(403,411).trim().equals("00000000")))&&
 			     	((!recordTmp.substring(411,419).trim().equals(""))&&
 			 			  (!recordTmp.substring(411,419).trim().equals("00000000")))    					
 			 			 )
 			 			 			{		 	
 			 			 			     out=new StringBuffer("Periodo di imposta: ").append(recordTmp.substring(409,411)).append("/").append(recordTmp.substring(407,409)).append("/").append(recordTmp.substring(403,407)).append(" - ").append(recordTmp.substring(417,419)).append("/").append(recordTmp.substring(415,417)).append("/").append(recordTmp.substring(411,415)).toString();

 			 			 			}
      	}
  		return out;
 		}
 				
		/**
		 * Returns one line with the year at 408..412 and the month at 406..408, each "---" when
		 * blank or zero.
		 */
		private Vector periodoIvd() 
		{
			String temp1="---";
			String temp2="---";
			Vector vVettore = new Vector();		

			String recordTmp=recordRQ;
			
			if(
				(!recordTmp.substring(408,412).trim().equals(""))&&
				(!recordTmp.substring(408,412).trim().equals("0000"))&&
				(!recordTmp.substring(408,412).trim().equals("0"))
				)
			{
 			 			temp1=recordTmp.substring(408,412);
			}
				if(
				(!recordTmp.substring(406,408).trim().equals(""))&&
				(!recordTmp.substring(406,408).trim().equals("00"))&&
				(!recordTmp.substring(406,408).trim().equals("0"))
				)
						{
							temp2=recordTmp.substring(406,408);
						}
			vVettore.addElement("Anno: "+temp1+"      Mese: "+temp2);
			return vVettore;
 		}



		/**
		 * Returns lines for the intermediary: its tax code at 117..133, then the commitment date
		 * chosen by the kind at 54. Kinds "1" and "4" read 177..185, "2" reads 68..76 and "3"
		 * reads 65..73; the date prints as first two, next two and last four characters, or "---".
		 * Up to two more lines say who prepared the filing, from the flags at 133 and 134, worded
		 * for CAP, CCN, CTR or any other model.
		 */
		private Vector presentazione()
		{
			String temp="---";
			String temp2="---";
			Vector vVettore = new Vector();		
			String recordTmp=recordRQ;
			
			if (
			 	 (!recordTmp.substring(117,133).trim().equals(""))&&
			 	 (!recordTmp.substring(117,133).trim().equals("0000000000000000"))&&
			 	 (!recordTmp.substring(117,133).trim().equals("0"))
				)
					temp=recordTmp.substring(117,133).trim();

			if
 			 	((recordTmp.substring(54,55).trim().equals("1"))||
			 	(recordTmp.substring(54,55).trim().equals("4")))
			 	 	{
						if (
 			 				(!recordTmp.substring(177,185).trim().equals(""))&&
			 				(!recordTmp.substring(177,185).trim().equals("00000000"))&&
	 						(!recordTmp.substring(177,185).trim().equals("0"))
		 				)
				 			temp2=new StringBuffer(recordTmp.substring(177,179)).append("/").append(recordTmp.substring(179,181)).append("/").append(recordTmp.substring(181,185)).toString();
					}
					else
					{
			 			if(recordTmp.substring(54,55).trim().equals("2"))
							{
 			 						if (
                		(!recordTmp.substring(68,76).trim().equals(""))&&
			 							(!recordTmp.substring(68,76).trim().equals("00000000"))&&
	 									(!recordTmp.substring(68,76).trim().equals("0"))
		 									)
				 					temp2=new StringBuffer(recordTmp.substring(68,70)).append("/").append(recordTmp.substring(70,72)).append("/").append(recordTmp.substring(72,76)).toString();
						 			if(!recordTmp.substring(55,80).trim().equals(""))
					 					recordTmp.substring(55,80).trim();

							}
			 				else
			 				{
			 					if(recordTmp.substring(54,55).trim().equals("3"))
									{
 			 							if (
                  		(!recordTmp.substring(65,73).trim().equals(""))&&
			 									(!recordTmp.substring(65,73).trim().equals("00000000"))&&
	 											(!recordTmp.substring(65,73).trim().equals("0"))
		 											)
				 							temp2=new StringBuffer(recordTmp.substring(65,67)).append("/").append(recordTmp.substring(67,69)).append("/").append(recordTmp.substring(69,73)).toString();
						 					if(!recordTmp.substring(55,73).trim().equals(""))
					 							recordTmp.substring(55,73).trim();

									}
			 						
				 				}

							}


String testo1="";
String testo2="";

		if(this.recordRQ.substring(27,30).equals("CAP"))
   	{
   		if(recordTmp.substring(133,134).equals("1"))
		testo1 = "Comunicazione predisposta dal contribuente";
   		if(recordTmp.substring(134,135).equals("1"))
		testo2 = "Comunicazione predisposta dal soggetto che la trasmette";

  	}
  	else if(this.recordRQ.substring(27,30).equals("CCN"))
   	{
   		if(recordTmp.substring(133,134).equals("1"))
		testo1 = "Comunicazione predisposta dalla consolidante";
		if(recordTmp.substring(134,135).equals("1"))
		testo2 = "Comunicazione predisposta dal soggetto che la trasmette";

  	}
  	else if(this.recordRQ.substring(27,30).equals("CTR"))
   	{
   		if(recordTmp.substring(133,134).equals("1"))
		testo1 = "Comunicazione predisposta dal soggetto che la trasmette";
   		if(recordTmp.substring(134,135).equals("1"))
		testo2 = "Comunicazione predisposta dall'interessato";

  	}
  	else
   	{
   		if(recordTmp.substring(133,134).equals("1"))
		testo1 = "Dichiarazione predisposta dal contribuente";

		if(recordTmp.substring(134,135).equals("1"))
		testo2 = "Dichiarazione predisposta dal soggetto che la trasmette";

  	}

		if(recordTmp.substring(188,189).equals("1")) {}


     vVettore.addElement("Codice fiscale dell'intermediario: "+temp);
     vVettore.addElement("Data dell'impegno: "+ temp2);
     if (!testo1.equals("")) {vVettore.addElement(testo1); }
     if (!testo2.equals("")) {vVettore.addElement(testo2); }
     
     return vVettore;
     }
	

		/**
		 * Returns recordP 161..164 untrimmed.
		 */
		private String noteProgressivo()
		{
			String temp="";
			temp = recordP.substring(161,164);
			return temp;
		}	
	
		/**
		 * Returns recordP 79..82 untrimmed.
		 */
		private String responsabileProgressivo()
		{
			String temp="";
			temp = recordP.substring(79,82);
			return temp;
		}	
	
		/**
		 * Returns the first 17 characters of recordRQ. When position 17 is "R", it adds " - ",
		 * positions 32..38 and a date from the first six characters, read as YYMMDD and printed
		 * DD/MM/20YY. The date follows "trasmessa il" for kinds 2, 3 and 4 at 54, and "presentata
		 * il" otherwise.
		 */
		private String protocollo() 
		{	
			String temp="";
			String rec1="";
			String rec2="";
			String out="";
			String data;
		
			rec1=recordRQ.substring(0,17);
			rec2=recordRQ.substring(32,38);
			data=new StringBuffer(rec1.substring(4,6)).append("/").append(rec1.substring(2,4)).append("/20").append(rec1.substring(0,2)).toString();		// costituisce la data di ricezione
		if (recordRQ.substring(17,18).equals("R"))
			
			{
				if (recordRQ.substring(54,55).trim().equals("2") ||
						recordRQ.substring(54,55).trim().equals("3") ||
						recordRQ.substring(54,55).trim().equals("4"))
					out=new StringBuffer(rec1).append(" - ").append( rec2).append("  trasmessa il ").append( data).toString();
				else
					out=new StringBuffer(rec1).append(" - ").append( rec2).append("  presentata il ").append( data).toString();
			}
				else
 		 		out =rec1;
				return out;
		}




		/**
		 * Lists the labels of the quadri ticked in recordRQ for a six-character prefix.
		 * caricaQuadri loads the entries: eight digits of start and end bounds, then a label.
		 * Every entry whose recordRQ range trims to "1" adds its label and a space, so
		 * "00100011AB" checks positions 10..11 and adds "AB ". For 730 models the last label
		 * character is dropped, and the first entry ending in "C" gets a "$" in front, once. A
		 * missing or empty file gives "", and non-digit bounds throw NumberFormatException.
		 */
		private String quadriCompilati(String rec)
		{
			String testo=rec;
			String out ="";
			String a="";
			int l;
			int j;
			int i;
			String prec="";
			String a0="";			
			int puntatore_a_$ = 0;

			caricaQuadri(testo);
			for(i=0; i<quadriLines.size();i++)
			{
				prec = quadriLines.elementAt(i).toString();
				l = Integer.valueOf(prec.substring(0,4));
				j = Integer.valueOf(prec.substring(4,8));
				if(recordRQ.substring(l,j).trim().equals("1"))
					{
					 a0="";
					if (recordRQ.substring(27,30).equals("730"))
					{		  
							 a = prec.substring(8,prec.length()-1);
					 // trova e mette il $ davanti a C
					 if (prec.substring(prec.length()-1).equals("C") && puntatore_a_$ == 0)
						{
						a0="$";
						puntatore_a_$ = 1;
					 	}
					}
					else
							 a = prec.substring(8);

 				 	 out=new StringBuffer(out).append(a0).append(a).append(" ").toString();
			  	}
			}
		return out;
		}


	/**
	 * Returns presence text from the flag at 481, the same flag datiContabili uses for its Irap
	 * line.
	 */
	private String quadriIrapText()
	{
		String out="Quadri IRAP assenti";

		if (recordRQ.substring(481,482).equals("1"))
			out = "Quadri IRAP presenti";

	return out;		
	}	


	/**
	 * Returns presence text from the flag at 95.
	 */
	private String quadroAc()
	{
		String out="Quadro AC assente";

		if (recordRQ.substring(95,96).equals("1"))
			out = "Quadro AC presente";

	return out;		
	}	


	/**
	 * Returns SI or NO text from the flag at 91.
	 */
	private String quadroSo()
	{
		String out="Casella quadro SO: NO";
		
		if (recordRQ.substring(91,92).equals("1"))
			out = "Casella quadro SO: SI";

	return out;		
	}	



	/**
	 * Returns presence text from the flag at 92.
	 */
	private String quadroVo()
	{
		String out="Quadro VO assente";

		if (recordRQ.substring(92,93).equals("1"))
			out = "Quadro VO presente";

	return out;		
	}	


		/**
		 * Returns two lines with the representative's name and tax code, using the same
		 * 16-character rule and stripParens as eredeInfo. Unlike eredeInfo, any non-blank code is
		 * shown, zeros included.
		 */
		private Vector rappresentanteInpdap() 
		{
		Vector vVettore = new Vector();
		String recordTmp=recordRQ;
		String codFisc=recordTmp.substring(230,246).trim();
		String nome=recordTmp.substring(306,366);
		
		String testo="";
		String cf="---";
		String den = "---";
        if((codFisc.trim().equals(""))&&(nome.trim().equals("")))
        	{
			testo="Cognome e nome  : ";
        	} 
		else
        	{
  			if (!codFisc.trim().equals(""))
   				cf=codFisc;
  			if (!nome.trim().equals(""))
   			den=nome;
  			if (codFisc.trim().length()==16)
  				{
  				if (!nome.trim().equals(""))
  					den=new StringBuffer(nome.substring(0,24).trim()).append(" ").append(nome.substring(24).trim()).toString();
  				// concatena nome e cognome
  				testo="Cognome e nome  : ";
  				}
				if (codFisc.trim().length()!=16)
					{
 	   			testo="Denominazione   : ";
 		   		if (!nome.trim().equals(""))
 					den=nome.trim();
					}
					}
				den = stripParens(den);
				
   			recordTmp.substring(366,368);

   			vVettore.addElement(new StringBuffer(testo).append(den).toString());
				vVettore.addElement(new StringBuffer("Codice fiscale  : ").append( cf).toString());
		return vVettore;
		}
	
	
	/**
	 * Returns two trimmed recordP fields, 573..593 and 593..613.
	 */
	private Vector riscontroDichiarazione() 
	{
		String recordTmp=recordRQ;
		String testo = "";
			String testo2 = "";	
			testo=recordP.substring(573,593).trim();
			testo2=recordP.substring(593,613).trim();
			Vector vVettore = new Vector();		
			
			vVettore.addElement(testo);
			vVettore.addElement(testo2);
			return vVettore;
	}	

		/**
		 * Returns two trimmed recordP fields, 613..633 and 633..653.
		 */
		private Vector riscontroRicevuta() 
	{
		String recordTmp=recordRQ;
		String testo = "";
		String testo2 = "";	
			testo=recordP.substring(613,633).trim();
			testo2=recordP.substring(633,653).trim();
			Vector vVettore = new Vector();		
			
			vVettore.addElement(testo);
			vVettore.addElement(testo2);
			return vVettore;
	}	

	/**
	 * The seven flags at 1875..1881 are read only when position 1883 is "0", and the first "1" in
	 * that order picks one of seven labels. When recordP 60..63 is "X10" or "Q20", recordP
	 * 145..161 starts with "2000", or the call type is "E", only "espressa" or "non espressa" is
	 * shown. Otherwise the chosen label is shown, or "non espressa" when none is set.
	 */
	private String sceltaDestinazione()
	{
		String out="non espressa";
		String out2="";
		String recordTmp=recordRQ;
  		if(recordTmp.substring(1883,1884).equals("0"))
   			{
   				if(recordTmp.substring(1875,1876).equals("1"))
   					out2="Stato";
   					else if(recordTmp.substring(1876,1877).equals("1"))
   					out2="Chiesa cattolica";
   					else if(recordTmp.substring(1877,1878).equals("1"))
    				out2="Unione Chiese cristiane avventiste del 7\u00b0 giorno";
   					else if(recordTmp.substring(1878,1879).equals("1"))
    				out2="Assemblee di Dio in Italia";
   					else if(recordTmp.substring(1879,1880).equals("1"))
    				out2="Unione delle Chiese Metodiste e Valdesi";
   					else if(recordTmp.substring(1880,1881).equals("1"))
    				out2="Chiesa Evangelica Luterana in Italia";
   					else if(recordTmp.substring(1881,1882).equals("1"))
    				out2="Unione Comunita' Ebraiche Italiane";   				
   			}
   		if((recordP.substring(60,63).equals("X10"))||
   			 (recordP.substring(60,63).equals("Q20"))||
   			 (recordP.substring(145,161).trim().startsWith("2000"))||
   			 (tipoChiamata.equals("E")))
   			{
   				if(!out2.trim().equals(""))
   					out="espressa";   				   		
   				else 
   					out="non espressa";
   			}
   			else
   			{
   				if(!out2.trim().equals(""))
   					out=out2;
  			}

		return out;
	}
	
	
	/**
	 * Same rules as sceltaDestinazione, with the flags at 135..141 and the gate at 143.
	 */
	private String sceltaDestinazione730()
	{
		String out="non espressa";
		String out2="";
		String recordTmp=recordRQ;
  		if(recordTmp.substring(143,144).equals("0"))
   			{
   				if(recordTmp.substring(135,136).equals("1"))
   					out2="Stato";
   					else if(recordTmp.substring(136,137).equals("1"))
   					out2="Chiesa cattolica";
   					else if(recordTmp.substring(137,138).equals("1"))
    				out2="Unione Chiese cristiane avventiste del 7\u00b0 giorno";
   					else if(recordTmp.substring(138,139).equals("1"))
    				out2="Assemblee di Dio in Italia";
   					else if(recordTmp.substring(139,140).equals("1"))
    				out2="Unione delle Chiese Metodiste e Valdesi";
   					else if(recordTmp.substring(140,141).equals("1"))
    				out2="Chiesa Evangelica Luterana in Italia";
   					else if(recordTmp.substring(141,142).equals("1"))
    				out2="Unione Comunita' Ebraiche Italiane";   				

   			}
   		if((recordP.substring(60,63).equals("X10"))||
   			 (recordP.substring(60,63).equals("Q20"))||
   			 (recordP.substring(145,161).trim().startsWith("2000"))||
   			 (tipoChiamata.equals("E")))
   			{
   				if(!out2.trim().equals(""))
   					out="espressa";   				   		
   				else 
   					out="non espressa";
   			}
   			else
   			{
   				if(!out2.trim().equals(""))
   					out=out2;
  			}

		return out;
	}
	
	/**
	 * Returns five lines: the three parts of the heading, the first after two line breaks and
	 * followed by the choice text, then a two-line notice. Call type "I" uses <br> and <strong>;
	 * other types use "\n" and "~2"/"~1".
	 */
	private Vector sceltaDestinazioneBlocco() 
	{
		Vector vVettore = new Vector();		
		
		String recordTmp=recordRQ;
		String temp="";
		String a1a= "\n";
		String a2a="~2";
		String a2b="~1";
		String a1b="";
		if (tipoChiamata.equals("I"))
		{
			a1b="<strong>";
			a1a= "<br>";
			a2a=a1b;
			a2b="</strong>";
		}
		else
			a1b="~2";
		
		String a2c=a2a+"SCELTA PER LA DESTINAZIONE  "+a2b;
		String a2d=a2a+"DELL'OTTO PER MILLE        "+a2b;
		String a2e=a2a+"DELL'IRPEF                 "+a2b;   						
				
		if (recordTmp.substring(27,30).equals("730"))
			temp = sceltaDestinazione730();
		else 	
			temp = sceltaDestinazione();
					
		vVettore.addElement(new StringBuffer(a1a).append(a1a).append(a2c).append(temp).toString());
		vVettore.addElement(new StringBuffer(a1a).append(a2d).toString());
		vVettore.addElement(new StringBuffer(a1a).append(a2e).toString());
		vVettore.addElement(new StringBuffer(a1a).append(" ").append(a1a).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
		vVettore.addElement(new StringBuffer(a1a).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
		return vVettore;
		}	


	/**
	 * Same layout as dichiaranteInfo, with the tax code at 463..474, the name at 488..548 split at
	 * 39 characters, and the codes at 481..488 and 474..481.
	 */
	private Vector sedeServizio() 
	{
			String cfCodFisc="---";
			String den = "---";
			String MEF = "---";
			
			String INPDAP= "---";
			String recordTmp=recordRQ;
			Vector vInfo = new Vector();
			
			if((!recordTmp.substring(463,474).trim().equals(""))&&(!recordTmp.substring(463,474).trim().equals("0")))
				cfCodFisc = recordTmp.substring(463,474).trim();
					
			if(!recordTmp.substring(488,548).trim().equals(""))
				den = recordTmp.substring(488,548).trim();
		
			if((!recordTmp.substring(481,488).trim().equals(""))&&(!recordTmp.substring(481,488).trim().equals("0")))
				MEF=recordTmp.substring(481,488).trim();
			
			if((!recordTmp.substring(474,481).trim().equals(""))&&
				(!recordTmp.substring(474,481).trim().equals("0")))
					INPDAP=recordTmp.substring(474,481).trim();
				
			Vector vRighe = new Vector();	
			if (den.length()>39)
					vRighe = splitText(den, 39);
			else
				vRighe.addElement(den);
				
				vInfo.addElement("Denominazione  : " + vRighe.elementAt(0));
				if (vRighe.size() > 1) vInfo.addElement("                 " + vRighe.elementAt(1));
				vInfo.addElement("Codice fiscale : " + cfCodFisc);
				vInfo.addElement("Codice INPDAP  : " + INPDAP);
				vInfo.addElement("Codice MEF     : " + MEF);

			return vInfo;
		}


	/**
	 * Adds one line per set flag in recordRQ, then the notaModifica note when it is not blank. The
	 * non-conformity line needs the flag at 556 or a "Q" at position 17; within it, the flag at
	 * 559 picks the "confermata dall'utente" wording. The flag at 559 with an "R" at 17 adds
	 * "dichiarazione confermata". The partial-supply note at 555 quotes the supply number from
	 * recordP 445..449 with its leading zeros stripped.
	 */
	private Vector segnalazioni() 
	{

			String a1 = "\n";
			if (tipoChiamata.equals("I"))
				a1 = "<br>";

			Vector vVettore = new Vector();		
					
			String recordTmp=recordRQ;
			String tmp = "";
			if ((recordTmp.substring(549,550).equals("1")))
			{
					vVettore.addElement("   - dichiarazione congiunta");
			}              
			
			if ((recordTmp.substring(556,557).equals("1"))||
			    (recordTmp.substring(17,18).equals("Q")))
			{
					if((recordTmp.substring(559,560).equals("1")))
					{
										vVettore.addElement("   - dichiarazione non conforme alle specifiche anche se confermata dall'utente");							
					}
					else if (recordTmp.substring(556,557).equals("1"))
					{
							vVettore.addElement("   - dichiarazione non conforme alle specifiche");							
					}
			}
				if(((recordTmp.substring(559,560).equals("1"))&&
				  (recordTmp.substring(17,18).equals("R"))))
		 				vVettore.addElement("   - dichiarazione confermata");							
			
			if ((recordTmp.substring(543,544).equals("1")))
	 				vVettore.addElement("   - dichiarazione presentata da soggetto non residente");							
			if ((recordTmp.substring(560,561).equals("1")))
	 				vVettore.addElement("   - dichiarazione trasmessa in via sperimentale");							
			if ((recordTmp.substring(564,565).equals("1")))
	 				vVettore.addElement("   - dichiarazione con formato errato");							
			if ((recordTmp.substring(565,566).equals("1")))
	 				vVettore.addElement("   - dichiarazione con il modello contenuto nel protocollo errato");							
			if ((recordTmp.substring(566,567).equals("1")))
	 				vVettore.addElement("   - dichiarazione con incoerenza nei dati dichiarati");							
			if ((recordTmp.substring(567,568).equals("1")))
	 				vVettore.addElement("   - comunicazione situazioni particolari");							

			if ((recordTmp.substring(576,577).equals("1")))
	 			vVettore.addElement("   - dichiarazione smarrita");							

			if ((recordTmp.substring(555,556).equals("1")))
				vVettore.addElement(new StringBuffer(a1).append( " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(a1).append( " dichiarazione suddivisa in piu' parti.").append(a1).append( " La presente ricevuta si riferisce alla fornitura n. ").append( allineaNumero(recordP.substring(445,449).trim(),8).trim()).append( ".").toString());

			tmp = notaModifica();
			if (!tmp.trim().equals(""))
				vVettore.addElement(tmp);
			return vVettore;
	}


	/**
	 * Returns "allegati alla dichiarazione" for U models whose flag at 479 is "1", else "".
	 */
	private String studiSettore()
	{
		String temp="";
		if( recordRQ.substring(479,480).equals("1")&&(recordRQ.substring(27,30).startsWith("U")))
		{
			temp = "allegati alla dichiarazione";
		}
		
		return temp;
	}


	/**
	 * Returns four SI/NO lines from the flags at 408..411. CCN models label the last two "Mancato
	 * rinnovo" and "Interruzione"; other models label them "Perdita di efficacia" and "Conferma".
	 */
	private Vector tipoComunicazione() 
	{
				Vector vVettore = new Vector();		
				String recordTmp=recordRQ;
				String temp = "NO";
				String temp2 = "NO";
				String temp3 = "NO";
				String temp4 = "NO";
				
				
				if(this.recordRQ.substring(27,30).equals("CCN"))
				{				
					if(recordTmp.substring(408,409).trim().equals("1"))
						temp="SI";
					if(recordTmp.substring(409,410).trim().equals("1"))
						temp2="SI";
					if(recordTmp.substring(410,411).trim().equals("1"))
						temp3="SI";
					if(recordTmp.substring(411,412).trim().equals("1"))
						temp4="SI";

				vVettore.addElement(new StringBuffer("Opzione: ").append( temp).toString());
				vVettore.addElement(new StringBuffer("Rinnovo: ").append( temp2).toString());
				vVettore.addElement(new StringBuffer("Mancato rinnovo: ").append( temp3).toString());
				vVettore.addElement(new StringBuffer("Interruzione: ").append( temp4).toString());
			}
			else
			{
					if(recordTmp.substring(408,409).trim().equals("1"))
					temp="SI";
				if(recordTmp.substring(409,410).trim().equals("1"))
					temp2="SI";
				if(recordTmp.substring(410,411).trim().equals("1"))
					temp3="SI";
				if(recordTmp.substring(411,412).trim().equals("1"))
					temp4="SI";

				vVettore.addElement(new StringBuffer("Opzione: ").append( temp).toString());
				vVettore.addElement(new StringBuffer("Rinnovo: ").append( temp2).toString());
				vVettore.addElement(new StringBuffer("Perdita di efficacia: ").append( temp3).toString());
				vVettore.addElement(new StringBuffer("Conferma: ").append( temp4).toString());


			}
			return vVettore;				
	}

	/**
	 * Returns recordP 143..145 untrimmed.
	 */
	private String noteTipo()
	{
		String temp="";
		temp = recordP.substring(143,145);
		return temp;
	}	



		/**
		 * Reads the declaration-type flags and prints the set that fits the model. CNM gets four
		 * lines, IVA two, IVC three, 77 three, U models six (seven for U60), and any other model
		 * none. Position 97 feeds two answers shown for CNM and U60: "1" sets the first, "2" the
		 * second and "3" both. parziale uses the same 207..230 test as notaModifica and adds
		 * "parziale" to the correttiva and integrativa labels for 77 and U models.
		 */
		private Vector tipoDichiarazione()
		{
				String temp = "NO";
				String temp2 = "NO";
				String temp3 = "NO";
				String temp4 = "NO";
				String temp5 = "NO";
				String temp6 = "NO";
				String temp7 = "NO";
				String temp8 = "NO";
				String temp9 = "NO";
				String temp0 = "NO";	
				String temp11 = "NO";
				String temp12 = "NO";
				String temp13 = "NO";
				String temp14 = "NO";	
				String temp15 = "NO";	
				String temp16 = "NO";	
				
				String recordTmp=recordRQ;
			
				boolean parziale = false;
				
				
				if(recordTmp.substring(1856,1857).equals("1"))
					temp="SI";
				if(recordTmp.substring(548,549).equals("1"))
					temp2="SI";
				
				// The events field at 89..91 prints its raw two characters, except for IVC models,
				// which print "SI".
				if (
							(!recordTmp.substring(89,91).trim().equals(""))&&
							(!recordTmp.substring(89,91).trim().equals("0"))&&
							(!recordTmp.substring(89,91).trim().equals("00"))
							)					
				{	
					if (recordTmp.substring(27,30).startsWith("IVC"))
							temp3="SI";
					else
						temp3=recordTmp.substring(89,91).trim();
				}
			
												
				if (
							(!recordTmp.substring(207,230).trim().equals(""))&&
							(!recordTmp.substring(207,230).trim().equals("0"))&&
							(!recordTmp.substring(207,230).trim().equals("00000000000000000000000"))
							)					
							parziale = true;

				if(recordTmp.substring(374,375).trim().equals("1"))
					temp15="SI";
				if(recordTmp.substring(561,562).trim().equals("1"))
					temp16="SI";

				if(recordTmp.substring(544,545).trim().equals("1"))
					temp5="SI";
				if(recordTmp.substring(545,546).trim().equals("1"))
					temp6="SI";
				if(recordTmp.substring(546,547).trim().equals("1"))
					temp7="SI";
				if(recordTmp.substring(547,548).trim().equals("1"))
					temp8="SI";

				if(recordTmp.substring(1912,1913).trim().equals("1"))
					temp9="SI";

				if(recordTmp.substring(91,92).trim().equals("1"))
					temp0="SI";

				if(recordTmp.substring(548,549).trim().equals("1")) {}

				if(recordTmp.substring(94,95).trim().equals("1"))
					temp12="SI";

				if(recordTmp.substring(93,94).trim().equals("1"))
					temp13="SI";

				if(
						(recordTmp.substring(97,98).trim().equals("1"))||
						(recordTmp.substring(97,98).trim().equals("3"))
				)
					temp14="SI";

				if(
						(recordTmp.substring(97,98).trim().equals("2"))||
						(recordTmp.substring(97,98).trim().equals("3"))
				)
					temp11="SI";

	
				if((recordTmp.substring(542,543).equals("1")))
					temp4="SI";

		Vector vVettore = new Vector();
		if (recordTmp.substring(27,30).equals("CNM"))
		{				
			vVettore.addElement(new StringBuffer("Consolidato nazionale                : ").append(temp14).toString());
			vVettore.addElement(new StringBuffer("Consolidato mondiale                 : ").append(temp11).toString());
			vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(temp).toString());
			vVettore.addElement(new StringBuffer("Dichiarazione integrativa : ").append(temp2).toString());

		}
		else if (recordTmp.substring(27,30).equals("IVA"))
			{				
				vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(temp).toString());
				vVettore.addElement(new StringBuffer("Dichiarazione integrativa : ").append(temp2).toString());

			}
			else if (recordTmp.substring(27,30).startsWith("IVC"))
			 		{				
					vVettore.addElement(new StringBuffer("Contabilita' separata     : ").append(temp15).toString());
					vVettore.addElement(new StringBuffer("Eventi eccezionali        : ").append(temp3).toString());
					vVettore.addElement(new StringBuffer("Comunicazione di societa' aderente ad un gruppo IVA : ").append(temp16).toString());

					}
		else if (recordTmp.substring(27,30).startsWith("77"))
			{				
				if (parziale)
					vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : ").append(temp).toString());
				else
					vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(temp).toString());
				if (parziale)
					vVettore.addElement(new StringBuffer("Dichiarazione integrativa \"parziale\" : ").append(temp2).toString());
				else
					vVettore.addElement(new StringBuffer("Dichiarazione integrativa : ").append(temp2).toString());
				vVettore.addElement(new StringBuffer("Eventi eccezionali        : ").append(temp3).toString());
			}
		else if (recordTmp.substring(27,30).startsWith("U")) 
		{				
			vVettore.addElement(new StringBuffer("Redditi  : ").append(temp5).append("   Irap: ").append(temp6).append("   IVA: ").append(temp7).append("   770 Ordinario: ").append(temp8).toString());
			String t6="";
			// PER U60 NON C'E' PIU' IL FLAG NY PER RW
			if (!recordTmp.substring(27,30).trim().equals("U60"))
			{
				t6= new StringBuffer("Modulo RW: ").append(temp9).append("   ").append("Quadro VO: ").append(temp0).append("   ").toString();
			}
			else
			{
				t6= new StringBuffer("Quadro VO: ").append(temp0).append("   ").toString();   
			}
			vVettore.addElement(new StringBuffer(t6).append("Quadro AC: ").append(temp12).toString());
			vVettore.addElement(new StringBuffer("Studi di settore: ").append(temp4).append("   Parametri  : ").append(temp13).toString());
			if (recordTmp.substring(27,30).trim().equals("U60"))
			{
				vVettore.addElement(new StringBuffer("Consolidato     : ").append(temp14).append("   Trasparenza: ").append(temp11).toString());
			}
			if (parziale)
				vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : ").append(temp).toString());
			else
				vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(temp).toString());
			if (parziale)
				vVettore.addElement(new StringBuffer("Dichiarazione integrativa \"parziale\" : ").append(temp2).toString());
			else
				vVettore.addElement(new StringBuffer("Dichiarazione integrativa : ").append(temp2).toString());
			vVettore.addElement(new StringBuffer("Eventi eccezionali        : ").append(temp3).toString());
			
		}		
		return vVettore;				
	}





		/**
		 * Returns two SI/NO lines from the flags at 544 and 545. DEP models add the flag at 546
		 * and the amount at 528..544, aligned in 19 columns or "---" when blank or zero.
		 */
		private Vector tipoDichiarazioneCondono()
		{
				String temp = "NO";
				String temp2 = "NO";
				String temp3 = "NO";
				String temp4 = "---";
				String recordTmp=recordRQ;
			
				if(recordTmp.substring(544,545).trim().equals("1"))
					temp="SI";
				if(recordTmp.substring(545,546).trim().equals("1"))
					temp2="SI";

				Vector vVettore = new Vector();
				vVettore.addElement(new StringBuffer("Dichiarazione riservata: ").append(temp).toString());
				vVettore.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(temp2).toString());

				if(recordTmp.substring(27,30).startsWith("DEP"))
				{				
					if(recordTmp.substring(546,547).trim().equals("1"))
						temp3="SI";
					if (
							(!recordTmp.substring(528,544).trim().equals(""))&&
							(!recordTmp.substring(528,544).trim().equals("0"))&&
							(!recordTmp.substring(528,544).trim().equals("0000000000000000"))
						)					
						temp4 = allineaImporto(recordTmp.substring(528,544).trim(),16);
					vVettore.addElement(new StringBuffer("Dichiarazione modificativa: ").append(temp3).toString());
					vVettore.addElement("Importo risultante da precedente integrazione");
					vVettore.addElement(new StringBuffer("e definizione: ").append(temp4).toString());
				}
			return vVettore;				
	}



		/**
		 * For IVD models, returns two SI/NO lines from the flag at 420 and the two characters at
		 * 421..423; other models get an empty Vector.
		 */
		private Vector tipoComunicazioneIvd()
		{
				String temp = "NO";
				String temp2 = "NO"; 
				String recordTmp=recordRQ;

				Vector vVettore = new Vector();
							
				if(recordTmp.substring(420,421).equals("1"))
					temp="SI";
																
				if (
							(!recordTmp.substring(421,423).trim().equals(""))&&
							(!recordTmp.substring(421,423).trim().equals("0"))&&
							(!recordTmp.substring(421,423).trim().equals("00"))
							
							)					
					temp2="SI";
					
				if(recordTmp.substring(27,30).equals("IVD"))
				{				
					vVettore.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(temp).toString());
					vVettore.addElement(new StringBuffer("Eventi eccezionali                  : ").append(temp2).toString());
				}
				return vVettore;				
		}

		/**
		 * Returns recordP 60..63, the same field sceltaDestinazione compares with "X10" and "Q20".
		 */
		private String responsabileTipo()
		{
			String temp="";
			temp = recordP.substring(60,63);
			return temp;
		}	


		/**
		 * Returns two SI/NO lines from the flags at 406 and 407.
		 */
		private Vector trasparenza() 
	{
				Vector vVettore = new Vector();		
				String recordTmp=recordRQ;
				
				String temp = "NO";
				String temp2 = "NO";


				if(recordTmp.substring(406,407).trim().equals("1"))
					temp="SI";
				if(recordTmp.substring(407,408).trim().equals("1"))
					temp2="SI";


				vVettore.addElement(new StringBuffer("Art. 115 del TUIR: ").append(temp).toString());
				vVettore.addElement(new StringBuffer("Art. 116 del TUIR: ").append(temp2).toString());
		

			return vVettore;				
	}


	
		/**
		 * Builds "a.b.c del DD/MM/YYYY" from recordP. Three two-digit parts at 468..474 are parsed
		 * as integers, so "010203" gives "1.2.3", followed by the raw characters at 474..476,
		 * 476..478 and 478..482. A non-numeric part throws NumberFormatException.
		 */
		private String noteVersione()
		{
			String temp="";
			temp = new StringBuffer().append(Integer.valueOf(recordP.substring(468,470)).intValue()).append(".").append(Integer.valueOf(recordP.substring(470,472)).intValue()).append(".").append(Integer.valueOf(recordP.substring(472,474)).intValue()).append(" del ").append(recordP.substring(474,476)).append("/").append(recordP.substring(476,478)).append("/").append(recordP.substring(478,482)).toString();
			return temp;
		}	


		/**
		 * Picks the wording for that version from the flag at recordP 482.
		 */
		private String noteVersioneDichiarazione() 
		{		
			String temp = "";
			if ((recordP.substring(482,483).equals("1")))
			temp = "Versione e data del software di controllo";
			else
			temp = "Versione e data del software di compilazione";
		return temp;  		 
		}

		

		/**
		 * Returns four lines: three codes, then visto and firma. The code at 189..205 appears as
		 * the responsible person's when a center code exists at 1913..1924, and as the
		 * professional's otherwise; the other line keeps "---". firma is the flag at 206 and visto
		 * the flag at 205; outside IVA and 77 models, visto repeats firma.
		 */
		private Vector visto()
		{
			String responsabileCaf = "---";
			String cf = "---";
			String cfResp= "---";
			String cfProf = "---";
			String liv10 = "NO";
			String liv11 = "NO";
			
			String recordTmp=recordRQ;
			
			
			if(
				  (!recordTmp.substring(189,205).trim().equals(""))&&
	 				(!recordTmp.substring(189,205).trim().equals("0000000000000000"))&&
	 				(!recordTmp.substring(189,205).trim().equals("0"))
	 			 )					
				responsabileCaf=recordTmp.substring(189,205).trim();
			if(
				  (!recordTmp.substring(1913,1924).trim().equals(""))&&
	 				(!recordTmp.substring(1913,1924).trim().equals("00000000000"))&&
	 				(!recordTmp.substring(1913,1924).trim().equals("0"))
	 			 )					
				cf=recordTmp.substring(1913,1924).trim();
			if(recordTmp.substring(206,207).equals("1"))
				liv10="SI";
			if(recordTmp.substring(205,206).equals("1"))
				liv11="SI";
			// visto e firma distinti solo per IVA e 770
			if(
				(!recordRQ.substring(27,30).startsWith("IVA"))&&
				(!recordRQ.substring(27,30).startsWith("77"))
				) 
					liv11=liv10;
			if (!cf.trim().equals("---"))
				cfResp=responsabileCaf;
			else
				cfProf=responsabileCaf;
			Vector vVettore = new Vector();		
			vVettore.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(cfResp).toString());
			vVettore.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(cf).toString());
			vVettore.addElement(new StringBuffer("Codice fiscale professionista     : ").append(cfProf).toString());
			vVettore.addElement(new StringBuffer("Visto : ").append(liv11).append("                     Firma : ").append(liv10).toString());
											
																
			return vVettore;
		}
		
		
// Decodifica un diagnostico se presente.
	private String decodificaDiagnostico(String fornitura, String strDiagn) 
	{
		String unodecimo = "";
		
		try 
		{
			// getInstance is asked for the supply code on every call, and the result is kept in
			// decoder.
			decoder = DiaDecoder.getInstance(fornitura);
			unodecimo = decoder.decodificaDiagnostico(strDiagn).trim();
		} 
		catch (IOException ioE) 
		{
			// Any failure is printed and leaves "", which erroriScarti turns into a single
			// "ERRORE" line.
			ioE.printStackTrace();
		}
		catch (Exception e) 
		{
			System.out.println("Exception : " + e.getMessage());
			e.printStackTrace();
		}
		return unodecimo;
	}



// Decodifica un diagnostico caricando il decodificatore dell'anno indicato.
	private String decodificaDiagnosticoDinamico(
		String fornitura, 
		String strDiagn) 
	{
		String unodecimo 				= "";

System.out.println("codFornitura: "+fornitura);
System.out.println("recordDiagn: "+strDiagn);

		// The characters after the three-letter model complete the package name: supply code
		// "IVA05" gives "finanze.IDTE.generale2005.DiaDecoder", the class imported above.
		String annoTrasm	 			= fornitura.substring(3);				
		String nomeClass				= "finanze.IDTE.generale20"+annoTrasm+".DiaDecoder";

	  LocalClassLoader	   lcloader  				= new LocalClassLoader( "." );

 		try 
		{
			Class			   classe 				= Class.forName(nomeClass);
			System.out.println("leggiDiagn 1 ");
			Method	    	       	   getInstanceMethod      = classe.getMethod("getInstance", new Class[]{String.class});
			System.out.println("leggiDiagn 2 ");
			// getInstance is called through reflection on a fresh instance; newInstance needs an
			// accessible no-argument constructor. Any exception or error is printed and leaves "".
			Object 					obj = getInstanceMethod.invoke(classe.newInstance(), new String[] {fornitura});
			System.out.println("leggiDiagn 3 ");
   		Method		           metodo = classe.getMethod("decodificaDiagnostico",  new Class[] {String.class});
			System.out.println("leggiDiagn 4 ");
			unodecimo = ((String)metodo.invoke(obj, new String[]{strDiagn})).trim();
			System.out.println("leggiDiagn 5 ");

		} 
		catch (Exception e) 
		{
			System.out.println("Exception : " + e.getMessage());
			e.printStackTrace();
		}
		catch (Throwable e) 
		{
			e.printStackTrace();
		}
		return unodecimo;
	}


	
	    private void caricaQuadri(String quadro)
		{
		// The list is replaced first, so a missing or empty file leaves it empty instead of
		// keeping the previous prefix's entries.
		quadriLines = new Vector();
		BufferedReader	br 				= null;
		StringBuffer       quadriFile 	= new StringBuffer();
		String 					linea 	= "";
		String file="";
		
		// Call type "E" reads from a "prog" folder under the root. The file name uses characters
		// 3..5 of the prefix, so "IVA05C" reads "quadri05.txt".
		if (tipoChiamata.equals("E"))	
   			file=new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(quadro.substring(3,5)).append(".txt").toString();
		else
   			file=new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(quadro.substring(3,5)).append(".txt").toString();


		File	realFile   = new File(file);
		if ( !realFile.exists() )
			return; // Non esiste il file quadri
				
		try
		{
			br = new BufferedReader( new FileReader( file ) );

			quadriFile = new StringBuffer();
			linea = br.readLine();

			if (linea == null)
				return; // FINE FILE
				
			long numeroRecord=0;
			String codiceCercato="";
			String codiceJolly1="xxxxxx";
			String codiceJolly2="xxxxxx";
	    while( linea != null )
			{
				// Controllo se questo è il quadro cercato
				if (
						linea.substring(0,6).equals(quadro)
						||linea.substring(0,6).equals(codiceJolly1)
						||linea.substring(0,6).equals(codiceJolly2)
						)
				{
					numeroRecord++;
					String tmp=linea.substring(6).trim();
					quadriLines.addElement( tmp );
				}
		  	linea = br.readLine();
      }
	  	br.close();
			br=null;
			}
		catch (Throwable e){}
		finally
		{
			// The finally closes the reader when reading stopped early; after a normal close, br
			// is already null.
			if (br != null)
				try { br.close(); } catch (IOException e) {}
		}
		}





	private String quadriCompilatiText(String rec, String testo)
	{
			String temp="";
			String out ="";
			Vector vv1 = new Vector();	
			vv1.removeAllElements();
			if (!out.equals(""))
			{
				if (out.trim().length()>64)
					vv1 = wrapWords(out.trim(), 64);
				else
					vv1.addElement(out);
			}
			else
			{
					vv1.addElement("non esistono quadri compilati");
			}

			// Each line ends in "\n"; the first carries the "Quadri compilati" label, and later
			// lines are indented 20 spaces to sit under it.
			for (int m =0; m<vv1.size();m++)
			{
				if (m==0)
					temp = temp+"Quadri compilati  : "+vv1.elementAt(m).toString()+"\n";
				else
					temp = temp+"                    "+vv1.elementAt(m).toString()+"\n";
			}

		return temp;
	}




	/**
	 * Only erroriScarti calls this.
	 */
	private void setAsterisco(boolean asterisco) 
	{ 
		this.asterisco = asterisco; 
	}
	
	
	/**
	 * Must be called before DATI_CONT_UNICO or the QUADRI_*_UNI keys are asked for.
	 */
	public void setDatiContUnico(String dati)
	{
		filtroDati = dati;
	}


	/**
	 * Must precede any key whose builder reads recordP.
	 */
	public void setRecordP(String rec) 
	{
		this.recordP = rec;
  }
	
	public void setRecordR_Q(String rec) 
	{
		// Must precede almost every key, since the builders index into this record.
		this.recordRQ = rec;
	}

	public void setTipoChiamata(String tipo) 
	{
		// The builders compare it with "I", "P" and "E"; any other value gets the default layout.
		this.tipoChiamata = tipo;
	}
	
}
