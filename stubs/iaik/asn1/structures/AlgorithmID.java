// Stand-in for the IAIK-JCE class iaik.asn1.structures.AlgorithmID: names a JCA signature algorithm.
package iaik.asn1.structures;

public class AlgorithmID {
	public static final AlgorithmID md5WithRSAEncryption = new AlgorithmID("MD5withRSA");

	private String nome;

	public AlgorithmID(String nome) {
		this.nome = nome;
	}

	/** Nome JCA dell'algoritmo di firma. */
	public String getName() {
		return nome;
	}
}
