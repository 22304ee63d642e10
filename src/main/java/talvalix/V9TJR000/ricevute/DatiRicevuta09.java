package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.DiaDecoder;

import java.io.IOException;
import java.util.Vector;

/**
 * Data of the 2009 receipts, asked by Ricevuta09 and TestoRicevute09. The fields they share with
 * the 2008 records come from DatiRicevuta08; DICH_UNICO, ALTRI_DATI, EREDE_IRAP,
 * FIRMA_INCARICATI_IRAP and the fiscal code of the merger, which the 2008 records do not carry,
 * come from DatiRicevuta10, and so do TIPO_DICH of the 77 and IRA models and the accounting data
 * of the IRA. The
 * diagnostics of the rejected documents are decoded with the 2009 tables.
 */
public class DatiRicevuta09 extends DatiRicevuta08 {

    private DatiRicevuta10 datiSuccessivi = new DatiRicevuta10();
    private String recordRQ = "";

    public String getDato(String chiave) {
        if (chiave.equals("DICH_UNICO")) {
            return datiSuccessivi.getDato(chiave);
        }
        return super.getDato(chiave);
    }

    public Vector getDatoVettore(String chiave) {
        // Ricevuta09 reads four TIPO_DICH lines for each 77 model; the 770 has three: the fourth is left blank
        if (chiave.equals("TIPO_DICH") && recordRQ.substring(27, 30).equals("770")) {
            Vector righe = datiSuccessivi.getDatoVettore(chiave);
            righe.addElement("");
            return righe;
        }
        if (chiave.equals("ALTRI_DATI") || chiave.equals("EREDE_IRAP") || chiave.equals("FIRMA_INCARICATI_IRAP")
                || ((chiave.equals("TIPO_DICH") || chiave.equals("DATI_CONT")) && recordRQ.substring(27, 30).equals("IRA"))
                || (chiave.equals("TIPO_DICH") && recordRQ.substring(27, 30).equals("77S"))) {
            return datiSuccessivi.getDatoVettore(chiave);
        }
        return super.getDatoVettore(chiave);
    }

    public String getCF_Fusione() {
        return datiSuccessivi.getCF_Fusione();
    }

    public void setRecordP(String record) {
        super.setRecordP(record);
        datiSuccessivi.setRecordP(record);
    }

    public void setRecordR_Q(String record) {
        super.setRecordR_Q(record);
        // DatiRicevuta10 reads the keys above up to position 2177 (TIPO_DICH): a shorter record is padded with blanks
        datiSuccessivi.setRecordR_Q(String.format("%-2177s", record));
        recordRQ = record;
    }

    public void setTipoChiamata(String tipo) {
        super.setTipoChiamata(tipo);
        datiSuccessivi.setTipoChiamata(tipo);
    }

    protected String decodeDiagnosis(String modello, String diagnostico) {
        String descrizione = "";
        try {
            descrizione = DiaDecoder.getInstance(modello).decodificaDiagnostico(diagnostico).trim();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } catch (Exception excp) {
            System.out.println("Exception : " + excp.getMessage());
            excp.printStackTrace();
        }
        return descrizione;
    }
}
