package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2003.DiaDecoder;

import java.io.IOException;

/**
 * Data of the 2003 receipts, asked by Ricevuta03 and TestoRicevute03. The 2003 records keep the
 * fields where DatiRicevuta04 reads them, so every key is answered there; the diagnostics of the
 * rejected documents are decoded with the 2003 tables.
 */
public class DatiRicevuta03 extends DatiRicevuta04 {

    protected String decodeDiagnostic(String modello, String diagnostico) {
        String testo = "";
        try {
            testo = DiaDecoder.getInstance(modello).decodificaDiagnostico(diagnostico).trim();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            System.out.println("Exception : " + e.getMessage());
            e.printStackTrace();
        }
        return testo;
    }
}
