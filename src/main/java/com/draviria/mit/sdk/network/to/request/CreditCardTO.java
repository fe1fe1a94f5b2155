/*
 * Builds the card block of a payment transaction from the payment parameters, choosing field
 * values by entry action. A swipe sends RC4-encrypted track XML made by the nested Tracks object;
 * a chip read sends the TLV tags and fixed markers; any other action is rejected. A CVV, when
 * present, is RC4-encrypted in either case.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.dongle.MagneticStripeData;
import com.draviria.mit.sdk.network.crypto.Keys;
import com.draviria.mit.sdk.network.crypto.Rc4;
import com.draviria.mit.sdk.network.to.BaseTO;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

import timber.log.Timber;

@Order(elements = { "crypto", "type", "tracks", "chip", "tags", "chipname", "cvv-csc", "chipnameenc",
        "pin", "posentrymode", "arqc", "appid", "appidlabel" })
public class CreditCardTO {

    private static final Rc4 RC4 = new Rc4();
    // Fixed marker text sent as the value of six chip-payment fields.
    private static final String MIT_CAMBIAR = "**MIT_CAMBIAR**";

    // Sent as 2 in every card block; cancellation and voucher requests send the same value.
    @Element(name = "crypto")
    public String crypto = "2";

    // Stays null, and so is left out of the XML, unless the params carry a CVV.
    @Element(name = "cvv-csc", required = false)
    public String cvvCsc = null;

    @Element(name = "chip", required = false)
    public String chip;

    @Element(name = "type", required = false)
    public String type;

    @Element(name = "tracks", required = false)
    public String tracks;

    @Element(name = "tags", required = false)
    public String tags;

    @Element(name = "posentrymode", required = false)
    public String posEntryMode;

    @Element(name = "chipname", required = false)
    public String chipname;

    @Element(name = "chipnameenc", required = false)
    public String chipnameEnc;

    @Element(name = "pin", required = false)
    public String pin;

    @Element(name = "arqc", required = false)
    public String arqc;

    @Element(name = "appid", required = false)
    public String appId;

    @Element(name = "appidlabel", required = false)
    public String appIdLabel;

    public CreditCardTO(PaymentProcessor.PaymentParams params) {
        if (params.hasCvv()) {
            cvvCsc = RC4.encriptaDato(params.cvv, Keys.PASSWORD_KEY);
        }
        switch (params.getAction()) {
            // The cast requires swipe actions to come with SwipePaymentParams, else a
            // ClassCastException is thrown. Tracks serializes the dongle's encrypted tracks and
            // KSN as w_data XML; if that fails, the error is logged and the empty string is
            // encrypted instead, so construction still succeeds.
            case PAYMENT_WALKER_SWIPE: {
                String tracksXml = "";
                PaymentProcessor.SwipePaymentParams swipeParams = (PaymentProcessor.SwipePaymentParams) params;
                try {
                    tracksXml = new Tracks(swipeParams.stripeData).toXml();
                    Timber.i("Track info: %s", tracksXml);
                } catch (Exception e) {
                    Timber.e(e, "Error serializing track data from swipe.");
                }
                this.type = "V/MC";
                this.tracks = RC4.encriptaDato(tracksXml, Keys.PASSWORD_KEY);
                this.chip = "0";
                this.posEntryMode = "022";
                break;
            }
            // Chip entry needs ChipPaymentParams; its TLV hex is upper-cased, so 9f02 becomes
            // 9F02, and the tracks element holds only the marker.
            case PAYMENT_WALKER_CHIP: {
                PaymentProcessor.ChipPaymentParams chipParams = (PaymentProcessor.ChipPaymentParams) params;
                this.chip = "1";
                this.type = MIT_CAMBIAR;
                this.tracks = MIT_CAMBIAR;
                this.tags = chipParams.tlv.toUpperCase();
                this.posEntryMode = "051";
                this.chipname = MIT_CAMBIAR;
                this.chipnameEnc = "1";
                this.pin = "00";
                this.arqc = MIT_CAMBIAR;
                this.appId = MIT_CAMBIAR;
                this.appIdLabel = MIT_CAMBIAR;
                break;
            }
            // Any action other than the two walker ones ends construction with
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException(
                        "Payment params must be a subclass of PaymentParams, got " + params.getClass() + ".");
        }
    }

    /** Models the data fetched from the dongle for {@link com.draviria.mit.sdk.network.api.Action#PAYMENT_WALKER_SWIPE}. */
    @Root(name = "w_data")
    @Order(elements = { "t1", "t2", "ksn" })
    public static class Tracks extends BaseTO {

        @Element(name = "t1", required = false)
        public final String t1;

        @Element(name = "t2", required = false)
        public final String t2;

        @Element(name = "ksn", required = false)
        public final String ksn;

        // Copies the dongle's encrypted track 1, track 2 and KSN as given; Tracks extends BaseTO
        // to reuse its toXml, and null values are omitted since every element is optional.
        public Tracks(MagneticStripeData stripeData) {
            t1 = stripeData.encryptedTrack1;
            t2 = stripeData.encryptedTrack2;
            ksn = stripeData.ksn;
        }

    }

}
