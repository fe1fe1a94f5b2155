/*
 * Converts Merchant data from the backend's readable form into the local Merchant, copying name
 * and role. The other direction does nothing: the copy to MerchantWriteable leaves its target
 * untouched. get, post and patch make no backend call and return false. newInstance still returns
 * an empty MerchantWriteable for the base class.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.models.MerchantWriteable;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Merchant;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class MerchantTransfer extends
    BaseTransferUnpaginated<Merchant, MerchantReadable, MerchantWriteable, MerchantReadable> {
  @Inject
  public MerchantTransfer(Context context, Backend backend, RealmManager realmManager) {
    super(context, backend, realmManager);
  }

  @Override
  protected void copy(Merchant src, MerchantWriteable dest) {
    // currently unidirectional
  }

  @Override
  protected void copy(MerchantReadable src, Merchant dest, TransferResult result) {
    // Null name or role from the backend leaves the local value unchanged.
    if (src.name != null) dest.setName(src.name);
    if (src.role != null) dest.setRole(src.role);
  }

  @Override
  protected boolean get(Callback<List<MerchantReadable>> callback) {
    // Returns false without calling the API or using the callback; post and patch below do the
    // same.
    return false;
  }

  @Override
  protected boolean post(List<MerchantWriteable> entities, Callback<List<MerchantReadable>> callback) {
    return false;
  }

  @Override
  protected boolean patch(List<MerchantWriteable> entities, Callback<List<MerchantReadable>> callback) {
    return false;
  }

  @Override
  protected MerchantWriteable newInstance() {
    return new MerchantWriteable();
  }

  @Override
  protected Class<Merchant> getLocalClass() {
    return Merchant.class;
  }
}
