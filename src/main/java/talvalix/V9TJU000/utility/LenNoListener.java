package talvalix.V9TJU000.utility;

public interface LenNoListener extends java.util.EventListener {
  void handleLenNo(LenNoEvent event);
}
