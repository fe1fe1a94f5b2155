/*
 * Fixed flag values for the terminal element inside a payment transaction, written as printer 0,
 * display 1 and is_mobile 0.
 */
package com.draviria.mit.sdk.network.to.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = { "printer", "display", "is_mobile" })
public class TerminalTO {

    @Element(name = "printer")
    public String printer = "0";

    @Element(name = "display")
    public String display = "1";

    @Element(name = "is_mobile")
    public String isMobile = "0";

}
