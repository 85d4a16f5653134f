package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.onboarding.SignUpActivity;
import com.mingle.twine.services.ForegroundOnlyLocationService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import app.core.UserAccountManager;
import io.branch.referral.Branch;
import prefs.AppPreferences;
import session.SessionManager;

/** Steps of the start and sign-in tests. */
public final class StartSteps {
    private StartSteps() {
    }

    /**
     * Stands in for the Branch service: a session answers with the link's params (JSON) when a test
     * set them, else never (the splash's fallback timer goes on).
     */
    @Implements(value = Branch.InitSessionBuilder.class, isInAndroidSdk = false)
    public static class BranchLink {
        public static String params;
        @RealObject
        private Branch.InitSessionBuilder real;
        private Branch.BranchReferralInitListener callback;

        @Implementation
        protected Branch.InitSessionBuilder withCallback(Branch.BranchReferralInitListener listener) {
            callback = listener;
            return real;
        }

        @Implementation
        protected void init() throws Exception {
            if (params != null && callback != null) {
                callback.onInitFinished(new JSONObject(params), null);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new run: nothing left in memory from an earlier test, storage permission held, no link. */
    public static AppDriver driver() {
        AppDriver driver = new AppDriver();
        SessionManager.getInstance().clear();
        UserAccountManager.getInstance().setOnBoarding(null);
        BranchLink.params = null;
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return driver;
    }

    public static void setToken(String token) {
        AppPreferences.getInstance().setToken(app(), token);
    }

    /** Launcher → splash → the sign-up screen. */
    public static SignUpActivity toSignUp(AppDriver driver) {
        driver.launch();
        return driver.waitFor(SignUpActivity.class);
    }

    public static void type(AppDriver driver, int id, String text) {
        ((EditText) driver.top().findViewById(id)).setText(text);
    }

    public static void click(AppDriver driver, int id) {
        driver.top().findViewById(id).performClick();
    }

    /** Waits for the main screen (or the daily picks it may open over itself). */
    public static void waitForMain(AppDriver driver) {
        driver.waitFor("main screen", 15000, () -> driver.top() instanceof MainActivity
                || driver.top() instanceof DailySetOfLikeActivity);
    }

    /** The location service, created and bound as the system would (Robolectric binds none itself). */
    public static ServiceController<ForegroundOnlyLocationService> locationService() {
        ServiceController<ForegroundOnlyLocationService> service =
                Robolectric.buildService(ForegroundOnlyLocationService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), ForegroundOnlyLocationService.class), service.get().onBind(null));
        return service;
    }

    /** Clicks the shown view (dialog first, then screen) with exactly this text. */
    public static void click(AppDriver driver, String text) {
        driver.waitFor(text, 15000, () -> find(driver, text) != null);
        find(driver, text).performClick();
    }

    private static View find(AppDriver driver, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return find(driver.top().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen or a dialog shows this text. */
    public static void waitForText(AppDriver driver, String text) {
        driver.waitFor("\"" + text + "\"", 15000, () -> driver.describe().contains(text));
    }

    /** The next activity the app started, taken before the driver follows it. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
