package app.common;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** A unique name (no extension) made of the time and a random part. */
    public static String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + Integer.toHexString((int) (Math.random() * 0xffff));
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorLogger.logThrowable(e);
            return false;
        }
    }
}
