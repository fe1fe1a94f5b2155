// Replacement for ksoap2 (org.ksoap2.SoapFault): a SOAP fault body, which the transport leaves in
// the envelope's bodyIn in place of a result.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
