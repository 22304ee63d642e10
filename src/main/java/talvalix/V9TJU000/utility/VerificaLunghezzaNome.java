package talvalix.V9TJU000.utility;

public class VerificaLunghezzaNome {
  public String controllaLunghezza(String nome, int max) { return nome; }
}
