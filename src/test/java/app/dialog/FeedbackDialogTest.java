/*
 * Reaches the feedback prompt the way a user does: logs in with credits, closes the login bonus,
 * taps like on a Meet card and waits for FeedbackDialog. Each test then takes one branch, checks
 * the intent that was started, and checks that the follow-up dialog closes.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.innovate.IranCupid.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;
import testing.AppDriver;
import testing.StartSteps;

/** The feedback prompt BaseTwineActivity shows a few seconds after a like in Meet. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    /**
     * Declared as a JUnit rule, so it runs its own steps before and after each test.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    private FeedbackDialog promptAfterLike() {
        driver.startLoggedIn(AppDriver.account(null, "credits", 100));
        driver.waitForFragment(LoginBonusDialog.class);
        driver.tap("OK");
        driver.tap(R.id.cardLike);
        return driver.waitForFragment(FeedbackDialog.class);
    }

    @Test
    public void happyRatesInTheStore() {
        promptAfterLike().requireView().findViewById(R.id.btnHappy).performClick();
        GoodFeedbackDialog good = driver.waitForFragment(GoodFeedbackDialog.class);
        good.requireView().findViewById(R.id.btnWithRating).performClick();
        // The store link uses the market: scheme with the app id, and the "app_rated" preference
        // must be true afterwards.
        Intent store = StartSteps.started();
        assertEquals("market://details?id=com.innovate.IranCupid", store.getDataString());
        assertTrue(AppPreferences.getInstance().prefs(driver.top()).getBoolean("app_rated", false));
        // 300 ms of driver time lets the dismissal finish before isAdded is checked.
        driver.run(300);
        assertFalse(good.isAdded());
    }

    @Test
    public void unhappyContactsSupportByEmail() {
        promptAfterLike().requireView().findViewById(R.id.btnUnhappy).performClick();
        BadFeedbackDialog bad = driver.waitForFragment(BadFeedbackDialog.class);
        bad.requireView().findViewById(R.id.btnWithResponse).performClick();
        Intent email = StartSteps.started();
        // An ACTION_SENDTO intent whose data is a mailto: URI built from the support address
        // string resource.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + driver.top().getString(R.string.tw_support_email), email.getDataString());
        driver.run(300);
        assertFalse(bad.isAdded());
    }
}
