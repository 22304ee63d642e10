package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.BaseTelem;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text of a telematic receipt from the fixed-position records P and R/Q. The records
 * are read through DatiRicevuta12. The output is plain text with ~ markers, HTML or bare text,
 * depending on modalita. TestoRiga, model730 and dati are reassigned on every call, so one
 * instance must not serve two calls at the same time.
 */
public class Ricevuta12
{
    private static String fileSeparator = File.separator;
    private static Vector cache = new Vector();
    protected StringBuffer TestoRiga;
    private DatiRicevuta12 dati = new DatiRicevuta12();
    /**
     * Output mode. "E" (the default) uses the ~2/~1/~S markers, "I" produces HTML, and any value
     * starting with "P" produces unformatted text.
     */
    private String modalita = "E";
    private boolean testMode = false;
    private String model730 = "";
    
    
    
    /**
     * Section for the CCN and CTR communications. getTestoInternet_ALL passes its recordR_Q here,
     * after dati has already been loaded with both records, so this method only reads dati and
     * never sets it.
     */
    public String getTestoComunicazioneTassazione (String recordP)
    {
    	String versione = "";
    	
        StringBuffer testo = new StringBuffer(); 
        StringBuffer testo2 = new StringBuffer();
        
        String Fa = "~2";
        String Ft = "~1";
        String Sc = "~S";
        String FrecCapo = "\n";
        // Only mode "I" is translated to HTML here. Modes starting with "P" keep the ~ markers in
        // this section.
        if (modalita.equals("I")) {
          Fa = "<strong>";
          Ft = "</strong>";
          Sc = "";
          FrecCapo = "<br>";       
        }

        String lin = "--------------------------------------------------------------------------------------\n";
        String spaces  = "                            "; 
        
        // Titoli principali
        String dReceipt    = new StringBuffer(Fa).append("COMUNICAZIONE PROTOCOLLO N. ").append(Ft).toString();
        String dReceiptErr = new StringBuffer(Fa).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(Ft).toString();
        String dCorp       = new StringBuffer(Fa).append("DATI DELLA SOCIETA'         ").append(Ft).toString();
        String dCorpCons   = new StringBuffer(Fa).append("O ENTE CONSOLIDANTE         ").append(Ft).toString();
        String rApp        = new StringBuffer(Fa).append("DATI DEL RAPPRESENTANTE     ").append(Ft).toString();
        String rFirmatario = new StringBuffer(Fa).append("FIRMATARIO DELLA            ").append(Ft).toString();
        String dDoc        = new StringBuffer(Fa).append("COMUNICAZIONE               ").append(Ft).toString();        
        String tipoDoc     = new StringBuffer(Fa).append("TIPO DI COMUNICAZIONE       ").append(Ft).toString();
        String dSub        = new StringBuffer(Fa).append("IMPEGNO ALLA PRESENTAZIONE  ").append(Ft).toString();
        String dSub__      = new StringBuffer(Fa).append("TELEMATICA                  ").append(Ft).toString();
        String rTrasp      = new StringBuffer(Fa).append("REGIME DI TRASPARENZA       ").append(Ft).toString();

        String segnalazioniIM = "";
        
        
///////////////////////////////////////////////////////////////////////////
// Corpo della ricevuta
///////////////////////////////////////////////////////////////////////////       
        Vector vettore = null;
        // Stato trasmissione
        if(modalita.equals("E")) {
            // The transmission status is added only in mode "E", prefixed by the Sc marker. It
            // goes into a separate buffer so that it comes before the receipt body in the result.
            segnalazioniIM = Sc + buildTransmissionStatus(recordP);
            testo.append(segnalazioniIM);
        }
        
        // Estremi Ricevuta
        testo2.append(buildReceiptDetail(recordP));
        testo2.append(FrecCapo);
                        
        // Dati del rappresentante
        testo2.append(lin);
                       
        // EREDE must hold at least three elements (representative, signatory, communication), or
        // elementAt throws.
        vettore = dati.getDatoVettore("EREDE");
        
        testo2.append(new StringBuffer(rApp).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(rFirmatario).append((String)vettore.elementAt(1)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(dDoc).append((String)vettore.elementAt(2)).append(FrecCapo).toString());
        testo2.append(lin);        
        
        // Tipo di comunicazione
        vettore = dati.getDatoVettore("TIPO_COM");
        // The first TIPO_COM element shares the label's line. Each further element is indented by
        // `spaces` so it lines up under the 28-character label text. The alignment holds only when
        // Fa/Ft add no visible characters.
        testo2.append(new StringBuffer(tipoDoc).append((String) vettore.elementAt(0)).append(FrecCapo).toString());        
        for (int i = 1; i < vettore.size(); ++i) {
            testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
        }
        testo2.append(lin);

        // Dati Regime di Trasparenza
        if((recordP.substring(27,30)).toUpperCase().startsWith("CTR") ) {                 
            vettore = dati.getDatoVettore("TRASPARENZA");
            testo2.append(new StringBuffer(rTrasp).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
            for (int i = 1; i < vettore.size(); ++i) {
                testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
            }
            testo2.append(lin);
        }         

        // Dati Trasmissione
        vettore = dati.getDatoVettore("PRESENTAZIONE");
        // PRESENTAZIONE needs at least two elements, because its label is split over two lines.
        // Continuation lines start from index 2.
        testo2.append(new StringBuffer(Sc).append(dSub).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(dSub__).append((String)vettore.elementAt(1)).append(FrecCapo).toString());
        for (int i = 2; i < vettore.size(); ++i) {
            testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
        }
        testo2.append(lin);
        
        // Testo pie' pagina
        if( modalita.equals("E") && (recordP.substring(17,18)).equals("R") ) {
            testo2.append(new StringBuffer(Sc).append(buildFooterText(recordP)).toString());            
        }

        // Salto pagina finale
        testo2.append(new StringBuffer(FrecCapo).append(Sc).toString());
        
        // The status text always comes before the body.
        return testo.toString() + testo2.toString();
    }


    public String getTestoInternet(String recordP, String recordR_Q) 	
    {	
    	// Routes on the type code at characters 27-29: "INP" records get their own layout and all
    	// others use the common one. recordR_Q must have at least 30 characters.
    	if ( (recordR_Q.substring(27,30)).toUpperCase().startsWith("INP") )
    	{
    		return getTestoInternet_INPDAP(recordP, recordR_Q); 	
    	}
    	
        return getTestoInternet_ALL(recordP, recordR_Q);
   	}
    

    /** 
     * Ritorna la stringa per le ricevute ricevute da Internet: Sezione comune
     */
    public String getTestoInternet_ALL(String recordP, String recordR_Q)
    {                 
    	// Tipo Linea
    	BaseTelem.currentSystem = 4;
    	
        String testoNuovo = "";
        String histRic = "";
        String prefissoHash = "";
        String prefissoSegnal = "";
        StringBuffer testo = new StringBuffer();
        // Reset on every call, since the returned text is built from this buffer and must not
        // carry rows from an earlier receipt.
        TestoRiga = new StringBuffer(); 
        int col = 2; // N. spazi in testa

        model730 = "";
        // Any P730 mode also forces the call type to "P". model730 is cleared first so that an
        // earlier call's value does not remain.
        if (modalita.startsWith("P730")) {
            model730 = "P730";
            setTipoChiamata("P");
        }

        String Fa   = "~2";
        String Ft   = "~1";
        String Sc   = "~S";
        String FrecCapo = "\n";
       
        if(modalita.equals("I"))  { //WEB       
            Fa = "<strong>";
            Ft = "</strong>";
            Sc = "";
            FrecCapo = "<br>";       
        } 
           
        // This check comes after the "I" check and covers "P730" as well. Any mode starting with
        // "P" drops all markup and uses newlines.
        if (modalita.startsWith("P")) {
            Fa = "";
            Ft = "";
            Sc = "";
            FrecCapo = "\n";              
        }
        
        // Both records and the mode must be given to dati before any getDato call, including the
        // RESP_CF read just below.
        dati.setRecordP(recordP);
        dati.setRecordR_Q(recordR_Q);
        
        boolean flagVFork = true;
        dati.setTipoChiamata(modalita);
        String RESP_CF = dati.getDato("RESP_CF");

        setTestataGenerale(recordR_Q);        

// Dichiarazioni IRAP
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IRA") ) {        
            // The type prefixes tested in this chain do not overlap, so at most one branch sets
            // testoNuovo. An unlisted type leaves it empty. Note that "U" matches every type
            // starting with U.
            testoNuovo = getTestoIRA(recordR_Q);       
        } 
// Dichiarazioni 770  
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("77") ) {        
            testoNuovo = getTesto770(recordR_Q);       
        } 
// Comunicazioni IVA           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVA") ) {         
            testoNuovo = getTestoIva(recordR_Q);       
        }         
// Comunicazioni Liquidazioni IVA           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVC") ) {               
            testoNuovo = getTestoComunicazioneIva(recordR_Q);       
        }           
