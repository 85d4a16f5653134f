/*
 * Sends one message either to the in-app fallback or to the system tray. The fallback runs on the
 * UI thread while the activity is not finishing. Otherwise post() runs on the background pool,
 * because it may block on downloading the image. A null activity delivers nothing.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import app.common.ErrorLogger;

/**
 * Delivers one notification: while the screen is alive the fallback (its in-app sheet) runs;
 * otherwise, or with no fallback set, a system notification is posted.
 */
public class NotificationDispatcher {
    private static final String CHANNEL = "twine_notifications";
    /**
     * Not synchronized; dispatch reads it once into a local, so a concurrent setFallback cannot
     * change the decision halfway.
     */
    private Runnable fallback;

    public void setFallback(Runnable fallback) {
        this.fallback = fallback;
    }

    public void dispatch(Activity activity, String message) {
        dispatchWithImage(activity, null, message);
    }

    public void dispatchWithImage(Activity activity, String imageUrl, String message) {
        Runnable action = fallback;
        if (action != null && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        } else if (activity != null) {
            // Only the application context reaches the background task, so the activity is not
            // held while the post is pending.
            Context context = activity.getApplicationContext();
            AccountUtils.runInBackground(() -> post(context, imageUrl, message));
        }
    }

    private static void post(Context context, String imageUrl, String message) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Channels exist from API 26 on and a notification must name one there; creating an
            // existing channel again does not replace it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(message)
                    .setAutoCancel(true);
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    // Blocks until Glide has fetched and decoded the image, which is why post()
                    // runs off the main thread; a failed image is logged and the notification is
                    // posted without it.
                    builder.setLargeIcon(Glide.with(context).asBitmap().load(imageUrl).submit().get());
                } catch (Exception e) {
                    ErrorLogger.logThrowable(e);
                }
            }
            // The id depends only on the text, so a second dispatch with the same message replaces
            // the shown notification; a null message hashes as "null".
            manager.notify(CHANNEL.hashCode() ^ String.valueOf(message).hashCode(), builder.build());
        } catch (Exception e) {
            // Any failure is only logged, so a dispatch never throws into the background pool.
            ErrorLogger.logThrowable(e);
        }
    }
}
