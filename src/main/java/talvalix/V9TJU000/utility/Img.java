package talvalix.V9TJU000.utility;

public class Img extends java.awt.Panel {
  public Img() { super(); }
  public void inizializza() {}
  public void inizializza(String nome) {}
  public void setAltezza(int a) {}
  public void setLarghezza(int l) {}
  public void setMargine1(int m) {}
  public void setMargine2(int m) {}
  public void setNome(String nome) {}
}
