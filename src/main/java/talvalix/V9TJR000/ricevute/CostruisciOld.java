/*
 * Slices a fixed-width rental-contract record into numbered fields and renders them as a receipt
 * text. The constructor cuts the record once into a Hashtable keyed 1 to 155.
 * costruisciStringaFinale then reads fields by those keys and passes them through small formatters
 * for dates, amounts, ownership shares, yes/no flags and periodicity. It concatenates the sections
 * into one string, with either "\n" or "<br>" as the line break. It also caches the receipt in
 * three parts, and the getters return empty strings until costruisciStringaFinale has run at least
 * once.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Hashtable;

/**
 * The fields table links the two phases: it is filled once by the constructor and only read by the
 * rendering code afterwards.
 */
public class CostruisciOld
{

  /**
   * The raw record. parseFields slices its first 1789 characters, so any shorter input makes the
   * constructor throw StringIndexOutOfBoundsException.
   */
  private String data = null;
  /**
   * Only the exact value "I" switches the output to HTML line breaks; any other value keeps "\n".
   * A null value makes costruisciStringaFinale throw NullPointerException at the equals call.
   */
  private String separator = null;

  //Hashtable dove verranno inseriti i campi estratti dal tracciato
  private Hashtable fields = new Hashtable(); 

  /**
   * The three parts of the last receipt built. They stay "" until costruisciStringaFinale runs,
   * and each call overwrites them.
   */
  private String stringa1 = "";
  private String stringa2 = "";
  private String stringa3 = "";

  public CostruisciOld(String data, String separator)
  {
   this.data = data;
   this.separator = separator;

   // parseFields fills the already-initialised table and returns that same object, so this
   // assignment keeps it. Parsing happens here, before any rendering call, so a malformed record
   // fails at construction time.
   this.fields = parseFields();
  }


  /**Funzione che si occupa di fare il parsing del testo iniziale e di
   * inserirlo in una Hashtable (fields), indicizzata dalla posizione del campo
   */
  private Hashtable parseFields()
   {
      // dataIndex is where the current field starts in data and curIndex where it ends. count is a
      // running total of field lengths that is used only for the cutoff check.
      int dataIndex = 0;
      int curIndex = 0;
      int count = 0;
      // With the lengths below, fields 1 to 155 end at offset 1789. Adding field 156 (54
      // characters) brings count to 1843, which reaches this limit, so the loop stops and fields
      // 156 to 158 are never sliced or stored.
      int offsetLimit = 1840;
      // lunghezze dei campi del tracciato; il primo elemento non e' una lunghezza e viene saltato
      String[] fieldLengths = {
			"#3626234631", "1", "16", "8", "4", "16", "23", "15", "17", "16", "60", "40", "3", "3", "16",
			"24", "20", "8", "1", "40", "2", "1", "1", "16", "24", "20", "8", "1", "40", "2", "1", "1", "16", "24",
			"20", "8", "1", "40", "2", "1", "1", "16", "24", "20", "8", "1", "40", "2", "16", "24", "20", "8", "1",
			"40", "2", "16", "24", "20", "8", "1", "40", "2", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3",
			"10", "40", "2", "4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10",
			"40", "2", "4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2",
			"4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2", "4", "35",
			"10", "1", "10", "1", "1", "8", "8", "8", "8", "1", "16", "1", "8", "1", "16", "16", "16", "40", "40",
			"20", "20", "20", "20", "20", "54", "20", "34"
			};


      //Costruzione dell'hashtable
      for(int i = 1; i < fieldLengths.length; i++)
      {
          // count already includes the current field when it is tested, so a field is stored only
          // if it ends before offset 1840; the loop breaks before the field that would reach it.
          count += Integer.parseInt(fieldLengths[i]);
          if( count >= offsetLimit)
              break;
          curIndex = dataIndex +  Integer.parseInt(fieldLengths[i]);
          // The key is the array index, so key N holds the Nth length's slice. Integer keys
          // compare by value, so later lookups with new Integer(N) find it. For example, field 1
          // is character 0, field 2 is characters 1 to 16 and field 3 is characters 17 to 24.
          fields.put(new Integer(i), data.substring(dataIndex , curIndex));

	  // The next field starts exactly where this one ended, so the fields tile the record with no
	  // gaps or separators.
	  dataIndex = curIndex;
      }
      return fields;
   }


