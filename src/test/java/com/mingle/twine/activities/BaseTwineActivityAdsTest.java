package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.services.AdShowingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.dialog.DelayDialogFragment;
import prefs.AppPreferences;

import stubserver.AppRoutes;
import stubserver.StoreLedger;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class BaseTwineActivityAdsTest {
    private static final long HOUR = 3_600_000L;

    /** Expired power account, banners on, account old enough: the banner shows; buying a power account hides it. */
    @Test
    public void bannerShowsForExpiredPowerAccountAndHidesOnPurchase() {
        AppDriver driver = new AppDriver();
        AppRoutes.setAds(true, false, 0);
        MainActivity main = driver.startLoggedIn(AppDriver.DEMO_ID);
        View banner = main.findViewById(R.id.adView);
        driver.waitFor("banner shown", 10000, () -> banner.getVisibility() == View.VISIBLE);

        IapTransaction purchase = new IapTransaction();
        purchase.setProductId("pa_1_month");
        purchase.setProductToken("power-token");
        purchase.setType("subs");
        StoreLedger.recordPaid("power-token", "pa_1_month");
        IapProcessJob.enqueue(purchase);
        driver.waitFor("banner hidden", 10000, () -> banner.getVisibility() == View.GONE);
    }

    /**
     * Each user load outside the main screen bumps the counter. With the window open (last interstitial
     * over an hour ago) and the count at the start count (3), a screen without the overlay permission
     * gets DelayDialogFragment, one with it starts AdShowingService; below the count or with the window
     * closed (an interstitial was just shown), neither.
     */
    @Test
    public void interstitialCounterAndWindowPickOverlayOrDelayDialog() {
        AppDriver driver = new AppDriver();
        AppRoutes.setAds(true, true, 0);
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance();
        openWindow(app);
        driver.startLoggedIn(AppDriver.DEMO_ID);
        driver.run(1500); // the main screen's own user loads end before the count is reset

        prefs.setInterstitialCount(app, 0);
        openWindow(app);
        ShadowSettings.setCanDrawOverlays(false);
        Activity below = openScreen(driver); // count 1
        driver.run(1500);
        assertEquals(1, prefs.getInterstitialCount(app));
        assertNull(delayDialog(below));

        prefs.setInterstitialCount(app, 2);
        openWindow(app);
        Activity third = openScreen(driver); // count 3, no overlay permission
        driver.waitFor("delay dialog", 5000, () -> delayDialog(third) != null);

        openWindow(app);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
        openScreen(driver); // count 4, overlays allowed
        driver.waitFor("overlay service", 5000, () -> {
            Intent service = shadowOf(app).peekNextStartedService();
            return service != null && AdShowingService.class.getName().equals(service.getComponent().getClassName());
        });

        shadowOf(app).clearStartedServices();
        Activity closed = openScreen(driver); // count 5, window closed
        driver.run(1500);
        assertEquals(5, prefs.getInterstitialCount(app));
        assertNull(shadowOf(app).peekNextStartedService());
        assertNull(delayDialog(closed));
    }

    private static void openWindow(Application app) {
        AppPreferences.getInstance().setLastInterstitialTime(app, System.currentTimeMillis() - 2 * HOUR);
    }

    private static Activity openScreen(AppDriver driver) {
        return driver.start(new Intent(driver.top(), PrivacyPolicyActivity.class));
    }

    private static Fragment delayDialog(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(DelayDialogFragment.class.getName());
    }
}
