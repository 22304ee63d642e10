package talvalix.V9TJU000.utility;

/**
 * Controllo di ControllaLen superato; la sorgente e' il ControllaLen.
 */
public class LenOkEvent extends java.util.EventObject {

public LenOkEvent(Object source) {
	super(source);
}
}
