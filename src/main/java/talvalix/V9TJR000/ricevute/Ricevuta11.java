package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.BaseTelem;

/**
 * Receipts of the 2011 files (superclass of TestoRicevute11 and TestoSingolaRicevuta11). They are
 * laid out as those of 2012, from the data of the 2011 records read by DatiRicevuta11.
 */
public class Ricevuta11 extends Ricevuta12 {

  public Ricevuta11() {
    dati = new DatiRicevuta11();
  }

  public String getTesto(String lista, String record, ContatoriRicevute cntRic, Integer prog) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(lista, record, cntRic, prog);
  }
}
