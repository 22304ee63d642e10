package talvalix.V9TJU000.utility;

public interface LenOkListener extends java.util.EventListener {
  void handleLenOk(LenOkEvent event);
}
