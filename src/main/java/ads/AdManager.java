package ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;

import java.util.List;

import app.core.UserAccountManager;
import prefs.AppPreferences;

/**
 * Ad placements in the feeds, and the rate/feedback prompt: it is due once the user has acted on
 * a screen (setScreenActive), unless the app was rated or the prompt was shown in the last week.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private String activeScreen;

    public enum Placement { MEET }

    public enum AdPlacement {
        MY_FAN(1, "my_fans"), VIEWED_ME(2, "viewed_me");

        final int screenId;
        final String alias;

        AdPlacement(int screenId, String alias) {
            this.screenId = screenId;
            this.alias = alias;
        }
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Cards between two ad slots. */
    public static int getInterval(Placement placement) {
        return 5;
    }

    public static boolean isNativeAdReady() {
        return Appodeal.isLoaded(Appodeal.NATIVE);
    }

    public static NativeAd getNativeAd() {
        List<NativeAd> ads = Appodeal.getNativeAds(1);
        return ads.isEmpty() ? null : ads.get(0);
    }

    public static int getScreenId(AdPlacement placement) {
        return placement.screenId;
    }

    public static String getAlias(AdPlacement placement) {
        return placement.alias;
    }

    public static String getAdTag(AdPlacement placement) {
        return placement.alias;
    }

    /** Ad clicks counted per feed before its ads stop. */
    public static int getClickLimit(AdPlacement placement) {
        return 3;
    }

    public void setScreenActive(Activity activity, boolean active) {
        activeScreen = active && activity != null ? activity.getClass().getName() : null;
    }

    public boolean shouldShowAd(Activity activity) {
        return activity != null && activeScreen != null
                && !AppPreferences.getInstance().prefs(activity).getBoolean("app_rated", false)
                && !UserAccountManager.getInstance().hasShownFeedback();
    }

    public void setRated(Context context, boolean rated) {
        AppPreferences.getInstance().prefs(context).edit().putBoolean("app_rated", rated).apply();
    }

    public void onFeedbackDialogShown(Context context) {
        AppPreferences.getInstance().prefs(context).edit().putLong("feedback_shown_at", System.currentTimeMillis()).apply();
    }
}
