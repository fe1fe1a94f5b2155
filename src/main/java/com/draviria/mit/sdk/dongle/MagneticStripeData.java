/*
 * Holds the outcome of a magnetic stripe read as unchangeable strings copied one by one from the
 * reader's decode table. SwipeListener builds it when a card check reports an MCR result, and
 * passes it to the check-card listener. Because the constructor is package-private, only code in
 * this package can create one.
 */
package com.draviria.mit.sdk.dongle;

import java.util.Hashtable;

public class MagneticStripeData {
    /**
     * Every field holds the raw reported text, or null when its key is missing.
     */
    public final String encryptedTrack1;
    public final String encryptedTrack2;
    public final String encryptedTrack3;

    public final String trackLength1;
    public final String trackLength2;
    public final String trackLength3;

    public final String cardholderName;
    public final String expirationDate;
    public final String serviceCode;

    public final String encryptedTracks;
    public final String ksn;

    public final String maskedPan;
    public final String formatId;
    public final String pan;

    public final String randomNumber;
    public final String finalMessage;
    public final String trackEncoding;
    public final String partialTrack;
    public final String productType;

    /**
     * Creates a new set of data from the given dongle data.
     * @param dongleMap the data received from the dongle during check card operation.
     */
    MagneticStripeData(Hashtable<String, String> dongleMap) {
        // Swapping null for an empty table makes every field null instead of throwing on the first
        // get.
        if (dongleMap == null) {
            dongleMap = new Hashtable<>();
        }

        // Several keys differ from their field names, such as expiryDate, PAN, encTrack1 and
        // track1Length, so a rename must change only the field and leave the key string as it is.
        formatId = dongleMap.get("formatID");
        pan = dongleMap.get("PAN");
        maskedPan = dongleMap.get("maskedPAN");

        cardholderName = dongleMap.get("cardholderName");
        expirationDate = dongleMap.get("expiryDate");
        serviceCode = dongleMap.get("serviceCode");

        ksn = dongleMap.get("ksn");

        encryptedTrack1 = dongleMap.get("encTrack1");
        encryptedTrack2 = dongleMap.get("encTrack2");
        encryptedTrack3 = dongleMap.get("encTrack3");
        // The combined encrypted tracks come from their own key and are not built from the three
        // per-track values above.
        encryptedTracks = dongleMap.get("encTracks");

        trackLength1 = dongleMap.get("track1Length");
        trackLength2 = dongleMap.get("track2Length");
        trackLength3 = dongleMap.get("track3Length");

        partialTrack = dongleMap.get("partialTrack");
        productType = dongleMap.get("productType");
        trackEncoding = dongleMap.get("trackEncoding");

        finalMessage = dongleMap.get("finalMessage");
        randomNumber = dongleMap.get("randomNumber");
    }

    @Override
    public String toString() {
        // Shows only the masked PAN, expiry and KSN, never the full PAN, so the result can go to
        // logs; absent values print as "null".
        return String.format("%s (%s) - %s", maskedPan, expirationDate, ksn);
    }
}