// Comunicazioni Liquidazioni IVA Unica dichiarazione   
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("U") ) {   
       		testoNuovo = getTestoUNI(recordR_Q);       
        }            
// Comunicazioni adesione concordato
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CAP") ) {
            testoNuovo = getTestoComunicazioneConcordato(recordR_Q);         
        }  
//    Comunicazioni per Consolidato Fiscale Nazionale           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CCN") ) {
            testoNuovo = getTestoComunicazioneTassazione(recordR_Q);         
        }     
//  Comunicazioni per Regime di Trasparenza             
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CTR") ) {
            // CCN and CTR share the same builder, which adds the transparency block only for CTR.
            testoNuovo = getTestoComunicazioneTassazione(recordR_Q);         
        }   
// Comunicazioni IVD
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVD") ) {
            testoNuovo = getTestoComunicazioneIVD(recordR_Q);         
        }         
// Scelte Enti Locali             
        if( (recordR_Q.substring(27,30)).toUpperCase().startsWith("SCE") || (recordR_Q.substring(27,30)).toUpperCase().startsWith("SCS") ) {        
            testoNuovo = getTestoScelte(recordR_Q);                                
        } 
// Comunicazioni Non Residenti
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CNM") ) {        
            testoNuovo = getTestoCNM(recordR_Q);       
        } 
