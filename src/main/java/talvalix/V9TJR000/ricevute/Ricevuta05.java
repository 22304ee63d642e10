package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2005.BaseTelem;
import java.util.Vector;

/**
 * Receipts of the 2005 files (superclass of TestoRicevute05 and TestoSingolaRicevuta05). They are
 * laid out as those of 2004, from the data of the 2005 records read by DatiRicevuta05. IVD and CNM,
 * which the 2004 layout does not know, are laid out as in 2008, and so are the four sections of the
 * 77S signature. The CNM lines the records of the year do not have are left blank.
 */
public class Ricevuta05 extends Ricevuta04 {

  // Writes the IVD and CNM receipts, reading the same datiRicevuta and the same print options.
  private Ricevuta08 ricevuta08 = new Ricevuta08();

  public Ricevuta05() {
    datiRicevuta = new DatiRicevuta05();
    ricevuta08.datiRicevuta = new DatiRicevuta08() {
      public String getDato(String campo) {
        return datiRicevuta.getDato(campo);
      }
      public Vector getDatoVettore(String campo) {
        // CNM: the year's type lines are TIPO_DICH; the lines the year does not have stay blank
        Vector dato = datiRicevuta.getDatoVettore(campo.equals("TIPO_DICH_UNI") ? "TIPO_DICH" : campo);
        while (dato.size() < (campo.equals("TIPO_DICH_UNI") ? 5 : campo.equals("PRESENTAZIONE_UNI") ? 2 : 0))
          dato.addElement("");
        return dato;
      }
      public void setRecordP(String rec) {
        datiRicevuta.setRecordP(rec);
      }
      public void setRecordR_Q(String rec) {
        datiRicevuta.setRecordR_Q(rec);
      }
      public void setTipoChiamata(String tipo) {
        datiRicevuta.setTipoChiamata(tipo);
      }
      public String getInvioAvvisoTelematico() {
        return datiRicevuta.getDato("INVIO_PREAVV_TEL");
      }
    };
  }

  public String getTesto(String recordP, String recordR, ContatoriRicevute ctrRicevute, Integer inter) {
    BaseTelem.currentSystem = 4;
    if (recordR.substring(27, 30).toUpperCase().startsWith("IVD") || recordR.substring(27, 30).toUpperCase().startsWith("CNM")) {
      ricevuta08.setVOpzioni(getVOpzioni());
      String testo = ricevuta08.getTesto(recordP, recordR, ctrRicevute, inter);
      // the pages of the receipt take the headers Ricevuta08 built for it
      subHeader = ricevuta08.getSubHeader();
      getTestataGenerale().removeAllElements();
      getTestataGenerale().addAll(ricevuta08.getTestataGenerale());
      return testo;
    }
    return super.getTesto(recordP, recordR, ctrRicevute, inter);
  }

  /**
   * 77S: the body Ricevuta04 builds for a 77 code other than 770 and 77S (no signature block), with
   * the four sections FIRMA_77S_SEZ1-4 inserted after the signatory, titled as in Ricevuta08. Every
   * line of each section is printed (SEZ2 has two).
   */
  public String getTesto770(String recordR) {
    if (!recordR.substring(27, 30).startsWith("77S"))
      return super.getTesto770(recordR);
    String interruzioneRiga1 =
      "--------------------------------------------------------------------------------------\n";
    String nBlanks = "                            ";
    String[] intestazioneSezione = {
      "~2REDAZIONE DELLA             ~1SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO \n"
        + "~2DICHIARAZIONE               ~1",
      "\n~2" + nBlanks + "~1SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON\n"
        + "~2" + nBlanks + "~1SUCCESSIVO INVIO DI ST E SX NEL MODELLO 770 ORDINARIO\n" + nBlanks,
      "\n~2" + nBlanks + "~1SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE\n"
        + "~2" + nBlanks + "~1SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE\n" + nBlanks,
      "\n~2" + nBlanks + "~1SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE\n"
        + "~2" + nBlanks + "~1SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO\n" + nBlanks };
    StringBuffer firma = new StringBuffer();
    for (int sezione = 0; sezione < intestazioneSezione.length; sezione++) {
      Vector disponibili = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ" + (sezione + 1));
      firma.append(intestazioneSezione[sezione]);
      for (int i = 0; i < disponibili.size(); i++) {
        if (i > 0)
          firma.append(nBlanks);
        firma.append((String) disponibili.elementAt(i) + "\n");
      }
    }
    String testo = super.getTesto770(recordR.substring(0, 29) + " " + recordR.substring(30));
    int pos = testo.indexOf(interruzioneRiga1 + interruzioneRiga1) + interruzioneRiga1.length();
    return testo.substring(0, pos) + firma + testo.substring(pos);
  }
}
