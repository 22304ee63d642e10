package talvalix.V9TJU000.utility;

public class U1CheckDigit {
  public U1CheckDigit(String cf) {}
  public boolean controllaCorrettezza() { return false; }
}
