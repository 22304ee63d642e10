package talvalix.V9TJU000.utility;

public class ValidaLunghezza implements java.awt.event.TextListener {
  public ValidaLunghezza(int max) {}
  public void textValueChanged(java.awt.event.TextEvent e) {}
}
