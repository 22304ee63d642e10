package talvalix.V9TJU000.utility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Carica le classi dei moduli dalla cartella indicata (di solito ".", la cartella di lavoro
 * <root>/prog) e, per le altre, dal class path. Una classe trovata nella cartella viene letta
 * da questo caricatore, quindi un nuovo caricatore riparte con lo stato statico dei moduli
 * pulito; lo stesso caricatore restituisce sempre la stessa classe per lo stesso nome.
 */
public class LocalClassLoader extends ClassLoader {
	private File base;

public LocalClassLoader(String percorsoBase) {
	super(LocalClassLoader.class.getClassLoader());
	base = new File(percorsoBase);
}
protected synchronized Class loadClass(String nome, boolean risolvi) throws ClassNotFoundException {
	Class classe = findLoadedClass(nome);
	if (classe == null) {
		File file = new File(base, nome.replace('.', File.separatorChar) + ".class");
		if (file.isFile())
			classe = findClass(nome);
		else
			return super.loadClass(nome, risolvi);
	}
	if (risolvi)
		resolveClass(classe);
	return classe;
}
protected Class findClass(String nome) throws ClassNotFoundException {
	File file = new File(base, nome.replace('.', File.separatorChar) + ".class");
	try {
		byte[] dati = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(dati);
		in.close();
		return defineClass(nome, dati, 0, dati.length);
	} catch (IOException e) {
		throw new ClassNotFoundException(nome, e);
	}
}
}
