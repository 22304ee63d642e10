// Stand-in for cybertrust2.crypto.server.Encrypter: CMS EnvelopedData (AES-128 content key
// wrapped with RSA for the recipient's certificate), with BouncyCastle.
package cybertrust2.crypto.server;

import cybertrust2.repository.Repository;
import cybertrust2.repository.RepositoryException;

import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

public class Encrypter {

	public Encrypter() {
	}

	/** Cifra il contenuto di in per il titolare del certificato. */
	public Document encrypt(InputStream in, X509Certificate destinatario)
			throws IOException, CMSException, CertificateEncodingException {
		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
		gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(destinatario));
		CMSEnvelopedData busta = gen.generate(new CMSProcessableByteArray(in.readAllBytes()),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build());
		return new Document(busta.getEncoded());
	}

	/** Decifra la busta letta da in con la chiave del repository (aperto) a cui e' destinata. */
	public byte[] decrypt(InputStream in, Repository repository)
			throws IOException, CMSException, RepositoryException, CertificateEncodingException {
		CMSEnvelopedData busta = new CMSEnvelopedData(in.readAllBytes());
		Enumeration e = repository.aliases();
		while (e.hasMoreElements()) {
			byte[] alias = (byte[]) e.nextElement();
			X509Certificate cert = repository.getX509Certificate(alias);
			PrivateKey chiave = repository.getPrivateKey(alias);
			if (cert == null || chiave == null)
				continue;
			RecipientInformation ri = busta.getRecipientInfos().get(new JceKeyTransRecipientId(cert));
			if (ri != null)
				return ri.getContent(new JceKeyTransEnvelopedRecipient(chiave));
		}
		throw new CMSException("No key of the repository is a recipient of the message");
	}
}
