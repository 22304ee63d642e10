package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text lines of a receipt from two fixed-position records, dataRecord and caseText.
 * Position 17 holds a one-letter status, where "R" and "Q" drive the confirmation and
 * non-conformity notices. Positions 27-30 hold the model code.
 */
public class DatiRicevuta15
{

       //
       // Fields
       //

  private static String fileSeparator = File.separator;
  /**
   * All four fields start empty. Any builder called before dataRecord and caseText are filled
   * fails on its first substring.
   */
  private String caseText = "";
  private String dataRecord = "";
  private String outputMode = "";
  private String retryFlag = "";

  private DiaDecoder decoder = null;

       //
       // Methods
       //

  private Vector buildDestinationNotice()
  {

    // Outside mode "I" the headings are wrapped in the markers "~2" and "~1" and lines end with
    // "\n". Mode "I" switches to HTML bold and <br>.
    String openBracket = "~2", closeBracket = "~1", eol = "\n", nowLine = "";
    if ( outputMode.equals( "I" ) ) {
      openBracket = "<strong>";
      closeBracket = "</strong>";
      eol = "<br>";
    }
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'OTTO PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    String choiceRow = describeReligionChoiceB();
    Vector separatorRows = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    // Each heading is one element made of three bold pieces. Elements begin with line-break
    // markers rather than ending with them, so the caller joins them without separators.
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    // Only the middle label changes (OTTO to CINQUE). The other two are rebuilt with the same
    // text.
    operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL CINQUE PER MILLE " ).append( closeBracket ).toString();
    irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    choiceRow = buildPurposeTextB();
    // eol, then a space, then eol gives a visible blank line that holds one space.
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    // These two privacy lines exist only in buildDestinationNotice. buildDestinationBlock stops
    // after the two choices and is always HTML, whatever outputMode is.
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente " ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione." ).toString() );

    return separatorRows;

  }

  private Vector buildDestinationBlock()
  {

    String nowLine = "", openBracket = "<strong>", closeBracket = "</strong>", eol = "<br>";
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'OTTO PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    String choiceRow = describeReligionChoiceB();
    Vector destinationBlock = new Vector();
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL CINQUE PER MILLE " ).append( closeBracket ).toString();
    irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    choiceRow = buildPurposeTextB();
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );

    return destinationBlock;

  }

  private Vector buildTwoPerMilleBlock()
  {

    String nowLine = "", openBracket = "<strong>", closeBracket = "</strong>", eol = "<br>";
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL 2 PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    String choiceRow = partyPreference();
    Vector twoBlock = new Vector();
    // Unlike the other heading elements, this one has no leading eol, so it continues whatever the
    // caller printed before it.
    twoBlock.addElement( new StringBuffer( String.valueOf( operationLabel ) ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    twoBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );

    return twoBlock;

  }

  private Vector buildSubjectLines()
  {
    String fiscalCodeTest = "---", surnameTest = "---", mefCodeTest = "---", inpdapCodeTest = "---";
    // Every field here is read by fixed position, so dataRecord must hold at least 548 characters
    // or substring throws StringIndexOutOfBoundsException. The 11-character field at 463-474 shows
    // "---" when it is blank or exactly "0" after trimming, so "00000000000" is still printed as
    // is.
    if ( dataRecord.substring( 463, 474 ).trim().equals( "" ) || dataRecord.substring( 463, 474 ).trim().equals( "0" ) )
      fiscalCodeTest = "---";
    else
      fiscalCodeTest = dataRecord.substring( 463, 474 ).trim();
    if ( dataRecord.substring( 488, 548 ).trim().equals( "" ) )
      surnameTest = "---";
    else
      surnameTest = dataRecord.substring( 488, 548 ).trim();
    if ( dataRecord.substring( 481, 488 ).trim().equals( "" ) || dataRecord.substring( 481, 488 ).trim().equals( "0" ) )
      mefCodeTest = "---";
    else
      mefCodeTest = dataRecord.substring( 481, 488 ).trim();
    if ( dataRecord.substring( 474, 481 ).trim().equals( "" ) || dataRecord.substring( 474, 481 ).trim().equals( "0" ) )
      inpdapCodeTest = "---";
    else
      inpdapCodeTest = dataRecord.substring( 474, 481 ).trim();
    Vector subjectLines = new Vector();
    Vector lines = new Vector();
    // The surname field is 60 characters, trimmed, and wrapped at 39. Only the first two pieces
    // returned by splitAtWidth are printed; any further piece is dropped.
    if ( surnameTest.length() > 39 )
      lines = splitAtWidth( surnameTest, 39 );
    else
      lines.addElement( surnameTest );
    subjectLines.addElement( new StringBuffer( "Denominazione  : " ).append( lines.elementAt( 0 ) ).toString() );
    if ( lines.size() > 1 )
      subjectLines.addElement( new StringBuffer( "                 " ).append( lines.elementAt( 1 ) ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice fiscale : " ).append( fiscalCodeTest ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice INPDAP  : " ).append( inpdapCodeTest ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice MEF     : " ).append( mefCodeTest ).toString() );

    return subjectLines;

  }

  private Vector buildNotices()
  {

    String lineBreak = "\n";
    if ( outputMode.equals( "I" ) )
      lineBreak = "<br>";
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;
    String s = "";
    // Notizia dichiarazione congiunta
    if ( flatRecord.substring( 27, 30 ).startsWith( "730" ) ) {
      s = flatRecord.substring( 2167, 2168 );
      if ( s.equals( "1" ) ) {
        noticesVector.addElement( "- Dichiarazione congiunta" );
      }
      s = "";
      s = dataRecord.substring( 2306, 2307 );
      // This flag is tested for "2", not "1".
      if ( s.equals( "2" ) ) // casella assenza dati 730/4
        noticesVector.addElement( new StringBuffer( "- Casella assenza dati modello 730/4 impostata per assenza importi " ).append( lineBreak ).append( "  da conguagliare a cura del sostituto d'imposta" ).toString() );
      s = "";
      s = flatRecord.substring( 2304, 2305 );
      if ( s.equals( "1" ) ) // dichiarante esonerato
        noticesVector.addElement( "- Dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
      s = "";
      s = flatRecord.substring( 2305, 2306 );
      if ( s.equals( "1" ) ) // coniuge esonerato
        noticesVector.addElement( "- Coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
      s = "";
      // Aggiunta cf tutore o rappresentante
      s = flatRecord.substring( 2307, 2308 );
      // The representative notice for 730 needs flag 2307 and status "R".
      if ( s.equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" ) )
        noticesVector.addElement( "- Codice fiscale del rappesentante, tutore o altro confermato" );
    } // flatRecord di modello 730

    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) ) {
      s = "";
      s = flatRecord.substring( 2125, 2126 );
      if ( s.equals( "1" ) ) // dichiarazione oggetto di controllo dei documenti esibiti
        noticesVector.addElement( "- Dichiarazione oggetto di controllo dei documenti esibiti" );
      s = "";
      s = flatRecord.substring( 2172, 2173 );
      if ( s.equals( "1" ) ) // Il contribuente e' titolare di una partita IVA attiva
        noticesVector.addElement( new StringBuffer( "- Avviso: il contribuente risulta titolare di una partita IVA attiva in " ).append( lineBreak ).append( "  Anagrafe Tributaria" ).toString() );
      s = "";
    } // flatRecord modello Unico

    // The test is on "U" alone, so UNI records also enter this block. A UNI record can therefore
    // get both the UNI notices and this one, in that order.
    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) ) {
      s = "";
      s = flatRecord.substring( 2126, 2127 );
      if ( s.equals( "1" ) )
        noticesVector.addElement( new StringBuffer( "- Non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini " ).append( lineBreak ).append( "  della presentazione degli studi di settore" ).toString() );
      s = "";
    }

    String FC_mefStruttura = "";

    // Flags 2122 and 2308 are checked separately. Both anomaly lines can appear, the second one
    // also naming the spouse.
    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) || flatRecord.substring( 27, 30 ).startsWith( "730" ) ) { // Unico o 730
      s = flatRecord.substring( 2122, 2123 );
      if ( s.equals( "1" ) ) // presenza 5 per mille anomalo
        noticesVector.addElement( new StringBuffer( "- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " ).append( lineBreak ).append( "  del codice fiscale dell'ente beneficiario da parte del dichiarante" ).toString() );
      s = flatRecord.substring( 2308, 2309 );
      if ( s.equals( "1" ) ) // presenza 5 per mille anomalo
        noticesVector.addElement( new StringBuffer( "- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " ).append( lineBreak ).append( "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge" ).toString() );
    } // if flatRecord Unico o 730

    // A record gets this notice when flag 1807 is set or when status 17 is "Q". The confirmed
    // wording (flag 74) takes precedence. A "Q" record with neither flag 74 nor flag 1807 adds
    // nothing here.
    if ( flatRecord.substring( 1807, 1808 ).equals( "1" ) || flatRecord.substring( 17, 18 ).equals( "Q" ) ) {
      if ( flatRecord.substring( 74, 75 ).equals( "1" ) ) { // ma confermata
        noticesVector.addElement( "- Dichiarazione non conforme alle specifiche anche se confermata dall'utente" );
      } else if ( flatRecord.substring( 1807, 1808 ).equals( "1" ) ) {
        noticesVector.addElement( "- Dichiarazione non conforme alle specifiche" );
      }
    }
    // This is independent of the block above. An "R" record with flags 1807 and 74 both set gets
    // both the "non conforme ... confermata" line and this one.
    if ( flatRecord.substring( 74, 75 ).equals( "1" ) && // dichiarazione confermata
            flatRecord.substring( 17, 18 ).equals( "R" ) )
      noticesVector.addElement( "- Dichiarazione confermata" );

    // Codice fiscale del tutore o rappresentante
    s = flatRecord.substring( 258, 259 );
    // 730 records are excluded because their representative notice comes from flag 2307 in the 730
    // block. Without the exclusion the same line could appear twice.
    if ( s.equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" )
            && !flatRecord.substring( 27, 30 ).startsWith( "730" ) ) // per il 730 e' gestito sopra
      noticesVector.addElement( "- Codice fiscale del rappesentante, tutore o altro confermato" );

    // Soggetto non residente
    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) || flatRecord.substring( 27, 30 ).startsWith( "IRA" ) ) {
      // Flag 2123 counts only for UNI and IRA models. buildDeclarationNotices reads the same
      // notice from position 543 for every model.
      if (flatRecord.substring( 2123, 2124 ).equals( "1" ))
        noticesVector.addElement( "- Dichiarazione presentata da soggetto non residente" );
    }

    // Sperimentale
    if ( flatRecord.substring( 615, 616 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione trasmessa in via sperimentale" );

    // Formato errato
    if ( flatRecord.substring( 1885, 1886 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con formato errato" );

    // Errore protocollo
    if ( flatRecord.substring( 1888, 1889 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con il modello contenuto nel protocollo errato" );

    // Incoerenza
    if ( flatRecord.substring( 1886, 1887 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con incoerenza nei dati dichiarati" );

    // Comunicazione situazioni particolari
    if ( flatRecord.substring( 1887, 1888 ).equals( "1" ) )
      noticesVector.addElement( "- Comunicazione situazioni particolari" );

    // Smarrita
    if ( flatRecord.substring( 1889, 1890 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione smarrita" );

    // Parziali
    if ( flatRecord.substring( 614, 615 ).equals( "1" ) )
      noticesVector.addElement( new StringBuffer( String.valueOf( lineBreak ) ).append( " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" ).append( lineBreak ).append( " dichiarazione suddivisa in piu' parti." ).append( lineBreak ).append( " La presente ricevuta si riferisce alla fornitura n. " ).append( allineaNumero( caseText.substring( 445, 449 ).trim(), 8 ).trim() ).append( "." ).toString() );

    // Avvisi ai fini Iva
    int i = 0;
    int n = 0;
    // This runs for every model, not only IVA, so the first six characters must parse as an int.
    // Leading spaces or letters throw NumberFormatException and no notices are returned. The value
    // is compared as a number: "150302" adds the second IVA paragraph and "150303" does not.
    n = Integer.valueOf( flatRecord.substring( 0, 6 ) );
    if ( flatRecord.substring( 27, 30 ).startsWith( "IVA" ) ) {
      // The IVA and studi di settore texts hard-code "\n" even when outputMode is "I". The other
      // notices use lineBreak.
      noticesVector.addElement( "\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009." );
      if ( n < 150303 )
        noticesVector.addElement( "\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA." );
    }

    // Studi di settore
    String st = "";
    String stacod = "";
    // Flag 2174 covers business income and flag 2175 covers self-employment income. Both can be
    // set, in which case both long warnings are added. st is always "", so each text starts with
    // its own leading newline.
    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) && flatRecord.substring( 2174, 2175 ).equals( "1" ) ) { // assenza studi di settore con redditi d'impresa
      s = "";
      s = new StringBuffer( String.valueOf( st ) ).append( "\nATTENZIONE:     non risulta presentato il modello dei dati  rilevanti ai fini della" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napplicazione degli studi di settore e  non risulta indicata una causa di esclusione" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ndalla compilazione  di tale modello  sebbene,  nel quadro contabile del reddito  di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nimpresa, sia stato indicato un codice attivita' per  il quale risulta approvato uno" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nstudio di settore. Si invita a verificare la correttezza del comportamento adottato" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ned a trasmettere, se previsto, il modello dei dati rilevanti ai fini degli studi di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nsettore.   Si ricorda  che, nelle i potesi  previste dall'articolo 13  del  decreto" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nlegislativo n. 472 del 1997, è possibile regolarizzare,mediante il ravvedimento, le" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nviolazioni  commesse  in sede  di  presentazione  della  dichiarazione,  nonché  di" ).toString();
      noticesVector.addElement( new StringBuffer( String.valueOf( s ) ).append( "\npagamento delle somme dovute." ).toString() );
    }
    s = "";
    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) && flatRecord.substring( 2175, 2176 ).equals( "1" ) ) { // assenza studi di settore con redditi di lavoro autonomo
      s = "";
      s = new StringBuffer( String.valueOf( st ) ).append( "\nATTENZIONE:     non risulta presentato  il modello dei dati  rilevanti ai fini della" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napplicazione degli studi di settore e  non  risulta indicata una causa di esclusione" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ndalla compilazione  di tale modello  sebbene,  nel  quadro contabile del reddito  di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nlavoro  autonomo,  sia  stato  indicato  un codice attivita'  per il  quale  risulta" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napprovato  uno  studio  di settore.   Si invita  a  verificare  la  correttezza  del" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ncomportamento adottato  ed a trasmettere, se previsto, il modello dei dati rilevanti" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nai fini degli studi di settore. Si ricorda che, nelle ipotesi previste dall'articolo" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\n13 del decreto legislativo  n. 472 del 1997,  è possibile regolarizzare, mediante il" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nravvedimento,  le violazioni commesse  in sede di presentazione della dichiarazione," ).toString();
      noticesVector.addElement( new StringBuffer( String.valueOf( s ) ).append( "\nnonché di pagamento delle somme dovute." ).toString() );
    }

    // Notizie con parametri
    if ( dataRecord.substring( 27, 30 ).equals( "77S" ) ) {
      s = "";
      s = correctionNote();
      if ( !s.trim().equals( "" ) )
        noticesVector.addElement( s );
    }

    return noticesVector;

  } // buildNotices

  /**
   * Only CUR records produce lines here. Confirmation needs flag 446 and status "R", while status
   * "Q" alone marks non-conformity. Any other model gives an empty Vector.
   */
  private Vector buildCertificationNotices()
  {

    if ( outputMode.equals( "I" ) ) {
    }
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;

    // CUR - documento
    if ( flatRecord.substring( 27, 30 ).startsWith( "CUR" ) ) {
      if ( flatRecord.substring( 446, 447 ).equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" ) ) // certificazione confermata
        noticesVector.addElement( "- Certificazione confermata" );
      if ( flatRecord.substring( 17, 18 ).equals( "Q" ) ) // non conforme alle specifiche
        noticesVector.addElement( "- Certificazione non conforme alle specifiche" );
    } // if CUR - documento

    return noticesVector;

  }

  /**
   * Same notices as buildNotices, but read from the 543-577 range of positions, with lower-case
   * wording and no model-specific blocks.
   */
  private Vector buildDeclarationNotices()
  {

    String lineBreak = "\n";
    if ( outputMode.equals( "I" ) )
      lineBreak = "<br>";
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;
    // Notizie valide anche per gli altri modelli
    if ( flatRecord.substring( 17, 18 ).equals( "R" ) ||
            flatRecord.substring( 27, 30 ).startsWith( "730" ) || // 730
            ( flatRecord.substring( 17, 18 ).equals( "Q" ) && !retryFlag.equals( "1" ) ) ) {
      Vector segnalazioni = new Vector();
      segnalazioni = fiscalCodeMessages( dataRecord, "S" );
      if ( segnalazioni.size() != 0 ) {
        for ( int i = 0; i < segnalazioni.size(); i++ )
          noticesVector.addElement( ( String ) segnalazioni.elementAt( i ) );
      }
    }

    // Dichiarazione congiunta
    if ( flatRecord.substring( 549, 550 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione congiunta" );

    // Non conforme
    if ( flatRecord.substring( 556, 557 ).equals( "1" ) || // non conforme
            flatRecord.substring( 17, 18 ).equals( "Q" ) ) // scartata
    {
      // As in buildNotices, the confirmed wording (flag 559) wins over the plain non-conformity
      // line.
      if ( flatRecord.substring( 559, 560 ).equals( "1" ) )
        noticesVector.addElement( "- dichiarazione non conforme alle specifiche anche se confermata dall'utente" );
      else if ( flatRecord.substring( 556, 557 ).equals( "1" ) )
        noticesVector.addElement( "- dichiarazione non conforme alle specifiche" );
    }
    if ( flatRecord.substring( 559, 560 ).equals( "1" ) && // Dichiarazione confermata
            flatRecord.substring( 17, 18 ).equals( "R" ) )
      noticesVector.addElement( "- dichiarazione confermata" );

    // Soggetto non residente
    if ( flatRecord.substring( 543, 544 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione presentata da soggetto non residente" );

    // Sperimentale
    if ( flatRecord.substring( 560, 561 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione trasmessa in via sperimentale" );

    // Formato errato
    if ( flatRecord.substring( 564, 565 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con formato errato" );

    // Errore protocollo
    if ( flatRecord.substring( 565, 566 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con il modello contenuto nel protocollo errato" );

    // Incoerenza
    if ( flatRecord.substring( 566, 567 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con incoerenza nei dati dichiarati" );

    // Comunicazione situazioni particolari
    if ( flatRecord.substring( 567, 568 ).equals( "1" ) )
      noticesVector.addElement( "- comunicazione situazioni particolari" );

    // dichiarazione smarrita
    if ( flatRecord.substring( 576, 577 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione smarrita" );

    // Parziali
    if ( flatRecord.substring( 555, 556 ).equals( "1" ) )
      noticesVector.addElement( new StringBuffer( String.valueOf( lineBreak ) ).append( " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" ).append( lineBreak ).append( " dichiarazione suddivisa in piu' parti." ).append( lineBreak ).append( " La presente ricevuta si riferisce alla fornitura n. " ).append( allineaNumero( caseText.substring( 445, 449 ).trim(), 8 ).trim() ).append( "." ).toString() );

    // Notizie con parametri
    if ( dataRecord.substring( 27, 30 ).equals( "77S" ) ) {
      String s = "";
      s = correctionNote();
      if ( !s.trim().equals( "" ) )
        noticesVector.addElement( s );
    }

    return noticesVector;

  } // buildDeclarationNotices

  /**
   * Returns "" unless flag 600 is set and the model code starts with "U".
   */
  private String getAttachmentsLabel()
  {
    String oppositeString = "";
    if ( dataRecord.substring( 600, 601 ).equals( "1" ) && // con allegati
            dataRecord.substring( 27, 30 ).startsWith( "U" ) )
      oppositeString = "allegati alla dichiarazione";
    return oppositeString;
  } // getAttachmentsLabel

  /**
   * Always returns four "SI"/"NO" lines from flags 408-411. For CCN the last two flags are
   * labelled Mancato rinnovo and Interruzione; for every other model they are Perdita di efficacia
   * and Conferma.
   */
  private Vector buildOptionLines()
  {
    Vector optionsVector = new Vector();
    String opzione = "NO", rinnovo = "NO", mancatoRinnovo = "NO", interruzione = "NO", perdita = "NO", conferma = "NO";
    if ( dataRecord.substring( 27, 30 ).equals( "CCN" ) ) {
      // Scelta
      if ( dataRecord.substring( 408, 409 ).trim().equals( "1" ) )
        opzione = "SI";
      if ( dataRecord.substring( 409, 410 ).trim().equals( "1" ) )
        rinnovo = "SI";
      if ( dataRecord.substring( 410, 411 ).trim().equals( "1" ) )
        mancatoRinnovo = "SI";
      if ( dataRecord.substring( 411, 412 ).trim().equals( "1" ) )
        interruzione = "SI";

      // Fine Scelta
      optionsVector.addElement( new StringBuffer( "Opzione: " ).append( opzione ).toString() );
      optionsVector.addElement( new StringBuffer( "Rinnovo: " ).append( rinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Mancato rinnovo: " ).append( mancatoRinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Interruzione: " ).append( interruzione ).toString() );
    }
    else {  // fine if CCN
      // Scelta
      if ( dataRecord.substring( 408, 409 ).trim().equals( "1" ) )
        opzione = "SI";
      if ( dataRecord.substring( 409, 410 ).trim().equals( "1" ) )
        rinnovo = "SI";
      if ( dataRecord.substring( 410, 411 ).trim().equals( "1" ) )
        perdita = "SI";
      if ( dataRecord.substring( 411, 412 ).trim().equals( "1" ) )
        conferma = "SI";

      // Fine Scelta
      optionsVector.addElement( new StringBuffer( "Opzione: " ).append( opzione ).toString() );
      optionsVector.addElement( new StringBuffer( "Rinnovo: " ).append( rinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Perdita di efficacia: " ).append( perdita ).toString() );
      optionsVector.addElement( new StringBuffer( "Conferma: " ).append( conferma ).toString() );
    }
    return optionsVector;
  } // buildOptionLines

  // Ricavo il Segment Code del modello

  private String getSegmentCode()
  {
    // The two characters at 143-145 of caseText, returned as read, without trimming.
    String scode = "";
    scode = caseText.substring( 143, 145 );
    return scode;
  }

} // DatiRicevuta15
