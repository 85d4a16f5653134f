package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A discount the user holds: type "random_reward" or another, category the screen it applies to. */
public class DiscountReward implements Serializable {
    private String type;
    private String category;
    private int percentage;
    private int amount;
    @SerializedName("expired_at")
    private String expiredAt;

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public int getPercentage() {
        return percentage;
    }

    /** The same percentage, as the fans bar names it. */
    public int getPercent() {
        return percentage;
    }

    /** The same percentage, as the reward row names it. */
    public int getDiscount() {
        return percentage;
    }

    public int getAmount() {
        return amount;
    }

    public String getExpiredAt() {
        return expiredAt;
    }
}
