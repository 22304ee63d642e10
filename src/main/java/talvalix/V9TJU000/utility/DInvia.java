package talvalix.V9TJU000.utility;

public class DInvia extends java.awt.Dialog {
  public DInvia(java.awt.Frame owner) { super(owner); }
  public void setDettaglioFile(String s) {}
  public void setFunz(String s) {}
  public void setHelp(String s) {}
  public void setLabelTitoloText(String s) {}
  public void setLabel1Text(String s) {}
  public void setLabel2Text(String s) {}
  public void setLabel3Text(String s) {}
  public void setLabel4Text(String s) {}
  public void setLabel5Text(String s) {}
  public void setLabel6Text(String s) {}
  public void setLabel7Text(String s) {}
  public void setLabel8Text(String s) {}
  public void setLabel9Text(String s) {}
  public void setLabel10Text(String s) {}
  public void setLabel11Text(String s) {}
  public void setListaFile(java.util.Vector v) {}
}
