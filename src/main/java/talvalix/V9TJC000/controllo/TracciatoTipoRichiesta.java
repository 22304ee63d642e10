/*
 * Builds a fixed-width request layout as CRLF-separated lines: one A header carrying a tax code,
 * one B record per input row, and a closing Z record with the row count. doTracciatoTipoRichiesta
 * drives the sequence, calling tipoRecordA, tipoRecordB and tipoRecordZ in that order and joining
 * their output. The request-type field DTipoRichiesta is instance state written into every record,
 * so a non-empty ntr given to tipoRecordA changes it for the B and Z records that follow. An empty
 * record or any exception turns the whole result into an empty string.
 */
package talvalix.V9TJC000.controllo;

import java.util.Vector;

public class TracciatoTipoRichiesta {

	public final static String DFillerA1			="              ";
	/**
	 * Request type written into the A, B and Z records; it starts as CERVA and can be replaced by
	 * tipoRecordA or by the subclass setter.
	 */
	String DTipoRichiesta = "CERVA";
	public final static String DFillerA2			= "  ";
	public final static String DFillerA3			="                                                                                                                                                                                                                                                                                                                                                                         ";
	/**
	 * Padded tax code kept from the last tipoRecordA call and placed in record A.
	 */
	private String codiceA  						= "";

	public final static String DTipoRecordA			= "A";
	public final static String DTipoRecordB			= "B";
	public final static String DProgRecord			= "000";
	public final static String DProgRichiesta		= "000000";
	public final static String DFillerB1			= "           ";
	public final static String DFillerB2			= "  ";
	public final static String DFillerB3  			= "                                                                                                                                                                                                                                                                                                                                                          ";
	private String codiceB							= "";
	private String datiB							= "";
	public final static String DTipoRecordZ			= "Z";
	public final static String DFillerZ  ="                                                                                                                                                                                                                                                                                                                                                                                   ";
	/**
	 * Five spaces that widen an 11-character code to a 16-column field.
	 */
	public final static String DFillerCF = "     ";
	public final static String DTerminatore 		= "A";

	/**
	 * Crea il tracciato di input relativo al tipo richiesta
	 * @param testata Vector: codiceFiscale del noleggio
	 * @param righe Vector: SIGLA, Codice
	 * @return stringa del tracciato
	*/
	public String doTracciatoTipoRichiesta(Vector testata, Vector righe)
	{
		try
		{
		String tipoRecord = "";
		String recordNTR = "";
		String recordZ = "";
		// Starts as the line break that follows record A, which is prepended below so that A comes
		// first.
		String resultString = "\r\n" ;

		// A null code throws on equals and is caught, so it gives the same empty result as an
		// empty code.
		String codCF = (String) testata.elementAt(0);
		String ntr = "";
		if(codCF.equals(""))
			return "";

			tipoRecord = tipoRecordA(codCF, ntr);
			if(tipoRecord.equals(""))
				return "";
			resultString = tipoRecord + resultString;

		// Record B
		if(righe.size() <= 0)
			return "";

			// Each row must be a Vector with the code at index 0 and the data at index 1; i is the
			// zero-based index that tipoRecordB turns into a 1-based progressive.
			for(int i=0;i<righe.size();i++)
			{
				String sigla = "";
				String codice = "";
				Vector tmpRec = (Vector) righe.elementAt(i);
				sigla = (String) tmpRec.elementAt(0);
				codice = (String) tmpRec.elementAt(1);
				recordNTR=tipoRecordB(sigla, codice, i);
				if(recordNTR.equals(""))
					return "";
				resultString = resultString + recordNTR+"\r\n";
			}
			// The Z record carries the row count, so three rows give a count field of 00000003.
			recordZ = tipoRecordZ(righe.size())+"\r\n";
			if(recordZ.equals(""))
				return "";

			resultString = resultString +  recordZ;

			return resultString;
		}
		catch (Exception ex)
		{
			ex.toString();
		}
		return "";
	}

	public String intToProgressive(int i)
	{
		String intString;
		int Len;

		// Shifts the zero-based index to 1-based, then zero-pads to six digits: 0 becomes 000001
		// and 41 becomes 000042; values of seven or more digits come back unpadded.
		i++;
		intString = ""+i;
		Len = intString.length();

		if (Len >= DProgRichiesta.length())
			return intString;

		return (DProgRichiesta.substring(Len)+intString);
	}

	public String intToProgressive(int i, String Proto)
	{
		String intString;
		int Len;

		// Pads with zeros to the prototype's length without incrementing, so 3 with 00000000 gives
		// 00000003.
		intString = ""+i;
		Len = intString.length();

		if (Len >= Proto.length())
			return intString;

		return (Proto.substring(Len)+intString);
	}

	/**
	 * Crea il record NTR
	 * @param codiceFiscale
	 * @param ntr - non usto, ma da passare a "" !!!
	 * @return stringa del record NTR
	*/
	public String tipoRecordA(String codiceFiscale, String ntr)
	{
            if (codiceFiscale == null)

                return "";
		// An 11-character code gets five trailing spaces to fill the 16-column field; codes of
		// other lengths pass through unchanged.
		if(codiceFiscale.length() == 11)
			codiceFiscale = codiceFiscale+DFillerCF;
		codiceA = codiceFiscale;

		if(codiceFiscale.length() == 11)
			codiceFiscale = codiceFiscale+DFillerCF;

            // Only a non-empty ntr overrides the request type, and the new value also applies to
            // later B and Z records of this instance.
            if (ntr != null) {

                if (!ntr.equals("")) {
                    DTipoRichiesta = ntr;
                }
            }
            return DTipoRecordA + DFillerA1 + DTipoRichiesta +
                    DFillerA2 + codiceA + DFillerA3 + DTerminatore;
        }

	/**
	 * Crea il record NTR
	 * @param sigla
	 * @param dataValidita
	 * @param recProgressivo
	 * @return stringa del record NTR
	*/
	public String tipoRecordB(String sigla, String dataValidita, int recProgressivo)
	{
		if(sigla == null)
			return "";

		// The same 16-column widening as in record A.
		if(sigla.length() == 11)
			sigla = sigla+DFillerCF;
		codiceB = sigla;
		datiB = dataValidita;

        if (dataValidita != null) {

            if (!dataValidita.equals("")) {
                datiB = dataValidita;
            }
        }
            // Field order: type B, record number 000, filler, request type, six-digit progressive,
            // code, data, trailing filler, terminator.
            return DTipoRecordB + DProgRecord + DFillerB1 + DTipoRichiesta +
                           intToProgressive(recProgressivo) + codiceB + datiB + DFillerB3 +
                           DTerminatore;
	}

	/**
	 * Crea il record Z
	 * @param recZ
	 * @return stringa del record Z
	*/
	public String tipoRecordZ(int recZ)
	{
		if(recZ < 0)
			return "";

            // The count is not incremented, so it equals the number of B records written.
            return DTipoRecordZ + DFillerA1 + DTipoRichiesta +
                    intToProgressive(recZ, "00000000") + DFillerZ + DTerminatore;

	}

}
