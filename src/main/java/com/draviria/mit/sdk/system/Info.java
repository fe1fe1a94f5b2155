/*
 * Groups the app, device, location and root snapshots into one holder. Those four are final, while
 * dongle is public, mutable and null until assigned.
 */
package com.draviria.mit.sdk.system;

import com.draviria.mit.sdk.dongle.DongleInfo;

public class Info {
    public final AppInfo app;
    public final LocationInfo location;
    public final DeviceInfo device;
    public final RootInfo root;
    public DongleInfo dongle;

    public Info(AppInfo app, DeviceInfo device, LocationInfo location, RootInfo root) {
        this.app = app;
        this.device = device;
        this.location = location;
        this.root = root;
    }
}
