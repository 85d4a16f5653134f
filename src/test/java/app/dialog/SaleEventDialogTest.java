package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playstore.PlayStore;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.CoinSteps;

/** Issue 11: Meet's dialog chain: login bonus, sale popup, power account screen, then the pulse overlay. */
@RunWith(RobolectricTestRunner.class)
public class SaleEventDialogTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void finish() {
        CoinSteps.finishAll(driver);
    }

    @Test
    public void bonusLeadsToSalePopupWhosePurchaseAnswersUnpaid() {
        PlayStore.reset();
        AppRoutes.setCampaign("Big sale", "Half price", "#ff0000", "2099-01-01T00:00:00+0000");
        CoinSteps.startInMeet(driver, 0);
        CoinSteps.clickText(CoinSteps.waitForDialog(driver, LoginBonusDialog.class).requireView(), "OK");
        SaleEventDialog sale = CoinSteps.waitForDialog(driver, SaleEventDialog.class);
        assertTrue(CoinSteps.texts(sale).get(0).startsWith("Sale ends in"));
        CoinSteps.clickText(sale.requireView(), "Get it now");

        PowerAccountActivity screen = driver.waitFor(PowerAccountActivity.class);
        driver.waitFor("packages", 10000, () -> AppDriver.texts(screen.getWindow().getDecorView()).contains("Best value – $0.99"));
        CoinSteps.clickText(screen.getWindow().getDecorView(), "Best value – $0.99");
        driver.run(1000);
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("Not active"));

        // Back in Meet, the chain's last step (the pulse overlay) shows.
        driver.back();
        driver.waitFor(MainActivity.class);
        View pulse = CoinSteps.waitForDialog(driver, PulseDialog.class).requireView();
        assertEquals(View.VISIBLE, pulse.findViewById(R.id.firstPulseView).getVisibility());
    }
}
