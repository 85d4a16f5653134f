// Stand-in for Appodeal's RewardedVideoCallbacks (the Appodeal SDK is not served): the events the stand-in reports.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded(boolean isPrecache);

    void onRewardedVideoShown();

    void onRewardedVideoFinished(double amount, String name);

    void onRewardedVideoClosed(boolean finished);
}
