// Stand-in for com.engiweb.certificate.repository.CertStoreException (errors of the certificate store).
package com.engiweb.certificate.repository;

public class CertStoreException extends Exception {
	private int numero;

	public CertStoreException(int numero, String messaggio) {
		super(messaggio);
		this.numero = numero;
	}

	public int getErrorNumber() {
		return numero;
	}
}
