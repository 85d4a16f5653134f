package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.onboarding.SignUpActivity;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import app.core.UserAccountManager;
import io.branch.referral.Branch;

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

    /** A new run: no sign-up state left from an earlier test, no link. */
    public static AppDriver driver() {
        AppDriver driver = new AppDriver();
        UserAccountManager.getInstance().setOnBoarding(null);
        BranchLink.params = null;
        return driver;
    }

    /** Launcher → splash → the sign-up screen. */
    public static SignUpActivity toSignUp(AppDriver driver) {
        driver.launch();
        return driver.waitFor(SignUpActivity.class);
    }

    /** Waits for the main screen (or the daily picks it may open over itself). */
    public static void waitForMain(AppDriver driver) {
        driver.waitFor("main screen", 15000, () -> driver.top() instanceof MainActivity
                || driver.top() instanceof DailySetOfLikeActivity);
    }

    /** The next activity the app started, taken before the driver follows it. */
    public static Intent started() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }
}
