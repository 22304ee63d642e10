package programmi;

import java.util.zip.CRC32;

/**
 * Stand-in for the agency's pincode check (prog/exe/checkpin PINCODE CHECK): the pincode is 16
 * hex digits and its check is the low 16 bits of the CRC-32 of the upper-case pincode (ASCII),
 * as 4 upper-case hex digits. Exit code 0 correct, 1 wrong check, 2 wrong format.
 */
public class Checkpin {

public static void main(String[] args) {
	if (args.length != 2 || !args[0].matches("[0-9A-Fa-f]{16}") || !args[1].matches("[0-9A-Fa-f]{4}"))
		System.exit(2);
	System.exit(controllo(args[0]).equalsIgnoreCase(args[1]) ? 0 : 1);
}

/**
 * I 4 caratteri di controllo del pincode.
 */
public static String controllo(String pincode) {
	CRC32 crc = new CRC32();
	crc.update(pincode.toUpperCase().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
	return Long.toHexString(0x10000L | (crc.getValue() & 0xFFFF)).substring(1).toUpperCase();
}
}
