/*
 * Builds the text of receipt 13 from a fixed-position record string and the values held in dati,
 * in two variants: the state-aid (quadro AS) text and the CNM text. Both methods follow the same
 * path. They pick print codes or HTML tags from modalita, may open with flag(record), append
 * buildTaxpayerHeader(record), then append labelled blocks read from dati keys between dashed rule
 * lines, and end with a line break and a page marker. Only mode "E" adds the flag opening and,
 * when position 17 of the record holds "R", the buildNotice text. The CNM variant also reads dates
 * and a situation code straight from record offsets and appends buildVisto(record).
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/** Testi della ricevuta 13: aiuti di Stato (quadro AS) e CNM */

public class Ricevuta13 {

private static String fileSeparator = File.separator;
/**
 * Static, so this one Vector is shared by every instance of the class.
 */
private static Vector vettore = new Vector<>();
/**
 * Source of the printed values, read by key through getDato and getDatoVettore; each instance gets
 * its own DatiRicevuta13.
 */
private DatiRicevuta13 dati = new DatiRicevuta13();
/**
 * Mode tested by both methods: "I" switches to HTML markup; "E", the default, adds the flag
 * opening and the optional notice; any other value keeps the print codes but adds neither.
 */
private String modalita = "E";
private boolean flagTrasm = false;


/*******************************************************************************/
/*************** getTesto Ricevuta 13 AIUTI DI STATO   *************************/
/*******************************************************************************/

public String getTestoAiutiStato(String record_file) {

/*******************************************************************************/
/*******************************   PARTE INIZIALE   ****************************/
/*******************************************************************************/

// in modalita "I" il testo e' prodotto in HTML, altrimenti con i codici di stampa
String INV_SU = "~2";
String INV_GIU = "~1";
String NUOVA_PAGINA = "~S";
String RIT_CARRELLO = "\n";

// In HTML mode the page marker becomes empty, so every later append of NUOVA_PAGINA adds nothing
// there.
if (modalita.equals("I")) {
   INV_SU = "<strong>";
   INV_GIU = "</strong>";
   NUOVA_PAGINA = "";
   RIT_CARRELLO = "<br>";
   }

// The rule line always ends with a literal "\n", whatever the mode; margine1 matches the width of
// the padded labels below, so continuation values start in the same column.
String riga = "--------------------------------------------------------------------------------------\n";
String margine1 = "                            ";

// Each label is wrapped in the emphasis pair and padded to 28 characters of text, e.g.
// "DICHIARAZIONE SOSTITUTIVA" (25) plus 3 spaces, which keeps every value aligned with the
// margine1 lines.
String INV_SU_DICH_PROT = INV_SU + "DICHIARAZIONE PROTOCOLLO N. " + INV_GIU;
String INV_SU_DICH_SCAR = INV_SU + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + INV_GIU;
String INV_SU_DICH_SOST = INV_SU + "DICHIARAZIONE SOSTITUTIVA   " + INV_GIU;
String INV_SU_AI_SENSI = INV_SU + "ai sensi dell'art.47 del    " + INV_GIU;
String INV_SU_DPR = INV_SU + "D.P.R. n.445/2000           " + INV_GIU;
String INV_SU_DICHIARANTE = INV_SU + "DATI DEL FIRMATARIO         " + INV_GIU;
String INV_SU_RAPPR = INV_SU + "(rappresentante, ecc.)      " + INV_GIU;
String INV_SU_TIPO_COMU = INV_SU + "TIPO DI COMUNICAZIONE       " + INV_GIU;
String INV_SU_IMPEGNO = INV_SU + "IMPEGNO ALLA PRESENTAZIONE  " + INV_GIU;
String INV_SU_TELEMAT = INV_SU + "TELEMATICA                  " + INV_GIU;
String INV_SU_SEZIONE_I = INV_SU + "SEZIONE I                   " + INV_GIU;
String INV_SU_AGEVOLAZ = INV_SU + "Agevolazioni fiscali di cui " + INV_GIU;
String INV_SU_SI_INTENDE = INV_SU + "si intende beneficiare      " + INV_GIU;

String record = record_file;


StringBuffer buffer = new StringBuffer();


if (modalita.equals("E")) {
   // In mode "E" the text opens with a page marker followed by whatever flag(record) returns.
   buffer.append(NUOVA_PAGINA + flag (record));
   }

/*******************************************************************************/
/********************************   STAMPA INTESTAZIONE TASSPAYER    ***********/
/*******************************************************************************/

buffer.append(buildTaxpayerHeader(record));

/*******************************************************************************/
/*****************************   FINE STAMPA INTESTAZIONE TASSPAYER    *********/
/*******************************************************************************/


/*******************************************************************************/
/**************** STAMPA QUADRO DICHIARANTE  ******************************/
/*******************************************************************************/

buffer.append(RIT_CARRELLO);
buffer.append(riga);

Vector eredi = new Vector();
eredi = dati.getDatoVettore("EREDE");

// EREDE must hold at least three String elements: the first two follow the labels and the third
// goes on an indented line; fewer raise ArrayIndexOutOfBoundsException and a non-String element
// raises ClassCastException.
buffer.append(INV_SU_DICHIARANTE + (String) eredi.elementAt(0) + RIT_CARRELLO);
buffer.append(INV_SU_RAPPR + (String) eredi.elementAt(1) + RIT_CARRELLO);

buffer.append(margine1 + (String) eredi.elementAt(2) + RIT_CARRELLO);


buffer.append(riga);

String dichiarazioneSostit = dati.getDato ("DICHIARAZIONE_SOSTITUTIVA");

// The value is appended as returned; a null would print as "null" through string concatenation.
buffer.append(INV_SU_DICH_SOST + "Caselle barrate : " + dichiarazioneSostit + RIT_CARRELLO); 
buffer.append(INV_SU_AI_SENSI + RIT_CARRELLO); 
buffer.append(INV_SU_DPR + RIT_CARRELLO); 

buffer.append(riga);



Vector aiutiStato = new Vector();
aiutiStato = dati.getDatoVettore("QUADRO_AS");


// QUADRO_AS needs at least three elements, which fill the labelled lines of section I; in print
// mode the section starts on a new page.
buffer.append(NUOVA_PAGINA + INV_SU_SEZIONE_I + (String) aiutiStato.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_AGEVOLAZ + (String) aiutiStato.elementAt(1) + RIT_CARRELLO); 
buffer.append(INV_SU_SI_INTENDE + (String) aiutiStato.elementAt(2) + RIT_CARRELLO); 
// Every element from index 3 onward goes on its own indented line, so the vector's length alone
// decides how many lines follow the labels.
for (int i = 3; i < aiutiStato.size(); i++) {
    buffer.append(margine1 + (String) aiutiStato.elementAt(i) + RIT_CARRELLO);
    }

buffer.append(riga);


Vector presentazione = new Vector();
presentazione = dati.getDatoVettore("PRESENTAZIONE");

// PRESENTAZIONE needs at least two elements for the two labelled lines; any from index 2 onward
// are printed indented below them.
buffer.append(NUOVA_PAGINA + INV_SU_IMPEGNO + (String) presentazione.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_TELEMAT + (String) presentazione.elementAt(1) + RIT_CARRELLO); 


for (int i = 2; i < presentazione.size(); i++) {
    buffer.append(margine1 + (String) presentazione.elementAt(i) + RIT_CARRELLO);
    }

buffer.append(riga);

/*******************************************************************************/
/******************* STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA *************/
/*******************************************************************************/

  
if (modalita.equals("E") && record.substring(17,18).equals ("R")) {
   // The mode is tested first, so in "I" mode the record is never sliced; in "E" mode a record
   // shorter than 18 characters makes substring throw StringIndexOutOfBoundsException.
   buffer.append(NUOVA_PAGINA + buildNotice(record));
   }

/*******************************************************************************/
/*****************FINE STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA  *********/
/*******************************************************************************/


buffer.append(RIT_CARRELLO+ NUOVA_PAGINA);  		// segnala la fine del messaggio

/*******************************************************************************/
String mex = buffer.toString();
// The returned text always ends with a line break followed by the page marker, which is empty in
// HTML mode.
return mex;

}


/*******************************************************************************/
/*******************************   ricevuta 13 CNM   ***********************/
/*******************************************************************************/


public String getTestoCNM(String record_file) {

/*******************************************************************************/
/*******************   		PARTE INIZIALE   ***********************/
/*******************************************************************************/


String INV_SU = "~2";
String INV_GIU = "~1";
String NUOVA_PAGINA = "~S";
String RIT_CARRELLO = "\n";

// Same markup choice as the state-aid text; both methods must be changed together to keep the two
// outputs consistent.
if (modalita.equals("I")) {
   INV_SU = "<strong>";
   INV_GIU = "</strong>";
   NUOVA_PAGINA = "";
   RIT_CARRELLO = "<br>";
   }

// Unlike the state-aid text, this rule line ends with RIT_CARRELLO, so in HTML mode it closes with
// a br tag.
String riga = new String ("--------------------------------------------------------------------------------------" + RIT_CARRELLO );
String margine1 = "                            ";

String INV_SU_DICHIARANTE = INV_SU + "RAPPRESENTANTE FIRMATARIO   " + INV_GIU;
String INV_SU_DICH_DICH = INV_SU + "DELLA DICHIARAZIONE         " + INV_GIU;
String INV_SU_FIRMA_DICH = INV_SU + "FIRMA DELLA DICHIARAZIONE   " + INV_GIU;
String INV_SU_IMPEGNO = INV_SU + "IMPEGNO ALLA PRESENTAZIONE  " + INV_GIU;
String INV_SU_TELEMAT = INV_SU + "TELEMATICA                  " + INV_GIU;
String INV_SU_TIPO_COMU = INV_SU + "TIPO DI DICHIARAZIONE       " + INV_GIU;

StringBuffer buffer = new StringBuffer();

String record = record_file;

if (modalita.equals("E")) {
   // In mode "E" the text opens with a page marker and the output of flag(record), as in the
   // state-aid text.
   buffer.append(NUOVA_PAGINA + flag (record));
   }

/**************************************************************************************************/
/********************************   INTESTAZIONE TASSPAYER    *************************************/
/**************************************************************************************************/

buffer.append(buildTaxpayerHeader(record) + RIT_CARRELLO + RIT_CARRELLO);

/*******************************************************************************/
/*****************************   FINE STAMPA INTESTAZIONE TASSPAYER    *********/
/*******************************************************************************/

/*********************************DATE**************************************/
// date nel formato ggmmaaaa; "00000000" o vuota indica data assente
String data_ap = "---";
// The record must be at least 2143 characters long; the 8-character slices at 2127 and 2135 hold
// ddmmyyyy and become dd/mm/yyyy, while an all-zero or blank slice leaves "---".
if (!record.substring(2127,2135).equals ("00000000") && !record.substring(2127,2135).trim().equals(""))
	data_ap =  record.substring(2127,2129) + "/" +
                   record.substring(2129,2131) + "/" +
                   record.substring(2131,2135);

String data_term = "---";
if (!record.substring(2135,2143).equals ("00000000") && !record.substring(2135,2143).trim().equals(""))
	data_term =  record.substring(2135,2137) + "/" +
                     record.substring(2137,2139) + "/" +
                     record.substring(2139,2143);
/*****************************************************************************/
/*********************************FUSIONE**************************************/
/*****************************************************************************/
buffer.append(margine1 + "Data di approvazione del bilancio o rendiconto: " + data_ap + RIT_CARRELLO);
buffer.append(margine1 + "Termine legale o statutario per l'approvazione" + RIT_CARRELLO);
buffer.append(margine1 + "del bilancio o rendiconto: " + data_term + RIT_CARRELLO + RIT_CARRELLO);
buffer.append(margine1 + "Codice fiscale  del soggetto incorporante  o risultante" + RIT_CARRELLO);
buffer.append(margine1 + "dalla fusione (fusione) oppure  quello del beneficiario" + RIT_CARRELLO);
// The code is appended exactly as getCF_Fusione returns it.
buffer.append(margine1 + "designato (scissione): " + dati.getCF_Fusione() + RIT_CARRELLO);
buffer.append(riga);

/*******************************************************************************/
/**************** STAMPA QUADRO DICHIARANTE  ******************************/
/*******************************************************************************/


Vector eredi = new Vector();
eredi = dati.getDatoVettore("EREDE");

// EREDE again needs at least three elements, printed under the CNM labels instead of the state-aid
// ones.
buffer.append(INV_SU_DICHIARANTE + (String) eredi.elementAt(0) + RIT_CARRELLO);
buffer.append(INV_SU_DICH_DICH + (String) eredi.elementAt(1) + RIT_CARRELLO);

buffer.append(margine1 + (String) eredi.elementAt(2) + RIT_CARRELLO);

buffer.append(riga);
/*******************************************************************************/
/**************** FIRMA DICHIARAZIONE ******************************************/
/*****************************************************************************/

String caselle_barrate = dati.getDato("QUADRI_D_UNI");
Vector vCaselle_barrate=new Vector();
vCaselle_barrate.removeAllElements();
String prima_casella_barr = caselle_barrate.trim();
// The trimmed text yields one "---" line when blank, one line when it has 37 characters or fewer,
// and otherwise the pieces splitLines returns for a limit of 37.
if (!prima_casella_barr.trim().equals("")){
	// testo lungo spezzato in righe di al massimo 37 caratteri
	if (prima_casella_barr.trim().length() > 37) vCaselle_barrate = splitLines(prima_casella_barr.trim(),37);
	else vCaselle_barrate.addElement(prima_casella_barr);
	}
else vCaselle_barrate.addElement("---");
for (int r=0; r<vCaselle_barrate.size();r++) {
	// The first piece follows "Caselle barrate : "; later pieces get margine1 plus 18 spaces, the
	// length of that prefix, so they line up under the first piece.
	if (r==0) buffer.append(INV_SU_FIRMA_DICH + "Caselle barrate : " + vCaselle_barrate.elementAt(r).toString() + RIT_CARRELLO);
	else buffer.append(margine1 + "                  " + vCaselle_barrate.elementAt(r).toString() + RIT_CARRELLO);
	}
/********************************************************************************/
/****************** FINE STAMPA FIRMA DICHIARAZIONE  ****************************/
/********************************************************************************/
String invioAvviso = "NO";
// Only the exact value "1" prints SI; any other value prints NO.
if (dati.getInvioAvvisoTelematico().equals("1")) invioAvviso = "SI";

buffer.append(margine1 + "Invio avviso telematico all'intermediario: " + invioAvviso + RIT_CARRELLO);

Vector vFirmaIncaricati = new Vector();
vFirmaIncaricati = dati.getDatoVettore ("FIRMA_INCARICATI");

// Each FIRMA_INCARICATI element is printed through toString on its own indented line; an empty
// vector adds nothing.
for(int p = 0; p<vFirmaIncaricati.size(); p++){
  buffer.append(margine1 + vFirmaIncaricati.elementAt(p).toString() + RIT_CARRELLO);
  }
String situaz_dich_UNI = record.substring(2005,2007);

// The two characters at 2005 are trimmed; blank, "0" or "00" show "--", otherwise the trimmed code
// is printed, so " 7" becomes "7".
if (!record.substring(2005,2007).trim().equals("") && !record.substring(2005,2007).trim().equals("0") && !record.substring(2005,2007).trim().equals("00")) {
	 situaz_dich_UNI = record.substring(2005,2007).trim() ;
	 }
else situaz_dich_UNI = "--";

buffer.append(RIT_CARRELLO + margine1 + "Situazioni particolari: " + situaz_dich_UNI + RIT_CARRELLO + RIT_CARRELLO);

buffer.append(riga);

Vector presentazioneUni = dati.getDatoVettore("PRESENTAZIONE_UNI");

// PRESENTAZIONE_UNI needs at least two elements, and any beyond index 1 are printed indented.
buffer.append(NUOVA_PAGINA + INV_SU_IMPEGNO + (String) presentazioneUni.elementAt(0) + RIT_CARRELLO); 
buffer.append(INV_SU_TELEMAT + (String) presentazioneUni.elementAt(1) + RIT_CARRELLO); 

for (int i = 2; i < presentazioneUni.size(); i++) {
    buffer.append(margine1 + (String)presentazioneUni.elementAt(i) + RIT_CARRELLO); 
    }

buffer.append(riga);
// The buildVisto text sits between two rule lines and starts on a new page in print mode.
buffer.append(NUOVA_PAGINA + buildVisto(record));
buffer.append(riga);

Vector tipoDichUni = dati.getDatoVettore("TIPO_DICH_UNI");

// TIPO_DICH_UNI must hold at least six String elements; exactly the first six are printed and any
// more are ignored.
buffer.append(NUOVA_PAGINA + INV_SU_TIPO_COMU + (String) tipoDichUni.elementAt(0) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(1) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(2) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(3) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(4) + RIT_CARRELLO); 
buffer.append(margine1 + (String) tipoDichUni.elementAt(5) + RIT_CARRELLO); 

buffer.append(riga);


/**************************************************************************************************/
/*****************************   STAMPA EVENTUALE ESITO *************************************/
/**************************************************************************************************/

if (modalita.equals("E") && record.substring(17,18).equals ("R")) {
   // Same condition as in the state-aid text: the notice is added only in mode "E" when position
   // 17 of the record holds "R".
   buffer.append(NUOVA_PAGINA + buildNotice(record));
   }

/*******************************************************************************/
/*****************FINE STAMPA INFORMAZIONI ADDIZIONALE SE NECESSARIA  *********/
/*******************************************************************************/


buffer.append(RIT_CARRELLO+ NUOVA_PAGINA);  		// segnala la fine del messaggio

/*******************************************************************************/
String mex = buffer.toString();
// As in the state-aid text, the result ends with a line break and the page marker.
return mex;

}
}
