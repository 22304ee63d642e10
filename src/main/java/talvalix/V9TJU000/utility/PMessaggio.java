package talvalix.V9TJU000.utility;

public class PMessaggio extends java.awt.Panel {
  public PMessaggio() { super(); }
  public void setTitolo(String s) {}
  public void setRiga1(String s) {}
  public void setRiga2(String s) {}
  public void setRiga3(String s) {}
  public void setRiga4(String s) {}
  public void setRiga5(String s) {}
  public void setRiga6(String s) {}
}
