package talvalix.V9TJU000.utility;

public class DMessaggioFile extends java.awt.Dialog {
  public DMessaggioFile(java.awt.Frame owner) { super(owner); }
  public void cancellaRighe() {}
  public boolean getRiprova() { return false; }
  public void setRiga1(String s) {}
  public void setRiga2(String s) {}
  public void setRiga3(String s) {}
}
