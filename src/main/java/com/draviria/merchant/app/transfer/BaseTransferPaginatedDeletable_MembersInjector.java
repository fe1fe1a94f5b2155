/*
 * Fills the injected fields of a BaseTransferPaginatedDeletable through Dagger's MembersInjector
 * contract. The constructor, or the static create() factory, keeps one javax.inject Provider for
 * the RealmManager and one for the ShopManager. Each injectMembers call then asks both providers
 * for a value and writes them into the target's fields. The injector keeps no other state, so one
 * instance can inject any number of targets.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import io.realm.RealmObject;

import javax.inject.Provider;

public final class BaseTransferPaginatedDeletable_MembersInjector<
    LOCAL extends RealmObject & TransferableDeletable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable,
    REMOTE_WRITEABLE_RESULT extends TransferableReadable
> implements MembersInjector<
    BaseTransferPaginatedDeletable<
        LOCAL,
        REMOTE_READABLE,
        REMOTE_WRITEABLE,
        REMOTE_WRITEABLE_RESULT>
> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;
  public BaseTransferPaginatedDeletable_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    // An assert statement only runs when assertions are enabled; when they are off, a null
    // provider is kept and only surfaces as a NullPointerException once injectMembers calls get()
    // on it.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }


  /**
   * This does the same as the constructor, but the four type parameters are inferred from the
   * MembersInjector type the caller expects.
   */
  public static <
    LOCAL extends RealmObject & TransferableDeletable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable,
    REMOTE_WRITEABLE_RESULT extends TransferableReadable
> MembersInjector<
    BaseTransferPaginatedDeletable<
        LOCAL,
        REMOTE_READABLE,
        REMOTE_WRITEABLE,
        REMOTE_WRITEABLE_RESULT>
> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new BaseTransferPaginatedDeletable_MembersInjector<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT>(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(BaseTransferPaginatedDeletable<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> instance) {
    // A null target is rejected before either provider is asked for a value, so a failed call
    // leaves both providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // Java picks a field by the static type of the expression, so the cast on the line above makes
    // the RealmManager go into the mRealmManager that BaseManager declares; mShopManager is
    // written directly through the target's own type.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
