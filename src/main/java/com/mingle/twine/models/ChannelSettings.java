/*
 * Gson-filled channel data: access flags, credit rules, the raw age range text, refund amounts,
 * the hi price, spending rules, and banner and interstitial pacing. Every field is read-only after
 * parsing. Each nested object is null when its key is absent, so callers need a null check before
 * reading through it.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's channel: who may use it, credit rules and refunds, ads pacing. */
public class ChannelSettings implements Serializable {
    /**
     * Kept as the raw string from the server; no set of allowed values is checked here.
     */
    @SerializedName("channel_type")
    private String channelType;
    private boolean allowed;
    @SerializedName("option_set")
    private boolean optionSet;
    @SerializedName("channel_credit")
    private ChannelCredit channelCredit;
    /** "min,max" */
    @SerializedName("age_range")
    private String ageRange;
    @SerializedName("refund_settings")
    private RefundSettings refundSettings;
    @SerializedName("say_hi")
    private SayHi sayHi;
    @SerializedName("spend_credit_rules")
    private SpendCreditRules spendCreditRules;
    @SerializedName("banner_enabled")
    private boolean bannerEnabled;
    /**
     * Whole hours as sent; a missing key reads as 0.
     */
    @SerializedName("min_account_age_hours")
    private int minAccountAgeHours;
    /**
     * A missing key here reads as false, the same as the banner flag.
     */
    @SerializedName("interstitial_enabled")
    private boolean interstitialEnabled;
    /**
     * The interstitial numbers are plain ints with no range checks, so negative or zero values
     * pass through unchanged.
     */
    @SerializedName("interstitial_start_count")
    private int interstitialStartCount;
    @SerializedName("min_interstitial_age_hours")
    private int minInterstitialAgeHours;
    @SerializedName("interstitial_interval_hours")
    private int interstitialIntervalHours;

    public String getChannelType() {
        return channelType;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isOptionSet() {
        return optionSet;
    }

    public ChannelCredit getChannelCredit() {
        return channelCredit;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public RefundSettings getRefundSettings() {
        return refundSettings;
    }

    public SayHi getSayHi() {
        return sayHi;
    }

    public SpendCreditRules getSpendCreditRules() {
        return spendCreditRules;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public int getMinAccountAgeHours() {
        return minAccountAgeHours;
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public int getInterstitialStartCount() {
        return interstitialStartCount;
    }

    public int getMinInterstitialAgeHours() {
        return minInterstitialAgeHours;
    }

    public int getInterstitialIntervalHours() {
        return interstitialIntervalHours;
    }

    /**
     * Holds two CreditRule objects under the keys female_rule and default_rule. Either may be null
     * when its key is absent.
     */
    public static class ChannelCredit implements Serializable {
        @SerializedName("female_rule")
        private CreditRule femaleRule;
        @SerializedName("default_rule")
        private CreditRule defaultRule;

        public CreditRule getFemaleRule() {
            return femaleRule;
        }

        public CreditRule getDefaultRule() {
            return defaultRule;
        }
    }

    /** Credits taken for a favorite or a hi (given back when the request fails). */
    public static class RefundSettings implements Serializable {
        @SerializedName("favorite_refund")
        private int favoriteRefund;
        @SerializedName("hi_refund")
        private int hiRefund;

        public int getFavoriteRefund() {
            return favoriteRefund;
        }

        public int getHiRefund() {
            return hiRefund;
        }
    }

    /** The credits a hi costs. */
    public static class SayHi implements Serializable {
        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * getRules hands out the stored ArrayList itself with no copy, so a caller's changes alter
     * this object. The list is null when the key is absent.
     */
    public static class SpendCreditRules implements Serializable {
        private ArrayList<SpendCreditRule> rules;

        public ArrayList<SpendCreditRule> getRules() {
            return rules;
        }
    }
}
