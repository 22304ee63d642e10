/*
 * Turns two fixed-width text records, stored through setRecordP and setRecordR_Q, into lists of
 * labelled lines for a printed receipt. Each describe method reads fixed character positions of
 * the stored record and maps a "1" to "SI" and other values to "NO" or "---". It then picks which
 * lines to add from the three-character code at positions 27 to 30. Other helpers format the
 * software version and its label from the record set by setRecordP, decode a diagnostic code
 * through DiaDecoder, and load per-module lines from a quadri text file into fieldLayout. The
 * setters must run before the readers, because every reader calls substring on the stored strings,
 * and an empty or too short string throws StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

// This file holds the last section of the DatiRicevuta11 class, which builds the printable
// flag lines, tax-code lines and quadri lists for a receipt. It uses these members declared elsewhere:
//   public String allineaImporto(String s, int i)
//   private Vector splitWords(String s, int i)
public class DatiRicevuta11 {
    /**
     * Rebuilt on every loadQuadriFile call; it holds the trimmed text after column 6 of each file
     * line whose first six characters match the requested module code.
     */
    private Vector fieldLayout;
    private static String fileSeparator = File.separator;
    /**
     * Set only through setAsterisco; protected, so subclasses in the program can read it.
     */
    protected boolean asterisco = false;
    /**
     * Record stored by setRecordP; getFornituraCode, formatDataCompilazione and getVersionLabel
     * read positions up to 483, so it must be at least that long when they run.
     */
    private String fornitura = "";
    /**
     * Record stored by setRecordR_Q and read by all the describe methods; its characters 27 to 30
     * select which lines each method emits.
     */
    private String receiptRecord = "";
    /**
     * Compared with "E" in loadQuadriFile to choose the directory of the quadri file.
     */
    private String typeCode = "";
    private String datiContUnico = "";
    /**
     * Assigned in decodeDiagnosis from DiaDecoder.getInstance on each call.
     */
    private DiaDecoder diaDecoder = null;

    /**
     * Needs a receipt record of at least 2177 characters, since it reads position 2176 for every
     * code. For example, with code "IRA" and "05" at positions 389 to 391 the events line shows
     * "05", while for an "IVC" code any non-zero value there shows just "SI". Codes not listed
     * below return an empty Vector.
     */
    private Vector describeDichiarazioneFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(75, 76).equals("1")) correttiva = "SI";
        String integrativa = "NO";
        if (receiptRecord.substring(76, 77).equals("1")) integrativa = "SI";
        String integrativaFavore = "NO";
        if (receiptRecord.substring(1830, 1831).equals("1")) integrativaFavore = "SI";
        String parziale = "NO";
        if (receiptRecord.substring(2176, 2177).equals("1")) parziale = "SI";
        // Blank, "0" and "00" all mean no exceptional events, so eventi stays "NO".
        if (!receiptRecord.substring(389, 391).trim().equals("")
                && !receiptRecord.substring(389, 391).trim().equals("0")
                && !receiptRecord.substring(389, 391).trim().equals("00")) {
            if (receiptRecord.substring(27, 30).startsWith("IVC"))
                eventi = "SI";
            else
                eventi = receiptRecord.substring(389, 391).trim();
        }
        if (!receiptRecord.substring(2134, 2157).trim().equals("")
                && !receiptRecord.substring(2134, 2157).trim().equals("0")
                && !receiptRecord.substring(2134, 2157).trim().equals("00000000000000000000000")) {
        }
        String contabilitaSeparata = "NO";
        String gruppoIva = "NO";
        String codiceRegione = "---";
        // The region code is copied untrimmed, so a value like " 7" keeps its space; "00", "0" or
        // blank leave "---".
        if (!receiptRecord.substring(1975, 1977).trim().equals("00")
                && !receiptRecord.substring(1975, 1977).trim().equals("0")
                && !receiptRecord.substring(1975, 1977).trim().equals(""))
            codiceRegione = receiptRecord.substring(1975, 1977);
        if (receiptRecord.substring(2111, 2112).trim().equals("1")) contabilitaSeparata = "SI";
        if (receiptRecord.substring(2112, 2113).trim().equals("1")) gruppoIva = "SI";
        if (receiptRecord.substring(380, 381).trim().equals("1")) {
        }
        if (receiptRecord.substring(381, 382).trim().equals("1")) {
        }
        if (receiptRecord.substring(382, 383).trim().equals("1")) {
        }
        if (receiptRecord.substring(384, 385).trim().equals("1")) {
        }
        if (receiptRecord.substring(385, 386).trim().equals("1")) {
        }
        if (receiptRecord.substring(386, 387).trim().equals("1")) {
        }
        if (receiptRecord.substring(388, 389).trim().equals("1")) {
        }
        if (receiptRecord.substring(383, 384).trim().equals("1")) {
        }
        if (receiptRecord.substring(387, 389).equals("1")) {
        }

        Vector descrizioneCampi = new Vector();
        // The exact match on "IVA" comes before the startsWith tests, so the order of branches
        // decides which block a code falls into; only the first match adds lines.
        if (receiptRecord.substring(27, 30).equals("IVA")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        } else if (receiptRecord.substring(27, 30).equals("IRA")) {
            descrizioneCampi.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(codiceRegione).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("IVC")) {
            descrizioneCampi.addElement(new StringBuffer("Contabilita' separata     : ").append(contabilitaSeparata).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
            descrizioneCampi.addElement("Comunicazione di ente o societa' aderente ");
            descrizioneCampi.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIva).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("77S")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(parziale).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("770")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * Builds a labelled block in which the first line starts with "Quadri compilati  : " and
     * continuation lines are indented with 20 spaces so they line up under the value. Every line
     * ends with a newline.
     */
    private String buildQuadriCompilati(String quadriCode, String quadriDescription) {
        String lista_quadri = "";
        String lista_quadri_app = "";
        Vector vi = new Vector();
        int i = 0;
        vi.removeAllElements();
        if (!lista_quadri_app.equals("")) {
            // Text longer than 64 characters after trimming is split by splitWords with a width of
            // 64; shorter text is kept as one element.
            if (lista_quadri_app.trim().length() > 64) {
                vi = splitWords(lista_quadri_app.trim(), 64);
            } else
                vi.addElement(lista_quadri_app);
        } else {
            vi.addElement("non esistono quadri compilati");
        }
        // With two elements "A" and "B" the result is "Quadri compilati  : A\n" followed by 20
        // spaces, then "B\n".
        for (i=0;i<vi.size();i++) {
            if(i==0)
                lista_quadri = lista_quadri + "Quadri compilati  : "+ vi.elementAt(i).toString()+"\n";
            else
                lista_quadri = lista_quadri + "                    " +vi.elementAt(i).toString()+"\n";
        }
        return lista_quadri;
    }

    /**
     * Reads positions 406 and 407 of the receipt record; each shows "SI" only for "1" and "NO" for
     * anything else, including blank.
     */
    private Vector describeArticoliTuir() {
        String art115 = "NO";
        String art116 = "NO";
        if (receiptRecord.substring(406, 407).trim().equals("1"))
            art115 = "SI";
        if (receiptRecord.substring(407, 408).trim().equals("1"))
            art116 = "SI";
        Vector descrizioneCampi = new Vector();
        descrizioneCampi.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
        descrizioneCampi.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
        return descrizioneCampi;
    }

    /**
     * The first 16-character field (positions 292 to 308) holds a personal tax code, and the
     * 11-character field (308 to 319) holds the C.A.F. code. Blank or all-zero fields are shown as
     * "---".
     */
    private Vector describeCodiciFiscali() {
        String codiceFiscale = "---";
        String codiceCaf = "---";
        String codiceProf = "---";
        String codiceRespCaf = "---";
        if (!receiptRecord.substring(292, 308).trim().equals("")
                && !receiptRecord.substring(292, 308).trim().equals("0000000000000000")
                && !receiptRecord.substring(292, 308).trim().equals("0"))
            codiceFiscale = receiptRecord.substring(292, 308).trim();
        if (!receiptRecord.substring(308, 319).trim().equals("")
                && !receiptRecord.substring(308, 319).trim().equals("00000000000")
                && !receiptRecord.substring(308, 319).trim().equals("0"))
            codiceCaf = receiptRecord.substring(308, 319).trim();

        Vector descrizioneCampi = new Vector();
        // with a C.A.F. code the first tax code belongs to its responsible, otherwise to a professional
        if (!codiceCaf.trim().equals("---"))
            codiceRespCaf = codiceFiscale;
        else
            codiceProf = codiceFiscale;
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(codiceRespCaf).toString());
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(codiceCaf).toString());
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale professionista     : ").append(codiceProf).toString());
        return descrizioneCampi;
    }

    /**
     * Needs at least 1831 characters in the receipt record. It emits lines only for code "CNM" or
     * codes starting with "U", and otherwise returns an empty Vector.
     */
    private Vector describeQuadriFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(75, 76).equals("1")) correttiva = "SI";
        String integrativa = "NO";
        if (receiptRecord.substring(76, 77).equals("1")) integrativa = "SI";
        String integrativaFavore = "NO";
        if (receiptRecord.substring(1830, 1831).equals("1")) integrativaFavore = "SI";
        if (receiptRecord.substring(389, 391).trim().equals("")
                || receiptRecord.substring(389, 391).trim().equals("0")
                || receiptRecord.substring(389, 391).trim().equals("00")) {
        } else
            eventi = receiptRecord.substring(389, 391).trim();

        String redditi = "NO";
        String iva = "NO";
        String modRw = "NO";
        String quadroVo = "NO";
        String quadroAc = "NO";
        String parametri = "NO";
        String indicatori = "NO";
        String studiSettore = "NO";

        String consolidato = "NO";
        String trasparenza = "NO";
        String consolidatoNazionale = "NO";
        String consolidatoMondiale = "NO";
        String trust = "---";
        String addizionaleIres = "NO";

        // Unlike the "SI"/"NO" flags, these fields keep the raw character behind a leading space.
        // For example, "2" at position 380 gives redditi " 2", while "0" or blank leave "NO".
        if (!receiptRecord.substring(380, 381).trim().equals("0")
                && !receiptRecord.substring(380, 381).trim().equals(""))
            redditi = new StringBuffer(" ").append(receiptRecord.substring(380, 381)).toString();

        if (!receiptRecord.substring(382, 383).trim().equals("0")
                && !receiptRecord.substring(382, 383).trim().equals(""))
            iva = new StringBuffer(" ").append(receiptRecord.substring(382, 383)).toString();

        if (!receiptRecord.substring(384, 385).trim().equals("0")
                && !receiptRecord.substring(384, 385).trim().equals(""))
            modRw = new StringBuffer(" ").append(receiptRecord.substring(384, 385)).toString();

        if (!receiptRecord.substring(385, 386).trim().equals("0")
                && !receiptRecord.substring(385, 386).trim().equals(""))
            quadroVo = new StringBuffer(" ").append(receiptRecord.substring(385, 386)).toString();

        if (!receiptRecord.substring(386, 387).trim().equals("0")
                && !receiptRecord.substring(386, 387).trim().equals(""))
            quadroAc = new StringBuffer(" ").append(receiptRecord.substring(386, 387)).toString();

        if (!receiptRecord.substring(388, 389).trim().equals("0")
                && !receiptRecord.substring(388, 389).trim().equals(""))
            parametri = new StringBuffer(" ").append(receiptRecord.substring(388, 389)).toString();

        if (!receiptRecord.substring(383, 384).trim().equals("0")
                && !receiptRecord.substring(383, 384).trim().equals(""))
            indicatori = new StringBuffer(" ").append(receiptRecord.substring(383, 384)).toString();

        if (!receiptRecord.substring(387, 388).trim().equals("0")
                && !receiptRecord.substring(387, 388).trim().equals(""))
            studiSettore = new StringBuffer(" ").append(receiptRecord.substring(387, 388)).toString();

        if (receiptRecord.substring(391, 392).trim().equals("1")) consolidato = "SI";
        if (receiptRecord.substring(392, 393).trim().equals("1")) trasparenza = "SI";
        if (receiptRecord.substring(393, 394).trim().equals("1")) consolidatoNazionale = "SI";
        if (receiptRecord.substring(394, 395).trim().equals("1")) consolidatoMondiale = "SI";
        // The trust value is copied untrimmed when it is neither blank nor "0".
        if (receiptRecord.substring(602, 603).trim().equals("")
                || receiptRecord.substring(602, 603).trim().equals("0"))
            trust = "---";
        else
            trust = receiptRecord.substring(602, 603);

        if (receiptRecord.substring(381, 382).trim().equals("1")) addizionaleIres = "SI";

        Vector descrizioneCampi = new Vector();
        if (receiptRecord.substring(27, 30).equals("CNM")) {
            descrizioneCampi.addElement(new StringBuffer("Consolidato nazionale                : ").append(consolidatoNazionale).toString());
            descrizioneCampi.addElement(new StringBuffer("Consolidato mondiale                 : ").append(consolidatoMondiale).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("U")) {
            descrizioneCampi.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
            String s2;
            // U60 drops the "Modulo RW" part, so its second line starts with "Quadro VO:"; every
            // other U code shows RW, VO and AC together.
            if (!receiptRecord.substring(27, 30).trim().equals("U60"))
                s2 = new StringBuffer("Modulo RW: ").append(modRw).append("   ").append("Quadro VO: ").append(quadroVo).append("   ").toString();
            else
                s2 = new StringBuffer("Quadro VO: ").append(quadroVo).append("   ").toString();
            descrizioneCampi.addElement(new StringBuffer(String.valueOf(s2)).append("Quadro AC: ").append(quadroAc).toString());
            // U61 replaces the indicatori part with a separate trust line; U60 keeps indicatori
            // but adds the IRES, consolidato/trasparenza and trust lines after it.
            if (receiptRecord.substring(27, 30).trim().equals("U61")) {
                descrizioneCampi.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   Parametri: ").append(parametri).toString());
                descrizioneCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
            } else
                descrizioneCampi.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());
            if (receiptRecord.substring(27, 30).trim().equals("U60")) {
                descrizioneCampi.addElement(new StringBuffer("Addizionale IRES: ").append(addizionaleIres).toString());
                descrizioneCampi.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
                descrizioneCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
            }
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * Uses its own offsets (420 for the correction flag, 421 to 423 for events), so the record
     * must be at least 423 characters. Any non-zero event value shows only "SI". Codes other than
     * "IVD" return an empty Vector.
     */
    private Vector describeIvdFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(420, 421).equals("1")) correttiva = "SI";
        if (receiptRecord.substring(421, 423).trim().equals("")
                || receiptRecord.substring(421, 423).trim().equals("0")
                || receiptRecord.substring(421, 423).trim().equals("00")) {
        } else
            eventi = "SI";

        Vector descrizioneCampi = new Vector();
        if (receiptRecord.substring(27, 30).equals("IVD")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * The first two lines are always added; codes starting with "DEP" add three more, reading up
     * to position 547.
     */
    private Vector describeDepositoFlags() {
        String riservata = "NO";
        String integrRedditi = "NO";
        String modificativa = "NO";
        String importoDef = "---";
        if (receiptRecord.substring(544, 545).trim().equals("1")) riservata = "SI";
        if (receiptRecord.substring(545, 546).trim().equals("1")) integrRedditi = "SI";

        Vector descrizioneCampi = new Vector();
        descrizioneCampi.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
        descrizioneCampi.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integrRedditi).toString());

        if (receiptRecord.substring(27, 30).startsWith("DEP")) {
            if (receiptRecord.substring(546, 547).trim().equals("1")) modificativa = "SI";
            // A blank or zero amount keeps "---"; anything else is trimmed and passed to
            // allineaImporto with 16 as its second argument before it is shown.
            if (receiptRecord.substring(528, 544).trim().equals("")
                    || receiptRecord.substring(528, 544).trim().equals("0")
                    || receiptRecord.substring(528, 544).trim().equals("0000000000000000")) {
            } else
                importoDef = allineaImporto(receiptRecord.substring(528, 544).trim(), 16);

            descrizioneCampi.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());
            // The amount label is split over two elements so that each printed line stays short;
            // the value follows on the second line.
            descrizioneCampi.addElement("Importo risultante da precedente integrazione");
            descrizioneCampi.addElement(new StringBuffer("e definizione: ").append(importoDef).toString());
        }
        return descrizioneCampi;
    }

    private String getRecordType() {
        String stringa = "";
        // A single character at position 100, trimmed, so a blank there gives an empty string.
        return receiptRecord.substring(100, 101).trim();
    }

    private String getFornituraCode() {
        String stringa = "";
        // Characters 60 to 63 of the record set by setRecordP, returned untrimmed.
        return fornitura.substring(60, 63);
    }

    public void setDatiContUnico(String pipi) {
        datiContUnico = pipi;
    }

    /**
     * Stores the record read by getFornituraCode, formatDataCompilazione and getVersionLabel; it
     * must be set before any of them is called.
     */
    public void setRecordP(String pipi) {
        fornitura = pipi;
    }

    /**
     * Stores the record that every describe method slices; it must be set before any of them is
     * called.
     */
    public void setRecordR_Q(String pipi) {
        receiptRecord = pipi;
    }

    /**
     * Gets a DiaDecoder for the given directory and returns the trimmed decoding of the code. Any
     * exception is printed and caught, so the caller receives an empty string instead of an error.
     */
    private String decodeDiagnosis(String IDTEDirectory, String codeDiagnosis) {
        String diagnosisDecoded = "";
        try {
            diaDecoder = DiaDecoder.getInstance(IDTEDirectory);
            diagnosisDecoded = diaDecoder.decodificaDiagnostico(codeDiagnosis).trim();
            return diagnosisDecoded;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception : ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        return diagnosisDecoded;
    }

    /**
     * Reads characters 468 to 474 as three two-digit numbers and parses each to int, which drops
     * leading zeros, so "010203" becomes "1.2.3". Then " del " and characters 474 to 482 follow,
     * copied as they are and joined with slashes in 2/2/4 groups. A non-digit in the first six
     * characters throws NumberFormatException, which is not caught here.
     */
    private String formatDataCompilazione() {
        String stringa = "";
        stringa = (new StringBuffer()).append(Integer.valueOf(fornitura.substring(468, 470)).intValue()).append(".").append(Integer.valueOf(fornitura.substring(470, 472)).intValue()).append(".").append(Integer.valueOf(fornitura.substring(472, 474)).intValue()).append(" ").append("del").append(" ").append(fornitura.substring(474, 476)).append("/").append(fornitura.substring(476, 478)).append("/").append(fornitura.substring(478, 482)).toString();
        return stringa;
    }

    private String getVersionLabel() {
        String stringa = "";
        String stringa_diffusa;
        // Only "1" at position 482 selects the control-software label; any other character selects
        // the compilation-software label.
        if (fornitura.substring(482, 483).equals("1"))
            stringa_diffusa = "Versione e data del software di controllo";
        else
            stringa_diffusa = "Versione e data del software di compilazione";
        return stringa_diffusa;
    }

    private String placeholderString(String pippo, String pluto) {
        return "";
    }

    public void setTipoChiamata(String pipi) {
        typeCode = pipi;
    }

    private void setAsterisco(boolean bo) {
        asterisco = bo;
    }

    /**
     * Only characters 3 to 5 of codeModulo pick the file, so it needs at least five characters.
     * For example, a six-character code ending in "12X" loads "quadri12.txt" and keeps the lines
     * whose first six characters equal the whole code.
     */
    private void loadQuadriFile(String codeModulo) {
        fieldLayout = new Vector();
        String filename = "";
        // With type "E" the file sits under a "prog" subfolder of the root; otherwise the
        // separator is appended straight after the root.
        if (typeCode.equals("E"))
            filename = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(codeModulo.substring(3, 5)).append(".txt").toString();
        else
            filename = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codeModulo.substring(3, 5)).append(".txt").toString();
        File quadriFile = new File(filename);
        // A missing file, or an empty one, leaves fieldLayout as an empty Vector, because it was
        // replaced before this check.
        if (!quadriFile.exists())
            return;
        else {
            BufferedReader quadriFileBufReader = null;
            try {
                quadriFileBufReader = new BufferedReader(new FileReader(filename));
                String riga = quadriFileBufReader.readLine();
                if (riga == null)
                    return;
                else {
                    long numeroRiga = 0L;
                    String ric = "xxxxxx";
                    String ric2 = "xxxxxx";
                    String tmpstring = "";
                    while (riga != null) {
                        // Each line must have at least six characters; a shorter one throws, and
                        // the catch below ends the load with the entries gathered so far.
                        if ((riga.substring(0, 6)).equals(codeModulo)
                                || (riga.substring(0, 6)).equals(ric)
                                || (riga.substring(0, 6)).equals(ric2)) {
                            numeroRiga++;
                            // Only the text after the six-character key is stored, trimmed, in the
                            // order the lines appear in the file.
                            tmpstring = riga.substring(6).trim();
                            fieldLayout.addElement(tmpstring);
                        }
                        riga = quadriFileBufReader.readLine();
                    }
                }
                quadriFileBufReader.close();
            } catch (Throwable err) {
                return;
            }
        }
    }
}
