// Stand-in for the BBPOS BBDevice SDK (a card reader, not served): a certification-authority public
// key held by the reader, as the listener's CAPK callbacks pass it.
package com.bbpos.bbdevice;

public class CAPK {
    public String rid;
    public String index;
}
