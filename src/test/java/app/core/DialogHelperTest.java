package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.models.FeedUser;

import org.junit.After;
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

/** Issue 12: every dialog DialogHelper opens, in the forms its callers use, on Meet's activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private final AppDriver driver = new AppDriver();
    private int hits;

    @After
    public void finish() {
        CoinSteps.finishAll(driver);
    }

    /** Opens a dialog, checks its texts, taps the button and checks the listener ran (if any) and it closed. */
    private void check(Runnable open, Class<? extends DialogFragment> type, String button, boolean listened, String... texts) {
        int before = hits;
        open.run();
        DialogFragment dialog = CoinSteps.waitForDialog(driver, type);
        driver.waitFor(type.getSimpleName() + " texts", 5000, () -> CoinSteps.texts(dialog).containsAll(Arrays.asList(texts)));
        CoinSteps.clickText(dialog.requireView(), button);
        driver.run(300);
        assertEquals(type.getSimpleName(), listened ? before + 1 : before, hits);
        assertFalse(type.getSimpleName(), dialog.isAdded());
    }

    @Test
    public void eachDialogShowsItsTextsAndItsButtonRunsTheListener() {
        CoinSteps.startInMeet(driver, 100);
        CoinSteps.clickText(CoinSteps.waitForDialog(driver, LoginBonusDialog.class).requireView(), "OK");
        FragmentActivity a = (FragmentActivity) driver.top();
        View.OnClickListener hit = v -> hits++;
        check(() -> DialogHelper.showError(a, "Wrong password", hit), ErrorDialog.class, "OK", true, "Wrong password");
        check(() -> DialogHelper.showConfirmDialog(a, "Leave?", "Sure?", hit, null), ConfirmDialog.class, "OK", true, "Leave?", "Sure?", "Cancel");
        check(() -> DialogHelper.showUnblockDialog(a, "", "Unblock her?", null, hit), ConfirmDialog.class, "Cancel", true, "Unblock her?", "Unblock");
        check(() -> DialogHelper.showAlert(a, "Title", "Message", hit), AlertMessageDialog.class, "OK", true, "Title", "Message");
        check(() -> DialogHelper.showAlertDialog(a.getSupportFragmentManager(), "Update", "New version", "Go", false, hit),
                AlertMessageDialog.class, "Go", true, "Update", "New version");
        check(() -> DialogHelper.showInfoDialog(a, "", "Saved", hit), MessageDialog.class, "OK", true, "Saved");
        check(() -> DialogHelper.showDefaultDialog(new DefaultDialog.Listener() {
            public void onConfirm() {
                hits++;
            }

            public void onCancel() {
            }
        }), DefaultDialog.class, "OK", true, "Do you want to continue?");
        check(() -> DialogHelper.showFeedUserActionDialog(a, new FeedUser(), new SayHiConfirmDialog.ConfirmListener() {
            public void onConfirm() {
                hits++;
            }

            public void onCancel() {
            }
        }), SayHiConfirmDialog.class, "Confirm", true, "Saying hi costs 10 coins.");
        check(() -> DialogHelper.showMatchedDialog(a, 2, 1002, null, () -> hits++), MatchDialog.class, "Not now", true,
                "You and Sara like each other!");
        check(() -> DialogHelper.showPromoDialog("Back at six", 0L, 3_600_000L), MaintenanceDialog.class, "OK", false, "Back at six");
        check(DialogHelper::showSplashDialog, SingleButtonDialog.class, "OK", false);
        check(() -> DialogHelper.showProgressDialog(a), DismissDialog.class, "Close", false);

        // The no-network notice has no button; BaseTwineActivity dismisses it by its tag on reconnect.
        DialogHelper.showNotice(a, "No connection");
        ErrorDialog notice = CoinSteps.waitForDialog(driver, ErrorDialog.class);
        List<String> texts = CoinSteps.texts(notice);
        assertEquals(Arrays.asList("No connection"), texts);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()) == notice);
    }
}
