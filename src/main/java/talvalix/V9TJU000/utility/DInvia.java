package talvalix.V9TJU000.utility;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

/**
 * L'esito della predisposizione dei file per la trasmissione: il titolo e undici righe.
 * "Invia" chiede le credenziali e invia i file della lista (ImpostaChiavi; se da li' si torna
 * indietro il dialogo ricompare), "Dettagli" mostra i dettagli dell'operazione, "Chiudi" e "?".
 */
public class DInvia extends DialogoBase {
	private static final int DETTAGLI = 2;
	private ImpostaChiavi ivjImpostaChiavi1 = null;
	private DFileGiganti ivjDFileGiganti1 = null;
	private FVisual ivjFVisual1 = null;
	private Vector listaFile = new Vector();
	private String funz = "";
	private String dettaglioFile = "";
	private String dettagli = "";

public DInvia(Frame owner) {
	super(owner, 12, new String[] {"Invia", "Dettagli", "Chiudi"}, new int[] {1, DETTAGLI, 3}, true, 3);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DInvia");
	setTitle("Invia");
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setSize(560, 360);
}
private ImpostaChiavi getImpostaChiavi1() {
	if (ivjImpostaChiavi1 == null) {
		try {
			ivjImpostaChiavi1 = new ImpostaChiavi((Frame) getParent());
			ivjImpostaChiavi1.setName("ImpostaChiavi1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImpostaChiavi1;
}
private DFileGiganti getDFileGiganti1() {
	if (ivjDFileGiganti1 == null) {
		try {
			ivjDFileGiganti1 = new DFileGiganti((Frame) getParent());
			ivjDFileGiganti1.setName("DFileGiganti1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDFileGiganti1;
}
private FVisual getFVisual1() {
	if (ivjFVisual1 == null) {
		try {
			ivjFVisual1 = new FVisual((Frame) getParent());
			ivjFVisual1.setName("FVisual1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFVisual1;
}
/**
 * I dettagli: con piu' file ("APF") il file dei dettagli, con un solo file il testo.
 */
private void mostraDettagli() {
	if (funz.equals("APF") && new File(dettaglioFile).isFile()) {
		getDFileGiganti1().setTitle(getTitle() + " - Dettagli");
		getDFileGiganti1().setNomeFile(dettaglioFile);
		centra(getDFileGiganti1(), 0, 0);
		getDFileGiganti1().show();
	} else if (!funz.equals("APF") && !dettagli.equals("")) {
		getFVisual1().setTitle(getTitle() + " - Dettagli");
		getFVisual1().setTesto(dettagli);
		getFVisual1().centra(getFVisual1(), 0, 0);
		getFVisual1().show();
	} else {
		mostraErrore("I dettagli dell'operazione", "non sono disponibili.");
	}
}
void premuto(int codice) {
	if (codice == DETTAGLI) {
		mostraDettagli();
		return;
	}
	super.premuto(codice);
	if (codice == 1) {
		getImpostaChiavi1().setTitolo(getTitle());
		getImpostaChiavi1().setTipoOp("I");
		getImpostaChiavi1().setListaFile(listaFile);
		centra(getImpostaChiavi1(), 0, 0);
		getImpostaChiavi1().show();
		if (getImpostaChiavi1().getParam() == 2)
			show();
	}
}
/**
 * Il testo dei dettagli dell'autenticazione di un solo file.
 */
public void setDettagli(String dettagli) {
	this.dettagli = dettagli == null ? "" : dettagli;
}
/**
 * Il file dei dettagli dell'autenticazione di piu' file.
 */
public void setDettaglioFile(String dettaglioFile) {
	this.dettaglioFile = dettaglioFile == null ? "" : dettaglioFile;
}
/**
 * La funzione chiamante: "APF" autentica piu' file, "ASF" autentica un solo file.
 */
public void setFunz(String funz) {
	this.funz = funz == null ? "" : funz;
}
public void setHelp(String pagina) {
	impostaHelp(pagina);
}
public void setLabelTitoloText(String testo) {
	setRiga(1, testo);
}
public void setLabel1Text(String testo) {
	setRiga(2, testo);
}
public void setLabel2Text(String testo) {
	setRiga(3, testo);
}
public void setLabel3Text(String testo) {
	setRiga(4, testo);
}
public void setLabel4Text(String testo) {
	setRiga(5, testo);
}
public void setLabel5Text(String testo) {
	setRiga(6, testo);
}
public void setLabel6Text(String testo) {
	setRiga(7, testo);
}
public void setLabel7Text(String testo) {
	setRiga(8, testo);
}
public void setLabel8Text(String testo) {
	setRiga(9, testo);
}
public void setLabel9Text(String testo) {
	setRiga(10, testo);
}
public void setLabel10Text(String testo) {
	setRiga(11, testo);
}
public void setLabel11Text(String testo) {
	setRiga(12, testo);
}
/**
 * I file predisposti: "NN-percorso" (NN l'esito dell'autenticazione) o il nome del file.
 */
public void setListaFile(Vector lista) {
	listaFile = new Vector(lista);
}
}
