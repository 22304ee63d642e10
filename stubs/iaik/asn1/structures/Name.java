// Stand-in for the IAIK-JCE class iaik.asn1.structures.Name (an X.500 distinguished name), on BouncyCastle.
package iaik.asn1.structures;

import iaik.asn1.ObjectID;

import java.security.Principal;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

public class Name implements Principal {
	private X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);
	private X500Name nome = null;

	public Name() {
	}

	public Name(X500Name nome) {
		this.nome = nome;
	}

	public void addRDN(ObjectID tipo, String valore) {
		builder.addRDN(tipo.toASN1(), valore);
		nome = null;
	}

	/** Il valore del primo RDN del tipo indicato, "" se manca (i chiamanti usano il valore senza controlli). */
	public String getRDN(ObjectID tipo) {
		RDN[] rdn = toX500Name().getRDNs(new ASN1ObjectIdentifier(tipo.getID()));
		if (rdn.length == 0)
			return "";
		AttributeTypeAndValue tv = rdn[0].getFirst();
		if (tv.getValue() instanceof ASN1String)
			return ((ASN1String) tv.getValue()).getString();
		return IETFUtils.valueToString(tv.getValue());
	}

	public X500Name toX500Name() {
		if (nome == null)
			nome = builder.build();
		return nome;
	}

	public String getName() {
		return toString();
	}

	public String toString() {
		return toX500Name().toString();
	}

	public boolean equals(Object o) {
		return (o instanceof Name) && toX500Name().equals(((Name) o).toX500Name());
	}

	public int hashCode() {
		return toX500Name().hashCode();
	}
}
