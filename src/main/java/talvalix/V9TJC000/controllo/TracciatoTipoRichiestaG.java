/*
 * Builds the same request layout, but its B records are assembled from four-field rows and
 * space-padded to a fixed length, and the request type can be set at construction. It reuses the
 * parent's tipoRecordA, tipoRecordZ and progressive numbering; only the row loop and the B record
 * builder differ. An empty code, an oversized record or any exception gives an empty string.
 */
package talvalix.V9TJC000.controllo;

import java.util.Vector;

public class TracciatoTipoRichiestaG extends TracciatoTipoRichiesta
{
	public TracciatoTipoRichiestaG()
	{
	}

	public TracciatoTipoRichiestaG(String tipoRich)
	{
		setTipoRichiesta(tipoRich);
	}

	/**
	 * Crea il tracciato di input relativo al tipo richiesta
	 * @param testata Vector: codiceFiscale del noleggio
	 * @param righe Vector: SIGLA, Codice
	 * @return stringa del tracciato
	*/
	public String doTracciatoTipoRichiesta(Vector testata, Vector righe)
	{
            String sBlank = "                      ";
            try
            {
		String tipoRecord = "";
		String recordNTR = "";
		String recordZ = "";
		String resultString = "\r\n" ;
		String sEnteEmittente="";
		String sProgDoc="";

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

			for(int i=0;i<righe.size();i++)
			{
			String sigla = "";
		
			Vector tmpRec = (Vector) righe.elementAt(i);
			sigla = (String) tmpRec.elementAt(1);
			// A value longer than 16 characters makes substring throw, and the whole layout then
			// comes back empty.
			sigla = sigla +sBlank.substring(0,(16-sigla.length())); // compleatmento 16 posizioni
			
			
			sEnteEmittente = (String) tmpRec.elementAt(3);
			// Cuts at the first " -", so "AB - Name" becomes "AB"; text without that marker is
			// kept whole.
			int iTrattino = sEnteEmittente.indexOf(" -");
			if (iTrattino!=-1) 
				sEnteEmittente = sEnteEmittente.substring(0, iTrattino); // prendo solo la sigla ente e non il nome
			
			sProgDoc = (String) tmpRec.elementAt(2);
			// A blank document progressive at index 2 is replaced by the default 000001.
			if (((String) tmpRec.elementAt(2)).trim().equals(""))
				sProgDoc = "000001";
			
			// Field order: index 0, document progressive, padded code, issuer.
			recordNTR = tipoRecordB((String) tmpRec.elementAt(0) + sProgDoc + sigla+sEnteEmittente, i);
			if(recordNTR.equals(""))
				return "";

			resultString = resultString + recordNTR + "\r\n";
		    }

		recordZ = tipoRecordZ(righe.size());

		recordZ = recordZ+"\r\n";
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

	public void setTipoRichiesta(String tipoR)
	{
		// Keeps the first five characters; a shorter or null value throws, so the constructor
		// fails with it.
		DTipoRichiesta = tipoR.substring(0,5);
	}

	public String tipoRecordB(String tipoDocAuto, int recProgressivo)
	{
            if(tipoDocAuto == null)
                return "";

            String resultString = DTipoRecordB + DProgRecord + DFillerB1 +
                           DTipoRichiesta + intToProgressive
                           (recProgressivo) + tipoDocAuto;

            // riempimento con spazi fino a 399 caratteri, poi il terminatore
            if (resultString.length() <= 400) {
                // The bound stays fixed because resultString is not changed inside the loop; a
                // 60-character string gets 339 spaces, giving 400 characters once the terminator
                // is added.
                for (int i = 0; i < 399-resultString.length();i++ )
                    tipoDocAuto += " ";
                resultString = DTipoRecordB + DProgRecord + DFillerB1 +
                               DTipoRichiesta +
                               intToProgressive(recProgressivo) + tipoDocAuto +
                               DTerminatore;
                return resultString;
            }
            else
                return "";
        }

}
