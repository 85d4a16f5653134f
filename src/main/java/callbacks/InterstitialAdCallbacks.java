package callbacks;

/** An interstitial listener that also hears when the shown interstitial is gone. */
public class InterstitialAdCallbacks extends adcallbacks.InterstitialCallbacks {
    public void onInterstitialDismissed() {
    }
}
