/*
 * Sends errors to logcat; throwables also reach Firebase Crashlytics, while the tag and message
 * overloads only log locally.
 */
package app.common;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Logs errors; throwables also go to the crash reporter. */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
        // String.valueOf keeps a null throwable loggable as "null", but only a non-null one is
        // passed to recordException.
        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    /**
     * log, logException and logError(Throwable) all delegate to logThrowable.
     */
    public static void log(Throwable t) {
        logThrowable(t);
    }

    public static void logException(Exception e) {
        logThrowable(e);
    }

    public static void logError(Throwable t) {
        logThrowable(t);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
