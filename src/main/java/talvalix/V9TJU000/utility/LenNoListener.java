package talvalix.V9TJU000.utility;

/**
 * Riceve i controlli non superati di un ControllaLen.
 */
public interface LenNoListener extends java.util.EventListener {
	void handleLenNo(LenNoEvent event);
}
