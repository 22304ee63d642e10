package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.BaseTelem;

/**
 * Receipts of the 2007 files (superclass of TestoRicevute07 and TestoSingolaRicevuta07). They are
 * laid out as those of 2008, from the data of the 2007 records read by DatiRicevuta07.
 */
public class Ricevuta07 extends Ricevuta08 {

  public Ricevuta07() {
    datiRicevuta = new DatiRicevuta07();
  }

  public String getTesto(String home, String testo1, ContatoriRicevute c_ric, Integer index) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(home, testo1, c_ric, index);
  }
}
