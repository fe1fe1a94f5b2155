/*
 * Holds five mutable strings (URL, merchant, company, country and operation type) behind plain
 * getters and setters. copy builds a separate instance, so later setter calls on one object don't
 * affect the other.
 */
package com.draviria.mit.sdk.config;

public class MitConfig {

    /**
     * Any field may be null, because the constructor and setters store whatever they receive
     * without checks.
     */
    private String mUrl;
    private String mMerchant;
    private String mCompany;
    private String mCountry;
    private String mOperationType;
    
    public MitConfig(String url, String merchant, String company, String country, String operationType) {
        this.mUrl = url;
        this.mMerchant = merchant;
        this.mCompany = company;
        this.mCountry = country;
        this.mOperationType = operationType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getMerchant() {
        return mMerchant;
    }

    public void setMerchant(String merchant) {
        this.mMerchant = merchant;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String company) {
        this.mCompany = company;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getOperationType() {
        return mOperationType;
    }

    public void setOperationType(String operationType) {
        this.mOperationType = operationType;
    }

    /**
     * Strings are immutable, so copying the five references gives a copy that is fully independent
     * of this one.
     */
    public MitConfig copy() {
        return new MitConfig(mUrl, mMerchant, mCompany, mCountry, mOperationType);
    }
    
}
