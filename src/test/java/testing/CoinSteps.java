package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;
import java.util.List;

/** Steps the dialog tests share: a dialog's texts, and opening one to tap its button. */
public final class CoinSteps {
    private CoinSteps() {
    }

    /**
     * Opens a dialog on the top activity, waits for its texts, taps the button; fails unless the
     * listener count hits[0] rose by listened and the dialog closed.
     */
    public static void check(AppDriver driver, int[] hits, Runnable open, Class<? extends DialogFragment> type,
                             String button, int listened, String... texts) {
        int before = hits[0];
        open.run();
        DialogFragment dialog = driver.waitForFragment(type);
        driver.waitFor(type.getSimpleName() + " texts " + Arrays.toString(texts), 5000,
                () -> texts(dialog).containsAll(Arrays.asList(texts)));
        driver.tap(button);
        driver.run(300);
        assertEquals(type.getSimpleName(), before + listened, hits[0]);
        assertFalse(type.getSimpleName(), dialog.isAdded());
    }

    /** The texts a dialog fragment's window shows. */
    public static List<String> texts(DialogFragment dialog) {
        return AppDriver.texts(dialog.requireDialog().getWindow().getDecorView());
    }
}
