package talvalix.V9TJR000.ricevute;

import java.awt.Frame;

import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;

/**
 * Elaborazione dei file di ricevute nel formato nuovo (testata RICE3): il contenuto decifrato ha
 * davanti la propria testata (lunghezza e testo), che si toglie prima di decomprimere e
 * verificare (GestoreFirma.makeVerifyCCF).
 */
public class SeqElaborazioneRicevuteNew extends SeqElaborazioneRicevute {

public SeqElaborazioneRicevuteNew(Frame owner) {
	super(owner);
	setName("SeqElaborazioneRicevuteNew");
}
protected void verifica(GestoreFirma firma, String chiavi, String password, String cifrato, String ricevute) throws GestoreFirmaException, GestoreKeyStoreException {
	firma.makeVerifyCCF(chiavi, password, cifrato, ricevute);
}
}
