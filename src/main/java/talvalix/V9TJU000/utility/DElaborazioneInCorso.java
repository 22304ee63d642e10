package talvalix.V9TJU000.utility;

public class DElaborazioneInCorso extends java.awt.Dialog {
  public DElaborazioneInCorso(java.awt.Frame owner) { super(owner); }
  public void setLabel3Text(String s) {}
  public void setLabel4Text(String s) {}
}
