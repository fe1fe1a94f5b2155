/*
 * Dagger MembersInjector that fills the RealmManager and ShopManager fields of a
 * BaseTransferNetworked after construction. Each value is taken from its Provider at injection
 * time.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import io.realm.RealmObject;

import javax.inject.Provider;

public final class BaseTransferNetworked_MembersInjector<LOCAL extends RealmObject & Transferable,
        REMOTE_READABLE extends TransferableReadable,
        REMOTE_WRITEABLE extends TransferableWriteable,
        REMOTE_WRITEABLE_RESULT extends TransferableReadable>
         implements MembersInjector<BaseTransferNetworked<LOCAL,
        REMOTE_READABLE,
        REMOTE_WRITEABLE,
        REMOTE_WRITEABLE_RESULT>> {
    private final Provider<RealmManager> mRealmManagerProvider;
    private final Provider<ShopManager> mShopManagerProvider;

    /**
     * These asserts only check anything when Java assertions are enabled; otherwise null providers
     * pass through.
     */
    public BaseTransferNetworked_MembersInjector(Provider<RealmManager> realmManagerProvider, Provider<ShopManager> shopManagerProvider) {
        assert realmManagerProvider != null;
        mRealmManagerProvider = realmManagerProvider;
        assert shopManagerProvider != null;
        mShopManagerProvider = shopManagerProvider;
    }

    /**
     * Generic factory, so callers get a typed injector without spelling out the constructor's type
     * arguments.
     */
    public static <LOCAL extends RealmObject & Transferable, REMOTE_READABLE extends TransferableReadable, REMOTE_WRITEABLE extends TransferableWriteable, REMOTE_WRITEABLE_RESULT extends TransferableReadable> MembersInjector<BaseTransferNetworked<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT>> create(Provider<RealmManager> realmManagerProvider, Provider<ShopManager> shopManagerProvider) {
        return new BaseTransferNetworked_MembersInjector<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT>(realmManagerProvider, shopManagerProvider);
    }

    @Override
    public void injectMembers(BaseTransferNetworked<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> instance) {
        // A null instance fails at once with a message. The RealmManager then goes into the field
        // declared in BaseManager through a cast, because BaseTransferNetworked declares its own
        // final mRealmManager, set in its constructor, which hides the inherited one.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
        // getTouchPrefKey reads this field, so the timestamp keys depend on this injection having
        // run.
        instance.mShopManager = mShopManagerProvider.get();
    }
}
