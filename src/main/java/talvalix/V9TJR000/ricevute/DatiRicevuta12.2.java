/*
 * Turns two fixed-width text records into labelled lines for a receipt. The record fields are
 * dataRecord (the main one), caseRecord and callType. Every getter cuts substrings at fixed
 * offsets, treats blank or all-zero slots as absent (usually shown as "---"), and returns either a
 * String or a Vector of display lines. Characters 27–30 of dataRecord hold a model type code, and
 * several methods use it to choose which lines or headings to produce. No method here changes the
 * records, so the getters can run in any order. Each record must be long enough for the highest
 * offset a getter reads, or substring throws StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
* Classe di servizio per la formattazione dei dati
* relativi alla ricevuta.
*
**/

public class DatiRicevuta12
{

    private static String fileSeparator = File.separator;
    /**
     * Flag returned by getAster; it starts false.
     */
    protected boolean asterisco = false;


    /**
     * Fixed-width record read by the date, supply-code and version getters and by the preference
     * maskers. It must hold at least 462 characters for getDataVersione, which reads up to
     * position 462.
     */
    private String caseRecord = "";
    /**
     * Main fixed-width record. getReligiousPreference reads up to position 2289, so callers of
     * that method need at least 2289 characters here.
     */
    private String dataRecord = "";

    /**
     * Compared with "E" in the preference methods; that value hides which preference was chosen.
     */
    private String callType = "";
    private String codiceSegnalazione="";
    private boolean hasForms = true;

    /**
     * Decodes one preference block into a display string. It reads a gate character and seven
     * single-character flags, then masks the answer when the case requires it.
     */
    private String getReligiousPreference()
    {

        String scelta = "non espressa";
        String preferenza = "";

        // The flags are read only when the gate at 2288 is exactly "0". Any other character leaves
        // preferenza empty, so the method returns "non espressa".
        if (dataRecord.substring(2288, 2289).equals("0"))
        {
            // The first flag equal to "1" wins, scanning from 2280 upward. If both 2280 and 2282
            // are "1", the result is "Stato" and the later flag is ignored.
            if (dataRecord.substring(2280, 2281).equals("1"))
            {
                preferenza = "Stato";

            }
            else if (dataRecord.substring(2281, 2282).equals("1"))
            {
                preferenza = "Chiesa cattolica";
            }
            else if (dataRecord.substring(2282, 2283).equals("1"))
            {
                preferenza = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else if (dataRecord.substring(2283, 2284).equals("1"))
            {
                preferenza = "Assemblee di Dio in Italia";
            }
            else if (dataRecord.substring(2284, 2285).equals("1"))
            {
                preferenza = "Chiesa Valdese unione delle chiese metodiste e valdesi";
            }
            else if ((dataRecord.substring(2285, 2286).equals("1")))
            {
                preferenza = "Chiesa Evangelica Luterana in Italia";
            }
            else if (dataRecord.substring(2286, 2287).equals("1"))
            {
                preferenza = "Unione Comunita' Ebraiche Italiane";
            }

        }

        // In any of three cases only whether a choice exists is reported, never which one. The
        // cases are a case code "X10" at 60–63, a reference field at 145–161 whose trimmed value
        // starts with "2000", or callType "E". For example, callType "E" with flag 2281 set gives
        // "espressa", not "Chiesa cattolica".
        if (caseRecord.substring(60, 63).equals("X10") ||
            caseRecord.substring(145, 161).trim().startsWith("2000") ||
            callType.equals("E"))
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = "espressa";
            }
            else
            {
                scelta = "non espressa";
            }
        }
        else
        {
            // Otherwise the preference name itself is returned. With no flag set, scelta keeps its
            // initial "non espressa".
            if (!preferenza.trim().equals(""))
            {
                scelta = preferenza;
            }
        }

