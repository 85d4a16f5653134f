/*
 * Opens the out-of-coins dialog through Meet, with a fake store and a stub server, then checks its
 * product rows, its purchases and its rewarded video. openFromHi sets store prices, creates a user
 * with no credits, passes the login bonus and taps hi. Every test therefore starts with 5 credits
 * and three product rows. Credits are compared both on the server stub and on the session user,
 * since a purchase has to reach both.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import playstore.PlayStore;
import session.SessionManager;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.CoinSteps;

/** The out-of-coins dialog reached by saying hi in Meet with too few credits. */
@RunWith(RobolectricTestRunner.class)
public class GetCoinsDialogTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Set by openFromHi so tests can read this account's credits from the stub server.
     */
    private int userId;

    /** New user with 0 credits: the login bonus (5) shows, OK closes it; a hi (cost 10) opens the store. */
    private GetCoinsDialog openFromHi() {
        // The fake store is reset first so prices and a pending purchase answer from an earlier
        // test do not carry over.
        PlayStore.reset();
        // Amounts are in millionths of the currency unit: 1,190,000 matches 1.19, shown as the
        // formatted string given.
        PlayStore.setPrice("coins_100", 1_190_000, "USD", "US$1.19");
        PlayStore.setPrice("coins_550", 5_490_000, "USD", "US$5.49");
        PlayStore.setPrice("coins_1200", 10_990_000, "USD", "US$10.99");
        userId = AppDriver.account(null, "credits", 0);
        driver.startLoggedIn(userId);
        LoginBonusDialog bonus = driver.waitForFragment(LoginBonusDialog.class);
        assertTrue(CoinSteps.texts(bonus).get(0).startsWith("You earned 5 coins"));
        driver.tap("OK");
        // 5 credits are fewer than the 10 a hi costs, so the tap opens GetCoinsDialog instead of
        // sending.
        driver.tap(R.id.cardHi);
        GetCoinsDialog dialog = driver.waitForFragment(GetCoinsDialog.class);
        // Rows are filled in after the dialog appears, so the test waits until all three products
        // are bound.
        driver.waitFor("coin rows", 10000, () -> rows(dialog).getChildCount() == 3);
        return dialog;
    }

    private static ViewGroup rows(GetCoinsDialog dialog) {
        return dialog.requireView().findViewById(R.id.layoutCoinPackages);
    }

    /** The server's products with the store's prices; a purchase the store answers unpaid leaves the credits, a paid one is verified and adds its coins. */
    @Test
    public void listsProductsAndOnlyAPaidPurchaseAddsCoins() {
        GetCoinsDialog dialog = openFromHi();
        ViewGroup rows = rows(dialog);
        // Each row reads as coin count, then an optional badge, then the store's price; only the
        // middle and last rows carry a badge.
        assertEquals(Arrays.asList("100", "US$1.19"), AppDriver.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("550", "Popular", "US$5.49"), AppDriver.texts(rows.getChildAt(1)));
        assertEquals(Arrays.asList("1200", "Best value", "US$10.99"), AppDriver.texts(rows.getChildAt(2)));

        // Without a paid answer the purchase stays unpaid: the dialog stays open, no alert shows,
        // and credits stay at 5 on the server and in the session.
        rows.getChildAt(1).performClick();
        driver.run(1500);
        assertTrue(dialog.isAdded());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, AppRoutes.credits(userId));
        assertEquals(5, SessionManager.getInstance().getCurrentUser().getCredits());

        PlayStore.answerNextPurchasePaid();
        rows(dialog).getChildAt(1).performClick();
        // After verification 5 + 550 = 555; the session value is polled, then the server value is
        // checked, and success closes the dialog.
        driver.waitFor("verified coins", 10000, () -> SessionManager.getInstance().getCurrentUser().getCredits() == 555);
        assertEquals(555, AppRoutes.credits(userId));
        assertFalse(dialog.isAdded());
    }

    public static class Reloads {
        int count;

        @Subscribe
        public void on(ReloadRewardVideoEvent event) {
            count++;
        }
    }

    @Test
    public void finishedRewardedVideoShowsToastAndReloadsSection() {
        GetCoinsDialog dialog = openFromHi();
        Reloads reloads = new Reloads();
        EventBus.getDefault().register(reloads);
        // Unregistering in finally keeps this subscriber off the default bus, which is a
        // process-wide singleton, even if the tap throws.
        try {
            driver.tap("Watch a video");
        } finally {
            EventBus.getDefault().unregister(reloads);
        }
        assertEquals("Thanks for watching! Your reward is on its way.", ShadowToast.getTextOfLatestToast());
        // At least one reload event and a next-rewardable time on the user show the reward was
        // recorded; the dialog then closes within 500 ms.
        assertTrue(reloads.count > 0);
        assertNotNull(SessionManager.getInstance().getCurrentUser().getNextVideoRewardableTimeUtc());
        driver.run(500);
        assertFalse(dialog.isAdded());
    }
}
