package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppDriver;
import testing.CoinSteps;

/**
 * Issues 11 and 12: the dialogs nothing opens yet, and the fans flows' unlock dialogs, shown from a
 * host activity as a caller would: texts, and each button runs its listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedDialogsTest {
    private final AppDriver driver = new AppDriver();
    private final int[] hits = {0};

    private Runnable shows(DialogFragment dialog) {
        return () -> dialog.show(((FragmentActivity) driver.top()).getSupportFragmentManager(), null);
    }

    @Test
    public void eachDialogShowsItsTextsAndItsButtonsAct() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        View.OnClickListener hit = v -> hits[0]++;

        ButtonDialogFragment button = ButtonDialogFragment.Factory.create();
        button.setClickListener(() -> hits[0]++);
        CoinSteps.check(driver, hits, shows(button), ButtonDialogFragment.class, "OK", 1);
        ChoiceDialogFragment choice = ChoiceDialogFragment.create();
        choice.setClickListener(() -> hits[0]++);
        CoinSteps.check(driver, hits, shows(choice), ChoiceDialogFragment.class, "Confirm", 1, "Cancel");
        OptionDialogFragment option = OptionDialogFragment.create();
        option.setClickListener(() -> hits[0]++);
        CoinSteps.check(driver, hits, shows(option), OptionDialogFragment.class, "Cancel", 0, "Confirm");

        DeleteAccountDialog delete = DeleteAccountDialog.newInstance();
        delete.setConfirmListener(hit);
        CoinSteps.check(driver, hits, shows(delete), DeleteAccountDialog.class, "Delete account", 1, "Cancel");
        StatusDialog status = StatusDialog.newInstance("Your account is on hold", "Contact us", true);
        status.setButtonListener(hit);
        CoinSteps.check(driver, hits, () -> {
            shows(status).run();
            driver.run(200);
            assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tw_70_percent_black_color),
                    ((ColorDrawable) status.requireView().findViewById(R.id.layoutBackground).getBackground()).getColor());
        }, StatusDialog.class, "Contact us", 1, "Your account is on hold");
        CoinSteps.check(driver, hits, shows(UnlockSuccessDialog.newInstance(R.drawable.ic_coin_large, "Who viewed me", "7 days")),
                UnlockSuccessDialog.class, "Close", 0, "Who viewed me unlocked for 7 days");

        // Confirm and cancel only forward to their listeners (the caller closes); close dismisses.
        ConfirmDialog2 confirm = new ConfirmDialog2("Free chat", "Chat for free today", true, true);
        confirm.setConfirmListener(v -> {
            hits[0]++;
            confirm.dismiss();
        });
        CoinSteps.check(driver, hits, shows(confirm), ConfirmDialog2.class, "Confirm", 1, "Free chat", "Chat for free today");
        FreeUnlockConfirmDialog unlock = new FreeUnlockConfirmDialog("Want to know?", "Watch a video to unlock");
        unlock.setCancelListener(hit);
        CoinSteps.check(driver, hits, shows(unlock), FreeUnlockConfirmDialog.class, "Close", 0, "Want to know?", "Confirm");

        PulseDialog pulse = new PulseDialog();
        pulse.setDismissListener(() -> hits[0]++);
        shows(pulse).run();
        driver.waitForFragment(PulseDialog.class).requireView().performClick();
        driver.run(300);
        assertEquals(6, hits[0]);
        assertFalse(pulse.isAdded());
    }
}
