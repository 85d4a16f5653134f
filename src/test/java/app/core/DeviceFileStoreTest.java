/*
 * Exercises DeviceFileStore in a Robolectric application: the credentials file written directly
 * and through app start-up and email login, and image downscaling. Saves can finish after the call
 * returns, so helpers poll getDeviceData until it is non-empty. Image compression runs on a pool
 * thread while the test keeps draining the main looper. Preferences and the file are cleared
 * between launches, so each launch shows where the credentials came from.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.LoginActivity;
import com.mingle.twine.activities.onboarding.SignUpActivity;

import org.json.JSONObject;

import app.common.StorageUtils;
import prefs.AppPreferences;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.StartSteps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceFileStoreTest {
    /**
     * Robolectric's application context, shared by the store calls and the file paths built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saved credentials read back as the same JSON; delete removes them; a file it cannot decrypt reads as "". */
    @Test
    public void credentialsRoundTripAndDelete() throws Exception {
        DeviceFileStore.saveDeviceCredentials(app, "device-1", "token-1");
        // The save may complete after the call returns, so awaitData polls before the JSON is
        // parsed.
        JSONObject saved = new JSONObject(awaitData());
        assertEquals("device-1", saved.getString("device_id"));
        assertEquals("token-1", saved.getString("auth_token"));

        DeviceFileStore.deleteDeviceFile(app);
        assertEquals("", DeviceFileStore.getDeviceData(app));

        // Writes plain text where the store's file sits (the external files dir when storage is
        // available, otherwise internal storage), so the next read meets content it cannot
        // decrypt.
        File dir = StorageUtils.isExternalStorageAvailable() ? app.getExternalFilesDir(null) : app.getFilesDir();
        File file = new File(dir, "IranCupid/device.jsh" + DeviceFileStore.FILE_SUFFIX);
        try (FileWriter out = new FileWriter(file)) {
            out.write("not encrypted");
        }
        assertEquals("", DeviceFileStore.getDeviceData(app));
    }

    /**
     * A returning user's splash and an email login save the credentials file: the app's device id and the user's auth token.
     * A start with cleared preferences takes them back from the file and opens the main screen.
     */
    @Test
    public void splashAndLoginSaveCredentials() throws Exception {
        AppDriver driver = new AppDriver();
        // First launch: a logged-in returning user passes through splash, which writes the
        // credentials file.
        AppDriver.logIn(AppDriver.DEMO_ID);
        driver.launch();
        assertSavedCredentials(driver);

        String deviceId = AppPreferences.getInstance().getDeviceId(app);
        driver = new AppDriver();
        // Clearing preferences but keeping the file makes this launch restore the device id and
        // token from the file; commit() rather than apply() so the clear is written before the
        // launch.
        AppPreferences.getInstance().prefs(app).edit().clear().commit();
        driver.launch();
        StartSteps.waitForMain(driver);
        assertEquals(deviceId, AppPreferences.getInstance().getDeviceId(app));
        assertEquals(AppRoutes.DEMO_TOKEN, AppPreferences.getInstance().getToken(app));

        driver = new AppDriver();
        AppPreferences.getInstance().prefs(app).edit().clear().commit();
        // With both preferences and the file gone there is nothing to restore, so the app lands on
        // sign-up and the file can only come from the login.
        DeviceFileStore.deleteDeviceFile(app);
        driver.launch();
        driver.waitFor(SignUpActivity.class).findViewById(R.id.btnEmail).performClick();
        LoginActivity login = driver.waitFor(LoginActivity.class);
        // The form's fields appear later than the activity, so wait until the email field exists
        // before typing.
        driver.waitFor("login form", 5000, () -> login.findViewById(R.id.etEmail) != null);
        driver.type(R.id.etEmail, AppRoutes.DEMO_EMAIL);
        driver.type(R.id.etPassword, AppRoutes.DEMO_PASSWORD);
        login.findViewById(R.id.btnSubmit).performClick();
        assertSavedCredentials(driver);
    }

    private void assertSavedCredentials(AppDriver driver) throws Exception {
        // Polls for up to 15 s; the expected device id is read from preferences when the assertion
        // runs, so it must match the id the app holds then.
        driver.waitFor("credentials file", 15000, () -> !DeviceFileStore.getDeviceData(app).isEmpty());
        JSONObject saved = new JSONObject(DeviceFileStore.getDeviceData(app));
        assertEquals(AppPreferences.getInstance().getDeviceId(app), saved.getString("device_id"));
        assertEquals(AppRoutes.DEMO_TOKEN, saved.getString("auth_token"));
    }

    /** A larger image is scaled down into the requested box (keeping its ratio) as a new file; a smaller one keeps its path. */
    @Test
    public void compressImageScalesLargerImageDown() throws Exception {
        String large = image("large.jpg", 400, 300);
        String small = image("small.jpg", 100, 50);
        // 400×300 into a 200×200 box: width limits the scale to 0.5, giving 200×150 with the 4:3
        // ratio kept.
        String compressed = compressOffMain(large);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed, bounds);
        assertEquals(200, bounds.outWidth);
        assertEquals(150, bounds.outHeight);
        // 100×50 already fits the box, so the original path comes back unchanged.
        assertEquals(small, compressOffMain(small));
    }

    private String awaitData() throws InterruptedException {
        // Up to 100 polls 50 ms apart, about 5 s, then returns whatever is there; an empty string
        // makes the JSONObject constructor throw and fail the test.
        for (int i = 0; i < 100 && DeviceFileStore.getDeviceData(app).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return DeviceFileStore.getDeviceData(app);
    }

    private String image(String name, int width, int height) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap encoded as JPEG at quality 90; only its dimensions matter here.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Glide's submit().get() must not run on the main thread, as in the app. */
    private String compressOffMain(String path) throws Exception {
        // The work runs on the common pool while the loop idles the main looper in 20 ms steps so
        // any main-thread work it posts can run, and sleeps 5 ms between steps to give the worker
        // time.
        CompletableFuture<String> result = CompletableFuture.supplyAsync(() -> DeviceFileStore.compressImage(app, path, 200, 200));
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        return result.get();
    }
}
