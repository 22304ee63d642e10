package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt texts in one of two markups chosen by tipoChiamata: "E" uses the ~2/~1/~S markers
 * and newlines, "I" uses strong tags, no section marker and <br>.
 */
public class Ricevuta08 {
     private static String fileSeparator   = File.separator;
     private static Vector<Object> elenco = new Vector<Object>();
     private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();
 	 private String tipoChiamata = "E";
  	 private boolean enabled = false;
 	 
 	/**
 	 * Needs an "EREDE" vector of at least 3 Strings and a "QUADRO_AS" vector of at least 3, or
 	 * elementAt throws; each extra element after these becomes its own indented line.
 	 */
 	public String getTestoAiutiStato(String matrice) {
 		String elencoAgevolazioniFiscali = "";
         java.lang.StringBuffer sb = new java.lang.StringBuffer();
 		String C_2                = "~2";
		String C_1                = "~1";
		String C_S                = "~S";		
		String br 				  ="\n";
		// "I" swaps the bold markers for HTML tags and drops the section marker, so every label
		// built below follows the chosen markup.
		if (tipoChiamata.equals("I")) {
			C_2 = "<strong>";
			C_1 = "</strong>";
			C_S = ""; 
			br ="<br>";
		}
		String separatore = "--------------------------------------------------------------------------------------\n";
		String tese 	  = "                            ";
		
		// Each label is padded to 28 characters, the width of tese, so values and indented
		// continuation lines start in the same column.
		String C_DICHIARAZIONEPROTN	= new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE PROTOCOLLO N. ").append(C_1).toString();
		String C_DICHIARAZIONESCARTATA  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(C_1).toString();
		String C_DICHIARAZIONESOSTITUTIVA = new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE SOSTITUTIVA   ").append(C_1).toString();
		String C_AISENSI = new java.lang.StringBuffer(String.valueOf(C_2)).append("ai sensi dell'art.47 del    ").append(C_1).toString();
		String C_DPR = new java.lang.StringBuffer(String.valueOf(C_2)).append("D.P.R. n.445/2000           ").append(C_1).toString();
		String C_DATIFIRMATARIO 		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DATI DEL FIRMATARIO         ").append(C_1).toString();
		String C_RAPPRESENTANTE 		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("(rappresentante, ecc.)      ").append(C_1).toString();
		String C_TIPOCOMUNICAZIONE = new java.lang.StringBuffer(String.valueOf(C_2)).append("TIPO DI COMUNICAZIONE       ").append(C_1).toString();
		String C_IMPEGNOPRESENTAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(C_1).toString();
		String C_TEL   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TELEMATICA                  ").append(C_1).toString();
		String C_SEZIONEI   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("SEZIONE I                   ").append(C_1).toString();
		String C_AGEVOLAZIONI   				  		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("Agevolazioni fiscali di cui ").append(C_1).toString();
		String C_SIINTENDE   				  		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("si intende beneficiare      ").append(C_1).toString();
 		
 		String S = matrice;
 		
		// The opening line is written only for "E" calls.
		if (tipoChiamata.equals("E")) {
			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildRigaIniziale(S)).toString()); 
		}
 		sb.append(buildIntestazione(S));		
		
		sb.append(br);
		sb.append(separatore);
		Vector<Object> datiFirmatario = new Vector<>();
		datiFirmatario = (Vector<Object>)datiRicevuta.getDatoVettore("EREDE");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DATIFIRMATARIO)).append((String)datiFirmatario.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(C_RAPPRESENTANTE)).append((String)datiFirmatario.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)datiFirmatario.elementAt(2)).append(br).toString()); 
		sb.append(separatore);
		String quadriL =  datiRicevuta.getDato("DICHIARAZIONE_SOSTITUTIVA");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DICHIARAZIONESOSTITUTIVA))
				.append("Caselle barrate : ")
				.append(quadriL)
				.append(br)
				.toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_AISENSI)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_DPR)).append(br).toString()); 
 		sb.append(separatore);
 		
 		Vector<Object> sezioneI = new Vector<>();
 		sezioneI = (Vector<Object>)datiRicevuta.getDatoVettore("QUADRO_AS");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_SEZIONEI).append((String)sezioneI.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_AGEVOLAZIONI)).append((String)sezioneI.elementAt(1)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_SIINTENDE)).append((String)sezioneI.elementAt(2)).append(br).toString()); 
 		// Elements from index 3 on have no label and are indented by tese.
 		for (int i=3;i<sezioneI.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneI.elementAt(i)).append(br).toString()); 
 		}
 		sb.append(separatore);
 		Vector<Object> sezioneII = new Vector<>();
 		sezioneII = (Vector<Object>)datiRicevuta.getDatoVettore("PRESENTAZIONE");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_IMPEGNOPRESENTAZIONE).append((String)sezioneII.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_TEL)).append((String)sezioneII.elementAt(1)).append(br).toString()); 
 		// Elements from index 2 on have no label and are indented by tese.
 		for (int i=2;i<sezioneII.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneII.elementAt(i)).append(br).toString()); 
			 
		 }
		sb.append(separatore);
 		// extra note when the character at position 17 is "R"
 		if (tipoChiamata.equals("E") && S.substring(17, 18).equals("R")) {
 			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildNote(S)).toString()); 
		}
		
		// Closes the text with a line break and the section marker, which is empty for "I" calls.
		sb.append(new java.lang.StringBuffer(String.valueOf(br)).append(C_S).toString());
        return sb.toString(); 
 	}	
 	
 	
 	/**
 	 * Needs an "EREDE" vector of at least 3 Strings, a "PRESENTAZIONE_UNI" vector of at least 2
 	 * and a "TIPO_DICH_UNI" vector of at least 5, or elementAt throws.
 	 */
 	public String getTestoCNM(String matrice) {
 		String elencoAgevolazioniFiscali = "";
         java.lang.StringBuffer sb = new java.lang.StringBuffer();
 		String C_2                = "~2";
		String C_1                = "~1";
		String C_S                = "~S";		
		String br 				  ="\n";
		if (tipoChiamata.equals("I")) {
			C_2 = "<strong>";
			C_1 = "</strong>";
			C_S = ""; 
			br ="<br>";
		}
		String separatore            = new java.lang.StringBuffer("--------------------------------------------------------------------------------------").append(br).toString();
		String tese 	  = "                            ";
		
		String C_RAPPRESENTANTEFIRMATARIO = new java.lang.StringBuffer(String.valueOf(C_2)).append("RAPPRESENTANTE FIRMATARIO   ").append(C_1).toString();
		String C_DELLADICHIARAZIONE 	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DELLA DICHIARAZIONE         ").append(C_1).toString();
		String C_FIRMADICHIARAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("FIRMA DELLA DICHIARAZIONE   ").append(C_1).toString();
		String C_IMPEGNOPRESENTAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(C_1).toString();
		String C_TEL   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TELEMATICA                  ").append(C_1).toString();
		String C_TIPODICHIARAZIONE  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TIPO DI DICHIARAZIONE       ").append(C_1).toString();
		
 		String S = matrice;
		if (tipoChiamata.equals("E")) {
			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildRigaIniziale(S)).toString()); 
		}
 		sb.append(new java.lang.StringBuffer(String.valueOf(buildIntestazione(S))).append(br).toString()); 
		sb.append(separatore);
		Vector<Object> datiFirmatario = new Vector<>();
		datiFirmatario = (Vector<Object>)datiRicevuta.getDatoVettore("EREDE");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_RAPPRESENTANTEFIRMATARIO)).append((String)datiFirmatario.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DELLADICHIARAZIONE)).append((String)datiFirmatario.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)datiFirmatario.elementAt(2)).append(br).toString()); 
		sb.append(separatore);
		String quadriD = datiRicevuta.getDato("QUADRI_D");
		java.util.Vector<Object> V = new java.util.Vector<Object>();
		V.removeAllElements();
		String A=quadriD.trim();
		// longer texts are split into lines of 37 characters
		if (!A.trim().equals("")) {
			if (A.trim().length()>37) {
				V=wrapLines(A.trim(),37);
			} else {
				V.addElement(A);
			}
		} else {
			V.addElement("---");
		}
		for (int ii=0; ii< V.size(); ii++){
			if (ii==0) {
				sb.append(new java.lang.StringBuffer(String.valueOf(C_FIRMADICHIARAZIONE)).append("Caselle barrate : ").append(V.elementAt(ii).toString()).append(br).toString()); 
			} else {
				// Continuation lines are indented by tese plus 18 spaces, the length of "Caselle
				// barrate : ", so wrapped text lines up under the first line's value at column 46.
				sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append("                  ").append(V.elementAt(ii).toString()).append(br).toString());				
			}
		}
		String invioAviso = "NO";
		// Only the exact value "1" prints SI; any other value prints NO.
		if (datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
			invioAviso = "SI";
		}
 		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append("Invio avviso telematico all'intermediario: ").append(invioAviso).append(br).toString()); 
		Vector<Object> firmaIncaricato = new Vector<>();
		firmaIncaricato = (Vector<Object>)datiRicevuta.getDatoVettore("FIRMA_INCARICATO");
		// Elements are printed with toString, so they need not be Strings, and an empty vector
		// adds no lines.
		for (int i=0;i<firmaIncaricato.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append(firmaIncaricato.elementAt(i).toString()).append(br).toString()); 
		 }
 		sb.append(separatore);
 		Vector<Object> sezioneII = new Vector<>();
 		sezioneII = (Vector<Object>)datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_IMPEGNOPRESENTAZIONE).append((String)sezioneII.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_TEL)).append((String)sezioneII.elementAt(1)).append(br).toString()); 
 		// Elements from index 2 on have no label and are indented by tese.
 		for (int i=2;i<sezioneII.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneII.elementAt(i)).append(br).toString()); 
			 
		 }
		sb.append(separatore);

		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(formatVisto(matrice)).toString()); 
		sb.append(separatore);
		
		Vector<Object> tipoDichiarazione = new Vector<>();
		tipoDichiarazione = (Vector<Object>)datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_TIPODICHIARAZIONE).append((String)tipoDichiarazione.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(2)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(3)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(4)).append(br).toString()); 
		sb.append(separatore);
		
 		// extra note when the character at position 17 is "R"
		if (tipoChiamata.equals("E") && S.substring(17, 18).equals("R")) {
				sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildNote(S)).toString()); 
		}			
		sb.append(new java.lang.StringBuffer(String.valueOf(br)).append(C_S).toString());
        return sb.toString(); 
 	}	
 	


}
