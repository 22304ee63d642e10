package talvalix.V9TJU000.utility;

public class PCorso extends java.awt.Panel {
  public PCorso() { super(); }
  public void setCommento1(String s) {}
  public void setCommento2(String s) {}
  public void setCommento3(String s) {}
  public void setRiga1(String s) {}
  public void setRiga2(String s) {}
  public void SetValue(int v) {}
  public void SetValue(long v) {}
}
