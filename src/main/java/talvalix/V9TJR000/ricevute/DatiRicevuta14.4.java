package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Builds receipt text rows from the fixed-position record in line, formatted according to mode.
 */
public class DatiRicevuta14
{
	private String dettaglio ="";
	private String line = "";
	private String mode ="";
	private boolean visibilita=true;

	// Righe dei versamenti: importo, data, azienda e CAB/sportello
	private Vector buildImportoRows() {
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
		// Only "0" or "00000" after trim count as zero here. Other zero spellings go through
		// allineaImporto and are caught by the "0,00" check below.
		if (line.substring(418, 434).trim().equals("") || line.substring(418, 434).trim().equals("00000") || line.substring(418, 434).trim().equals("0")) 
			{
				cParziale="";
			} 
		else 
			{
				cParziale = line.substring(418, 434).trim();
			}
		cParziale = allineaImporto(cParziale,16);
		if (line.substring(434, 442).trim().equals("") || line.substring(434, 442).trim().equals("00000") || line.substring(434, 442).trim().equals("0")) 
		{
			dataA = "    ---   ";
		} 
		else 
		{
			// The date is split into two, two and four characters, e.g. "12345678" becomes
			// "12/34/5678".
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
			if (cParziale.equals("0,00"))
				cParziale = "                ---";
			
			cParzialeAppoggio = cParziale + "  " + dataA + "   " + impEnte + "       " + impStatoC;
			// In mode "I" the header has trailing spaces instead of leading ones, so rows are
			// shifted five spaces to stay under it.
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
		if (line.substring(452, 468).trim().equals("") || line.substring(452, 468).trim().equals("00000") || line.substring(452, 468).trim().equals("0")) 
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
			if (cParziale.equals("0,00"))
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
		if (line.substring(486, 502).trim().equals("") || line.substring(486, 502).trim().equals("00000") || line.substring(486, 502).trim().equals("0")) 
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
			if (cParziale.equals("0,00"))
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
		if (line.substring(520, 536).trim().equals("") || line.substring(520, 536).trim().equals("00000") || line.substring(520, 536).trim().equals("0")) 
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
			if (cParziale.equals("0,00"))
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
    	String stringPacco="";
    	String st_progressivo="---";
    	String st_cab_pacco="---";
    	String st_n_pacco="---"; 	
    	String linea = this.line;
		
    	// The pacco line stays empty unless progressivo (1869-1876), pacco number (1876-1879) or
    	// CAB (1879-1884) is filled. The line must reach 1884 characters.
    	if(!((linea.substring(1869, 1876)).trim().equals(""))||!((linea.substring(1876, 1879)).trim().equals(""))||!((linea.substring(1879, 1884)).trim().equals("")))
    	{		
			st_n_pacco=(linea.substring(1876, 1879)).trim();
			if(!((linea.substring(1869, 1876)).trim().equals("")))
    		{
				// Progressivo and CAB keep "---" when blank.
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
		Vector vDati = new Vector();
		String linea = this.line;
		String nome = "";
		String descrizione = "";
		String rientro = "~S";
		String aCapo = "\n";
		// Mode "I" uses an HTML break with no indent. Mode "P" uses a newline with no indent.
		// Other modes keep the "~S" indent marker.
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
		// For models starting with "77" no code table is read and vCodici stays null. Such models
		// add nothing to vTipi, so the field loop that reads vCodici never runs for them.
		if (!linea.substring(27, 30).startsWith("77")) {
			LeggiCodici codici = new LeggiCodici(linea.substring(27, 32), mode);
			vCodici = codici.getCodici();
			vDescrizioni = codici.getDescrizione();
		}
		Vector vTipi = new Vector();
		Vector vTitoli = new Vector();
		vTipi.removeAllElements();
		vTitoli.removeAllElements();
		if (linea.substring(27, 30).startsWith("U")) {
			if (linea.substring(380, 381).equals("1") || !linea.substring(517, 557).trim().equals("")) {
				// For U60 the flag at 391 gives G, otherwise the flag at 392 gives T, otherwise R.
				// So 391 wins when both are set.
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
			// Modulo RW is never listed for U60.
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
			// Only "U" models reset visibilita; for other models it keeps whatever value it
			// already had.
			visibilita = true;
			if (vTipi.size() == 0) {
				visibilita = false;
			}
		} else {
			// Outside the "U" models vTitoli holds one empty title at index 0. This pairs with the
			// single type at most that the prefixes below can add, since vTipi and vTitoli are
			// read with the same index.
			vTitoli.addElement("");
		}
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
		// Non-"U" models and UNR never print titles or the lists of quadri, only the field rows.
		if (!linea.substring(27, 30).trim().startsWith("U")) {
			nascondiTitolo = 1;
		}
		if (linea.substring(27, 30).trim().startsWith("UNR")) {
			nascondiTitolo = 1;
		}
		for (; t < vTipi.size(); t++) {
			// 30 campi da 8 caratteri di codice seguiti da 16 di importo
			int pos = 1158;
			// Field n starts at 1158 + (n-1)*24. Field 30 starts at 1854 and ends at 1878, so the
			// line must be at least that long.
			for (int campo = 1; campo < 31; campo++) {
				linea.substring(pos, pos + 8).trim();
				if (!linea.substring(pos, pos + 8).trim().equals("") && !vCodici.isEmpty()) {
					int indice = -2;
					// A field belongs to the current type when its code starts with the type
					// letters. Every type rescans all 30 fields.
					if (linea.substring(pos, pos + 8).startsWith((String) vTipi.elementAt(t))) {
						if (intestazioneScritta == 0) {
							vDati.addElement(aCapo + "Dati significativi:");
							intestazioneScritta = 1;
						}
						if (titoloScritto == 0 && nascondiTitolo == 0) {
							titoloScritto = 1;
							vDati.addElement((String) vTitoli.elementAt(t));
							if (((String) vTipi.elementAt(t)).equals("V")) {
								String dichiarati = getQuadri("IVA14D");
								vRighe.removeAllElements();
								if (!dichiarati.equals("")) {
									if (dichiarati.trim().length() > 60) {
										vRighe = spezzaStringa(dichiarati.trim(), 60);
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
										// The 22 spaces match the length of "  Quadri dichiarati :
										// ", so continuation rows line up under the first one.
										vDati.addElement("                      " + vRighe.elementAt(r).toString());
									}
								}
							}
							if (!((String) vTipi.elementAt(t)).equals("K")) {
								String chiave = linea.substring(27, 32) + "C";
								if (((String) vTipi.elementAt(t)).equals("V")) {
									chiave = "IVA14C";
								}
								if (((String) vTipi.elementAt(t)).equals("S")) {
									chiave = "77014C";
								}
								if (((String) vTipi.elementAt(t)).equals("I")) {
									chiave = "IRA14C";
								}
								String compilati = getQuadri(chiave);
								vRighe.removeAllElements();
								if (!compilati.equals("")) {
									if (compilati.trim().length() > 60) {
										vRighe = spezzaStringa(compilati.trim(), 60);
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
						// The VA002001 amount is printed as read after five spaces, without
						// allineaImporto.
						if (linea.substring(pos, pos + 8).startsWith("VA002001")) {
							importo = "     " + linea.substring(pos + 8, pos + 24).trim();
						} else {
							importo = allineaImporto(linea.substring(pos + 8, pos + 24).trim(), 16);
						}
						indice = vCodici.indexOf(linea.substring(pos, pos + 8));
					}
					// A code missing from the table (indexOf gives -1) ends the whole method with
					// an empty Vector, dropping every row already built. The value -2 only marks a
					// field of another type, and such a field is skipped.
					if (indice == -1 || vCodici.isEmpty()) {
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2) {
						String codice = vCodici.elementAt(indice).toString();
						String desc = vDescrizioni.elementAt(indice).toString();
						// The first six characters of the description are dropped before printing.
						vDati.addElement("  " + codice + " " + desc.substring(6) + " " + importo);
					}
				}
				pos = pos + 8 + 16;
			}
			// Reset so the next type writes its own title on its first matching field.
			titoloScritto = 0;
			if (((String) vTipi.elementAt(t)).equals("S")) {
				vDati.addElement((String) vTitoli.elementAt(t));
				String compilati = getQuadri("77014C");
				vRighe.removeAllElements();
				if (!compilati.equals("")) {
					if (compilati.trim().length() > 60) {
						vRighe = spezzaStringa(compilati.trim(), 60);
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
			// The titles for W, AC and VO are added after the field scan, each followed by its
			// getDato text.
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
		if (!visibilita) {
			vDati.addElement("Non risultano quadri compilati");
		}
		return vDati;
	}
}
