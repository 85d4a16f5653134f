// Stand-in for the Appodeal ads SDK (not served; no network). Ad types become ready when initialised;
// a shown interstitial or rewarded video closes at once through the registered callbacks (a rewarded
// one as finished); the banner is the screen's BannerView placeholder.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {
    public static final int NONE = 0, INTERSTITIAL = 3, BANNER = 4, BANNER_VIEW = 64, REWARDED_VIDEO = 128, NATIVE = 512;
    private static int initialized;
    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    /** Banner types cover each other (BANNER / BANNER_VIEW); the first initialisation of a type reports it loaded. */
    public static synchronized void initialize(Activity activity, String appKey, int adTypes) {
        // The app key and activity are ignored, and the loaded callbacks fire inside this call.
        // The real SDK loads ads over the network and reports later.
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0) adTypes |= BANNER | BANNER_VIEW;
        int added = adTypes & ~initialized;
        initialized |= adTypes;
        if ((added & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
        if ((added & BANNER) != 0 && bannerCallbacks != null) bannerCallbacks.onBannerLoaded(50, false);
        if ((added & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
    }

    public static synchronized boolean isInitialized(int adType) {
        return (initialized & adType) != 0;
    }

    public static boolean isLoaded(int adType) {
        return isInitialized(adType);
    }

    public static boolean show(Activity activity, int adType) {
        if (!isLoaded(adType)) {
            return false;
        }
        if (adType == INTERSTITIAL && interstitialCallbacks != null) {
            InterstitialCallbacks callbacks = interstitialCallbacks;
            callbacks.onInterstitialShown();
            callbacks.onInterstitialClosed();
        } else if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
            callbacks.onRewardedVideoShown();
            callbacks.onRewardedVideoFinished(1, "reward");
            callbacks.onRewardedVideoClosed(true);
        } else if ((adType & (BANNER | BANNER_VIEW)) != 0) {
            View banner = activity.findViewById(bannerViewId);
            if (banner == null) {
                return false;
            }
            banner.setVisibility(View.VISIBLE);
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
        }
        return true;
    }

    public static void hide(Activity activity, int adType) {
        View banner = activity.findViewById(bannerViewId);
        if ((adType & (BANNER | BANNER_VIEW)) != 0 && banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public static synchronized void destroy(int adType) {
        initialized &= (adType & (BANNER | BANNER_VIEW)) != 0 ? ~(BANNER | BANNER_VIEW) : ~adType;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        // Gives as many placeholders as asked once NATIVE is initialised. The real SDK gives only
        // ads it has loaded.
        for (int i = 0; isLoaded(NATIVE) && i < count; i++) ads.add(new NativeAd());
        return ads;
    }
}
