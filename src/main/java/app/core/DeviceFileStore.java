/*
 * Keeps a device id and auth token as encrypted JSON in one file inside a fixed subdirectory of
 * the app's files directory, which is external storage when available and internal storage
 * otherwise. saveDeviceCredentials builds the JSON and hands it to a background task. That task
 * deletes any old file and writes the ciphertext. getDeviceData reads and decrypts the file on the
 * calling thread. Writing and reading build their CryptoHelper from the same password, salt and
 * key, so the two must stay in step. compressImage separately downscales an oversized image to fit
 * a box and saves it as a JPEG in the same storage directory.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.ErrorLogger;
import app.common.FileUtils;
import app.common.ImageUtils;
import app.common.StorageUtils;
import app.crypto.CryptoHelper;

import com.bumptech.glide.request.RequestOptions;

import com.mingle.twine.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store device information into device.jsh file in the app's files directory (external when available).
 * Outside dev mode, '_prod' is appended to the end of the file name.
 * Data in in this file will be encrypted. We also provide method to trigger asynchronous file writing.
 */
public class DeviceFileStore extends FileUtils {
    /**
     * deleteDeviceFile, writeDeviceFile and readDeviceFile all append this suffix, so dev and
     * release builds on one device use separate files. All three paths must keep adding it the
     * same way.
     */
    public static final String FILE_SUFFIX = AppConfig.DEV_MODE ? "" : "_prod";
    /**
     * writeDeviceFile and readDeviceFile both use these bytes, so ciphertext only round-trips
     * while the two agree.
     */
    private static final byte[] ENCRYPTION_KEY = {
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};


    /**
     * Deletes only the file and leaves the subdirectory in place. If the file is absent, nothing
     * happens.
     */
    public static void deleteDeviceFile(Context ctx) {
        String directory = getStorageDirectory(ctx) + "/IranCupid";
        File deviceFile = new File(directory + "/device.jsh" + FILE_SUFFIX);
        if (deviceFile.exists()) {
            deviceFile.delete();
        }
    }

    /**
     * Uses the app-specific external files directory only when StorageUtils reports external
     * storage and getExternalFilesDir returns non-null; otherwise it uses the internal files
     * directory. If availability changes between runs, reads look in a different place from the
     * last write and find no file.
     */
    private static String getStorageDirectory(Context ctx) {
        if (StorageUtils.isExternalStorageAvailable()) {
            File externalStorage = ctx.getExternalFilesDir(null);
            if (externalStorage != null) {
                File extDir = ctx.getExternalFilesDir(null);
                if (extDir != null) {
                    return extDir.getPath();
                }
            }
        }

        return ctx.getFilesDir().getPath();
    }

