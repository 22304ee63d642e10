package talvalix.V9TJU000.utility;

public class DMessaggioChiusura extends java.awt.Dialog {
  public DMessaggioChiusura(java.awt.Frame owner) { super(owner); }
  public void cancellaRighe() {}
  public boolean getOk() { return false; }
  public void setRiga1(String s) {}
  public void setRiga2(String s) {}
  public void setRiga3(String s) {}
}
