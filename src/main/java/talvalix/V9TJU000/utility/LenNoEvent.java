package talvalix.V9TJU000.utility;

/**
 * Controllo di ControllaLen non superato; la sorgente e' il ControllaLen.
 */
public class LenNoEvent extends java.util.EventObject {

public LenNoEvent(Object source) {
	super(source);
}
}
