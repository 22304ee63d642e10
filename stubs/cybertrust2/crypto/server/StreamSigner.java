// Stand-in for cybertrust2.crypto.server.StreamSigner: attached PKCS#7/CMS SignedData (.p7m),
// built and checked with BouncyCastle.
package cybertrust2.crypto.server;

import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class StreamSigner {

	public StreamSigner() {
	}

	/** Firma il contenuto di in e scrive su out la busta SignedData con il contenuto incluso. */
	public void sign(InputStream in, X509Certificate[] catena, PrivateKey chiave, OutputStream out) throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(chiave), catena[0]));
		List lista = new ArrayList();
		for (int i = 0; i < catena.length; i++)
			lista.add(catena[i]);
		gen.addCertificates(new JcaCertStore(lista));
		CMSSignedData firmato = gen.generate(new CMSProcessableByteArray(in.readAllBytes()), true);
		out.write(firmato.getEncoded());
		out.flush();
	}

	/**
	 * Verifica la busta letta da in: se la firma e' valida scrive il contenuto su contenuto e
	 * restituisce il certificato del firmatario, altrimenti null. IOException se in non e' un file firmato.
	 */
	public X509Certificate verify(InputStream in, OutputStream contenuto) throws IOException {
		CMSSignedData firmato;
		try {
			firmato = new CMSSignedData(in.readAllBytes());
		}
		catch (Exception e) {
			throw new IOException("Not a signed file: " + e.getMessage());
		}
		if (firmato.getSignedContent() == null)
			throw new IOException("Signed content missing");
		Collection firmatari = firmato.getSignerInfos().getSigners();
		if (firmatari.isEmpty())
			return null;
		SignerInformation si = (SignerInformation) firmatari.iterator().next();
		Collection certs = firmato.getCertificates().getMatches(si.getSID());
		if (certs.isEmpty())
			return null;
		X509CertificateHolder h = (X509CertificateHolder) certs.iterator().next();
		try {
			if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().build(h)))
				return null;
			X509Certificate cert = new X509Certificate(h.getEncoded());
			contenuto.write((byte[]) firmato.getSignedContent().getContent());
			contenuto.flush();
			return cert;
		}
		catch (IOException e) {
			throw e;
		}
		catch (Exception e) {
			return null;
		}
	}
}
