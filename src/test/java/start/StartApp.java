package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import prefs.AppPreferences;
import testing.AppDriver;

/**
 * The start command (see README): starts the stub server, runs the launcher activity under
 * Robolectric for -Dstart.seconds (default 8), then prints the activity on screen with its visible
 * texts and writes target/screenshot.png. -Dstart.token=... starts as a user with that stored token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            AppPreferences.getInstance().setToken(org.robolectric.RuntimeEnvironment.getApplication(), token);
        }
        driver.launch();
        driver.run(Long.getLong("start.seconds", 8) * 1000);
        Activity activity = driver.top();
        System.out.println("On screen: " + driver.describe());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
