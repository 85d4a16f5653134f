/*
 * Robolectric tests that start the app through its splash screen and check where it routes under
 * different stub-server and local states: no token, a stored token, a banned account, an unknown
 * token, an outdated version, maintenance, no server at all, denied storage permission and a
 * rating launch. AppDriver.logIn and AppPreferences set the local session before driver.launch(),
 * while AppRoutes sets the server's version code, maintenance flag and accounts and counts version
 * reads. Link data comes from the shadowed Branch library through StartSteps.BranchLink.params,
 * just as in the sign-up tests.
 */
package com.mingle.twine.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.AppDriver.app;
import static testing.StartSteps.started;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import api.ApiService;
import app.core.LocaleUtils;
import app.dialog.FeedbackDialog;
import prefs.AppPreferences;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.StartSteps;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartSteps.BranchLink.class, instrumentedPackages = "io.branch.referral")
public class SplashScreenActivityTest {

    @Test
    public void newUserSeesSplashThenSignUpAfterOneVersionCheck() {
        AppDriver driver = StartSteps.driver();
        SplashScreenActivity splash = (SplashScreenActivity) driver.launch();
        LottieAnimationView loading = splash.findViewById(R.id.loadingView);
        assertTrue(loading.isShown() && loading.getComposition() != null);
        loading.getDrawable().setVisible(true, false); // as the shown window would (Robolectric's stays hidden)
        assertTrue(loading.isAnimating());
        driver.waitFor(SignUpActivity.class);
        driver.run(5000);
        assertEquals(1, AppRoutes.versionReads());
    }

    @Test
    public void linkWithResetTokenOpensResetPasswordAndKeepsInvitee() {
        AppDriver driver = StartSteps.driver();
        AppDriver.logIn(AppDriver.DEMO_ID);
        StartSteps.BranchLink.params = "{\"reset_password_token\":\"bad-token\",\"inviteeID\":\"7\"}";
        driver.launch();
        ResetPasswordActivity reset = driver.waitFor(ResetPasswordActivity.class);
        assertEquals("bad-token", reset.getIntent().getStringExtra("token"));
        assertEquals("7", AppPreferences.getInstance().getInviteCode(app()));
        assertEquals(1, AppRoutes.versionReads());
        driver.type(R.id.etPassword, "secret99");
        driver.tap(R.id.btnReset);
        driver.waitForText("This reset link is invalid or has expired.");
    }

    @Test
    public void storedTokenOpensMainAndSavesPlace() {
        AppDriver driver = StartSteps.driver();
        AppDriver.logIn(AppDriver.DEMO_ID);
        driver.launch();
        StartSteps.waitForMain(driver);
        SharedPreferences prefs = AppPreferences.getInstance().prefs(app());
        assertEquals("United States", prefs.getString("country", null));
        assertEquals("Los Angeles", prefs.getString("city", null));
        assertEquals(99, prefs.getInt("range_max", 0));
    }

    @Test
    public void bannedUserOpensBanned() {
        AppDriver driver = StartSteps.driver();
        // A logged-in account flagged as banned is routed to BannedActivity, which shows the
        // banned message.
        AppDriver.logIn(AppDriver.account(null, "banned", true));
        driver.launch();
        driver.waitFor(BannedActivity.class);
        driver.waitForText(app().getString(R.string.tw_banned_message));
    }

    @Test
    public void outdatedVersionStopsAtUpdateDialogThatOpensStore() {
        AppDriver driver = StartSteps.driver();
        AppRoutes.setVersionCode(1000);
        driver.launch();
        driver.tap("Update");
        Intent store = started();
        assertEquals("market://details?id=com.innovate.IranCupid", store.getDataString());
        driver.run(3000);
        assertTrue(driver.top() instanceof SplashScreenActivity);
    }

    @Test
    public void accountNotFoundSignsOutKeepingLanguage() {
        AppDriver driver = StartSteps.driver();
        AppPreferences.getInstance().setToken(app(), "no-such-token");
        LocaleUtils.setLanguage(app(), "fa");
        AppPreferences.getInstance().setCity(app(), "Tehran");
        driver.launch();
        driver.waitFor(SignUpActivity.class);
        assertEquals("", AppPreferences.getInstance().getToken(app()));
        assertFalse(AppPreferences.getInstance().prefs(app()).contains("city"));
        assertEquals("fa", LocaleUtils.getSavedLanguage(app()));
    }

    @Test
    public void otherLoginErrorsOfferRetryAndMaintenanceNothing() {
        AppDriver driver = StartSteps.driver();
        AppDriver.logIn(AppDriver.DEMO_ID);
        AppRoutes.setMaintenance(true);
        driver.launch();
        driver.run(7000);
        String retry = app().getString(R.string.tw_confirm_retry);
        assertTrue(driver.describe(), driver.top() instanceof SplashScreenActivity && !driver.describe().contains(retry));

        String url = System.getProperty("twine.api.url");
        try { // no server answers: the load fails without an error body
            System.setProperty("twine.api.url", "http://127.0.0.1:9/");
            // ApiService.reset is needed after changing the property so the client is rebuilt with
            // the new base URL; the finally block resets again so later requests use the stub.
            ApiService.reset();
            AppRoutes.setMaintenance(false);
            driver.launch();
            driver.waitForText(retry);
        } finally {
            System.setProperty("twine.api.url", url);
            ApiService.reset();
        }
        driver.tap("OK");
        StartSteps.waitForMain(driver);
    }

    @Test
    public void deniedStoragePermissionExplainsAndAsksAgain() {
        AppDriver driver = StartSteps.driver();
        Shadows.shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        driver.grantPermissions = false;
        driver.launch();
        driver.tap("OK");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        // the system's settings screen, left unchanged: the splash resumes and asks again
        driver.start(new Intent().setClassName(app(), "android.app.Activity")).finish();
        driver.tap("Cancel");
        driver.grantPermissions = true;
        driver.waitFor(SignUpActivity.class);
    }

    @Test
    public void ratingLaunchShowsRatingDialog() {
        AppDriver driver = StartSteps.driver();
        SplashScreenActivity splash = (SplashScreenActivity) driver.start(
                new Intent(app(), SplashScreenActivity.class).putExtra("is_rating_app", true));
        driver.waitFor("rating dialog", 5000, () -> splash.getSupportFragmentManager()
                .findFragmentByTag(FeedbackDialog.class.getName()) != null);
    }
}
