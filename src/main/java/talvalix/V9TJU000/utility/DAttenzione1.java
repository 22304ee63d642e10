package talvalix.V9TJU000.utility;

public class DAttenzione1 extends java.awt.Dialog {
  public DAttenzione1(java.awt.Frame owner) { super(owner); }
}
