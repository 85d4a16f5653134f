package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.innovate.IranCupid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;
import testing.AppDriver;
import testing.CoinSteps;

/** Issue 12: the feedback prompt BaseTwineActivity shows a few seconds after a like in Meet. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    private final AppDriver driver = new AppDriver();

    private FeedbackDialog promptAfterLike() {
        CoinSteps.startInMeet(driver, 100);
        CoinSteps.clickText(CoinSteps.waitForDialog(driver, LoginBonusDialog.class).requireView(), "OK");
        CoinSteps.tap(driver, R.id.cardLike);
        return CoinSteps.waitForDialog(driver, FeedbackDialog.class);
    }

    @After
    public void finish() {
        CoinSteps.finishAll(driver);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void happyRatesInTheStore() {
        promptAfterLike().requireView().findViewById(R.id.btnHappy).performClick();
        GoodFeedbackDialog good = CoinSteps.waitForDialog(driver, GoodFeedbackDialog.class);
        good.requireView().findViewById(R.id.btnWithRating).performClick();
        Intent store = started();
        assertEquals("market://details?id=com.innovate.IranCupid", store.getDataString());
        assertTrue(AppPreferences.getInstance().prefs(driver.top()).getBoolean("app_rated", false));
        driver.run(300);
        assertFalse(good.isAdded());
    }

    @Test
    public void unhappyContactsSupportByEmail() {
        promptAfterLike().requireView().findViewById(R.id.btnUnhappy).performClick();
        BadFeedbackDialog bad = CoinSteps.waitForDialog(driver, BadFeedbackDialog.class);
        bad.requireView().findViewById(R.id.btnWithResponse).performClick();
        Intent email = started();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + driver.top().getString(R.string.tw_support_email), email.getDataString());
        driver.run(300);
        assertFalse(bad.isAdded());
    }
}
