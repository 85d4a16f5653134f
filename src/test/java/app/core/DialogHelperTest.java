/*
 * Logs into the Meet screen, closes the login bonus dialog, then opens each DialogHelper dialog in
 * turn on the top activity. For each one, CoinSteps.check gets the open call, the expected dialog
 * class, the button to tap, how far the shared hit counter should rise, and the texts the dialog
 * should show. Every listener passed in bumps the same counter, so a button that must not run a
 * listener shows up as an expected rise of 0.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.models.FeedUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.dialog.AlertMessageDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DefaultDialog;
import app.dialog.DismissDialog;
import app.dialog.ErrorDialog;
import app.dialog.LoginBonusDialog;
import app.dialog.MaintenanceDialog;
import app.dialog.MatchDialog;
import app.dialog.MessageDialog;
import app.dialog.SayHiConfirmDialog;
import app.dialog.SingleButtonDialog;
import testing.AppDriver;
import testing.CoinSteps;

/** Every dialog DialogHelper opens, in the forms its callers use, on Meet's activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    /**
     * One driver per test instance; JUnit makes a fresh instance for each test method.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The counter every listener increments, kept in a one-element array so lambdas can change it.
     */
    private final int[] hits = {0};

    @Test
    public void eachDialogShowsItsTextsAndItsButtonRunsTheListener() {
        // An account with 100 credits; its login bonus dialog opens first and is closed before the
        // checks begin.
        driver.startLoggedIn(AppDriver.account(null, "credits", 100));
        driver.waitForFragment(LoginBonusDialog.class);
        driver.tap("OK");
        FragmentActivity a = (FragmentActivity) driver.top();
        View.OnClickListener hit = v -> hits[0]++;
        // Reads as: open the error, expect an ErrorDialog, tap OK, expect one hit, and find "Wrong
        // password" among its texts.
        CoinSteps.check(driver, hits, () -> DialogHelper.showError(a, "Wrong password", hit), ErrorDialog.class, "OK", 1, "Wrong password");
        CoinSteps.check(driver, hits, () -> DialogHelper.showConfirmDialog(a, "Leave?", "Sure?", hit, null), ConfirmDialog.class, "OK", 1, "Leave?", "Sure?", "Cancel");
        // Here the listener is the last argument and the test taps Cancel, yet expects one hit, so
        // the Cancel button runs it.
        CoinSteps.check(driver, hits, () -> DialogHelper.showUnblockDialog(a, "", "Unblock her?", null, hit), ConfirmDialog.class, "Cancel", 1, "Unblock her?", "Unblock");
        CoinSteps.check(driver, hits, () -> DialogHelper.showAlert(a, "Title", "Message", hit), AlertMessageDialog.class, "OK", 1, "Title", "Message");
        // This form takes a fragment manager instead of an activity, plus its own button label and
        // a false flag.
        CoinSteps.check(driver, hits, () -> DialogHelper.showAlertDialog(a.getSupportFragmentManager(), "Update", "New version", "Go", false, hit),
                AlertMessageDialog.class, "Go", 1, "Update", "New version");
        CoinSteps.check(driver, hits, () -> DialogHelper.showInfoDialog(a, "", "Saved", hit), MessageDialog.class, "OK", 1, "Saved");
        // DefaultDialog and SayHiConfirmDialog take their own listener interfaces; only onConfirm
        // counts, so the confirm button gives one hit and each dialog shows its built-in text.
        CoinSteps.check(driver, hits, () -> DialogHelper.showDefaultDialog(new DefaultDialog.Listener() {
            public void onConfirm() {
                hits[0]++;
            }

            public void onCancel() {
            }
        }), DefaultDialog.class, "OK", 1, "Do you want to continue?");
        CoinSteps.check(driver, hits, () -> DialogHelper.showSayHiConfirmDialog(a, new FeedUser(), new SayHiConfirmDialog.ConfirmListener() {
            public void onConfirm() {
                hits[0]++;
            }

            public void onCancel() {
            }
        }), SayHiConfirmDialog.class, "Confirm", 1, "Saying hi costs 10 coins.");
        // The match dialog's callback is a plain lambda that "Not now" runs once; the ids 2 and
        // 1002 are passed as they stand.
        CoinSteps.check(driver, hits, () -> DialogHelper.showMatchedDialog(a, 2, 1002, null, () -> hits[0]++), MatchDialog.class, "Not now", 1,
                "You and Sara like each other!");
        // The maintenance, splash and progress dialogs take no listener from this test, so their
        // buttons must leave the counter unchanged.
        CoinSteps.check(driver, hits, () -> DialogHelper.showMaintenanceDialog("Back at six", 0L, 3_600_000L), MaintenanceDialog.class, "OK", 0, "Back at six");
        CoinSteps.check(driver, hits, DialogHelper::showSplashDialog, SingleButtonDialog.class, "OK", 0);
        CoinSteps.check(driver, hits, () -> DialogHelper.showProgressDialog(a), DismissDialog.class, "Close", 0);

        // The no-network notice has no button; BaseTwineActivity dismisses it by its tag on reconnect.
        DialogHelper.showNotice(a, "No connection");
        // The notice has no button to tap, so it is checked by its texts and by being registered
        // under the dialog's class name as its tag.
        ErrorDialog notice = driver.waitForFragment(ErrorDialog.class);
        List<String> texts = CoinSteps.texts(notice);
        assertEquals(Arrays.asList("No connection"), texts);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()) == notice);
    }
}
