package talvalix.V9TJU000.utility;

public class CTRL_IBAN {
  public String isCorrect(String iban) { return ""; }
}
