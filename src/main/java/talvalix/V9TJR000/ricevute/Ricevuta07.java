package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.BaseTelem;

import java.util.Vector;

/**
 * Receipts of the 2007 files (superclass of TestoRicevute07 and TestoSingolaRicevuta07). They are
 * laid out as those of 2008, from the data of the 2007 records read by DatiRicevuta07.
 */
public class Ricevuta07 extends Ricevuta08 {

  public Ricevuta07() {
    datiRicevuta = new DatiRicevuta07() {
      private String record = "";

      public void setRecordR_Q(String dati) {
        super.setRecordR_Q(dati);
        record = dati;
      }

      // The 2007 data have one line less than the 2008 layout reads in the signature of IVA, in
      // section II of 77S and in the type of IVC: that line is left blank.
      public Vector getDatoVettore(String chiave) {
        Vector righe = super.getDatoVettore(chiave);
        if ((chiave.equals("FIRMA") && record.startsWith("IVA", 27)) || chiave.equals("FIRMA_77S_SEZ2")
            || (chiave.equals("TIPO_DICH") && record.startsWith("IVC", 27))) {
          righe.addElement("");
        }
        return righe;
      }
    };
  }

  public String getTesto(String home, String testo1, ContatoriRicevute c_ric, Integer index) {
    BaseTelem.currentSystem = 4;
    return super.getTesto(home, testo1, c_ric, index);
  }
}
