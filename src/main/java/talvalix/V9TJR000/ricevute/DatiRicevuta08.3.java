package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class DatiRicevuta08
{
	private String recordRQ = "";
	private String callType = "";
	private boolean minusEnabled = true;
	
	/**
	 * Reads up to four payment blocks of 34 characters each, starting at 418, 452, 486 and 520.
	 * Each block holds an amount (16), a value split 2/2/4 (8) and two 5-character codes. A block
	 * that is blank or all 34 zeros produces no row.
	 */
	private Vector buildPaymentRows() 
	{
		Vector pagamenti = new Vector();
			
		if (callType.equals("I"))
			pagamenti.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		else
			pagamenti.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");

			 

		String cuco = " --- ";
		String sesi = " --- ";
		String ammimporto = "                ---";
		String ammdata	= "";
		String ammazienda = "    ---   ";
		String ammbanca = "";
		
		// Inside a block, a subfield counts as absent only when it trims to "", "0" or "00000". An
		// absent subfield keeps its dash placeholder.
		if (!recordRQ.substring(418,452).trim().equals("") && !recordRQ.substring(418,452).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(418,434).trim().equals("") && !recordRQ.substring(418,434).trim().equals("00000") && !recordRQ.substring(418,434).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(418,434).trim();
			}
			// When the amount is absent, allineaImporto gets an empty string. A result of "0,00"
			// is then turned back into the dash placeholder.
			ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(434,442).trim().equals("") && !recordRQ.substring(434,442).trim().equals("00000") && !recordRQ.substring(434,442).trim().equals("0")) 
			{
				// For example, "12345678" becomes "12/34/5678".
				ammazienda = recordRQ.substring(434,436).trim()+"/"+recordRQ.substring(436,438).trim()+"/"+recordRQ.substring(438,442).trim();
			}

			if (!recordRQ.substring(442,447).trim().equals("") && !recordRQ.substring(442,447).trim().equals("00000") && !recordRQ.substring(442,447).trim().equals("0")) 
			{
				cuco = recordRQ.substring(442,447).trim();
			}

			if (!recordRQ.substring(447,452).trim().equals("") && !recordRQ.substring(447,452).trim().equals("00000") && !recordRQ.substring(447,452).trim().equals("0")) 
			{
				sesi = recordRQ.substring(447,452).trim();
			}
			if (ammimporto.equals("0,00")) ammimporto = "                ---";
			
			String pag1 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			// With "I" each row gets five extra leading spaces.
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag1);
			else	
				pagamenti.addElement(pag1);
		} 

		// The placeholders are reset so that values from one block never carry over into the next.
		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		if (!recordRQ.substring(452,486).trim().equals("") && !recordRQ.substring(452,486).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(452,468).trim().equals("") && !recordRQ.substring(452,468).trim().equals("00000") && !recordRQ.substring(452,468).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(452,468).trim();
			}
			ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(468,476).trim().equals("") && !recordRQ.substring(468,476).trim().equals("00000") && !recordRQ.substring(468,476).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(468,470).trim()+"/"+recordRQ.substring(470,472).trim()+"/"+recordRQ.substring(472,476).trim();
			}

			if (!recordRQ.substring(476,481).trim().equals("") && !recordRQ.substring(476,481).trim().equals("00000") && !recordRQ.substring(476,481).trim().equals("0")) 
			{
				cuco = recordRQ.substring(476,481).trim();
			}

			if (!recordRQ.substring(481,486).trim().equals("") && !recordRQ.substring(481,486).trim().equals("00000") && !recordRQ.substring(481,486).trim().equals("0")) 
			{
				sesi = recordRQ.substring(481,486).trim();
			}
			if (ammimporto.equals("0,00")) ammimporto = "                ---";
		
			String pag2 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag2);
			else
				pagamenti.addElement(pag2);
		} 

		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		if (!recordRQ.substring(486,520).trim().equals("") && !recordRQ.substring(486,520).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(486,502).trim().equals("") && !recordRQ.substring(486,502).trim().equals("00000") && !recordRQ.substring(486,502).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(486,502).trim();
			}
			ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(502,510).trim().equals("") && !recordRQ.substring(502,510).trim().equals("00000") && !recordRQ.substring(502,510).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(502,504).trim()+"/"+recordRQ.substring(504,506).trim()+"/"+recordRQ.substring(506,510).trim();
			}

			if (!recordRQ.substring(510,515).trim().equals("") && !recordRQ.substring(510,515).trim().equals("00000") && !recordRQ.substring(510,515).trim().equals("0")) 
			{
				cuco = recordRQ.substring(510,515).trim();
			}

			if (!recordRQ.substring(515,520).trim().equals("") && !recordRQ.substring(515,520).trim().equals("00000") && !recordRQ.substring(515,520).trim().equals("0")) 
			{
				sesi = recordRQ.substring(515,520).trim();
			}
			if (ammimporto.equals("0,00")) ammimporto = "                ---";
		
			String pag3 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag3);
			else	
				pagamenti.addElement(pag3);		
		} 

		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		if (!recordRQ.substring(520,554).trim().equals("") && !recordRQ.substring(520,554).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(520,536).trim().equals("") && !recordRQ.substring(520,536).trim().equals("00000") && !recordRQ.substring(520,536).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(520,536).trim();
			}
			ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(536,544).trim().equals("") && !recordRQ.substring(536,544).trim().equals("00000") && !recordRQ.substring(536,544).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(536,538).trim()+"/"+recordRQ.substring(538,540).trim()+"/"+recordRQ.substring(540,544).trim();
			}

			if (!recordRQ.substring(544,549).trim().equals("") && !recordRQ.substring(544,549).trim().equals("00000") && !recordRQ.substring(544,549).trim().equals("0")) 
			{
				cuco = recordRQ.substring(544,549).trim();
			}

			if (!recordRQ.substring(549,554).trim().equals("") && !recordRQ.substring(549,554).trim().equals("00000") && !recordRQ.substring(549,554).trim().equals("0")) 
			{
				sesi = recordRQ.substring(549,554).trim();
			}
			if (ammimporto.equals("0,00")) ammimporto = "                ---";

			String pag4 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag4);
			else
				pagamenti.addElement(pag4);
		} 

		 
		 
		return pagamenti;
	}

	/**
	 * Returns an empty string when all three fields are blank. If any one of them is present, the
	 * pacco value is used as is, even when it is blank, while the other two fall back to "---".
	 */
	private String buildPaccoHeader() 
	{
		String paccoHeader = "";
		String pacco = "---";
		String progressivo = "---";
		String cab = "---";

		if (!recordRQ.substring(496,503).trim().equals("") || !recordRQ.substring(503,506).trim().equals("") || !recordRQ.substring(506,511).trim().equals("")) 
		{
			pacco = recordRQ.substring(503,506).trim();
			if (!recordRQ.substring(496,503).trim().equals("")) 
			{
				progressivo = recordRQ.substring(496,503).trim();
			}
			if (!recordRQ.substring(506,511).trim().equals("")) 
			{
				cab = recordRQ.substring(506,511).trim();
			}
			paccoHeader = "Pacco n. "+pacco+"   Progressivo n. "+progressivo+"   CAB "+cab;
		} 

		return paccoHeader;
	}

	private Vector buildDetails() 
	{
		String prospetto = "";
		String testata = "";
		String attenzione = "~S";
		String acapoMeno = "\n";
		// With "I" the lines are joined with "<br>" and the "~S" marker is dropped. With "P" they
		// use "\n" and no marker. Any other value keeps "\n" plus "~S".
		if (callType.equals("I"))
		{
			attenzione = "";
			acapoMeno = "<br>";
		}
		
		if (callType.equals("P"))
		{
			attenzione = "";
			acapoMeno = "\n";
		}		
		
		
		
		Vector prospettoDettagli = new Vector();
		Vector eleQuadri = new Vector();
		Vector resultSet = null;
		Vector listaDescrizioni = null;
		
		// For types starting with "77" the table is never read and resultSet stays null. This is
		// reached only because no section code is added for such types, so the slot loop below
		// never runs.
		if (!recordRQ.substring(27,30).startsWith("77"))
		{
			LeggiCodici lettore = new LeggiCodici(recordRQ.substring(27,32),callType);
			resultSet = lettore.getCodici();
			listaDescrizioni = lettore.getDescrizione();
		}	
		Vector eleRicevuta = new Vector();
		Vector eleRicevutaDes = new Vector();
		String esisteQuadri = "";
		
		eleRicevuta.removeAllElements();
		eleRicevutaDes.removeAllElements();
		//Modello UNICO
		if (recordRQ.substring(27,30).startsWith("U")) 
		{
				if (recordRQ.substring(380,381).equals("1") || !recordRQ.substring(517,557).trim().equals(""))
				{
					// For U60, flag 391 takes precedence over flag 392. If neither is set the
					// section is "R".
					if (recordRQ.substring(27,30).startsWith("U60") && recordRQ.substring(391,392).trim().equals("1"))
						eleRicevuta.addElement("G");
					else if (recordRQ.substring(27,30).startsWith("U60") && recordRQ.substring(392,393).trim().equals("1"))
						eleRicevuta.addElement("T");
					else
						eleRicevuta.addElement("R");
					eleRicevutaDes.addElement(acapoMeno+"- Redditi");
				}	
				if (recordRQ.substring(381,382).equals("1") || recordRQ.substring(381,382).equals("2") || recordRQ.substring(602,603).trim().equals("1"))
				{
					eleRicevuta.addElement("I");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Irap");
				}
				if (recordRQ.substring(382,383).equals("1") || recordRQ.substring(382,383).equals("2") || recordRQ.substring(601,602).trim().equals("1"))
				{
					eleRicevuta.addElement("V");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Iva");
				}			

				// The RW module is never listed when the type is exactly "U60".
				if (!recordRQ.substring(27,30).equals("U60") && (recordRQ.substring(384,385).equals("1") || recordRQ.substring(384,385).equals("2") || recordRQ.substring(603,604).trim().equals("1")))
				{
					eleRicevuta.addElement("W");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Modulo RW");
				}
				if (recordRQ.substring(386,387).equals("1") || recordRQ.substring(386,387).equals("2") || recordRQ.substring(598,599).trim().equals("1"))
				{
					eleRicevuta.addElement("AC");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Quadro AC");
				}
				if (recordRQ.substring(385,386).equals("1") || recordRQ.substring(385,386).equals("2") || recordRQ.substring(597,598).trim().equals("1"))
				{
					eleRicevuta.addElement("VO");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Quadro VO");
				}

				// minusEnabled is recomputed only for types starting with "U". For any other type
				// it keeps the value left by the previous call on this object.
				minusEnabled = true;
				if (eleRicevuta.size() == 0) minusEnabled = false;
		} 
		else
		{
			// Adds one placeholder description so that index 0 lines up with the single code that
			// the IVA, IVC, 730 or CNM branches below may add. These prefixes are mutually
			// exclusive, so at most one code is added.
			eleRicevutaDes.addElement("");
		}
		if (recordRQ.substring(27,30).startsWith("IVA"))
		{
			eleRicevuta.addElement("V");
		}
		if (recordRQ.substring(27,30).startsWith("IVC"))
		{
			eleRicevuta.addElement("CD");			
		}
		if (recordRQ.substring(27,30).startsWith("730"))
		{
			eleRicevuta.addElement("PL");
		}
		if (recordRQ.substring(27,30).startsWith("CNM"))
		{
			eleRicevuta.addElement("CN");
		}
		
		int j = 0;
		int i = 0;
		int righe = 1;
		String qdr = "";
		String imp = "";
		int cd = 0;
		String cd1 = "";
		int cd2 = 0;
		int indice = 1;
		boolean scriviLabel = false; //indica se l'etichetta "Dati significativi" e' gia' stata scritta
		boolean scriviQuadri = true;			

		// Quadri lines are written only for "U" types, and not for those starting with "UNR".
		if (!recordRQ.substring(27,30).trim().startsWith("U")) scriviQuadri = false;
		if (recordRQ.substring(27,30).trim().startsWith("UNR")) scriviQuadri = false;
		
		for (cd=0; cd < eleRicevuta.size(); cd++)
		{
			// Thirty slots of 24 characters each, 8 for the code and 16 for the amount, starting
			// at offset 1158. The last slot ends at 1158 + 30*24 = 1878, so the record must be at
			// least that long whenever any section is listed.
			j = 1158;
			for (i=1; i<31;i++)
			{
					

				recordRQ.substring(j,j+8).trim();			
				if (!recordRQ.substring(j,j+8).trim().equals("") && !resultSet.isEmpty())
				{
					indice = -2;
					if (recordRQ.substring(j,j+8).startsWith((String)eleRicevuta.elementAt(cd))) 
					{				
						//scrittura Dati Significativi
						if (scriviLabel == false)
						{
							prospettoDettagli.addElement(acapoMeno+"Dati significativi:");
							scriviLabel = true;
						}		
						// esisteQuadri makes sure the section heading and its quadri lines are
						// written once, at the first matching slot. It is reset after the 30 slots
						// so the next section writes its own heading.
						if (scriviQuadri == true && esisteQuadri.equals(""))
						{
							esisteQuadri = "*";
							prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
							if (((String)eleRicevuta.elementAt(cd)).equals("V"))
							{
								String quadri = leggiQuadri("IVA08D");
								eleQuadri.removeAllElements();												
								if (!quadri.equals(""))
								{
									// Lists longer than 60 characters are wrapped by splitWords
									// into several lines.
									if (quadri.trim().length() > 60)
									{
										eleQuadri = splitWords(quadri.trim(),60);
									}
									else
										eleQuadri.addElement(quadri);
								}
								else
									eleQuadri.addElement("non esistono quadri dichiarati");
									
								for (int ci=0; ci < eleQuadri.size(); ci++)
								{
									if (ci == 0)
										prospettoDettagli.addElement("  Quadri dichiarati : "+(String) eleQuadri.elementAt(ci).toString());
									else
										prospettoDettagli.addElement("                      "+(String) eleQuadri.elementAt(ci).toString());
								}
							}
							if (!((String)eleRicevuta.elementAt(cd)).equals("I")){
								//scrivo quadri modulo
								String quadri2 = recordRQ.substring(27,32)+"C";
								if (((String)eleRicevuta.elementAt(cd)).equals("V")) quadri2 = "IVA08C";
								if (((String)eleRicevuta.elementAt(cd)).equals("S")) quadri2 = "77008C";
								quadri2 = leggiQuadri(quadri2);
								eleQuadri.removeAllElements();
								
								if (!quadri2.equals(""))
								{
									if (quadri2.trim().length() > 60)
									{
										eleQuadri = splitWords(quadri2.trim(),60);
									}
									else
									{
										eleQuadri.addElement(quadri2);							
									}	
								}
								else
									eleQuadri.addElement("non esistono quadri compilati");
									
								for (int ci=0; ci < eleQuadri.size(); ci++)
								{
									if (ci == 0)
										prospettoDettagli.addElement("  Quadri compilati  : "+(String) eleQuadri.elementAt(ci).toString());
									else
										prospettoDettagli.addElement("                      "+(String) eleQuadri.elementAt(ci).toString());
								}
	
							}
							else{
								if (recordRQ.substring(602,603).equals("1") || recordRQ.substring(602,603).equals("2"))
										prospettoDettagli.addElement("  Quadri IRAP presenti");
							}	
						}
						// These two codes show their amount trimmed behind five spaces instead of
						// right-aligned to 16.
						if (recordRQ.substring(j,j+8).startsWith("VA002001") || recordRQ.substring(j,j+8).startsWith("RN018001")){
							imp = "     "+recordRQ.substring(j+8,j+24).trim();
						}
						else
							imp = allineaImporto(recordRQ.substring(j+8,j+24).trim(),16);
				
						indice = resultSet.indexOf(recordRQ.substring(j,j+8));
					}
						
					// se il codice non ha descrizione in tabella (indice = -1) restituisce un elenco vuoto
					if (indice == -1 || resultSet.isEmpty())
					{
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2)
					{
						String cdice = resultSet.elementAt(indice).toString();
						String desce = listaDescrizioni.elementAt(indice).toString();
						// The first 6 characters of each description are dropped, so every
						// description in the table must be at least 6 characters long.
						prospetto = "  "+cdice+" "+desce.substring(6)+" "+imp;
						prospettoDettagli.addElement(prospetto);
					}			
				}
				j = j + 8 + 16;
			}
			esisteQuadri = "";
			if (((String)eleRicevuta.elementAt(cd)).equals("S")){
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));						
					String quadri = leggiQuadri("77008C");
					eleQuadri.removeAllElements();
					if (!quadri.equals(""))
					{
						if (quadri.trim().length() > 60)
						{
							eleQuadri = splitWords(quadri.trim(),60);
						}
						else
							eleQuadri.addElement(quadri);
					}
					else
						eleQuadri.addElement("non esistono quadri compilati");
						
					
					for (int ci=0; ci < eleQuadri.size(); ci++)
					{
						if (ci == 0)
							prospettoDettagli.addElement("  Quadri compilati  : "+(String) eleQuadri.elementAt(ci).toString());
						else
							prospettoDettagli.addElement("                      "+(String) eleQuadri.elementAt(ci).toString());
					}
			}
			// The heading and the getDato line are appended after the slots whether or not any
			// slot matched this section.
			if (((String)eleRicevuta.elementAt(cd)).equals("W")){
					//se è stato compilato il quadro RW
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("MODULO_RW"));
			}
			if (((String)eleRicevuta.elementAt(cd)).equals("AC")){
					//se è stato compilato il quadro AC
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("QUADRO_AC"));
			}
			if (((String)eleRicevuta.elementAt(cd)).equals("VO")){
					//se è stato compilato il quadro VO
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("QUADRO_VO"));
			}			
		} //fine del For
		if (minusEnabled == false)
			prospettoDettagli.addElement("Non risultano quadri compilati");					
		return prospettoDettagli;
	}
}