    /**
     * Runs on the background task started by writeDeviceFileAsync. IO errors are logged and all
     * other throwables are printed, so nothing reaches the caller and a failed write goes unseen.
     */
    private static void writeDeviceFile(Context context, String data) {
        String directory = getStorageDirectory(context) + "/IranCupid";

        // Creating IranCupid Directory
        File rootDir = new File(directory);

        // mkdirs creates any missing parents, so the FileOutputStream below has a directory to
        // open into.
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        File deviceFile = new File(rootDir, "device.jsh" + FILE_SUFFIX);

        if (deviceFile.exists()) {
            deviceFile.delete();
        }

        try {
            // Both this writer and the reader use the platform default charset, so the text read
            // back matches the text written.
            FileOutputStream fos = new FileOutputStream(directory + "/device.jsh" + FILE_SUFFIX);

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            try {
                String password = "PASSWORD_PLACEHOLDER";
                String salt = "SALT_PLACEHOLDER";

                // The password, salt and key must be identical to those in readDeviceFile or
                // decryption there will not reproduce this data.
                CryptoHelper crypto = CryptoHelper.create(password, salt, ENCRYPTION_KEY);

                String encrypted = crypto.encrypt(data);

                // readDeviceFile joins lines with no separator, so any line breaks in this
                // ciphertext are dropped when it is read back.
                outputStreamWriter.write(encrypted);
            } finally {
                // Closing the writer flushes it and closes the wrapped FileOutputStream, even when
                // encryption throws.
                outputStreamWriter.close();
            }

        } catch (IOException e) {
            ErrorLogger.logError("Exception", "File write failed: " + e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the decrypted text, or the initial "" when the file is missing or any read or
     * decrypt step throws. Callers cannot tell a missing file from a failed read.
     */
    private static String readDeviceFile(Context ctx) {
        String ret = "";

        try {
            String directory = getStorageDirectory(ctx) + "/IranCupid";

            File deviceFile = new File(directory + "/device.jsh" + FILE_SUFFIX);

            if (deviceFile.exists()) {
                FileInputStream in = new FileInputStream(deviceFile);

                InputStreamReader inputStreamReader = new InputStreamReader(in);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // readLine strips line terminators, and the pieces are appended back to back.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);

                    }
                } finally {
                    // Closing the FileInputStream releases the file; the readers wrapped around it
                    // hold no other resource.
                    in.close();
                }

                String cipherText = stringBuilder.toString();

                String password = "PASSWORD_PLACEHOLDER";
                String salt = "SALT_PLACEHOLDER";

                CryptoHelper crypto = CryptoHelper.create(password, salt, ENCRYPTION_KEY);

                ret = crypto.decrypt(cipherText);
            }

        } catch (FileNotFoundException e) {
            ErrorLogger.logError("login activity", "File not found: " + e);
        } catch (IOException e) {
            ErrorLogger.logError("login activity", "Can not read file: " + e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the path of a new, downscaled JPEG when the image exceeds the box in either
     * dimension. It returns filePath unchanged when the image already fits, and null on any
     * throwable. task.get() blocks until Glide delivers the bitmap, so the caller waits for the
     * decode.
     */
    public static String compressImage(Context context, String filePath, int requireWidth, int requireHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
            // large images can be measured cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            float width, height;
            final int rotation = ImageUtils.getRotation(filePath);
            // When the reported rotation is 90 or 270, width and height are swapped so the box is
            // checked against the image as displayed.
            if (rotation == 90
                    || rotation == 270) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }

            if (width > requireWidth || height > requireHeight) {

                // The smaller ratio keeps the aspect and fits both sides. For example, 4000x3000
                // into 1080x1080 gives min(0.27, 0.36) = 0.27, which yields 1080x810.
                float ratio = Math.min(requireWidth / width, requireHeight / height);
                int realWidth = (int) (width * ratio);
                int realHeight = (int) (height * ratio);

                // override asks Glide to decode at the computed size, and fitCenter keeps the
                // whole image inside it.
                Future<Bitmap> task = GlideUtils.getRequestManager(context)
                        .asBitmap()
                        .load(new File(filePath))
                        .apply(new RequestOptions()
                                .override(realWidth, realHeight))
                        .fitCenter().submit();

                Bitmap resizedBitmap = task.get();
                String jpegFileName = FileUtils.generateFileName() + ".jpg";
                // Saved in the storage directory root rather than the device-file subdirectory.
                // Nothing here deletes it, so the caller owns the new file.
                File compressedFile = new File(getStorageDirectory(context), jpegFileName);
                FileUtils.saveBitmap(resizedBitmap, compressedFile.getAbsolutePath());
                return compressedFile.getAbsolutePath();
            }
            return filePath;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * The write happens in the background, so getDeviceData called right afterwards may still
     * return the previous contents.
     */
    public static void saveDeviceCredentials(Context context, String deviceId, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", deviceId);
            json.put("auth_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeDeviceFileAsync(context, json.toString());
    }

    /**
     * Reads and decrypts on the calling thread; see readDeviceFile for the empty-result cases.
     */
    public static String getDeviceData(Context context) {
        return readDeviceFile(context);
    }

    private static void writeDeviceFileAsync(final Context context, final String data) {
        // Returns before the file is written; failures surface only in logs.
        AccountUtils.runInBackground(() -> writeDeviceFile(context, data));
    }
}
