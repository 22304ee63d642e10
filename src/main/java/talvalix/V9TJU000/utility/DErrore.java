package talvalix.V9TJU000.utility;

public class DErrore extends java.awt.Dialog {
  public DErrore(java.awt.Frame owner) { super(owner); }
  public void cancellaRighe() {}
  public void setRiga1(String s) {}
  public void setRiga2(String s) {}
  public void setRiga3(String s) {}
  public void setRiga4(String s) {}
}
