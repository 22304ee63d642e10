// Stand-in for the IAIK-JCE class iaik.asn1.ObjectID (object identifiers used in names and attributes).
package iaik.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ObjectID {
	public static final ObjectID commonName = new ObjectID("2.5.4.3");
	public static final ObjectID serialNumber = new ObjectID("2.5.4.5");
	public static final ObjectID country = new ObjectID("2.5.4.6");
	public static final ObjectID organization = new ObjectID("2.5.4.10");
	public static final ObjectID organizationalUnit = new ObjectID("2.5.4.11");
	public static final ObjectID challengePassword = new ObjectID("1.2.840.113549.1.9.7");

	private String id;

	public ObjectID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public ASN1ObjectIdentifier toASN1() {
		return new ASN1ObjectIdentifier(id);
	}
}
