/*
 * Maps cart items between the local Realm model and the backend model, with no backend calls of
 * its own; CartTransfer uses its transferToRemote and transferToLocal for a cart's items. A linked
 * product is sent as its id and resolved back through ProductTransfer.find on the way in.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CartItemTransfer extends BaseTransfer<CartItem, com.draviria.merchant.app.backend.models.CartItem,
                                                   com.draviria.merchant.app.backend.models.CartItem> {

    /**
     * Used only to turn a product id from the server back into a local Product.
     */
    private final ProductTransfer mProductTransfer;

    @Inject
    public CartItemTransfer(final ProductTransfer productTransfer) {

        mProductTransfer = productTransfer;
    }

    @Override
    protected void copy(final CartItem src,
                        final com.draviria.merchant.app.backend.models.CartItem dest) {

        // The cast to int narrows whatever numeric type getQuantity returns, so values with
        // fractions or outside int range do not arrive unchanged.
        dest.quantity = (int) src.getQuantity();
        // A missing product, or one whose id is 0 or below, is sent as null: id 15 gives 15, id 0
        // gives null.
        dest.product = src.getProduct() != null && src.getProduct().getId() > 0 ? src.getProduct().getId() : null;
        dest.description = src.getDescription();
        dest.price = src.getPrice();
    }

    @Override
    protected void copy(final com.draviria.merchant.app.backend.models.CartItem src,
                        final CartItem dest,
                        final TransferResult result) {

        // Quantity and price are copied as received; the description is copied only when non-null.
        dest.setQuantity(src.quantity);

        if(src.product != null) {

            // The result is passed on to find as well; when find returns null, the item keeps its
            // current product.
            final Product product = mProductTransfer.find(src.product, result);
            if (product != null) {

                dest.setProduct(product);
            }
        }

        if(src.description != null) {

            dest.setDescription(src.description);
        }

        dest.setPrice(src.price);
    }

    @Override
    protected com.draviria.merchant.app.backend.models.CartItem newInstance() {

        return new com.draviria.merchant.app.backend.models.CartItem();
    }

    @Override
    protected Class<CartItem> getLocalClass() {

        return CartItem.class;
    }
}
