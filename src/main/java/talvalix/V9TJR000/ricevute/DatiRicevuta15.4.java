package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Every method reads fixed positions of dataRecord, so a record shorter than the highest position
 * used throws StringIndexOutOfBoundsException. enabled is a field, so only the UNICO branch resets
 * it, and other models keep the value left by an earlier call.
 */
public class DatiRicevuta15
{
    private boolean enabled = true;
    private String dataRecord   = "";
    private String outputFormat = "";

    /**
     * Costruisce le righe dei versamenti (importo, data, azienda, CAB/sportello).
     *
     * @return Vector con l'intestazione e una riga per ogni versamento presente.
     */
    private Vector buildVersamenti()
    {
        Vector lista = new Vector();
        if (outputFormat.equals("I"))
            lista.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
        else
            lista.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");

        // quattro blocchi da 34 caratteri: importo(16) data(8) azienda(5) cab(5)
        for (int inizio = 418; inizio < 554; inizio += 34)
        {
            String azienda = " --- ";
            String cab = " --- ";
            String importo = "";
            String data = "    ---   ";
            String blocco = dataRecord.substring(inizio, inizio + 34).trim();
            // A blank or all-zero block adds no row, so the list may hold only the header.
            if (!blocco.equals("") && !blocco.equals("0000000000000000000000000000000000"))
            {
                String campo = dataRecord.substring(inizio, inizio + 16).trim();
                // Blank, "0" and "00000" count as not filled and keep the placeholder.
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    importo = campo;
                String importoAllineato = allineaImporto(importo, 16);

                campo = dataRecord.substring(inizio + 16, inizio + 24).trim();
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    data = dataRecord.substring(inizio + 16, inizio + 18).trim() + "/"
                            + dataRecord.substring(inizio + 18, inizio + 20).trim() + "/"
                            + dataRecord.substring(inizio + 20, inizio + 24).trim();

                campo = dataRecord.substring(inizio + 24, inizio + 29).trim();
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    azienda = campo;

                campo = dataRecord.substring(inizio + 29, inizio + 34).trim();
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    cab = campo;

                // An aligned amount of exactly "0,00" is shown as dashes instead.
                if (importoAllineato.equals("0,00"))
                    importoAllineato = "                ---";

                String riga = importoAllineato + "  " + data + "   " + azienda + "       " + cab;
                // Format "I" indents each row by five spaces to line up with its header.
                if (outputFormat.equals("I"))
                    lista.addElement("     " + riga);
                else
                    lista.addElement(riga);
            }
        }
        return lista;
    }

    /**
     * Descrive pacco, progressivo e CAB, se compilati.
     *
     * @return la descrizione del pacco, oppure stringa vuota.
     */
    private String describePacco()
    {
        //pacco compilato?
        String message = "";
        String numPacco = "---";
        String progr = "---";
        String cab = "---";
        String temp = dataRecord;

        // Positions 1869-1876 hold the progressivo, 1876-1879 the pacco and 1879-1884 the CAB, so
        // the record needs 1884 characters.
        if ((!temp.substring(1869,1876).trim().equals("")) ||
            (!temp.substring(1876,1879).trim().equals("")) ||
            (!temp.substring(1879,1884).trim().equals("")))
        {
            // numPacco is always taken from the record, so it prints empty rather than "---" when
            // only progressivo or CAB is filled.
            numPacco = temp.substring(1876,1879).trim();
            if(!temp.substring(1869,1876).trim().equals(""))
                progr = temp.substring(1869,1876).trim();
            if(!temp.substring(1879,1884).trim().equals(""))
                 cab = temp.substring(1879,1884).trim();
            message = "Pacco n. "+numPacco+"   " + "Progressivo n. "+progr+"   " + "CAB "+cab;
        }
        return message;
    }

