// Replacement for ksoap2 (org.ksoap2, the SOAP client library; not served on Maven Central): the
// envelope holding the outgoing body and, after a call, the incoming one (SOAP 1.1 only).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The body element of the response, as a SoapObject; set by the transport. */
    public Object bodyIn;
    /** The body element to send. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
