/*
 * Keeps app settings in one private SharedPreferences file reached through the application
 * context, behind a single shared instance returned by three accessors. Writers go through put(),
 * which picks the typed setter from the value's runtime class and applies the change
 * asynchronously. Readers use typed getters with defaults. Several setter pairs write the same
 * key, so setInviteeId and setInviteCode overwrite each other and getInviteCode returns whichever
 * was written last.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's preferences (one file). Where the code writes a value under one name and reads it
 * under another, both names use one key: invitee id / invite code, age from-to / min-max age,
 * say-hi confirm / dialog count.
 */
public class AppPreferences {
    /**
     * Built eagerly. It holds no state of its own, because every call reads the file anew through
     * the passed context.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();
    private static final String INVITE = "invite_code", MIN_AGE = "min_age", MAX_AGE = "max_age",
            SAY_HI_COUNT = "say_hi_confirm_count", LAST_INTERSTITIAL = "last_interstitial_time",
            EMAIL = "account_email", STORE_COUNTRY = "store_country";

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public static AppPreferences shared() {
        return INSTANCE;
    }

    public static AppPreferences get() {
        return INSTANCE;
    }

    /** The underlying file, also used by the app's other stores (language, ads, session). */
    public SharedPreferences prefs(Context ctx) {
        // Using the application context makes the file the same whichever activity or service
        // calls.
        return ctx.getApplicationContext().getSharedPreferences("twine_app_prefs", Context.MODE_PRIVATE);
    }

    private String str(Context ctx, String key) {
        // A missing key reads as an empty string, never null.
        return prefs(ctx).getString(key, "");
    }

