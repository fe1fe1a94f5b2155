/*
 * Plain holder for a registration id and a device id, with an empty constructor and one that sets
 * both.
 */
package com.draviria.merchant.app.backend.models;

public class GcmToken {

    public String regId;
    public String devId;

    public GcmToken() {

    }

    public GcmToken(final String regId, final String devId) {
        this.devId = devId;
        this.regId = regId;
    }

}