    /**
     * Costruisce la porzione del report relativa ai Quadri.
     *
     * @return 	Vector			contenente l' elenco delle righe di report relative ai Quadri.
     */
    private Vector buildQuadriSummary()
    {
        Vector lista = new Vector();
        String temp = dataRecord;
        String tempdescrizioneAssQ = "";
        String quadroOStampa = "";
        String carattereIndice = "~S";
        String carattereFineLinea = "\n";
        
        // "I" uses HTML breaks and "P" plain newlines, both without the "~S" index marker.
        if (outputFormat.equals("I")){ carattereIndice = ""; carattereFineLinea="<br>"; }
        if (outputFormat.equals("P")){ carattereIndice = ""; carattereFineLinea="\n"; }

        Vector linea = new Vector();
        Vector tabellaCodici = null;
        Vector descrizioneAssCodici = null;

        // For models starting with "77" the code tables stay null. No such model adds a quadro, so
        // the scan below never reads the null table.
        if (!temp.substring(27,30).startsWith("77"))
        {
            LeggiCodici fileCodici =
                    new LeggiCodici(temp.substring(27,32),outputFormat);

            // Vettore con i codici
            tabellaCodici = fileCodici.getCodici();

            // Vettore con la descrizione associata ad ogni codice
            descrizioneAssCodici = fileCodici.getDescrizione();
        }

        /*
        Individua i quadri (UNICO) compilati inseriti nell'array "quadriPresenti"
        e le relative intestazioni in "richiestaQuadriPresenti"
        */
        Vector quadriPresenti = new Vector();
        Vector richiestaQuadriPresenti = new Vector();
        quadriPresenti.removeAllElements();
        richiestaQuadriPresenti.removeAllElements();

        // Each quadro added here gets its heading at the same index of richiestaQuadriPresenti.
        // The scan reads both vectors by one index, so they must grow together.
        if(temp.substring(27,30).startsWith("U")) //--si tratta di UNICO
        {
            if(
                (temp.substring(380,381).equals("1")) ||
                (!temp.substring(517,557).trim().equals(""))
                )
            {

	            // For model U60 only one of G, T and R is added: flag 391 wins over flag 392, and
	            // R is the fallback.
	            if (dataRecord.substring(27, 30).startsWith("U60")
						&& (this.dataRecord.substring(391, 392).trim().equals("1") ) )
				{
				  	quadriPresenti.addElement("G");
				} else if (dataRecord.substring(27, 30).startsWith("U60")
						&& ( this.dataRecord.substring(392, 393).trim()
													.equals("1")) )
				{
					quadriPresenti.addElement("T");
				} else {
						quadriPresenti.addElement("R");
				}
                richiestaQuadriPresenti.addElement(carattereFineLinea+ "- Redditi");
            }
            if(
                (temp.substring(382,383).equals("1")) ||
                (temp.substring(382,383).equals("2")) ||
                (temp.substring(601,602).trim().equals("1"))
               )
            {
                quadriPresenti.addElement("V");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Iva");
            }
            // Model U60 never lists the RW module.
            if (!(dataRecord.substring(27, 30).equals("U60"))) {
	            if (
	                (temp.substring(384,385).equals("1")) ||
	                (temp.substring(384,385).equals("2")) ||
	                 (temp.substring(603,604).trim().equals("1"))
	               )
	            {
	                quadriPresenti.addElement("W");
	                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Modulo RW");
	            }
            }
            if(
                (temp.substring(386,387).equals("1")) ||
                (temp.substring(386,387).equals("2")) ||
                (temp.substring(598,599).trim().equals("1"))
                )
            {
                quadriPresenti.addElement("AC");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Quadro AC");
            }

            if(
                (temp.substring(385,386).equals("1")) ||
                (temp.substring(385,386).equals("2")) ||
                (temp.substring(597,598).trim().equals("1"))
               )
            {
                 quadriPresenti.addElement("VO");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Quadro VO");
            }

            // The order of the additions above sets the order of the quadri in the report.
            enabled = true;
            if (quadriPresenti.size() == 0) {
               enabled = false;
            }
        }
        else
            richiestaQuadriPresenti.addElement("");



        // inclusione quadri compilati IRAP, IVA, IVC, 730, CNM
       if(temp.substring(27,30).startsWith("IRA"))  //IRAP
            quadriPresenti.addElement("I");
       if(temp.substring(27,30).startsWith("IVA"))  //IVA
            quadriPresenti.addElement("V");
       if(temp.substring(27,30).startsWith("IVC"))  //IVC
            quadriPresenti.addElement("CD");
       if(temp.substring(27,30).startsWith("730"))  //730
            quadriPresenti.addElement("PL");
       if(temp.substring(27,30).startsWith("CNM"))  //CNM
            quadriPresenti.addElement("CN");



        /*
        Scorre i 30 campi compilati (codice di 8 caratteri + importo di 16) a partire da 1158,
        confronta i codici con tabellaCodici e riporta descrizione e importo
        dei campi appartenenti a ogni quadro presente
        */

        String DescrizioneBreve = "";
        // Thirty fields of 24 characters (8 code + 16 amount) run from 1158 to 1878. The last one
        // starts at 1158 + 29*24 = 1854.
        int indicePrimoCarattereCampo    = 1158;

        String importo = "";
        int noContent = 0;
        int iquadri = 0;
        String original = "";

        // se il modello associato non e' UNICO escludo i dati quadri UNICO
        if (dataRecord.substring(27, 30).trim().startsWith("U") == false){
           // Non-UNICO models and UNR still list field rows but get no quadro headings or quadri
           // text.
           noContent = 1;
        }
        if (dataRecord.substring(27, 30).trim().startsWith("UNR")){
           noContent = 1;
        }
        boolean printDescrizione = true;
        boolean qua = false;
        // The 30 fields are scanned again for every quadro, so rows come out grouped by quadro in
        // the order they were added.
        while (iquadri < quadriPresenti.size())
        {
            indicePrimoCarattereCampo    = 1158;
            for (int ir = 1; ir < 31; ir++)
            {
                original = temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).trim();
                if(!temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).trim().equals(""))
                {
                    // -2 means the field belongs to another quadro. -1 means its code is missing
                    // from the table.
                    int indiceQuadro = -2;

                    // An empty table stops the scan of this quadro only, and the next quadro is
                    // still scanned.
                    if (tabellaCodici.isEmpty()) { break; }

                    // Matching is by prefix, so a code starting with "VO" also matches quadro "V".
                    if (temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).startsWith((String)quadriPresenti.elementAt(iquadri)))
                    {
                        if(qua == false)
                        {
                            // This title is printed once, before the first matching field of any
                            // quadro.
                            lista.addElement(carattereFineLinea + "Dati significativi:");
                            qua = true;
                        }
                        if(noContent == 0)
                        {
                            // intestazione del quadro solo al primo campo trovato
                            if(printDescrizione)
                            {
                                printDescrizione = false;

                                lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));


                                if (((String)quadriPresenti.elementAt(iquadri)).equals("V"))
                                {

                                    String quadroText = loadQuadroText("IVA14D");
                                    linea.removeAllElements();
                                    if(!quadroText.equals(""))
                                    {
                                        // Text longer than 60 characters is wrapped. Later lines
                                        // are padded to 22 spaces, the width of the label.
                                        if(quadroText.trim().length()>60)
                                            linea = splitTrimmed(quadroText.trim(), 60);
                                        else
                                            linea.addElement(quadroText);
                                    }
                                    else
                                        linea.addElement("non esistono quadri dichiarati");
                                    for(int s=0;s<linea.size();s++)
                                    {
                                        if(s==0)
                                            lista.addElement("  Quadri dichiarati : "+linea.elementAt(s).toString());
                                        else
                                            lista.addElement("                      "+linea.elementAt(s).toString());
                                    }

                                }

                                if (!((String)quadriPresenti.elementAt(iquadri)).equals("K"))
                                {
                                    String quadrCompilato = dataRecord.substring(27, 32) + "C";

                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("V"))
                                    {
                                        quadrCompilato = "IVA14C";
                                    }
                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("S"))
                                    {
                                        quadrCompilato = "77014C";
                                    }
                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("I"))
                                    {
                                        quadrCompilato = "IRA14C";
                                    }


