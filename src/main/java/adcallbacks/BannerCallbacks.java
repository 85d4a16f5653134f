package adcallbacks;

import android.util.Log;

/** The app's banner listener (the banner view itself is handled by the screen). */
public class BannerCallbacks implements com.appodeal.ads.BannerCallbacks {
    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        Log.d("Ads", "banner loaded");
    }

    @Override
    public void onBannerShown() {
        Log.d("Ads", "banner shown");
    }
}
