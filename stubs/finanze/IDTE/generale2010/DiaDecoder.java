package finanze.IDTE.generale2010;

import finanze.IDTE.generale.DecodificaDiagnostici;

/**
 * Stand-in for the agency's decoder of the 2010 receipt diagnostics (see DecodificaDiagnostici).
 */
public class DiaDecoder extends DecodificaDiagnostici {

public static DiaDecoder getInstance(String fornitura) {
	DiaDecoder decoder = new DiaDecoder();
	decoder.setFornitura(fornitura);
	return decoder;
}
}
