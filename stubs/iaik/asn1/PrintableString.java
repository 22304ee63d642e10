// Stand-in for the IAIK-JCE class iaik.asn1.PrintableString, on BouncyCastle.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERPrintableString;

public class PrintableString extends ASN1Object {
	private String valore;

	public PrintableString(String valore) {
		this.valore = valore;
	}

	public ASN1Encodable toASN1() {
		return new DERPrintableString(valore);
	}
}
