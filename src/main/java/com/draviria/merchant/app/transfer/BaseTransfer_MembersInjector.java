/*
 * Supplies the RealmManager and ShopManager to a BaseTransfer through Dagger's MembersInjector.
 * The two providers are kept from construction onward, and each call to injectMembers pulls one
 * value from each provider into the target.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import io.realm.RealmObject;

import javax.inject.Provider;

/**
 * BaseTransfer takes only three type parameters, so this injector has no REMOTE_WRITEABLE_RESULT
 * parameter.
 */
public final class BaseTransfer_MembersInjector<
    LOCAL extends RealmObject & Transferable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable
>
    implements MembersInjector<BaseTransfer<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE>> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;
  public BaseTransfer_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }


  public static <
    LOCAL extends RealmObject & Transferable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable
>
  MembersInjector<BaseTransfer<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE>> 
      create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    
    return new BaseTransfer_MembersInjector<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE>(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(BaseTransfer<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike the subclass injectors, this one writes mRealmManager directly through BaseTransfer's
    // own type, without a cast.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