// Dichiarazioni 730
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("73") ) {               
           testoNuovo = getTesto730(recordR_Q,RESP_CF);                   
        } 
// Dichiarazioni Aiuti di Stato
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("AS1") ) {       
            testoNuovo = getTestoAiutiStato(recordR_Q);       
        }
        if(flagVFork) {
           testo.append(testoNuovo);
        }
               
////////////////////////////////////////////////////////////////////////////////
// Testa corpo della ricevuta
////////////////////////////////////////////////////////////////////////////////      

        String lineaSep  = new StringBuffer(FrecCapo).append("--------------------------------------------------------------------------------------").append(FrecCapo).toString();           
        String statoInvio = new StringBuffer(Fa).append("                             DATI CONTABILI PRINCIPALI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiEle720 = new StringBuffer(Fa).append("                                 DATI PRINCIPALI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiEle = new StringBuffer(Fa).append("                                      SEGNALAZIONI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String segniRicon = new StringBuffer(Fa).append("                                       IRREGOLARITA'").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiElePerOperazioniStraord = new StringBuffer(Fa).append("                                       NOTE TECNICHE").append(Ft).append(FrecCapo).append(FrecCapo).toString();
        String SCE = new StringBuffer(FrecCapo).append(Fa).append("RICEVUTA DI PRESENTAZIONE   ").append(Ft).toString();   
       
// Dati Frontespizio
        if((recordR_Q.substring(27,32)).startsWith("AS1") || (recordR_Q.substring(27,32)).startsWith("SC") ||
           (recordR_Q.substring(27,32)).startsWith("CAP") || (recordR_Q.substring(27,32)).startsWith("CCN") ||
           (recordR_Q.substring(27,32)).startsWith("CTR") || (recordR_Q.substring(27,32)).startsWith("IVD")) {
        } 
        else {
            // 770 returns get the "DATI PRINCIPALI" heading. Every other type outside the list
            // above gets "DATI CONTABILI PRINCIPALI", and the listed types get no heading at all.
            if((recordR_Q.substring(27,30)).startsWith("77") ) {
                addRiga(datiEle720,col);                
            } else {
                addRiga(statoInvio,col);                
            } 
        }               
        
        String periodoImposta  = "";        
        String codAttivita = "";

        if((recordR_Q.substring(27,32)).startsWith("AS1") || (recordR_Q.substring(27,32)).startsWith("SC") ||
           (recordR_Q.substring(27,32)).startsWith("CAP") || (recordR_Q.substring(27,32)).startsWith("CCN") ||
           (recordR_Q.substring(27,32)).startsWith("CTR") || (recordR_Q.substring(27,32)).startsWith("IVD")) { 
        } else {
            // Anno di imposta                   
            if(!(recordR_Q.substring(27,30)).startsWith("EL") &&             
               !(recordR_Q.substring(27,30)).startsWith("DEF") &&  //Decadenza Definizione Condono                     
               !(recordR_Q.substring(27,30)).startsWith("DEP") ) { //Decadenza P.Mutuo Definizione Condono                         
                periodoImposta = dati.getDato("PERIMP");
                // An empty PERIMP prints nothing, not even the blank separator line. Only IVC gets
                // the "Anno di imposta" label in front of the value.
                if (!periodoImposta.equals("")) {
                  if (recordR_Q.substring(27,30).equals("IVC"))  {
                     addRiga(new StringBuffer("Anno di imposta   : ").append(periodoImposta).toString(),col);
                  } else {
                     addRiga(periodoImposta,col);
                  }
                  addRiga(new StringBuffer(FrecCapo).append(" ").append(FrecCapo).toString(),col);       
                }
            }               
            // Codice Attivita'                 
            if ("IVC".equals(recordR_Q.substring(27,30))) {
                 // IVC always prints the activity-code line, with "---" when COD_ATT is blank.
                 codAttivita = "---";
                 String tmp = dati.getDato("COD_ATT");
                 if (!(tmp.trim()).equals(""))                   
                   codAttivita = tmp.trim();
                 addRiga(new StringBuffer(FrecCapo).append("Codice attivita'  : ").append(codAttivita).toString(),col);
            }            

            // Studi Settore, Parametri e Indicatori           
            if( (!(recordR_Q.substring(27,30)).equals("SC") ) &&  
                !(recordR_Q.substring(27,30)).equals("DEF") &&  //Decadenza Definizione Condono                     
                !(recordR_Q.substring(27,30)).equals("DEP")    //Decadenza P.Mutuo Definizione Condono                     
              ){  
                String Webrisulta_parametro = "";
                String Indicatore = "";
                String Parametro = "";       
                String Settore = dati.getDato("STUDISETTORE");             
                // Each of the three sector lines is printed only when its value is non-empty. The
                // closing newline is always added.
                if (!Settore.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Studi di settore  : ").append(Settore).toString(),col);
                }
                String Parametri = dati.getDato("PARAMETRI");                        
                if (!Parametri.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Parametri         : ").append(Parametri).toString(),col);
                }
                String Indicatori = dati.getDato("INDICATORI"); 
                if (!Indicatori.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Indicatori        : ").append(Indicatori).toString(),col);
                }                
                addRiga(FrecCapo,col);         
            }
         
            // Quadri 730       
            if (recordR_Q.substring(27,30).equals("730")) {
                String quadro730 = dati.getDato("MOD730_4");           
                
                if (!quadro730.equals("")) {
                   addRiga(quadro730,col);
                   addRiga(new StringBuffer(FrecCapo).append(" ").append(FrecCapo).toString(),col);                          
                }
                
            } 

        }// Fine specifico per quadri 730               
       
////////////////////////////////////////////////////////////////////////////////
// Specifico per quadri dichiarativi
////////////////////////////////////////////////////////////////////////////////      
        String QuadriCompDaContrib = "";
        String QuadriCompDaConiug = "";
        String quadroDev = "";
        Vector dettaglioQd = new Vector();

        if ((!(recordR_Q.substring(27,32)).startsWith("SC")) &&
            (!(recordR_Q.substring(27,32)).startsWith("AS1")) &&                         
            (!(recordR_Q.substring(27,32)).startsWith("INP")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CAP")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CCN")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CTR")) &&
            (!(recordR_Q.substring(27,32)).startsWith("IVD"))
           )  {

            boolean Quadri = true;

            // IVC and every U type skip the compiled-sections list, except UNR, which the later
            // check turns back on.
            if(recordR_Q.substring(27,30).startsWith("IVC"))                       
                Quadri = false;
            if(recordR_Q.substring(27,30).startsWith("U"))                       
                Quadri = false;
                           
            if(recordR_Q.substring(27,30).startsWith("UNR"))                         
                Quadri = true;

            if (Quadri) {
                QuadriCompDaContrib = dati.getDato("QUADRI_C");               
                // For IVA, a "1" at character 597 adds the "VO " section. The record must then be
                // at least 598 characters long.
                if ((recordR_Q.substring(27,30).equals("IVA"))&&(recordR_Q.substring(597,598).equals("1")))  {
                    QuadriCompDaContrib = new StringBuffer(QuadriCompDaContrib).append("VO ").toString();                                   
                }
              
                String tempQuadriCompDaContrib = QuadriCompDaContrib;

                // For 730 with a "1" at character 2167 (taxpayer and spouse filing together),
                // QUADRI_C holds both lists separated by the last "$". For example, "E F$G" gives
                // "E F" for the taxpayer and "G" for the spouse.
                if ((recordR_Q.substring(27,30).equals("730"))&&(recordR_Q.substring(2167,2168).equals("1"))&&(!QuadriCompDaContrib.equals(""))) {
                    if (QuadriCompDaContrib.lastIndexOf("$")!=-1) {
                    tempQuadriCompDaContrib = QuadriCompDaContrib.substring(0,QuadriCompDaContrib.lastIndexOf("$"));                                                                   
                    QuadriCompDaConiug = QuadriCompDaContrib.substring(QuadriCompDaContrib.lastIndexOf("$")+1);                                                                        
                    } else {
                     QuadriCompDaConiug = "";
                    }
                }
                dettaglioQd.removeAllElements();
                if (!QuadriCompDaContrib.equals("")) {
                    // Lists longer than 64 characters after trimming are passed to splitByWidth
                    // with width 64. Continuation lines are indented 20 spaces, the width of
                    // "Quadri compilati  : ".
                    if(QuadriCompDaContrib.trim().length() > 64){
                        dettaglioQd = splitByWidth(QuadriCompDaContrib.trim(),64);
                    }
                    else{
                        dettaglioQd.addElement(tempQuadriCompDaContrib);
                    }
                } else {
                   // 77S with no compiled sections prints no line at all, leaving dettaglioQd
                   // empty. The size check further down covers that case.
                   if(!(recordR_Q.substring(27,30)).equals("77S")) {
                     dettaglioQd.addElement("non esistono quadri compilati");
                   }
                }                                                                                        

                // In the joint 730 form only the first taxpayer element is printed, on its own
                // labelled line, followed by the spouse line.
                if ((recordR_Q.substring(27,30).equals("730") )&&(recordR_Q.substring(2167,2168).equals("1"))) {
                    addRiga(new StringBuffer("Quadri compilati dal contribuente : ").append(dettaglioQd.elementAt(0).toString()).append(FrecCapo).toString(),col);
                    if(QuadriCompDaConiug.equals("")) {
                        addRiga(new StringBuffer("Quadri compilati dal coniuge      : non esistono quadri compilati").append(FrecCapo).toString(),col);
                    } else {
                        addRiga(new StringBuffer("Quadri compilati dal coniuge      : ").append(QuadriCompDaConiug).append(FrecCapo).toString(),col);
                    }
                } else {
                    if(dettaglioQd.size()>0){                   
                        for(int i=0;i<dettaglioQd.size();i++){       
                            if(i==0)
                                addRiga(new StringBuffer("Quadri compilati  : ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
                            else
                                addRiga(new StringBuffer("                    ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
                        }
                    }
                }      
            }             
        }
                  

// Quadri dichiarativi per IVA 
        if((recordR_Q.substring(27,30)).equals("IVA") ) {                 
            // Same layout as the compiled list: an empty QUADRI_D prints a fixed message, and more
            // than 64 characters means several 20-space-indented lines.
            quadroDev = dati.getDato("QUADRI_D");               
            dettaglioQd.removeAllElements();
                                               
            if (!quadroDev.equals("")) {
                if(quadroDev.trim().length() > 64){
                    dettaglioQd = splitByWidth(quadroDev.trim(),64);
                }
                else{
                    dettaglioQd.addElement(quadroDev);
                }
            } else {
                dettaglioQd.addElement("non esistono quadri dichiarati");
            }                          
            
            for(int i=0;i<dettaglioQd.size();i++){                       
               if (i == 0)
                  addRiga(new StringBuffer("Quadri dichiarati : ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
               else                              
                  addRiga(new StringBuffer("                    ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
            }           
        }      
////////////////////////////////////////////////////////////////////////////////
// Fine specifico per quadri dichiarativi
////////////////////////////////////////////////////////////////////////////////         
     
        if (( !(recordR_Q.substring(27,32)).startsWith("SC") ) &&            
            ( !(recordR_Q.substring(27,32)).startsWith("AS1")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CAP")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CCN")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CTR")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("IVD"))   )
        { 
            Vector dettaglioRC = new Vector();
            
            // Condono forfeiture types (DEF, DEP) print the condono accounting rows instead of the
            // normal ones.
            if((recordR_Q.substring(27,30)).startsWith("DEF") ||       //Decadenza Definizione Condono
            	 (recordR_Q.substring(27,30)).startsWith("DEP") ) {	    //Decadenza P.Mutuo Definizione Condono
               dettaglioRC = dati.getDatoVettore("DATI_CONT_CONDONO");           
               if (dettaglioRC.size()!=0) {                                                
                  for(int i=0;i<dettaglioRC.size();i++){  
                     if (i == 0)
                        addRiga((String)dettaglioRC.elementAt(i),col);                             
                     else                                                                         
                        addRiga(new StringBuffer(FrecCapo).append((String)dettaglioRC.elementAt(i)).toString(),col);
                  }                                                     
               }
            }
            if(!(recordR_Q.substring(27,30)).startsWith("77") &&
            	 !(recordR_Q.substring(27,30)).startsWith("DEF") &&      //Decadenza Definizione Condono                     
               !(recordR_Q.substring(27,30)).startsWith("DEP")) //Decadenza P.Mutuo Definizione Condono                                 
            {  
               dettaglioRC = dati.getDatoVettore("DATI_CONT");           
               // When there are no accounting rows, the whole receipt is discarded and an empty
               // string is returned, including testoNuovo and every row already added.
               if (dettaglioRC.size()==0)                       
                  return "";                                                      
   
               for(int i=0;i<dettaglioRC.size();i++){  
                  if (i == 0)
                    addRiga((String)dettaglioRC.elementAt(i),col);                             
                  else                         
                    addRiga(new StringBuffer(FrecCapo).append((String)dettaglioRC.elementAt(i)).toString(),col);
               }                           
            } 
            // The separator is added even when neither accounting block printed anything (770
            // returns).
            addRiga(lineaSep,col);                        
        }
        
        // Only types starting with SC list the choices, each on its own line.
        if((recordR_Q.substring(27,32)).startsWith("SC")) {
            Vector dettaglioSE = new Vector(); 
            dettaglioSE = dati.getDatoVettore("SCELTA_SCE");                      
            for(int i=0;i<dettaglioSE.size();i++){  
                addRiga(new StringBuffer(FrecCapo).append((String)dettaglioSE.elementAt(i)).toString(),col);
            }          
            addRiga(lineaSep);
        }

        // Irregolarita'
        Vector dettaglioIrreg = new Vector();
        dettaglioIrreg = dati.getDatoVettore("IRREG");
        
        // The irregularities heading and separator appear only when IRREG has at least one
        // element.
        if(dettaglioIrreg.size()>0){
            addRiga(new StringBuffer(Sc).append(segniRicon).toString(),col);                       
            for(int i=0;i<dettaglioIrreg.size();i++){  
                addRiga(new StringBuffer((String)dettaglioIrreg.elementAt(i)).append(FrecCapo).toString(),col);
            }            
            addRiga(lineaSep);                        
        }

        // Segnalazioni
        Vector dettaglioEle = new Vector();
        dettaglioEle = dati.getDatoVettore("SEGNAL");
        String stringEle = "";
        String zcont = "";
        // The signal lines are joined with FrecCapo. The heading is printed only if the joined
        // text is not blank.
        if (dettaglioEle.size()!=0) {                                  
            for(int i=0;i<dettaglioEle.size();i++){                
                if (i==0)
                   stringEle = new StringBuffer(stringEle).append((String)dettaglioEle.elementAt(i)).toString();
                else
                   stringEle = new StringBuffer(stringEle).append(FrecCapo).append((String)dettaglioEle.elementAt(i)).toString();
            }                      
        }

        if (!stringEle.trim().equals("")) {
            addRiga(new StringBuffer(Sc).append(datiEle).toString(),col);       
            if (!stringEle.trim().equals(""))     
               prefissoSegnal = new StringBuffer(prefissoSegnal).append(FrecCapo).toString();       
            if (!stringEle.trim().equals(""))    
               zcont = Sc;       
            addRiga(new StringBuffer(prefissoSegnal).append(zcont).append(stringEle).toString(),col);                     
            addRiga(lineaSep);
        }
        
        String ser = dati.getDato("CENTRO_SERVIZIO");
        if (!ser.trim().equals("")) {
            addRiga(new StringBuffer(FrecCapo).append(ser).append(FrecCapo).toString(),col);
        }
        
        String datiBanca = dati.getDato("DATI_BANCA");
        if (!datiBanca.trim().equals("")) {
            addRiga(new StringBuffer(FrecCapo).append(datiBanca).append(FrecCapo).toString(),col);
        }
        String data;        

// Riscontri
        String CodiceRiscontro       = new StringBuffer(Fa).append("CODICE DI RISCONTRO DELLA   ").append(Ft).toString();
        String CodiceRiscontroDich   = new StringBuffer(Fa).append("DICHIARAZIONE               ").append(Ft).toString();
        String CodiceRiscontroRicev  = new StringBuffer(Fa).append("RICEVUTA                    ").append(Ft).toString();

        // Only in mode "I": each check-code vector must hold at least two elements. A blank first
        // element skips that pair.
        if (modalita.equals("I")) {//WEB                                       
            Vector RISCONTRO_DICH = new Vector();   
            RISCONTRO_DICH = dati.getDatoVettore("RISCONTRO_DICH");
            if (!((String)RISCONTRO_DICH.elementAt(0)).trim().equals("")) {//WEB
               addRiga(new StringBuffer(CodiceRiscontro).append((String)RISCONTRO_DICH.elementAt(0)).append(FrecCapo).toString(),col);
               addRiga(new StringBuffer(CodiceRiscontroDich).append((String)RISCONTRO_DICH.elementAt(1)).append(FrecCapo).toString(),col);
               addRiga(lineaSep);
             }
                                               
            Vector RISCONTRO_RIC = new Vector();   
            RISCONTRO_RIC = dati.getDatoVettore("RISCONTRO_RIC");
            if (!((String)RISCONTRO_RIC.elementAt(0)).trim().equals("")) {//WEB                    
               addRiga(new StringBuffer(CodiceRiscontro).append((String)RISCONTRO_RIC.elementAt(0)).append(FrecCapo).toString(),col);
               addRiga(new StringBuffer(CodiceRiscontroRicev).append((String)RISCONTRO_RIC.elementAt(1)).append(FrecCapo).toString(),col);
               addRiga(lineaSep);
            }                                               
        }                     
        // Segue ricevuta        
        data = dati.getDato("NOTE_DATA_RICEV");         
        // Character 17 "Q" marks a rejection, which changes the closing sentence. Any other value
        // is reported as received.
        if (recordR_Q.substring(17,18).equals("Q")) {
           addRiga(new StringBuffer(FrecCapo).append("Comunicazione di scarto prodotta il ").append(data).toString());
        }
        else {        
           addRiga(new StringBuffer(FrecCapo).append("Comunicazione di avvenuto ricevimento prodotta il ").append(data).toString());
        }

// Codice per il riscontro della ricevuta
        if((recordR_Q.substring(17,18)).equals("R") && recordR_Q.length() > 2000)  {
           String CodiceHashRicev = dati.getDato("HASH_RICEVUTA");            
           if (!CodiceHashRicev.equals("")) {
              new StringBuffer(prefissoHash).append(FrecCapo).append(FrecCapo).append("Codice di riscontro della ricevuta: ").append(CodiceHashRicev).toString();
           }
        }
        
        String  aa = testo.toString();
            
        // The type-specific text always comes before the rows collected in TestoRiga.
        return new StringBuffer(aa).append(TestoRiga.toString()).toString();        
    }

}//fine classe Ricevuta
