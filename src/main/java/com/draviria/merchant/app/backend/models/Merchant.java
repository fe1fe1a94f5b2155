/*
 * Abstract Jackson-mapped base for merchant data, extended by the readable and writable variants.
 * It holds ids, trade id, email, role, gender, birth date, bank account and address.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public abstract class Merchant {

    public Long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public String tradeId;
    public String email;
    public String role;

    /**
     * Indicates the gender of a merchant/user.
     *
     * May be one of:
     * <ul>
     *     <li><b>GENDER_MALE</b></li>
     *     <li><b>GENDER_FEMALE</b></li>
     * </ul>
     */
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    /**
     * Boxed, so null means no gender was given; otherwise it is expected to be GENDER_MALE or
     * GENDER_FEMALE.
     */
    public Integer gender;
    public String birthDate;
    public BankAccount account;
    public Address address;

}
