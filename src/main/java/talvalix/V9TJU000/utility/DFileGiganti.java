package talvalix.V9TJU000.utility;

public class DFileGiganti extends java.awt.Dialog {
  public DFileGiganti(java.awt.Frame owner) { super(owner); }
  public void setFunzione(String s) {}
  public void setHelp(String s) {}
  public void setNomeFile(String s) {}
}
