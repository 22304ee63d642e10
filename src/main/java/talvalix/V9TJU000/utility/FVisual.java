package talvalix.V9TJU000.utility;

public class FVisual extends java.awt.Dialog {
  public FVisual(java.awt.Frame owner) { super(owner); }
  public void centra(java.awt.Component c, int w, int h) {}
  public void setHelp(String s) {}
  public void setTesto(String s) {}
}
