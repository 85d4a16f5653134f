/*
 * Holds the credit cost of each action and the premium flag as Gson reads them. costs is null when
 * the response has no costs object, so callers must check it before reading the chat or like cost.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What actions cost the user and whether they need a premium account. */
public class UserSetting implements Serializable {
    private Costs costs;
    @SerializedName("premium_required")
    private boolean premiumRequired;

    public Costs getCosts() {
        return costs;
    }

    public boolean isPremiumRequired() {
        return premiumRequired;
    }

    public static class Costs implements Serializable {
        @SerializedName("chat_cost")
        private int chatCost;
        @SerializedName("like_cost")
        private int likeCost;

        public int getChatCost() {
            return chatCost;
        }

        public int getLikeCost() {
            return likeCost;
        }
    }
}
