/*
 * Immutable holder of one purchase's analytics values: every field is final and set once in the
 * constructor, with no checks, so nulls stay as given. The params map is stored as the passed
 * reference, so later changes to that map show through this object.
 */
package com.mingle.twine.models;

import java.util.Map;

/** A store purchase as analytics logs it. */
public class FlurryLogPurchase {
    private final String title;
    private final String sku;
    private final int quantity;
    /**
     * Kept as a double, so the amount is a binary fraction rather than an exact decimal.
     */
    private final double price;
    private final String currency;
    private final String orderId;
    private final Map<String, String> params;

    public FlurryLogPurchase(String title, String sku, int quantity, double price, String currency,
                             String orderId, Map<String, String> params) {
        this.title = title;
        this.sku = sku;
        this.quantity = quantity;
        this.price = price;
        this.currency = currency;
        this.orderId = orderId;
        this.params = params;
    }

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

}
