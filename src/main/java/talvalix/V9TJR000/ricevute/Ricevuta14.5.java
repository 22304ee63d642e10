package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Classe che modella una ricevuta, e' stata realizzata per creare le <br>
 * ricevute dei modelli 730, 770, IVA, IVC, UNI, CNM e IRA
 */
public class Ricevuta14
{
    /**
     * Separatore dei percorsi dei file
     */
    private static String fileSeparator = File.separator;

    protected static Vector subHeader = new Vector();

    protected static Vector daPagH2 = null;

    private static Vector cache = new Vector();

    private String caseNote = "";

    /**
     * Contatore delle righe
     */
    protected int ctrRighe = 0;
    
    protected StringBuffer TestoRiga;
    
    protected static Vector VOpzioni = null;
    
    /**
     * Nome del file temporaneo passato a <code>SectionSeparator</code>
     */
    private String tempFileName = "ftstam"; 

    /**
     * Dati della ricevuta ricavati dai record P e R/Q
     */
    private DatiRicevuta14 dati = new DatiRicevuta14();
    
    /**
     * Con "E" vengono stampate le scelte per l'otto e il cinque per mille
     */
    private String mode = "E";
    
    private boolean modified = false;
    
    
    /**
     * Costruisce il testo completo della ricevuta.
     * 
     * @param recordP Stringa, record P
     * @param recordR Stringa, record R (o Q)
     * @param ricevute Oggetto di classe <code>ContatoriRicevute</code> 
     * @param outputType Intero, se vale 1 il testo ritorna senza separazione delle sezioni, altrimenti
     * viene creato un file temporaneo e richiamato il metodo <code>SectionSeparator.exec()</code>
     * (in formato PDF se vale 3)
     * @return una Stringa con la ricevuta completa  
     */
    public String getTestoCompleto(String recordP, String recordR, ContatoriRicevute ricevute, Integer outputType)
    {
        // imposta il sistema corrente usato dai metodi di BaseTelem
    	BaseTelem.currentSystem = 4; 
    
        // stringa con il testo del corpo della ricevuta
        String testoCorpo = "";

        // stringa per accumulare il testo della ricevuta
        String result = "";

        // stringa con il testo di piè pagina
        String footer = "";
        
        // prefisso del testo delle segnalazioni
        String prefixoSegnalazioni = "";

        // testo del corpo della ricevuta
        StringBuffer buffer = new StringBuffer();
        
        StringBuffer daCandeggiare = new StringBuffer();
        
        TestoRiga = new StringBuffer();
        
        // appoggio intero
        int intValue = outputType.intValue();
 
        // azzero il contatore righe
        ctrRighe = 0;
        
        // incremento i contatori
        ricevute.increaseRicevuteSelezionate();

        int indiceO = 0;

        // A result of -9 rejects the record. It is counted as erroneous and an empty text is
        // returned. The selected counter was already increased above, so rejected records still
        // count as selected.
        if(controllaVersione(recordP)== -9)
        {
            ricevute.increaseRicevuteErrate();
            return("");
        }
        
        String codiceFiscale = "";
    
        String denominazione = "";

        // acquisisco il codice fiscale dal record R e lo memorizzo dopo averlo
        // trimmato
        codiceFiscale = recordR.substring(38,54).trim();

        // acquisisco la denominazione dal record R
        denominazione = recordR.substring(77,137);
        
        dati.setRecordP(recordP);
        
        dati.setRecordR_Q(recordR);
        
        dati.setTipoChiamata("E");
        
        String respCf = dati.getDato("RESP_CF");
   
        String respTipo = dati.getDato("RESP_TIPO");
        
        String respDenominazione = dati.getDato("RESP_DENOM");
        
        String respProgressivo = dati.getDato("RESP_PROG");

        boolean mostraTesto = true;
        boolean mostraRiga = true;
        int flag1 = 0;
        int flag2 = 0;
        
        // Elements 0 and 1 must be Boolean, or the cast throws ClassCastException. When VOpzioni
        // is null, both the text and the lines are shown.
        if(VOpzioni != null)
        {
            mostraTesto = ((Boolean)VOpzioni.elementAt(0)).booleanValue();
            mostraRiga  = ((Boolean)VOpzioni.elementAt(1)).booleanValue();
        }

        if(!denominazione.equals(""))
        {
            if(codiceFiscale.trim().length() == 16) // persona fisica
            {
                // The 60-character name field is split after 24 characters. "ROSSI" padded to 24,
                // followed by "MARIO", becomes "ROSSI MARIO".
                denominazione = denominazione.substring(0,24).trim()
                + " " + 
                denominazione.substring(24).trim();
            }// cognome+nome nel caso di persona fisica sono separati da spazio
            else
            {
                denominazione = denominazione.trim();
            }
        }
        
        formattaDenominazione(denominazione);
    
        setTestataGenerale(recordR);
        
        // These checks are not chained with else, so every one is tested. The prefixes do not
        // overlap, so at most one matches. For any other code, such as EL or DEF, the body text
        // stays empty.
        if(recordR.substring(27,30).toUpperCase().startsWith("77"))
            testoCorpo = getTesto770(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IVA"))
                    testoCorpo = getTestoIva(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IVC"))
            testoCorpo = getTestoComunicazioneIva(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("730"))
                    testoCorpo = getTesto730(recordR,
                            respCf);
    
        if(recordR.substring(27,30).toUpperCase().startsWith("U"))
                testoCorpo = getTestoUNI(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("CNM"))
            testoCorpo = getTestoCNM(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IRA"))
            testoCorpo =getTestoIRA(recordR);
        
            // These vectors are static, so every instance shares them. They are renewed on each
            // call before any header is added, and they are handed to SectionSeparator at the end.
            subHeader = new Vector(); 
            daPagH2  = new Vector();
            
            String prefixS="";            
            
            if(!mostraTesto)
            {          
                //  il testo lo faccio diventare sequenza di escape, mai stampabile         
                prefixS = "~S";
            }
        
            if(mostraTesto)
            {
                buffer.append(testoCorpo);
                
                // flag1 is local and starts at 0, so this block runs once on every call.
                if(flag1 == 0)
                {
                    flag1 = 1;
                    // dopo la sola prima testata di pagina inserisco la testata di
                    // frontespizio
                    addFrontespizioHeader(recordR);
                }
            }
            
            // The telematic header is always added. When the text is hidden, it carries the "~S"
            // prefix.
            addRiga(prefixS+buildTelematicHeader(recordR),intValue);
            
            String separatorLine = "\n--------------------------------------------------------------------------------------\n";
            String headerContabili =  "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
            String headerPrincipali =  "                                 ~2DATI PRINCIPALI~1\n\n";
            String headerSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
            String headerIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
           
            String ricevutaHeader = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
            String dataText = "";
            String protocolloText = "";

            addRiga(buildFullText(recordR),intValue);
            
            // flag2 is also local, so the continuation header is added on every call.
            if(flag2 == 0)
            {
                flag2 = 1;
                // dopo la sola prima testata di pagina inserisco la testata di
                // segue
                addSegueHeader(recordR);
            }
            
            String dataRicevuta = "";
            String protocollo = "";
            
            // la posizione di data e protocollo dipende dal tipo indicato nella colonna 604
          if(recordR.substring(604,605).trim().equals("1"))
            {
                 if(!recordR.substring(66,74).trim().equals("") &&
                    !recordR.substring(66,74).trim().equals("00000000"))
                 {
                     dataRicevuta = recordR.substring(66,68) + "/" +
                                     recordR.substring(68,70) + "/" +
                recordR.substring(70,74);      
                 }
            }
            else
            {
                if(recordR.substring(604,605).trim().equals("2"))
                {
                     if(!recordR.substring(368,376).trim().equals("") &&
                        !recordR.substring(368,376).trim().equals("00000000"))
                     {
                         dataRicevuta = recordR.substring(368,370) + "/" +
                                         recordR.substring(370,372) + "/" +
                    recordR.substring(372,376);       
                     }
                     if(!recordR.substring(355,380).trim().equals(""))
                     {
                         protocollo = recordR.substring(355,380).trim();
                     }
                }
                else
                {
                    if(recordR.substring(604,605).trim().equals("3"))
                    {
                         if(!recordR.substring(365,373).trim().equals("") &&
                            !recordR.substring(365,373).trim().equals("00000000"))
                         {
                             dataRicevuta = recordR.substring(365,367) + "/" +
                                             recordR.substring(367,369) + "/" +
                        recordR.substring(369,373);  
                         }
                         if(!recordR.substring(355,373).trim().equals(""))
                         {
                             protocollo = recordR.substring(355,373).trim();
                         }
                    }
                }
            }   
            
            if(!recordR.substring(604,605).trim().equals("0")
                  &&
               !recordR.substring(604,605).trim().equals(""))
            {
                if(!dataRicevuta.trim().equals(""))
                    dataText = "Data " + dataRicevuta;
                if(!protocollo.trim().equals(""))
                    protocolloText = "Protocollo n." + protocollo;
                
                // The receipt header line is added only for types 2 and 3. A blank or "0" type
                // adds no line.
                if(recordR.substring(604,605).trim().equals("3") || recordR.substring(604,605).trim().equals("2")) 
                    addRiga(ricevutaHeader + dataText + " " + protocolloText,intValue);
            }
            
            addRiga(separatorLine,intValue);
            
            // The 770 family opens with the main-data heading, and every other model opens with
            // the accounting heading.
            if(recordR.substring(27,30).startsWith("77"))
                addRiga(headerPrincipali,intValue);
            else
                addRiga(headerContabili,intValue);

         String vuotoA = "";
        
         // riga con il periodo d'imposta
        if( !recordR.substring(27,30).startsWith("EL") &&
            !recordR.substring(27,30).startsWith("DEF") &&
            !recordR.substring(27,30).startsWith("DEP"))
         { 
        String valoreA = dati.getDato("PERIMP");        
            
           if(!valoreA.equals(""))
           {
              // Only IVC gets the "Anno di imposta" label. For other models the value is printed
              // as it is.
              if(recordR.substring(27,30).equals("IVC"))
                addRiga("Anno di imposta   : " + valoreA,intValue);
              else
                 addRiga(valoreA,intValue);
           }
         }
        
         if(recordR.substring(27,30).equals("IVC"))
         {
             // "---" is printed when the activity code is blank.
             String codiceAttivita = "---"; 
             String valoreA = dati.getDato("COD_ATT");

             if(!valoreA.trim().equals(""))
               codiceAttivita = valoreA.trim();
             
             addRiga("\nCodice attivita'  : " + codiceAttivita,intValue);
         }
         
            // CNM and IRA print no studi di settore, parametri or indicatori lines.
            if(!recordR.substring(27,30).equals("CNM") && !recordR.substring(27,30).equals("IRA"))
            {
             String vuotoB = "";
             
               String valoreA = dati.getDato("STUDISETTORE");
              
              if(!valoreA.equals(""))
                 addRiga("\nStudi di settore  : " + valoreA,intValue);
             
                String vuotoC = "";
                
                String valoreB = dati.getDato("PARAMETRI");
                
                 if(!valoreB.equals(""))
                 addRiga("\nParametri         : " + valoreB,intValue);
                 
                 String vuotoD = "";
            
                   String valoreC = dati.getDato("INDICATORI");
                   
                   if(!valoreC.equals(""))
                       addRiga("\nIndicatori        : " + valoreC,intValue);
            }
                 
            if(recordR.substring(27,30).equals("730"))
            {
                String vuotoB = "";
                
                  String valoreA = dati.getDato("MOD730_4");
                  
                 if(!valoreA.equals(""))
                        addRiga("\n\n" + valoreA,intValue);
            }
            
            addRiga("\n",intValue);
            
            if(mode.equals("E"))
            {
String vuotoB = "";
                 
                   if(recordR.substring(27,30).equals("730"))
                   {
                       String valoreA = dati.getDato("SCELTA1");
                       
                       addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
                       
                       addRiga("\n       DICHIARANTE: " + valoreA,intValue);
                       
                      // A "1" in column 2167 adds the spouse's choices to the taxpayer's.
                      if(recordR.substring(2167,2168).equals("1"))
                      {
                          String valoreB = dati.getDato("SCELTA2");
                        addRiga("\n       CONIUGE    : " + valoreB,intValue);
                       }
                      
                       addRiga("\n",intValue);
                       
                       String valoreB = dati.getDato("SCELTA_5MILLE1");
                        
                         addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
                         
                         addRiga("\n       DICHIARANTE: " + valoreB,intValue);
                         
                         if(recordR.substring(2167,2168).equals("1"))
                         {
                             String valoreC = dati.getDato("SCELTA_5MILLE2");
                           addRiga("\n       CONIUGE    : " + valoreC,intValue);
                          }
                      
                         addRiga("\n\n",intValue);
                   }
                   
                   if(recordR.substring(27,30).equals("UNI"))
                   {
                       String valoreA = dati.getDato("SCELTA1");
                        
                        addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + valoreA,intValue);
                        
                        addRiga("\n",intValue);
                           
                         String valoreB = dati.getDato("SCELTA_5MILLE1");
                          
                           addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + valoreB,intValue);
                         
                           addRiga("\n\n",intValue);
                   }
            }
            
String vuotoB = "";
            
            String vuotoC = "";
            
            String coniugeQuadri = "";
            
            Vector quadriVec = new Vector();
            
            boolean flagQuadri = true;
            
            // The order of these three checks matters: any code starting with "U" turns the list
            // off, and only then does UNR turn it back on. Moving the UNR check above the "U"
            // check would leave UNR without its list.
            if(recordR.substring(27,30).startsWith("IVC"))
                flagQuadri = false;
            
            if(recordR.substring(27,30).startsWith("U"))
                flagQuadri = false;
            
            if(recordR.substring(27,30).startsWith("UNR"))
                flagQuadri = true;
            
             if(flagQuadri)
             {       
                   String valoreA = dati.getDato("QUADRI_C");
                   
                   // For IVA, a "1" in column 597 adds "VO " to the list of filled sections.
                   if(recordR.substring(27,30).equals("IVA") && recordR.substring(597,598).equals("1"))
                    valoreA += "VO ";
                    
            String testoTmp = valoreA;
            
                // per il 730 con coniuge i quadri del coniuge seguono l'ultimo "$"
                if(recordR.substring(27,30).equals("730") && recordR.substring(2167,2168).equals("1"))
                   {
                    if(!valoreA.equals(""))
                       {
                       if(valoreA.lastIndexOf("$") != -1)
                       {
                        // Everything before the last "$" is the taxpayer's list, and everything
                        // after it is the spouse's. "A B$C" gives "A B" and "C". Without a "$",
                        // the spouse part is empty.
                        testoTmp = valoreA.substring(0,valoreA.lastIndexOf("$"));
                
                         coniugeQuadri = valoreA.substring(valoreA.lastIndexOf("$")+1);
                       }
                       else
                            coniugeQuadri="";
                       }
                    }
                    
                   quadriVec.removeAllElements();
                 
                   if(!valoreA.equals(""))
                   {
                       // A list longer than 64 characters is passed to splitWords with width 64.
                       // Each element becomes its own line. Continuation lines are indented 20
                       // spaces, the length of "Quadri compilati  : ", so they align under the
                       // first value.
                       if(valoreA.trim().length() > 64)
                           quadriVec = splitWords(valoreA.trim(),64);
                       else
                           quadriVec.addElement(testoTmp);
                   }
                   else // controllo che non si tratti di modello 770 semplificato
                   {
                       // Only 77S can leave quadriVec empty. For 730 the vector therefore always
                       // holds an element when elementAt(0) is read below.
                       if(!recordR.substring(27,30).equals("77S"))
                           quadriVec.addElement("non esistono quadri compilati");
                   }
                   
                   if(recordR.substring(27,30).equals("730") && recordR.substring(2167,2168).equals("1"))
                   {
                       addRiga("Quadri compilati dal contribuente : " + 
                                  quadriVec.elementAt(0).toString() + "\n",intValue);
                       
                       if(coniugeQuadri.equals(""))
                           addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",intValue);
                       else
                           addRiga("Quadri compilati dal coniuge      : " + coniugeQuadri + "\n",intValue);
                   }
                   else
                   {                                                           
                        // This guard covers 77S with no filled sections, which prints no line at
                        // all.
                        if(quadriVec.size() > 0)
                        {
                            for(int i=0; i<quadriVec.size(); i++)
                            {
                               if(i==0)
                                   addRiga("Quadri compilati  : " + 
                                         quadriVec.elementAt(i).toString() + 
                                         "\n",intValue);
                               else
                                   addRiga("                    " +
                                     quadriVec.elementAt(i).toString() +
                                     "\n",intValue);
                            }
                        }
                   }
             }
             if(recordR.substring(27,30).equals("IVA"))
             {
                 String valoreA = dati.getDato("QUADRI_D");
                 
                 quadriVec.removeAllElements();
                 
                 if(!valoreA.equals(""))
                  {
                      if(valoreA.trim().length() > 64)
                          quadriVec = splitWords(valoreA.trim(),64);
                      else
                    quadriVec.addElement(valoreA);
                  }
                 else
                     quadriVec.addElement("non esistono quadri dichiarati");
                
                 for(int i=0; i<quadriVec.size(); i++)
                 {
                    if(i==0)
                        addRiga("Quadri dichiarati : " + 
                              quadriVec.elementAt(i).toString() + "\n",intValue);
                    else
                        addRiga("                    " +
                           quadriVec.elementAt(i).toString() +
                          "\n",intValue);
                 }
             }
            
            Vector vettoreDati = new Vector();
            
            if(!recordR.substring(27,30).startsWith("77"))
            {
                 vettoreDati = dati.getDatoVettore("DATI_CONT");
                 
                // An empty DATI_CONT list stops the receipt. It is counted as erroneous, and the
                // lines built so far are discarded. Output type 1 gets an empty string; any other
                // type gets the version error message.
                if(vettoreDati.size()==0)
                {
                    String testoTmp;
                    if(outputType.intValue() == 1)
                        testoTmp = "";
                    else
                        testoTmp = getVersionErrorMessage(recordR);
                    ricevute.increaseRicevuteErrate();
                    return(testoTmp);
                }
                    
                for(int i=0; i<vettoreDati.size(); i++)
                {
                    if(i== 0)
                        addRiga((String)vettoreDati.elementAt(i),intValue);
                    else
                        addRiga("\n" + (String)vettoreDati.elementAt(i),intValue);
                }
            }
            
            // This separator is added for every model, including the 770 family, which skips the
            // accounting data.
            addRiga(separatorLine,intValue);
            
            vettoreDati = dati.getDatoVettore("IRREG");
               
               if(vettoreDati.size() > 0)
               {
                   // When the first IRREG element reads "ERRORE", the receipt stops in the same
                   // way as for empty accounting data.
                   if(((String)vettoreDati.elementAt(0)).trim().equals("ERRORE"))
                   {
                       String testoTmp;
                       if(outputType.intValue() == 1)
                           testoTmp = "";
                       else
                           testoTmp = getVersionErrorMessage(recordR);
                   ricevute.increaseRicevuteErrate();
                   return(testoTmp);
                   }
                   
                    // The "~S" prefix makes the section heading escape text, in the same way as
                    // prefixS above.
                    addRiga("~S" +headerIrregolarita, intValue);           
                     
                    for(int i=0; i<vettoreDati.size(); i++)
                    {
                        addRiga("" + ((String)vettoreDati.elementAt(i)).trim() + "\n", intValue);
                    }
                    addRiga(separatorLine);
               }
               
               if(!recordR.substring(27,30).startsWith("EL"))
               {  
               String testoTmp = "";  
               
               Vector vettoreSegnal = new Vector();    
                    
                    vettoreSegnal = dati.getDatoVettore("SEGNAL");
                    String prefixSeg = "";
                    
                    // The warning lines are joined with newlines, and no newline follows the last
                    // one.
                    for(int i=0; i<vettoreSegnal.size(); i++)
                    {
                        if(i==0)
                            testoTmp += (String)vettoreSegnal.elementAt(i);        
                        else
                            testoTmp += ("\n" +
                            (String)vettoreSegnal.elementAt(i));
                    }
                    
                    // The warnings section, with its heading and closing separator, appears only
                    // when the joined text has more than blank characters.
                    if(!testoTmp.trim().equals(""))
                    {
                    addRiga("~S" +headerSegnalazioni, intValue);
                    if(!testoTmp.trim().equals(""))
                        prefixoSegnalazioni += "\n";
                    if(!testoTmp.trim().equals(""))
                        prefixSeg = "~S";
                    addRiga(prefixoSegnalazioni+prefixSeg+testoTmp, intValue);
                    addRiga(separatorLine);
                    }
               }
                  
String valoreA = dati.getDato("CENTRO_SERVIZIO");
                   
                   // Blank service-centre or bank values are left out of the footer. Each value
                   // that is kept is surrounded by newlines.
                   if(!valoreA.trim().equals(""))
                   {
                       footer += "\n" + valoreA + "\n";
                   }
                   
                  String valoreB = dati.getDato("DATI_BANCA");
                  
                  if(!valoreB.trim().equals(""))
                  {
                      footer += "\n" + valoreB + "\n";
                  }
                  
                  String testoTmp = "";
                    
                    String valoreC = dati.getDato("NOTE_DATA_RICEV");
                    
                    // Column 17 tells the two kinds apart: "Q" gives a discard notice, and
                    // anything else gives a receipt-of-delivery notice.
                    if(recordR.substring(17,18).equals("Q"))
                        testoTmp = footer + 
                        "\nComunicazione " +
                        "di scarto prodotta il " + valoreC ;
                    else
                        testoTmp = footer + 
                        "\nComunicazione " +
                    "di avvenuto ricevimento prodotta il " + valoreC ;
                    
                    // The check code line is added only for R records longer than 2500 characters.
                    if(recordR.substring(17,18).equals("R") && recordR.length() > 2500)
                    {
                        String hashRicevuta = dati.getDato("HASH_RICEVUTA");
                        
                        testoTmp += "\n\nCodice di riscontro della ricevuta: " + hashRicevuta;
                    }
                    
                    // The footer is wrapped in "~S" on both sides.
                    addRiga("~S" +testoTmp+"\n~S", intValue);
                
                // incremento i contatori
                ricevute.increaseRicevuteStampate();
                
           // The body text comes first, then "\n@#\n", then the lines. The marker is written only
           // when both parts are shown. With both options off, the result is empty.
           if(mostraTesto)
               result = buffer.toString();
           if(mostraRiga)
           {
               if(mostraTesto)
                   result +=("\n@#\n");
               
               result += TestoRiga.toString();
           }
        
           try
           {
               // Output type 1 returns the raw text. Every other type is written to the temporary
               // file and reprocessed by SectionSeparator, as PDF when the type is 3.
               if(intValue!= 1)
               {
                   BufferedWriter out = null;
                    
                   // The file name is relative, so it is resolved against the current working
                   // directory.
                   out= new BufferedWriter(new FileWriter((tempFileName)));
                   out.write(result);     
                out.close();
                   SectionSeparator ss = new SectionSeparator((tempFileName),
                        daPagH2,
                        subHeader,
                        false);
                   if(outputType.intValue() == 3)
                       ss.setFormatoPDF(true);
                   else
                       ss.setFormatoPDF(false);
                   result = ss.exec();
                   (new File((tempFileName))).delete();
                   // After processing, subHeader is left holding two null elements until the next
                   // call renews it.
                   subHeader = new Vector();
                   subHeader.addElement(null);
                   subHeader.addElement(null);
               }
           }
           catch(Throwable t1)
           {
               
           }
           return(result);
    }

}
