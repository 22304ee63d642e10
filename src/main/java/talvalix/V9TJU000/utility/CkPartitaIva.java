package talvalix.V9TJU000.utility;

public class CkPartitaIva {
  public boolean controlPartIva(String pi) { return false; }
}
