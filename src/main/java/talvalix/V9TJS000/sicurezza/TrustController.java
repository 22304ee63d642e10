/*
 * Decides how far an X.509 certificate is trusted by climbing its issuer chain through a
 * CertStore. getCertificateTrustInfo reads each certificate's location code from the store and
 * stops with CA_TRUSTED for code 0 or TRUSTED_TRUSTED for code 1. Otherwise it looks up stored
 * certificates whose subject DN equals the current issuer DN and moves up to the first one whose
 * public key verifies the current signature. getCRLIssuer takes that same single issuer step and
 * returns the issuer's store identifier.
 */
package talvalix.V9TJS000.sicurezza;

import com.engiweb.certificate.repository.CertStore;
import com.engiweb.certificate.repository.CertStoreException;

import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

public class TrustController {
	
	//******************************************************************
	// Attributes
	//******************************************************************
	
	private CertStore rp;
	
	/**
	 * NO_LENGTH_LIMIT and TRUST_ERROR share the value -1; passed as a length, -1 means climb with
	 * no limit.
	 */
	public static int NO_LENGTH_LIMIT = -1;
	public static int TRUST_ERROR = -1;
	public static int NOT_TRUSTED = 0;
	public static int CA_TRUSTED = 1;
	public static int TRUSTED_TRUSTED = 2;
	
	//******************************************************************
	// Methods
	//******************************************************************
	
	public TrustController(CertStore rp) {
		this.rp = rp;
	}
	
	public int getCertificateTrustInfo(X509Certificate x509, int length) {
		if (x509 == null)
			return TRUST_ERROR;
		if (length < NO_LENGTH_LIMIT)
			return TRUST_ERROR;

		int returnValue = NOT_TRUSTED;
		int i;
		X509Certificate father;
		String crtValidate[];
		X509Certificate son = x509;
		boolean directSon = true;
		String sn;
		int category;
		boolean nextCategory;
		int certLen = 1;
		
		if (length==NO_LENGTH_LIMIT)
			nextCategory = true;		// cicla all'infinito
		else
			nextCategory = false;			// cicla un certo numero di volte
			
		// With a limit L the loop runs L-1 times, because certLen starts at 1 and is incremented
		// before the test. For length 2, only the leaf is checked and its verified issuer's
		// location is never read, giving NOT_TRUSTED. Length 3 reaches the issuer and can return
		// CA_TRUSTED.
		while (nextCategory==true || ++certLen <= length) {
			sn = rp.getUniqueID(son.toByteArray());
			category = rp.getCertificateLocation(sn);
			if (category == 0) {
				returnValue = CA_TRUSTED;
				break;
			}
			if (category == 1) {
				returnValue = TRUSTED_TRUSTED;
				break;
			}
			// Only the starting certificate may be missing from the store (code -1); any higher
			// one that is missing ends the climb with NOT_TRUSTED.
			if (directSon == false && category == -1) {
				break;
			}
			crtValidate = searchSubjectDN((Name) son.getIssuerDN());
			
			if (crtValidate == null)
				break;

			i = 0;
			father = null;
			if (directSon == true) {
				son = x509;
				directSon = false;
			} else {
				try {
					son = rp.getX509(sn);
				} catch (CertStoreException e) {
					return returnValue;
				}
			}
			boolean isValidate = false;
			while (i < crtValidate.length) {
				try {
					father = rp.getX509(crtValidate[i]);
				} catch (CertStoreException e) {
					break;
				}
				if (father == null || son == null)
					break;
				if (verifyCertSignature(father, son)) {
					isValidate = true;
					break;
				}
				i++;
			}

			if (isValidate == true) {
				son = father;
			} else {
				return NOT_TRUSTED;
			}
		}
		return returnValue;
	}
	
	public String getCRLIssuer(X509Certificate x509) {
		String found = null;
		X509Certificate father;
		int i;
		String crtValidate[] = searchSubjectDN((Name) x509.getIssuerDN());
		father = null;
		i = 0;
		while (i < crtValidate.length) {
			try {
				father = rp.getX509(crtValidate[i]);
			} catch (CertStoreException e) {
				return found;
			}
			if (father == null)
				break;
			if (verifyCertSignature(father, x509)) {
				found = crtValidate[i];
				break;
			}
			i++;
		}
		return found;
	}
	
	private String[] searchSubjectDN(Name subjectDN) {
		if (subjectDN == null)
			return null;
		return rp.getCertificates(CertStore.SUBJECT_DN, subjectDN
				.toString());
	}
	
	/**
	 * Any exception from verify, whether a bad signature or a key problem, is reported as false.
	 */
	private boolean verifyCertSignature(X509Certificate issuerCert,
			X509Certificate subjectCert) {
		boolean verifyResult = true;
		try {
			subjectCert.verify(issuerCert.getPublicKey());
		} catch (Exception e) {
			verifyResult = false;
		}
		return verifyResult;
	}
}
