package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.DiaDecoder;
import java.io.IOException;

/**
 * Data of the 2013 receipts, asked by Ricevuta13 and TestoRicevute13. The 2013 records have the
 * layout of those of 2014, read by DatiRicevuta14; the diagnostics of the rejected documents are
 * decoded with the 2013 tables.
 */
public class DatiRicevuta13 extends DatiRicevuta14 {

  protected String decodificaDiagnosi(String pathDecoder, String diagnosi) {
    String diagnosiDecodificata = "";
    try {
      diagnosiDecodificata = DiaDecoder.getInstance(pathDecoder).decodificaDiagnostico(diagnosi).trim();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      System.out.println("Exception lettura decoder: " + e.getMessage());
      e.printStackTrace();
    }
    return diagnosiDecodificata;
  }
}
