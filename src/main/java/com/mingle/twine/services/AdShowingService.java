/*
 * Runs one ad at a time. onStartCommand sets the static showing flag and adds a full-screen
 * overlay window. One second later showAd shows the interstitial on the current activity if it is
 * loaded, then stops the service. onDestroy removes the overlay and clears the flag, so a new
 * start is accepted only after the service has ended.
 */
package com.mingle.twine.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;
import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;

import app.common.ErrorLogger;

/**
 * Covers the screen with the ad overlay (fragment_ad_overlay_dialog) for a moment, then shows the
 * loaded interstitial on the current activity and stops.
 */
public class AdShowingService extends Service {
    /**
     * Static and volatile, so isShowing, which is read outside the service, sees what the running
     * instance wrote.
     */
    private static volatile boolean showing;
    private View overlay;

    /** True from the start of the overlay until the interstitial was handed to the ad network. */
    public static boolean isShowing() {
        return showing;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while an ad is in progress is dropped and posts no second delayed show.
        if (showing) {
            return START_NOT_STICKY;
        }
        showing = true;
        try {
            overlay = LayoutInflater.from(this).inflate(R.layout.fragment_ad_overlay_dialog, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
        } catch (RuntimeException e) {
            // If adding the window fails, the ad is still shown; a null overlay tells onDestroy
            // there is nothing to remove.
            ErrorLogger.logThrowable(e);
            overlay = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::showAd, 1000);
        return START_NOT_STICKY;
    }

    private void showAd() {
        Activity activity = TwineApplication.getInstance().getCurrentActivity();
        if (activity != null && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        }
        // The service stops whether or not an ad was shown, and through onDestroy that also
        // removes the overlay.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
        showing = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
