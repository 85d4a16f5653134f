/*
 * Hosts a bare FragmentActivity through the driver and opens each dialog as a caller would.
 * CoinSteps.check taps a button, then compares the shared hit counter and the texts shown. Most
 * listeners bump the same counter, so a button that must not run its listener shows up as an
 * expected rise of 0. A second test recreates the activity with three confirmations open. A third
 * checks maintenance time formatting and a dialog fragment added inline to a page.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;
import java.util.Calendar;

import testing.AppDriver;
import testing.CoinSteps;

/**
 * The dialogs nothing opens yet, and the fans flows' unlock dialogs, shown from a
 * host activity as a caller would: texts, and each button runs its listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedDialogsTest {
    /**
     * One driver per test instance, since JUnit builds a new instance for each test method.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The counter every listener increments, kept in a one-element array so lambdas can change it.
     */
    private final int[] hits = {0};

    /**
     * Returns a deferred show so CoinSteps.check can open the dialog itself; the top activity is
     * looked up only when the Runnable runs.
     */
    private Runnable shows(DialogFragment dialog) {
        return () -> dialog.show(((FragmentActivity) driver.top()).getSupportFragmentManager(), null);
    }

    @Test
    public void eachDialogShowsItsTextsAndItsButtonsAct() {
        // A plain FragmentActivity as host, so no app screen or app dialog sits above the tested
        // ones.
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
        // The listener is set, yet tapping Cancel must not run it, hence 0; Confirm is only
        // checked as shown text.
        CoinSteps.check(driver, hits, shows(option), OptionDialogFragment.class, "Cancel", 0, "Confirm");

        DeleteAccountDialog delete = DeleteAccountDialog.newInstance();
        delete.setConfirmListener(hit);
        // "Delete account" runs the confirm listener once; Cancel is only checked as shown text
        // here.
        CoinSteps.check(driver, hits, shows(delete), DeleteAccountDialog.class, "Delete account", 1, "Cancel");
        StatusDialog status = StatusDialog.newInstance("Your account is on hold", "Contact us", true);
        status.setButtonListener(hit);
        // Besides the button, this check waits 200 ms and reads the background view's colour,
        // which must equal the 70% black colour resource when the flag is passed as true.
        CoinSteps.check(driver, hits, () -> {
            shows(status).run();
            driver.run(200);
            assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tw_70_percent_black_color),
                    ((ColorDrawable) status.requireView().findViewById(R.id.layoutBackground).getBackground()).getColor());
        }, StatusDialog.class, "Contact us", 1, "Your account is on hold");
        // Title and duration are joined into one line of text; Close expects no hit because no
        // listener is set.
        CoinSteps.check(driver, hits, shows(UnlockSuccessDialog.newInstance(R.drawable.ic_coin_large, "Who viewed me", "7 days")),
                UnlockSuccessDialog.class, "Close", 0, "Who viewed me unlocked for 7 days");

        // Confirm and cancel only forward to their listeners (the caller closes); close dismisses.
        ConfirmDialog2 confirm = new ConfirmDialog2("Free chat", "Chat for free today", true, true);
        // Confirm only forwards to the listener, so the listener dismisses the dialog itself,
        // leaving the next check a fresh top dialog.
        confirm.setConfirmListener(v -> {
            hits[0]++;
            confirm.dismiss();
        });
        CoinSteps.check(driver, hits, shows(confirm), ConfirmDialog2.class, "Confirm", 1, "Free chat", "Chat for free today");
        FreeUnlockConfirmDialog unlock = new FreeUnlockConfirmDialog("Want to know?", "Watch a video to unlock");
        unlock.setCancelListener(hit);
        // Close dismisses FreeUnlockConfirmDialog without running the cancel listener, hence 0.
        CoinSteps.check(driver, hits, shows(unlock), FreeUnlockConfirmDialog.class, "Close", 0, "Want to know?", "Confirm");

        PulseDialog pulse = new PulseDialog();
        pulse.setDismissListener(() -> hits[0]++);
        shows(pulse).run();
        // A tap anywhere on the pulse view closes it and runs the dismiss listener; the total of 6
        // is the 5 hits expected above plus this one.
        driver.waitForFragment(PulseDialog.class).requireView().performClick();
        driver.run(300);
        assertEquals(6, hits[0]);
        assertFalse(pulse.isAdded());
    }

    /** The confirmations come back after a rotation, and Back leaves them open without a listener run. */
    @Test
    public void confirmationsOutliveRecreationAndIgnoreBack() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        MessageDialog message = MessageDialog.newInstance("Note", "Read me");
        message.setConfirmListener(v -> hits[0]++);
        // Three dialogs are stacked before recreation; the 300 ms run lets their show transactions
        // settle.
        shows(message).run();
        shows(new FreeUnlockConfirmDialog("Want to know?", "Watch a video to unlock")).run();
        shows(new ConfirmDialog2("Free chat", "Chat for free today", true, true)).run();
        driver.run(300);

        // After recreation the fragment manager restores all three, so each is looked up again
        // rather than taken from the earlier references.
        driver.recreate();
        for (Class<? extends DialogFragment> type : Arrays.asList(MessageDialog.class, FreeUnlockConfirmDialog.class, ConfirmDialog2.class)) {
            DialogFragment dialog = driver.waitForFragment(type);
            // Back goes straight to each dialog; each must stay added and run no listener, so the
            // counter stays 0.
            dialog.requireDialog().onBackPressed();
            driver.run(300);
            assertTrue(type.getSimpleName(), dialog.isAdded());
        }
        assertEquals(0, hits[0]);
    }

    /** Maintenance times read in the 24-hour form; the message dialog also shows inside a page. */
    @Test
    public void maintenanceTimesAndMessageInAPage() {
        FragmentActivity host = (FragmentActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // The end time reuses the calendar with only the hour changed, so it is five hours after
        // the start with the same minute, and both must read in 24-hour form as 14:05 and 19:05.
        Calendar at = Calendar.getInstance();
        at.set(2030, Calendar.MARCH, 1, 14, 5);
        long start = at.getTimeInMillis();
        at.set(Calendar.HOUR_OF_DAY, 19);
        shows(MaintenanceDialog.newInstance("Down for an update", start, at.getTimeInMillis())).run();
        MaintenanceDialog maintenance = driver.waitForFragment(MaintenanceDialog.class);
        assertTrue(CoinSteps.texts(maintenance).containsAll(Arrays.asList("Starts: 2030/03/01 14:05", "Ends: 2030/03/01 19:05")));

        MessageDialog inPage = MessageDialog.newInstance("In a page", "Shown inline");
        // Added into android.R.id.content with commitNow, so the dialog's view is an ordinary
        // child of the page and its texts, including the OK button, can be read at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inPage).commitNow();
        assertEquals(Arrays.asList("In a page", "Shown inline", "OK"), AppDriver.texts(inPage.requireView()));
    }
}
