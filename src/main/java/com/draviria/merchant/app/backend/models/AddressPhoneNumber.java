package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class AddressPhoneNumber {

    /**
     * Indicates what kind of phone line the user has.
     *
     * May be one of:
     * <ul>
     *     <li><b>LINE_MOBILE</b></li>
     *     <li><b>LINE_LANDLINE</b></li>
     * </ul>
     */
    public static final int LINE_MOBILE = 0;
    public static final int LINE_LANDLINE = 1;

    public String number;
    /**
     * Holds a LINE_* value; a missing field deserializes as 0, which reads as LINE_MOBILE.
     */
    public int lineType;
    public String lineTypeDisplay;

    /**
     * Indicates the nature of the phone line.
     *
     * May be one of:
     * <ul>
     *     <li><b>NUMBER_PROFESSIONAL</b></li>
     *     <li><b>NUMBER_PRIVATE</b></li>
     * </ul>
     */
    public static final int NUMBER_PROFESSIONAL = 0;
    public static final int NUMBER_PRIVATE = 1;

    /**
     * Holds a NUMBER_* value; absent means 0, which is NUMBER_PROFESSIONAL.
     */
    public int numberType;
    public String numberTypeDisplay;

}
