package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

public class DatiRicevuta07 {
	private static String fileSeparator = File.separator;
	protected boolean asterisco = false;
	private String datiDenuncia = "";
	// fixed-width record parsed by the methods below
	private String dataRecord = "";
	// output format: "I" for HTML, "P" for plain text, otherwise "~2"/"~1" markers
	private String formatCode = "";
	private String secondaryData = "";

	private Vector VAS()
	{
		Vector lines=new Vector();
		String stringaGenerica="";
		String codiceintermediario=dataRecord.substring(329,330).trim();
		String codicePF="---";
		String codicePIVA="---";
		// Blank, "0", or sixteen zeros in the 16-character field at 330-346 count as absent and
		// print as "---". The same rule applies to the 11-character field at 346-357.
		if (!(dataRecord.substring(330,346).trim().equals(""))&&(!(dataRecord.substring(330,346).trim().equals("0")))&&(!(dataRecord.substring(330,346).trim().equals("0000000000000000"))))
			codicePF=dataRecord.substring(330,346).trim();
		if (!(dataRecord.substring(346,357).trim().equals(""))&&(!(dataRecord.substring(346,357).trim().equals("0")))&&(!(dataRecord.substring(346,357).trim().equals("00000000000"))))
			codicePIVA=dataRecord.substring(346,357).trim();
		// The intermediary code at 329 selects the lines: 1 and 3 print one code, while 2 and 4
		// print two. Any other value returns an empty vector.
		if (codiceintermediario.equals("1")){
			lines.addElement("Assistenza fiscale prestata dal sostituto ");
			stringaGenerica="Codice fiscale  : "+codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("2")){
			lines.addElement("Assistenza fiscale prestata da un CAF ");
			stringaGenerica="Codice fiscale del CAF : "+ codicePIVA;
			lines.addElement(stringaGenerica);
			stringaGenerica="Codice fiscale del responsabile  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("3")){
			lines.addElement("Assistenza fiscale prestata da un professionista ");
			stringaGenerica="Codice fiscale  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("4")){
			lines.addElement("Assistenza fiscale prestata da una Associazione professionale");
			stringaGenerica="Codice fiscale dell'Associazione : "+ codicePIVA;
			lines.addElement(stringaGenerica);
			stringaGenerica="Codice fiscale del responsabile  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		return lines;
	}
	public boolean getAster()
	{
		return asterisco;
	}
	
	private String getServiceCenter()
	{
		String center="";
		String stringaGenerica="";
		String justifyingCode = "";
		// A blank or "0" at 511 yields an empty string, not a placeholder line.
		if (!(dataRecord.substring(511,512).trim().equals(""))&&(!(dataRecord.substring(511,512).trim().equals("0"))))
		{
			center = dataRecord.substring(511,512).trim();
			stringaGenerica="Codice del centro di servizio: "+center;
		}
		return stringaGenerica;
	}
	
	private Vector getProfessionalInfo()
	{
		String professionistaFF = "---";
		String professionistaFIva = "---";

		// A blank or "0" field prints as "---".
		if (!(dataRecord.substring(337,353).trim().equals(""))&&(!(dataRecord.substring(337,353).trim().equals("0"))))
		{
			professionistaFIva=dataRecord.substring(337,353).trim();
		}
		if (!(dataRecord.substring(321,337).trim().equals(""))&&(!(dataRecord.substring(321,337).trim().equals("0"))))
		{
			professionistaFF = dataRecord.substring(321,337).trim();
		}
		Vector infoLines = new Vector();
		String stringaGenerica = "Codice fiscale del professionista : "+ professionistaFF;
		infoLines.addElement(stringaGenerica);
		infoLines.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		infoLines.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		stringaGenerica = "tenuto le scritture contabili : " + professionistaFIva;
		infoLines.addElement(stringaGenerica);
		return infoLines;
	}
  public Vector getCF_incaricato(){
    Vector infoLines = new Vector();
    String CF = "---";
    String soggetto = "---";
    // Unlike the other codes here, a present value is kept untrimmed, as all 16 characters.
    if (!(dataRecord.substring(231, 247).trim().equals("")) &&
        (!(dataRecord.substring(231, 247).trim().
           equals("0000000000000000"))) &&
        (!(dataRecord.substring(231, 247).trim().equals("0"))))
      CF = dataRecord.substring(231, 247);
    // Only "1", "2" or "3" at position 407 are shown. Anything else prints "---".
    if (dataRecord.substring(407, 408).trim().equals("1") ||
        dataRecord.substring(407, 408).trim().equals("2") ||
        dataRecord.substring(407, 408).trim().equals("3"))
      soggetto = dataRecord.substring(407, 408);
    infoLines.addElement("Codice fiscale dell'incaricato del controllo ");
    String stringaGenerica = "contabile: " + CF + "    Soggetto: " + soggetto;
    infoLines.addElement(stringaGenerica);
    return infoLines;
  }
	
	private String getSecondaryCode()
	{
		String stringaGenerica="";
		// The 16 characters are returned untrimmed, so callers receive any padding.
		return datiDenuncia.substring(145,161);
	}
	private String getCode1831()
	{
		String code="---";
		// Blank or all-zero values print "---". Otherwise the 16 characters are returned
		// untrimmed. dataRecord must be at least 1847 characters long here, and 1863 for the next
		// method, or substring throws.
		if(!((dataRecord.substring(1831,1847)).trim().equals(""))&&!((dataRecord.substring(1831,1847)).trim().equals("0000000000000000"))&&!((dataRecord.substring(1831,1847)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(1831,1847);
		}
		return code;
	}
	private String getCode1847()
	{
		String code="---";
		if(!((dataRecord.substring(1847,1863)).trim().equals(""))&&!((dataRecord.substring(1847,1863)).trim().equals("0000000000000000"))&&!((dataRecord.substring(1847,1863)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(1847,1863);
		}
		return code;	
	} 

	private String getPrimaryCode()
	{
		String stringaGenerica="";
		// The 16 characters are returned untrimmed, so callers receive any padding.
		return datiDenuncia.substring(63,79);
	}

	private String getShortCode()
	{
		// The five-character field is trimmed, so a blank field yields an empty string.
		return dataRecord.substring(258,263).trim();
	}	

	private String getTaxCode()
	{
		// The value is trimmed, unlike the untrimmed 16-character slices from datiDenuncia.
		return dataRecord.substring(38,54).trim();
	}	

	private String getSubjectName()
	{
		// The 60-character name is returned with its padding.
		return dataRecord.substring(77,137);
	}	
	
	private String getSectionTitle()
	{
		String sectionTitle = "";
		String dichiarante1 = "Dati del contribuente";
		String sostituto1  = "Dati del sostituto";
		String dichiarante2  = "Dati del dichiarante";
		String anno_dImposta = "d'imposta";
		String societa1 = "Dati della società";
		String associazione1 = "o associazione";
		String societa2 = "Dati della società";
		String cons = "o ente consolidante";
		String societa_consolidata = "Dati della società o ente";

		// the title depends on the declaration model code
		sectionTitle =  dichiarante1;
		// The model code at 27-30 selects the title. The tested prefixes cannot overlap, so at
		// most one branch applies, and anything unmatched keeps "Dati del contribuente".
		if(dataRecord.substring(27,30).equals("730"))
			sectionTitle =  dichiarante2;
		if(dataRecord.substring(27,30).equals("U50"))
			sectionTitle = societa1+"<br>"+associazione1;
		if(dataRecord.substring(27,30).startsWith("77"))
			sectionTitle = sostituto1+"<br>"+anno_dImposta;
		if(dataRecord.substring(27,30).startsWith("U6"))	
			sectionTitle = societa_consolidata;
		if(dataRecord.substring(27,30).startsWith("CCN")||dataRecord.substring(27,30).startsWith("CTR"))
			sectionTitle = societa2+"<br>"+cons;

		return sectionTitle;
	}

	private String getSubstituteCode()
	{
		String code="---";
		// A blank field, "0", or eleven zeros all count as absent. A present value is returned
		// untrimmed, with any padding kept.
		if(!((dataRecord.substring(247,258)).trim().equals(""))&&!((dataRecord.substring(247,258)).trim().equals("0"))&&!((dataRecord.substring(247,258)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(247,258);
		}
		// For the DEF03 and DEP03 model codes (record positions 27-32), an absent code prints as
		// an empty string instead of "---".
		if(code.equals("---")&&dataRecord.substring(27,32).equals("DEF03"))
		{
			code="";
		}
		if(code.equals("---")&&dataRecord.substring(27,32).equals("DEP03"))
		{
			code="";
		}
		return code;
	} 

	private String getDateVersion()
	{
		String sostituzione = "";
		// The default date comes from datiDenuncia as year (52-56), month (56-58) and day (58-60),
		// reordered to DD/MM/YYYY. For example "20040315" becomes "15/03/2004". datiDenuncia must
		// be at least 462 characters long, or substring throws.
		String data_sost = new StringBuffer().append(datiDenuncia.substring(58,60)).append("/").append(datiDenuncia.substring(56,58)).append("/").append(datiDenuncia.substring(52,56)).toString();
		String versione_sost = datiDenuncia.substring(460,462).trim();
		String data;
		// A "1" at 1810 keeps the datiDenuncia date but takes the version number from the record
		// at 1811-1813.
		if(dataRecord.substring(1810,1811).equals("1")){
			String versione2=dataRecord.substring(1811,1813).trim();
			data=sostituzione+data_sost+"  versione n. "+versione2;
			}
		else
		{
		// A non-blank, non-zero record date at 1813-1821 replaces both the date and the
		// datiDenuncia version. The version is cleared first, so a blank record version prints no
		// "versione n." suffix.
		if(!((dataRecord.substring(1813,1821)).trim().equals(""))&&!((dataRecord.substring(1813,1821)).trim().equals("00000000")))
		{
			data_sost=new StringBuffer().append(dataRecord.substring(1819,1821)).append("/").append((dataRecord.substring(1817,1819))).append("/").append((dataRecord.substring(1813,1817))).toString();
			versione_sost="";
			if(!((dataRecord.substring(1811,1813)).trim().equals("")))
			{
				versione_sost=dataRecord.substring(1811,1813).trim();
			}
		}
		if(versione_sost.equals(""))
			data= sostituzione+data_sost;
		else
			data= sostituzione+data_sost+"  versione n. "+versione_sost;
		}
		return data;
	}

	private Vector getIncomeCategories()
	{
		Vector incomeCategories = new Vector();
		String format1 = "~2";
		String format2 = "~1";
		if(formatCode.equals("I"))
		{
		  format1 = "<strong>"; 
		  format2 = "</strong>";
		}
		else if(formatCode.equals("P"))
				{
					format1 = ""; 
					format2 = "";
				}
		// A ticked box wraps X in the format markers. For example, "I" gives
		// "|<strong>X</strong>|", "P" gives "|X|", and any other code gives "|~2X~1|". An unticked
		// box is always "|_|".
		String SI_1963 = new StringBuffer().append("|").append(format1).append("X").append(format2).append("|").toString();
		String NO_1963 ="|_|";
		String A="";
		String B="";
		String stringaGenerica;
		String stringaGenerica1 = NO_1963;
		String stringaGenerica12 = NO_1963;
		// Each box is ticked only when its one-character flag, at 406 through 417, is exactly "1".
		// Any other value leaves it unticked.
		if(dataRecord.substring(406,407).trim().equals("1"))
			stringaGenerica1 = SI_1963;
		if(dataRecord.substring(407,408).trim().equals("1"))
			stringaGenerica12 = SI_1963;				
		// The HTML label uses single spacing, while other formats pad with extra spaces to keep
		// plain-text columns aligned.
		if(formatCode.equals("I"))
			stringaGenerica="Categoria di redditi: Impresa "+stringaGenerica1+"  Lavoro autonomo "+stringaGenerica12;
		else
			stringaGenerica="Categoria di redditi:   Impresa "+stringaGenerica1+"   Lavoro autonomo "+stringaGenerica12;
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica1 = NO_1963;
		if(dataRecord.substring(408,409).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		stringaGenerica=stringaGenerica1+format1+" A"+format2+"      Ricavi o compensi 2001 dichiarati in misura";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica="           adeguata o che non necessitano di adeguamento";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica1 = NO_1963;
		incomeCategories.addElement("");
		if(dataRecord.substring(409,410).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		stringaGenerica=stringaGenerica1+format1+" B"+format2+"      Adeguamento ai sensi dell'art.7 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica1 = NO_1963;
		stringaGenerica12 = NO_1963;

		if(dataRecord.substring(410,411).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		if(dataRecord.substring(411,412).trim().equals("1"))
			stringaGenerica12 = SI_1963;					
			
		stringaGenerica=stringaGenerica1+format1+" C/IVA"+format2+"  Adeguamento ai sensi dell'art.8 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica=stringaGenerica12+format1+" C/IIDD"+format2+" ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		String stringaGenerica15 = NO_1963;
		String stringaGenerica13 = NO_1963;
		if(dataRecord.substring(412,413).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		if(dataRecord.substring(413,414).trim().equals("1"))
			stringaGenerica13 = SI_1963;				
			
		stringaGenerica=stringaGenerica15+format1+" D/IVA"+format2+"  Adeguamento ai sensi dell'art.9 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica=stringaGenerica13+format1+" D/IIDD"+format2+" ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(414,415).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" E"+format2+"      Adeguamento ai sensi dell'art.16 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(415,416).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" F"+format2+"      Adeguamento per altra definizione ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(416,417).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" G"+format2+"      Adeguamento ai sensi degli art. 2, comma 52,";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica="           legge 350/03 ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(417,418).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" H"+format2+"      Adeguamento previo versamento";
		incomeCategories.addElement(stringaGenerica);
		return incomeCategories;
	}	

	// up to four payment rows: amount, date, bank code, branch code
	private Vector getPaymentLines()
	{
		Vector v= new Vector();
		String str1_1 = "";
		String str2_1 = "                ---";
		String str2_2 = "";
		String str3_1 = "    ---   ";
		String str4_1 = " --- ";
		String str4_2 = " --- ";
		String str0;

		// The header is always added, so the returned vector is never empty even when all four
		// slots are skipped.
		if(formatCode.equals("I"))
			v.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		else
			v.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
				
		// Each payment slot is 34 characters: a 16-character amount, an 8-character date and two
		// 5-character codes. The four slots start at 418, 452, 486 and 520. A slot is skipped
		// entirely when it is blank or all 34 characters are zero.
		if((!(dataRecord.substring(418,452).trim().equals("")))&&(!(dataRecord.substring(418,452).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(418,434).trim().equals("")))&&(!(dataRecord.substring(418,434).trim().equals("00000")))&&(!(dataRecord.substring(418,434).trim().equals("0"))))
				str2_2 = dataRecord.substring(418,434).trim();
			String str2_3 = this.allineaImporto(str2_2,16);
			if((!(dataRecord.substring(434,442).trim().equals("")))&&(!(dataRecord.substring(434,442).trim().equals("00000")))&&(!(dataRecord.substring(434,442).trim().equals("0"))))
			{
				// The date is stored day, month, year. For example "15032004" becomes
				// "15/03/2004".
				str3_1 = new StringBuffer().append(dataRecord.substring(434,436).trim()).append("/").append(dataRecord.substring(436,438).trim()).append("/").append(dataRecord.substring(438,442).trim()).toString();
			}
			if((!(dataRecord.substring(442,447).trim().equals("")))&&(!(dataRecord.substring(442,447).trim().equals("00000")))&&(!(dataRecord.substring(442,447).trim().equals("0"))))
			{
				str4_1 = dataRecord.substring(442,447).trim();
			}
			if((!(dataRecord.substring(447,452).trim().equals("")))&&(!(dataRecord.substring(447,452).trim().equals("00000")))&&(!(dataRecord.substring(447,452).trim().equals("0"))))
			{
				str4_2 = dataRecord.substring(447,452).trim();
			}
			// When the aligned amount comes out as "0,00", the dashes placeholder is printed
			// instead, so a slot holding only a date or codes shows no zero amount.
			if(str2_3.equals("0,00"))
				str2_3 = str2_1;
			str0 = str2_3+"  "+str3_1+"   "+str4_1+"       "+str4_2;
			// The HTML variant is indented by five extra spaces to line up under its own header.
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		
		String str6_1 = "                ---";
		String str6_2 = "";
		String str7_1 = "    ---   ";
		String str8_1 = " --- ";
		String str8_2 = " --- ";
		if((!(dataRecord.substring(452,486).trim().equals("")))&&(!(dataRecord.substring(452,486).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(452,468).trim().equals("")))&&(!(dataRecord.substring(452,468).trim().equals("00000")))&&(!(dataRecord.substring(452,468).trim().equals("0"))))
				str6_2 = dataRecord.substring(452,468).trim();
			String str6_3 = this.allineaImporto(str6_2,16);
			if((!(dataRecord.substring(468,476).trim().equals("")))&&(!(dataRecord.substring(468,476).trim().equals("00000")))&&(!(dataRecord.substring(468,476).trim().equals("0"))))
			{
				str7_1 = new StringBuffer().append(dataRecord.substring(468,470).trim()).append("/").append(dataRecord.substring(470,472).trim()).append("/").append(dataRecord.substring(472,476).trim()).toString();
			}
			if((!(dataRecord.substring(476,481).trim().equals("")))&&(!(dataRecord.substring(476,481).trim().equals("00000")))&&(!(dataRecord.substring(476,481).trim().equals("0"))))
			{
				str8_1 = dataRecord.substring(476,481).trim();
			}
			if((!(dataRecord.substring(481,486).trim().equals("")))&&(!(dataRecord.substring(481,486).trim().equals("00000")))&&(!(dataRecord.substring(481,486).trim().equals("0"))))
			{
				str8_2 = dataRecord.substring(481,486).trim();
			}
			if(str6_3.equals("0,00"))
				str6_3 = str6_1;
			str0 = str6_3+"  "+str7_1+"   "+str8_1+"       "+str8_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		String str9_2 = "";
		String str10_1 = "                ---";
		String str11_1 = "    ---   ";
		String str12_1 = " --- ";
		String str12_2 = " --- ";
		if((!(dataRecord.substring(486,520).trim().equals("")))&&(!(dataRecord.substring(486,520).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(486,502).trim().equals("")))&&(!(dataRecord.substring(486,502).trim().equals("00000")))&&(!(dataRecord.substring(486,502).trim().equals("0"))))
				str9_2 = dataRecord.substring(486,502).trim();
			String str10_3 = this.allineaImporto(str9_2,16);
			if((!(dataRecord.substring(502,510).trim().equals("")))&&(!(dataRecord.substring(502,510).trim().equals("00000")))&&(!(dataRecord.substring(502,510).trim().equals("0"))))
			{
				str11_1 = new StringBuffer().append(dataRecord.substring(502,504).trim()).append("/").append(dataRecord.substring(504,506).trim()).append("/").append(dataRecord.substring(506,510).trim()).toString();
			}
			if((!(dataRecord.substring(510,515).trim().equals("")))&&(!(dataRecord.substring(510,515).trim().equals("00000")))&&(!(dataRecord.substring(510,515).trim().equals("0"))))
			{
				str12_1 = dataRecord.substring(510,515).trim();
			}
			if((!(dataRecord.substring(515,520).trim().equals("")))&&(!(dataRecord.substring(515,520).trim().equals("00000")))&&(!(dataRecord.substring(515,520).trim().equals("0"))))
			{
				str12_2 = dataRecord.substring(515,520).trim();
			}
			if(str10_3.equals("0,00"))
				str10_3 = str10_1;
			str0 = str10_3+"  "+str11_1+"   "+str12_1+"       "+str12_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		String str13_2 = "";
		String str14_1 = "                ---";
		String str15_1 = "    ---   ";
		String str16_1 = " --- ";
		String str16_2 = " --- ";
		if((!(dataRecord.substring(520,554).trim().equals("")))&&(!(dataRecord.substring(520,554).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(520,536).trim().equals("")))&&(!(dataRecord.substring(520,536).trim().equals("00000")))&&(!(dataRecord.substring(520,536).trim().equals("0"))))
				str13_2 = dataRecord.substring(520,536).trim();
			String str14_3 = this.allineaImporto(str13_2,16);
			if((!(dataRecord.substring(536,544).trim().equals("")))&&(!(dataRecord.substring(536,544).trim().equals("00000")))&&(!(dataRecord.substring(536,544).trim().equals("0"))))
			{
				str15_1 = new StringBuffer().append(dataRecord.substring(536,538).trim()).append("/").append(dataRecord.substring(538,540).trim()).append("/").append(dataRecord.substring(540,544).trim()).toString();
			}
			if((!(dataRecord.substring(544,549).trim().equals("")))&&(!(dataRecord.substring(544,549).trim().equals("00000")))&&(!(dataRecord.substring(544,549).trim().equals("0"))))
			{
				str16_1 =  dataRecord.substring(544,549).trim();
			}
			if((!(dataRecord.substring(549,554).trim().equals("")))&&(!(dataRecord.substring(549,554).trim().equals("00000")))&&(!(dataRecord.substring(549,554).trim().equals("0"))))
			{
				str16_2 =  dataRecord.substring(549,554).trim();
			}
			if(str14_3.equals("0,00"))
				str14_3 = str14_1;
			str0 = str14_3+"  "+str15_1+"   "+str16_1+"       "+str16_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		return v;	
	}	

	private String getPackageInfo()
	{
		String packageInfo = "";
		String paccoNum = "---";
		String numInVostroFile = "---";
		String cab = "---";
		String stringaGenerica = "";
		// The line is built if any of the three fields is non-blank, and an empty string is
		// returned otherwise. The package number is printed as found, even when blank.
		if( (!(dataRecord.substring(496,503).trim().equals(""))) || (!(dataRecord.substring(503,506).trim().equals("")))|| (!(dataRecord.substring(506,511).trim().equals(""))))
		{
			paccoNum = dataRecord.substring(503,506).trim();
			if(!(dataRecord.substring(496,503).trim().equals("")))
				numInVostroFile = dataRecord.substring(496,503).trim();
			if(!(dataRecord.substring(506,511).trim().equals("")))
				cab = dataRecord.substring(506,511).trim();
			stringaGenerica="Pacco n. "+paccoNum+"   Progressivo n. "+numInVostroFile+"   CAB "+cab;
			packageInfo = stringaGenerica;
		}
		return packageInfo;
	}
}
