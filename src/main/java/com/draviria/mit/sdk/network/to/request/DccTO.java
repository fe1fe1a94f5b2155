package com.draviria.mit.sdk.network.to.request;

import org.simpleframework.xml.Root;

/**
 * The payment's dynamic currency conversion block. The SDK offers no conversion, so it is sent
 * empty ({@code <dcc/>}).
 */
@Root(name = "dcc")
public class DccTO {
}
