/*
 * Launches the device camera app for a photo or a video, copies what it returns into an app-owned
 * file and hands the path back to the caller. initViews reads CAMERA_TYPE into the video flag and
 * starts the capture. The registered launcher delivers the camera's answer to onCaptured, which
 * writes the file, sets the result and finishes. The video flag is shared between launch and
 * result, so the file extension and the result key follow the kind of capture that was requested.
 */
package com.mingle.twine.activities.mymedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.mingle.twine.activities.BaseTwineActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.ErrorLogger;

/**
 * Takes a picture (CAMERA_TYPE 0) or a video (1) through the device's camera app and returns the
 * file as "photo_path" or "video_path" with its "file_name" (and ENABLE_AUTO_DELETE as given).
 */
public class CameraActivity extends BaseTwineActivity {
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> camera =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCaptured);
    private boolean video;

    @Override
    protected void initViews(Bundle state) {
        // A missing extra, or any value other than 1, means a photo.
        video = getIntent().getIntExtra("CAMERA_TYPE", 0) == 1;
        // Launches only on a fresh start; after recreation, such as a rotation, the pending
        // capture's result still reaches the launcher.
        if (state == null) {
            camera.launch(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE));
        }
    }

    @Override
    protected boolean isAdsDisabled() {
        return true;
    }

    private void onCaptured(ActivityResult result) {
        Intent data = result.getData();
        // The name is the current epoch milliseconds plus ".mp4" or ".jpg".
        String name = System.currentTimeMillis() + (video ? ".mp4" : ".jpg");
        // Uses the app-specific external directory when it is available, and the internal files
        // directory otherwise.
        File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), name);
        boolean saved = false;
        if (result.getResultCode() == RESULT_OK && data != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                // A video comes back as a content Uri and is copied in 8 KB chunks until read
                // reports the end of the stream.
                if (video && data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    saved = true;
                } else if (!video && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    // Without EXTRA_OUTPUT, the image capture returns only a small Bitmap under
                    // "data". It is compressed to JPEG at quality 90, and saved takes compress's
                    // return value.
                    saved = ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (Exception e) {
                // Any failure leaves saved false, so the file is deleted and the caller gets
                // RESULT_CANCELED.
                ErrorLogger.logThrowable(e);
            }
        }
        if (saved) {
            Intent out = new Intent()
                    .putExtra(video ? "video_path" : "photo_path", file.getAbsolutePath())
                    .putExtra("file_name", name)
                    .putExtra("ENABLE_AUTO_DELETE", getIntent().getBooleanExtra("ENABLE_AUTO_DELETE", false));
            setResult(RESULT_OK, out);
        } else {
            // Removes an empty or partial file left by a cancelled or failed capture.
            file.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
