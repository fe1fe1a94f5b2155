// Stand-in for the BBPOS BBDevice SDK (a card reader, not served): thrown by an OTA request while
// the phone has no network to reach the OTA server.
package com.bbpos.bbdevice.ota;

public class NoInternetConnectionException extends Exception {
    public NoInternetConnectionException(String message) {
        super(message);
    }
}
