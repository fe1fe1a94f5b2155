/*
 * Jackson-mapped cart line that can be read and written through the transfer interfaces. It holds
 * a quantity, description and price, plus integer codes for how the item was entered and what kind
 * of item it is. The code fields are meant to hold the ITEM_SOURCE and ITEM_TYPE constants, but
 * nothing here enforces that. Links to a product and to a credit transaction are boxed Longs that
 * are null when absent.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartItem implements TransferableReadable, TransferableWriteable {

    /**
     * Indicates how the cart item was identified.
     *
     * May be one of:
     * <ul>
     *     <li><b>ITEM_SOURCE_MANUAL</b></li>
     *     <li><b>ITEM_SOURCE_INVENTORY</b></li>
     *     <li><b>ITEM_SOURCE_SCANNER</b></li>
     * </ul>
     */
    public static final int ITEM_SOURCE_MANUAL = 0;
    public static final int ITEM_SOURCE_INVENTORY = 1;
    public static final int ITEM_SOURCE_SCANNER = 2;

    public int quantity;
    public String description;
    public long price;
    /**
     * Boxed so a missing id stays null; getId reports that case as 0.
     */
    public Long id;
    /**
     * Defaults to 0, which is ITEM_SOURCE_MANUAL, when the JSON omits it.
     */
    public int source;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public Long product;

    /**
     * Indicates the nature of the purchased item.
     *
     * May be one of:
     * <ul>
     *     <li><b>ITEM_TYPE_GOOD</b></li>
     *     <li><b>ITEM_TYPE_SERVICE</b></li>
     *     <li><b>ITEM_TYPE_VAS</b></li>
     *     <li><b>ITEM_TYPE_CREDIT</b></li>
     * </ul>
     */
    public static final int ITEM_TYPE_GOOD = 0;
    public static final int ITEM_TYPE_SERVICE = 1;
    public static final int ITEM_TYPE_VAS = 2;
    public static final int ITEM_TYPE_CREDIT = 3;

    /**
     * Likewise defaults to 0, ITEM_TYPE_GOOD, when absent.
     */
    public int itemType;

    public Long creditTransaction;

    @Override
    public long getId() {
        return (id == null) ? 0 : id;
    }

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }

}