   /**Questa funzione si occupa di costruire il testo completo della ricevuta
    */
   public String costruisciStringaFinale()
   {
    // The default break is "\n", and it applies to every separator value except "I".
    String A_CAPO = "\n";


    String formattedString = "";

    if(separator.equals("I"))
    {
        A_CAPO = "<br>";
    }

      // Field 6 is 23 characters long; the protocol is printed as its first 17 characters, a dash,
      // then the remaining 6. Field 140 is passed through formatDate, so a blank or zero value
      // shows as ten spaces.
      String header = "RICEVUTA DI REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON OPZIONE PER LA"+A_CAPO+
                        "CEDOLARE SECCA - SIRIA"+A_CAPO+
			"" + A_CAPO + ""+
			"In data " + formatDate( (String)fields.get(new Integer(140)))+
			" il sistema informativo dell'Agenzia delle Entrate ha"+A_CAPO+
			"" + "acquisito con protocollo "+
			fields.get(new Integer(6)).toString().substring(0, 17)+
			"-"+fields.get(new Integer(6)).toString().substring(17, 23)+
			" la denuncia per la"+A_CAPO+
			"" + "registrazione telematica del contratto di locazione con opzione per la"+A_CAPO+
			"" + "cedolare secca (D.Lgs 14 marzo, 2011, n. 23), presentata da "+
			fields.get(new Integer(2));
    String trasmessoDa = "";

    // Field 10 is 60 characters wide, and only an exactly all-blank value counts as empty. In that
    // case the sentence just closes with a period; otherwise the trimmed name follows on a new
    // line before the period.
    if(fields.get(new Integer(10)).equals("                                                            "))
    {
        trasmessoDa = ".";
    }
    else
      trasmessoDa =
		""+A_CAPO+"" +
		"e trasmessa da "+
		((String)fields.get(new Integer(10))).trim()+
		".";


    String locazioneDelImmobileEnte = "";
    String ditta = "";
		// Field 23 is the tax code that is later printed under LOCATORE L2. When it is blank, the
		// text uses the singular "locatore"; otherwise it uses the plural "locatori". The trailing
		// breaks add the same spacing in both branches.
		if(fields.get(new Integer(23)).equals("                "))
		{
			locazioneDelImmobileEnte = A_CAPO+""+
					 "" + A_CAPO + ""+
					 "Il contratto e' stato registrato ed e' stata contestualmente acquisita"+A_CAPO+
					 "" +
					 "l'opzione per la cedolare secca esercitata dal locatore."+A_CAPO+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 "";
		}
		else
		{
			locazioneDelImmobileEnte = A_CAPO+""+
				 "" + A_CAPO + ""+
				 "Il contratto e' stato registrato ed e' stata contestualmente acquisita"+A_CAPO+
				 "" +
				 "l'opzione per la cedolare secca esercitata dai locatori."+A_CAPO+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 ""+A_CAPO+""+
				 "";
		}

    // Part one is the header, the transmitter sentence and the registration paragraph, in that
    // order.
    String stringaDaVisualizzare1 =	header +
					trasmessoDa +
					locazioneDelImmobileEnte+
					""; 


    // Part two reads landlord blocks of nine fields each, starting at keys 14, 23 and 32, and
    // tenant blocks of seven fields each, starting at 41, 48 and 55. Each landlord's Firmatario
    // value combines the block's first field (the tax code) with its last field (22, 31 or 40)
    // through signatoryFlag. Raw fields are printed with their fixed-width padding intact.
    String stringaDaVisualizzare2 =
			"      DENUNCIA PER LA REGISTRAZIONE TELEMATICA DEI CONTRATTI DI LOCAZIONE"
			+A_CAPO+""+ 
			"           DI BENI IMMOBILI AD USO ABITATIVO E RELATIVE PERTINENZE ED "
			+A_CAPO+""+
			"                  ESERCIZIO DELL'OPZIONE PER LA CEDOLARE SECCA"+
			A_CAPO+""+
			A_CAPO+""+
			"Data di registrazione del contratto "+formatDate((String)fields.get(new Integer(140)))+
			""+
    			A_CAPO+""+
			"Estremi atto  "+
			fields.get(new Integer(7))+
			"          "+
    			A_CAPO+""+
			"Prot. telematico "+
			fields.get(new Integer(6)).toString().substring(0, 17)+
			"-"+fields.get(new Integer(6)).toString().substring(17, 23)+
			""+
    			A_CAPO+""+
			 "ID. telematico del contratto "+
			fields.get(new Integer(8))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			 "Direzione Prov.le di "+
			fields.get(new Integer(149))+
			""+
    			A_CAPO+""+
			 "Ufficio territoriale di "+
			fields.get(new Integer(150))+
			""+
    			A_CAPO+""+
			"--------------------------------------------------------------------------------"+
			A_CAPO+""+
			 "LOCATORE L1"+
    			A_CAPO+""+
			 "Codice fiscale "+
			fields.get(new Integer(14))+
			"    Firmatario "+
			signatoryFlag( (String)fields.get(new Integer(14)), (String)fields.get(new Integer(22)) )+
			""+
    			A_CAPO+""+
			 "Cognome e Nome "+
			fields.get(new Integer(15))+
			" "+
			fields.get(new Integer(16))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(17)))+
			"    Sesso "+
			fields.get(new Integer(18))+
			""+
    			A_CAPO+""+
			 "Comune di Nascita "+
			fields.get(new Integer(19))+
			" Prov. "+
			fields.get(new Integer(20))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			 "LOCATORE L2"+
    			A_CAPO+""+
			 "Codice fiscale "+
			fields.get(new Integer(23))+
			"    Firmatario "+
			signatoryFlag( (String)fields.get(new Integer(23)), (String)fields.get(new Integer(31)) )+
			""+
    			A_CAPO+""+
			 "Cognome e Nome "+
			fields.get(new Integer(24))+
			" "+
			fields.get(new Integer(25))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(26)))+
			"    Sesso "+
			fields.get(new Integer(27))+
			""+
    			A_CAPO+""+
			 "Comune di Nascita "+
			fields.get(new Integer(28))+
			" Prov. "+
			fields.get(new Integer(29))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			 "LOCATORE L3"+
    			A_CAPO+""+
			 "Codice fiscale "+
			fields.get(new Integer(32))+
			"    Firmatario "+
			signatoryFlag( (String)fields.get(new Integer(32)), (String)fields.get(new Integer(40)) )+
			""+
    			A_CAPO+""+
			 "Cognome e Nome "+
			fields.get(new Integer(33))+
			" "+
			fields.get(new Integer(34))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(35)))+
			"    Sesso "+
			fields.get(new Integer(36))+
			""+
    			A_CAPO+""+
			 "Comune di Nascita "+
			fields.get(new Integer(37))+
			" Prov. "+
			fields.get(new Integer(38))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			"--------------------------------------------------------------------------------"+
			A_CAPO+""+
			"CONDUTTORE C1"+
    			A_CAPO+""+
			"Codice fiscale "+
			fields.get(new Integer(41))+
			"      "+
    			A_CAPO+""+
			"Cognome e Nome "+
			fields.get(new Integer(42))+
			" "+
			fields.get(new Integer(43))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(44)))+
			"    Sesso "+
			fields.get(new Integer(45))+
			""+
    			A_CAPO+""+
			"Comune di Nascita "+
			fields.get(new Integer(46))+
			" Prov. "+
			fields.get(new Integer(47))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			"CONDUTTORE C2"+
    			A_CAPO+""+
			"Codice fiscale "+
			fields.get(new Integer(48))+
			"      "+
    			A_CAPO+""+
			"Cognome e Nome "+
			fields.get(new Integer(49))+
			" "+
			fields.get(new Integer(50))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(51)))+
			"    Sesso "+
			fields.get(new Integer(52))+
			""+
    			A_CAPO+""+
			"Comune di Nascita "+
			fields.get(new Integer(53))+
			" Prov. "+
			fields.get(new Integer(54))+
			""+
    			A_CAPO+""+
    			A_CAPO+""+
			"CONDUTTORE C3"+
    			A_CAPO+""+
			"Codice fiscale "+
			fields.get(new Integer(55))+
			"      "+
    			A_CAPO+""+
			"Cognome e Nome "+
			fields.get(new Integer(56))+
			" "+
			fields.get(new Integer(57))+
			""+
    			A_CAPO+""+
			 "Data di Nascita  "+
			formatDate((String)fields.get(new Integer(58)))+
			"    Sesso "+
			fields.get(new Integer(59))+
			""+
    			A_CAPO+""+
			"Comune di Nascita "+
			fields.get(new Integer(60))+
			" Prov. "+
			fields.get(new Integer(61))+
			""+
    			A_CAPO+
			"--------------------------------------------------------------------------------"+""+
    			A_CAPO;


   // Part three reads one property block and three appurtenance blocks of 18 fields each, starting
   // at keys 62, 80, 98 and 116. The first three fields of each block are the landlords' shares.
   // formatShares is called three times per block with the same arguments, and each call keeps one
   // index. Tipologia is read from keys 152 to 155, not from inside the block.
   String stringaDaVisualizzare3 =
	"DATI DEGLI IMMOBILI"+A_CAPO+
	""+A_CAPO+
	"IMMOBILE"+A_CAPO+
	""+
	"POSSESSO L1 "+formatShares((String)fields.get(new Integer(62)), 
		(String)fields.get(new Integer(63)), (String)fields.get(new Integer(64)) )[0]+
	"%    POSSESSO L2 "+formatShares((String)fields.get(new Integer(62)), 
		(String)fields.get(new Integer(63)), (String)fields.get(new Integer(64)) )[1]+
	"%    POSSESSO L3 "+formatShares((String)fields.get(new Integer(62)), 
		(String)fields.get(new Integer(63)), (String)fields.get(new Integer(64)) )[2]+
	"%"+A_CAPO+""+
	"Comune "+
	fields.get(new Integer(74))+
	" Prov. "+
	fields.get(new Integer(75))+
	"   Codice Comune "+
	fields.get(new Integer(65))+
	" "+A_CAPO+""+
	"I/P "+
	fields.get(new Integer(66))+
        " Sez urbana/Comune catastale "+
	fields.get(new Integer(67))+
	" Foglio "+
	fields.get(new Integer(68))+
	" Particella "+
	fields.get(new Integer(69))+
	"/"+fields.get(new Integer(70))+
	" "+A_CAPO+""+
	"Subalterno "+
	fields.get(new Integer(71))+
	" Categoria catastale "+
	fields.get(new Integer(72))+
        " Rendita catastale "+
	formatAmouserOrBlank( ((String)fields.get(new Integer(73))) )+
	""+
	A_CAPO+""+
	"Tipologia "+
	fields.get(new Integer(152))+
	" Indirizzo  "+
	fields.get(new Integer(77))+
	""+
	A_CAPO+""+
	"Numero "+
	fields.get(new Integer(78))+
	""+
	A_CAPO+""+
	A_CAPO+""+
	"PERTINENZA 1"+A_CAPO+
	""+
	"POSSESSO L1 "+formatShares((String)fields.get(new Integer(80)), 
		(String)fields.get(new Integer(81)), (String)fields.get(new Integer(82)) )[0]+
	"%    POSSESSO L2 "+formatShares((String)fields.get(new Integer(80)), 
		(String)fields.get(new Integer(81)), (String)fields.get(new Integer(82)) )[1]+
	"%    POSSESSO L3 "+formatShares((String)fields.get(new Integer(80)), 
		(String)fields.get(new Integer(81)), (String)fields.get(new Integer(82)) )[2]+
	"%"+A_CAPO+""+
	"Comune "+
	fields.get(new Integer(92))+
	" Prov. "+
	fields.get(new Integer(93))+
	"   Codice Comune "+
	fields.get(new Integer(83))+
        " "+
	A_CAPO+""+
        "I/P "+
	fields.get(new Integer(84))+
        " Sez urbana/Comune catastale "+
	fields.get(new Integer(85))+
	" Foglio "+
	fields.get(new Integer(86))+
	" Particella "+
	fields.get(new Integer(87))+
	"/"+fields.get(new Integer(88))+
	" "+
	A_CAPO+""+
        "Subalterno "+
	fields.get(new Integer(89))+
	" Categoria catastale "+
	fields.get(new Integer(90))+
        " Rendita catastale "+
	formatAmouserOrBlank( ((String)fields.get(new Integer(91))) )+
        ""+
	A_CAPO+""+
	"Tipologia "+
	fields.get(new Integer(153))+
	" Indirizzo  "+
	fields.get(new Integer(95))+
	""+
	A_CAPO+""+
	"Numero "+
	fields.get(new Integer(96))+
	""+
	A_CAPO+""+
	A_CAPO+""+
	"PERTINENZA 2"+A_CAPO+
	""+
	"POSSESSO L1 "+formatShares((String)fields.get(new Integer(98)), 
		(String)fields.get(new Integer(99)), (String)fields.get(new Integer(100)) )[0]+
	"%    POSSESSO L2 "+formatShares((String)fields.get(new Integer(98)), 
		(String)fields.get(new Integer(99)), (String)fields.get(new Integer(100)) )[1]+
	"%    POSSESSO L3 "+formatShares((String)fields.get(new Integer(98)), 
		(String)fields.get(new Integer(99)), (String)fields.get(new Integer(100)) )[2]+
	"%"+
	A_CAPO+""+
	"Comune "+
	fields.get(new Integer(110))+
	" Prov. "+
	fields.get(new Integer(111))+
	"   Codice Comune "+
	fields.get(new Integer(101))+
        " "+
	A_CAPO+""+
        "I/P "+
	fields.get(new Integer(102))+
        " Sez urbana/Comune catastale "+
	fields.get(new Integer(103))+
	" Foglio "+
	fields.get(new Integer(104))+
	" Particella "+
	fields.get(new Integer(105))+
	"/"+fields.get(new Integer(106))+
	" "+
	A_CAPO+""+
        "Subalterno "+
	fields.get(new Integer(107))+
 	" Categoria catastale "+
	fields.get(new Integer(108))+
        " Rendita catastale "+
	formatAmouserOrBlank( ((String)fields.get(new Integer(109))) )+
	""+
	A_CAPO+""+
	"Tipologia "+
	fields.get(new Integer(154))+
	" Indirizzo  "+
	fields.get(new Integer(113))+
	""+
	A_CAPO+""+
	"Numero "+
	fields.get(new Integer(114))+
	""+
	A_CAPO+""+
	A_CAPO+""+
	"PERTINENZA 3"+A_CAPO+
	""+
	"POSSESSO L1 "+formatShares((String)fields.get(new Integer(116)), 
		(String)fields.get(new Integer(117)), (String)fields.get(new Integer(118)) )[0]+
	"%    POSSESSO L2 "+formatShares((String)fields.get(new Integer(116)), 
		(String)fields.get(new Integer(117)), (String)fields.get(new Integer(118)) )[1]+
	"%    POSSESSO L3 "+formatShares((String)fields.get(new Integer(116)), 
		(String)fields.get(new Integer(117)), (String)fields.get(new Integer(118)) )[2]+
	"%"+
	A_CAPO+""+
	"Comune "+
	fields.get(new Integer(128))+
	" Prov. "+
	fields.get(new Integer(129))+
	"   Codice Comune "+
	fields.get(new Integer(119))+
        " "+
	A_CAPO+""+
        "I/P "+
	fields.get(new Integer(120))+
        " Sez urbana/Comune catastale "+
	fields.get(new Integer(121))+
	" Foglio "+
	fields.get(new Integer(122))+
	" Particella "+
	fields.get(new Integer(123))+
	"/"+fields.get(new Integer(124))+
	" "+A_CAPO+""+
	"Subalterno "+
	fields.get(new Integer(125))+
	" Categoria catastale "+
	fields.get(new Integer(126))+
        " Rendita catastale "+
	formatAmouserOrBlank( ((String)fields.get(new Integer(127))) )+
	""+
	A_CAPO+""+
	"Tipologia "+
	fields.get(new Integer(155))+
	" Indirizzo  "+
	fields.get(new Integer(131))+
	""+
	A_CAPO+""+
	"Numero "+
	fields.get(new Integer(132))+
	""+
	A_CAPO+""+
	A_CAPO+""+
	"--------------------------------------------------------------------------------"+
	A_CAPO+""+
   	"CONTRATTO - REGISTRAZIONE DEL CONTRATTO"+A_CAPO+
	""+
	"Canone "+formatAmouserOrBlank((String)fields.get(new Integer(134)))+
	"         Canone concordato "+yesNo( (String)fields.get(new Integer(135)) )+
	"        Periodicita' "+formatPeriodicity( (String)fields.get(new Integer(136)) )+
	""+
	A_CAPO+""+
   	"Data di stipula  "+formatDate( (String)fields.get(new Integer(137)) )+
	"           Durata dal "+formatDate( (String)fields.get(new Integer(138)) )+
	" al "+formatDate( (String)fields.get(new Integer(139)) )+
	""+
	A_CAPO+""+
	A_CAPO+""+
   	"--------------------------------------------------------------------------------"+
	A_CAPO+""+
   	"IMPEGNO ALLA PRESENTAZIONE TELEMATICA"+
	A_CAPO+""+
   	"Codice fiscale dell'intermediario "+blankToDashes( (String)fields.get(new Integer(142)) )+
	""+
	A_CAPO+""+
    "";

