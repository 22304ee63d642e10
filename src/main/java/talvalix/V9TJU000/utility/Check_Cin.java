package talvalix.V9TJU000.utility;

public class Check_Cin {
  public String isCorrect(String bban) { return ""; }
}
