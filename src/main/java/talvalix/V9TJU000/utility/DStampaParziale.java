package talvalix.V9TJU000.utility;

public class DStampaParziale extends java.awt.Dialog {
  public DStampaParziale(java.awt.Frame owner) { super(owner); }
  public int getRitorno() { return 0; }
  public void setFileName(String s) {}
  public void setFunzione(String s) {}
  public void setOpzioni(String s) {}
  public void setPrintPar(java.util.Vector printHeader, boolean printPage, boolean printLine) {}
  public void setSubHeader(java.util.Vector pages, java.util.Vector subHeader) {}
}
