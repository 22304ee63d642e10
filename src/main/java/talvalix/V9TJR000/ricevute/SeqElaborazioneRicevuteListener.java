package talvalix.V9TJR000.ricevute;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Avvisato quando la finestra di elaborazione del file di ricevute si chiude; la sorgente
 * dell'evento e' la finestra, che con getParam() dice come si e' chiusa.
 */
public interface SeqElaborazioneRicevuteListener extends EventListener {
	void finePerformed(EventObject event);
}
