/*
 * Turns one fixed-width receipt record, held as text in receiptRecord, into labelled Italian
 * display lines. Each builder slices fixed character ranges and swaps blank or all-zero fields for
 * "---" or "NO". The builders return their lines in a Vector, while getDeclarantNote returns a
 * caption joined with <br> breaks. The three characters at offsets 27 to 29 act as a model code
 * that picks which lines, labels and captions apply. The methods share only receiptRecord, which
 * they read but never change, so they can be called in any order once it holds a full record.
 */
package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class DatiRicevuta11{
/**
 * Every method slices this by absolute offsets. It starts empty, so each method throws
 * StringIndexOutOfBoundsException until it holds text at least as long as the highest offset that
 * method reads; for a 77S record in buildSectionLines that is 2133 characters.
 */
private String receiptRecord="";

/**
 * Gathers name, codes, role, dates and procedure flags, then emits a line set chosen by the model
 * code. Codes that match no branch below, such as CAP or 730, return an empty Vector.
 */
private Vector buildDeclarantLines2(){

Vector declarant=new Vector();
String declarantCognome="";
String declarantNome="";
String declarantCF="";
// Display values start as "---" so that a blank field still prints a visible placeholder. Only
// values found present below overwrite them.
String declarantCodiceFiscale="---";
String declarantNominativo="---";
String declarantCarica="---";
String declarantSocietaCF="---";
String declarantDataCarica="---";
String declarantInizioProcedura="---";
String declarantFineProcedura="---";
String declarantProceduraNonTerminata="---";
String art74BisNominato="NO";


  // The 16-character field at 153-168 is used as the fiscal code. Its trimmed length later decides
  // between the personal label and the company label.
  declarantCognome=receiptRecord.substring(153,169).trim();
  // IVA and IVC read the 11-character company code from 2099-2109, and every other model reads it
  // from 1994-2004.
  if(receiptRecord.substring(27,30).equals("IVA")||receiptRecord.substring(27,30).equals("IVC")){
  declarantCF=receiptRecord.substring(2099,2110).trim();
 }
 else{
 declarantCF=receiptRecord.substring(1994,2005).trim();
 }
  // The name is kept untrimmed because the split at index 24 below relies on the fixed columns of
  // this 60-character field.
  declarantNome=receiptRecord.substring(169,229);
 
 String declCognNomeDenomDesc="Denominazione   : ";
 
 // Blank, "0" and eleven zeros all count as absent and leave "---".
 if(!declarantCF.trim().equals("")&&!declarantCF.trim().equals("0")&&!declarantCF.trim().equals("00000000000")) 
 declarantSocietaCF=declarantCF;
 // When both name fields are blank, only the label changes to the personal one; code and name stay
 // "---".
 if(declarantCognome.trim().equals("")&&declarantNome.trim().equals("")){
 declCognNomeDenomDesc="Cognome e nome  : ";
 
 
 }
 else{
 // codice fiscale o nominativo presente
  if(!declarantCognome.trim().equals("")&&!declarantCognome.trim().equals("0")&&!declarantCognome.trim().equals("0000000000000000"))
   declarantCodiceFiscale=declarantCognome;
   
   if(!declarantNome.trim().equals(""))
   declarantNominativo=declarantNome;
   
   // A 16-character code is treated as a personal fiscal code. The name is split into columns 0-23
   // and 24 onward, each part is trimmed, and the parts are joined by one space. For example,
   // "AAAA" padded to 24 columns followed by "BBBB" gives "AAAA BBBB".
   if(declarantCognome.trim().length()==16){
    if(!declarantNome.trim().equals("")){
    declarantNominativo=declarantNome.substring(0,24).trim()+" "+declarantNome.substring(24).trim();
    }
  declCognNomeDenomDesc="Cognome e nome  : ";
 }
 // Any other length keeps the company label and trims the whole name, including an empty code with
 // a name present.
 if(declarantCognome.trim().length()!=16){
    // il nominativo e' la ragione sociale
    declCognNomeDenomDesc="Denominazione   : ";
    if(!declarantNome.trim().equals("")){
    declarantNominativo=declarantNome.trim();
    }
 }
 
 
 
 }
  // Applied after both branches, so personal and company names, and the "---" default, all pass
  // through stripQuotesAndParens.
  declarantNominativo=stripQuotesAndParens(declarantNominativo);
  
// Two-character role code; blank, "0" or "00" leave "---". The untrimmed slice is stored, so any
// padding inside it is kept.
if(!receiptRecord.substring(397,399).trim().equals("")&&!receiptRecord.substring(397,399).trim().equals("00")&&!receiptRecord.substring(397,399).trim().equals("0"))
 declarantCarica=receiptRecord.substring(397,399);

// Only the character "1" at 2110 gives SI; anything else, blank included, gives NO.
if(receiptRecord.substring(2110,2111).equals("1"))
 art74BisNominato="SI";
 else
 art74BisNominato="NO";

 if(!receiptRecord.substring(399,407).equals("00000000")&&!receiptRecord.substring(399,407).trim().equals("")&&!receiptRecord.substring(399,407).trim().equals("0")){
 // Eight characters laid out as day, month and year get slashes added, so DDMMYYYY becomes
 // DD/MM/YYYY. Eight zeros, blank or "0" keep "---".
 declarantDataCarica=receiptRecord.substring(399,401)+"/"+receiptRecord.substring(401,403)+"/"+receiptRecord.substring(403,407);
 }
 
 // Procedure start (1977-1984) and end (1985-1992) use the same DDMMYYYY to DD/MM/YYYY conversion.
 if(!receiptRecord.substring(1977,1985).equals("00000000")&&!receiptRecord.substring(1977,1985).trim().equals("")){
 declarantInizioProcedura=receiptRecord.substring(1977,1979)+"/"+receiptRecord.substring(1979,1981)+"/"+receiptRecord.substring(1981,1985);
 }
  if(!receiptRecord.substring(1985,1993).equals("00000000")&&!receiptRecord.substring(1985,1993).trim().equals("")){
 declarantFineProcedura=receiptRecord.substring(1985,1987)+"/"+receiptRecord.substring(1987,1989)+"/"+receiptRecord.substring(1989,1993);
 }
 
 
 // Only "1" sets SI; otherwise the value stays "---", not NO.
 if(receiptRecord.substring(1993,1994).equals("1"))
 declarantProceduraNonTerminata="SI";



// IVA gets the fullest layout: eight lines, including the article 74 bis flag and the procedure
// dates.
if(receiptRecord.substring(27,30).equals("IVA")){
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data nomina    : "+declarantDataCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
 declarant.addElement("Art. 74 bis     : "+art74BisNominato);
 declarant.addElement("Data inizio procedura o decesso del contribuente: "+declarantInizioProcedura);
 declarant.addElement("Data fine procedura   : "+declarantFineProcedura);
 declarant.addElement("Procedura non ancora terminata: "+declarantProceduraNonTerminata);
  }
 
 
 else
  if(receiptRecord.substring(27,30).equals("CNM")){
 // CNM prints four lines with no dates.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
  
  
  }
  else
  if(receiptRecord.substring(27,30).startsWith("77")){
  // Any code starting with 77 prints the name, the code and the role with its date, but no company
  // code.
  declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
   
  }
 else
 if(receiptRecord.substring(27,30).equals("UNI")){
 // UNI adds the procedure dates and puts the company code last, with a label that also covers
 // entities.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
 declarant.addElement("Data inizio procedura : "+declarantInizioProcedura);
 declarant.addElement("Data fine procedura   : "+declarantFineProcedura); 
 declarant.addElement("Procedura non ancora terminata: "+declarantProceduraNonTerminata);
 declarant.addElement("Codice fiscale societa' o ente dichiarante : "+declarantSocietaCF);
 
 }
 else 
 if(receiptRecord.substring(27,30).equals("U60")||receiptRecord.substring(27,30).equals("U50")||receiptRecord.substring(27,30).equals("U61")){
 // U60, U50 and U61 share the four-line layout with role date and company code.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
 
 
 
 }
 else 
  if(receiptRecord.substring(27,30).startsWith("IVC")||receiptRecord.substring(27,30).startsWith("IVD")){
 // IVC and IVD print no name line. IVD takes its company code from 1994-2004, since only IVA and
 // IVC were routed to 2099 above.
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
  
  }
  
 return declarant;
 
 }     
 
 /**
  * Returns the caption for the declarant box, with its lines joined by <br>. The ifs are separate
  * rather than else-chained, but the codes they test never overlap, so at most one assignment
  * fires. Codes that none of them match return an empty string.
  */
 private String getDeclarantNote(){
 String declarantNote="";
 String dichiarantePlatinette1=                "Dichiarante diverso dal";
 String dichiarantePlatinette2=                 "contribuente";
 String dichiarantePlatinette3=                 "(rappresentante,";
 String dichiarantePlatinette4=                 "curatore fallimentare,";
 String dichiarantePlatinette5=                 "erede, etc.)";
 String rappresentantePlatinette1=              "Dati del rappresentante o";
 String rappresentantePlatinette2=              "tutore";
 String rappresentanteFirmatarioPlatinette1=    "Rappresentante firmatario";
 String rappresentanteFirmatarioPlatinette2=    "della dichiarazione";
 String erede_curatorePlatinette1=              "Erede, curatore";
 String erede_curatorePlatinette2=              "fallimentare  o";
 String erede_curatorePlatinette3=              "dell'eredit\u00e0, etc.";
 String datiDelDichiarantePlatinette =          "Dati del dichiarante";
 String datiDelRappresentante=                  "Dati del rappresentante";
 String rappresentantePlatinette=               "firmatario della";
 String comunicazionePlatinette=                "comunicazione";

 // CAP, CCN and CTR get a three-line caption naming the representative who signs the
 // communication.
 if(receiptRecord.substring(27,30).equals("CAP")||receiptRecord.substring(27,30).equals("CCN")||receiptRecord.substring(27,30).equals("CTR"))  {
  declarantNote=datiDelRappresentante+"<br>"+
                rappresentantePlatinette+"<br>"+
                comunicazionePlatinette;
 }   
    
   
 
 // IVC, DEF and DEP get a single-line caption.
 if(receiptRecord.substring(27,30).equals("IVC")||receiptRecord.substring(27,30).equals("DEF")||receiptRecord.substring(27,30).equals("DEP"))
 declarantNote=datiDelDichiarantePlatinette;
 
 if(receiptRecord.substring(27,30).equals("IVA"))
 declarantNote=dichiarantePlatinette1+"<br>"+dichiarantePlatinette2+"<br>"+dichiarantePlatinette3+"<br>"+dichiarantePlatinette4+"<br>"+dichiarantePlatinette5;
 
 if(receiptRecord.substring(27,30).equals("730"))
 declarantNote= rappresentantePlatinette1+"<br>"+rappresentantePlatinette2;
 
 if(receiptRecord.substring(27,30).equals("UNI"))
 declarantNote= erede_curatorePlatinette1+"<br>"+erede_curatorePlatinette2+"<br>"+erede_curatorePlatinette3;
 
 
 if(receiptRecord.substring(27,30).startsWith("77"))
  declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
  
  
 // Codes starting with U6, U5 or EL share the same two-line caption as codes starting with 77.
 if(receiptRecord.substring(27,30).startsWith("U6")||receiptRecord.substring(27,30).startsWith("U5"))
 declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
  
  
 if(receiptRecord.substring(27,30).startsWith("EL"))
 declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
   
 return declarantNote;
 }

  /**
   * Uses the same extraction rules as the declarant block, but with a 44-character name at 169-212
   * and the company code at 213-223. It always emits the same seven lines whatever the model code,
   * with the fiscal code before the name.
   */
  private Vector buildSubjectLines(){
  
  Vector soggetto=new Vector();
 
  String soggettoCognome="";
  String soggettoNome="";
  String soggettoCF="";
  String soggettoCodiceFiscale="---";
  String soggettoNominativo="---";
  String soggettoCarica="---";
  String soggettoSocietaCF="---";
  String soggettoDataCarica="---";
  String soggettoInizioProcedura="---";
  String soggettoFineProcedura="---";
  String soggettoProceduraNonTerminata="---";

  soggettoCognome=receiptRecord.substring(153,169).trim();
 
 soggettoCF=receiptRecord.substring(213,224).trim();
  // The split at 24 below leaves 20 columns for the second part of this 44-character field.
  soggettoNome=receiptRecord.substring(169,213);
 
 String soggCognNomeDenomDesc="Denominazione   : ";
 
 // Blank, "0" or eleven zeros mean no company code.
 if(!soggettoCF.trim().equals("")&&!soggettoCF.trim().equals("0")&&!soggettoCF.trim().equals("00000000000")) 
 soggettoSocietaCF=soggettoCF;
 
 
 if(soggettoCognome.trim().equals("")&&soggettoNome.trim().equals("")){
 soggCognNomeDenomDesc="Cognome e nome  : ";
 }
 else{
 
 // codice fiscale o nominativo presente
  if(!soggettoCognome.trim().equals("")&&!soggettoCognome.trim().equals("0")&&!soggettoCognome.trim().equals("0000000000000000"))
   soggettoCodiceFiscale=soggettoCognome;
   
   if(!soggettoNome.trim().equals(""))
   soggettoNominativo=soggettoNome;
   
   // Same rule as the declarant block: a 16-character code selects the personal label and the name
   // split at column 24.
   if(soggettoCognome.trim().length()==16){
    if(!soggettoNome.trim().equals(""))
    soggettoNominativo=soggettoNome.substring(0,24).trim()+" "+soggettoNome.substring(24).trim();
  soggCognNomeDenomDesc="Cognome e nome  : ";
 }
 if(soggettoCognome.trim().length()!=16){
    // il nominativo e' la ragione sociale
    soggCognNomeDenomDesc="Denominazione   : ";
    if(!soggettoNome.trim().equals(""))
    soggettoNominativo=soggettoNome.trim();
 }
 
 
 }
   // Applied to both personal and company names, and to the "---" default.
   soggettoNominativo=stripQuotesAndParens(soggettoNominativo);
  

if(!receiptRecord.substring(397,399).trim().equals("")&&!receiptRecord.substring(397,399).trim().equals("00")&&!receiptRecord.substring(397,399).trim().equals("0"))  
 
 soggettoCarica=receiptRecord.substring(397,399);

 if(receiptRecord.substring(2110,2111).equals("1")){
 }
 if(!receiptRecord.substring(399,407).equals("00000000")&&!receiptRecord.substring(399,407).trim().equals("")&&!receiptRecord.substring(399,407).trim().equals("0")){
  soggettoDataCarica=receiptRecord.substring(399,401)+"/"+receiptRecord.substring(401,403)+"/"+receiptRecord.substring(403,407);
 }
 if(!receiptRecord.substring(1977,1985).equals("00000000")&&!receiptRecord.substring(1977,1985).trim().equals("")){
  soggettoInizioProcedura=receiptRecord.substring(1977,1979)+"/"+receiptRecord.substring(1979,1981)+"/"+receiptRecord.substring(1981,1985);
 }
  if(!receiptRecord.substring(1985,1993).equals("00000000")&&!receiptRecord.substring(1985,1993).trim().equals("")){
  soggettoFineProcedura=receiptRecord.substring(1985,1987)+"/"+receiptRecord.substring(1987,1989)+"/"+receiptRecord.substring(1989,1993);
 }
  if(receiptRecord.substring(1993,1994).equals("1"))
 soggettoProceduraNonTerminata="SI";
   
   soggetto.addElement("Codice fiscale  : "+soggettoCodiceFiscale);
  soggetto.addElement(soggCognNomeDenomDesc+soggettoNominativo);
  soggetto.addElement("Codice carica   : "+soggettoCarica+"       Data carica    : "+soggettoDataCarica);
  soggetto.addElement("Codice fiscale societa' dichiarante : "+soggettoSocietaCF);
  soggetto.addElement("Data inizio procedura : "+soggettoInizioProcedura);
  soggetto.addElement("Data fine procedura   : "+soggettoFineProcedura);
  soggetto.addElement("Procedura non ancora terminata: "+soggettoProceduraNonTerminata);
 return soggetto;
  }
  
/**
 * Builds the lines for one part, chosen by serialNumber (1 to 4); values outside 1-4 skip the
 * part-specific lines. For 77S records, the counts and checked boxes fill only the part whose
 * number matches the digit at 2099, while the other parts show "---" or NO.
 */
private  Vector buildSectionLines(int serialNumber){


Vector sezione=new Vector();
String ivaModuleCount="---";




// For U codes, an IVA module count is printed unless the flag at 261 is "1". The count comes from
// 478-485, and blank, "0" or eight zeros leave "---".
if(!receiptRecord.substring(261,262).equals("1")&&receiptRecord.substring(27,30).startsWith("U")){


if(!receiptRecord.substring(478,486).trim().equals("")&&!receiptRecord.substring(478,486).trim().equals("00000000")&&!receiptRecord.substring(478,486).trim().equals("0"))
 ivaModuleCount=receiptRecord.substring(478,486).trim();
 sezione.addElement("Numero di moduli IVA: "+ivaModuleCount);
 
 }

 // These placeholders are eight characters wide, the same width passed to allineaNumero below.
 String certLavDip="     ---";
 String certLavAut="     ---";
 String quadroA_CertLavDip="     ---";
 String quadroA_CertLavAut="     ---";
  String quadroB_CertLavDip="     ---";
 String quadroB_CertLavAut="     ---";
 String quadroC_CertLavDip="     ---";
 String quadroD_CertLavAut="     ---";
 
 String presenza770="NO";
 String quadroA_770PresenteDaSi_NO="NO";
 String quadroC_770PresenteDaSi_NO="NO";
 String quadroD_770PresenteDaSi_NO="NO";
 String quadroPrestSfacr="--";
 String codiceFiscalePresentatoreRestQuadro="---";
 
 
 // Two-character special-situations code, printed only for IVA at the end of the section.
 if(!receiptRecord.substring(389,391).trim().equals("")&&!receiptRecord.substring(389,391).trim().equals("0")&&!receiptRecord.substring(389,391).trim().equals("00"))
 quadroPrestSfacr=receiptRecord.substring(389,391).trim();

 // The 770 presence flag at 2116 gives SI only for "1". The employee and self-employed
 // certification counts come from 2100-2107 and 2108-2115.
 if(receiptRecord.substring(27,30).startsWith("77S")){ //certificazioni
  if(receiptRecord.substring(2116,2117).trim().equals("1"))
   presenza770="SI";
   
   if(!receiptRecord.substring(2100,2108).trim().equals(""))
      certLavDip=allineaNumero(receiptRecord.substring(2100,2108).trim(),8);
    if(!receiptRecord.substring(2109,2117).trim().equals(""))
      certLavAut=allineaNumero(receiptRecord.substring(2108,2116).trim(),8);

   // il quadro (1-4) a cui si riferiscono i dati e' indicato alla posizione 2099
   if(receiptRecord.substring(2099,2100).trim().equals("1")){
   quadroA_CertLavDip=certLavDip;
   quadroA_CertLavAut=certLavAut;
   quadroA_770PresenteDaSi_NO=presenza770;
   }
   // Part 2 takes only the two counts; no presence line is printed for it.
   if(receiptRecord.substring(2099,2100).trim().equals("2")){
   quadroB_CertLavDip=certLavDip;
   quadroB_CertLavAut=certLavAut;
   }
   if(receiptRecord.substring(2099,2100).trim().equals("3")){
   quadroC_CertLavDip=certLavDip;
   quadroC_770PresenteDaSi_NO=presenza770;
   }
   if(receiptRecord.substring(2099,2100).trim().equals("4")){
   quadroD_CertLavAut=certLavAut;
   quadroD_770PresenteDaSi_NO=presenza770;
   }
  
  
// The checked-box text from getDato("QUADRI_D") is passed to splitWords with 37 when its trimmed
// length exceeds 37, and each element prints as its own "Caselle barrate" line. Shorter text
// prints as one line, and empty text prints "---".
String splitCasellaBarrata=getDato("QUADRI_D");
  Vector  wd=new Vector();
    wd.removeAllElements();
    
    
if(!splitCasellaBarrata.equals("")){
 if(splitCasellaBarrata.trim().length()>37) 
    wd=this.splitWords(splitCasellaBarrata.trim(),37);
  else
    wd.addElement(splitCasellaBarrata);
}  
else
wd.addElement("---");
   
   
   // Part 1 shows the checked boxes only when 2099 holds "1", then the 770 presence and both
   // certification counts.
   if(serialNumber==1){
   if(receiptRecord.substring(2099,2100).trim().equals("1")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroA_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroA_CertLavDip);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroA_CertLavAut);
   }
  // Part 2 shows the boxes only when 2099 holds "2", then both counts.
  if(serialNumber==2){
    if(receiptRecord.substring(2099,2100).trim().equals("2")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroB_CertLavDip);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroB_CertLavAut);
   
   }
  // Part 3 shows the boxes only when 2099 holds "3", then the 770 presence, the employee count and
  // the presenting party.
  if(serialNumber==3){
    if(receiptRecord.substring(2099,2100).trim().equals("3")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   if(serialNumber==3)
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroC_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroC_CertLavDip);
   
   // The code of the party presenting the rest of the return comes from 2117-2132, and only when
   // 2099 holds "3". Blank, "0" or sixteen zeros keep "---".
   if(!receiptRecord.substring(2117,2133).trim().equals("")&&!receiptRecord.substring(2117,2133).trim().equals("0000000000000000")&&!receiptRecord.substring(2117,2133).trim().equals("0")&&receiptRecord.substring(2099,2100).trim().equals("3")) 
   codiceFiscalePresentatoreRestQuadro=receiptRecord.substring(2117,2133).trim();
   sezione.addElement("Codice fiscale del soggetto che presenta la restante");
   sezione.addElement("parte della dichiarazione: "+codiceFiscalePresentatoreRestQuadro);
 
  }
  // Part 4 mirrors part 3, but with the self-employed count and a check for "4" at 2099.
  if(serialNumber==4){
    if(receiptRecord.substring(2099,2100).trim().equals("4")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   if(serialNumber==4)
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroD_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroD_CertLavAut);
   String codiceFiscalePresentatoreRestQuadro1="---";
   if(!receiptRecord.substring(2117,2133).trim().equals("")&&!receiptRecord.substring(2117,2133).trim().equals("0000000000000000")&&!receiptRecord.substring(2117,2133).trim().equals("0")&&receiptRecord.substring(2099,2100).trim().equals("4")) 
   codiceFiscalePresentatoreRestQuadro1=receiptRecord.substring(2117,2133).trim();
   sezione.addElement("Codice fiscale del soggetto che presenta la restante");
   sezione.addElement("parte della dichiarazione: "+codiceFiscalePresentatoreRestQuadro1);
  }
  }

  // The IVA module count uses the same blank and zero rules as the U branch above.
  if(receiptRecord.substring(27,30).startsWith("IVA")){
 
if(!receiptRecord.substring(478,486).trim().equals("")&&!receiptRecord.substring(478,486).trim().equals("00000000")&&!receiptRecord.substring(478,486).trim().equals("0"))
 ivaModuleCount=receiptRecord.substring(478,486).trim();
 
   sezione.addElement("Numero di moduli IVA: "+ivaModuleCount);
   
  }
  
 String quadroE_SIpresenteAvvisoTelemtico="NO";
 
 // This line prints for every model code. It shows SI only when getInvioAvvisoTelematico returns
 // exactly "1".
 if(getInvioAvvisoTelematico().equals("1")){
 quadroE_SIpresenteAvvisoTelemtico="SI";
 }
       
 
     
 sezione.addElement("Invio avviso telematico all'intermediario: "+quadroE_SIpresenteAvvisoTelemtico);
 
