package testing;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.core.PendingUiQueue;
import prefs.AppPreferences;
import stubserver.AppRoutes;

/** Steps the coin and dialog tests share: a logged-in start into Meet, finding dialogs and views. */
public final class CoinSteps {
    private CoinSteps() {
    }

    /** A new account with these credits, logged in from the launcher up to MainActivity (Meet); its id. */
    public static int startInMeet(AppDriver driver, int credits) {
        PendingUiQueue.getInstance().clear();
        Map<String, Object> fields = new HashMap<>();
        fields.put("credits", credits);
        int id = AppRoutes.createAccount(fields);
        AppPreferences.getInstance().setToken(RuntimeEnvironment.getApplication(), AppRoutes.tokenOf(id));
        // A returning user has granted storage before (PermissionHelper remembers asks across tests).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        driver.waitFor("main or daily picks", 20000,
                () -> driver.top() instanceof MainActivity || driver.top() instanceof DailySetOfLikeActivity);
        if (driver.top() instanceof DailySetOfLikeActivity) {
            driver.top().findViewById(R.id.skipButton).performClick();
        }
        driver.waitFor(MainActivity.class);
        return id;
    }

    /**
     * Finishes every activity the test left, so their fragments leave the (process-wide) EventBus
     * and a later test's events do not reach them.
     */
    public static void finishAll(AppDriver driver) {
        for (int i = 0; i < 20 && driver.top() != null; i++) {
            driver.top().finish();
            driver.follow();
        }
    }

    /** Waits for a shown view with this id on the top activity and taps it. */
    public static void tap(AppDriver driver, int viewId) {
        driver.waitFor("view " + viewId, 15000, () -> {
            View v = driver.top().findViewById(viewId);
            return v != null && v.isShown();
        });
        driver.top().findViewById(viewId).performClick();
    }

    /** Waits for a dialog fragment of this type on the top activity (added by tag or shown). */
    public static <T extends Fragment> T waitForDialog(AppDriver driver, Class<T> type) {
        driver.waitFor(type.getSimpleName(), 15000, () -> find(driver.top(), type) != null);
        return find(driver.top(), type);
    }

    /**
     * Opens a dialog on the top activity, waits for its texts, taps the button; fails unless the
     * listener count hits[0] rose by listened and the dialog closed.
     */
    public static void check(AppDriver driver, int[] hits, Runnable open, Class<? extends androidx.fragment.app.DialogFragment> type,
                             String button, int listened, String... texts) {
        int before = hits[0];
        open.run();
        androidx.fragment.app.DialogFragment dialog = waitForDialog(driver, type);
        driver.waitFor(type.getSimpleName() + " texts " + java.util.Arrays.toString(texts), 5000,
                () -> texts(dialog).containsAll(java.util.Arrays.asList(texts)));
        clickText(dialog.requireView(), button);
        driver.run(300);
        org.junit.Assert.assertEquals(type.getSimpleName(), before + listened, hits[0]);
        org.junit.Assert.assertFalse(type.getSimpleName(), dialog.isAdded());
    }

    /** The texts a dialog fragment's window shows. */
    public static java.util.List<String> texts(androidx.fragment.app.DialogFragment dialog) {
        return AppDriver.texts(dialog.requireDialog().getWindow().getDecorView());
    }

    /** Taps the shown view whose text is this (e.g. a dialog's button). */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(root));
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static <T extends Fragment> T find(Activity activity, Class<T> type) {
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }
}
