package adcallbacks;

import com.mingle.twine.TwineApplication;

import prefs.AppPreferences;

/** The app's interstitial listener: a shown interstitial starts the interval until the next one. */
public class InterstitialCallbacks implements com.appodeal.ads.InterstitialCallbacks {
    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
    }

    @Override
    public void onInterstitialShown() {
        AppPreferences.getInstance().setLastInterstitialTime(TwineApplication.getInstance(), System.currentTimeMillis());
    }

    @Override
    public void onInterstitialClosed() {
    }
}
