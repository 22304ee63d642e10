package talvalix.V9TJU000.utility;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Carica una classe per nome con un LocalClassLoader, ne crea un'istanza con il costruttore
 * che accetta gli argomenti dati e ne chiama un metodo. Un String[] e' un solo argomento;
 * i risultati primitivi tornano come oggetti (Integer, Boolean ...). Il metodo si cerca solo
 * alla chiamata, quindi un nome inesistente non ferma createInstance.
 */
public class ClassRunner {
	private LocalClassLoader loader;
	private String nomeClasse;
	private String nomeMetodo;
	private Class classe = null;
	private Object istanza = null;
	private Vector argomentiCostruttore = new Vector();
	private Vector argomenti = new Vector();

public ClassRunner(LocalClassLoader loader, String nomeClasse, String nomeMetodo) {
	this.loader = loader;
	this.nomeClasse = nomeClasse;
	this.nomeMetodo = nomeMetodo;
}
public void setNumArgConstructor(int numero) {
	argomentiCostruttore = new Vector(numero);
}
public void addArgConstructor(Object argomento) {
	argomentiCostruttore.addElement(argomento);
}
public void setNumberOfArguments(int numero) {
	argomenti = new Vector(numero);
}
public void addArgument(Object argomento) {
	argomenti.addElement(argomento);
}
private Class getClasse() throws ClassNotFoundException {
	if (classe == null)
		classe = Class.forName(nomeClasse, true, loader);
	return classe;
}
/**
 * Crea una nuova istanza della classe con gli argomenti del costruttore.
 */
public Object createInstance() throws Throwable {
	Object[] valori = argomentiCostruttore.toArray();
	Constructor[] costruttori = getClasse().getDeclaredConstructors();
	for (int i = 0; i < costruttori.length; i++) {
		if (accetta(costruttori[i].getParameterTypes(), valori)) {
			costruttori[i].setAccessible(true);
			try {
				istanza = costruttori[i].newInstance(valori);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return istanza;
		}
	}
	throw new NoSuchMethodException(nomeClasse + ": nessun costruttore con " + valori.length + " argomenti");
}
/**
 * Chiama il metodo con gli argomenti dati, sempre sulla stessa istanza.
 */
public Object invokeMethod() throws Throwable {
	Object[] valori = argomenti.toArray();
	for (Class c = getClasse(); c != null; c = c.getSuperclass()) {
		Method[] metodi = c.getDeclaredMethods();
		for (int i = 0; i < metodi.length; i++) {
			if (metodi[i].getName().equals(nomeMetodo) && accetta(metodi[i].getParameterTypes(), valori)) {
				if (istanza == null && !Modifier.isStatic(metodi[i].getModifiers()))
					createInstance();
				metodi[i].setAccessible(true);
				try {
					return metodi[i].invoke(istanza, valori);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		}
	}
	throw new NoSuchMethodException(nomeClasse + "." + nomeMetodo + " con " + valori.length + " argomenti");
}
private static boolean accetta(Class[] tipi, Object[] valori) {
	if (tipi.length != valori.length)
		return false;
	for (int i = 0; i < tipi.length; i++) {
		Class tipo = tipi[i];
		if (valori[i] == null) {
			if (tipo.isPrimitive())
				return false;
			continue;
		}
		if (tipo.isPrimitive())
			tipo = MethodType.methodType(tipo).wrap().returnType();
		if (!tipo.isInstance(valori[i]))
			return false;
	}
	return true;
}
}
