// Stand-in for the IAIK-JCE provider class iaik.security.provider.IAIK: registers BouncyCastle instead.
package iaik.security.provider;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class IAIK {

	public static void addAsProvider() {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			Security.addProvider(new BouncyCastleProvider());
	}
}
