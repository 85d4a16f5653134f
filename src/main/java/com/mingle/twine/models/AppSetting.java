/*
 * Plain data filled from JSON by Gson, exposed only through getters, so values stay as parsed. A
 * missing key leaves its field at 0, false or null.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** App-wide settings sent with the user: promo pacing, the hi cost, names of places and languages. */
public class AppSetting implements Serializable {
    @SerializedName("promo_delay_hours")
    private int promoDelayHours;
    @SerializedName("say_hi_setting")
    private SayHiSetting sayHiSetting;
    /**
     * CountrySelectionActivity prefers this list. When it is null or empty, that screen falls back
     * to the platform's country list.
     */
    private List<AvailableItem> countries;
    private List<AvailableItem> states;
    private List<AvailableItem> languages;
    @SerializedName("online_tab_enabled")
    private boolean onlineTabEnabled;

    public int getPromoDelayHours() {
        return promoDelayHours;
    }

    public SayHiSetting getSayHiSetting() {
        return sayHiSetting;
    }

    public List<AvailableItem> getCountries() {
        return countries;
    }

    public List<AvailableItem> getStates() {
        return states;
    }

    public List<AvailableItem> getLanguages() {
        return languages;
    }

    /** The discover pager's third (viewed-me) tab. */
    public boolean isOnlineTabEnabled() {
        return onlineTabEnabled;
    }

    /**
     * Nested object for say_hi_setting. The whole object is null when that key is missing, and
     * cost is 0 when only cost is missing.
     */
    public static class SayHiSetting implements Serializable {
        private int cost;

        public int getCost() {
            return cost;
        }
    }
}
