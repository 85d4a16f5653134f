package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;

import org.robolectric.RuntimeEnvironment;

import app.core.PendingUiQueue;
import prefs.AppPreferences;
import session.SessionManager;

/** Steps the core tests share. */
public final class CoreSteps {
    private CoreSteps() {
    }

    /**
     * Starts the app from its launcher as the user of this token (null: a new user) in a fresh process
     * (no session or queued notice left in memory), storage granted as on an earlier run
     * (PermissionHelper's record of asked permissions outlives a test).
     */
    public static void launch(AppDriver driver, String token) {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().clear();
        PendingUiQueue.getInstance().clear();
        if (token != null) {
            AppPreferences.getInstance().setToken(app, token);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        driver.launch();
    }

    /** A returning user with this token starts the app and reaches the main screen (the daily picks closed). */
    public static MainActivity startLoggedIn(AppDriver driver, String token) {
        launch(driver, token);
        driver.waitFor(DailySetOfLikeActivity.class);
        driver.back();
        return driver.waitFor(MainActivity.class);
    }
}
