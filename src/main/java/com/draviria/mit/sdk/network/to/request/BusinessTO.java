/*
 * Builds the merchant credentials block that payment, cancellation and receipt requests embed as
 * their business element. The constructor copies company and country from the MIT settings and
 * branch and user from the merchant settings, then replaces the plain password with its RC4
 * encryption under Keys.PASSWORD_KEY.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.crypto.Keys;
import com.draviria.mit.sdk.network.crypto.Rc4;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = { "id_company", "id_branch", "country", "user", "pwd" })
public class BusinessTO {

    // One Rc4 instance serves every BusinessTO.
    private static final Rc4 RC4 = new Rc4();

    @Element(name = "id_company", required = false)
    public String company;

    @Element(name = "id_branch", required = false)
    public String branch;

    @Element(name = "country", required = false)
    public String country;

    @Element(name = "user", required = false)
    public String user;

    @Element(name = "pwd", required = false)
    public String password;

    public BusinessTO(Config config) {
        company = config.mit.getCompany();
        branch = config.merchant.getBranch();
        country = config.mit.getCountry();
        user = config.merchant.getUser();
        password = RC4.encriptaDato(config.merchant.getPassword(), Keys.PASSWORD_KEY);
    }

}
