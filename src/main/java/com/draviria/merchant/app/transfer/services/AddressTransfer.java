/*
 * Maps addresses between the local Realm model and the backend model, and syncs them through a
 * base class that drives the transfer. The outbound copy flattens the fields and telephone numbers
 * into plain backend objects. The inbound copy overwrites only the fields the server sent as
 * non-null and rebuilds the telephone list, reusing stored phone numbers that have the same
 * number. get and patch start an API call with the given callback and return true; post makes no
 * request and returns false. Realm access goes through realm() and new ids through generateId(),
 * both from the base class.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.AddressPhoneNumber;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.PhoneNumber;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class AddressTransfer extends BaseTransferUnpaginated<Address, com.draviria.merchant.app.backend.models.Address,
                                                                     com.draviria.merchant.app.backend.models.Address,
                                                                     com.draviria.merchant.app.backend.models.Address> {

    @Inject
    public AddressTransfer(final Context context,
                           final Backend backend,
                           final RealmManager realmManager) {

        // The shop and Realm manager fields are written again by member injection after this
        // constructor returns.
        super(context, backend, realmManager);
    }

    @Override
    protected void copy(final Address src,
                        final com.draviria.merchant.app.backend.models.Address dest) {

        // Local to remote: the scalar fields are copied unconditionally, nulls included.
        dest.street = src.getStreet();
        dest.streetNo = src.getStreetNo();
        dest.zipCode = src.getZipCode();
        dest.locality = src.getLocality();
        dest.province = src.getProvince();
        dest.country = src.getCountry();

        // The backend telephones are set only when the local list has entries; otherwise
        // dest.telephones stays as newInstance left it.
        if(src.getTelephones() != null && !src.getTelephones().isEmpty()) {

            List<AddressPhoneNumber> destNumbers = new ArrayList<>();

            for(final PhoneNumber srcNumber: src.getTelephones()) {

                // Each local number becomes a fresh AddressPhoneNumber that carries the line type,
                // the number and the number type.
                AddressPhoneNumber destNumber = new AddressPhoneNumber();
                destNumber.lineType = srcNumber.getLineType();
                destNumber.number = srcNumber.getNumber();
                destNumber.numberType = srcNumber.getNumberType();
                destNumbers.add(destNumber);
            }

            dest.telephones = destNumbers;
        }
    }

    @Override
    protected void copy(final com.draviria.merchant.app.backend.models.Address src,
                        final Address dest,
                        final TransferResult result) {

        // A null field in the reply leaves the stored value untouched, so a partial reply does not
        // blank local data.
        if(src.street != null) {

            dest.setStreet(src.street);
        }

        if(src.streetNo != null) {

            dest.setStreetNo(src.streetNo);
        }

        if(src.zipCode != null) {

            dest.setZipCode(src.zipCode);
        }

        if(src.locality != null) {

            dest.setLocality(src.locality);
        }

        if(src.province != null) {

            dest.setProvince(src.province);
        }

        if(src.country != null) {

            dest.setCountry(src.country);
        }

        // The current telephone list goes to clearList before a new list is built; when the reply
        // has no telephones, setTelephones is not called afterwards.
        clearList(dest.getTelephones());
        if(src.telephones != null && !src.telephones.isEmpty()) {

            RealmList<PhoneNumber> destNumbers = new RealmList<>();

            // A stored PhoneNumber with the same number is looked up first, so two addresses that
            // share a number share one Realm object, and the latest reply decides that object's
            // type fields.
            for(final AddressPhoneNumber srcNumber: src.telephones) {

                // Reuse a stored phone number with the same number, if any
                PhoneNumber destNumber = realm().where(PhoneNumber.class)
                                                .equalTo("number", srcNumber.number)
                                                .findFirst();
                if(destNumber == null) {

                    // Realm's createObject must run inside a write transaction, so this copy has
                    // to be called within one; the new object gets its id from generateId before
                    // its number is set.
                    destNumber = realm().createObject(PhoneNumber.class);
                    destNumber.setRealmId(generateId());
                    destNumber.setNumber(srcNumber.number);
                }

                // The type fields are overwritten on found and new objects alike.
                destNumber.setNumberType(srcNumber.numberType);
                destNumber.setLineType(srcNumber.lineType);
                destNumbers.add(destNumber);
            }

            dest.setTelephones(destNumbers);
        }
    }

    @Override
    protected boolean get(final Callback<List<com.draviria.merchant.app.backend.models.Address>> callback) {

        // Requests all addresses; the reply arrives on the callback.
        mBackend.api().getAddresses(callback);

        return true;
    }

    @Override
    protected boolean post(final List<com.draviria.merchant.app.backend.models.Address> entities,
                           final Callback<List<com.draviria.merchant.app.backend.models.Address>> callback) {

        // No request is made for new addresses.
        return false;
    }

    @Override
    protected boolean patch(final List<com.draviria.merchant.app.backend.models.Address> entities,
                            final Callback<List<com.draviria.merchant.app.backend.models.Address>> callback) {

        // All changed addresses are sent in a single call.
        mBackend.api().updateAddresses(entities, callback);

        return true;
    }

    @Override
    protected com.draviria.merchant.app.backend.models.Address newInstance() {

        // An empty backend Address that the outbound copy then fills.
        return new com.draviria.merchant.app.backend.models.Address();
    }

    @Override
    protected Class<Address> getLocalClass() {

        return Address.class;
    }
}
