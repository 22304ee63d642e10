package talvalix.V9TJU000.utility;

public class ControllaAlphaNumerStringa {
  public boolean controlla(String s, int n) { return false; }
  public boolean controllaMinoreUguale1(String s, int min, int max) { return false; }
  public boolean controllaNonZero(String s) { return false; }
  public boolean isNumerique(String s) { return false; }
  public boolean isRegularStringa(String s) { return false; }
}
