/*
 * Reports whether shared external storage is mounted with read and write access.
 */
package app.common;

import android.os.Environment;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
