/*
 * Turns one fixed-width rental-contract record into the text of a receipt for registering a lease
 * with the flat-rate rent tax option, and hands page one to the inherited PDF printing. The
 * constructor cuts the record into numbered fields in a Hashtable, and every other method reads
 * those fields by number. costruisciStringaFinale assembles the full receipt text with "\n" or
 * "<br>" line breaks and keeps its three sections for the getStringa getters. stampaPdf and
 * stampaPdfWeb fill the fourteen page-one lines from the fields and from a separate header record,
 * call eseguiStampa and keep its return code in esito.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDAC.struct.StampaPDF;

import java.util.Hashtable;

public class  Costruisci extends StampaPDF {

 private String data = "";
 private String header = "";
 private String format = "";
 /**
  * Maps Integer keys 1 to 155 to the raw, untrimmed slices of the record, so blank parts of the
  * record stay as runs of spaces that the checks below compare against.
  */
 private Hashtable fields = new Hashtable();
 private String outputPath = "";
 /**
  * The fourteen lines of page one, filled by costruisciPagina1; entries a call does not set keep
  * their earlier value, which is "" on a new object.
  */
 private String []  pagina1Pdf = {"","","","","","","","","","","","","",""};

 /**
  * These stay "" until costruisciStringaFinale runs, and it then sets all three.
  */
 private String stringa1 = "";
 private String stringa2 = "";
 private String stringa3 = "";

 /**
  * Line separator chosen by costruisciStringaFinale from format; no other method reads it.
  */
 private String aCapo = "";
 /**
  * Return code of the last eseguiStampa call; it is 0 until stampaPdf or stampaPdfWeb runs.
  */
 private int esito = 0;

 /** Costruttore
  *  @param data il record da suddividere nei campi
  *  @param header il record da cui si ricavano la data e i codici di riscontro
  *  @param format il formato (I indica il formato per internet)
  *  @param uPath il percorso passato alla stampa
  */
 public Costruisci( String data, String header, String format, String uPath) {
  super();
  this.outputPath = uPath;
  this.data = data;
  this.header = header;
  this.format = format;
  // Every other method reads fields, so parsing must happen here; a record shorter than 1789
  // characters makes substring throw StringIndexOutOfBoundsException and no object is built.
  parseFields();
 }


 /** Suddividi la stringa e la mette nella Hashtable
  */
 private void parseFields(){

  // Widths of the consecutive fields. The loop starts at index 1, so entry 0 is never read as a
  // width and key i always gets width l[i].
  String []  l = {"#3626234631","1","16","8","4","16","23","15","17","16","60","40","3","3","16",
                  "24","20","8","1","40","2","1","1",
                  "16","24","20","8","1","40","2","1","1",
                  "16","24","20","8","1","40","2","1","1",
                  "16","24","20","8","1","40","2","16","24","20","8","1","40","2","16","24","20","8","1","40","2",
                  "6","6","6","5","1","3","4","5","4","4","3","10","40","2","4","35","10","1",
                  "6","6","6","5","1","3","4","5","4","4","3","10","40","2","4","35","10","1",
                  "6","6","6","5","1","3","4","5","4","4","3","10","40","2","4","35","10","1",
                  "6","6","6","5","1","3","4","5","4","4","3","10","40","2","4","35","10","1",
                  "10","1","1","8","8","8","8","1","16","1","8","1","16","16","16",
                  "40","40","20","20","20","20","20","54","20","34"};
  int i,length=0,len=0;
  len = 0;
  // len is the end offset of field i and len minus its width is the start, so field 1 is [0,1),
  // field 2 is [1,17) and field 6 is [45,68).
  for(i=1;i<l.length;i++){
   len += Integer.parseInt(l[i]);
   // The ends run up to 1789 for field 155; field 156 would end at 1843, so the loop stops there
   // and keys 156 to 158 are never stored.
   if(len >= 1840) break;
   length += Integer.parseInt(l[i]);
   fields.put(new Integer(i),data.substring(len-Integer.parseInt(l[i]),length));
  }
 }


 /**
  * Fills page one from the parsed fields: the fixed title, date and protocol lines go in entries 0
  * to 5, entries 6 and 8 depend on fields 10 and 23, entry 9 takes the given header line, and
  * entries 10 to 13 are written only when codici is not null.
  */
 private void costruisciPagina1(String header, String[] codici){
  String st1 = "RICEVUTA DI REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON OPZIONE PER LA";
  String st2 = "CEDOLARE SECCA - SIRIA";
  String st3 = new StringBuffer
          ()
          .append("In data ").append(formatDate((String)fields.get(new Integer(140)))).append(" il sistema informativo dell'Agenzia delle Entrate ha").toString();
  // Field 6 is 23 characters wide, so it prints as its first 17 characters, a hyphen and the last
  // 6.
  String st4 = new StringBuffer
          ()
          .append("acquisito con protocollo ").append(fields.get(new Integer(6)).toString().substring(0,17)).append("-").append(fields.get(new Integer(6)).toString().substring(17,23)).append(" la denuncia per la").toString();
  String st5 = "registrazione telematica del contratto di locazione con opzione per la";
  String st6 = new StringBuffer
          ()
          .append("cedolare secca (D.Lgs 14 marzo, 2011, n. 23), presentata da ").append(fields.get(new Integer(2))).toString();
  String st7 = "Il contratto e' stato registrato ed e' stata contestualmente acquisita";
  String st8 = "l'opzione per la cedolare secca esercitata ";

  pagina1Pdf[0] = st1;
  pagina1Pdf[1] = st2;
  pagina1Pdf[2] = st3;
  pagina1Pdf[3] = st4;
  pagina1Pdf[4] = st5;

  if (fields.get(new Integer(10)).equals("                                                            ")) {
   pagina1Pdf[5] = new StringBuffer
           ()
           .append(st6).append(".").toString();
  } else {
   pagina1Pdf[5] = st6;
   pagina1Pdf[6] = new StringBuffer
           ()
           .append("e trasmessa da ").append(((String)fields.get(new Integer(10))).trim()).append(".").toString();
  }

  pagina1Pdf[7] = st7;

  // Only the second lessor's tax code is tested: if field 23 is 16 spaces the text names one
  // lessor, otherwise several.
  if (fields.get(new Integer(23)).equals("                ")) {
   pagina1Pdf[8] = new StringBuffer
           ()
           .append(st8).append("dal locatore.").toString();
  } else {
   pagina1Pdf[8] = new StringBuffer
           ()
           .append(st8).append("dai locatori.").toString();
  }

  // Callers pass the "Li, dd/mm/yyyy" line built by formatLiDate here.
  pagina1Pdf[9] = header;

  // stampaPdfWeb passes the two codes from extractCodes, while stampaPdf passes null, which leaves
  // entries 10 to 13 as they were.
  if (codici != null) {
   pagina1Pdf[10] = "---------------------------------------------------------------------------------";
   pagina1Pdf[11] = new StringBuffer().append("CODICE DI RISCONTRO DELLA DICHIARAZIONE").append(codici[0]).toString();
   pagina1Pdf[12] = "---------------------------------------------------------------------------------";
   pagina1Pdf[13] = new StringBuffer().append("CODICE DI RISCONTRO DELLA RICEVUTA      ").append(codici[1]).toString();
  }

  // Each of the fourteen page-one lines is echoed to standard output with its 1-based position.
  System.out.println(new StringBuffer
          ().append("pagina1Pdf 1: ").append(pagina1Pdf[0]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 2: ").append(pagina1Pdf[1]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 3: ").append(pagina1Pdf[2]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 4: ").append(pagina1Pdf[3]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 5: ").append(pagina1Pdf[4]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 6: ").append(pagina1Pdf[5]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 7: ").append(pagina1Pdf[6]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 8: ").append(pagina1Pdf[7]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 9:  ").append(pagina1Pdf[8]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 10: ").append(pagina1Pdf[9]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 11: ").append(pagina1Pdf[10]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 12: ").append(pagina1Pdf[11]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 13: ").append(pagina1Pdf[12]).toString());
 System.out.println(new StringBuffer
         ().append("pagina1Pdf 14: ").append(pagina1Pdf[13]).toString());

 }

 /** Costruisce la stringa finale
  */
 public String costruisciStringaFinale(){
  String stfinale, st38;

  String st171="",st172="",st173="",st174="",st175="",st176="",st177="",st178="";

  // Format "I" selects HTML breaks; any other value, including "", keeps newlines.
  aCapo = "\n";

  if(format.equals("I"))
   aCapo = "<br>";

  // Each property block spans 18 fields starting at 62, 80, 98 and 116; its first three fields are
  // the three lessors' six-digit quotas.
  String []  q1 = formatQuotas((String) fields.get(new Integer(62)),(String) fields.get(new Integer(63)),(String) fields.get(new Integer(64)));
  String []  q2 = formatQuotas((String) fields.get(new Integer(80)),(String) fields.get(new Integer(81)),(String) fields.get(new Integer(82)));
  String []  q3 = formatQuotas((String) fields.get(new Integer(98)),(String) fields.get(new Integer(99)),(String) fields.get(new Integer(100)));
  String []  q4 = formatQuotas((String) fields.get(new Integer(116)),(String) fields.get(new Integer(117)),(String) fields.get(new Integer(118)));

  st38  =  "RICEVUTA DI REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON OPZIONE PER LA"+aCapo;
  st38 +=  "CEDOLARE SECCA - SIRIA"+aCapo;
  st38 +=  ""+aCapo;
  st38 +=  "In data "+formatDate((String) fields.get(new Integer(140)))+
           " il sistema informativo dell'Agenzia delle Entrate ha"+aCapo;
  st38 +=  "acquisito con protocollo "+
           fields.get(new Integer(6)).toString().substring(0,17)+
           "-"+fields.get(new Integer(6)).toString().substring(17,23)+" la denuncia per la"+aCapo;
  st38 +=  "registrazione telematica del contratto di locazione con opzione per la"+aCapo;
  // No separator follows the last line of this block, because st172 either closes the sentence
  // with "." or adds a break and the transmitter clause.
  st38 +=  "cedolare secca (D.Lgs 14 marzo, 2011, n. 23), presentata da "+
           fields.get(new Integer(2));

  st171 = "";
	// Controllo se e' indicato chi ha trasmesso la denuncia e preparo la stringa di conseguenza:
  if (fields.get(new Integer(10)).equals("                                                            ")) {
   st172 = ".";
  } else {
   // The break starts a new line after "presentata da ..." for the trimmed transmitter name.
   st172 = ""+aCapo;
   st172 +=  "e trasmessa da "+
   ((String)fields.get(new Integer(10))).trim()+".";
  }

  st173 = "";
  // Controllo se esiste un secondo locatore oppure no e predispongo opportunamente la stringa
  if (fields.get(new Integer(23)).equals("                ")) {
   // Both branches add the same blank lines and differ only in "dal locatore" versus "dai
   // locatori".
   st174 = ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  "Il contratto e' stato registrato ed e' stata contestualmente acquisita"+aCapo;
   st174 +=  "l'opzione per la cedolare secca esercitata dal locatore."+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  "";
  } else {
   st174 = ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  "Il contratto e' stato registrato ed e' stata contestualmente acquisita"+aCapo;
   st174 +=  "l'opzione per la cedolare secca esercitata dai locatori."+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  ""+aCapo;
   st174 +=  "";
  }

  // Parties section: three lessors, each with a tax code, a signer flag, name, birth data and
  // province, then three tenants with the same data but no signer flag.
  st175  =  "      DENUNCIA PER LA REGISTRAZIONE TELEMATICA DEI CONTRATTI DI LOCAZIONE"+aCapo;
  st175 +=  "           DI BENI IMMOBILI AD USO ABITATIVO E RELATIVE PERTINENZE ED "+aCapo;
  st175 +=  "                  ESERCIZIO DELL'OPZIONE PER LA CEDOLARE SECCA"+aCapo;
  st175 +=  ""+aCapo;
  // formatDate prints ten spaces for a blank or all-zero date, so the lines keep the width of a
  // real dd/mm/yyyy.
  st175 +=  ""+"Data di registrazione del contratto "+formatDate((String) fields.get(new Integer(140)))+
            ""+aCapo;
  st175 +=  ""+"Estremi atto  "+fields.get(new Integer(7))+"          "+aCapo;
  st175 +=  ""+"Prot. telematico "+fields.get(new Integer(6)).toString().substring(0,17)+
            "-"+fields.get(new Integer(6)).toString().substring(17,23)+
            ""+aCapo;
  st175 +=  ""+"ID. telematico del contratto "+fields.get(new Integer(8))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  ""+"Direzione Prov.le di "+fields.get(new Integer(149))+
            ""+aCapo;
  st175 +=  ""+"Ufficio territoriale di "+fields.get(new Integer(150))+
            ""+aCapo;
  st175 +=  "--------------------------------------------------------------------------------"+aCapo;
  st175 +=  ""+"LOCATORE L1"+aCapo;
  // The signer column is left empty when the lessor's tax code is blank; otherwise field 22, 31 or
  // 40 prints as SI when it is "1" and NO for anything else.
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(14))+
            "    Firmatario "+firmatarioFlag((String) fields.get(new Integer(14)),(String) fields.get(new Integer(22)))+
            ""+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(15))+" "+fields.get(new Integer(16))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(17)))+"    Sesso "+fields.get(new Integer(18))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(19))+" Prov. "+fields.get(new Integer(20))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  ""+"LOCATORE L2"+aCapo;
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(23))+"    Firmatario "+
  		    firmatarioFlag((String) fields.get(new Integer(23)),(String) fields.get(new Integer(31)))+
            ""+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(24))+" "+fields.get(new Integer(25))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(26)))+"    Sesso "+fields.get(new Integer(27))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(28))+" Prov. "+fields.get(new Integer(29))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  ""+"LOCATORE L3"+aCapo;
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(32))+"    Firmatario "+
  		     firmatarioFlag((String) fields.get(new Integer(32)),(String) fields.get(new Integer(40)))+
            ""+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(33))+" "+fields.get(new Integer(34))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(35)))+"    Sesso "+fields.get(new Integer(36))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(37))+" Prov. "+fields.get(new Integer(38))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  "--------------------------------------------------------------------------------"+aCapo;
  st175 +=  ""+"CONDUTTORE C1"+aCapo;
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(41))+"      "+
            ""+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(42))+" "+fields.get(new Integer(43))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(44)))+"    Sesso "+fields.get(new Integer(45))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(46))+" Prov. "+fields.get(new Integer(47))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  ""+"CONDUTTORE C2"+aCapo;
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(48))+"      "+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(49))+" "+fields.get(new Integer(50))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(51)))+"    Sesso "+fields.get(new Integer(52))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(53))+" Prov. "+fields.get(new Integer(54))+
            ""+aCapo;
  st175 +=  ""+aCapo;
  st175 +=  ""+"CONDUTTORE C3"+aCapo;
  st175 +=  ""+"Codice fiscale "+fields.get(new Integer(55))+"      "+aCapo;
  st175 +=  ""+"Cognome e Nome "+fields.get(new Integer(56))+" "+fields.get(new Integer(57))+
            ""+aCapo;
  st175 +=  ""+"Data di Nascita  "+formatDate((String) fields.get(new Integer(58)))+"    Sesso "+fields.get(new Integer(59))+
            ""+aCapo;
  st175 +=  ""+"Comune di Nascita "+fields.get(new Integer(60))+" Prov. "+fields.get(new Integer(61))+
            ""+aCapo;
  st175 +=  "--------------------------------------------------------------------------------"+""+aCapo;
