package talvalix.V9TJU000.utility;

public class DMessaggio extends java.awt.Dialog {
  public DMessaggio(java.awt.Frame owner) { super(owner); }
}
