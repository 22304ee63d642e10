package talvalix.V9TJU000.utility;

public class DErroreControllo extends java.awt.Dialog {
  public DErroreControllo(java.awt.Frame owner) { super(owner); }
  public void setHelp(String s) {}
  public void setRiga1Text(String s) {}
  public void setRiga2Text(String s) {}
  public void setRiga3Text(String s) {}
  public void setRiga4Text(String s) {}
  public void setRiga5Text(String s) {}
  public void setRiga6Text(String s) {}
  public void setRiga7Text(String s) {}
  public void setTesto(String s) {}
  public void setTipoErrore(int t) {}
}
