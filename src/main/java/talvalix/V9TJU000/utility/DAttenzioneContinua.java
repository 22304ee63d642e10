package talvalix.V9TJU000.utility;

public class DAttenzioneContinua extends java.awt.Dialog {
  public DAttenzioneContinua(java.awt.Frame owner) { super(owner); }
  public void cancellaRighe() {}
  public int getRitorno() { return 0; }
  public void setAbilitaHelp(boolean b) {}
  public void setFontLabel12(java.awt.Font f) {}
  public void setFontLabel13(java.awt.Font f) {}
  public void setHelp(String s) {}
  public void setLabel11Text(String s) {}
  public void setLabel12Text(String s) {}
  public void setLabel13Text(String s) {}
  public void setLabel14Text(String s) {}
  public void setLabel15Text(String s) {}
  public void setLabel16Text(String s) {}
  public void setLabel17Text(String s) {}
  public void setLabel18Text(String s) {}
}
