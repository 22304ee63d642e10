package talvalix.V9TJU000.utility;

public class DErroreTesto extends java.awt.Dialog {
  public DErroreTesto(java.awt.Frame owner) { super(owner); }
  public void setTesto(String s) {}
  public void setTipoErrore(int t) {}
}
