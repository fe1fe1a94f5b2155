/*
 * Copies credit-card data from the backend model into the local CreditCard model. It does no
 * network work of its own: get, post and patch each return false without calling anything. The
 * local-to-backend copy is empty, so only the backend-to-local copy and newInstance carry
 * behaviour. The backend CreditCard class serves as the incoming, outgoing and result type alike.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class CreditCardTransfer
   extends BaseTransferUnpaginated<CreditCard, com.draviria.merchant.app.backend.models.CreditCard, com.draviria.merchant.app.backend.models.CreditCard, com.draviria.merchant.app.backend.models.CreditCard> {

   @Inject
   public CreditCardTransfer(Context context, Backend backend, RealmManager realmManager) {
      super(context, backend, realmManager);
   }

   @Override
   protected void copy(CreditCard src, com.draviria.merchant.app.backend.models.CreditCard dest) {
   }

   @Override
   protected void copy(com.draviria.merchant.app.backend.models.CreditCard src, CreditCard dest, @Nullable TransferResult result) {
      // Each of these fields is copied only when it is non-null, so a partial backend record does
      // not wipe values already on dest. For example, a card sent with a null issuer keeps its
      // stored issuer while the other fields are updated.
      if (src.type != null) {
         dest.setType(src.type);
      }
      if (src.issuer != null) {
         dest.setIssuer(src.issuer);
      }
      if (src.maskedPan != null) {
         dest.setMaskedPan(src.maskedPan);
      }
      if (src.nameOnCard != null) {
         dest.setNameOnCard(src.nameOnCard);
      }
      if (src.expiry != null) {
         dest.setExpiry(src.expiry);
      }
      // usageCount is overwritten every time, unlike the guarded fields above.
      dest.setUsageCount(src.usageCount);
   }

   /**
    * Returns false with no call made, so this transfer issues no request to fetch cards.
    */
   @Override
   protected boolean get(Callback<List<com.draviria.merchant.app.backend.models.CreditCard>> callback) {
      return false;
   }

   @Override
   protected boolean post(List<com.draviria.merchant.app.backend.models.CreditCard> entities, Callback<List<com.draviria.merchant.app.backend.models.CreditCard>> callback) {
      return false;
   }

   @Override
   protected boolean patch(List<com.draviria.merchant.app.backend.models.CreditCard> entities, Callback<List<com.draviria.merchant.app.backend.models.CreditCard>> callback) {
      return false;
   }

   /**
    * Unlike the cash-advance transfers, this returns a real, empty backend CreditCard, because the
    * outgoing type here is that backend model rather than NotWriteable.
    */
   @Override
   protected com.draviria.merchant.app.backend.models.CreditCard newInstance() {
      return new com.draviria.merchant.app.backend.models.CreditCard();
   }

   @Override
   protected Class<CreditCard> getLocalClass() {
      return CreditCard.class;
   }
}
