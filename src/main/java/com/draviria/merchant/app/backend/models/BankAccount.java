/*
 * Jackson-mapped bank account summary with a bank name and a masked IBAN string.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class BankAccount {

    public String bankName;
    public String maskedIban;

}
