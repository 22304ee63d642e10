package talvalix.V9TJU000.utility;

public class ImpostaChiavi extends java.awt.Dialog {
  public ImpostaChiavi(java.awt.Frame owner) { super(owner); }
  public int getParam() { return 0; }
  public void setListaFile(java.util.Vector v) {}
  public void setTipoOp(String s) {}
  public void setTitolo(String s) {}
}
