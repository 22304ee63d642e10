package talvalix.V9TJR000.ricevute;

/**
 * Contatori delle ricevute elaborate: selezionate, errate e stampate.
 * Un nuovo oggetto riparte da zero.
 */
public class ContatoriRicevute {
	private int ricevuteSelezionate = 0;
	private int ricevuteErrate = 0;
	private int ricevuteStampate = 0;

public int getRicevuteSelezionate() {
	return ricevuteSelezionate;
}
public int getRicevuteErrate() {
	return ricevuteErrate;
}
public int getRicevuteStampate() {
	return ricevuteStampate;
}
public void increaseRicevuteSelezionate() {
	ricevuteSelezionate++;
}
public void increaseRicevuteErrate() {
	ricevuteErrate++;
}
public void increaseRicevuteStampate() {
	ricevuteStampate++;
}
}
