// Stand-in for the IAIK-JCE class iaik.asn1.ASN1Object (base of the ASN.1 values), on BouncyCastle.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Encodable;

public abstract class ASN1Object {

	/** Il valore ASN.1 in forma BouncyCastle. */
	public abstract ASN1Encodable toASN1();
}
