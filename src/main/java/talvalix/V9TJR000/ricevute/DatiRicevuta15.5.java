package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Renders receipt text from the fixed-position record held in dataRecord (and caseText for the
 * note and responsible fields). Every getter slices fixed columns, so a record shorter than the
 * highest column it reads makes substring throw StringIndexOutOfBoundsException.
 */
public class DatiRicevuta15
{
    private Vector caratteri;
    private String caseText = "";
    private String dataRecord = "";
    private String outputFormat = "";
    private String codiceFiltro = "";
    private String retryFlag = "";
    private boolean enabled = true;
    private static String fileSeparator = File.separator;

    private Vector getDatiSignificativi()
    {
        Vector result = new Vector();
        // The entry table starts at column 1125. There are 20 entries of 31 characters each, so
        // the record must reach at least column 1722 for the code checks, and column 1745 when the
        // last entry is an A or C row.
        int offset = 1125;
        int rowIdx = 1;
        String idLabel = "";
        String anno = "";
        int flush = 0;
        int art8Done = 0;
        int art9Done = 0;
        int art14Done = 0;
        int art9bisDone = 0;
        String intro = dataRecord;
        new Vector();
        String art8Text = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String art9Text = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String art14Text = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String art9bisText = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";

        String aColumnHeader = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String importoDaVersareAC = "imposta  ";
        String aColumnHeaderC = "\nAnno di   Importo da versare   Imposte e contributi definiti";

        // each entry: 8-char code, 16-char amount, 7 flag characters
        for ( rowIdx = 1; rowIdx < 21; ++rowIdx )
        {
            intro.substring( offset, offset + 8 ).trim();

            if ( !intro.substring( offset, offset + 8 ).trim().equals( "" ) && 
                    ( intro.substring( offset, offset + 8 ).startsWith( "A" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "D" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "C" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "E" ) ) )
            {
                // The "Dati significativi:" title is emitted once, before the first entry that
                // qualifies. If no entry starts with A, C, D or E, the result stays empty. Format
                // "E" adds a leading blank line.
                if ( flush == 0 )
                {
                    if ( outputFormat.equals( "E" ) )
                        result.addElement( "\nDati significativi:" );
                    else
                        result.addElement( "Dati significativi:" );

                    flush = 1;
                }

                // Each article heading appears once, just before the first entry with its letter.
                // Headings therefore follow the order in which the letters first occur, not a
                // fixed order.
                if ( intro.substring( offset, offset + 8 ).startsWith( "A" ) && art8Done == 0 )
                {
                    result.addElement( art8Text );
                    result.addElement( aColumnHeader );
                    result.addElement( importoDaVersareAC );
                    art8Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "C" ) && art9Done == 0 )
                {
                    result.addElement( art9Text );
                    result.addElement( aColumnHeaderC );
                    result.addElement( importoDaVersareAC );
                    art9Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "D" ) && art14Done == 0 )
                {
                    result.addElement( art14Text );
                    art14Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "E" ) && art9bisDone == 0 )
                {
                    result.addElement( art9bisText );
                    art9bisDone = 1;
                }

                String codice;

