package callbacks;

/** Events of one rewarded video; override what is needed. */
public abstract class AdRewardCallback {
    /** The ad network is still starting. */
    public void onInitializing() {
    }

    public void onRewardedVideoNotReady() {
    }

    public void onRewardedVideoLoaded(boolean loaded) {
    }

    public void onRewardedVideoFinished(double amount, String name) {
    }

    /** Closed; isRewarded when it was watched to the end. */
    public void onRewardedVideoClosed(boolean isRewarded) {
    }

    public void onClosed() {
    }

    /** Called last, once the video is gone. */
    public void onRewardedVideoDismissed() {
    }
}
