/*
 * Collects app events as strings: each public track or log method hands an event name and its
 * arguments to record, which formats one entry, appends it to EVENTS and writes it to the debug
 * log. Screens set source before a like or hi, and passing SOURCE lets the entry pick up that
 * value at the moment it is recorded.
 */
package analytics;

import android.app.Activity;
import android.util.Log;

import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** App analytics, recorded on the device only: each event goes to the log and to EVENTS. */
public final class Analytics {
    public static final String KEY_SOURCE = "source";
    /** The screen the current like or hi comes from; screens set it before acting. */
    public static String source = "";
    /** Reads as the current source: SOURCE and source are one value. */
    public static final Object SOURCE = new Object() {
        @Override
        public String toString() {
            // Read at each toString call, so String.valueOf(SOURCE) in trackLike gives whatever
            // source holds then, e.g. "meet" right after a screen set source = "meet".
            return source;
        }
    };
    /**
     * Single adds from any thread are synchronized by the wrapper; iterating the list needs a
     * synchronized (EVENTS) block around the loop.
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    private static void record(String event, Object... params) {
        // Example: record("like", 42, "meet") gives "like [42, meet]"; with no params the entry is
        // just the event name.
        String entry = params.length == 0 ? event : event + " " + Arrays.toString(params);
        EVENTS.add(entry);
        Log.d("Analytics", entry);
    }

    public static void trackEvent(String event) { record(event); }
    public static void logEvent(String event) { record(event); }
    public static void trackError(String message) { record("error", message); }
    public static void trackNotificationOpened(String type) { record("notification_opened", type); }
    /**
     * The source is turned into text at call time by String.valueOf, so a null source is recorded
     * as "null".
     */
    public static void trackLike(int userId, Object source) { record("like", userId, String.valueOf(source)); }
    public static void trackHi(int userId, Object source) { record("hi", userId, String.valueOf(source)); }
    public static void trackFavorite() { record("favorite"); }
    public static void logSignUpMethod(String method) { record("sign_up_method", method); }
    public static void trackRegistrationStart(String method) { record("registration_start", method); }
    public static void trackRegistration(String method) { record("registration", method); }
    public static void logFeedLoaded(String feed) { record("feed_loaded", feed); }
    public static void logSpendCredits(String what) { record("spend_credits", what); }
    public static void logAppFeedback(String feedback) { record("app_feedback", feedback); }
    public static void logCsFeedback(String feedback) { record("cs_feedback", feedback); }
    public static void logMatchAction(String action, int userId) { record("match_action", action, userId); }
    public static void logScreen(String screen) { record("screen", screen); }
    public static void logClick(String what, String cause) { record("click", what, cause); }
    public static void logSkuClicked(String sku, String from) { record("sku_clicked", sku, from); }
    public static void logSkuImpression(String sku, String from) { record("sku_impression", sku, from); }

    public static void logPurchase(FlurryLogPurchase purchase) {
        record("purchase", purchase.getSku(), purchase.getQuantity(), purchase.getPrice(), purchase.getCurrency());
    }

    /** Starts the session's tracking for this user; the key is the analytics account's. */
    public static void startTracking(Activity activity, User user, boolean isNewUser, String key) {
        // The entry holds only the user id and isNewUser; a null user is recorded with id 0.
        record("start_tracking", user != null ? user.getId() : 0, isNewUser);
    }
}
