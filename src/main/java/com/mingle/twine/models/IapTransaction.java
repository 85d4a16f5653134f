/*
 * Mutable bean for one store purchase. Each of its six fields has a plain getter and setter with
 * no checks, so callers fill it field by field, and nothing here requires every field to be set.
 */
package com.mingle.twine.models;

/**
 * A store purchase on its way to the server's verification (IapProcessJob).
 */
public class IapTransaction {
    private String packageName;
    private String productId;
    private String transactionId;
    /**
     * Any string is accepted here; the two values named on getType are not enforced by the setter.
     */
    private String type;
    private String productToken;
    /**
     * Free text with no format check; it stays null until setCountryCode is called.
     */
    private String countryCode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /** "consumable" (coins) or "subscription" (power account). */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductToken() {
        return productToken;
    }

    public void setProductToken(String productToken) {
        this.productToken = productToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
