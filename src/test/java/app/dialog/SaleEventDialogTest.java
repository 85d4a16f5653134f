/*
 * Robolectric tests that walk the dialogs shown after login: the login bonus is dismissed, then
 * the sale popup is checked and either followed through to the power account screen or left open
 * until its campaign ends. Each test seeds the stub server's campaign and account before the
 * logged-in start, so the popup has a campaign to show.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.core.DateFormatter;
import playstore.PlayStore;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.CoinSteps;

/** Meet's dialog chain: login bonus, sale popup, power account screen, then the pulse overlay. */
@RunWith(RobolectricTestRunner.class)
public class SaleEventDialogTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver and no
     * screen state carries over.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void bonusLeadsToSalePopupWhosePurchaseAnswersUnpaid() {
        // Clears the fake store's state so the purchase below meets no leftover from an earlier
        // test.
        PlayStore.reset();
        // An end date far in the future keeps the countdown running for the whole test.
        AppRoutes.setCampaign("Big sale", "Half price", "#ff0000", "2099-01-01T00:00:00+0000");
        driver.startLoggedIn(AppDriver.account(null, "credits", 0));
        driver.waitForFragment(LoginBonusDialog.class);
        driver.tap("OK");
        SaleEventDialog sale = driver.waitForFragment(SaleEventDialog.class);
        assertTrue(CoinSteps.texts(sale).get(0).startsWith("Sale ends in"));
        driver.tap("Get it now");

        PowerAccountActivity screen = driver.waitFor(PowerAccountActivity.class);
        // The package list loads asynchronously, and the tap below would miss if it ran before the
        // row appears.
        driver.waitFor("packages", 10000, () -> AppDriver.texts(screen.getWindow().getDecorView()).contains("Best value – $59.99"));
        driver.tap("Best value – $59.99");
        // Gives the purchase reply a second to reach the screen before its status is read.
        driver.run(1000);
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("Not active"));

        // Back in Meet, the chain's last step (the pulse overlay) shows.
        driver.back();
        driver.waitFor(MainActivity.class);
        View pulse = driver.waitForFragment(PulseDialog.class).requireView();
        assertEquals(View.VISIBLE, pulse.findViewById(R.id.firstPulseView).getVisibility());
    }

    /** The sale ends while Meet is in the background (its state saved); the popup closes, no crash. */
    @Test
    public void saleEndingInTheBackgroundClosesThePopup() {
        // The campaign ends one minute after the test starts, formatted by the app's own
        // DateFormatter.
        AppRoutes.setCampaign("Big sale", "Half price", "#ff0000", DateFormatter.format(new Date(System.currentTimeMillis() + 60_000)));
        driver.startLoggedIn(AppDriver.account(null, "credits", 0));
        driver.waitForFragment(LoginBonusDialog.class);
        driver.tap("OK");
        SaleEventDialog sale = driver.waitForFragment(SaleEventDialog.class);
        // Starting another activity on top sends Meet to the background while the popup is still
        // added.
        driver.start(new Intent(AppDriver.app(), FragmentActivity.class));
        // Waits up to the full minute for the end of the sale to remove the popup.
        driver.waitFor("the sale's end", 60000, () -> !sale.isAdded());
    }
}
