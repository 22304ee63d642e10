package programmi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the dial-up programs of prog/exe (a modem is a device): rasdial95, connect,
 * connect9, connectX, disconnect, disconnect9, disconnectX. Each succeeds: rasdial95 prints what
 * the wizard reads ("Connected to ..." / "Disconnecting from ..."), connect* answer 0 in
 * exe/connect.out, disconnect* remove it. Arguments: program name, exe folder, its own arguments.
 */
public class Modem {

public static void main(String[] args) throws IOException {
	String programma = args[0];
	File cartella = new File(args[1]);
	if (programma.equals("rasdial95")) {
		if (args[args.length - 1].equalsIgnoreCase("/disconnect")) {
			System.out.println("Disconnecting from " + (args.length > 3 ? args[2] : "") + "...");
		} else if (args.length > 2) {
			System.out.println("Connecting to " + args[2] + "...");
			System.out.println("Connected to " + args[2] + ".");
		} else {
			System.out.println("No connections");
		}
		System.out.println("Command completed successfully.");
	} else if (programma.startsWith("connect")) {
		FileWriter out = new FileWriter(new File(cartella, "connect.out"));
		out.write("0\n");
		out.close();
	} else {
		new File(cartella, "connect.out").delete();
	}
	System.exit(0);
}
}
