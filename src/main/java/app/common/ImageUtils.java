/*
 * Reads an image file's EXIF orientation tag as the degrees the image must be rotated.
 */
package app.common;

import android.media.ExifInterface;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The EXIF rotation of the image file in degrees (0 when unknown). */
    public static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                // Mirrored and transposed orientations also map to 0, like a missing tag.
                default: return 0;
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable path, gives 0 instead of an error.
            return 0;
        }
    }
}