                // D and E rows show only their amount; the seven flag characters are read only for
                // A and C rows.
                if ( !intro.substring( offset, offset + 8 ).startsWith( "A" ) && !intro.substring( offset, offset + 8 ).startsWith( "C" ) )
                {
                    String importo = allineaImporto( intro.substring( offset + 8, offset + 24 ).trim(), 16 );
                    result.addElement( new StringBuffer( "\nImporto da versare: " ).append( importo.trim() ).toString() );
                }
                else
                {
                    // Each flag character at offset+24..+30 that equals "1" appends its label
                    // followed by " - ". For example, flags "1100000" build "Redditi - IVA - ".
                    if ( intro.substring( offset + 24, offset + 25 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Redditi - " ).toString();

                    if ( intro.substring( offset + 25, offset + 26 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "IVA - " ).toString();

                    if ( intro.substring( offset + 26, offset + 27 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Sostituti - " ).toString();

                    if ( intro.substring( offset + 27, offset + 28 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Contributi - " ).toString();

                    if ( intro.substring( offset + 28, offset + 29 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Redd. esteri - " ).toString();

                    if ( intro.substring( offset + 29, offset + 30 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Comma 3 bis, art.9 - " ).toString();

                    if ( intro.substring( offset + 30, offset + 31 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Perdite - " ).toString();

                    // This drops the trailing " - ": "Redditi - IVA - " becomes "Redditi - IVA".
                    // An A or C row with no flag set to "1" leaves idLabel empty, lastIndexOf
                    // returns -1, and substring throws.
                    String imposte = idLabel.substring( 0, idLabel.lastIndexOf( " - " ) ).trim();
                    String importo = allineaImporto( intro.substring( offset + 8, offset + 24 ).trim(), 16 );
                    codice = intro.substring( offset, offset + 8 );

                    // The second letter of the code selects the year, from A=1996 to F=2001. anno
                    // is not reset between rows, so any other second letter reuses the year of an
                    // earlier row, or "" if none has been set yet.
                    if ( ( codice.startsWith( "AA" ) ) || ( codice.startsWith( "CA" ) ) )
                        anno = "1996";

                    if ( ( codice.startsWith( "AB" ) ) || ( codice.startsWith( "CB" ) ) )
                        anno = "1997";

                    if ( ( codice.startsWith( "AC" ) ) || ( codice.startsWith( "CC" ) ) )
                        anno = "1998";

                    if ( ( codice.startsWith( "AD" ) ) || ( codice.startsWith( "CD" ) ) )
                        anno = "1999";

                    if ( ( codice.startsWith( "AE" ) ) || ( codice.startsWith( "CE" ) ) )
                        anno = "2000";

                    if ( ( codice.startsWith( "AF" ) ) || ( codice.startsWith( "CF" ) ) )
                        anno = "2001";

                    String riga = new StringBuffer( "   " ).append( anno ).append( "   " ).append( importo ).append( "   " ).append( imposte ).toString();
                    // Cleared so that flags from this row do not carry into the next A or C row.
                    idLabel = "";
                    result.addElement( riga );
                }
            }

            // The offset advances by a full 31-character entry whether or not the entry produced
            // output, keeping later entries aligned.
            offset = offset + 8 + 16 + 7;
        }

        return result;
    }

    /**
     * Lists entries whose code starts with codiceFiltro, each labelled with the description
     * LeggiCodici gives for it. The lists of codes and descriptions are read as parallel, index
     * for index.
     */
    private Vector getDatiContUnico()
    {
        Vector result = new Vector();
        String codice = "";
        String importo = dataRecord;
        int flush = 0;
        int offset = 1125;

        LeggiCodici codeHandler = new LeggiCodici( importo.substring( 27, 32 ), outputFormat );
        Vector allCodici = codeHandler.getCodici();
        Vector allDescrizioni = codeHandler.getDescrizione();

        // An empty code list or a blank codiceFiltro gives an empty result before any entry is
        // read.
        if (( flush == -1 ) || ( allCodici.isEmpty() ) || ( codiceFiltro.trim().equals( "" ) ))
            return new Vector();

        // There are 30 entries of 24 characters (8 code + 16 amount) from column 1125. The last
        // one ends at column 1845.
        for (int row = 1; row < 31; ++row )
        {
            importo.substring( offset, offset + 8 ).trim();

            if ( !importo.substring( offset, offset + 8 ).trim().equals( "" ) && 
                    importo.substring( offset, offset + 8 ).trim().startsWith( codiceFiltro.trim() ) )
            {
                // The VA002001 amount is kept as trimmed text after five spaces instead of going
                // through allineaImporto.
                if ( importo.substring( offset, offset + 8 ).startsWith( "VA002001" ) )
                    codice = new StringBuffer( "     " ).append( importo.substring( offset + 8, offset + 24 ).trim() ).toString();
                else
                    codice = allineaImporto( importo.substring( offset + 8, offset + 24 ).trim(), 16 );

                // The lookup uses the untrimmed 8-character code. Any matching code not stored in
                // exactly that form gives index -1, and elementAt then throws.
                int index = allCodici.indexOf( importo.substring( offset, offset + 8 ) );
                allCodici.elementAt( index ).toString();
                String desc = allDescrizioni.elementAt( index ).toString();

                // The description is trimmed and the amount is appended with no separator, so any
                // spacing comes from the amount's own padding.
                codice = new StringBuffer( String.valueOf( desc.trim() ) ).append( codice ).toString();
                result.addElement( codice );
            }

            offset = offset + 8 + 16;
        }

        return result;
    }

    private Vector getProgressivoCertificazione()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        // The progressive is at columns 417-422, the protocol at 422-439 plus 439-445, and the
        // request type at column 445.
        String idLabel = importo.substring( 417, 422 ).trim();
        String canale = "---";

        result.addElement( new StringBuffer( "Progressivo certificazione: " ).append( idLabel ).toString() );

        // A protocol that is blank, all zeros or "0" is shown as "---". The parts are joined
        // untrimmed, so padding is kept.
        if ( !importo.substring( 422, 439 ).trim().equals( "" ) && 
                !importo.substring( 422, 439 ).trim().equals( "00000000000000000" ) && 
                !importo.substring( 422, 439 ).trim().equals( "0" ) )
            canale = new StringBuffer( String.valueOf( importo.substring( 422, 439 ) ) ).append( " - " ).append( importo.substring( 439, 445 ) ).toString();

        // Only "A" (annulment) and "S" (substitution) add lines. Any other value gives just the
        // progressive line.
        if ( importo.substring( 445, 446 ).trim().equals( "A" ) )
        {
            result.addElement( "Comunicazione di annullamento" );
            result.addElement( new StringBuffer( "Protocollo comunicazione da annullare: " ).append( canale ).toString() );
        }

        if ( importo.substring( 445, 446 ).trim().equals( "S" ) )
        {
            result.addElement( "Comunicazione di sostituzione" );
            result.addElement( new StringBuffer( "Protocollo comunicazione da sostituire: " ).append( canale ).toString() );
        }

        return result;
    }

    private Vector getRiquadroSoci()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        // Column 418 also falls inside the progressive read by getProgressivoCertificazione. Only
        // "1" counts as filled; blank or any other value gives the "non" wording. Two lines are
        // always returned.
        if ( importo.substring( 418, 419 ).trim().equals( "1" ) )
        {
            result.addElement( "Il riquadro dei dati relativi ai soci o associati" );
            result.addElement( "risulta compilato" );
        }
        else
        {
            result.addElement( "Il riquadro dei dati relativi ai soci o associati" );
            result.addElement( "non risulta compilato" );
        }

        return result;
    }

    private Vector getRiquadroSuccessioni()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        // Column 420 also falls inside the progressive range 417-422. Only "1" counts as filled.
        if ( importo.substring( 420, 421 ).trim().equals( "1" ) )
        {
            result.addElement( "Il riquadro dei dati relativi alle successioni" );
            result.addElement( "e trasformazioni risulta compilato" );
        }
        else
        {
            result.addElement( "Il riquadro dei dati relativi alle successioni" );
            result.addElement( "e trasformazioni non risulta compilato" );
        }

        return result;
    }

    /**
     * Maps a placeholder name to one text value. Tests are independent ifs, not else-if, so a
     * later match overwrites an earlier one. An unknown name returns "".
     */
    public String getDato(String var)
    {
        String dato = "";

        if ( var.equals( "PERIODO_CUR" ) )
            dato = formatTaxPeriod();

        if ( var.equals( "CONTR_DENOM_CUR" ) )
            dato = getDatiIntestazioneGrezzi();

        if ( var.equals( "CONTR_CF_CUR" ) )
            dato = getCodiceFiscaleTrimmed();

        if ( var.equals( "PROT" ) )
            dato = buildHeaderLine();

        if ( var.equals( "CONTR_DENOM" ) )
            dato = getDatiIntestazione();

        if ( var.equals( "CONTR_CF" ) )
            dato = getCodiceFiscale();

        if ( var.equals( "CONTR_PIVA" ) )
            dato = getNumeroModulo();

        if ( var.equals( "IMPR_AGR" ) )
            dato = getTipoDichiarazione();

        if ( var.equals( "COD_ATT" ) )
            dato = getCodiceCarica();

        if ( var.equals( "CONTR_DIC" ) )
            dato = getEtichettaDatiSoggetto();

        if ( var.equals( "EREDE_DIC" ) )
            dato = getDeclarantLabel();

        if ( var.equals( "NOTIFICAZIONE_1" ) )
            dato = getCodiceFiscaleCaricato();

        if ( var.equals( "NOTIFICAZIONE_2" ) )
            dato = getCodiceFiscaleSostituto();

        if ( var.equals( "PERIMP" ) )
            dato = getTaxPeriod();

        if ( var.equals( "STUDISETTORE" ) )
            dato = getAttachmentsLabel();

        if ( var.equals( "INDICATORI" ) )
            dato = getAllegatiDescrizione();

        if ( var.equals( "MOD730_4" ) )
            dato = describe730Presence();

        if ( var.equals( "DICHIARAZIONE_SOSTITUTIVA" ) )
            dato = getFlagCodes();

        if ( var.equals( "DICH_UNICO" ) )
            dato = getTrailingFlag();

        if ( var.equals( "SCELTA1" ) )
            dato = describeReligionChoiceB();

        if ( var.equals( "SCELTA2" ) )
            dato = describeReligionChoiceA();

        if ( var.equals( "SCELTA_5MILLE1" ) )
            dato = buildPurposeTextB();

        if ( var.equals( "SCELTA_5MILLE2" ) )
            dato = buildPurposeTextA();

        if ( var.equals( "PARAMETRI" ) )
            dato = getAttachmentNote();

        // Every quadri key built here is six characters: the five record characters 27-32 plus "C"
        // or "D".
        if ( var.equals( "QUADRI_C" ) )
            dato = getQuadriCompilati( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "C" ).toString() );

        if ( var.equals( "QUADRI_D" ) )
            dato = getQuadriCompilati( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "D" ).toString() );

        // QUADRI_D_UNI is tested again further down. When codiceFiltro is "R", "V" or "S", that
        // later block replaces this result; otherwise this one stands.
        if ( var.equals( "QUADRI_D_UNI" ) )
            dato = getQuadriCompilatiUnico( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "D" ).toString() );

        // codiceFiltro is compared untrimmed here, unlike in getDatiContUnico. Any other value
        // leaves QUADRI_C_UNI as "".
        if ( var.equals( "QUADRI_C_UNI" ) )
        {
            if ( codiceFiltro.equals( "R" ) )
                dato = getQuadriCompilati( new StringBuffer( "U" ).append( dataRecord.substring( 28, 32 ) ).append( "C" ).toString() );

            if ( codiceFiltro.equals( "V" ) )
                dato = getQuadriCompilati( new StringBuffer( "IVA" ).append( dataRecord.substring( 30, 32 ) ).append( "C" ).toString() );

            if ( codiceFiltro.equals( "S" ) )
                dato = getQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "C" ).toString() );
        }

        if ( var.equals( "QUADRI_D_UNI" ) )
        {
            if ( codiceFiltro.equals( "R" ) )
                dato = getQuadriCompilati( new StringBuffer( "U" ).append( dataRecord.substring( 28, 32 ) ).append( "D" ).toString() );

            if ( codiceFiltro.equals( "V" ) )
                dato = getQuadriCompilati( new StringBuffer( "IVA" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );

            if ( codiceFiltro.equals( "S" ) )
                dato = getQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );
        }

        if ( var.equals( "QUADRI_D_770" ) )
            dato = getQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );

        if ( var.equals( "QUADRO_SO" ) )
            dato = getQuadroSoLabel();

        if ( var.equals( "QUADRO_AC" ) )
            dato = getQuadroAcLabel();

        if ( var.equals( "QUADRI_IRAP" ) )
            dato = getQuadriIrap();

        if ( var.equals( "MODULO_RW" ) )
            dato = rwModuleStatus();

        if ( var.equals( "QUADRO_VO" ) )
            dato = getQuadroVo();

        if ( var.equals( "DATI_BANCA" ) )
            dato = describePacco();

        if ( var.equals( "CENTRO_SERVIZIO" ) )
            dato = buildServiceCenterCode();

        if ( var.equals( "RESP_DENOM" ) )
            dato = getRespDenominazione();

        if ( var.equals( "RESP_CF" ) )
            dato = getIdentificativoContribuente();

        if ( var.equals( "RESP_PROG" ) )
            dato = getRespProgressivo();

        if ( var.equals( "RESP_TIPO" ) )
            dato = getCodiceTipo();

        if ( var.equals( "NOTE_DENOM" ) )
            dato = getNoteDenominazione();

        if ( var.equals( "NOTE_CF" ) )
            dato = getCodiceFiscaleDichiarante();

        if ( var.equals( "NOTE_PROG" ) )
            dato = getCodeAt161();

        if ( var.equals( "NOTE_TIPO" ) )
            dato = getSegmentCode();

        if ( var.equals( "NOTE_NOME_FILE" ) )
            dato = getNoteText();

        if ( var.equals( "NOTE_DATA_RICEV" ) )
            dato = getDataVersione();

        if ( var.equals( "NOTE_VERSIONE" ) )
            dato = getDataRiferimento();

        if ( var.equals( "NOTE_VERSIONE_DIC" ) )
            dato = getDescrizioneVersione();

        if ( var.equals( "NOTE_ID" ) )
            dato = getCodiceTrasmissione();

        if ( var.equals( "HASH_RICEVUTA" ) )
            dato = getIdentificativoSoggetto();

        if ( var.equals( "INVIO_PREAVV_TEL" ) )
            dato = getInvioAvvisoTelematico();

        if ( var.equals( "RICEZ_PREAVV_TEL" ) )
            dato = getRicezioneAvvisoTelematico();

        if ( var.equals( "TIPO_SOGG_INCARICATO" ) )
            dato = getCodiceModulo();

        if ( var.equals( "PERIODO_FRUIZIONE" ) )
            dato = getFlagCode();

        return dato;
    }

    /**
     * Uses the 16-character code at columns 38-54 and the 60-character name at columns 77-137.
     * Returns a name line, a code line and a one-space separator line.
     */
    private Vector getDatore()
    {
        Vector result = new Vector();
        String cf = dataRecord;

        String idLabel = cf.substring( 38, 54 ).trim();
        String canale = "---";
        String label = "";
        String denominazione = "---";
        String importo = cf.substring( 77, 137 );

        // With both fields blank, the output is the person label with "---" for both the name and
        // the code.
        if ( importo.trim().equals( "" ) && idLabel.trim().equals( "" ) )
        {
            label = "Cognome e nome  : ";
        }
        else
        {
            // The code is shown only when the name field is not blank, "0" or sixteen zeros;
            // otherwise "---" remains.
            if ( !importo.trim().equals( "" ) && !importo.trim().equals( "0" ) && !importo.trim().equals( "0000000000000000" ) )
                canale = idLabel;

            if ( !importo.trim().equals( "" ) )
                denominazione = importo;

            // A 16-character code is treated as a person. The name field is split at column 24
            // (surname part, then given-name part), and the trimmed halves are joined with one
            // space.
            if ( idLabel.trim().length() == 16 )
            {
                if ( !importo.trim().equals( "" ) )
                    denominazione = new StringBuffer( String.valueOf( importo.substring( 0, 24 ).trim() ) ).append( " " ).append( importo.substring( 24 ).trim() ).toString();

                label = "Cognome e nome  : ";
            }

            // Any other code length uses the organisation label and the whole trimmed 60-character
            // name.
            if ( idLabel.trim().length() != 16 )
            {
                label = "Denominazione   : ";

                if ( !importo.trim().equals( "" ) )
                    denominazione = importo.trim();
            }
        }

        String denominazionePulita = removeParentheses( denominazione );
        // These diagnostic lines go to standard output on every call.
        System.out.println( new StringBuffer( "getDatore - cfDenom1 datore: " ).append( denominazionePulita ).toString() );
        System.out.println( new StringBuffer( "getDatore - cf1 datore: " ).append( canale ).toString() );

        result.addElement( new StringBuffer( String.valueOf( label ) ).append( denominazionePulita ).toString() );
        result.addElement( new StringBuffer( "Codice fiscale  : " ).append( canale ).toString() );
        result.addElement( " " );

        return result;
    }

    /**
     * Maps a placeholder name to a list of lines. Unknown names return a new empty Vector.
     */
    public Vector getDatoVettore(String var)
    {
        Vector result = new Vector();

        if ( var.equals( "QUADRO_AS" ) )
            result = buildSubmissionEntries();

        if ( var.equals( "TIPO_DICH" ) )
            result = getFlagsDichiarazione();

        if ( var.equals( "TIPO_DICH_UNI" ) )
            result = getFlagsQuadri();

        if ( var.equals( "TIPO_DICH_CONDONO" ) )
            result = getDatiRiservata();

        if ( var.equals( "OPERAZIONI_STRAORDINARIE" ) )
            result = buildExtraordinaryOperation();

        if ( var.equals( "ADESIONE" ) )
            result = getQuadroAdeguamenti();

        if ( var.equals( "ADESIONE_VERS" ) )
            result = buildImportoRows();

        if ( var.equals( "DATI_SOCI" ) )
            result = getRiquadroSoci();

        if ( var.equals( "DATI_SOGGETTI" ) )
            result = getRiquadroSuccessioni();

        if ( var.equals( "FIRMA_ADESIONE" ) )
            result = getConcordatoLines();

        if ( var.equals( "FIRMA_INCARICATO" ) )
            result = getCF_incaricato();

        if ( var.equals( "FIRMA_INCARICATI" ) )
            result = getCF_incaricati();

        if ( var.equals( "ALTRI_DATI" ) )
            result = getAltriDati();

        if ( var.equals( "VISTO" ) )
            result = getCodiciFiscali();

        if ( var.equals( "CERTIF" ) )
            result = buildProfessionalBlock();

        if ( var.equals( "FIRMA_730" ) )
            result = getAssistenzaFiscaleLines();

        // The number passed selects the signature section: 0 for the plain FIRMA block, 1 to 4 for
        // sections SEZ1 to SEZ4.
        if ( var.equals( "FIRMA" ) )
            result = getModelloLines( 0 );

        if ( var.equals( "FIRMA_77S_SEZ1" ) )
            result = getModelloLines( 1 );

        if ( var.equals( "FIRMA_77S_SEZ2" ) )
            result = getModelloLines( 2 );

        if ( var.equals( "FIRMA_77S_SEZ3" ) )
            result = getModelloLines( 3 );

        if ( var.equals( "FIRMA_77S_SEZ4" ) )
            result = getModelloLines( 4 );

        if ( var.equals( "EREDE" ) )
            result = buildCaricaLines();

        if ( var.equals( "EREDE_IRAP" ) )
            result = buildEredeIrapLines();

        if ( var.equals( "DATORE" ) )
            result = getDatore();

        if ( var.equals( "PERCIPIENTE" ) )
            result = buildSubjectDetails();

        if ( var.equals( "RAPPRESENTANTE" ) )
            result = buildIntermediaryLines();

        if ( var.equals( "FIRMA_CUR" ) )
            result = getCertificazioniCtLines();

        if ( var.equals( "PRESENTAZIONE_CUR" ) )
            result = buildPresentazioneCurLines();

        if ( var.equals( "PRESENTAZIONE" ) )
            result = buildIntermediaryInfo();

        if ( var.equals( "PRESENTAZIONE_INPDAP" ) )
            result = buildIntermediaryDetails();

        if ( var.equals( "PRESENTAZIONE_UNI" ) )
            result = buildDeclarationLines();

        if ( var.equals( "SEGNAL" ) )
            result = buildNotices();

        if ( var.equals( "SEGNAL_CUR" ) )
            result = buildCertificationNotices();

        if ( var.equals( "DATI_CONT" ) )
            result = buildQuadriSummary();

        if ( var.equals( "DATI_CONT_UNICO" ) )
            result = getDatiContUnico();

        // 0 and 1 distinguish the IRREG and IRREG_RICFILE variants. The INPDAP pair below uses the
        // same convention.
        if ( var.equals( "IRREG" ) )
            result = getErrorMessages( 0 );

        if ( var.equals( "IRREG_RICFILE" ) )
            result = getErrorMessages( 1 );

        if ( var.equals( "IRREG_INPDAP" ) )
            result = buildErrorReport( 0 );

        if ( var.equals( "IRREG_RICFILE_INPDAP" ) )
            result = buildErrorReport( 1 );

        if ( var.equals( "RISCONTRO_RIC" ) )
            result = getSecondFieldPair();

        if ( var.equals( "RISCONTRO_DICH" ) )
            result = getSignatureFieldPair();

        if ( var.equals( "SCELTA_SCE" ) )
            result = buildDestinationBlock();

        if ( var.equals( "SCELTA_SCP" ) )
            result = buildTwoPerMilleBlock();

        if ( var.equals( "SCELTA" ) )
            result = buildDestinationNotice();

        if ( var.equals( "SCELTA_DAUFF" ) )
            result = buildOttoPerMilleLines();

        if ( var.equals( "TIPO_COM" ) )
            result = buildOptionLines();

        if ( var.equals( "TRASPARENZA" ) )
            result = getArticoliTuir();

        if ( var.equals( "TIPO_COM_CUR" ) )
            result = getEventiCorrettiva();

        if ( var.equals( "DATI_ANN_SOST_CUR" ) )
            result = getMessaggiAnnullamentoSostituzione();

        if ( var.equals( "QUADRO_CT" ) )
            result = buildEntratelNotice();

        if ( var.equals( "TIPO_COM_IVD" ) )
            result = getDatiIVD();

        if ( var.equals( "FIRMA_IVD" ) )
            result = buildFirmaIvdLines();

        if ( var.equals( "PERIODO_IVD" ) )
            result = buildYearMonth();

        if ( var.equals( "AMM_DICH" ) )
            result = buildInpdapBlock();

        if ( var.equals( "AMM_APP" ) )
            result = buildDenominationBlock();

        if ( var.equals( "SEDE_SERVIZIO" ) )
            result = buildSubjectLines();

        if ( var.equals( "FIRMA_INPDAP" ) )
            result = getDenunciaSummaryLines();

        if ( var.equals( "FIRMA_INPDAP2" ) )
            result = getFornituraLines();

        if ( var.equals( "RAPPR_INPDAP" ) )
            result = buildTaxpayerNameLines();

        if ( var.equals( "ASSISTENZA_FISCALE" ) )
            result = buildFiscalAssistanceBlock();

        return result;
    }

    /**
     * Returns caseText columns 164-224 untrimmed, padding included. caseText must be at least 224
     * characters; with the default "", substring throws.
     */
    private String getNoteDenominazione()
    {
        String result = "";

        String importo = caseText;

        return importo.substring( 164, 224 );
    }

    /**
     * Returns caseText columns 82-142 untrimmed, padding included. caseText must be at least 142
     * characters long.
     */
    private String getRespDenominazione()
    {
        String result = "";

        String importo = caseText;

        return importo.substring( 82, 142 );
    }
}
