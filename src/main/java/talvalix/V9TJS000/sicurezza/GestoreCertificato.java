/*
 * Wraps one X509 certificate, set through setCertificate, and returns its fields as strings for
 * display: issuer and subject name attributes, serial number, version, validity dates, a key-usage
 * label and a validity status. Every getter reads the cert field, so setCertificate must be called
 * before any of them. getCFFirmato adds fallback logic: it keeps the common name only when
 * U1CheckDigit accepts it, and otherwise may take the value from the subject serial number.
 */
package talvalix.V9TJS000.sicurezza;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

import java.text.SimpleDateFormat;
import java.util.Date;

import talvalix.V9TJU000.utility.U1CheckDigit;

public class GestoreCertificato {

   private X509Certificate cert = null;
   /**
    * Stored as given and returned by getAlias; no other member of the class reads it.
    */
   private byte[] alias = null;
   /**
    * Shared by getStartValidity and getEndValidity, and formats dates in the JVM default time
    * zone.
    */
   private SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

   public GestoreCertificato() {
     super();
   }

   public byte[] getAlias(){
    return this.alias;
   }

   public String getCA()
   {
     String lCA = "";
     Name lIssuerDN = (Name)this.cert.getIssuerDN();
     if(lIssuerDN != null)
       lCA = lIssuerDN.getRDN(ObjectID.commonName);
     return lCA;
   }

   public String getCACountry()
   {
     String lCACountry = "";
     Name lIssuerDN = (Name)this.cert.getIssuerDN();
     if(lIssuerDN != null)
       lCACountry = lIssuerDN.getRDN(ObjectID.country);
     return lCACountry;
   }

   public String getCAOrganization()
   {
     String lCAOrg = "";
     Name lIssuerDN = (Name)this.cert.getIssuerDN();
     if(lIssuerDN != null)
       lCAOrg = lIssuerDN.getRDN(ObjectID.organization);
     return lCAOrg;
   }

   public String getCAOrganizationUnit()
   {
     String lCAOrgUnit = "";
     Name lIssuerDN = (Name)this.cert.getIssuerDN();
     if(lIssuerDN != null)
       lCAOrgUnit = lIssuerDN.getRDN(ObjectID.organizationalUnit);
     return lCAOrgUnit;
   }

   public String getCF()
   {
     String lCF = "";
     Name lSubjectDN = (Name)this.cert.getSubjectDN();
     if(lSubjectDN != null)
       lCF = lSubjectDN.getRDN(ObjectID.commonName);
     // Prints the name to standard output on every call.
     System.out.println("getCF commonName: " + lCF);
     return lCF;
   }

   /**
    * Returns the common name cut to its first 16 characters when those trim to 16 characters that
    * U1CheckDigit accepts. Otherwise it rereads the full common name and, if the serialNumber
    * attribute starts with "IT:", returns the text after that prefix. With no subject DN the
    * result is the empty string.
    */
   public String getCFFirmato()
     {
       String lCF = "";
       boolean lCFValidatoC = false;
       Name lSubjectDN = (Name) cert.getSubjectDN();
      if (lSubjectDN != null)
        lCF = lSubjectDN.getRDN(ObjectID.commonName);
      if (lCF == null)
        lCF = "";

      // A 20-character name such as "ABCDEF12G34H567IXYZW" becomes "ABCDEF12G34H567I" before the
      // check, while names shorter than 16 characters skip the check and go straight to the
      // fallback.
      if (lCF.trim().length() > 16)
        lCF = lCF.substring(0,16);

      if (lCF.trim().length() == 16)
      {

        U1CheckDigit objCheck = new U1CheckDigit(lCF.substring(0,16).trim().toUpperCase());
        lCFValidatoC = objCheck.controllaCorrettezza();
      }

      if (lCFValidatoC)
        return lCF;
      else
      {
        // The fallback starts again from the untruncated common name, so a failed check returns
        // the original name unless the serial number carries the prefix; for example, serial
        // "IT:ABC" yields "ABC".
        if (lSubjectDN != null)
          {
          lCF = lSubjectDN.getRDN(ObjectID.commonName);
          if (lCF == null)
            lCF = "";
          String lserial = lSubjectDN.getRDN(ObjectID.serialNumber);
          if ( lserial != null && lserial.startsWith( "IT:" ) )
            lCF = lserial.substring(3);
          }
      }

      return lCF;

    }

   public String getCountry()
   {
     String lCountry = "";
     Name lSubjectDN = (Name)this.cert.getSubjectDN();
     if(lSubjectDN != null)
       lCountry = lSubjectDN.getRDN(ObjectID.country);
     return lCountry;
   }

   public String getEndValidity()
   {
       return this.formatoData.format(this.cert.getNotAfter());
   }

   /**
    * Returns "Firma", "Cifra" or "Firma e Cifra", or the empty string when the key usage extension
    * is absent or none of the three bits is set.
    */
   public String getKeyUsage()
   {
     boolean[] lKeyUsage = null;
     String lKURet = "";
     lKeyUsage = this.cert.getKeyUsage();    
     if(lKeyUsage != null)
     {
       // indici: 1 = nonRepudiation, 2 = keyEncipherment, 3 = dataEncipherment
       if(lKeyUsage[1])
         lKURet = "Firma";
       if(lKeyUsage[2] || lKeyUsage[3])
         if (lKURet.equals(""))
           lKURet = "Cifra";
         else
           lKURet = lKURet + " e Cifra";
     }
     return lKURet;
   }

   public String getOrganization()
   {
     String lOrg = "";
     Name lSubjectDN = (Name)this.cert.getSubjectDN();
     if(lSubjectDN != null)
       lOrg = lSubjectDN.getRDN(ObjectID.organization);
     return lOrg;
   }

   public String getOrganizationUnit()
   {
     String lOrgUnit = "";
     Name lSubjectDN = (Name)this.cert.getSubjectDN();
     if(lSubjectDN != null)
       lOrgUnit = lSubjectDN.getRDN(ObjectID.organizationalUnit);
     return lOrgUnit;
   }

   public String getSerialNo()
   {
     // The serial number in decimal form.
     return this.cert.getSerialNumber().toString();
   }

   public String getStartValidity()
   {
       return this.formatoData.format(this.cert.getNotBefore());
   }

   /**
    * The checks run in order, so a time before notBefore wins over the others, and the instants
    * notBefore and notAfter themselves count as inside the validity period.
    */
   public int getValidityStatus()
   {
     long lOneDay = 0;
     long lStartDate = this.cert.getNotBefore().getTime();
     long lEndDate = this.cert.getNotAfter().getTime();
     long lActualDate = (new Date()).getTime();
     int lNumDays = 1;

     // One day is 86,400,000 ms. With notAfter at 12:00, any moment after 12:00 on the previous
     // day, up to and including 12:00, is EXPIRING_SOON, while exactly 12:00 on the previous day
     // is still VALID.
     lOneDay = lNumDays * (0x5265c00L);//millisecondi in un giorno

     if(lActualDate < lStartDate)
       return ValidityStatus.NOT_VALID_YET;
     else if(lActualDate > lEndDate)
       return ValidityStatus.EXPIRED;
     else if(lActualDate > (lEndDate - lOneDay))
       return ValidityStatus.EXPIRING_SOON;
       else
         return ValidityStatus.VALID;
   }

   public String getVersion()
   {
     return String.valueOf(this.cert.getVersion());
   }

   public void setAlias(byte[] pAlias)
   {
     this.alias  = pAlias;
   }

   public void setCertificate(X509Certificate pCert)
   {
     this.cert = pCert;
   }

}
