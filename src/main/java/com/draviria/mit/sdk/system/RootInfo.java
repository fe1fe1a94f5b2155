/*
 * Answers the root check with false on every call.
 */
package com.draviria.mit.sdk.system;

public class RootInfo {
    public boolean isDeviceRooted() {
        return false;
    }
}
