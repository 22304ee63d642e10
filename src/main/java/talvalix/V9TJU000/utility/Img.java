package talvalix.V9TJU000.utility;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;

/**
 * Mostra un'immagine (gif, jpg, png) letta da un file; un nome relativo parte dalla cartella di
 * lavoro. Se il file non c'e' il pannello resta vuoto, del colore di sfondo.
 * L'immagine e' disegnata a margine1, margine2 con la larghezza e l'altezza impostate (0 = le sue).
 */
public class Img extends Panel {
	private String nome = "";
	private Image immagine = null;
	private int altezza = 0;
	private int larghezza = 0;
	private int margine1 = 5;
	private int margine2 = 5;

public Img() {
	super();
}
/**
 * Carica l'immagine del nome impostato.
 */
public void inizializza() {
	immagine = null;
	try {
		File file = new File(nome);
		if (!file.isAbsolute())
			file = new File(System.getProperty("user.dir"), nome);
		if (file.isFile()) {
			immagine = Toolkit.getDefaultToolkit().createImage(file.getPath());
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(immagine, 0);
			tracker.waitForID(0);
			if (tracker.isErrorID(0))
				immagine = null;
		}
	} catch (InterruptedException e) {
		immagine = null;
	}
	repaint();
}
/**
 * Imposta il nome e carica l'immagine.
 */
public void inizializza(String nome) {
	setNome(nome);
	inizializza();
}
public void paint(Graphics g) {
	if (immagine == null)
		return;
	int l = larghezza > 0 ? larghezza : immagine.getWidth(this);
	int a = altezza > 0 ? altezza : immagine.getHeight(this);
	g.drawImage(immagine, margine1, margine2, l, a, this);
}
public Dimension getPreferredSize() {
	int l = larghezza > 0 || immagine == null ? larghezza : Math.max(0, immagine.getWidth(this));
	int a = altezza > 0 || immagine == null ? altezza : Math.max(0, immagine.getHeight(this));
	return new Dimension(l + 2 * margine1, a + 2 * margine2);
}
public void setAltezza(int altezza) {
	this.altezza = altezza;
}
public void setLarghezza(int larghezza) {
	this.larghezza = larghezza;
}
public void setMargine1(int margine1) {
	this.margine1 = margine1;
}
public void setMargine2(int margine2) {
	this.margine2 = margine2;
}
public void setNome(String nome) {
	this.nome = nome == null ? "" : nome;
}
}
