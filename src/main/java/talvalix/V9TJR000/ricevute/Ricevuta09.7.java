package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

// Builds the text of the receipt communications, either with print markup or as HTML.
public class Ricevuta09 {

	private static String fileSeparator = File.separator;
	private static Vector entries = new Vector();
	private DatiRicevuta09 dati = new DatiRicevuta09();  
	// "E" selects print markup, "I" selects HTML
	private String modalita = "E";
	private boolean pdf = false;

    public String getTestoComunicazioneIVD( String immaginereg )
	{
    	String nRiga = "";
		StringBuffer buf_logo = new StringBuffer();
		String ogrStr = "~2";
		String cgrStr = "~1";
		String sqbStr = "~S";
		String acapo = "\n";
		
		// Only "I" switches to HTML tags. Every other value keeps the print markup, but the print
		// header below is added only for exactly "E".
		if( modalita.equals("I") )
		{
			ogrStr = "<strong>";
			cgrStr = "</strong>";
			sqbStr = "";
			acapo = "<br>";
		}
		// The separator always ends with "\n", even in HTML mode, so HTML output gets no line
		// break after it.
		nRiga = "--------------------------------------------------------------------------------------\n";
		// These 28 spaces match the width of each padded label (for example 14 letters plus 14
		// spaces in "RAPPRESENTANTE"), so continuation lines line up under the first value.
		String blank4tab = "                            ";
		String rapStr 		= new StringBuffer ( ogrStr ).append("RAPPRESENTANTE              ").append(cgrStr).toString() ;
		String tiptraStr 	= new StringBuffer ( ogrStr ).append("TIPO DI COMUNICAZIONE       ").append(cgrStr).toString() ;
		String impStr  = new StringBuffer ( ogrStr ).append("IMPEGNO ALLA PRESENTAZIONE  ").append(cgrStr).toString() ;
		String telStr  = new StringBuffer ( ogrStr ).append("TELEMATICA                  ").append(cgrStr).toString() ;
		String firStr  = new StringBuffer ( ogrStr ).append("FIRMA DELLA COMUNICAZIONE   ").append(cgrStr).toString() ;
		String dicStr  = new StringBuffer ( ogrStr ).append("PERIODO DI RIFERIMENTO      ").append(cgrStr).toString() ;
		
		String oggetto_ricevuta = immaginereg ;

		// intestazione
		String tmp = "";
		if (modalita.equals("E"))
		{
			buf_logo.append ( new StringBuffer (sqbStr).append( buildPrintHeader(oggetto_ricevuta) ).toString() )  ;
			
		}
		buf_logo.append(buildHeader(oggetto_ricevuta));
	    buf_logo.append( acapo );
	    
	    tmp = dati.getDato("CONTR_PIVA");
	    // The VAT number line is left out when the value is blank after trimming.
	    if(!tmp.trim().equals(""))
	    	buf_logo.append(new StringBuffer(blank4tab).append("Partita IVA     : ").append(tmp).append(acapo).toString());
        buf_logo.append ( nRiga );
	    Vector vettore = new Vector();
      	/* ------------- RAPPRESENTANTE ------------------- */
		
		vettore = (Vector)dati.getDatoVettore("EREDE");
		
		// "EREDE" must hold at least three String elements; fewer throws an index exception.
		buf_logo.append ( new StringBuffer(rapStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(1)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(2)).append(acapo).toString() );
    
		buf_logo.append ( nRiga );
		vettore = new Vector();
	    vettore = (Vector)dati.getDatoVettore("TIPO_COM_IVD");
		// The first element goes beside the label and any further ones go on indented lines. An
		// empty vector throws.
		buf_logo.append ( new StringBuffer(tiptraStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		for (int i =1 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		
		vettore = new Vector();
		vettore = dati.getDatoVettore("PERIODO_IVD");
		buf_logo.append ( new StringBuffer(dicStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		
		buf_logo.append( nRiga );
		vettore = new Vector();
		vettore = dati.getDatoVettore("FIRMA_IVD");
		buf_logo.append ( new StringBuffer(firStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append( nRiga );
		vettore = new Vector();
	    vettore = dati.getDatoVettore("PRESENTAZIONE");
		// In print mode sqbStr comes before this block; in HTML it is empty. "PRESENTAZIONE" needs
		// at least two elements, and any from index 2 on are indented.
		buf_logo.append ( new StringBuffer(sqbStr).append(impStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(telStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		for ( int i =2 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		if(modalita.equals("E"))
		if ( oggetto_ricevuta.substring(17, 18).equals("R") )
			buf_logo.append ( new StringBuffer (sqbStr).append ( buildTrailer(oggetto_ricevuta) ).toString() ) ;
		// The output ends with a line break followed by the print marker. In HTML the marker is
		// empty.
		buf_logo.append ( acapo + sqbStr );
      return buf_logo.toString();
	}
    
	public String getTestoComunicazioneTassazione ( String immaginereg )
	{
		String nRiga = "";
		StringBuffer buf_logo = new StringBuffer();
		String ogrStr = "~2";
		String cgrStr = "~1";
		String sqbStr = "~S";
		String acapo = "\n";
		if ( modalita.equals("I") )
		{
			ogrStr = "<strong>";
			cgrStr = "</strong>";
			sqbStr = "";
			acapo = "<br>";
		}
		nRiga = "--------------------------------------------------------------------------------------\n";
		String blank4tab = "                            ";

		// intestazione
		String protStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE PROTOCOLLO N. ").append(cgrStr).toString() ;
		String scartoStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(cgrStr).toString() ;
		String societaStr  = new StringBuffer ( ogrStr ).append("DATI DELLA SOCIETA'         ").append(cgrStr).toString() ;
		String consStr  = new StringBuffer ( ogrStr ).append("O ENTE CONSOLIDANTE         ").append(cgrStr).toString() ;
			
		String rappresentanteStr 	= new StringBuffer ( ogrStr ).append("DATI DEL RAPPRESENTANTE     ").append(cgrStr).toString() ;
		String firmaStr   = new StringBuffer ( ogrStr ).append("FIRMATARIO DELLA            ").append(cgrStr).toString() ;
		String codFiscStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE               ").append(cgrStr).toString() ;
		String tiptraStr  = new StringBuffer ( ogrStr ).append("TIPO DI COMUNICAZIONE       ").append(cgrStr).toString() ;
		String impStr     = new StringBuffer ( ogrStr ).append("IMPEGNO ALLA PRESENTAZIONE  ").append(cgrStr).toString() ;
		String telStr     = new StringBuffer ( ogrStr ).append("TELEMATICA                  ").append(cgrStr).toString() ;
		String traspStr   = new StringBuffer ( ogrStr ).append("REGIME DI TRASPARENZA       ").append(cgrStr).toString() ;

		String oggetto_ricevuta = immaginereg ;
		if (modalita.equals("E"))
		{
			buf_logo.append ( new StringBuffer (sqbStr).append( buildPrintHeader(oggetto_ricevuta) ).toString() )  ;
		}
		buf_logo.append(buildHeader(oggetto_ricevuta));
	    buf_logo.append(acapo);
	    
        buf_logo.append ( nRiga );
	    Vector vettore = new Vector();
      	/* ------------- RAPPRESENTANTE ------------------- */
		
		vettore = (Vector)dati.getDatoVettore("EREDE");
		// Here the three "EREDE" values go under three separate labels, so they are not indented
		// with blanks as in the IVD text.
		buf_logo.append ( new StringBuffer(rappresentanteStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(firmaStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(codFiscStr).append((String)vettore.elementAt(2)).append(acapo).toString() );
    
		buf_logo.append ( nRiga );
		vettore = new Vector();
	    vettore = (Vector)dati.getDatoVettore("TIPO_COM");
		buf_logo.append ( new StringBuffer(tiptraStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		for (int i =1 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		// The image must be at least 30 characters long. The transparency block appears only when
		// characters 27 to 29 equal "CTR", in any letter case.
		if (  immaginereg.substring(27,30).toUpperCase().startsWith("CTR") )
		{
			 vettore = new Vector();
			 vettore = (Vector)dati.getDatoVettore("TRASPARENZA");
			buf_logo.append ( new StringBuffer(traspStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
			for (int i =1 ; i < vettore.size() ; i++ )
		 		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		    buf_logo.append( nRiga );
		}
		vettore = new Vector();
		vettore = dati.getDatoVettore("PRESENTAZIONE");
		buf_logo.append ( new StringBuffer(sqbStr).append(impStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(telStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		for ( int i =2 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		if(modalita.equals("E"))
		if ( oggetto_ricevuta.substring(17, 18).equals("R") )
			buf_logo.append ( new StringBuffer (sqbStr).append ( buildTrailer(oggetto_ricevuta) ).toString() ) ;
		buf_logo.append ( acapo + sqbStr );
		
      return buf_logo.toString();
	}

	public String getTestoInternet(String codice, String marker)
	{
		String result = "";
		
		// The marker must be at least 30 characters long or this throws. Characters 27 to 29 are
		// compared with "INP" ignoring case; any other value takes the general text.
		if(marker.substring(27,30).toUpperCase().startsWith("INP"))
			result= getTestoInternet_INPDAP(codice,marker);
		else
			result= getTestoInternet_ALL(codice, marker);
		return result;
	}
}