        return scelta;
    }

    /**
     * Uses the same decoding and masking as getReligiousPreference, on a block 181 positions
     * earlier. The gate is at 2107 and the seven flags run from 2099 to 2105.
     */
    private String getOttoPerMilleSecondo()
    {

        String scelta = "non espressa";
        String preferenza = "";

        if (dataRecord.substring(2107, 2108).equals("0"))
        {

            if (dataRecord.substring(2099, 2100).equals("1"))
            {
                preferenza = "Stato";
            }

            else if (dataRecord.substring(2100, 2101).equals("1"))
            {
                preferenza = "Chiesa cattolica";
            }
            else if (dataRecord.substring(2101, 2102).equals("1"))
            {
                preferenza = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else if (dataRecord.substring(2102, 2103).equals("1"))
            {
                preferenza = "Assemblee di Dio in Italia";
            }
            else if (dataRecord.substring(2103, 2104).equals("1"))
            {
                preferenza = "Chiesa Valdese unione delle chiese metodiste e valdesi";
            }
            else if ((dataRecord.substring(2104, 2105).equals("1")))
            {
                preferenza = "Chiesa Evangelica Luterana in Italia";
            }
            else if (dataRecord.substring(2105, 2106).equals("1"))
            {
                preferenza = "Unione Comunita' Ebraiche Italiane";
            }

        }

        // Same three masking conditions as in getReligiousPreference, checked against the same
        // case-record fields.
        if (caseRecord.substring(60, 63).equals("X10") ||
            caseRecord.substring(145, 161).trim().startsWith("2000") ||
            callType.equals("E"))
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = "espressa";
            }
            else
            {
                scelta = "non espressa";
            }
        }
        else
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = preferenza;
            }
        }
        return scelta;
    }

    /**
     * Restituisce i dati aggiuntivi previsti per il tipo di modello.
     */
    public Vector getAltriDati()
    {
        // All values are decoded first, and only afterwards does the type code decide which lines
        // to add. A code other than U50, U60 or U61 returns an empty Vector.
        Vector altriDati = new Vector();
        String grandiContribuenti = "NO";
        String onlus = "---";
        String tipoSoggetto = "---";
        String settore = "---";
        String quadroNI = "NO";
        String dataCessazione = "---";

        // A single "1" at 2170 turns the flag to "SI"; every other value, including blank, leaves
        // "NO".
        if (dataRecord.substring(2170, 2171).trim().equals("1"))
        {
            grandiContribuenti = "SI";
        }

        // The same character at 2166 feeds two values. onlus accepts 1–3, while tipoSoggetto
        // accepts only 1–2, so a "3" appears on the U61 line but shows as "---" on the U60 line.
        if (dataRecord.substring(2166, 2167).trim().equals("1") || dataRecord.substring(2166, 2167).trim().equals("2") || dataRecord.substring(2166, 2167).trim().equals("3"))
        {
            onlus = dataRecord.substring(2166, 2167);
        }

        if (dataRecord.substring(2166, 2167).trim().equals("1") || dataRecord.substring(2166, 2167).trim().equals("2"))
        {
            tipoSoggetto = dataRecord.substring(2166, 2167);
        }

        // Two-character sector code. Blank, "00" and "0" (for example " 0" after trim) all count
        // as absent.
        if (!dataRecord.substring(2167, 2169).trim().equals("") && !dataRecord.substring(2167, 2169).trim().equals("00") && !dataRecord.substring(2167, 2169).trim().equals("0"))
        {
            settore = dataRecord.substring(2167, 2169);
        }

        if (dataRecord.substring(2169, 2170).trim().equals("1"))
        {
            quadroNI = "SI";
        }

        // Six characters laid out as YYMMDD are printed as DD/MM/20YY. The century is always fixed
        // to 20, and the raw characters are copied without validation.
        if (!dataRecord.substring(2160, 2166).trim().equals("") && !dataRecord.substring(2160, 2166).trim().equals("000000") && !dataRecord.substring(2160, 2166).trim().equals("0"))
        {
            dataCessazione = new StringBuffer(dataRecord.substring(2164, 2166)).append("/").append(dataRecord.substring(2162, 2164)).append("/20").
                append(dataRecord.substring(2160, 2162)).toString();
        }

        // U50 and U60 both get the large-taxpayer line. For U60 it comes first, before the four
        // ONLUS and group-taxation lines added below.
        if (dataRecord.substring(27, 30).equals("U50") || dataRecord.substring(27, 30).equals("U60"))
        {
            altriDati.addElement(new StringBuffer("Grandi contribuenti: ").append(grandiContribuenti).toString());
        }

        if (dataRecord.substring(27, 30).equals("U61"))
        {
            altriDati.addElement(new StringBuffer("ONLUS: ").append(onlus).append("   Settore di attivita': ").append(settore).toString());
        }

        if (dataRecord.substring(27, 30).equals("U60"))
        {
            altriDati.addElement(new StringBuffer("ONLUS - Tipo soggetto: ").append(tipoSoggetto).append("   Settore di attivita': ").append(settore).toString());
            altriDati.addElement("Cessazione tassazione di gruppo:");
            altriDati.addElement(new StringBuffer("  - Quadro NI: ").append(quadroNI).toString());
            altriDati.addElement(new StringBuffer("  - Data     : ").append(dataCessazione).toString());
        }

        return altriDati;
    }

    /**
     * Builds two or three lines: the name, an optional continuation, then an 11-character code
     * taken from 392–403. A missing name or code prints "---".
     */
    private Vector getDenominazioneSoggetto()
    {

        String cf = "---";
        String nome = "---";
        if (!dataRecord.substring(392, 403).trim().equals("") && !dataRecord.substring(392, 403).trim().equals("0"))
        {
            cf = dataRecord.substring(392, 403).trim();
        }

        if (!dataRecord.substring(403, 463).trim().equals(""))
        {
            nome = dataRecord.substring(403, 463).trim();
        }

        Vector nomi = new Vector();
        Vector denominazione = new Vector();
        // Names of 39 characters or fewer stay as a single element. Longer ones go through
        // splitLine with width 39, and only its first two elements are printed.
        if (nome.length() > 39)
        {
            nomi = splitLine(nome, 39);
        }
        else
        {
            nomi.addElement(nome);
        }

        denominazione.addElement(new StringBuffer("Denominazione  : ").append(nomi.elementAt(0)).toString());

        if (nomi.size() > 1)
        {
            // Seventeen spaces match the width of "Denominazione  : ", so the continuation lines
            // up under the first part of the name.
            denominazione.addElement(new StringBuffer("                 ").append(nomi.elementAt(1)).toString());
        }

        denominazione.addElement(new StringBuffer("Codice fiscale : ").append(cf).toString());

        return denominazione;
    }

    /**
     * Builds the same name block as getDenominazioneSoggetto from different slots. It uses a
     * 16-character code at 38–54 and a 60-character name at 246–306, then adds two 7-character
     * codes read from 89–96 and 96–103.
     */
    private Vector getDatiInpdap()
    {

        String cf = "---";
        String nome = "---";
        String inpdap = "---";
        String mef = "---";

        if (!dataRecord.substring(38, 54).trim().equals("") && !dataRecord.substring(38, 54).trim().equals("0"))
        {
            cf = dataRecord.substring(38, 54).trim();
        }
        if (!dataRecord.substring(246, 306).trim().equals(""))
        {
            nome = dataRecord.substring(246, 306).trim();
        }
        if (!dataRecord.substring(96, 103).trim().equals("") && !dataRecord.substring(96, 103).trim().equals("0"))
        {
            mef = dataRecord.substring(96, 103).trim();
        }
        if (!dataRecord.substring(89, 96).trim().equals("") && !dataRecord.substring(89, 96).trim().equals("0"))
        {
            inpdap = dataRecord.substring(89, 96).trim();
        }

        Vector nomi = new Vector();
        Vector datiInpdap = new Vector();

        // Same 39-character split rule as in getDenominazioneSoggetto; anything after the second
        // piece is dropped.
        if (nome.length() > 39)
        {
            nomi = splitLine(nome, 39);
        }
        else
        {
            nomi.addElement(nome);
        }

        datiInpdap.addElement(new StringBuffer("Denominazione  : ").append(nomi.elementAt(0)).toString());

        if (nomi.size() > 1)
        {
            datiInpdap.addElement(new StringBuffer("                 ").append(nomi.elementAt(1)).toString());
        }

        datiInpdap.addElement(new StringBuffer("Codice fiscale : ").append(cf).toString());

        datiInpdap.addElement(new StringBuffer("Codice INPDAP  : ").append(inpdap).toString());

        datiInpdap.addElement(new StringBuffer("Codice MEF     : ").append(mef).toString());

        return datiInpdap;
    }

    /**
     * Type character 2249 selects one of four layouts. Any value other than 1–4, including blank,
     * returns an empty Vector.
     */
    private Vector getAssistenzaFiscale()
    {

        Vector assistenzaFiscale = new Vector();
        String tipo = dataRecord.substring(2249, 2250).trim();
        String cf = "---";
        String cafcf = "---";

        // The 16-character code and the 11-character code each reject their own length of all
        // zeros, as well as blank and a single "0".
        if (!dataRecord.substring(2250, 2266).trim().equals("") && !dataRecord.substring(2250, 2266).trim().equals("0") && !dataRecord.substring(2250, 2266).trim().equals("0000000000000000"))
        {
            cf = dataRecord.substring(2250, 2266).trim();
        }

        if (!dataRecord.substring(2266, 2277).trim().equals("") && !dataRecord.substring(2266, 2277).trim().equals("0") && !dataRecord.substring(2266, 2277).trim().equals("00000000000"))
        {
            cafcf = dataRecord.substring(2266, 2277).trim();
        }

        // Types 2 and 4 print both codes, with the 11-character one first. Types 1 and 3 print
        // only the 16-character code.
        if (tipo.equals("1"))
        {

            assistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
            assistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(cf).toString());
        }
        else
            if (tipo.equals("2"))
            {
                assistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
                assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del CAF : ").append(cafcf).toString());
                assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(cf).toString());
            }
            else
                if (tipo.equals("3"))
                {
                    assistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
                    assistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(cf).toString());
                }
                else
                    if (tipo.equals("4"))
                    {
                        assistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
                        assistenzaFiscale.addElement(new StringBuffer("Codice fiscale dell'Associazione : ").append(cafcf).toString());
                        assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(cf).toString());
                    }

        return assistenzaFiscale;

    }

    public boolean getAster()
    {
        return asterisco;
    }

    /**
     * Returns an empty string, not "---", when character 1884 is blank or "0", so callers can skip
     * the line entirely.
     */
    private String getCodiceCentroServizio()
    {

        String centroServizio = "";
        String codice = "";
        if (!dataRecord.substring(1884, 1885).trim().equals("") && !dataRecord.substring(1884, 1885).trim().equals("0"))
        {
            codice = dataRecord.substring(1884, 1885).trim();
            centroServizio = new StringBuffer("Codice del centro di servizio: ").append(codice).toString();
        }
        return centroServizio;
    }

    /**
     * Always returns four lines. The middle two are a fixed sentence wrapped by hand, and the
     * second code is appended to the last of them.
     */
    private Vector getCodiceProfessionista()
    {

        String cfProf = "---";
        String cf = "---";

        Vector codiceProfessionista = new Vector();

        // Both 16-character slots print "---" when blank or a single "0". Unlike most other
        // getters here, a run of zeros is not filtered.
        if (!dataRecord.substring(337, 353).trim().equals("") && !dataRecord.substring(337, 353).trim().equals("0"))
        {
            cf = dataRecord.substring(337, 353).trim();
        }

        if (!dataRecord.substring(321, 337).trim().equals("") && !dataRecord.substring(321, 337).trim().equals("0"))
        {
            cfProf = dataRecord.substring(321, 337).trim();
        }

        codiceProfessionista.addElement(new StringBuffer("Codice fiscale del professionista : ").append(cfProf).toString());
        codiceProfessionista.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
        codiceProfessionista.addElement("certificatore  che ha predisposto la dichiarazione  e ");
        codiceProfessionista.addElement(new StringBuffer("tenuto le scritture contabili : ").append(cf).toString());
        return codiceProfessionista;
    }

    /**
     * Reads 11 characters starting at 1847 and returns them untrimmed, with any trailing spaces
     * kept.
     */
    public String getCF_Fusione()
    {
        String cf_fusione = "---";
        if (!dataRecord.substring(1847, 1858).trim().equals("") && !dataRecord.substring(1847, 1858).trim().equals("00000000000") && !dataRecord.substring(1847, 1858).trim().equals("0"))
        {
            cf_fusione = dataRecord.substring(1847, 1858);
        }
        return cf_fusione;
    }

    /**
     * Pairs five consecutive 16-character codes (1890 through 1970) with five role characters at
     * 1970–1974, in order. The i-th role goes with the i-th code.
     */
    public Vector getCF_incaricatiIRAP()
    {

        Vector cf = new Vector();
        String cfRevisore = "---";
        String cfPresidente = "---";
        String cfCollSind1 = "---";
        String cfCollSind2 = "---";
        String cfCollSind3 = "---";
        String quadroCollSind1 = "---";
        String quadroCollSind2 = "---";
        String quadroCollSind3 = "---";
        String quadroCollSind4 = "---";
        String quadroCollSind5 = "---";
        String attestazione = "NO";

        // Character 2171 is printed only for type codes starting with "U6", which covers both U60
        // and U61.
        if (dataRecord.substring(2171, 2172).trim().equals("1"))
        {
            attestazione = "SI";
        }

        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0"))
        {
            cfRevisore = dataRecord.substring(1890, 1906);
        }

        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0"))
        {
            cfPresidente = dataRecord.substring(1906, 1922);
        }

        if (!dataRecord.substring(1922, 1938).trim().equals("") && !dataRecord.substring(1922, 1938).trim().equals("0000000000000000") && !dataRecord.substring(1922, 1938).trim().equals("0"))
        {
            cfCollSind1 = dataRecord.substring(1922, 1938);
        }

        if (!dataRecord.substring(1938, 1954).trim().equals("") && !dataRecord.substring(1938, 1954).trim().equals("0000000000000000") && !dataRecord.substring(1938, 1954).trim().equals("0"))
        {
            cfCollSind2 = dataRecord.substring(1938, 1954);
        }

        if (!dataRecord.substring(1954, 1970).trim().equals("") && !dataRecord.substring(1954, 1970).trim().equals("0000000000000000") && !dataRecord.substring(1954, 1970).trim().equals("0"))
        {
            cfCollSind3 = dataRecord.substring(1954, 1970);
        }

        if (dataRecord.substring(1970, 1971).trim().equals("1") || dataRecord.substring(1970, 1971).trim().equals("2") ||
            dataRecord.substring(1970, 1971).trim().equals("3") || dataRecord.substring(1970, 1971).trim().equals("4"))
        {
            // Valid roles are 1–4, padded with two spaces to the same three-character width as the
            // "---" placeholder, so the "Codice fiscale" columns line up.
            quadroCollSind1 = new StringBuffer("  ").append(dataRecord.substring(1970, 1971)).toString();
        }

        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") ||
            dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4"))
        {
            quadroCollSind2 = new StringBuffer("  ").append(dataRecord.substring(1971, 1972)).toString();
        }

        if (dataRecord.substring(1972, 1973).trim().equals("1") || dataRecord.substring(1972, 1973).trim().equals("2") ||
            dataRecord.substring(1972, 1973).trim().equals("3") || dataRecord.substring(1972, 1973).trim().equals("4"))
        {
            quadroCollSind3 = new StringBuffer("  ").append(dataRecord.substring(1972, 1973)).toString();
        }

        if (dataRecord.substring(1973, 1974).trim().equals("1") || dataRecord.substring(1973, 1974).trim().equals("2") ||
            dataRecord.substring(1973, 1974).trim().equals("3") || dataRecord.substring(1973, 1974).trim().equals("4"))
        {
            quadroCollSind4 = new StringBuffer("  ").append(dataRecord.substring(1973, 1974)).toString();
        }

        if (dataRecord.substring(1974, 1975).trim().equals("1") || dataRecord.substring(1974, 1975).trim().equals("2") ||
            dataRecord.substring(1974, 1975).trim().equals("3") || dataRecord.substring(1974, 1975).trim().equals("4"))
        {
            quadroCollSind5 = new StringBuffer("  ").append(dataRecord.substring(1974, 1975)).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("U6"))
        {
            cf.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());
        }

        // These five lines are always emitted, whatever the type code; only the attestation line
        // depends on it.
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind1).append("     Codice fiscale: ").append(cfRevisore).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind2).append("     Codice fiscale: ").append(cfPresidente).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind3).append("     Codice fiscale: ").append(cfCollSind1).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind4).append("     Codice fiscale: ").append(cfCollSind2).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind5).append("     Codice fiscale: ").append(cfCollSind3).toString());

        return cf;
    }

    /**
     * Returns four lines only for type codes starting with "77"; for any other code the Vector is
     * empty. The role character at 1971 is used raw here, without the padding applied in
     * getCF_incaricatiIRAP.
     */
    public Vector getCF_incaricato()
    {
        Vector cf = new Vector();
        String cfRevisore = "---";
        String cfPresidente = "---";
        String quadroRevisore = "---";

        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0"))
        {
            cfRevisore = dataRecord.substring(1906, 1922);
        }

        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0"))
        {
            cfPresidente = dataRecord.substring(1890, 1906);
        }

        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") ||
            dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4"))
        {
            quadroRevisore = dataRecord.substring(1971, 1972);
        }

        if (dataRecord.substring(27, 30).startsWith("77"))
        {
            cf.addElement("Codice fiscale dell'incaricato della relazione di");
            cf.addElement(new StringBuffer("revisione: ").append(cfRevisore).append("      Soggetto: ").append(quadroRevisore).toString());
            cf.addElement("Codice fiscale del presidente del collegio");
            cf.addElement(new StringBuffer("sindacale: ").append(cfPresidente).toString());
        }

        return cf;
    }

    private String getDataRiferimento()
    {

        String dataRif = "";
        // Returns the raw 16-character field, untrimmed. The preference methods test this same
        // field for the "2000" prefix.
        return caseRecord.substring(145, 161);
    }

    /**
     * The 16-character slot at 1831 is also rejected when it trims to eleven zeros. That covers an
     * 11-digit code stored left-aligned and padded with spaces.
     */
    private String getCodiceFiscaleDelegato()
    {
        String cf = "---";
        if (!dataRecord.substring(1831, 1847).trim().equals("") && !dataRecord.substring(1831, 1847).trim().equals("0000000000000000") && !dataRecord.substring(1831, 1847).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(1831, 1847);
        }
        return cf;
    }

    /**
     * Starts at the same position as getCF_Fusione but reads 16 characters, and applies the same
     * zero and blank checks as getCodiceFiscaleDelegato.
     */
    private String getCodiceFiscaleSocieta()
    {
        String cf = "---";
        if (!dataRecord.substring(1847, 1863).trim().equals("") && !dataRecord.substring(1847, 1863).trim().equals("0000000000000000") && !dataRecord.substring(1847, 1863).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(1847, 1863);
        }
        return cf;
    }

    private String getCodiceFornitura()
    {

        String codice = "";

        // Raw 16-character field, returned untrimmed.
        return caseRecord.substring(63, 79);
    }

    private String getCodiceUfficio()
    {

        // No placeholder: a blank office code comes back as an empty string.
        return dataRecord.substring(1863, 1869).trim();
    }

    private String getCodiceFiscaleContribuente()
    {

        // Same slot as the code in getDatiInpdap, but it returns the trimmed value even when
        // blank, with no "---" substitute.
        return dataRecord.substring(38, 54).trim();
    }

    private String getDenominazioneContribuente()
    {

        // Returns all 60 characters untrimmed, including any trailing padding.
        return dataRecord.substring(77, 137);
    }

    /**
     * Chooses the heading for the data section from the type code, falling back to "Dati del
     * contribuente". The codes tested (730, U50, 77x, U6x, CCN/CTR) cannot overlap, so at most one
     * branch changes the result. Two-line headings are joined with "<br>", so the text is meant
     * for HTML output.
     */
    private String getIntestazioneDati()
    {

        String testo = "";
        String intestazione1 = "Dati del contribuente";
        String intestazione2 = "Dati del sostituto";
        String intestazione3 = "Dati del dichiarante";
        String draft435 = "d'imposta";

        String cisRecord5 = "Dati della società";
        String cisRecord51 = "o associazione";
        String iresRecord51 = "Dati della società";
        String iresRecord52 = "o ente consolidante";

        String iresRecordSP = "Dati della società o ente";
        String altraIntestazione = intestazione1;

        if (dataRecord.substring(27, 30).equals("730"))
        {
            altraIntestazione = intestazione3;
        }

        if (dataRecord.substring(27, 30).equals("U50"))
        {
            altraIntestazione = new StringBuffer(cisRecord5).append("<br>").append(cisRecord51).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("77"))
        {
            altraIntestazione = new StringBuffer(intestazione2).append("<br>").append(draft435).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("U6"))
        {
            altraIntestazione = iresRecordSP;
        }

        if (dataRecord.substring(27, 30).startsWith("CCN") || dataRecord.substring(27, 30).startsWith("CTR"))
        {
            altraIntestazione = new StringBuffer(iresRecord51).append("<br>").append(iresRecord52).toString();
        }

        return altraIntestazione;

    }

    private String getCodiceFiscaleDichiarante()
    {

        String cf = "---";
        // Reads 11 characters at 247, rejecting blank, "0" and eleven zeros.
        if (!dataRecord.substring(247, 258).trim().equals("") && !dataRecord.substring(247, 258).trim().equals("0") && !dataRecord.substring(247, 258).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(247, 258);
        }
        // These two checks read a five-character code at 27–32, wider than the three-character
        // type slot. For those codes a missing value becomes an empty string instead of "---".
        if (cf.equals("---") && dataRecord.substring(27, 32).equals("DEF03"))
        {
            cf = "";
        }
        if (cf.equals("---") && dataRecord.substring(27, 32).equals("DEP03"))
        {
            cf = "";
        }
        return cf;
    }

    /**
     * Builds "DD/MM/YYYY" from case-record characters 52–60, stored as YYYYMMDD, and takes the
     * version number from 460–462. Data-record flags can replace either value.
     */
    private String getDataVersione()
    {

        String versione = "";

        String data = new StringBuffer(caseRecord.substring(58, 60)).append("/").append(caseRecord.substring(56, 58)).append("/")
            .append(caseRecord.substring(52, 56)).toString();

        String num_vers = caseRecord.substring(460, 462).trim();

        // When flag 1810 is "1", the case-record date is kept but the version comes from the data
        // record. The " versione n. " suffix is always added, even if that version is blank.
        if (dataRecord.substring(1810, 1811).equals("1"))
        {
            String versioneCorr = dataRecord.substring(1811, 1813).trim();
            versione = new StringBuffer(versione).append(data).append("  versione n. ").append(versioneCorr).toString();
        }
        else
        {
            // con una data di rettifica valorizzata si usano data e versione del record dati
            if (!dataRecord.substring(1813, 1821).trim().equals("") && !dataRecord.substring(1813, 1821).trim().equals("00000000"))
            {
                // The rectification date at 1813–1821 is also stored as YYYYMMDD and is reordered
                // the same way as the case date.
                data = new StringBuffer(dataRecord.substring(1819, 1821)).append("/").append(dataRecord.substring(1817, 1819)).append("/")
                    .append(dataRecord.substring(1813, 1817)).toString();

                // Cleared so the case-record version is never paired with a data-record date. If
                // 1811–1813 is blank, only the date is printed.
                num_vers = "";

                if (!dataRecord.substring(1811, 1813).trim().equals(""))
                {
                    num_vers = dataRecord.substring(1811, 1813).trim();
                }
            }

            // A blank version prints only the date. Version "3", for example, yields "DD/MM/YYYY
            // versione n. 3", with two spaces before "versione".
            if (num_vers.equals(""))
            {
                versione = new StringBuffer(versione).append(data).toString();
            }
            else
            {
                versione = new StringBuffer(versione).append(data).append("  versione n. ").append(num_vers).toString();
            }

        }
        return versione;
    }

}
