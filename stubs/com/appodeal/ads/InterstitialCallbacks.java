// Stand-in for Appodeal's InterstitialCallbacks (the Appodeal SDK is not served): the events the stand-in reports.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialShown();

    void onInterstitialClosed();
}
