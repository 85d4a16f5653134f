// Stand-in for Appodeal's BannerCallbacks (the Appodeal SDK is not served): the events the stand-in reports.
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerShown();
}
