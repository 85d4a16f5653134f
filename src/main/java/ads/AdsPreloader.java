/*
 * Initializes Appodeal's native ads under AdsManager's key, on the current activity.
 */
package ads;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.mingle.twine.TwineApplication;

/** Starts loading the native ads of the feeds once. */
public final class AdsPreloader {
    private AdsPreloader() {
    }

    public static boolean needsInit() {
        return !Appodeal.isInitialized(Appodeal.NATIVE);
    }

    public static void init() {
        Activity activity = TwineApplication.getInstance().getCurrentActivity();
        // With no current activity nothing happens and needsInit stays true, so a later call can
        // try again.
        if (activity != null) {
            Appodeal.initialize(activity, AdsManager.APP_KEY, Appodeal.NATIVE);
        }
    }
}