// Interpella dati degli immobili
  st176  = "DATI DEGLI IMMOBILI"+aCapo;
  st176 +=  ""+aCapo;
  st176 +=  "IMMOBILE"+aCapo;
  // Quotas show as "050,50" style values, or as six spaces each when all three are zero.
  st176 +=  ""+"POSSESSO L1 "+q1[0]+"%    POSSESSO L2 "+q1[1]+
            "%    POSSESSO L3 "+q1[2]+"%"+aCapo;
  st176 +=  ""+"Comune "+fields.get(new Integer(74))+" Prov. "+fields.get(new Integer(75))+
            "   Codice Comune "+fields.get(new Integer(65))+
            " "+aCapo;
  st176 +=  ""+"I/P "+fields.get(new Integer(66))+" Sez urbana/Comune catastale "+fields.get(new Integer(67))+" Foglio "+fields.get(new Integer(68))+
            " Particella "+fields.get(new Integer(69))+"/"+fields.get(new Integer(70))+
            " "+aCapo;
  // A rendita of ten zeros prints as ten spaces; any other value goes through formatAmount, so
  // "0000123450" shows as "1234,50".
  st176 +=  ""+"Subalterno "+fields.get(new Integer(71))+" Categoria catastale "+fields.get(new Integer(72))+
            " Rendita catastale "+formatAmountOrBlank((String) fields.get(new Integer(73)))+
            ""+aCapo;
  // The type of each property comes from the record's tail, fields 152 to 155, one per block,
  // while the address and number come from the block itself.
  st176 +=  ""+"Tipologia "+fields.get(new Integer(152))+" Indirizzo  "+fields.get(new Integer(77))+
            ""+aCapo;
  st176 +=  ""+"Numero "+fields.get(new Integer(78))+
            ""+aCapo;

  st176 +=  ""+aCapo;
  st176 +=  ""+"PERTINENZA 1"+aCapo;
  st176 +=  ""+"POSSESSO L1 "+q2[0]+"%    POSSESSO L2 "+q2[1]+
            "%    POSSESSO L3 "+q2[2]+"%"+aCapo;
  st176 +=  ""+"Comune "+fields.get(new Integer(92))+" Prov. "+fields.get(new Integer(93))+
            "   Codice Comune "+fields.get(new Integer(83))+
            " "+aCapo;
  st176 +=  ""+"I/P "+fields.get(new Integer(84))+" Sez urbana/Comune catastale "+fields.get(new Integer(85))+" Foglio "+fields.get(new Integer(86))+
            " Particella "+fields.get(new Integer(87))+"/"+fields.get(new Integer(88))+
            " "+aCapo;
  st176 +=  ""+"Subalterno "+fields.get(new Integer(89))+" Categoria catastale "+fields.get(new Integer(90))+
            " Rendita catastale "+formatAmountOrBlank((String) fields.get(new Integer(91)))+
            ""+aCapo;
  st176 +=  ""+"Tipologia "+fields.get(new Integer(153))+" Indirizzo  "+fields.get(new Integer(95))+
            ""+aCapo;
  st176 +=  ""+"Numero "+fields.get(new Integer(96))+
            ""+aCapo;
  st176 +=  ""+aCapo;
  st176 +=  ""+"PERTINENZA 2"+aCapo;
  st176 +=  ""+"POSSESSO L1 "+q3[0]+"%    POSSESSO L2 "+q3[1]+
            "%    POSSESSO L3 "+q3[2]+"%"+aCapo;
  st176 +=  ""+"Comune "+fields.get(new Integer(110))+" Prov. "+fields.get(new Integer(111))+
            "   Codice Comune "+fields.get(new Integer(101))+
            " "+aCapo;
  st176 +=  ""+"I/P "+fields.get(new Integer(102))+" Sez urbana/Comune catastale "+fields.get(new Integer(103))+" Foglio "+fields.get(new Integer(104))+
            " Particella "+fields.get(new Integer(105))+"/"+fields.get(new Integer(106))+
            " "+aCapo;
  st176 +=  ""+"Subalterno "+fields.get(new Integer(107))+" Categoria catastale "+fields.get(new Integer(108))+
            " Rendita catastale "+formatAmountOrBlank((String) fields.get(new Integer(109)))+
            ""+aCapo;
  st176 +=  ""+"Tipologia "+fields.get(new Integer(154))+" Indirizzo  "+fields.get(new Integer(113))+
            ""+aCapo;
  st176 +=  ""+"Numero "+fields.get(new Integer(114))+
            ""+aCapo;
  st176 +=  ""+aCapo;
  st176 +=  ""+"PERTINENZA 3"+aCapo;
  st176 +=  ""+"POSSESSO L1 "+q4[0]+"%    POSSESSO L2 "+q4[1]+
            "%    POSSESSO L3 "+q4[2]+"%"+aCapo;
  st176 +=  ""+"Comune "+fields.get(new Integer(128))+" Prov. "+fields.get(new Integer(129))+
            "   Codice Comune "+fields.get(new Integer(119))+
            " "+aCapo;
  st176 +=  ""+"I/P "+fields.get(new Integer(120))+" Sez urbana/Comune catastale "+fields.get(new Integer(121))+" Foglio "+fields.get(new Integer(122))+
            " Particella "+fields.get(new Integer(123))+"/"+fields.get(new Integer(124))+
            " "+aCapo;
  st176 +=  ""+"Subalterno "+fields.get(new Integer(125))+" Categoria catastale "+fields.get(new Integer(126))+
            " Rendita catastale "+formatAmountOrBlank((String) fields.get(new Integer(127)))+
            ""+aCapo;
  st176 +=  ""+"Tipologia "+fields.get(new Integer(155))+" Indirizzo  "+fields.get(new Integer(131))+
            ""+aCapo;
  st176 +=  ""+"Numero "+fields.get(new Integer(132))+
            ""+aCapo;
  st176 +=  ""+aCapo;
  st176 +=  "--------------------------------------------------------------------------------"+aCapo;
  st176 +=  ""+"CONTRATTO - REGISTRAZIONE DEL CONTRATTO"+aCapo;
  // Field 135 prints SI only for "1"; field 136 maps "1" to "5" to monthly through half-yearly,
  // and any other value, including a blank, prints as annual.
  st176 +=  ""+"Canone "+formatAmountOrBlank((String) fields.get(new Integer(134)))+
            "         Canone concordato "+yesNo((String) fields.get(new Integer(135)))+
            "        Periodicita' "+periodicityName((String) fields.get(new Integer(136)))+
            ""+aCapo;
  st176 +=  ""+"Data di stipula  "+formatDate((String) fields.get(new Integer(137)))+
            "           Durata dal "+formatDate((String) fields.get(new Integer(138)))+
            " al "+formatDate((String) fields.get(new Integer(139)))+
            ""+aCapo;
  st176 +=  ""+aCapo;
  st176 +=  "--------------------------------------------------------------------------------"+aCapo;
  st176 +=  ""+"IMPEGNO ALLA PRESENTAZIONE TELEMATICA"+aCapo;
  // A blank 16-character tax code is shown as 16 dashes, so the line is visibly empty in the
  // printout.
  st176 +=  ""+"Codice fiscale dell'intermediario "+
            blankToDashes((String) fields.get(new Integer(142)))+aCapo;

  st177 = "";
  // Field 143 values other than "1" and "2" leave st177 empty, so no line is printed.
  if (fields.get(new Integer(143)).equals("1")) {
   st177 = "la denuncia e' stata predisposta dal locatore firmatario"+aCapo;
  } else if (fields.get(new Integer(143)).equals("2")) {
    st177 = "la denuncia e' stata predisposta dall'intermediario che effettua l'invio"+aCapo;
  }

  // Unlike formatDate, a missing commitment date shows as ten dashes instead of spaces.
  st178  = ""+"Data dell'impegno  "+formatDateOrDash((String) fields.get(new Integer(144)))+
           ""+aCapo;
  st178 +=  ""+aCapo;
  st178 +=  "--------------------------------------------------------------------------------"+aCapo;
  st178 +=  ""+"DELEGA"+aCapo;
  st178 +=  "                             I SOTTOSCRITTI"+aCapo;
  st178 +=  ""+"Codice fiscale  "+blankToDashes((String) fields.get(new Integer(146)))+
            ""+aCapo;
  st178 +=  ""+"Codice fiscale  "+blankToDashes((String) fields.get(new Integer(147)))+
            ""+aCapo;
  st178 +=  ""+aCapo;
  st178 +=  ""+"DELEGANO ALLA REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON L'ESERCIZIO"+aCapo;
  st178 +=  ""+"DELL'OPZIONE PER LA CEDOLARE SECCA IL SIG.RE/SIG.RA"+aCapo;
  st178 +=  ""+aCapo;
  st178 +=  ""+"Codice fiscale  "+blankToDashes((String) fields.get(new Integer(148)));

  // The full text is the three sections joined with no extra separator; each section already ends
  // with its own line break where one is needed.
  stfinale = st38 + st172 + st174 + st175 + st176 + st177 + st178;

  // The same text is also kept split into opening, parties, and properties-to-delegation for the
  // getStringa getters.
  stringa1 = st38 + st172 + st174;
  stringa2 = st175;
  stringa3 = st176 + st177 + st178;

  return stfinale;
 }


 //-------------------------------------------
 /**
  Trasforma la data contenuta nella riga della distinta
  in una data nel formato di stampa
 */
 private String formatLiDate(String stringaContenenteData) {
  String anno = "";
  String mese = "";
  String giorno = "";
  String data = "";

  // The header holds the date as yyyymmdd at offsets 46 to 53, and it is reordered to dd/mm/yyyy
  // with a "Li, " prefix.
  giorno = stringaContenenteData.substring(52, 54);
  mese = stringaContenenteData.substring(50, 52);
  anno = stringaContenenteData.substring(46, 50);
  data = new StringBuffer
          ()
          .append(giorno).append("/").append(mese).append("/").append(anno).toString();
  data = new StringBuffer
          ()
          .append("Li, ").append(data).toString();

  return data;
 }

 public int getEsito(){ return esito; }
 /**
  * Returns the live table, so changes made by a caller are seen by later receipt building and
  * printing.
  */
 public Hashtable getHash(){ return fields; }
 /**
  * Returns the array itself, filled only after stampaPdf or stampaPdfWeb has run.
  */
 public String[] getPagina1Pdf(){ return pagina1Pdf; }
 public String getStringa1(){ return stringa1; }
 public String getStringa2(){ return stringa2; }
 public String getStringa3(){ return stringa3; }

 /**
  * Only an exact run of 16 spaces is replaced; a shorter blank string is returned as it is.
  */
 private String blankToDashes(String stringa){
  if(stringa.equals("                ")) return "----------------";
  return stringa;
 }

 /**
  * The signer flag is printed only for a lessor whose tax code is present.
  */
 private String firmatarioFlag(String codiceFiscale, String firmatario){
  if(codiceFiscale.equals("                ")) return "";
  return yesNo(firmatario);
 }

 /**
  * Expects ddmmyyyy in 8 characters; a blank or all-zero value becomes ten spaces, the width of a
  * formatted date, and a non-blank value shorter than 8 characters makes substring throw.
  */
 private String formatDate(String stringa){
  String r = "";
  if( (stringa.equals("        ")) || (stringa.equals("00000000")) ) {
   r = "          ";
  } else {
   r = stringa.substring(0,2)+"/"+stringa.substring(2,4)+"/"+stringa.substring(4,8);
  }
  return r;
 }

 /**
  * Same split as formatDate, but the empty case gives ten dashes.
  */
 private String formatDateOrDash(String stringa){
  String r = "";
  if( (stringa.equals("        ")) || (stringa.equals("00000000")) ) {
   r = "----------";
  } else {
   r = stringa.substring(0,2)+"/"+stringa.substring(2,4)+"/"+stringa.substring(4,8);
  }
  return r;
 }

 /**
  * Splits each lessor's quota for one property into integer and decimal parts.
  */
 private String[] formatQuotas(String p1, String p2, String p3){
  String []  r = {"","",""};

  // The six spaces keep the width of a formatted quota such as "050,50".
  if(p1.equals("000000") && p2.equals("000000") && p3.equals("000000")){
   r[0] = "      ";
   r[1] = "      ";
   r[2] = "      ";
  } else {
   // Three integer digits and the first two decimals of each six-character quota, so "050500"
   // becomes "050,50". A single all-zero quota is still printed as "000,00"; only when all three
   // are zero is the line blanked.
   r[0] = p1.toString().substring(0,3) + "," + p1.toString().substring(3,5);
   r[1] = p2.toString().substring(0,3) + "," + p2.toString().substring(3,5);
   r[2] = p3.toString().substring(0,3) + "," + p3.toString().substring(3,5);
  }
  return r;
 }

 /**
  * Only the exact codes "1" to "5" get their own names; every other value falls through to
  * "Annuale".
  */
 private String periodicityName(String stringa){
  if(stringa.equals("1")) return "Mensile";
  if(stringa.equals("2")) return "Bimestrale";
  if(stringa.equals("3")) return "Trimestrale";
  if(stringa.equals("4")) return "Quadrimestrale";
  if(stringa.equals("5")) return "Semestrale";
  return "Annuale";
 }

 /**
  * Ten zeros count as no amount; any other ten-digit value is formatted by formatAmount.
  */
 private String formatAmountOrBlank(String stringa){
  if(stringa.equals("0000000000")) return "          ";
  return formatAmount(stringa);
 }

 /**
  * Only "1" gives "SI"; a blank or any other code gives "NO".
  */
 private String yesNo(String stringa){
  if(stringa.equals("1")) return "SI";
  return "NO";
 }

 /**
  Formatta un campo numerico come importo, senza gli zeri iniziali
 */
 private String formatAmount(String amount) {
  String first = "";
  int i = 0;

  // The index limit of 7 stops the scan before the last integer digit at index 7, so that digit
  // always stays.
  while((i < 7) && (amount.charAt(i) == '0')) {
   first = first + amount.charAt(i);
   i++;
  }
  // The integer part runs from the first non-zero digit up to index 7, and the decimals are
  // indices 8 and 9, so "0000123450" gives "1234,50". At most seven leading zeros are dropped, so
  // an amount under one euro keeps its "0", as in "0,50".
  amount = amount.substring(first.length(), 8) + "," + amount.substring(8, 10);
  return amount;
 }

 /**
  Estrae i codici di riscontro
 */
 private String[] extractCodes(String header) {
  String primoCodice = "";
  String secondoCodice = "";
  String [] codici = {"",""};

  // Both codes are 41 characters long, taken from two fixed ranges of the header, so the header
  // must be at least 1960 characters or substring throws.
  primoCodice = header.substring(1841, 1882);
  secondoCodice = header.substring(1919, 1960);

  codici[0] = primoCodice;
  codici[1] = secondoCodice;

  return codici;
 }

 public void stampaPdf() {
  // Page one gets the "Li," date line but no check codes, and the result of eseguiStampa is kept
  // in esito.
  costruisciPagina1(formatLiDate(header), null);

  esito = eseguiStampa(fields, pagina1Pdf, outputPath);

 }

 /**
  * Builds page one with the two check codes from the header, prints it through eseguiStampa with
  * the parsed fields and output path, and returns the bytes from the inherited getPdf.
  */
 public byte[] stampaPdfWeb() {

  costruisciPagina1(formatLiDate(header), extractCodes(header));

  esito = eseguiStampa(fields, pagina1Pdf, outputPath);

  return getPdf();
 }

}
