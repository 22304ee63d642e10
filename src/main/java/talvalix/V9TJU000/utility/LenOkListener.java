package talvalix.V9TJU000.utility;

/**
 * Riceve i controlli superati di un ControllaLen.
 */
public interface LenOkListener extends java.util.EventListener {
	void handleLenOk(LenOkEvent event);
}
