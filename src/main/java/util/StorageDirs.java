package util;

import android.content.Context;

import java.io.File;

/** The app's own folder for recorded and picked media (no storage permission needed). */
public final class StorageDirs {
    private StorageDirs() {
    }

    public static File getDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File media = new File(dir, "media");
        media.mkdirs();
        return media;
    }
}
