package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.BaseTelem;

/**
 * Receipts of the 2010 files (superclass of TestoRicevute10 and TestoSingolaRicevuta10). They are
 * laid out as those of 2012, from the data of the 2010 records read by DatiRicevuta10.
 */
public class Ricevuta10 extends Ricevuta12 {

  public Ricevuta10() {
    dati = new DatiRicevuta10();
  }

  public String getTesto(String lista, String record, ContatoriRicevute cntRic, Integer prog) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(lista, record, cntRic, prog);
  }
}
