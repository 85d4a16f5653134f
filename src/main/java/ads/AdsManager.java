/*
 * Wraps the Appodeal SDK behind static calls: init, preloadAds and loadRewardVideo register ad
 * types under APP_KEY, the is...Ready checks ask whether a type has loaded, and the show methods
 * display that type on an activity. Interstitial and rewarded-video listeners are set on the SDK
 * as a whole, so each show call that sets one replaces the listener of the one before.
 */
package ads;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.mingle.twine.TwineApplication;

import callbacks.AdRewardCallback;
import callbacks.InterstitialAdCallbacks;

/** Starts the ad network and shows its interstitials and rewarded videos. */
public final class AdsManager {
    /**
     * Package-private so AdsPreloader initializes native ads under the same key.
     */
    static final String APP_KEY = "APPODEAL_APP_KEY";

    private AdsManager() {
    }

    /** Banner, native and rewarded ads always; interstitials when the time window allows them. */
    public static void init(Activity activity, boolean interstitials) {
        // The type flags are OR-ed into one mask; with interstitials false, Appodeal.NONE adds no
        // bit, so only banner, native and rewarded video are requested.
        Appodeal.initialize(activity, APP_KEY, Appodeal.BANNER | Appodeal.NATIVE | Appodeal.REWARDED_VIDEO
                | (interstitials ? Appodeal.INTERSTITIAL : Appodeal.NONE));
    }

    public static void preloadAds(Activity activity) {
        Appodeal.initialize(activity, APP_KEY, Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO);
    }

    public static void loadRewardVideo(Activity activity) {
        Appodeal.initialize(activity, APP_KEY, Appodeal.REWARDED_VIDEO);
    }

    public static boolean isInterstitialReady() {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    }

    public static boolean isRewardedVideoReady() {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    /** Shows a ready interstitial on the current screen, with the callbacks already set. */
    public static void showInterstitial() {
        Activity activity = TwineApplication.getInstance().getCurrentActivity();
        // With no current activity or no loaded interstitial, nothing is shown and no callback
        // fires.
        if (activity != null && isInterstitialReady()) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        }
    }

    /** The callbacks hear the interstitial's events, then onInterstitialDismissed once it is gone. */
    public static void showInterstitial(Activity activity, InterstitialAdCallbacks callbacks) {
        // Set before show, so the events of this show reach these callbacks and not an earlier
        // listener.
        Appodeal.setInterstitialCallbacks(callbacks);
        Appodeal.show(activity, Appodeal.INTERSTITIAL);
        callbacks.onInterstitialDismissed();
    }

    public static void showRewardVideo(FragmentActivity activity, AdRewardCallback callback) {
        showRewardedVideo(activity, callback, "default");
    }

    public static void showRewardedVideo(Activity activity, AdRewardCallback callback, String placement) {
        // The checks run in order and each returns before the SDK listener is replaced, so a
        // failed attempt reports only onInitializing or onRewardedVideoNotReady and leaves the
        // previous listener in place.
        if (!Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)) {
            callback.onInitializing();
            return;
        }
        if (!isRewardedVideoReady()) {
            callback.onRewardedVideoNotReady();
            return;
        }
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                callback.onRewardedVideoLoaded(true);
            }

            @Override
            public void onRewardedVideoShown() {
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                callback.onRewardedVideoFinished(amount, name);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // On close the caller hears three calls in this order: the closed event with its
                // finished flag, onClosed, then onRewardedVideoDismissed.
                callback.onRewardedVideoClosed(finished);
                callback.onClosed();
                callback.onRewardedVideoDismissed();
            }
        });
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
    }

    public static void destroy() {
        // Only the banner type is destroyed; other initialized types are left as they are.
        Appodeal.destroy(Appodeal.BANNER);
    }
}
