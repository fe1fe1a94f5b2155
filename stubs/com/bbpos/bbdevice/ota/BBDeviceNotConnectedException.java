// Stand-in for the BBPOS BBDevice SDK (a card reader, not served): thrown by an OTA request while
// the reader is not connected.
package com.bbpos.bbdevice.ota;

public class BBDeviceNotConnectedException extends Exception {
    public BBDeviceNotConnectedException(String message) {
        super(message);
    }
}
