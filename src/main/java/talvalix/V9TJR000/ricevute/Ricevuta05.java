package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2005.BaseTelem;

/**
 * Receipts of the 2005 files (superclass of TestoRicevute05 and TestoSingolaRicevuta05). They are
 * laid out as those of 2004, from the data of the 2005 records read by DatiRicevuta05.
 */
public class Ricevuta05 extends Ricevuta04 {

  public Ricevuta05() {
    datiRicevuta = new DatiRicevuta05();
  }

  public String getTesto(String recordP, String recordR, ContatoriRicevute ctrRicevute, Integer inter) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(recordP, recordR, ctrRicevute, inter);
  }
}
