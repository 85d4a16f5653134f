/*
 * Drives BaseTwineActivity's location handling under Robolectric. One test walks the onboarding
 * flow to the sign-up info screen. It checks that the screen binds the location service and asks
 * for fine location with code 3, and that finishing the screen removes the service's location
 * listener. The other test calls startLocationUpdates directly on a privacy policy screen in three
 * setups: without the permission, with it but no service, and with a created service. Each setup
 * checks which of the permission request, the cancelable prompt or the Play services error
 * appears. The two tests share only the application object.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import androidx.fragment.app.DialogFragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.SignUpActivity;
import com.mingle.twine.activities.onboarding.SignUpInfoActivity;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.services.ForegroundOnlyLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import prompts.CancelableDialogFragment;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class BaseTwineActivityLocationTest {
    /**
     * The application whose shadow records bound service connections and granted permissions for
     * both tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The sign-up screen asks for the location service: it is bound while the screen is started
     * (the screens before it bind none), the permission is asked under code 3, and leaving the screen
     * stops the updates.
     */
    @Test
    public void signUpScreenBindsLocationServiceAndStopsItsUpdates() {
        // The controller is kept so the test itself can deliver the start command and destroy the
        // service further down.
        ServiceController<ForegroundOnlyLocationService> service = AppDriver.locationService();
        LocationManager manager = app.getSystemService(LocationManager.class);
        // GPS is turned on in the shadow manager; the listener counts asserted below are read from
        // this same shadow.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.waitFor(SignUpActivity.class).findViewById(R.id.btnSignUpEmail).performClick();
        SignUpInfoActivity info = driver.waitFor(SignUpInfoActivity.class);
        // Polls for up to 5000 ms until exactly one service connection is bound, the one made
        // while the sign-up info screen is started.
        driver.waitFor("bound service", 5000, () -> shadowOf(app).getBoundServiceConnections().size() == 1);
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // A start command with flags 0 and start id 1 makes the service begin updates, after which
        // the manager must hold exactly one listener.
        service.startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        info.finish();
        driver.follow();
        // An empty listener list after the finish shows that leaving the screen stopped the
        // updates.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        // Destroyed here so the service does not outlive this test.
        service.destroy();
    }

    /**
     * startLocationUpdates on a screen: without the permission it only asks (code 3); with it and the
     * service not running, the location prompt (cancelable as set by setLocationDialogCancelable);
     * with the service running on a device without Play services, Play services' error dialog.
     */
    @Test
    public void startLocationUpdatesAsksPromptsOrReportsPlayServices() {
        AppDriver driver = new AppDriver();
        // With no permissions granted up front, the first startLocationUpdates call can only ask
        // for the permission.
        driver.grantPermissions = false;
        BaseTwineActivity screen = (BaseTwineActivity) driver.start(new Intent(app, PrivacyPolicyActivity.class));
        screen.startLocationUpdates();
        driver.run(300);
        assertEquals(3, shadowOf(screen).getLastRequestedPermission().requestCode);
        // No prompt may show while the permission is still missing.
        assertNull(prompt(screen));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Cancelable is set before the second call, and the isCancelable assertion below checks
        // that the setting reached the prompt.
        screen.setLocationDialogCancelable(true);
        screen.startLocationUpdates();
        driver.run(300);
        assertTrue(prompt(screen).isCancelable());
        assertTrue(driver.describe().contains(app.getString(R.string.h_location_message)));
        // The prompt is dismissed so the null check in the third step sees only what that call
        // adds.
        prompt(screen).dismiss();
        driver.run(300);

        // Created but not bound, this service is the "service running" case; the prompt must now
        // stay away and the Play services error show instead.
        ServiceController<ForegroundOnlyLocationService> service = Robolectric.buildService(ForegroundOnlyLocationService.class).create();
        screen.startLocationUpdates();
        driver.run(300);
        assertNull(prompt(screen));
        assertTrue(driver.describe().contains("IranCupid won't run without Google Play services"));
        service.destroy();
    }

    /**
     * Finds the prompt under the tag CancelableDialogFragment's simple class name, giving null
     * when no fragment with that tag is in the manager.
     */
    private static DialogFragment prompt(BaseTwineActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(CancelableDialogFragment.class.getSimpleName());
    }
}
