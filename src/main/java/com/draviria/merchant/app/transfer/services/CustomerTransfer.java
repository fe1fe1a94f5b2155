/*
 * Syncs Customer records between the local store and the backend. Each customer's contacts and
 * cards are converted through CustomerContactTransfer and CreditCardTransfer. get, post and patch
 * forward to the backend API with the current shop id from ShopManager, and each returns true. On
 * download, a customer without a color gets a random one and a fresh modified time.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class CustomerTransfer extends
    BaseTransferUnpaginated<Customer, com.draviria.merchant.app.backend.models.Customer, com.draviria.merchant.app.backend.models.Customer, com.draviria.merchant.app.backend.models.Customer> {
  /**
   * Both nested transfers come in through the constructor and convert the customer's contact and
   * card lists inside the copy methods.
   */
  private final CustomerContactTransfer mCustomerContactTransfer;
  private final CreditCardTransfer mCreditCardTransfer;

  /**
   * Supplies the random color given to downloaded customers that have none.
   */
  private final DisplayUtils mDisplayUtils;

  @Inject
  public CustomerTransfer(Context context, Backend backend,
                          CustomerContactTransfer customerContactTransfer, CreditCardTransfer creditCardTransfer,
                          RealmManager realmManager, DisplayUtils displayUtils) {
    super(context, backend, realmManager);
    mCustomerContactTransfer = customerContactTransfer;
    mCreditCardTransfer = creditCardTransfer;
    mDisplayUtils = displayUtils;
  }

  /**
   * Local-to-remote sends realmId, modified, name and contacts; color and cards are not copied
   * into the backend object.
   */
  @Override
  protected void copy(Customer src, com.draviria.merchant.app.backend.models.Customer dest) {
    dest.realmId = src.getRealmId();
    dest.modified = src.getModified();
    dest.name = src.getName();
    // The contact list is converted item by item by the contact transfer.
    dest.contacts = mCustomerContactTransfer.transferToRemote(src.getContacts());
  }

  @Override
  protected void copy(com.draviria.merchant.app.backend.models.Customer src, Customer dest, TransferResult result) {
    // A null remote name leaves the local name unchanged.
    if (src.name != null) dest.setName(src.name);
    // If the server sends no color, a random color is picked and modified is set to now, so the
    // local record's modified time moves forward on that download.
    if (src.color == null) {
      dest.setColor(mDisplayUtils.color(mDisplayUtils.randomColor()));
      dest.setModified(modifiedNow());
    } else {
      dest.setColor(src.color);
    }
    // The current contact list is passed to clearList before the remote list replaces it;
    // src.contacts is passed on even when null, unlike cards below.
    clearList(dest.getContacts());
    dest.setContacts(mCustomerContactTransfer.transferToLocal(src.contacts, result));
    // The card list is always cleared, but it is replaced only when the server sent cards. With
    // null src.cards the cleared list stays.
    clearList(dest.getCards());
    if (src.cards != null)
      dest.setCards(mCreditCardTransfer.transferToLocal(src.cards, result));
  }

  @Override
  protected boolean get(Callback<List<com.draviria.merchant.app.backend.models.Customer>> callback) {
    // Passes the shop id and lastTouched("download") to the API. It returns true after handing
    // over the callback, whereas MerchantTransfer returns false and makes no call.
    mBackend.api().getCustomers(mShopManager.getCurrentShopId(), lastTouched("download"), callback);
    return true;
  }

  @Override
  protected boolean post(List<com.draviria.merchant.app.backend.models.Customer> entities, Callback<List<com.draviria.merchant.app.backend.models.Customer>> callback) {
    // Creates the given customers under the current shop; the result arrives through the callback.
    mBackend.api().createCustomers(mShopManager.getCurrentShopId(), entities, callback);
    return true;
  }

  @Override
  protected boolean patch(List<com.draviria.merchant.app.backend.models.Customer> entities, Callback<List<com.draviria.merchant.app.backend.models.Customer>> callback) {
    // Updates the given customers under the current shop, using the same shop id source as get and
    // post.
    mBackend.api().updateCustomers(mShopManager.getCurrentShopId(), entities, callback);
    return true;
  }

  @Override
  protected com.draviria.merchant.app.backend.models.Customer newInstance() {
    return new com.draviria.merchant.app.backend.models.Customer();
  }

  @Override
  protected Class<Customer> getLocalClass() {
    return Customer.class;
  }
}
