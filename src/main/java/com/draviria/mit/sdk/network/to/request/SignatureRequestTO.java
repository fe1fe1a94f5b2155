/*
 * Builds the body that sends a customer signature for a payment folio. The constructor captures
 * folio, coordinates and serial in Data at once; toRequestBody then AES-encrypts Data's
 * hand-written XML into the Mpgs wrapper and appends the signature after it in a data2 element
 * outside the encrypted part.
 */
package com.draviria.mit.sdk.network.to.request;

import android.graphics.Bitmap;
import android.util.Base64;

import com.draviria.mit.sdk.SignatureProcessor;
import com.draviria.mit.sdk.network.crypto.AES;
import com.draviria.mit.sdk.network.log.RequestLog;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.system.Info;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "VMCAMEXB")
@Order(elements = { "business", "transacction", "mci", "dcc" })
public class SignatureRequestTO extends BaseTO {

    final SignatureProcessor.SignatureParams mParams;

    final Data mData;

    public SignatureRequestTO(Info info, SignatureProcessor.SignatureParams params) {
        super(info);
        this.mParams = params;
        this.mData = new Data(info, params);
    }

    @Override
    public String toRequestBody(int action, RequestLog log) throws Exception {
        Mpgs mpgs = new Mpgs(action, AES.encrypt_AES(mData.toXml(), null));
        // A pre-encoded signature string is sent as given; otherwise serializeImage turns the
        // bitmap into hex.
        return "xml=" + mpgs.toXml() + "<data2>"
                + (mParams.hasEncodedSignature() ? mParams.encodedSignature
                : serializeImage(mParams.signature)) + "</data2>";
    }

    // The PNG is Base64-encoded with DEFAULT flags, which insert line breaks, and that ASCII text
    // is read as one positive number and printed in hex, two digits per character; for example
    // QQ== becomes 51513d3d, padded with leading zeros to at least 40 digits.
    private static String serializeImage(Bitmap signature) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        signature.compress(Bitmap.CompressFormat.PNG, 100, bao);
        String base64Image = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);

        BigInteger bigInt = new BigInteger(base64Image.getBytes());
        return String.format("%040x", bigInt);
    }

    private class Data {

        public String paymentPageNumber;

        public String location;

        public String device;

        public String serial;

        public Data(Info info, SignatureProcessor.SignatureParams params) {
            device = "2";
            paymentPageNumber = params.paymentFileNumber;
            location = info.location.getCoordinates();
            serial = info.device.getSerial();
        }

        /**
         * A null value is written as the text null.
         */
        public String toXml() {
            StringBuilder xml = new StringBuilder();
            xml.append("<folio>").append(paymentPageNumber).append("</folio>");
            xml.append("<geo>").append(location).append("</geo>");
            xml.append("<device>").append(device).append("</device>");
            xml.append("<serial>").append(serial).append("</serial>");
            return xml.toString();
        }

    }

}
