package com.draviria.mit.sdk.network.to.request;

import org.simpleframework.xml.Root;

/**
 * The optional {@code <mci>} block of a payment; the SDK never fills it, so it is left out.
 */
@Root(name = "mci")
public class MciTO {
}
