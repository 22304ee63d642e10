package talvalix.V9TJU000.utility;

public class ControllaLen {
  public void addLenOkListener(LenOkListener l) {}
  public void addLenNoListener(LenNoListener l) {}
  public void controllaMinoreUguale(String s, int max) {}
  public void controllaMinoreUguale1(String s, int min, int max) {}
  public void controllaStringheDiverse(String a, String b) {}
  public void controllaStringheUguali(String a, String b) {}
}
