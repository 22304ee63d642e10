// Stand-in for the IAIK-JCE class iaik.asn1.structures.Attribute (PKCS#9 attribute), on BouncyCastle.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSet;

public class Attribute {
	private ObjectID tipo;
	private ASN1Object[] valori;

	public Attribute(ObjectID tipo, ASN1Object[] valori) {
		this.tipo = tipo;
		this.valori = valori;
	}

	/** L'attributo in forma BouncyCastle. */
	public org.bouncycastle.asn1.pkcs.Attribute toASN1() {
		ASN1Encodable[] v = new ASN1Encodable[valori.length];
		for (int i = 0; i < valori.length; i++)
			v[i] = valori[i].toASN1();
		return new org.bouncycastle.asn1.pkcs.Attribute(tipo.toASN1(), new DERSet(v));
	}
}
