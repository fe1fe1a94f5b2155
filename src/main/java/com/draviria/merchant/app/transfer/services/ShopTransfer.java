/*
 * Maps shops between the local Realm model and two backend shapes. The writable shape carries a
 * nested address built by AddressTransfer, while the readable shape refers to the address only by
 * its id. Download resolves that id against local Address rows and creates an id-only placeholder
 * when no row matches, so any nonzero id ends up linked. get, post and patch send no request and
 * return false, so shop data moves only through the copy helpers and transferToUpdateableRemote.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.ShopReadable;
import com.draviria.merchant.app.backend.models.ShopWriteable;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

import timber.log.Timber;

@Singleton
public class ShopTransfer extends BaseTransferUnpaginated<Shop,
        ShopReadable,
        ShopWriteable,
        ShopReadable> {


    /**
     * Converts the shop's address into the nested form that the writable shape expects.
     */
    private final AddressTransfer mAddressTransfer;

    @Inject
    public ShopTransfer(Context context, Backend backend, RealmManager realmManager,
                        AddressTransfer addressTransfer) {
        super(context, backend, realmManager);
        mAddressTransfer = addressTransfer;
    }

    /**
     * Upload direction. An empty or null local name becomes "unknown", for example "" is sent as
     * "unknown".
     */
    @Override
    protected void copy(Shop local, ShopWriteable remote) {
        // name may not be empty or null
        remote.name = (local.getName() == null || local.getName().isEmpty()) ?
                "unknown" : local.getName();

        remote.address = mAddressTransfer.transferToRemote(local.getAddress());
        remote.industry = local.getIndustry();
    }

    /**
     * Download direction. An address id of 0 leaves the local address as it was rather than
     * clearing it, and a null name or industry is likewise ignored.
     */
    @Override
    protected void copy(ShopReadable remote, Shop local, TransferResult result) {

        if (remote.name != null)
            local.setName(remote.name);

        if (remote.address != 0) {
            // Matches on the backend id, not on realmId. For example, id 42 links the first local
            // Address whose id is 42.
            Address address = realm()
                    .where(Address.class)
                    .equalTo("id", remote.address)
                    .findFirst();
            if (address != null) {
                local.setAddress(address);
            } else {
                // unknown address: store a placeholder carrying only the id
                address = realm().createObject(Address.class);
                address.setRealmId(generateId());
                address.setId(remote.address);
                local.setAddress(address);
                Timber.w("Could not find address with id %d for shop in local database," +
                        " creating id-only entity for address.", remote.address);
            }
        }

        if (remote.industry != null)
            local.setIndustry(remote.industry);
    }

    /**
     * Builds the readable shape, which holds the address id rather than the address itself. A shop
     * with no address keeps the address id at 0, which means none.
     */
    public ShopReadable transferToUpdateableRemote(Shop local) {
        // Starts from a new readable object, so an address-less shop sends the default id, and
        // name and industry are sent even when null.
        ShopReadable updateable = new ShopReadable();

        if (local.getAddress() != null)
            updateable.address = local.getAddress().getId();
        updateable.name = local.getName();
        updateable.industry = local.getIndustry();

        return updateable;
    }


    /**
     * Sends no request and returns false. post and patch below behave the same way.
     */
    @Override
    protected boolean get(Callback<List<ShopReadable>> callback) {
        return false;
    }

    @Override
    protected boolean post(List<ShopWriteable> remotes, Callback<List<ShopReadable>> callback) {
        return false;
    }

    @Override
    protected boolean patch(List<ShopWriteable> entities, Callback<List<ShopReadable>> callback) {
        return false;
    }

    /**
     * Upload copies fill this writable shape, as copy(Shop, ShopWriteable) shows.
     */
    @Override
    protected ShopWriteable newInstance() {
        return new ShopWriteable();
    }

    @Override
    protected Class<Shop> getLocalClass() {
        return Shop.class;
    }

}
