package talvalix.V9TJU000.utility;

public class LenOkEvent extends java.util.EventObject {
  public LenOkEvent(Object source) { super(source); }
}
