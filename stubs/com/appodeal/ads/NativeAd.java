// Stand-in for Appodeal's NativeAd (the Appodeal SDK is not served): a placeholder ad with fixed texts.
package com.appodeal.ads;

public class NativeAd {
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "A placeholder ad";
    }
}
