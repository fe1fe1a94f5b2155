// Stand-in for the BBPOS EmvSwipe reader SDK (com.bbpos.emvswipe): a CA public key entry of the
// reader. Only named by the listener's CAPK callbacks, which the stand-in never makes.
package com.bbpos.emvswipe;

public class CAPK {
    public String rid;
    public String index;
}
