package testing;

import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;

import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;

/** Steps the core tests share. */
public final class CoreSteps {
    private CoreSteps() {
    }

    /** A returning user with this token starts the app and reaches the main screen (the daily picks closed). */
    public static MainActivity startLoggedIn(AppDriver driver, String token) {
        AppPreferences.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        driver.launch();
        driver.waitFor(DailySetOfLikeActivity.class);
        driver.back();
        return driver.waitFor(MainActivity.class);
    }
}
