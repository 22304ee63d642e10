// Stand-in for the IAIK-JCE class iaik.pkcs.pkcs10.CertificateRequest: a PKCS#10 request signed
// and DER-encoded with BouncyCastle.
package iaik.pkcs.pkcs10;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CertificateRequest {
	private PublicKey chiave;
	private Name soggetto;
	private Attribute[] attributi = new Attribute[0];
	private PKCS10CertificationRequest richiesta = null;

	public CertificateRequest(PublicKey chiave, Name soggetto) {
		this.chiave = chiave;
		this.soggetto = soggetto;
	}

	public void setAttributes(Attribute[] attributi) {
		this.attributi = attributi;
		richiesta = null;
	}

	public void sign(AlgorithmID algoritmo, PrivateKey privata) throws OperatorCreationException {
		JcaPKCS10CertificationRequestBuilder b = new JcaPKCS10CertificationRequestBuilder(soggetto.toX500Name(), chiave);
		for (int i = 0; i < attributi.length; i++) {
			org.bouncycastle.asn1.pkcs.Attribute a = attributi[i].toASN1();
			b.addAttribute(a.getAttrType(), a.getAttributeValues());
		}
		richiesta = b.build(new JcaContentSignerBuilder(algoritmo.getName()).build(privata));
	}

	/** true se la firma della richiesta corrisponde alla sua chiave pubblica. */
	public boolean verify() throws OperatorCreationException, PKCSException {
		if (richiesta == null)
			return false;
		return richiesta.isSignatureValid(new JcaContentVerifierProviderBuilder().build(richiesta.getSubjectPublicKeyInfo()));
	}

	public void writeTo(OutputStream os) throws IOException {
		if (richiesta == null)
			throw new IOException("Richiesta non firmata");
		os.write(richiesta.getEncoded());
	}
}