                                    String quadroText = loadQuadroText(quadrCompilato);
                                    linea.removeAllElements();
                                    if(!quadroText.equals(""))
                                    {
                                        if(quadroText.trim().length()>60)
                                            linea = splitTrimmed(quadroText.trim(), 60);
                                        else
                                            linea.addElement(quadroText);
                                    }
                                    else
                                        linea.addElement("non esistono quadri compilati");
                                    for(int s=0;s<linea.size();s++)
                                    {
                                        if(s==0)
                                            lista.addElement("  Quadri compilati  : "+linea.elementAt(s).toString());
                                        else
                                            lista.addElement("                      "+linea.elementAt(s).toString());
                                    }
                                }
                                else
                                {
                                   // quadro K: segnala i quadri IRAP presenti
                                   if ((dataRecord.substring(602, 603).equals("1")) || (dataRecord.substring(602, 603).equals("2"))){
                                      lista.addElement("  Quadri IRAP presenti");
                                   }
                                }
                            }
                        }
                        // VA002001 keeps its raw trimmed amount behind five spaces instead of the
                        // 16-character alignment.
                        if (temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).startsWith("VA002001"))
                        {
                           importo = "     " + temp.substring(indicePrimoCarattereCampo+8,indicePrimoCarattereCampo + 24).trim();
                        }
                        else
                        {
                            importo = allineaImporto(temp.substring(indicePrimoCarattereCampo+8,indicePrimoCarattereCampo + 24).trim(),16);
                        }

                        indiceQuadro = tabellaCodici.indexOf(temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8));
                    }

                    // A code missing from the table makes the whole summary empty, including lines
                    // already collected.
                    if (indiceQuadro == -1 || tabellaCodici.isEmpty()){
                        System.out.println("tabellaCodici vuota ");
                        return (new Vector()); //quindi vuoto!!
                    } else {
                      if (indiceQuadro != -2)
                      {
                        DescrizioneBreve = (String) tabellaCodici.elementAt(indiceQuadro).toString();
                        String DescrizioneCompleta = descrizioneAssCodici.elementAt(indiceQuadro).toString();

                       // The first six characters of the full description are dropped, so each
                       // description needs at least six.
                       lista.addElement("  " + DescrizioneBreve + " " + DescrizioneCompleta.substring(6)+ " " +importo);
                      }
                    }
                }
                indicePrimoCarattereCampo = indicePrimoCarattereCampo + 8 + 16;
                }
                // Reset here so the next quadro prints its own heading.
                printDescrizione = true;

                if( ((String) quadriPresenti.elementAt(iquadri)).equals("S"))
                 {
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    String quadrCompilato = "77014C";
                    String quadroText = loadQuadroText(quadrCompilato);
                    linea.removeAllElements();
                    if(!quadroText.equals(""))
                    {
                        if(quadroText.trim().length()>60)
                            linea = splitTrimmed(quadroText.trim(), 60);
                        else
                            linea.addElement(quadroText);
                    }
                    else
                        linea.addElement("non esistono quadri compilati");
                    for(int s=0;s<linea.size();s++)
                    {
                        if(s==0)
                            lista.addElement("  Quadri compilati  : "+linea.elementAt(s).toString());
                        else
                            lista.addElement("                      "+linea.elementAt(s).toString());
                    }
                 }

                // W, AC and VO always get their heading and data line once the field scan ends,
                // even with no matching field and whatever noContent says.
                if( ((String) quadriPresenti.elementAt(iquadri)).equals("W"))
                 {
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("MODULO_RW"));
                 }
                 if( ((String) quadriPresenti.elementAt(iquadri)).equals("AC")){
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("QUADRO_AC"));
                 }
                 if( ((String) quadriPresenti.elementAt(iquadri)).equals("VO")){
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("QUADRO_VO"));
                 }
                iquadri++;
            }

    // Only a UNICO record with no quadro flags clears enabled, so only that case gets this
    // message.
    if (!enabled){
       lista.addElement("Non risultano quadri compilati");
    }

    return (lista);
  }


}
