package talvalix.V9TJU000.utility;

public class ConfiguraConnessione extends java.awt.Dialog {
  public ConfiguraConnessione(java.awt.Frame owner) { super(owner); }
  public void inizializza() {}
}
