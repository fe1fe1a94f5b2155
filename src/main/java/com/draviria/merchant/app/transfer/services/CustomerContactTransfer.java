/*
 * Maps CustomerContact records between the local model and the backend model in both directions.
 * newInstance supplies empty backend objects and getLocalClass names the local type for
 * BaseTransfer. Unlike the other transfers here it defines no network calls. CustomerTransfer uses
 * it to convert each customer's contact list.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomerContactTransfer extends
    BaseTransfer<CustomerContact, com.draviria.merchant.app.backend.models.CustomerContact, com.draviria.merchant.app.backend.models.CustomerContact> {
  /**
   * The constructor takes no arguments; the realm and shop manager fields arrive afterward through
   * field injection.
   */
  @Inject
  public CustomerContactTransfer() {
  }

  /**
   * Local-to-remote copies all three fields as they are, so null phone or email values reach the
   * backend object.
   */
  @Override
  protected void copy(CustomerContact src, com.draviria.merchant.app.backend.models.CustomerContact dest) {
    dest.mobilePhone = src.getMobilePhone();
    dest.email = src.getEmail();
    dest.usageCount = src.getUsageCount();
  }

  @Override
  protected void copy(com.draviria.merchant.app.backend.models.CustomerContact src, CustomerContact dest,
                      TransferResult result) {
    // Remote-to-local skips a null phone or email so the local value stays, while usageCount is
    // always overwritten. For example, remote {phone null, usageCount 3} keeps the local phone and
    // sets the count to 3.
    if (src.mobilePhone != null) dest.setMobilePhone(src.mobilePhone);
    if (src.email != null) dest.setEmail(src.email);
    dest.setUsageCount(src.usageCount);
  }

  @Override
  protected com.draviria.merchant.app.backend.models.CustomerContact newInstance() {
    return new com.draviria.merchant.app.backend.models.CustomerContact();
  }

  @Override
  protected Class<CustomerContact> getLocalClass() {
    return CustomerContact.class;
  }
}
