package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2006.BaseTelem;

/**
 * Receipts of the 2006 files (superclass of TestoRicevute06 and TestoSingolaRicevuta06). They are
 * laid out as those of 2005, from the data of the 2006 records read by DatiRicevuta06.
 */
public class Ricevuta06 extends Ricevuta05 {

  public Ricevuta06() {
    datiRicevuta = new DatiRicevuta06();
  }

  public String getTesto(String recordP, String recordR, ContatoriRicevute ctrRicevute, Integer inter) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(recordP, recordR, ctrRicevute, inter);
  }
}
