/*
 * Read-only product entry filled from JSON, holding a primary and a secondary store product id. A
 * missing enabled reads as false, and missing amounts read as 0.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A store product: a coin package (amount coins) or a power-account package (amount days). */
public class CreditProduct implements Serializable {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("secondary_product_id")
    private String secondaryProductId;
    private boolean enabled;
    private int amount;
    @SerializedName("bonus_amount")
    private int bonusAmount;
    /**
     * Already-formatted price text, so no currency formatting happens in this class.
     */
    @SerializedName("display_price")
    private String displayPrice;
    private String label;

    public String getProductId() {
        return productId;
    }

    public String getSecondaryProductId() {
        return secondaryProductId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getAmount() {
        return amount;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getLabel() {
        return label;
    }
}
