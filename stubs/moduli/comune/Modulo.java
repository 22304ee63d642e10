package moduli.comune;

import java.util.Vector;

/**
 * Stand-in for the agency's control modules: the members FControlla calls through ClassRunner.
 * Each module class gives its Controllo, held in a static field of its own, so that the
 * instance that polls getPercentuale sees the run of the instance whose main is running.
 */
public abstract class Modulo {

protected abstract Controllo controllo();

public String descrizione() {
	return controllo().descrizione();
}
public Vector getParametri() {
	return controllo().getParametri();
}
public Integer getPercentuale() {
	return controllo().getPercentuale();
}
public void setAnnulla(Boolean valore) {
	controllo().setAnnulla(valore);
}
public String getMainException() {
	return controllo().getMainException();
}
public String restituisciRiepilogo() {
	return controllo().restituisciRiepilogo();
}
public Boolean getMultiDisk() {
	return controllo().getMultiDisk();
}
public void inizializzaMulti() {
	controllo().inizializzaMulti();
}
public Vector scriviMulti(String scelto, String temporaneo) {
	return controllo().scriviMulti(scelto, temporaneo);
}
}
