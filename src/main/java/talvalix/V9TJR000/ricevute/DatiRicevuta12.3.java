/*
 * Turns one fixed-position receipt record into display lines: a box section for income categories
 * and adjustments, up to four payment rows, a package reference, and the list of declared forms
 * with their significant code/amount pairs. callType picks the markup: "I" gives HTML tags and
 * <br>, "P" gives plain text, and any other value keeps the "~" print control codes. Every builder
 * reads dataRecord at absolute character offsets, so the record must be long enough for the
 * furthest field read (1884 for the package info) or substring throws. The builders share no state
 * except hasForms, which buildDeclaredFormsLines updates.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class DatiRicevuta12 {
	private String extraData = "";
	// record della ricevuta letto a posizioni fisse
	private String dataRecord = "";
	// "I" = output HTML, "P" = testo semplice, altrimenti formato stampa
	private String callType = "";
	/**
	 * Starts true and is changed only by the U-type branch of buildDeclaredFormsLines, which sets
	 * it false when no form prefix was collected; other record types leave the value from any
	 * earlier call.
	 */
	private boolean hasForms = true;

	/**
	 * Each flag byte at offsets 406 to 417, once trimmed, marks its box with an X only when it
	 * equals "1"; blank, "0" or any other value leaves the empty box "|_|". The twelve flags map
	 * one to one, in order, onto the boxes below.
	 */
	private Vector buildAdjustmentLines()
	  {
	    // str1/str2 wrap both the X and the letter labels: "~2"/"~1" in print mode, <strong> tags
	    // for "I", nothing for "P".
	    String str1 = "~2";
	    String str2 = "~1";

	    if (this.callType.equals("I"))
	    {
	      str1 = "<strong>";
	      str2 = "</strong>";
	    }

	    if (this.callType.equals("P"))
	    {
	      str1 = "";
	      str2 = "";
	    }

	    // Marked box per mode: "|~2X~1|" by default, "|<strong>X</strong>|" for "I", "|X|" for
	    // "P".
	    String str3 = new StringBuffer().append("|").append(str1).append("X").append(str2).append("|").toString();
	    String str4 = "|_|";
	    String str5 = "";
	    String str6 = "";

	    Vector vector = new Vector();

	    String str7 = str4;
	    String str8 = str4;
	    // Offsets 406 and 407 are the two category boxes, which share one line.
	    if (this.dataRecord.substring(406, 407).trim().equals("1"))
	      str7 = str3;
	    if (this.dataRecord.substring(407, 408).trim().equals("1")) {
	      str8 = str3;
	    }
	    // The HTML line uses single spaces around the boxes; the other modes use wider fixed
	    // spacing.
	    if (this.callType.equals("I"))
	      vector.addElement(new StringBuffer().append("Categoria di redditi: Impresa ").append(str7).append("  Lavoro autonomo ").append(str8).toString());
	    else {
	      vector.addElement(new StringBuffer().append("Categoria di redditi:   Impresa ").append(str7).append("   Lavoro autonomo ").append(str8).toString());
	    }
	    vector.addElement("");

	    String str9 = str4;
	    if (this.dataRecord.substring(408, 409).trim().equals("1")) {
	      str9 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str9).append(str1).append(" A").append(str2).append("      Ricavi o compensi 2001 dichiarati in misura").toString());
	    vector.addElement(new StringBuffer().append("           adeguata o che non necessitano di adeguamento").toString());
	    vector.addElement("");

	    String str10 = str4;
	    if (this.dataRecord.substring(409, 410).trim().equals("1")) {
	      str10 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str10).append(str1).append(" B").append(str2).append("      Adeguamento ai sensi dell'art.7 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append("").toString());

	    String str11 = str4;
	    if (this.dataRecord.substring(410, 411).trim().equals("1")) {
	      str11 = str3;
	    }
	    // C and D each have two flags (410/411 and 412/413), shown as two boxes on consecutive
	    // lines, the second with no description.
	    String str12 = str4;
	    if (this.dataRecord.substring(411, 412).trim().equals("1")) {
	      str12 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str11).append(str1).append(" C/IVA").append(str2).append("  Adeguamento ai sensi dell'art.8 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append(str12).append(str1).append(" C/IIDD").append(str2).append(" ").toString());
	    vector.addElement("");

	    String str13 = str4;
	    if (this.dataRecord.substring(412, 413).trim().equals("1")) {
	      str13 = str3;
	    }
	    String str14 = str4;
	    if (this.dataRecord.substring(413, 414).trim().equals("1")) {
	      str14 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str13).append(str1).append(" D/IVA").append(str2).append("  Adeguamento ai sensi dell'art.9 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append(str14).append(str1).append(" D/IIDD").append(str2).append(" ").toString());
	    vector.addElement("");

	    String str15 = str4;
	    if (this.dataRecord.substring(414, 415).trim().equals("1")) {
	      str15 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str15).append(str1).append(" E").append(str2).append("      Adeguamento ai sensi dell'art.16 legge 289/02").toString());
	    vector.addElement("");

	    String str16 = str4;
	    if (this.dataRecord.substring(415, 416).trim().equals("1")) {
	      str16 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str16).append(str1).append(" F").append(str2).append("      Adeguamento per altra definizione ").toString());
	    vector.addElement("");

	    String str17 = str4;
	    if (this.dataRecord.substring(416, 417).trim().equals("1")) {
	      str17 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str17).append(str1).append(" G").append(str2).append("      Adeguamento ai sensi degli art. 2, comma 52,").toString());
	    vector.addElement(new StringBuffer().append("           legge 350/03 ").toString());
	    vector.addElement("");

	    String str18 = str4;
	    if (this.dataRecord.substring(417, 418).trim().equals("1")) {
	      str18 = str3;
	    }
	    // H is the last line; unlike the other groups, no blank line follows it.
	    vector.addElement(new StringBuffer().append(str18).append(str1).append(" H").append(str2).append("      Adeguamento previo versamento").toString());

	    return vector;
	  }

	  /**
	   * Returns a header plus one row for each of four 34-character payment blocks at 418, 452,
	   * 486 and 520. Inside a block: 16 characters of amount, 8 of date as ddmmyyyy, 5 of azienda,
	   * 5 of CAB/sportello.
	   */
	  private Vector buildPaymentLines() {
	    Vector vector = new Vector();
	    if (this.callType.equals("I"))
	      vector.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
	    else {
	      vector.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
	    }
	    // Placeholders shown for absent fields. They are reset before every block, so a block
	    // never inherits values from the block before it.
	    String str1 = " --- ";
	    String str2 = " --- ";
	    String str3 = "                ---";
	    String str4 = "";
	    String str5 = "    ---   ";
	    String str6 = "";

	    // A block is skipped when it is all blank or all 34 zeros, so only filled payments produce
	    // a row.
	    if ((!this.dataRecord.substring(418, 452).trim().equals("")) && (!this.dataRecord.substring(418, 452).trim().equals("0000000000000000000000000000000000")))
	    {
	      // A subfield counts as absent when it trims to "", "00000" or "0"; any other content,
	      // such as a longer run of zeros, is passed on to allineaImporto.
	      if ((!this.dataRecord.substring(418, 434).trim().equals("")) && (!this.dataRecord.substring(418, 434).trim().equals("00000")) && (!this.dataRecord.substring(418, 434).trim().equals("0")))
	        str4 = this.dataRecord.substring(418, 434).trim();
	      String str7 = allineaImporto(str4, 16);

	      // The date is split 2/2/4 with slashes: "15032004" becomes "15/03/2004".
	      if ((!this.dataRecord.substring(434, 442).trim().equals("")) && (!this.dataRecord.substring(434, 442).trim().equals("00000")) && (!this.dataRecord.substring(434, 442).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(434, 436).trim()).append("/").append(this.dataRecord.substring(436, 438).trim()).append("/").append(this.dataRecord.substring(438, 442).trim()).toString();
	      if ((!this.dataRecord.substring(442, 447).trim().equals("")) && (!this.dataRecord.substring(442, 447).trim().equals("00000")) && (!this.dataRecord.substring(442, 447).trim().equals("0")))
	        str1 = this.dataRecord.substring(442, 447).trim();
	      if ((!this.dataRecord.substring(447, 452).trim().equals("")) && (!this.dataRecord.substring(447, 452).trim().equals("00000")) && (!this.dataRecord.substring(447, 452).trim().equals("0")))
	        str2 = this.dataRecord.substring(447, 452).trim();
	      // An aligned amount of "0,00" is shown as the dash placeholder.
	      if (str7.equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      // HTML rows get five leading spaces; other modes append the row unchanged.
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    // Reset before the second block; the same reset precedes the third and fourth.
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(452, 486).trim().equals("")) && (!this.dataRecord.substring(452, 486).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(452, 468).trim().equals("")) && (!this.dataRecord.substring(452, 468).trim().equals("00000")) && (!this.dataRecord.substring(452, 468).trim().equals("0")))
	        str4 = this.dataRecord.substring(452, 468).trim();
	      String str7 = allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(468, 476).trim().equals("")) && (!this.dataRecord.substring(468, 476).trim().equals("00000")) && (!this.dataRecord.substring(468, 476).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(468, 470).trim()).append("/").append(this.dataRecord.substring(470, 472).trim()).append("/").append(this.dataRecord.substring(472, 476).trim()).toString();
	      if ((!this.dataRecord.substring(476, 481).trim().equals("")) && (!this.dataRecord.substring(476, 481).trim().equals("00000")) && (!this.dataRecord.substring(476, 481).trim().equals("0")))
	        str1 = this.dataRecord.substring(476, 481).trim();
	      if ((!this.dataRecord.substring(481, 486).trim().equals("")) && (!this.dataRecord.substring(481, 486).trim().equals("00000")) && (!this.dataRecord.substring(481, 486).trim().equals("0")))
	        str2 = this.dataRecord.substring(481, 486).trim();
	      if (str7.equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(486, 520).trim().equals("")) && (!this.dataRecord.substring(486, 520).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(486, 502).trim().equals("")) && (!this.dataRecord.substring(486, 502).trim().equals("00000")) && (!this.dataRecord.substring(486, 502).trim().equals("0")))
	        str4 = this.dataRecord.substring(486, 502).trim();
	      String str7 = allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(502, 510).trim().equals("")) && (!this.dataRecord.substring(502, 510).trim().equals("00000")) && (!this.dataRecord.substring(502, 510).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(502, 504).trim()).append("/").append(this.dataRecord.substring(504, 506).trim()).append("/").append(this.dataRecord.substring(506, 510).trim()).toString();
	      if ((!this.dataRecord.substring(510, 515).trim().equals("")) && (!this.dataRecord.substring(510, 515).trim().equals("00000")) && (!this.dataRecord.substring(510, 515).trim().equals("0")))
	        str1 = this.dataRecord.substring(510, 515).trim();
	      if ((!this.dataRecord.substring(515, 520).trim().equals("")) && (!this.dataRecord.substring(515, 520).trim().equals("00000")) && (!this.dataRecord.substring(515, 520).trim().equals("0")))
	        str2 = this.dataRecord.substring(515, 520).trim();
	      if (str7.equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(520, 554).trim().equals("")) && (!this.dataRecord.substring(520, 554).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(520, 536).trim().equals("")) && (!this.dataRecord.substring(520, 536).trim().equals("00000")) && (!this.dataRecord.substring(520, 536).trim().equals("0")))
	        str4 = this.dataRecord.substring(520, 536).trim();
	      String str7 = allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(536, 544).trim().equals("")) && (!this.dataRecord.substring(536, 544).trim().equals("00000")) && (!this.dataRecord.substring(536, 544).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(536, 538).trim()).append("/").append(this.dataRecord.substring(538, 540).trim()).append("/").append(this.dataRecord.substring(540, 544).trim()).toString();
	      if ((!this.dataRecord.substring(544, 549).trim().equals("")) && (!this.dataRecord.substring(544, 549).trim().equals("00000")) && (!this.dataRecord.substring(544, 549).trim().equals("0")))
	        str1 = this.dataRecord.substring(544, 549).trim();
	      if ((!this.dataRecord.substring(549, 554).trim().equals("")) && (!this.dataRecord.substring(549, 554).trim().equals("00000")) && (!this.dataRecord.substring(549, 554).trim().equals("0")))
	        str2 = this.dataRecord.substring(549, 554).trim();
	      if (str7.equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    // If no block has data, the result holds only the header line.
	    return vector;
	  }

	  /**
	   * Reads progressive number 1869-1876, package 1876-1879 and CAB 1879-1884. It returns ""
	   * when all three are blank; otherwise a blank progressive or CAB shows "---", while the
	   * package number is used as read, even if blank. Example: "0000123", "045", "03069" give
	   * "Pacco n. 045   Progressivo n. 0000123   CAB 03069".
	   */
	  private String buildPackageInfo()
	  {
	    String str1 = "";

	    String str2 = "---";
	    String str3 = "---";
	    String str4 = "---";
	    String str5 = this.dataRecord;
	    if ((!str5.substring(1869, 1876).trim().equals("")) || (!str5.substring(1876, 1879).trim().equals("")) || (!str5.substring(1879, 1884).trim().equals("")))
	    {
	      str2 = str5.substring(1876, 1879).trim();
	      if (!str5.substring(1869, 1876).trim().equals("")) {
	        str3 = str5.substring(1869, 1876).trim();
	      }
	      if (!str5.substring(1879, 1884).trim().equals(""))
	      {
	        str4 = str5.substring(1879, 1884).trim();
	      }

	      str1 = new StringBuffer().append("Pacco n. ").append(str2).append("   Progressivo n. ").append(str3).append("   CAB ").append(str4).toString();
	    }
	    return str1;
	  }
	  /**
	   * The record type sits at 27-30 (its first three characters) and 27-32 (all five). First it
	   * collects form prefixes in vector5, with captions at the same indexes in vector6. Then, for
	   * each prefix, it scans the 30 code/amount pairs and emits one line per pair whose code
	   * starts with that prefix, with its description from the code lists.
	   */
	  private Vector buildDeclaredFormsLines()
	  {
	    Vector vector1 = new Vector();
	    String str1 = this.dataRecord;
	    String str2 = "";
	    String str3 = "";
	    // str4 is the "~S" print code put before every caption except Redditi; str5 is the line
	    // break, "\n" or "<br>".
	    String str4 = "~S";
	    String str5 = "\n";
	    
	    if (this.callType.equals("I"))
	      {
	        str4 = "";
	        str5 = "<br>";
	      }

	    if (this.callType.equals("P"))
	      {
	        str4 = "";
	        str5 = "\n";
	      }

	    Vector vector2 = new Vector();
	    Vector vector3 = null;
	    Vector vector4 = null;
	    // Codes and descriptions come back as parallel lists: index j of vector3 and index j of
	    // vector4 belong to the same code.
	    if (!str1.substring(27, 30).startsWith("77"))
	    {
	      LeggiCodici localLeggiCodici = new LeggiCodici(str1.substring(27, 32), this.callType);
	      vector3 = localLeggiCodici.getCodici();
	      vector4 = localLeggiCodici.getDescrizione();
	    }

	    Vector vector5 = new Vector();
	    Vector vector6 = new Vector();

	    vector5.removeAllElements();
	    vector6.removeAllElements();
	    // U types: each section flag appends a prefix and its caption together, so that vector5
	    // and vector6 stay aligned by index k.
	    if (str1.substring(27, 30).startsWith("U"))
	    {
	      // Redditi is included when flag 380 is "1" or 517-557 is not blank. For a U60 type, flag
	      // 391 selects prefix "G", else flag 392 selects "T"; otherwise the prefix is "R".
	      if ((str1.substring(380, 381).equals("1")) || (!str1.substring(517, 557).trim().equals("")))
	      {
	        if ((str1.substring(27, 30).startsWith("U60")) && (this.dataRecord.substring(391, 392).trim().equals("1")))
	          vector5.addElement("G");
	        else if ((str1.substring(27, 30).startsWith("U60")) && (this.dataRecord.substring(392, 393).trim().equals("1")))
	          vector5.addElement("T");
	        else {
	          vector5.addElement("R");
	        }
	        vector6.addElement(new StringBuffer().append(str5).append("- Redditi").toString());
	      }
	      // Iva is included when flag 382 is "1" or "2", or flag 601 is "1"; RW, AC and VO follow
	      // the same pattern with their own offsets.
	      if ((str1.substring(382, 383).equals("1")) || (str1.substring(382, 383).equals("2")) || (str1.substring(601, 602).trim().equals("1")))
	      {
	        vector5.addElement("V");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Iva").toString());
	      }

	      // A U60 type never lists the RW module, whatever its flags say.
	      if (!str1.substring(27, 30).equals("U60"))
	      {
	        if ((str1.substring(384, 385).equals("1")) || (str1.substring(384, 385).equals("2")) || (str1.substring(603, 604).trim().equals("1")))
	        {
	          vector5.addElement("W");
	          vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Modulo RW").toString());
	        }
	      }
	      if ((str1.substring(386, 387).equals("1")) || (str1.substring(386, 387).equals("2")) || (str1.substring(598, 599).trim().equals("1")))
	      {
	        vector5.addElement("AC");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Quadro AC").toString());
	      }
	      if ((str1.substring(385, 386).equals("1")) || (str1.substring(385, 386).equals("2")) || (str1.substring(597, 598).trim().equals("1")))
	      {
	        vector5.addElement("VO");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Quadro VO").toString());
	      }
	      hasForms = true;
	      if (vector5.size() == 0) {
	        hasForms = false;
	      }

	    }
	    else
	    {
	      // Non-U types get one empty caption. Their prefixes, added below, are scanned with bool3
	      // set, so no caption is read.
	      vector6.addElement("");
	    }

	    // These checks run for every type, but a type starting with U cannot match them, so they
	    // add prefixes only for non-U records: IRA→I, IVA→V, IVC→CD, 730→PL, CNM→CN.
	    if (str1.substring(27, 30).startsWith("IRA")) {
	      vector5.addElement("I");
	    }
	    if (str1.substring(27, 30).startsWith("IVA")) {
	      vector5.addElement("V");
	    }
	    if (str1.substring(27, 30).startsWith("IVC")) {
	      vector5.addElement("CD");
	    }

	    if (str1.substring(27, 30).startsWith("730")) {
	      vector5.addElement("PL");
	    }

	    if (str1.substring(27, 30).startsWith("CNM")) {
	      vector5.addElement("CN");
	    }
	    // i is the offset of the current pair, j is the index in the code list, bool1 marks that
	    // this prefix's caption is printed, bool2 marks that the "Dati significativi" heading is
	    // printed, and bool3 suppresses captions and quadri summaries.
	    int i = 1158;
	    String str6 = "";
	    String str7 = "";
	    int j = 0;
	    String str8 = "";
	    int k = 0;
	    int l = 1;
	    boolean bool1 = false;
	    boolean bool2 = false;
	    boolean bool3 = false;

	    // bool3 is set for every non-U type and for UNR, so those records list only the code
	    // lines.
	    if (!str1.substring(27, 30).trim().startsWith("U")) {
	      bool3 = true;
	    }

	    if (str1.substring(27, 30).trim().startsWith("UNR")) {
	      bool3 = true;
	    }
	    for (k = 0; k < vector5.size(); k++)
	    {
	      // 30 coppie codice (8 caratteri) + importo (16 caratteri) a partire dalla posizione 1158
	      i = 1158;
	      // Pairs are 24 characters apart: pair 30 starts at 1158 + 29×24 = 1854, and its amount
	      // ends at 1878.
	      for (l = 1; l < 31; l++)
	      {
	        str6 = str1.substring(i, i + 8).trim();
	        if ((!str1.substring(i, i + 8).trim().equals("")) && (!vector3.isEmpty()))
	        {
	          // -2 means that this slot does not match the current prefix. Only a matching slot
	          // overwrites j, through indexOf.
	          j = -2;

	          // The match is a prefix test on the raw code. Prefix "V" also matches codes starting
	          // with "VO", so those can be listed under both V and VO.
	          if (str1.substring(i, i + 8).startsWith((String)vector5.elementAt(k)))
	          {
	            // The heading appears once per call, before the first matching pair of any prefix.
	            if (!bool2)
	            {
	              vector1.addElement(new StringBuffer().append(str5).append("Dati significativi:").toString());
	              bool2 = true;
	            }

	            // Only the first match of each prefix prints the caption and the quadri summary
	            // lines.
	            if ((!bool1) && (!bool3))
	            {
	              bool1 = true;

	              vector1.addElement((String)vector6.elementAt(k));

	              // For V the declared quadri come first. Text longer than 60 characters is split
	              // into 60-wide pieces; the first piece follows the 22-character label and the
	              // rest are indented 22 spaces to line up under it.
	              if (((String)vector5.elementAt(k)).equals("V"))
	              {
	                String str9 = getSelectedQuadriText("IVA12D");
	                vector2.removeAllElements();
	                if (!str9.equals(""))
	                {
	                  if (str9.trim().length() > 60)
	                    vector2 = splitWords(str9.trim(), 60);
	                  else
	                    vector2.addElement(str9);
	                }
	                else
	                {
	                  vector2.addElement("non esistono quadri dichiarati");
	                }
	                for (int m = 0; m < vector2.size(); m++)
	                  if (m == 0) {
	                    vector1.addElement(new StringBuffer().append("  Quadri dichiarati : ").append(vector2.elementAt(m).toString()).toString());
	                  }
	                  else
	                    vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(m).toString()).toString());
	              }
	              if (!((String)vector5.elementAt(k)).equals("K"))
	              {
	                // The compiled-quadri key is the five type characters plus "C" (type XYZ12
	                // gives XYZ12C), replaced by fixed keys for prefixes V, S and I.
	                String str10 = new StringBuffer().append(str1.substring(27, 32)).append("C").toString();
	                if (((String)vector5.elementAt(k)).equals("V"))
	                  str10 = "IVA12C";
	                if (((String)vector5.elementAt(k)).equals("S"))
	                  str10 = "77012C";
	                if (((String)vector5.elementAt(k)).equals("I"))
	                  str10 = "IRA12C";
	                String str11 = getSelectedQuadriText(str10);
	                vector2.removeAllElements();
	                if (!str11.equals(""))
	                {
	                  if (str11.trim().length() > 60)
	                    vector2 = splitWords(str11.trim(), 60);
	                  else
	                    vector2.addElement(str11);
	                }
	                else
	                {
	                  vector2.addElement("non esistono quadri compilati");
	                }
	                for (int m = 0; m < vector2.size(); m++)
	                  if (m == 0) {
	                    vector1.addElement(new StringBuffer().append("  Quadri compilati  : ").append(vector2.elementAt(m).toString()).toString());
	                  }
	                  else
	                    vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(m).toString()).toString());
	              }
	              else if ((str1.substring(602, 603).equals("1")) || (str1.substring(602, 603).equals("2"))) {
	                vector1.addElement("  Quadri IRAP presenti");
	              }
	            }

	            // The amount of code VA002001 is shown as read, with five leading spaces, instead
	            // of going through allineaImporto.
	            if (str1.substring(i, i + 8).startsWith("VA002001")) {
	              str8 = new StringBuffer().append("     ").append(str1.substring(i + 8, i + 24).trim()).toString();
	            } else {
	              str8 = allineaImporto(str1.substring(i + 8, i + 24).trim(), 16);
	            }
	            // The lookup uses the untrimmed 8-character code, so an entry in the list must
	            // match it exactly, including any trailing spaces.
	            j = vector3.indexOf(str1.substring(i, i + 8));
	          }
	          // A matching code that is not in the list discards everything built so far: a
	          // message is printed and an empty Vector is returned.
	          if ((j == -1) || (vector3.isEmpty()))
	          {
	            System.out.println("tabellaCodici vuota ");
	            return new Vector();
	          }
	          if (j != -2)
	          {
	            String str9 = vector3.elementAt(j).toString();
	            String str10 = vector4.elementAt(j).toString();
	            // The description loses its first six characters, so every description must be at
	            // least six characters long, or substring throws.
	            vector1.addElement(new StringBuffer().append("  ").append(str9).append(" ").append(str10.substring(6)).append(" ").append(str8).toString());
	          }
	        }
	        i = i + 8 + 16;
	      }
	      // Cleared so that the next prefix prints its own caption on its first match.
	      bool1 = false;

	      // The S, W, AC and VO summaries are appended after the scan, whether or not any pair
	      // matched the prefix.
	      if (((String)vector5.elementAt(k)).equals("S"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        String str12 = getSelectedQuadriText("77012C");
	        vector2.removeAllElements();
	        if (!str12.equals(""))
	        {
	          if (str12.trim().length() > 60)
	            vector2 = splitWords(str12.trim(), 60);
	          else
	            vector2.addElement(str12);
	        }
	        else
	        {
	          vector2.addElement("non esistono quadri compilati");
	        }
	        for (int i1 = 0; i1 < vector2.size(); i1++)
	          if (i1 == 0) {
	            vector1.addElement(new StringBuffer().append("  Quadri compilati  : ").append(vector2.elementAt(i1).toString()).toString());
	          }
	          else
	            vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(i1).toString()).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("W"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        // The getDato value goes on its own line, indented two spaces under the caption.
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("MODULO_RW")).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("AC"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("QUADRO_AC")).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("VO"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("QUADRO_VO")).toString());
	      }
	    }

	    // Reached with hasForms false only after a U-type record collected no prefix, or when a
	    // false value is left from an earlier call.
	    if (!hasForms) {
	      vector1.addElement("Non risultano quadri compilati");
	    }
	    return vector1;
	  }
}
