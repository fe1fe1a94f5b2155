/*
 * Injects the RealmManager and ShopManager into a BaseTransferPaginated through Dagger's
 * MembersInjector interface. Both providers are passed in once, checked by assert and kept in
 * final fields. Every injectMembers call reads a fresh value from each provider. Whether that
 * value is a shared instance depends on how the binding behind the provider is scoped.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import io.realm.RealmObject;

import javax.inject.Provider;

/**
 * LOCAL only has to be Transferable here. The deletable variant of this injector narrows it to
 * TransferableDeletable.
 */
public final class BaseTransferPaginated_MembersInjector<
    LOCAL extends RealmObject & Transferable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable,
    REMOTE_WRITEABLE_RESULT extends TransferableReadable
> implements MembersInjector<
    BaseTransferPaginated<
        LOCAL,
        REMOTE_READABLE,
        REMOTE_WRITEABLE,
        REMOTE_WRITEABLE_RESULT>
> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;
  /**
   * Both providers must be non-null, but the asserts only check this when assertions are enabled
   * at run time.
   */
  public BaseTransferPaginated_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }


  /**
   * This is a generic factory, so callers get a correctly typed injector without writing out the
   * four type arguments.
   */
  public static <
    LOCAL extends RealmObject & Transferable,
    REMOTE_READABLE extends TransferableReadable,
    REMOTE_WRITEABLE extends TransferableWriteable,
    REMOTE_WRITEABLE_RESULT extends TransferableReadable
> MembersInjector<
    BaseTransferPaginated<
        LOCAL,
        REMOTE_READABLE,
        REMOTE_WRITEABLE,
        REMOTE_WRITEABLE_RESULT>
> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new BaseTransferPaginated_MembersInjector<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT>(mRealmManagerProvider, mShopManagerProvider);
  }

  /**
   * Targets are injected one at a time; calling this again on the same instance replaces both
   * fields with new provider values.
   */
  @Override
  public void injectMembers(BaseTransferPaginated<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // The RealmManager assignment just above goes through a cast to BaseManager, so it writes the
    // field as BaseManager declares it, while mShopManager is set directly.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