    private void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor e = prefs(ctx).edit();
        // Null removes the key, so a later read gets its default. Double and other types fall
        // through to string storage; for example, latitude 35.7 is stored as the text "35.7".
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else e.putString(key, value.toString());
        // apply() writes to disk in the background, while later reads through this object see the
        // new value at once.
        e.apply();
    }

    // ----- session -----
    public void setToken(Context ctx, String token) { put(ctx, "auth_token", token); }
    /**
     * Empty when no token was saved.
     */
    public String getToken(Context ctx) { return str(ctx, "auth_token"); }

    public void setDeviceId(Context ctx, String id) { put(ctx, "device_id", id); }

    /** A random id made on first use and kept afterwards. */
    public synchronized String getDeviceId(Context ctx) {
        // The method is synchronized so two first calls cannot create two ids. setDeviceId(null)
        // removes the id, and the next call creates a new one.
        String id = str(ctx, "device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs(ctx).edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Both names read the one email key.
     */
    public String getAccountName(Context ctx) { return str(ctx, EMAIL); }
    public String getSavedEmail(Context ctx) { return str(ctx, EMAIL); }

    // ----- invite (a deep link's inviteeID, posted at sign-up) -----
    public void setInviteeId(Context ctx, String id) { put(ctx, INVITE, id); }
    public void setInviteCode(Context ctx, String code) { put(ctx, INVITE, code); }
    public String getInviteCode(Context ctx) { return str(ctx, INVITE); }

    // ----- age range of sign-up, search range, location -----
    public void setAgeFrom(Context ctx, int age) { put(ctx, MIN_AGE, age); }
    /**
     * setAgeFrom and setMinAge share one key, as do setAgeTo and setMaxAge. With nothing saved,
     * the range reads as 18 to 99.
     */
    public void setMinAge(Context ctx, int age) { put(ctx, MIN_AGE, age); }
    public int getMinAge(Context ctx) { return prefs(ctx).getInt(MIN_AGE, 18); }
    public void setAgeTo(Context ctx, int age) { put(ctx, MAX_AGE, age); }
    public void setMaxAge(Context ctx, int age) { put(ctx, MAX_AGE, age); }
    public int getMaxAge(Context ctx) { return prefs(ctx).getInt(MAX_AGE, 99); }
    public void setRangeMin(Context ctx, int min) { put(ctx, "range_min", min); }
    public void setRangeMax(Context ctx, int max) { put(ctx, "range_max", max); }
    public void setCountry(Context ctx, String country) { put(ctx, "country", country); }
    public void setCity(Context ctx, String city) { put(ctx, "city", city); }
    public void setCountryCode(Context ctx, String code) { put(ctx, "country_code", code); }
    public void setLocation(Context ctx, String location) { put(ctx, "location", location); }
    /**
     * Doubles are boxed and stored as text by put(), which is why the getters parse strings.
     */
    public void setLatitude(Context ctx, double lat) { put(ctx, "latitude", lat); }
    public void setLongitude(Context ctx, double lng) { put(ctx, "longitude", lng); }
    public double getLatitude(Context ctx) { return number(ctx, "latitude"); }
    public double getLongitude(Context ctx) { return number(ctx, "longitude"); }

    private double number(Context ctx, String key) {
        String value = str(ctx, key);
        // An unset key gives 0; stored text that is not a number makes parseDouble throw.
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    // ----- ads -----
    public boolean isAdsEnabled(Context ctx) { return prefs(ctx).getBoolean("ads_enabled", true); }
    /**
     * Tells a never-saved time apart from a saved 0, which getLastInterstitialTime alone cannot
     * do.
     */
    public boolean hasLastInterstitialTime(Context ctx) { return prefs(ctx).contains(LAST_INTERSTITIAL); }
    public long getLastInterstitialTime(Context ctx) { return prefs(ctx).getLong(LAST_INTERSTITIAL, 0L); }
    public void setLastInterstitialTime(Context ctx, long time) { put(ctx, LAST_INTERSTITIAL, time); }
    public int getInterstitialCount(Context ctx) { return prefs(ctx).getInt("interstitial_count", 0); }
    public void setInterstitialCount(Context ctx, int count) { put(ctx, "interstitial_count", count); }

    // ----- one-time prompts -----
    public boolean isFirstMatch(Context ctx) { return prefs(ctx).getBoolean("first_match", true); }
    public void setFirstMatch(Context ctx, boolean first) { put(ctx, "first_match", first); }
    /**
     * Defaults to false when the key is absent.
     */
    public boolean shouldSkipStartChatConfirm(Context ctx) { return prefs(ctx).getBoolean("skip_start_chat_confirm", false); }
    public int getSayHiConfirmCount(Context ctx) { return prefs(ctx).getInt(SAY_HI_COUNT, 0); }
    public void setSayHiConfirmCount(Context ctx, int count) { put(ctx, SAY_HI_COUNT, count); }
    /**
     * Alias of the confirm count: both names read and write SAY_HI_COUNT.
     */
    public int getSayHiDialogCount(Context ctx) { return getSayHiConfirmCount(ctx); }
    public void setSayHiDialogCount(Context ctx, int count) { setSayHiConfirmCount(ctx, count); }
    public boolean shouldShowSplashDialog(Context ctx) { return prefs(ctx).getBoolean("show_splash_dialog", true); }
    public void setShowSplashDialog(Context ctx, boolean show) { put(ctx, "show_splash_dialog", show); }
    public boolean shouldShowPulseDialog(Context ctx) { return prefs(ctx).getBoolean("show_pulse_dialog", true); }
    public void setShowPulseDialog(Context ctx, boolean show) { put(ctx, "show_pulse_dialog", show); }
    public int getAboutYouShowCount(Context ctx) { return prefs(ctx).getInt("about_you_count", 0); }
    public void setAboutYouShowCount(Context ctx, int count) { put(ctx, "about_you_count", count); }
    /**
     * 0 when the prompt was never shown.
     */
    public long getAboutYouLastShowTime(Context ctx) { return prefs(ctx).getLong("about_you_time", 0L); }
    public void setAboutYouLastShowTime(Context ctx, long time) { put(ctx, "about_you_time", time); }

    // ----- store -----
    public void saveCurrency(Context ctx, String currency, String country) {
        // The currency and its country go under their own keys, separate from the STORE_COUNTRY
        // key set by saveCountryCode.
        put(ctx, "store_currency", currency);
        put(ctx, "store_currency_country", country);
    }
    public void saveCountryCode(Context ctx, String country) { put(ctx, STORE_COUNTRY, country); }
    /**
     * Reads only what saveCountryCode wrote, not the country given to saveCurrency; empty if
     * unset.
     */
    public String getStoreCountry(Context ctx) { return str(ctx, STORE_COUNTRY); }
}
