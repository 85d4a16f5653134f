/*
 * Shows AboutYouDialog from a bare FragmentActivity and checks its input handling and the rules in
 * shouldShowAboutYou. The callback records the submitted text. The looper is idled after each show
 * or click so fragment transactions run before the assertions. The later checks rely on state
 * recorded during the first showing, then adjust it directly through AppPreferences.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

/** Nothing opens AboutYouDialog yet, so a host activity shows it as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class AboutYouDialogTest {
    @Test
    public void blankTextStaysOutAndShowingIsLimited() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(AboutYouDialog.shouldShowAboutYou(host));
        // A one-element array so the anonymous callback can store the text; null means onSubmit
        // never ran.
        String[] submitted = {null};
        AboutYouDialog dialog = AboutYouDialog.newInstance();
        dialog.setCallback(new PromptDialogBase.ResultCallback() {
            public void skip(int cursor) {
            }

            public void onSubmit(int cursor, String content) {
                submitted[0] = content;
            }

            public void onSecondary(int cursor) {
            }
        });
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.requireView().findViewById(R.id.aboutYouInput);
        View submit = dialog.requireView().findViewById(R.id.submitButton);
        View error = dialog.requireView().findViewById(R.id.errorText);

        // Whitespace alone counts as blank: the error shows, the dialog stays added, and onSubmit
        // is not called.
        input.setText("   ");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(dialog.isAdded());
        assertNull(submitted[0]);

        // Surrounding spaces are trimmed before onSubmit, and a valid submit dismisses the dialog.
        input.setText(" I love hiking ");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("I love hiking", submitted[0]);
        assertFalse(dialog.isAdded());

        // Not twice a day; again the next day; never a third time.
        assertFalse(AboutYouDialog.shouldShowAboutYou(host));
        // Moving the last show time back 86,400,000 ms (24 hours) makes the dialog eligible again.
        AppPreferences.getInstance().setAboutYouLastShowTime(host, System.currentTimeMillis() - 86_400_000L);
        assertTrue(AboutYouDialog.shouldShowAboutYou(host));
        // A count of 2 blocks it even though the time rule passes.
        AppPreferences.getInstance().setAboutYouShowCount(host, 2);
        assertFalse(AboutYouDialog.shouldShowAboutYou(host));
    }
}
