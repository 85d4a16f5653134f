package helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import app.core.AccountUtils;

/**
 * Runtime permission requests. requestPermission() reports onGranted when the permission is held;
 * otherwise it asks the system (the answer arrives in the activity's onRequestPermissionsResult
 * with the code), and a call made after that unanswered-or-refused request reports onDenied.
 */
public final class PermissionHelper {
    private static final Set<String> asked = new HashSet<>();

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }

    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            asked.remove(permission);
            callback.onGranted();
        } else if (asked.remove(permission)) {
            callback.onDenied();
        } else {
            asked.add(permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void openAppSettings(Activity activity) {
        AccountUtils.openAppSettings(activity);
    }
}
