/*
 * Bundles a required MitConfig with an optional MerchantConfig and a proxy. copy calls copy on
 * both configs but leaves the proxy unset.
 */
package com.draviria.mit.sdk.config;

import java.net.Proxy;

public class Config {

    public final MitConfig mit;
    public MerchantConfig merchant;
    public Proxy proxy;

    public Config(MitConfig mit) {
        this.mit = mit;
    }

    public Config(MitConfig mit, MerchantConfig merchant) {
        this.mit = mit;
        this.merchant = merchant;
    }

    public boolean hasMerchantConfig() {
        return merchant != null;
    }

    /**
     * Writes through to the mit object, so the merchant changes for every holder of that same
     * MitConfig.
     */
    public Config setMerchant(String merchant) {
        mit.setMerchant(merchant);
        return this;
    }

    public Config copy() {
        if (null == merchant) {
            return new Config(mit.copy());
        } else {
            return new Config(mit.copy(), merchant.copy());
        }
    }
    
}