// Field 143 is a single character: "1" and "2" select a sentence, and any other value leaves this
// part empty.
String stringaDaVisualizzare5 = "";
    if((fields.get(new Integer(143))).equals("1"))
    {
    stringaDaVisualizzare5 = 
                        "la denuncia e' stata predisposta dal locatore firmatario"+A_CAPO+
    "";
    }
    else if((fields.get(new Integer(143))).equals("2"))
    {
    stringaDaVisualizzare5 = 
                        "la denuncia e' stata predisposta dall'intermediario che effettua l'invio"+A_CAPO+
    "";
    }



String stringaDaVisualizzare6 = "";

 
    // Part six prints the commitment date, showing dashes when it is blank or zero, and the three
    // delegation tax codes (146 to 148), showing dashes when a code is all blanks.
    stringaDaVisualizzare6 = 
			"Data dell'impegno  " + 
			formatDateOrDashes((String)fields.get(new Integer(144)))+""+
                        A_CAPO+""+
			A_CAPO+""+
			"--------------------------------------------------------------------------------"+
			A_CAPO+""+
			"DELEGA"+A_CAPO+
     			"                             I SOTTOSCRITTI"+A_CAPO+
			""+
			"Codice fiscale  " +
			blankToDashes((String)fields.get(new Integer(146)))+""+
			A_CAPO+""+
			"Codice fiscale  " +
			blankToDashes((String)fields.get(new Integer(147)))+""+
			A_CAPO+""+
			A_CAPO+""+
     			"DELEGANO ALLA REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON L'ESERCIZIO"+A_CAPO+""+
     			"DELL'OPZIONE PER LA CEDOLARE SECCA IL SIG.RE/SIG.RA"+A_CAPO+""+
			A_CAPO+""+
			"Codice fiscale  " +
			blankToDashes((String)fields.get(new Integer(148)));


        // The full receipt is parts 1, 2, 3, 5 and 6 concatenated in that order.
        String STRINGA_FORMATTATA = stringaDaVisualizzare1+stringaDaVisualizzare2+
					    stringaDaVisualizzare3+ stringaDaVisualizzare5+
					    stringaDaVisualizzare6; 

	this.stringa1 = stringaDaVisualizzare1;
	this.stringa2 = stringaDaVisualizzare2;
	// stringa3 gathers parts 3, 5 and 6, so concatenating the three getters' values gives exactly
	// the string returned below.
	this.stringa3 = stringaDaVisualizzare3+ stringaDaVisualizzare5+
					    stringaDaVisualizzare6;
	return STRINGA_FORMATTATA;
    }

    public Hashtable getHash()
    {
	// Returns the internal table itself, so any change a caller makes through it alters what later
	// calls to costruisciStringaFinale print.
	return fields;
    }

    public String getStringa1()
    {
	// Holds a value only after costruisciStringaFinale has run; the same applies to the two
	// getters below.
	return this.stringa1;
    }

    public String getStringa2()
    {
	return this.stringa2;
    }

    public String getStringa3()
    {
	return this.stringa3;
    }



    private String blankToDashes(String strToCheck)
    {
	// Only a value of exactly 16 spaces is replaced with 16 dashes. Any other length, or a partly
	// blank value, is returned unchanged. The fields passed in here are all 16 characters wide.
	if(strToCheck.equals("                "))
		return "----------------";
	else
		return strToCheck;
    }


    /**Restituisce "" se il codice fiscale e' vuoto, altrimenti SI/NO in base al flag
     */
    private String signatoryFlag(String field1, String field2)
    {
    // field1 is a landlord tax code. An empty landlord slot prints nothing after Firmatario
    // instead of "NO"; otherwise the one-character flag in field2 decides.
    if (field1.equals("                "))
      return "";
   
   return yesNo(field2);
  }

  private String formatDate(String strDateToFormat)
  {
	String formattedDate = "";
	// A blank or all-zero date becomes ten spaces, the same width as a formatted date, so the
	// columns stay aligned. Otherwise a slash is inserted after characters 2 and 4, so "12345678"
	// gives "12/34/5678". The input must be at least eight characters long.
	if (strDateToFormat.equals("        ") || 
	    strDateToFormat.equals("00000000") ) 
		return "          ";
	else 
		{
			return strDateToFormat.substring(0,2)+
				 "/"+strDateToFormat.substring(2,4)+
				 "/"+strDateToFormat.substring(4,8);
		}	
  }

   private String formatDateOrDashes(String strDateToFormat)
  {
	String formattedDate = "";
	// Behaves like formatDate except that a missing date shows ten dashes. It is called only for
	// the commitment date, field 144.
	if (strDateToFormat.equals("        ") || 
	    strDateToFormat.equals("00000000") ) 
		return "----------";
	else 
		{
			return strDateToFormat.substring(0,2)+
				 "/"+strDateToFormat.substring(2,4)+
				 "/"+strDateToFormat.substring(4,8);
		}	
  }


    /**Formatta le tre percentuali di possesso; se sono tutte a zero
     * restituisce tre campi vuoti
     */
    private String[] formatShares(String possesso1,
			String possesso2, String possesso3)
    {
	String[] returnedValue = {"","",""};
	
	// The blank output applies only when all three shares are zero. If just one of them is
	// "000000", it prints as "000,00" alongside the others.
	if( (possesso1.equals("000000"))                 &&
	    (possesso2.equals("000000"))                 &&
	    (possesso3.equals("000000"))         )
	{
		// Six spaces match the width of a formatted share such as "050,50".
		returnedValue[0] = "      ";
		returnedValue[1] = "      ";
		returnedValue[2] = "      ";
	}
	else
	{
	    // Shares are six-character strings. The first three characters become the integer part and
	    // characters 3 and 4 the decimals, so "050500" gives "050,50".
	    returnedValue[0] = possesso1.toString().substring(0,3)+","+possesso1.toString().substring(3,5);
	    returnedValue[1] = possesso2.toString().substring(0,3)+","+possesso2.toString().substring(3,5);
	    returnedValue[2] = possesso3.toString().substring(0,3)+","+possesso3.toString().substring(3,5);
	}
	return returnedValue;
    }



    private String formatPeriodicity(String periodicity)
    {
	// Codes "1" to "5" map to named periods. Any other value, including a blank, falls through to
	// "Annuale".
	if(periodicity.equals("1"))
	{
	    return "Mensile";
	}
	else if(periodicity.equals("2"))
	{
	    return "Bimestrale";
	}
	else if(periodicity.equals("3"))
	{
	    return "Trimestrale";
	}
	else if(periodicity.equals("4"))
	{
	    return "Quadrimestrale";
	}
	else if(periodicity.equals("5"))
	{
	    return "Semestrale";
	}
	else
	{
	    return "Annuale";
	}
    }


    private String formatAmouserOrBlank(String amount)
    {
        // A zero amount prints as ten spaces instead of reaching formatAmount, where it would
        // become "0,00". The amount fields passed here are ten characters wide.
        if(amount.equals("0000000000"))
        {
            return "          ";
        }
        else
        {
            return formatAmount(amount);
        }
    }



  private String yesNo(String field2)
  {
 
     // Any value other than "1", including a blank, yields "NO".
     if(field2.equals("1"))
     {
     	return "SI";
     }
     else
     {
      return "NO";
     }
   }



  // toglie gli zeri iniziali e separa i decimali con la virgola
  private String formatAmount(String _amount)
  {
	int leadingZeros = 0;
	// At most positions 0 to 6 are checked, so position 7 always starts the integer part. For
	// example, "0000000050" counts seven zeros and gives "0" + "," + "50", which is "0,50".
	for(int i=0;i<7 && _amount.charAt(i) == '0';i++)
	{
		leadingZeros++;
	}

	// Expects a ten-character amount; at most seven leading zeros are dropped, so an amount under
	// one euro keeps its "0". For example, "0000123400" has four leading zeros and gives "1234,00".
	return _amount.substring(leadingZeros,8) + "," + _amount.substring(8,10);
   }


}
