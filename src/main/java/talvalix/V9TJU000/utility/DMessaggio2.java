package talvalix.V9TJU000.utility;

public class DMessaggio2 extends java.awt.Dialog {
  public DMessaggio2(java.awt.Frame owner) { super(owner); }
  public void setRiga1(String s) {}
  public void setLriga2(String s) {}
  public void setRiga3(String s) {}
}
