package talvalix.V9TJU000.utility;

public class LenNoEvent extends java.util.EventObject {
  public LenNoEvent(Object source) { super(source); }
}