if(receiptRecord.substring(27,30).startsWith("IVA"))
 sezione.addElement("Situazioni particolari: "+quadroPrestSfacr);

  return sezione;
 }
 
 /**
  * Two request flags, at 98 for the declarant and at 577 for the spouse, each give SI only for a
  * trimmed "1". Each flag is printed over two lines.
  */
 private Vector buildAvvisoAssistenzaLines(){
 Vector assistenza=new Vector();
  
 String nomeAssistenza_SI_NO="";
 String percettori_SI_NO="";
 
 if(receiptRecord.substring(98,99).trim().equals("1"))
 nomeAssistenza_SI_NO="SI";
 else
 nomeAssistenza_SI_NO="NO";
 if(receiptRecord.substring(577,578).trim().equals("1"))
 percettori_SI_NO="SI";
 else
 percettori_SI_NO="NO";
 
 assistenza.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
 assistenza.addElement("al soggetto che presta l'assistenza fiscale: "+nomeAssistenza_SI_NO);
 assistenza.addElement("Richiesta del coniuge di inviare l'avviso telematico");
 assistenza.addElement("al soggetto che presta l'assistenza fiscale: "+percettori_SI_NO);
 return assistenza;
 }
 
 /**
  * The single flag at 419 gives SI only for "1"; otherwise NO. It is printed over two lines.
  */
 private Vector buildConcordatoLines(){
 String partecipazioneConcordato="NO";
  Vector concordato =new Vector(); 
 if(receiptRecord.substring(419,420).trim().equals("1"))
  partecipazioneConcordato="SI";
 else
 
 partecipazioneConcordato="NO";
 
 concordato.addElement("Assenso ad aderire al concordato da parte dei soci");
 concordato.addElement("o associati: "+partecipazioneConcordato);
 return concordato;
 
 
 }
 
 
 
 
}
