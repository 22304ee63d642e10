/*
 * Turns a fixed-width declaration record into the text of a telematic filing receipt by reading
 * fields at fixed character positions. getTesto picks a partial or a complete text from the type
 * code in the file name. getTesto730 builds the 730 receipt in one StringBuffer, one section at a
 * time: declarant, spouse, representative or guardian, extra text, the party that gave tax
 * assistance, transmitter, declaration type and an optional footer. The format field picks the
 * markup for every section: "~" control codes for "E", HTML tags for "I", and no markup for
 * formats beginning with "P".
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta15 {
    private Vector intVector;
    private static String fileSeparator = File.separator;
    private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
    /**
     * Defaults to "E", so output carries "~" codes and the header block until the format is
     * changed.
     */
    private String format = "E";
    private boolean active = false;
    private String testoExtra = "";

    /**
     * Returns the service banner plus an optional notice, and the experimental notice takes
     * precedence over the receipt notice. Example: if character 17 is "R" and the experimental
     * flag is not "1", only the receipt notice is added.
     */
    private String buildIntestazione(final String rec) {
        String bold = "~2";
        String norm = "~1";
        String nl = "\n";
        // Only the exact value "P" drops the codes here, while getTesto730 drops them for any
        // format beginning with "P".
        if (this.format.equals("P")) {
            bold = "";
            norm = "";
            nl = "\n";
        }
        String intestazione = "";
        String bannerDati = nl + nl + bold + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + norm;
        // Characters 27 to 31 hold the type code, and the type decides where the experimental flag
        // is read. The record must be at least 616 characters long for the listed types and 561
        // for the others, or substring throws.
        String tipoFile = rec.substring(27, 32);
        if (tipoFile.startsWith("UNI") || tipoFile.startsWith("U50") || tipoFile.startsWith("U6") || tipoFile.startsWith("77") || tipoFile.startsWith("IVA") || tipoFile.startsWith("SC") || tipoFile.startsWith("730") || tipoFile.startsWith("CNM14")) {
            if (rec.substring(615, 616).equals("1")) {
                intestazione = nl + nl + bold + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + norm + nl + "             " + bold + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + norm + nl;
            }
            else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                intestazione = nl + nl + bold + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + norm + nl;
            }
        }
        else if (rec.substring(560, 561).equals("1")) {
            intestazione = nl + nl + bold + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + norm + nl + "             " + bold + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + norm + nl;
        }
        else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            intestazione = nl + nl + bold + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + norm + nl;
        }
        return bannerDati + intestazione;
    }

    /**
     * fileName must be at least 32 characters long, because characters 27 to 31 are upper-cased
     * and then tested for the prefixes "SC" or "CUR".
     */
    public String getTesto(final String rec, final String fileName, final ContatoriRicevute contatori, final Integer scarto) {
        String testo = "";
        if (fileName.substring(27, 32).toUpperCase().startsWith("SC") || fileName.substring(27, 32).toUpperCase().startsWith("CUR")) {
            testo = this.getTestoParte1(rec, fileName, contatori, scarto);
        }
        else {
            testo = this.getTestoCompleto(rec, fileName, contatori, scarto);
        }
        return testo;
    }

    public String getTesto730(final String rec, final String fileName) {
        final StringBuffer textBuffer = new StringBuffer();
        // formatting markers: bold, normal, section start, newline
        String bold = "~2";
        String norm = "~1";
        String currdec = "~S";
        String nl = "\n";
        // "I" switches to HTML, and the later startsWith("P") test then replaces any earlier
        // choice with no markup.
        if (this.format.equals("I")) {
            bold = "<strong>";
            norm = "</strong>";
            currdec = "";
            nl = "<br>";
        }
        if (this.format.startsWith("P")) {
            bold = "";
            norm = "";
            currdec = "";
            nl = "\n";
        }
        // Dashed separator with a newline on each side, closing every section.
        final String linea1 = nl + "--------------------------------------------------------------------------------------" + nl;
        final String spazi = "                            ";
        final String inizio = currdec;
        final String rec730 = rec;
        String cfFiscRappr_750 = "";
        String cognomeNomeFiscRappr_750 = "";
        String cfConiuge = "";
        String cognomeNomeConiuge = "";
        // A code field that is blank, all zeros or "0" counts as absent, and the matching name is
        // then never read. The record must reach at least 2342 characters, because later reads go
        // up to position 2341.
        if (!rec730.substring(231, 247).trim().equals("") && !rec730.substring(231, 247).trim().equals("0000000000000000") && !rec730.substring(231, 247).trim().equals("0")) {
            cfConiuge = rec730.substring(231, 247).trim();
            cognomeNomeConiuge = rec730.substring(2123, 2167);
        }
        if (!rec730.substring(153, 169).trim().equals("") && !rec730.substring(153, 169).trim().equals("0000000000000000") && !rec730.substring(153, 169).trim().equals("0")) {
            cfFiscRappr_750 = rec730.substring(153, 169).trim();
            cognomeNomeFiscRappr_750 = rec730.substring(169, 229);
        }
        // The header block is written only for "E" and "P730", so HTML output and other "P"
        // formats start directly with the declarant data.
        if (this.format.equals("E") || this.format.equals("P730")) {
            textBuffer.append(currdec + this.buildTestata(rec730));
        }
        String casDich = "NO";
        if (rec730.substring(2168, 2169).trim().equals("1")) {
            casDich = "SI";
        }
        textBuffer.append(this.buildDatiDichiarante(rec730));
        textBuffer.append(nl);
        textBuffer.append(spazi + "Casella dichiarante: " + casDich);
        textBuffer.append(linea1);
        String cognomeNomeConi = "---";
        String cfConi = "---";
        String casConi = "NO";
        if (rec730.substring(2169, 2170).trim().equals("1")) {
            casConi = "SI";
        }
        String datoConi = "Cognome e nome  : ";
        // Spouse data is shown only when both the code and the name are present, and otherwise
        // both stay "---".
        if (!cfConiuge.trim().equals("") && !cognomeNomeConiuge.trim().equals("")) {
            if (!cfConiuge.trim().equals("")) {
                cfConi = cfConiuge;
            }
            if (!cognomeNomeConiuge.trim().equals("")) {
                cognomeNomeConi = cognomeNomeConiuge;
            }
            // With a 16-character code, the 44-character name field is split at 24. Example:
            // "ROSSI" padded to 24 characters followed by "MARIO" gives "ROSSI MARIO". With any
            // other code length, the label becomes "Denominazione" and the whole trimmed field is
            // shown.
            if (cfConiuge.trim().length() == 16) {
                if (!cognomeNomeConiuge.trim().equals("")) {
                    cognomeNomeConi = cognomeNomeConiuge.substring(0, 24).trim() + " " + cognomeNomeConiuge.substring(24).trim();
                }
                datoConi = "Cognome e nome  : ";
            }
            if (cfConiuge.trim().length() != 16) {
                datoConi = "Denominazione   : ";
                if (!cognomeNomeConiuge.trim().equals("")) {
                    cognomeNomeConi = cognomeNomeConiuge.trim();
                }
            }
        }
        else {
            datoConi = "Cognome e nome  : ";
        }
        String intestazioneConi = bold + "DATI DEL CONIUGE            " + norm + datoConi + this.stripQuotesParens(cognomeNomeConi) + nl;
        textBuffer.append(intestazioneConi);
        textBuffer.append(spazi + "Codice fiscale  : " + cfConi + nl);
        textBuffer.append(spazi + "Casella coniuge : " + casConi);
        textBuffer.append(linea1);
        String cognomeNomeRappr = "---";
        String cfRappr = "---";
        String casRappr = "NO";
        String datoRappr = "Cognome e nome  : ";
        if (rec730.substring(2170, 2171).trim().equals("1")) {
            casRappr = "SI";
        }
        // Unlike the spouse section, either the code or the name is enough here. A name with no
        // code keeps cfRappr at "---", and because the code length is then 0, not 16, the label
        // becomes "Denominazione".
        if (!cfFiscRappr_750.trim().equals("") || !cognomeNomeFiscRappr_750.trim().equals("")) {
            if (!cfFiscRappr_750.trim().equals("")) {
                cfRappr = cfFiscRappr_750;
            }
            if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                cognomeNomeRappr = cognomeNomeFiscRappr_750;
            }
            if (cfFiscRappr_750.trim().length() == 16) {
                if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                    // The 60-character name field is split into its first 24 characters and the
                    // remaining 36, each trimmed.
                    cognomeNomeRappr = cognomeNomeFiscRappr_750.substring(0, 24).trim() + " " + cognomeNomeFiscRappr_750.substring(24).trim();
                }
                datoRappr = "Cognome e nome  : ";
            }
            if (cfFiscRappr_750.trim().length() != 16) {
                datoRappr = "Denominazione   : ";
                if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                    cognomeNomeRappr = cognomeNomeFiscRappr_750.trim();
                }
            }
        }
        else {
            datoRappr = "Cognome e nome  : ";
        }
        final String intestazioneFiscRappr = bold + "DATI DEL RAPPRESENTANTE O   " + norm + datoRappr + this.stripQuotesParens(cognomeNomeRappr) + nl;
        textBuffer.append(intestazioneFiscRappr);
        final String intestazione_82 = bold + "TUTORE                      " + norm + "Codice fiscale  : " + cfRappr + nl;
        textBuffer.append(intestazione_82);
        textBuffer.append(spazi + "Casella rappresentante: " + casRappr);
        textBuffer.append(linea1);
        textBuffer.append(this.testoExtra_(rec730));
        textBuffer.append(linea1);
        // The vector must hold at least two strings, or elementAt throws. A third string, if
        // present, goes on a continuation line indented by spazi.
        Vector flussoNotifica = this.datiRicevuta.getDatoVettore("ASSISTENZA_FISCALE");
        textBuffer.append(inizio + bold + "DATI DEL SOGGETTO CHE HA    " + norm + (String) flussoNotifica.elementAt(0) + nl);
        textBuffer.append(inizio + bold + "PRESTATO ASSISTENZA FISCALE " + norm + (String) flussoNotifica.elementAt(1));
        if (flussoNotifica.size() > 2) {
            textBuffer.append(" " + nl + spazi + (String) flussoNotifica.elementAt(2));
        }
        textBuffer.append(linea1);
        String cfFiscTrasm = "---";
        // The whole second argument is printed as the transmitter's code, untrimmed, unless it is
        // blank, all zeros or "0".
        if (!fileName.trim().equals("") && !fileName.trim().equals("0000000000000000") && !fileName.trim().equals("0")) {
            cfFiscTrasm = fileName;
        }
        final String intestazioneTrasmissione = inizio + bold + "IMPEGNO ALLA PRESENTAZIONE  " + norm + "Codice fiscale del soggetto che ha trasmesso la " + nl;
        textBuffer.append(intestazioneTrasmissione);
        final String intestazioneSpazio = bold + "TELEMATICA                  " + norm + "dichiarazione   : " + cfFiscTrasm;
        textBuffer.append(intestazioneSpazio);
        textBuffer.append(linea1);
        final String intestazioneTipoDich = inizio + bold + "TIPO DI DICHIARAZIONE       " + norm;
        String stringaIntegrativo = "---";
        String stringaCasFiscCarico = "NO";
        if (rec730.substring(2301, 2302).trim().equals("1")) {
            stringaCasFiscCarico = "SI";
        }
        // Character 76 is shown as it is in the record unless it is blank or "0", which both leave
        // "---".
        if (!rec730.substring(76, 77).trim().equals("") && !rec730.substring(76, 77).trim().equals("0")) {
            stringaIntegrativo = rec730.substring(76, 77).trim();
        }
        if (rec730.substring(75, 76).equals("1")) {}
        String tipoDichiarazione730 = "---";
        // "SI" only when character 2341 is "A", and "---" for every other value, not "NO".
        if (rec730.substring(2341, 2342).equals("A")) {
            tipoDichiarazione730 = "SI";
        }
        String privDate608 = "---";
        if (rec730.substring(2339, 2340).equals("1")) {
            privDate608 = "SI";
        }
        final String intest = intestazioneTipoDich + "Soggetto fiscalmente a carico di altri : " + stringaCasFiscCarico + nl;
        textBuffer.append(intest);
        textBuffer.append(spazi + "730 integrativo       : " + stringaIntegrativo + nl);
        textBuffer.append(spazi + "730 senza sostituto   : " + tipoDichiarazione730 + nl);
        textBuffer.append(spazi + "Situazioni particolari: " + privDate608);
        textBuffer.append(linea1);
        // The footer is added only in "E" format when character 17 is "R". The "P" value accepted
        // by the header banner does not trigger it.
        if (this.format.equals("E") && rec730.substring(17, 18).equals("R")) {
            textBuffer.append(inizio + this.buildNoteFooter(rec730));
        }
        // Ends the text with a newline and the section code, which is empty outside "E" format.
        textBuffer.append(nl + currdec);
        return textBuffer.toString();
    }
}
